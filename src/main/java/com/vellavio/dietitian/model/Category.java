/*
 * Holds an exercise category filled from the server's JSON. It can travel between screens as a
 * Parcelable, and VideoActivity receives it under the "data" extra. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package com.vellavio.dietitian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An exercise category.
 */
public class Category implements Parcelable {
    private String id;
    private String cat_title;

    public String getId() {
        return id;
    }

    public String getCat_title() {
        return cat_title;
    }

    /**
     * Reads id and then cat_title, the order writeToParcel writes them. Changing one order without
     * the other swaps the two values.
     */
    protected Category(Parcel in) {
        id = in.readString();
        cat_title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cat_title);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
