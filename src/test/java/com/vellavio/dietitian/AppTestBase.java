package com.vellavio.dietitian;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

import java.util.function.BooleanSupplier;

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
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, stub.baseUrl());
    }

    @After
    public void stopStub() {
        stub.stop();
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
     * Stores the seeded account as the logged-in user, as a login does.
     */
    protected static void storeUser(String id) {
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(new Info(id, "Sample Client", "user@app.example", "0"));
    }
}
