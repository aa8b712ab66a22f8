/*
 * Stand-in for the app's server (api/ApiUtils.BASE_URL), which can't be had here: a small HTTP
 * server on 127.0.0.1 that answers each endpoint of api/APIService with JSON under the names that
 * the app's models read, taking the parameters from the query and from a form body (the calls that
 * carry passwords POST them); any other path answers 404. Accounts, profiles, bookings, scores,
 * diet records, day flags, notifications and push tokens are kept in memory; what only an
 * administrator makes (categories, questions, sessions, exercise plans, videos, health tips, and
 * the plans and notifications of the seeded account) comes from stub-data.json beside it.
 * Start: java -cp <classes> com.vellavio.dietitian.stub.StubServer [port], 8080 by default.
 */
package com.vellavio.dietitian.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class StubServer {
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final String[] PROFILE_STEPS = {"step1", "step2", "step3", "step4"};

    private final HttpServer server;
    private final JsonObject data;
    private int nextId = 1000;

    public StubServer(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                StubServer.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        JsonArray days = new JsonArray();
        for (JsonElement plan : list("diet_plans")) {
            LocalDate end = LocalDate.parse(str(plan.getAsJsonObject(), "end_date"));
            for (LocalDate day = LocalDate.parse(str(plan.getAsJsonObject(), "start_date")); day.isBefore(end); day = day.plusDays(1)) {
                JsonObject record = new JsonObject();
                record.addProperty("id", String.valueOf(days.size() + 1));
                record.addProperty("diet_plan_id", str(plan.getAsJsonObject(), "id"));
                record.addProperty("date", day.toString());
                record.addProperty("flag", "0");
                days.add(record);
            }
        }
        data.add("diet_days", days);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        stub.start();
        System.out.println("Stub server at " + stub.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String encoded : new String[]{exchange.getRequestURI().getRawQuery(), form}) {
            if (encoded == null || encoded.isEmpty()) continue;
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        JsonObject answer;
        synchronized (this) {
            try {
                answer = answer(path.substring(1), params);
            } catch (RuntimeException e) {
                answer = fail("Invalid value: " + e.getMessage());
            }
        }
        byte[] body = (answer == null ? "{}" : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "login": {
                JsonObject user = find("users", "email", p.get("email"));
                if (user == null || !str(user, "password").equals(p.get("password")))
                    return fail("Invalid email or password");
                JsonObject answer = ok("Login successful");
                for (String field : new String[]{"user_id", "id", "name", "email", "gender"})
                    answer.add(field, user.get(field));
                answer.addProperty("status", status(user));
                return answer;
            }
            case "add-users": {
                String missing = missing(p, "name", "email", "mobile", "password");
                if (missing != null) return fail("Please enter your " + missing);
                if (find("users", "email", p.get("email")) != null)
                    return fail("This email is already registered");
                JsonObject user = record(p, "name", "email", "mobile", "phone", "password");
                user.addProperty("user_id", str(user, "id"));
                user.addProperty("gender", 0);
                list("users").add(user);
                JsonObject answer = ok("Account created");
                answer.addProperty("id", str(user, "id"));
                return answer;
            }
            case "forget-password": {
                if (find("users", "email", p.get("email")) == null)
                    return fail("No account uses this email");
                return ok("Password reset instructions are sent to " + p.get("email"));
            }
            case "change-password": {
                String missing = missing(p, "user_id", "password", "new_password", "confirm_password");
                if (missing != null) return fail("Please enter the " + missing.replace('_', ' '));
                JsonObject user = find("users", "user_id", p.get("user_id"));
                if (user == null) return fail("User not found");
                if (!str(user, "password").equals(p.get("password"))) return fail("The old password is wrong");
                if (!p.get("new_password").equals(p.get("confirm_password")))
                    return fail("The new passwords do not match");
                user.addProperty("password", p.get("new_password"));
                return ok("Password changed successfully");
            }
            case "get-users-info": {
                JsonObject user = find("users", "user_id", p.get("users_id"));
                if (user == null) return fail("User not found");
                JsonObject profile = user.deepCopy();
                profile.remove("password");
                for (String step : PROFILE_STEPS) profile.remove(step);
                profile.addProperty("status", status(user));
                JsonObject answer = ok("");
                answer.addProperty("id", str(user, "id"));
                String dob = str(user, "date_of_birth");
                if (!dob.isEmpty())
                    answer.addProperty("age", String.valueOf(Period.between(LocalDate.parse(dob), LocalDate.now()).getYears()));
                JsonArray info = new JsonArray();
                info.add(profile);
                answer.add("info", info);
                return answer;
            }
            case "basic-users":
                return saveProfile(p, "step1", new String[]{"gender", "dob", "height", "weight", "goal"},
                        "gender", "dob", "height", "weight", "radio", "goal", "name", "mobile");
            case "add-goal-users":
                return saveProfile(p, "step2", new String[]{"goal_options"}, "goal_options");
            case "add-exe-info-users":
                return saveProfile(p, "step3", new String[]{"exe_regularly"}, "exe_regularly", "exe_plan",
                        "exe_dropdown1", "exe_dropdown2", "exe_yes1", "exe_yes2");
            case "add-health-medical":
                return saveProfile(p, "step4", new String[0], "health_problem", "primary_caregiver",
                        "list_medication", "additional_therapis", "any_injuries", "travel", "list_gym_activies");
            case "slot-info": {
                LocalDate day = appDate(p.get("date"));
                if (day == null) return fail("Invalid date");
                JsonArray sessions = new JsonArray();
                for (JsonElement element : list("sessions")) {
                    JsonObject session = element.getAsJsonObject();
                    if (onDay(session, day)) {
                        JsonObject free = session.deepCopy();
                        free.addProperty("maximum_number", String.valueOf(freePlaces(session, day)));
                        sessions.add(free);
                    }
                }
                JsonObject answer = ok("");
                answer.add("session", sessions);
                return answer;
            }
            case "book-slot":
            case "book-recurring-slot": {
                String missing = missing(p, "users_id", "date", "sessionid");
                LocalDate day = appDate(p.get("date"));
                JsonObject session = find("sessions", "id", p.get("sessionid"));
                String error = missing != null ? "Missing " + missing : day == null ? "Invalid date"
                        : session == null || !onDay(session, day) ? "No such session on this day" : null;
                if (endpoint.equals("book-slot")) {
                    if (error == null) error = book(p.get("users_id"), session, day);
                    return error == null ? ok("Booked") : fail(error);
                }
                JsonArray messages = new JsonArray();
                if (error != null) {
                    messages.add(error);
                } else {
                    for (LocalDate d = day; d.getMonth() == day.getMonth(); d = d.plusWeeks(1)) {
                        String result = book(p.get("users_id"), session, d);
                        messages.add(d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + ": "
                                + (result == null ? "Booked" : result));
                    }
                }
                JsonObject answer = error == null ? ok("") : fail("");
                answer.add("msg", messages);
                return answer;
            }
            case "users-appointment":
                return listed("appointment", filter("appointments", "users_id", p.get("users_id")));
            case "del-users-appointment":
                return remove("appointments", p.get("id")) ? ok("Appointment deleted") : fail("Appointment not found");
            case "get-questions": {
                JsonArray questions = filter("questions", "cat_quest_id", p.get("cat_id"));
                for (JsonElement question : questions) {
                    for (int i = 1; i <= 10; i++) {
                        for (String field : new String[]{"question_option" + i, "question_point" + i}) {
                            if (!question.getAsJsonObject().has(field)) question.getAsJsonObject().addProperty(field, "");
                        }
                    }
                }
                return listed("questions", questions);
            }
            case "get-users-result": {
                String missing = missing(p, "users_id", "cat_id", "score");
                if (missing != null) return fail("Missing " + missing);
                JsonObject result = record(p, "users_id", "cat_id", "score");
                result.addProperty("created_at", LocalDate.now().toString());
                list("results").add(result);
                return ok("Saved successfully");
            }
            case "users-results": {
                JsonArray results = new JsonArray();
                for (JsonElement result : filter("results", "users_id", p.get("users_id"))) {
                    if (str(result.getAsJsonObject(), "cat_id").equals(p.get("cat_id"))) results.add(result);
                }
                return listed("result_users", results);
            }
            case "get-cat-question": {
                JsonObject category = find("question_cats", "id", p.get("cat_id"));
                if (category == null) return fail("Category not found");
                JsonObject answer = ok("");
                answer.add("question_cat", category);
                return answer;
            }
            case "get-all-category":
                return listed("category", list("categories"));
            case "get-exercise-plan": {
                JsonArray plans = new JsonArray();
                for (JsonElement plan : filter("exercise_plans", "cat_id", p.get("cate_id"))) {
                    String owner = str(plan.getAsJsonObject(), "users_id");
                    if (owner.isEmpty() || owner.equals(p.get("users_id"))) plans.add(plan);
                }
                return listed("exercisePlans", plans);
            }
            case "get-all-video":
                return listed("video", filter("videos", "cat_id", p.get("cate_id")));
            case "get-health-tips":
                return listed("health-tips", list("health_tips"));
            case "add-diet-record": {
                String missing = missing(p, "users_id", "breakfast", "lunch", "dinner", "snacks");
                if (missing != null) return fail("Please enter your " + missing);
                JsonObject record = record(p, "users_id", "breakfast", "lunch", "dinner", "snacks", "other");
                record.addProperty("date", LocalDate.now().toString());
                list("diet_records").add(record);
                return ok("Your diet record is saved");
            }
            case "get-users-diet-records":
                return listed("result_users", filter("diet_plans", "users_id", p.get("users_id")));
            case "users-diet-records": {
                JsonObject plan = find("diet_plans", "id", p.get("diet_plan_id"));
                if (plan == null || !str(plan, "users_id").equals(p.get("users_id"))) return fail("Plan not found");
                return listed("get_users_diet_records", filter("diet_days", "diet_plan_id", p.get("diet_plan_id")));
            }
            case "users-diet-result": {
                JsonObject day = find("diet_days", "id", p.get("id"));
                if (day == null) return fail("Day not found");
                if (!"0".equals(p.get("flag")) && !"1".equals(p.get("flag"))) return fail("Invalid flag");
                day.addProperty("flag", p.get("flag"));
                return ok("Updated");
            }
            case "users-notifications":
                return listed("notification", filter("notifications", "users_id", p.get("users_id")));
            case "del-notifications":
                return remove("notifications", p.get("id")) ? ok("Notification deleted") : fail("Notification not found");
            case "add-notification-users": {
                String missing = missing(p, "userid", "deviceid");
                if (missing != null) return fail("Missing " + missing);
                remove("devices", p.get("userid"));
                JsonObject device = record(p, "deviceid", "os");
                device.addProperty("id", p.get("userid"));
                list("devices").add(device);
                return ok("Token saved");
            }
            default:
                return null;
        }
    }

    /**
     * Stores the named fields of one basic-info step on the user; a blank name or mobile keeps the
     * stored one. A date of birth or gender that does not parse stores nothing.
     */
    private JsonObject saveProfile(Map<String, String> p, String step, String[] required, String... fields) {
        JsonObject user = find("users", "user_id", p.get("users_id"));
        if (user == null) return fail("User not found");
        String missing = missing(p, required);
        if (missing != null) return fail("Please enter your " + missing.replace('_', ' '));
        if (p.containsKey("dob")) LocalDate.parse(p.get("dob"));
        if (p.containsKey("gender")) Integer.parseInt(p.get("gender"));
        for (String field : fields) {
            String value = p.getOrDefault(field, "");
            if ((field.equals("name") || field.equals("mobile")) && value.isEmpty()) continue;
            if (field.equals("gender")) user.addProperty("gender", Integer.parseInt(value));
            else user.addProperty(field.equals("dob") ? "date_of_birth" : field, value);
        }
        user.addProperty(step, true);
        return ok("Saved successfully");
    }

    /**
     * Books the session on the day for the user, or says why not.
     */
    private String book(String userId, JsonObject session, LocalDate day) {
        for (JsonElement element : filter("appointments", "users_id", userId)) {
            JsonObject appointment = element.getAsJsonObject();
            if (str(appointment, "sessionid").equals(str(session, "id")) && str(appointment, "book_date").equals(day.toString()))
                return "You already booked this slot";
        }
        if (freePlaces(session, day) <= 0) return "This session is full";
        JsonObject appointment = record(Map.of("users_id", userId, "sessionid", str(session, "id"),
                "book_date", day.toString()), "users_id", "sessionid", "book_date");
        for (String field : new String[]{"start_time", "end_time", "training"}) appointment.add(field, session.get(field));
        list("appointments").add(appointment);
        return null;
    }

    private int freePlaces(JsonObject session, LocalDate day) {
        int places = Integer.parseInt(str(session, "maximum_number"));
        for (JsonElement appointment : filter("appointments", "sessionid", str(session, "id"))) {
            if (str(appointment.getAsJsonObject(), "book_date").equals(day.toString())) places--;
        }
        return places;
    }

    private static boolean onDay(JsonObject session, LocalDate day) {
        return str(session, "day").equalsIgnoreCase(day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
    }

    private static LocalDate appDate(String date) {
        try {
            return date == null ? null : LocalDate.parse(date, APP_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String status(JsonObject user) {
        for (String step : PROFILE_STEPS) {
            if (!user.has(step) || !user.get(step).getAsBoolean()) return "0";
        }
        return "1";
    }

    /**
     * A new record with a fresh id and the named parameters.
     */
    private JsonObject record(Map<String, String> p, String... fields) {
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(nextId++));
        for (String field : fields) record.addProperty(field, p.getOrDefault(field, ""));
        return record;
    }

    private static String missing(Map<String, String> p, String... names) {
        for (String name : names) {
            if (p.get(name) == null || p.get(name).trim().isEmpty()) return name;
        }
        return null;
    }

    private JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private JsonArray filter(String name, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : list(name)) {
            if (str(element.getAsJsonObject(), field).equals(value)) found.add(element.getAsJsonObject().deepCopy());
        }
        return found;
    }

    /**
     * The stored record of the list whose field has the value, or null.
     */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonElement element : list(name)) {
            if (str(element.getAsJsonObject(), field).equals(value)) return element.getAsJsonObject();
        }
        return null;
    }

    private boolean remove(String name, String id) {
        for (Iterator<JsonElement> it = list(name).iterator(); it.hasNext(); ) {
            if (str(it.next().getAsJsonObject(), "id").equals(id)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject listed(String name, JsonArray items) {
        JsonObject answer = ok("");
        answer.add(name, items);
        return answer;
    }

    private static JsonObject ok(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 0);
        answer.addProperty("msg", msg);
        return answer;
    }
}
