/*
 * Holds one booked appointment as the server returns it, with every value kept as a string. The
 * id-only constructor makes a key object: equals and hashCode read only id, so the key matches a
 * full appointment in contains, remove or a hash set.
 */
package com.vellavio.dietitian.model;

/**
 * A booked session; book_date is yyyy-MM-dd. Two appointments are equal when their ids are.
 */
public class Appointment {
    private String id;
    private String sessionid;
    private String book_date;
    private String start_time;
    private String end_time;
    private String training;

    public Appointment(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getBook_date() {
        return book_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTraining() {
        return training;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test, so equals(null) returns false.
        return o instanceof Appointment && id != null && id.equals(((Appointment) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
