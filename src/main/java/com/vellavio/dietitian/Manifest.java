/*
 * Declares the app's cloud-to-device messaging permission name as a single string constant.
 */
package com.vellavio.dietitian;

public final class Manifest {
  public static final class permission {
    /**
     * Permission for cloud-to-device messaging.
     */
    public static final String C2D_MESSAGE = "com.vellavio.dietitian.permission.C2D_MESSAGE";
  }
}
