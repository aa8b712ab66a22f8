/*
 * Holds a user's profile as the login call returns it, together with health, exercise and goal
 * answers. It can be passed between Android components as a Parcelable. The four-argument
 * constructor builds a partial record from strings, and the no-argument one leaves every field at
 * its default. The Parcel constructor rebuilds an instance from exactly what writeToParcel wrote.
 * Each field has a plain getter and setter, and nothing but the gender parse checks values.
 */
package com.vellavio.dietitian.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Info implements Parcelable {
    /**
     * user_id and id are stored separately; the four-argument constructor sets user_id, and id is
     * filled only through setId or a Parcel.
     */
    private String user_id;
    private String name;
    private String email;
    private String phone;
    private String mobile;
    /**
     * gender is one of only two int fields; 0 is both its default and the value left after a
     * failed parse.
     */
    private int gender;
    private String date_of_birth;
    /**
     * weight, and height further down, are Strings here although APIService.basic1 sends both as
     * ints, so callers must parse them before that call.
     */
    private String weight;
    private String goal_options;
    private String goal;
    private String password;
    private String id;
    private String health_problem;
    private String travel;
    private String primary_caregiver;
    private String list_gym_activies;
    private String exe_yes1;
    private String exe_yes2;
    private String list_medication;
    private String any_injuries;
    private String additional_therapis;
    private String radio;
    private String exe_regularly;
    private String exe_dropdown1;
    private String exe_dropdown2;
    private String exe_plan;
    private String token;
    private String msg;
    /**
     * success is an int, so an instance whose success was never set reads 0, the same as an
     * explicit 0.
     */
    private int success;
    private String status;

    private String delete_status;
    private String height;

    /**
     * Sets only user_id, name and email directly, plus gender parsed from text; every other String
     * stays null and success stays 0.
     */
    public Info(String user_id, String name, String email, String gender) {
        this.user_id = user_id;
        this.name = name;

        this.email = email;
        try {
            // "2" gives 2, while null or "" gives 0 without parsing. "M" throws inside parseInt,
            // prints a stack trace and leaves gender at its default 0, because the assignment
            // never runs.
            this.gender = gender != null && !TextUtils.isEmpty(gender) ? Integer.parseInt(gender) : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves every String null and both ints 0 so that setters can fill the fields afterwards.
     */
    public Info() {

    }



    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getAdditional_therapis() {
        return additional_therapis;
    }

    public void setAdditional_therapis(String additional_therapis) {
        this.additional_therapis = additional_therapis;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getList_gym_activies() {
        return list_gym_activies;
    }

    public void setList_gym_activies(String list_gym_activies) {
        this.list_gym_activies = list_gym_activies;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getList_medication() {
        return list_medication;
    }

    public void setList_medication(String list_medication) {
        this.list_medication = list_medication;
    }

    public String getExe_plan() {
        return exe_plan;
    }

    public void setExe_plan(String exe_plan) {
        this.exe_plan = exe_plan;
    }
    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getTravel() {
        return travel;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }

    public String getHealth_problem() {
        return health_problem;
    }

    public void setHealth_problem(String health_problem) {
        this.health_problem = health_problem;
    }

    /**
     * Returns the password as set; it is also written into any Parcel made from this object.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getGoal_options() {
        return goal_options;
    }

    public void setGoal_options(String goal_options) {
        this.goal_options = goal_options;
    }

    public String getExe_yes2() {
        return exe_yes2;
    }

    public void setExe_yes2(String exe_yes2) {
        this.exe_yes2 = exe_yes2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns height untouched; no unit or numeric format is enforced.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPrimary_caregiver() {
        return primary_caregiver;
    }

    public void setPrimary_caregiver(String primary_caregiver) {
        this.primary_caregiver = primary_caregiver;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExe_dropdown1() {
        return exe_dropdown1;
    }

    public void setExe_dropdown1(String exe_dropdown1) {
        this.exe_dropdown1 = exe_dropdown1;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getExe_regularly() {
        return exe_regularly;
    }

    public void setExe_regularly(String exe_regularly) {
        this.exe_regularly = exe_regularly;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAny_injuries() {
        return any_injuries;
    }

    public void setAny_injuries(String any_injuries) {
        this.any_injuries = any_injuries;
    }

    public String getExe_dropdown2() {
        return exe_dropdown2;
    }

    public void setExe_dropdown2(String exe_dropdown2) {
        this.exe_dropdown2 = exe_dropdown2;
    }

    public String getExe_yes1() {
        return exe_yes1;
    }

    public void setExe_yes1(String exe_yes1) {
        this.exe_yes1 = exe_yes1;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    /**
     * Must read in exactly the order writeToParcel writes. Parcel values carry no names, so
     * swapping two reads, such as weight and additional_therapis, would silently put each string
     * into the other's field. Reading an int where a String was written shifts every value after
     * it. A new field has to go at the same position in both methods.
     */
    protected Info(Parcel in) {
        additional_therapis = in.readString();
        weight = in.readString();
        list_gym_activies = in.readString();
        list_medication = in.readString();
        exe_plan = in.readString();
        date_of_birth = in.readString();
        travel = in.readString();
        health_problem = in.readString();
        password = in.readString();
        goal = in.readString();
        goal_options = in.readString();
        exe_yes2 = in.readString();
        height = in.readString();
        primary_caregiver = in.readString();
        exe_dropdown1 = in.readString();
        radio = in.readString();
        // gender and success are the only ints in the sequence; each readInt pairs with a writeInt
        // at the same position in writeToParcel.
        gender = in.readInt();
        exe_regularly = in.readString();
        delete_status = in.readString();
        user_id = in.readString();
        any_injuries = in.readString();
        exe_dropdown2 = in.readString();
        exe_yes1 = in.readString();
        id = in.readString();
        phone = in.readString();
        token = in.readString();
        status = in.readString();
        email = in.readString();
        name = in.readString();
        msg = in.readString();
        success = in.readInt();
        mobile = in.readString();
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 32 fields, 30 as strings and 2 as ints. A null String is written as null and
     * comes back as null from readString, so unset fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(additional_therapis);
        dest.writeString(weight);
        dest.writeString(list_gym_activies);
        dest.writeString(list_medication);
        dest.writeString(exe_plan);
        dest.writeString(date_of_birth);
        dest.writeString(travel);
        dest.writeString(health_problem);
        dest.writeString(password);
        dest.writeString(goal);
        dest.writeString(goal_options);
        dest.writeString(exe_yes2);
        dest.writeString(height);
        dest.writeString(primary_caregiver);
        dest.writeString(exe_dropdown1);
        dest.writeString(radio);
        dest.writeInt(gender);
        dest.writeString(exe_regularly);
        dest.writeString(delete_status);
        dest.writeString(user_id);
        dest.writeString(any_injuries);
        dest.writeString(exe_dropdown2);
        dest.writeString(exe_yes1);
        dest.writeString(id);
        dest.writeString(phone);
        dest.writeString(token);
        dest.writeString(status);
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(msg);
        dest.writeInt(success);
        dest.writeString(mobile);
    }

    /**
     * Android finds this field by its name, CREATOR, to rebuild an Info from a Parcel, so it must
     * stay public static and keep that name.
     */
    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        // Returns an array of nulls of the given size, for the framework to fill.
        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
