/*
 * Runs the app's start in one JUnit method. Whichever activity the launcher started is built by
 * the class name in its intent. On the home screen it waits for the terminal markers and reports
 * the map as loaded before reading the screen. Visible texts are then printed with printTexts,
 * which walks the view tree depth first, followed by each marker. The decor view is drawn into a
 * bitmap and written as a PNG.
 */
package com.wang.umbrella;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.wang.umbrella.ui.LauncherActivity;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.ui.home.HomeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README), not a test: runs the app in its host, Robolectric. The stub backend is
 * started, LauncherActivity is launched by the launcher intent, the splash runs, coarse location
 * is granted as a user would, and the screen it lands on is printed and saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Advances the main looper's clock 1200ms and runs the tasks that fall due, so delayed
        // work posted by the launcher gets its turn.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        // answer looks up the RxPermissions fragment, so the permission request must already have
        // been made during the idle time above.
        ScreenTest.answer(launcher, android.Manifest.permission.ACCESS_COARSE_LOCATION, true);
        // Runs what the granted permission set off, including the startActivity read next.
        ShadowLooper.idleMainLooper();
        Intent next = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        // This needs the launcher to have started an activity with an explicit component, as
        // getNextStartedActivity and getComponent are used without checks.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        if (screen instanceof HomeActivity) {
            // the terminals arrive, then the renderer's call that the map is loaded
            StubBackend.waitFor("terminals", () -> !HomeTest.terminals((HomeActivity) screen).isEmpty());
            ((HomeActivity) screen).onMapLoaded();
            // Runs the work onMapLoaded posted before the screen's texts and markers are read.
            ShadowLooper.idleMainLooper();
        }
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        if (screen instanceof HomeActivity) {
            for (Marker marker : HomeTest.terminals((HomeActivity) screen)) {
                System.out.println("  terminal on the map: " + marker.getTitle() + " " + marker.getSnippet() + " " + marker.getPosition());
            }
        }
        View root = screen.getWindow().getDecorView();
        // Relies on setup() having laid out the decor view; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream creates no
        // directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so none of its texts are printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
