package com.zennebex.app.android.miaogu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zennebex.app.android.pull2refresh.PullToRefreshLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.MiaoGuServer;

/** Starts the server stand-in for each test and points the app's REST clients and picture addresses at it. */
public abstract class ServerTestBase {
    protected MiaoGuServer server;

    @Before
    public void startServer() throws Exception {
        server = new MiaoGuServer(0, Paths.get("stubs/server/seed.txt"));
        server.start();
        for (String name : new String[] {"member", "qa", "info"}) {
            System.setProperty("miaogu.url." + name, server.baseUrl());
        }
        System.setProperty("miaogu.url.image", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static MiaoGuApplication app() {
        return (MiaoGuApplication) RuntimeEnvironment.getApplication();
    }

    /** Posts a form to the stand-in directly, as another client of the server would; returns its answer. */
    String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Waits until the screen's first load has finished its pull, then pulls up and waits until that finishes too. */
    static void pullsFinish(Activity screen) throws Exception {
        final PullToRefreshLayout pull = (PullToRefreshLayout) screen.findViewById(R.id.refresh_view);
        final View header = pull.getChildAt(0), footer = pull.getChildAt(pull.getChildCount() - 1);
        waitUntil(() -> header.getVisibility() == View.GONE);
        drag(pull, -200);
        waitUntil(() -> footer.getVisibility() == View.GONE);
    }

    /** A finger drag of {@code dy} pixels over a pull area. */
    static void drag(View view, float dy) {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, 200 + dy * Math.min(i, 2) / 2, 0));
        }
    }

    /** Runs the main looper until the condition holds: answers of the REST clients arrive through it. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
