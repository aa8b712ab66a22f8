/*
 * Holds a goal's int id and optional title. Equality and hashing use only the id, so new Goal(3,
 * "Lose") equals new Goal(3), and a HashSet keeps just one of them.
 */
package com.vellavio.dietitian.model;

public class Goal {
    private String title;
    private int id;

    public Goal(int id, String title) {
        this.id = id;
        this.title = title;
    }
    public Goal(int id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain Goal.
        if (o == null || getClass() != o.getClass()) return false;

        Goal goal = (Goal) o;

        return id == goal.id;

    }

    @Override
    public int hashCode() {
        return id;
    }
}
