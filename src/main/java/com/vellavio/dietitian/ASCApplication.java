/*
 * Application subclass carrying a shared Info profile that activities update after saving.
 */
package com.vellavio.dietitian;

import android.app.Application;

import com.vellavio.dietitian.model.Info;

public class ASCApplication extends Application {
    Info info;
}
