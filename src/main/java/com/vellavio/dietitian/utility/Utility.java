package com.vellavio.dietitian.utility;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Date formats and the alert that the screens share.
 */
public class Utility {
    /**
     * The server's date format.
     */
    public static final String DEF_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_FORMAT = "dd MMM yyyy";
    public static final String DATE_FORMAT_DAY = "EEEE, dd MMM yyyy";

    public static void showAlert(String title, String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
