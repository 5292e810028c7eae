/*
 * Covers StartActivity. Launched normally, one tap vibrates, shows a progress dialog, starts
 * HomeActivity and finishes. Extras can hide the logo and skip HomeActivity. The privacy notice
 * shows text fetched from the server. Permission answers send the user to the app's settings page.
 */
package com.ralrevan.matchmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.ralrevan.matchmanager.ui.activity.HomeActivity;
import com.ralrevan.matchmanager.ui.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends ServerTestBase {

    @Test
    public void launcherStartsHomeOnOneTap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartActivity start = (StartActivity) start(launcherIntent());
        assertEquals(View.VISIBLE, start.findViewById(R.id.app_logo).getVisibility());
        // After a normal launch the start screen is ready to move on at once.
        assertTrue(start.canJump);

        start.findViewById(R.id.btn_next).performClick();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The tap vibrates for 300 ms, and the progress dialog stays up while the activity
        // finishes.
        assertEquals(300, shadowOf(context.getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(start.isFinishing());
        // Following the intent as the system would shows FirstFragment in the home container.
        HomeActivity home = (HomeActivity) start(next);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof FirstFragment);
    }

    @Test
    public void extrasHideLogoAndSkipHome() {
        // Both extras are false: no logo, and no HomeActivity after the tap.
        Intent intent = new Intent().putExtra("need_logo", false).putExtra("need_start_demo_list", false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        assertEquals(View.GONE, start.findViewById(R.id.app_logo).getVisibility());
        // BACK is consumed here, so the activity keeps running.
        assertTrue(start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(start.isFinishing());

        start.findViewById(R.id.btn_next).performClick();

        // The tap finishes the activity without starting any other.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(start.isFinishing());
    }

    @Test
    public void privacyNoticeShowsServerText() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.textViewNotice).performClick();
        finishTasks();
        // The toast text comes from the server's config file, reached through the JVM proxy that
        // ServerTestBase sets.
        assertEquals("本应用仅展示公开的赛事信息，不收集任何个人信息。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPermissionSendsToSettings() {
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        // Each pair is a request code and the answer for it. A denied answer to 1024 and a granted
        // answer to 7 are both expected to open this app's settings page, finish, and show the
        // missing-permission toast.
        int[][] cases = {{1024, PackageManager.PERMISSION_DENIED}, {7, PackageManager.PERMISSION_GRANTED}};
        for (int[] c : cases) {
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            start.onRequestPermissionsResult(c[0], permissions, new int[]{c[1]});
            Intent settings = shadowOf(start).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:" + start.getPackageName(), settings.getDataString());
            assertTrue(start.isFinishing());
            assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("应用缺少必要的权限"));
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A granted answer to request code 1024 starts nothing and keeps the activity open.
        start.onRequestPermissionsResult(1024, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }
}
