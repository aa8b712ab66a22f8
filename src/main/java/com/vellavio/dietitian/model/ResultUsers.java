/*
 * Holds one result row, carrying either questionnaire-score fields or diet-plan fields. Fields the
 * answer did not contain stay null. It is Parcelable so QuesResultAdapter can hand a row to its
 * detail screen, and the parcel always carries all eight fields, whichever kind of row it is.
 */
package com.vellavio.dietitian.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the user's results: a saved questionnaire score (cat_id, score, created_at) or a diet plan (task, description, start_date, end_date).
 */
public class ResultUsers implements Parcelable {
    private String id;
    private String cat_id;
    private String score;
    private String created_at;
    private String task;
    private String description;
    private String start_date;
    private String end_date;

    public String getId() {
        return id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getScore() {
        return score;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTask() {
        return task;
    }

    public String getDescription() {
        return description;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, cat_id, score,
     * created_at, task, description, start_date, end_date. readString returns null for a null
     * written by writeString, so absent fields come through as null.
     */
    protected ResultUsers(Parcel in) {
        id = in.readString();
        cat_id = in.readString();
        score = in.readString();
        created_at = in.readString();
        task = in.readString();
        description = in.readString();
        start_date = in.readString();
        end_date = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the Parcel constructor above. A field added here but not there
        // shifts every later value by one slot on the receiving side.
        dest.writeString(id);
        dest.writeString(cat_id);
        dest.writeString(score);
        dest.writeString(created_at);
        dest.writeString(task);
        dest.writeString(description);
        dest.writeString(start_date);
        dest.writeString(end_date);
    }

    public static final Creator<ResultUsers> CREATOR = new Creator<ResultUsers>() {
        @Override
        public ResultUsers createFromParcel(Parcel in) {
            return new ResultUsers(in);
        }

        @Override
        public ResultUsers[] newArray(int size) {
            return new ResultUsers[size];
        }
    };
}
