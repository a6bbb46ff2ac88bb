/*
 * A plain holder for one recommended app's ids, name, icon URL and package name. Its natural order
 * compares myID alone, so sorting a list puts the apps in ascending myID order.
 */
package com.pellania.agecalc.extra;

/**
 * One recommended app from the web service. Sorting puts them in the service's my_id order.
 */
public class SetGet_Recomnded implements Comparable<SetGet_Recomnded> {
    int id, myID;
    String appName, iconUrl, packageName;

    public void setId(int id) {
        this.id = id;
    }

    public void setMyID(int myID) {
        this.myID = myID;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int compareTo(SetGet_Recomnded other) {
        // Integer.compare gives the sign without the overflow a subtraction could hit. For
        // example, 3 against 7 is negative, so 3 sorts first.
        return Integer.compare(myID, other.myID);
    }
}
