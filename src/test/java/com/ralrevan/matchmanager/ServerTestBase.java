package com.ralrevan.matchmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import matchserver.MatchServer;

/**
 * Starts the server stand-in (stubs/server) once, on a copy of its data folder that a test may
 * change, and points the JVM's HTTP proxy at it, so the app's own URLs reach it; the tasks still
 * run on AsyncTask's threads, counted so that finishTasks knows when they are done.
 */
public abstract class ServerTestBase {

    protected static Path data;

    @BeforeClass
    public static void startServer() throws Exception {
        // The data folder is static, so the server starts once per JVM and every test class after
        // the first reuses it.
        if (data != null) {
            return;
        }
        data = Files.createTempDirectory("matchserver");
        Path source = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(source)) {
            List<Path> all = files.collect(Collectors.toList());
            for (Path file : all) {
                // Files.walk lists a folder before its contents, so each target folder exists
                // before its files are copied.
                Files.copy(file, data.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Port 0 lets the server take any free port, which getPort then reports.
        MatchServer server = new MatchServer(0, data);
        // OkHttp's default proxy selector reads these properties. Plain http URLs in the app
        // therefore reach this server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** The intent the launcher sends, resolved from the manifest. */
    protected static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static final AtomicInteger running = new AtomicInteger();

    @Before
    public void countTasks() {
        // The executor is replaced before each test, so every task started is counted.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    // The count drops even when a task throws, so finishTasks does not wait for
                    // its timeout.
                    running.decrementAndGet();
                }
            });
        });
    }

    /** Runs the main looper until every task started so far has run on its thread and reported back. */
    protected static void finishTasks() throws InterruptedException {
        // The wait gives up after 10 s without failing. A stuck task shows up later as a failed
        // assertion.
        long end = System.currentTimeMillis() + 10000;
        do {
            while (running.get() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            // Idling runs the posted progress and result callbacks. These may start new tasks, so
            // the count is checked again.
            shadowOf(Looper.getMainLooper()).idle();
        } while (running.get() > 0 && System.currentTimeMillis() < end);
    }
}
