package com.vellavio.dietitian.model;

/**
 * An exercise plan of a category.
 */
public class ExercisePlan {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
