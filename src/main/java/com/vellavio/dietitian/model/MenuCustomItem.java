package com.vellavio.dietitian.model;

import android.graphics.drawable.Drawable;

/**
 * A drawer row: its title and icon.
 */
public class MenuCustomItem {
    private String text;
    private Drawable drawable;

    public MenuCustomItem(String text, Drawable drawable) {
        this.text = text;
        this.drawable = drawable;
    }

    public String getText() {
        return text;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * A row of a drop-down list: the value kept and the name shown.
     */
    public static class Simple {
        public String id;
        public String name;
    }
}
