/*
 * Mutable pair of a name and a checked flag, built within this package.
 */
package com.vellavio.dietitian.model;

public class DataModel {

    public String name;
    public boolean checked;

    DataModel(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
