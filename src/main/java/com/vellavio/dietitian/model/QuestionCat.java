package com.vellavio.dietitian.model;

/**
 * A questionnaire category with the description that explains its scores.
 */
public class QuestionCat {
    private String description;

    public String getDescription() {
        return description;
    }
}
