package com.vellavio.dietitian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.api.RetrofitClient;
import com.vellavio.dietitian.model.Info;
import com.vellavio.dietitian.stub.StubServer;
import com.vellavio.dietitian.utility.SharedPrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server on a free port, with the app's base URL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer stub;

    @Before
    public void startStub() throws Exception {
        stub = new StubServer(0);
        stub.start();
        serveRequests();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * Points the app at a path that the stub server does not serve, so that each request the app
     * sends from now on is answered with an HTTP error status.
     */
    protected void failRequests() {
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stub.baseUrl() + "unserved/");
    }

    protected void serveRequests() {
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stub.baseUrl());
    }

    /**
     * Starts a fresh stub server where the stopped one was, for screens that keep their service.
     */
    protected void restartStub() throws IOException {
        stub = new StubServer(URI.create(stub.baseUrl()).getPort());
        stub.start();
    }

    /**
     * The message that the app shows for a request that failed.
     */
    protected static String failed() {
        return RuntimeEnvironment.getApplication().getString(R.string.request_failed);
    }

    /**
     * Waits until every request sent has been answered, then runs the callbacks on the main looper.
     */
    protected static void settle() {
        Dispatcher dispatcher = ((OkHttpClient) RetrofitClient.getClient(ApiUtils.BASE_URL).callFactory()).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where Retrofit delivers its callbacks, until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /**
     * Waits for the app to start an activity and starts it, as the host does.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(intent[0].getComponent());
        if (!intent[0].getComponent().getClassName().equals(expected.getName()))
            fail("started " + intent[0].getComponent().getClassName() + ", not " + expected.getName());
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /**
     * Starts the app with the seeded account stored, which opens the dashboard.
     */
    protected static ActivityDashboard dashboard() {
        storeUser("1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(ActivityDashboard.class);
    }

    /**
     * Clicks the drawer's item at the position that FragmentDrawer lists it.
     */
    protected static void drawerItem(ActivityDashboard dashboard, int position) {
        ListView list = dashboard.findViewById(R.id.nav_view);
        list.performItemClick(null, position, position);
    }

    /**
     * Waits for the app's next alert, answers it with the button and gives its message.
     */
    protected static String answer(int button) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        ShadowAlertDialog.reset();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    protected static String alert() {
        return answer(DialogInterface.BUTTON_POSITIVE);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for a RecyclerView to hold more than the given row and lays it out.
     */
    protected static RecyclerView list(Activity activity, int id, int row) {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The text of a view in a RecyclerView's row, once the row is laid out.
     */
    protected static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Taps a row of a RecyclerView once the list has come.
     */
    protected static void tapRow(Activity activity, int id, int row) {
        list(activity, id, row).findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the seeded account as the logged-in user, as a login does.
     */
    protected static void storeUser(String id) {
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(new Info(id, "Sample Client", "user@app.example", "0"));
    }
}
