package com.app.happiness18;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.app.happiness18.utils.MyApplication;
import com.app.happiness18.utils.SMSUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Each test talks to the stand-in server (stubs/server), with its data as at start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.get();
        server.seed();
        MyApplication.url = server.apiUrl();
        SMSUtils.url = server.smsUrl();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    /** The last code that the SMS gateway stand-in received for a phone. */
    protected String lastSmsCode(String phone) throws Exception {
        try (InputStream in = new URL(server.smsUrl() + "?phone=" + phone).openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new JSONObject(answer).optString("code", null);
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void login(String uid) {
        app().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
    }

    protected static String storedUid() {
        return app().getSharedPreferences("data", Context.MODE_PRIVATE).getString("uid", "");
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every network call has been answered and handled. */
    protected static void waitForCalls() {
        okhttp3.Dispatcher dispatcher = com.lzy.okhttputils.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() == 0);
        waitUntil(() -> true);
    }

    /** Waits until every network call has been answered, leaving the answers unhandled. */
    protected static void waitForAnswers() throws InterruptedException {
        okhttp3.Dispatcher dispatcher = com.lzy.okhttputils.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks a row of a list as a tap on it would. */
    protected static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Hands the result of a finished activity back to the activity that started it for result. */
    protected static void returnResult(Activity caller, Intent request, Activity started) {
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    protected static Intent nextStarted() {
        return shadowOf((android.app.Application) app()).getNextStartedActivity();
    }

    /** The next activity started, once a network answer has started it. */
    protected static Intent startedLater() {
        waitUntil(() -> shadowOf((android.app.Application) app()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** Launches the activity that the last click started, checking its class. */
    protected static <T extends Activity> T open(Class<T> type) {
        Intent intent = nextStarted();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Each row of a list as its laid-out view. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
