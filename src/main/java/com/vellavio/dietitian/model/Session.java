/*
 * Holds one bookable session of a day. Times, training and the free-place count are all kept as
 * the strings the server sends. It is Parcelable, so it can go into an Intent extra and be rebuilt
 * by CREATOR through the protected Parcel constructor.
 */
package com.vellavio.dietitian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A session of a day that can be booked; maximum_number is the count of places still free.
 */
public class Session implements Parcelable {
    private String id;
    private String start_time;
    private String end_time;
    private String training;
    /**
     * Kept as text. Comparing it as a number needs Integer.parseInt, which throws
     * NumberFormatException on a non-numeric value.
     */
    private String maximum_number;

    public String getId() {
        return id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTraining() {
        return training;
    }

    public String getMaximum_number() {
        return maximum_number;
    }

    /**
     * Reads the five fields in writeToParcel's order: id, start_time, end_time, training,
     * maximum_number.
     */
    protected Session(Parcel in) {
        id = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        training = in.readString();
        maximum_number = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(training);
        dest.writeString(maximum_number);
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
}
