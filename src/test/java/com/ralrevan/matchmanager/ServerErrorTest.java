/*
 * Takes the server's race and config files away for one run. It then checks that HomeActivity's
 * load ends in an alert starting with the server's error text, and that the privacy notice then
 * shows no toast.
 */
package com.ralrevan.matchmanager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.ralrevan.matchmanager.ui.activity.HomeActivity;
import com.ralrevan.matchmanager.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** With its data files gone the server answers every list and config request with an errcode. */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest extends ServerTestBase {

    @Test
    public void errcodeAnswers() throws Exception {
        // Renaming the files inside the shared copy of the data folder makes the server answer
        // with an errcode.
        Files.move(data.resolve("races.json"), data.resolve("races.off"));
        Files.move(data.resolve("config.json"), data.resolve("config.off"));
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            finishTasks();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(alert.isShowing());
            assertTrue(shadowOf(alert).getMessage().toString().startsWith("data unavailable"));

            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            start.findViewById(R.id.textViewNotice).performClick();
            finishTasks();
            // With no config answer, tapping the notice must show no toast at all.
            assertNull(ShadowToast.getLatestToast());
        } finally {
            // The server and its data folder are shared by every test class in the JVM, so the
            // files are always restored here.
            Files.move(data.resolve("races.off"), data.resolve("races.json"));
            Files.move(data.resolve("config.off"), data.resolve("config.json"));
        }
    }
}
