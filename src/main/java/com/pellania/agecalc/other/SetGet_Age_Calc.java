/*
 * A holder for one saved date. It carries the stored fields (id, name, occasion, and the birth
 * day, month and year as strings) and values worked out from them for display. These are the
 * parsed Date, the birth weekday, the age in years, months and days, and the next birthday's
 * weekday, month and day. Every accessor stores or returns its field unchanged, with no checks or
 * conversions.
 */
package com.pellania.agecalc.other;

import java.util.Date;

/**
 * One saved date of My dates: the stored row (id, name, occasion, birth day, month and year) and
 * what Add_Members works out from it for the list (weekday, age, next birthday).
 */
public class SetGet_Age_Calc {
    int id;
    String name, occasion;
    /**
     * Held as strings, so any leading zero, as in month "01", is whatever the caller passed.
     */
    String bYear, bMonth, bDay;
    String birthDate;
    /**
     * The same date as a Date object, beside the string parts; nothing here keeps the two in step.
     */
    Date myBirthDate;
    String bWeekDay;
    /**
     * Age parts as display strings, stored exactly as the caller formats them.
     */
    String ageYear, ageMonth, ageDay;
    /**
     * Next-birthday parts are only written here; the class has no getters for them.
     */
    String nextBirthWeekDay, nBMonth, nBDay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccasion() {
        return occasion;
    }

    public void setOccasion(String occasion) {
        this.occasion = occasion;
    }

    public String getbYear() {
        return bYear;
    }

    public void setbYear(String bYear) {
        this.bYear = bYear;
    }

    public String getbMonth() {
        return bMonth;
    }

    public void setbMonth(String bMonth) {
        this.bMonth = bMonth;
    }

    public String getbDay() {
        return bDay;
    }

    public void setbDay(String bDay) {
        this.bDay = bDay;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public Date getMyBirthDate() {
        return myBirthDate;
    }

    public void setMyBirthDate(Date myBirthDate) {
        this.myBirthDate = myBirthDate;
    }

    public String getbWeekDay() {
        return bWeekDay;
    }

    public void setbWeekDay(String bWeekDay) {
        this.bWeekDay = bWeekDay;
    }

    public String getAgeYear() {
        return ageYear;
    }

    public void setAgeYear(String ageYear) {
        this.ageYear = ageYear;
    }

    public String getAgeMonth() {
        return ageMonth;
    }

    public void setAgeMonth(String ageMonth) {
        this.ageMonth = ageMonth;
    }

    public String getAgeDay() {
        return ageDay;
    }

    public void setAgeDay(String ageDay) {
        this.ageDay = ageDay;
    }

    public void setNextBirthWeekDay(String nextBirthWeekDay) {
        this.nextBirthWeekDay = nextBirthWeekDay;
    }

    public void setnBMonth(String nBMonth) {
        this.nBMonth = nBMonth;
    }

    public void setnBDay(String nBDay) {
        this.nBDay = nBDay;
    }
}
