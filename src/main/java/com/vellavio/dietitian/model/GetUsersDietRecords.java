package com.vellavio.dietitian.model;

/**
 * One day of a diet plan; flag is "1" when the day is done.
 */
public class GetUsersDietRecords {
    private String id;
    private String date;
    private String flag;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
