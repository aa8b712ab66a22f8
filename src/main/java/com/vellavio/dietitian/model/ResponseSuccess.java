/*
 * Gson fills the fields whose names match keys in the JSON answer and leaves the rest at their
 * defaults. Each endpoint's answer therefore fills only its own list or value. Callers read the
 * field named after their endpoint; VideoActivity, for example, reads getVideo only after checking
 * that success is 1.
 */
package com.vellavio.dietitian.model;

import java.util.ArrayList;

/**
 * The common answer of the server: success (1 or 0), msg, and whatever list or value the endpoint
 * returns under its own name.
 */
public class ResponseSuccess {
    /**
     * An int, so an answer without a success key reads as 0, the same as a failure.
     */
    private int success;
    private String msg;
    private String id;
    private String age;
    /**
     * Lists absent from an answer stay null, not empty. The getters return them as held, without
     * copying.
     */
    private ArrayList<Info> info;
    private ArrayList<Appointment> appointment;
    private ArrayList<Session> session;
    private ArrayList<Category> category;
    /**
     * Field names double as JSON keys under Gson's default naming. Renaming one without a
     * serialized-name annotation stops Gson from filling it.
     */
    private ArrayList<ExercisePlan> exercisePlans;
    private ArrayList<Video> video;
    private ArrayList<Questions> questions;
    private QuestionCat question_cat;
    private ArrayList<ResultUsers> result_users;
    private ArrayList<GetUsersDietRecords> get_users_diet_records;
    private ArrayList<Notification> notification;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getAge() {
        return age;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }

    public ArrayList<Appointment> getAppointment() {
        return appointment;
    }

    public ArrayList<Session> getSession() {
        return session;
    }

    public ArrayList<Category> getCategory() {
        return category;
    }

    public ArrayList<ExercisePlan> getExercisePlans() {
        return exercisePlans;
    }

    public ArrayList<Video> getVideo() {
        return video;
    }

    public ArrayList<Questions> getQuestions() {
        return questions;
    }

    public QuestionCat getQuestion_cat() {
        return question_cat;
    }

    public ArrayList<ResultUsers> getResult_users() {
        return result_users;
    }

    public ArrayList<GetUsersDietRecords> getGet_users_diet_records() {
        return get_users_diet_records;
    }

    public ArrayList<Notification> getNotification() {
        return notification;
    }
}
