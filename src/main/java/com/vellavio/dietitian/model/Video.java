package com.vellavio.dietitian.model;

/**
 * A video of a category; url is its address.
 */
public class Video {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
