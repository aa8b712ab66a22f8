/*
 * Checks where the splash screen leads. With no stored user it opens the login options after a
 * one-second delay; a stored user goes to the basic-info forms or the dashboard depending on
 * profile status; and a failed login or profile request shows the failed() alert.
 */
package com.vellavio.dietitian;

import android.os.Looper;
import android.view.View;

import com.vellavio.dietitian.api.ApiUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void splashScreenStarts() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void withoutStoredUserOpensLoginOptionsAfterOneSecond() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the login's answer schedules the delayed start
        waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // At 500 ms nothing has started yet; 600 ms more passes one second and the login options
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        next(LoginOptionActivity.class);
    }

    @Test
    public void failedLoginOrProfileRequestIsShown() {
        failRequests();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(failed(), alert());
        // Calls the profile request directly, so that its failure path is checked too, not only
        // the login's.
        splash.sendPost("1");
        assertEquals(failed(), alert());
    }

    @Test
    public void storedUserWithIncompleteProfileOpensBasicInfo() throws Exception {
        String id = ApiUtils.getAPIService().savePost("New Client", "new@app.example", "5550111", "", "secret")
                .execute().body().getId();
        storeUser(id);
        Robolectric.buildActivity(SplashActivity.class).setup();
        BasicInfoPart1Activity basicInfo = next(BasicInfoPart1Activity.class);
        // A new account's status is 0, so the form opens in register mode.
        assertEquals(LoginOptionActivity.REGISTER, basicInfo.getIntent().getIntExtra(LoginOptionActivity.TYPE, -1));
    }

    @Test
    public void storedUserWithCompleteProfileOpensDashboard() {
        storeUser("1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityDashboard dashboard = next(ActivityDashboard.class);
        assertEquals("Sample Client", ((ASCApplication) dashboard.getApplication()).info.getName());
    }
}
