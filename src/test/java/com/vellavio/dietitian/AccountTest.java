/*
 * Robolectric tests that walk the account screens end to end: splash to login options, account
 * creation, login, forgot password, change password and logout. They type and click through
 * AppTestBase helpers and follow the activities the app starts. Stored user data is checked with
 * SharedPrefManager, and server state with direct APIService calls. The last tests check that
 * passwords are sent in POST bodies and that failing requests leave each screen's input in place
 * and show an alert.
 */
package com.vellavio.dietitian;

import android.content.Intent;
import android.os.Looper;

import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.utility.SharedPrefManager;

import com.vellavio.dietitian.api.APIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * Builds the splash screen and waits until it has posted a delayed task. It then advances the
     * main looper clock by one second so that task runs. The splash delay must fit within that
     * second for LoginOptionActivity to be found.
     */
    private static LoginOptionActivity loginOptions() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Checks that a task really is scheduled, so the clock is not advanced before the splash
        // has posted its delay.
        waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(LoginOptionActivity.class);
    }

    /**
     * Runs pending main-looper work first, so any late callback has had its chance to start a
     * screen. peekNextStartedActivity looks without consuming, so this check does not change what
     * later checks see.
     */
    private static void nothingStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void loginOptionsOpenLoginAndCreateAccount() {
        LoginOptionActivity options = loginOptions();
        click(options, R.id.relativeLayoutLogin);
        // The getIntExtra default of -1 means a missing TYPE extra fails the comparison instead of
        // matching by accident.
        assertEquals(LoginOptionActivity.LOGIN, next(LoginActivity.class).getIntent().getIntExtra(LoginOptionActivity.TYPE, -1));
        // The same options screen is clicked again after the login screen started, so each button
        // is checked on its own.
        click(options, R.id.relativeLayoutCreateAccount);
        assertEquals(LoginOptionActivity.REGISTER, next(CreateAccountActivity.class).getIntent().getIntExtra(LoginOptionActivity.TYPE, -1));
    }

    @Test
    public void createAccountStoresUserAndOpensBasicInfo() {
        click(loginOptions(), R.id.relativeLayoutCreateAccount);
        CreateAccountActivity form = next(CreateAccountActivity.class);
        type(form, R.id.editTextName, "New Client");
        type(form, R.id.editTextEmail, "new@app");
        type(form, R.id.editTextMobile, "5550111");
        type(form, R.id.editTextPassword, "secret");
        click(form, R.id.relativeLayoutNext);
        // For "new@app" only the email check fails. The name, mobile and password error views stay
        // hidden, and no screen is started.
        assertTrue(shown(form, R.id.textMail));
        assertFalse(shown(form, R.id.textName) || shown(form, R.id.textMobile) || shown(form, R.id.textPassword));
        nothingStarted();

        // Changing only the email lets the same form pass. The next screen is then
        // BasicInfoPart1Activity with TYPE REGISTER.
        type(form, R.id.editTextEmail, "new@app.example");
        click(form, R.id.relativeLayoutNext);
        BasicInfoPart1Activity basicInfo = next(BasicInfoPart1Activity.class);
        assertEquals(LoginOptionActivity.REGISTER, basicInfo.getIntent().getIntExtra(LoginOptionActivity.TYPE, -1));
        // The account is stored when it is created, before basic info is filled in. The stored id
        // must equal the userid extra handed to the next screen.
        assertEquals("New Client", SharedPrefManager.getInstance(basicInfo).getUser().getName());
        assertEquals(basicInfo.getIntent().getStringExtra("userid"), SharedPrefManager.getInstance(basicInfo).getUser().getUser_id());
    }

    @Test
    public void loginChecksFieldsAndPasswordThenOpensDashboard() {
        click(loginOptions(), R.id.relativeLayoutLogin);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.editTextUsername, "user@app.example");
        // Submitting without a password shows both validation views and starts nothing.
        click(login, R.id.relativeLayoutSubmit);
        assertTrue(shown(login, R.id.editTextUsernameval) && shown(login, R.id.editTextPasswordval));
        nothingStarted();

        type(login, R.id.editTextPassword, "wrong");
        click(login, R.id.relativeLayoutSubmit);
        // A wrong password reaches the server and comes back as an alert, not as a field error.
        assertEquals("Invalid email or password", alert());

        type(login, R.id.editTextPassword, "PASSWORD_PLACEHOLDER");
        click(login, R.id.relativeLayoutSubmit);
        next(ActivityDashboard.class);
        // The accepted login saves the server's user id, here "1", and opens the dashboard.
        assertEquals("1", SharedPrefManager.getInstance(login).getUser().getUser_id());
    }

    @Test
    public void loginWithIncompleteProfileOpensBasicInfo() throws Exception {
        // Creates the account straight through the API with execute, which blocks until the server
        // answers, so the login below finds the account. An account holding only its creation data
        // leads to basic info instead of the dashboard.
        ApiUtils.getAPIService().savePost("New Client", "new@app.example", "5550111", "", "secret").execute();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextUsername, "new@app.example");
        type(login, R.id.editTextPassword, "secret");
        click(login, R.id.relativeLayoutSubmit);
        next(BasicInfoPart1Activity.class);
    }

    @Test
    public void forgotPasswordChecksEmailAndShowsServerMessage() {
        click(loginOptions(), R.id.relativeLayoutLogin);
        click(next(LoginActivity.class), R.id.textViewForgotPassword);
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        // "user@" is rejected by the form itself, and its validation view is shown.
        type(forgot, R.id.editTextEmail, "user@");
        click(forgot, R.id.relativeLayoutSubmit);
        assertTrue(shown(forgot, R.id.editTextval));

        type(forgot, R.id.editTextEmail, "user@app.example");
        click(forgot, R.id.relativeLayoutSubmit);
        // A valid address hides the validation view again. The alert shows the server's message,
        // which names the address.
        assertFalse(shown(forgot, R.id.editTextval));
        assertEquals("Password reset instructions are sent to user@app.example", alert());
    }

    @Test
    public void changePasswordFromDrawer() throws Exception {
        // Drawer item 9 opens the change password screen; the index follows the drawer's item
        // order.
        drawerItem(dashboard(), 9);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.editTextOldPassword, "PASSWORD_PLACEHOLDER");
        type(change, R.id.editTextNewPassword, "new-secret");
        // A confirmation that differs from the new password shows both the password error view and
        // the confirmation error view.
        type(change, R.id.editTextConfirmPassword, "other");
        click(change, R.id.relativeLayoutSubmit);
        assertTrue(shown(change, R.id.editTextPasswordval) && shown(change, R.id.editTextConfirmPasswordval));

        type(change, R.id.editTextOldPassword, "wrong");
        type(change, R.id.editTextConfirmPassword, "new-secret");
        click(change, R.id.relativeLayoutSubmit);
        // With the new passwords matching but the old one wrong, the request reaches the server,
        // which answers with this message.
        assertEquals("The old password is wrong", alert());

        type(change, R.id.editTextOldPassword, "PASSWORD_PLACEHOLDER");
        click(change, R.id.relativeLayoutSubmit);
        assertEquals("Password changed successfully", alert());
        // Joining the three fields gives "" only when every one is empty, so this checks that all
        // are cleared after success.
        assertEquals("", text(change, R.id.editTextOldPassword) + text(change, R.id.editTextNewPassword) + text(change, R.id.editTextConfirmPassword));
        // Logs in through the API with the new password, proving the server stored the change and
        // not only that the screen reported it.
        assertEquals(1, ApiUtils.getAPIService().login("user@app.example", "new-secret").execute().body().getSuccess());
    }

    @Test
    public void passwordsTravelInTheBodyNotTheUrl() {
        // The calls are built but never executed: request() returns the HTTP request Retrofit
        // would send.
        APIService api = ApiUtils.getAPIService();
        for (Request request : new Request[]{api.login("user@app.example", "secret").request(),
                api.savePost("New Client", "new@app.example", "5550111", "", "secret").request(),
                api.changePassword("1", "secret", "new-secret", "new-secret").request()}) {
            assertEquals("POST", request.method());
            // query() is null when the URL has no '?' part, so neither the passwords nor the other
            // fields appear in the address.
            assertNull(request.url().query());
        }
    }

    @Test
    public void failedAccountRequestsKeepTheFormAndAreShown() {
        // A stored user with id "1" comes first, so screens that read the stored user find one.
        storeUser("1");
        failRequests();
        // After failRequests, each screen below is expected to start nothing and to show the alert
        // text that failed() returns.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editTextUsername, "user@app.example");
        type(login, R.id.editTextPassword, "PASSWORD_PLACEHOLDER");
        click(login, R.id.relativeLayoutSubmit);
        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        type(create, R.id.editTextName, "New Client");
        type(create, R.id.editTextEmail, "new@app.example");
        type(create, R.id.editTextMobile, "5550111");
        type(create, R.id.editTextPassword, "secret");
        click(create, R.id.relativeLayoutNext);
        settle();
        // Both progress views must be hidden again once the failed requests return, and neither
        // screen may have started another.
        assertFalse(shown(login, R.id.progress) || shown(create, R.id.progress));
        nothingStarted();

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.editTextEmail, "user@app.example");
        click(forgot, R.id.relativeLayoutSubmit);
        assertEquals(failed(), alert());

        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.editTextOldPassword, "PASSWORD_PLACEHOLDER");
        type(change, R.id.editTextNewPassword, "new-secret");
        type(change, R.id.editTextConfirmPassword, "new-secret");
        click(change, R.id.relativeLayoutSubmit);
        assertEquals(failed(), alert());
        // A failed change keeps what the user typed in the new password field.
        assertEquals("new-secret", text(change, R.id.editTextNewPassword));
    }

    @Test
    public void logoutFromDrawerClearsUserAndOpensLoginOptions() {
        ActivityDashboard dashboard = dashboard();
        // Drawer item 11 is logout. getNextStartedActivity consumes the start that logout
        // recorded.
        drawerItem(dashboard, 11);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginOptionActivity.class.getName(), intent.getComponent().getClassName());
        // Logout must remove the stored user id, which is the only key isLoggedIn reads.
        assertFalse(SharedPrefManager.getInstance(dashboard).isLoggedIn());
    }
}
