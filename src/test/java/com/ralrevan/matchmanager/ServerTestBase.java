package com.ralrevan.matchmanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import matchserver.MatchServer;

/**
 * Starts the server stand-in (stubs/server) and points the JVM's HTTP proxy at it, so the app's
 * own URLs reach it; waitUntil lets the tasks' threads and the main looper run.
 */
public abstract class ServerTestBase {

    protected static MatchServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MatchServer(0, Paths.get("stubs/server/data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
