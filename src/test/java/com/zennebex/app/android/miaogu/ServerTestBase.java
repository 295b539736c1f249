package com.zennebex.app.android.miaogu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

import stubserver.MiaoGuServer;

/** Starts the server stand-in for each test and points the app's REST clients at it. */
public abstract class ServerTestBase {
    protected MiaoGuServer server;

    @Before
    public void startServer() throws Exception {
        server = new MiaoGuServer(0, Paths.get("stubs/server/seed.txt"));
        server.start();
        for (String name : new String[] {"member", "qa", "info"}) {
            System.setProperty("miaogu.url." + name, server.baseUrl());
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: answers of the REST clients arrive through it. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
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
