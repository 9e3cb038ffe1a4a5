package com.solririo.mcmore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;
import com.solririo.mcmore.activity.LoginActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the backend stand-in, started once per JVM on loopback
 * before the app reads its server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("mcmore.server") == null) {
            String server = "http://127.0.0.1:" + backend.ShopServer.start(0);
            System.setProperty("mcmore.server", server);
            System.setProperty("mcmore.images", server + "/");
            System.setProperty("mcmore.storeImages", server + "/");
        }
    }

    @Before
    public void newSession() {
        RequestManager.myCookieStore.clear();
        McmoreApplication.noticeNum = 0;
        McmoreApplication.newOrderNoticeNum = 0;
        McmoreApplication.payNoticeNum = 0;
        McmoreApplication.orderCloseNoticeNum = 0;
        McmoreApplication.receiveNoticeNum = 0;
        McmoreApplication.evaluateNoticeNum = 0;
    }

    @After
    public void stopQueues() {
        RequestManager.mRequestQueue.stop();
        RequestManager.mImageRequestQueue.stop();
    }

    /** Runs the main looper, its clock going on, until the condition holds while the backend answers. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean done = condition.call();
        for (int i = 0; i < 250 && !done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            done = condition.call();
        }
        assertTrue("timed out", done);
    }

    /** Whether the image shows a picture loaded from the stand-in, not the given placeholder. */
    protected static boolean loaded(View image, int placeholder) {
        Drawable shown = ((ImageView) image).getDrawable();
        return shown instanceof BitmapDrawable && !((BitmapDrawable) shown).getBitmap().sameAs(
                ((BitmapDrawable) image.getResources().getDrawable(placeholder)).getBitmap());
    }

    /** Sends the app's data requests to the given network instead of the backend. */
    protected static void network(Network network) {
        RequestManager.mRequestQueue.stop();
        RequestManager.mRequestQueue = new RequestQueue(new NoCache(), network);
        RequestManager.mRequestQueue.start();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Waits for the next activity the given one starts. */
    protected static Intent started(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(toast()));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Types into the login screen and taps the login button. */
    protected static LoginActivity tapLogin(String user, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.login_username, user);
        type(login.getWindow().getDecorView(), R.id.login_password, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Logs in as the shop keeper; returns the login screen's next intent. */
    protected static Intent login() throws Exception {
        return started(tapLogin("13800138000", "123456"));
    }
}
