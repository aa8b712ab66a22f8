package com.vellavio.dietitian.model;

public class Goal {
    private String title1;
    private int id1;

    public Goal(int id1, String title1) {
        this.id1 = id1;
        this.title1 = title1;
    }
    public Goal(int id1) {
        this.id1 = id1;
    }
    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Goal goal = (Goal) o;

        return id1 == goal.id1;

    }

    @Override
    public int hashCode() {
        return id1;
    }
}
