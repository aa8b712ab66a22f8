/*
 * Holds a health tip's title and description and travels to the detail screen as a Parcelable.
 * CREATOR rebuilds it on the receiving side through the protected Parcel constructor.
 */
package com.vellavio.dietitian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A health tip.
 */
public class HealthTips implements Parcelable {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Must read title and then description, the order writeToParcel writes them. A new field has
     * to be added to both methods at the same position.
     */
    protected HealthTips(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }

    public static final Creator<HealthTips> CREATOR = new Creator<HealthTips>() {
        @Override
        public HealthTips createFromParcel(Parcel in) {
            return new HealthTips(in);
        }

        @Override
        public HealthTips[] newArray(int size) {
            return new HealthTips[size];
        }
    };
}
