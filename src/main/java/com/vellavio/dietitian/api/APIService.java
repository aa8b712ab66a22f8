/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, turned into a working client by
 * ApiUtils.getAPIService. Each method maps to a path relative to the base URL and returns a Call,
 * which does nothing until it is executed or enqueued. Most methods send their arguments as URL
 * query parameters on a GET. Only login, savePost and changePassword POST them as a form-encoded
 * body. Replies are parsed into ResponseSuccess, except login (Info), the recurring booking
 * (AppointmentRecurringResponse) and the health tips (HealthTipResponse).
 */
package com.vellavio.dietitian.api;

import com.vellavio.dietitian.model.AppointmentRecurringResponse;
import com.vellavio.dietitian.model.HealthTipResponse;
import com.vellavio.dietitian.model.Info;
import com.vellavio.dietitian.model.ResponseSuccess;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {
    /**
     * Paths have no leading slash, so Retrofit appends them under the base URL's own path instead
     * of replacing that path. Retrofit leaves a null userId, deviceId or os out of the query
     * string.
     */
    @GET("add-notification-users")
    Call<ResponseSuccess> addNotificationToken(@Query("userid") String userId, @Query("deviceid") String deviceId, @Query("os") String os);

    @FormUrlEncoded
    @POST("login")
    Call<Info> login(@Field("email") String email, @Field("password") String password);

    /**
     * Sends five fields in the body; Retrofit drops any field passed as null, so the server sees
     * it as absent rather than empty.
     */
    @FormUrlEncoded
    @POST("add-users")
    Call<ResponseSuccess> savePost(@Field("name")String name,
                                   @Field("email")String email,
                                   @Field("mobile")String mobile,
                                   @Field("phone")String phone,
                                   @Field("password")String password);

    @GET("forget-password")
    Call<ResponseSuccess> forgotPassword(@Query("email")String email);

    @GET("get-users-info")
    Call<ResponseSuccess> getAll(@Query("users_id")String users_id);

    /**
     * cat_id is an int, so it is always sent, as decimal text: 3 becomes cat_id=3.
     */
    @GET("get-questions")
    Call<ResponseSuccess> getQuestions(@Query("cat_id")int cat_id);

    /**
     * Submits a score through a GET: users_id, cat_id and score all travel in the query string.
     */
    @GET("get-users-result")
    Call<ResponseSuccess> addUsersResult
            (@Query("users_id")String userId,@Query("cat_id")int catId,@Query("score")int score);

    /**
     * cat_id is a String here but an int in getQuestions and addUsersResult; either way it reaches
     * the URL as text.
     */
    @GET("users-results")
    Call<ResponseSuccess> getUserResult(@Query("users_id")String userId,@Query("cat_id")String catId);

    @GET("get-all-category")
    Call<ResponseSuccess>  getAllCategory();

    @GET("get-cat-question")
    Call<ResponseSuccess> getCatQuestions(@Query("cat_id")String catId);

    /**
     * gender, height and weight are ints and so are always present; each of the six String values
     * is left out when null.
     */
    @GET("basic-users")
    Call<ResponseSuccess> basic1(@Query("users_id")String userId,
                                 @Query("gender")int gender,
                                 @Query("dob")String dob,
                                 @Query("height")int height,
                                 @Query("weight")int weight,
                                 @Query("radio")String radio,
                                 @Query("goal")String goal,
                                 @Query("name")String name,
                                 @Query("mobile")String mobile);

    @GET("add-goal-users")
    Call<ResponseSuccess> basic2(@Query("users_id")String user_id,
                                 @Query("goal_options")String goalOption);

    /**
     * Sends the same three query keys as getBookRecurringSlot below, but to a different path and
     * parsed into ResponseSuccess.
     */
    @GET("book-slot")
    Call<ResponseSuccess> getBookSlot(@Query("users_id")String user_id, @Query("date")String date, @Query("sessionid")String sessionid);

    /**
     * Only this booking call parses its reply into AppointmentRecurringResponse.
     */
    @GET("book-recurring-slot")
    Call<AppointmentRecurringResponse> getBookRecurringSlot(@Query("users_id")String user_id, @Query("date")String date, @Query("sessionid")String sessionid);

    @GET("slot-info")
    Call<ResponseSuccess> getSlotInfo(@Query("date")String date);

    @GET("users-appointment")
    Call<ResponseSuccess> getGetUserAppointment(@Query("users_id")String userId);

    @GET("get-health-tips")
    Call<HealthTipResponse> getHealthTips();

    /**
     * The category key here is cate_id, as in getAllVideo, whereas the question endpoints use
     * cat_id.
     */
    @GET("get-exercise-plan")
    Call<ResponseSuccess> getExPlan(@Query("users_id")String userId,@Query("cate_id")String catId);

    /**
     * Removes an appointment by id through a GET request.
     */
    @GET("del-users-appointment")
    Call<ResponseSuccess> deleteUserAppointment(@Query("id")String id);

    @GET("get-all-video")
    Call<ResponseSuccess> getAllVideo(@Query("cate_id")String id);

    /**
     * All seven values are Strings; any passed as null is omitted from the query.
     */
    @GET("add-exe-info-users")
    Call<ResponseSuccess> basic3(@Query("users_id")String user_id,
                                 @Query("exe_regularly")String exe_regularly,
                                 @Query("exe_plan")String exe_plan,
                                 @Query("exe_dropdown1")String exe_dropdown1,
                                 @Query("exe_dropdown2")String exe_dropdown2,
                                 @Query("exe_yes1")String exe_yes1,
                                 @Query("exe_yes2")String exe_yes2);

    /**
     * Keys are sent exactly as written, so additional_therapis and list_gym_activies keep the same
     * spellings as the matching fields in Info; renaming one changes the parameter sent.
     */
    @GET("add-health-medical")
    Call<ResponseSuccess> basic4(@Query("users_id")String user_id,
                                 @Query("health_problem")String health_problem,
                                 @Query("primary_caregiver")String primary_caregiver,
                                 @Query("list_medication")String list_medication,
                                 @Query("additional_therapis")String additional_therapis,
                                 @Query("any_injuries")String any_injuries,
                                 @Query("travel")String travel,
                                 @Query("list_gym_activies")String list_gym_activies);

    /**
     * Meal texts go into the URL and are percent-encoded, so long entries lengthen the request
     * line.
     */
    @GET("add-diet-record")
    Call<ResponseSuccess> addDietRecord(@Query("users_id")String user_id,
                                        @Query("breakfast")String breakfast,
                                        @Query("lunch")String lunch,
                                        @Query("dinner")String dinner,
                                        @Query("snacks")String snacks,
                                        @Query("other")String other);

    @GET("get-users-diet-records")
    Call<ResponseSuccess> getUserDietRecords(@Query("users_id")String users_id);

    /**
     * Needs both the user id and the plan id to fetch one record's detail.
     */
    @GET("users-diet-records")
    Call<ResponseSuccess> getUserDietRecordsDetail( @Query("users_id")String users_id,
                                                    @Query("diet_plan_id")String diet_plan_id);


    /**
     * flag is sent as given; no values are checked on this side.
     */
    @GET("users-diet-result")
    Call<ResponseSuccess> getUserDietResult( @Query("id")String id,
                                             @Query("flag")String flag);

    /**
     * Sends the current, new and confirm values together; this method does not compare
     * new_password with confirm_password.
     */
    @FormUrlEncoded
    @POST("change-password")
    Call<ResponseSuccess> changePassword(@Field("user_id")String users_id,
                                         @Field("password")String password_d,
                                         @Field("new_password")String new_password,
                                         @Field("confirm_password")String confirm_password);

    @GET("users-notifications")
    Call<ResponseSuccess>  getNotification(@Query("users_id")String user_id);

    /**
     * Deletes a notification by id through a GET request.
     */
    @GET("del-notifications")
    Call<ResponseSuccess>deleteNotification(@Query("id")String id);
}
