/*
 * Drives LauncherActivity under Robolectric from the package's launch intent, through its splash
 * delay and its location permission request. launch() builds the screen, runs the main looper past
 * the splash and checks that the system permission screen was started. The tests then answer the
 * request through answer() and assert where the app goes next. Granting opens HomeActivity and
 * finishes the launcher, and refusing leaves it open with an AlertDialog. A launcher destroyed
 * before the splash ends starts nothing, even with the permission already held.
 */
package com.wang.umbrella;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.wang.umbrella.ui.LauncherActivity;
import com.wang.umbrella.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash, the location permission and the way to the home screen. */
public class StartTest extends ScreenTest {
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        // No permission request may be pending yet, because the request is expected only after the
        // splash; a fragment under this tag here would mean it started too early.
        assertNull(launcher.getFragmentManager().findFragmentByTag("RxPermissions"));
        // Advancing the looper 1200 ms runs the splash's delayed step, which the next assertion
        // needs.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        // after the splash the system's permission screen asks the user
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launcher).getNextStartedActivity().getAction());
        return launcher;
    }

    @Test
    public void splashThenGrantedLocationOpensHome() {
        Activity launcher = launch();
        answer(launcher, Manifest.permission.ACCESS_COARSE_LOCATION, true);
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());
    }

    /** Location was granted on an earlier start; the user leaves during the splash. */
    @Test
    public void leavingDuringTheSplashOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The whole lifecycle down to destroy runs before the looper is advanced, so the delayed
        // step must come to nothing once the screen is gone.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void refusedLocationShowsThePermissionDialog() {
        Activity launcher = launch();
        answer(launcher, Manifest.permission.ACCESS_COARSE_LOCATION, false);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
