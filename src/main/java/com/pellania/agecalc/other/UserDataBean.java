/*
 * A plain holder for one member row: name, occasion, and the birth year, month and day as ints.
 * Its accessors store and return values unchanged and check no ranges.
 */
package com.pellania.agecalc.other;

/**
 * One member row as it is restored from a backup or copied from another database.
 */
public class UserDataBean {
    String name, occasion;
    /**
     * Ints rather than strings, so month 1 carries no leading zero.
     */
    int year, month, day;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getOccasion() {
        return occasion;
    }

    public void setOccasion(String occasion) {
        this.occasion = occasion;
    }
}
