/*
 * Checks the exercise categories, exercise plans, videos, health tips and notifications against
 * the stub server. Each test starts at the dashboard and follows each activity that the app
 * starts. One test fails requests after some screens have loaded. It then checks that the lists
 * keep their rows, that the app shows its failure message, and that no progress view stays
 * visible.
 */
package com.vellavio.dietitian;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellavio.dietitian.api.ApiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends AppTestBase {

    @Test
    public void exerciseInformationListsPlansOfCategoryAndItsVideos() {
        click(dashboard(), R.id.relativeLayoutExercisePlan);
        CategoryActivity categories = next(CategoryActivity.class);
        // The list waits for row 2, since three categories are expected.
        assertEquals(3, list(categories, R.id.recyclerCategory, 2).getAdapter().getItemCount());
        tapRow(categories, R.id.recyclerCategory, 0);
        ExPlanActivity plans = next(ExPlanActivity.class);
        RecyclerView planList = list(plans, R.id.recyclerPlan, 1);
        assertEquals("Brisk walking", row(planList, 0, R.id.txtrun));
        assertEquals(2, planList.getAdapter().getItemCount());

        click(plans, R.id.textViewVideo);
        VideoActivity videos = next(VideoActivity.class);
        // The video screen is opened from the plan screen with "ex_from" set to 2.
        assertEquals(2, videos.getIntent().getIntExtra("ex_from", 0));
        assertEquals("Warm-up walk", row(list(videos, R.id.recyclerHealthTips, 1), 0, R.id.txtrun));
    }

    @Test
    public void videoLibraryOpensCategoryVideoAddress() {
        click(dashboard(), R.id.relativeLayoutExerciseLib);
        CategoryActivity categories = next(CategoryActivity.class);
        tapRow(categories, R.id.recyclerCategory, 1);
        VideoActivity videos = next(VideoActivity.class);
        tapRow(videos, R.id.recyclerHealthTips, 0);
        // A library video opens in another app. Its intent has no component, which next() would
        // reject, so it is read directly.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://videos.example/squat-technique", view.getAction() + " " + view.getData());
    }

    @Test
    public void healthTipsListAndDetail() {
        click(dashboard(), R.id.relativeLayoutHealthTips);
        HealthTipsActivity tips = next(HealthTipsActivity.class);
        tapRow(tips, R.id.recyclerHealthTips, 1);
        HealthTipsDetailActivity detail = next(HealthTipsDetailActivity.class);
        assertEquals("Half a plate of vegetables|Fill half of your plate with vegetables at lunch and dinner.",
                text(detail, R.id.textViewHealthTitle) + "|" + text(detail, R.id.textViewDesc));

        // Built with no intent: it takes the health tips title and hides the menu icon.
        HealthLibActivity library = Robolectric.buildActivity(HealthLibActivity.class).setup().get();
        assertEquals("HEALTH TIPS", text(library, R.id.textViewTitle));
        assertEquals(View.GONE, library.findViewById(R.id.imageViewMenu).getVisibility());
    }

    @Test
    public void failedLibraryRequestsLeaveScreensUsable() {
        ActivityDashboard dashboard = dashboard();
        click(dashboard, R.id.relativeLayoutExercisePlan);
        CategoryActivity categories = next(CategoryActivity.class);
        // The categories are loaded before requests fail, so the row tap below still has a row.
        list(categories, R.id.recyclerCategory, 0);
        drawerItem(dashboard, 8);
        NotificationActivity notifications = next(NotificationActivity.class);
        list(notifications, R.id.notification, 1);
        failRequests();
        // Deleting while requests fail keeps both notifications. Reopening the screen then shows
        // the failure message.
        tapRow(notifications, R.id.notification, 0);
        answer(BUTTON_POSITIVE);
        settle();
        assertEquals(2, notifications.adapter.getItemCount());
        drawerItem(dashboard, 8);
        next(NotificationActivity.class);
        assertEquals(failed(), alert());

        tapRow(categories, R.id.recyclerCategory, 0);
        ExPlanActivity plans = next(ExPlanActivity.class);
        // The plan request, the category request and the tips request are all sent while requests
        // fail.
        click(dashboard, R.id.relativeLayoutExercisePlan);
        CategoryActivity failedCategories = next(CategoryActivity.class);
        click(dashboard, R.id.relativeLayoutHealthTips);
        HealthTipsActivity tips = next(HealthTipsActivity.class);
        settle();
        assertFalse(shown(plans, R.id.progress) || shown(failedCategories, R.id.progress) || shown(tips, R.id.progress));
    }

    @Test
    public void notificationsListAndDeleteAfterConfirming() throws Exception {
        drawerItem(dashboard(), 8);
        NotificationActivity notifications = next(NotificationActivity.class);
        assertEquals("Your meal plan for this week is ready", row(list(notifications, R.id.notification, 1), 0, R.id.txtrun));
        tapRow(notifications, R.id.notification, 0);
        assertEquals("Do you want to delete this notification?", answer(BUTTON_NEGATIVE));
        tapRow(notifications, R.id.notification, 0);
        answer(BUTTON_POSITIVE);
        // After the first notification is deleted, the second one moves up to row 0. The stub
        // keeps one.
        waitFor(() -> notifications.adapter.getItemCount() == 1);
        assertEquals("Remember to fill in your dietary record", row(list(notifications, R.id.notification, 0), 0, R.id.txtrun));
        assertEquals(1, ApiUtils.getAPIService().getNotification("1").execute().body().getNotification().size());
    }
}
