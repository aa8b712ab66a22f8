package com.vellavio.dietitian.model;

import java.util.List;

/**
 * Answer of a recurring booking: one message for each date of the month it tried.
 */
public class AppointmentRecurringResponse {
    private int success;
    private List<String> msg;

    public int getSuccess() {
        return success;
    }

    public List<String> getMsg() {
        return msg;
    }
}
