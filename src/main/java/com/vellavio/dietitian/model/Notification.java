/*
 * Holds a message from the dietitian as the server returns it. The id-only constructor makes a key
 * object: equals and hashCode read only id, so the key matches a full notification in list or set
 * lookups.
 */
package com.vellavio.dietitian.model;

/**
 * A message from the dietitian. Two notifications are equal when their ids are.
 */
public class Notification {
    private String id;
    private String message;
    private String date;

    public Notification(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test, so equals(null) returns false.
        return o instanceof Notification && id != null && id.equals(((Notification) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
