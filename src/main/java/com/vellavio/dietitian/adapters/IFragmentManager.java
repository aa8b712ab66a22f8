/*
 * Lets an implementing class hand out a support Fragment together with the support
 * FragmentManager.
 */
package com.vellavio.dietitian.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public interface IFragmentManager {
    public Fragment getSupportFragment();
    public FragmentManager getSupportFragmentManager();
}
