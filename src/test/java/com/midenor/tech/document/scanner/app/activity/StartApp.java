/*
 * Has no assertions and only prints to standard output, so it fails only if a step throws, for
 * example when the splash has started nothing after four seconds.
 */
package com.midenor.tech.document.scanner.app.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start: launches the launcher screen, lets its wait pass and prints each screen reached. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        print(splash, splash.getWindow().getDecorView());
        // Four seconds runs past the 3500 ms online wait pinned in the other tests.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started class is loaded by name and built with that same intent, so its extras
        // arrive as in a real start.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print(screen, screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first; only the root call, where screen is non-null, prints the
     * activity name, and each shown, non-empty TextView prints indented.
     */
    private static void print(Object screen, View view) {
        if (screen != null) {
            System.out.println(screen.getClass().getSimpleName());
        }
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(null, ((ViewGroup) view).getChildAt(i));
        }
    }
}
