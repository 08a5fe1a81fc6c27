package com.syvirex.getweydriverapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the tests, which run the app against the backend stand-in on this machine.
 */
final class TestSupport {

    /**
     * Runs the main looper, its clock going on 50 ms a step, until the condition holds, while
     * replies come from the server.
     */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets delayed work of the screen (its 100 ms postDelayed texts) run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    static SharedPreferences session() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.SESSION), 0);
    }

    /** Signs the driver in as the app does: the id sent from LogInActivity, then the right code. */
    static void signIn(String regId) {
        session().edit().putBoolean("islogin", false).commit();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        while (shadowOf(login).getNextStartedActivity() != null) {
            // drops the screens that earlier ones started, so that the wait below is for this sign-in
        }
        ((EditText) login.findViewById(R.id.dit_edittext)).setText(regId);
        login.findViewById(R.id.submit).performClick();
        until(() -> shadowOf(login).getNextStartedActivity() != null);
        session().edit().putBoolean("islogin", true).commit();
    }

    /** The next activity that this one started, as its class. */
    static Class<?> nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : classOf(next);
    }

    /** The class wanted if the activity started it (skipping the others it started), else null. */
    static Class<?> nextStartedOf(Activity activity, Class<?> wanted) {
        return startedIntentOf(activity, wanted) == null ? null : wanted;
    }

    /** The intent that started the class wanted (skipping the others started), else null. */
    static Intent startedIntentOf(Activity activity, Class<?> wanted) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (classOf(next) == wanted) {
                return next;
            }
        }
        return null;
    }

    static Class<?> classOf(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first column of the first row that the backend's query endpoint answers, or null. */
    static String serverValue(String sql, Object... params) {
        try {
            String form = "data=1&query=" + java.net.URLEncoder.encode(Query.query(sql, params), "UTF-8");
            org.json.JSONArray rows = new org.json.JSONObject(ApiCall.post(
                    RuntimeEnvironment.getApplication().getString(R.string.APIurl), "application/x-www-form-urlencoded", form))
                    .getJSONArray("data");
            return rows.length() == 0 ? null : rows.getJSONObject(0).optString(rows.getJSONObject(0).keys().next());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(android.view.View screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** The class names of the services started since the last look. */
    static java.util.List<String> startedServices(android.app.Application app) {
        java.util.List<String> names = new java.util.ArrayList<>();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            names.add(started.getComponent().getClassName());
        }
        return names;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private TestSupport() {
    }
}
