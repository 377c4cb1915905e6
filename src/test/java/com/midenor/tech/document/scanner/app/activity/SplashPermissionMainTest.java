/*
 * Robolectric tests of the entry flow: splash, permission screen and home screen. The splash runs
 * on the paused main looper and is checked one millisecond before and at its wait, 3500 ms online
 * and 1800 ms with no active network, to see which screen it starts and that Back cancels it. The
 * permission screen is answered through the shadow's recorded request, and the home buttons are
 * checked for their targets.
 */
package com.midenor.tech.document.scanner.app.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.midenor.tech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashPermissionMainTest {

    private static String started(Activity activity) {
        // getNextStartedActivity pops the oldest recorded intent, so each call reads a different
        // start; with none left it returns null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static SplashScreenActivity splashWaiting(long millis) {
        // Time is read before setup so the wait counts from creation; idling to millis minus one
        // must start nothing, and the last millisecond must start the next screen, pinning the
        // delay exactly.
        long start = SystemClock.uptimeMillis();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(start + millis - 1 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        return splash;
    }

    @Test
    public void splashOpensPermissionScreenWithoutCameraAndMainScreenWithIt() {
        // The camera is not granted at first, so the splash starts the permission screen and
        // finishes itself.
        SplashScreenActivity splash = splashWaiting(3500);
        assertEquals(PermissionActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // After granting, a fresh splash with the same wait goes straight to home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(MainActivity.class.getName(), started(splashWaiting(3500)));
    }

    @Test
    public void splashWaitsLessOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // Null active network info is what ConnectionDetector reports as offline, and the expected
        // wait drops to 1800 ms.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(PermissionActivity.class.getName(), started(splashWaiting(1800)));
    }

    @Test
    public void backDuringTheSplashWaitOpensNothing() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Back right after setup, then five seconds of idling, past both waits: no screen may
        // start.
        splash.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static void answerCameraRequest(PermissionActivity screen, int result) {
        screen.findViewById(R.id.allowBtn).performClick();
        // Popping it leaves later checks to see only the app's own starts.
        shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The result is delivered by hand with the recorded request code, as the system would
        // after the dialog.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void cameraGrantOpensMainScreenAndRefusalStays() {
        PermissionActivity refused = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        answerCameraRequest(refused, PackageManager.PERMISSION_DENIED);
        // A refusal must start nothing and leave the screen open.
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertFalse(refused.isFinishing());

        PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Granted in the shadow before the result arrives, because the activity checks the actual
        // grant state, not the result array.
        shadowOf(granted.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerCameraRequest(granted, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), started(granted));
        assertTrue(granted.isFinishing());
    }

    @Test
    public void mainScreenButtonsOpenWifiFormAndHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click is checked right away, since started pops one intent at a time in order.
        main.findViewById(R.id.wifiBtn).performClick();
        assertEquals(WifiActivity.class.getName(), started(main));
        main.findViewById(R.id.historyBtn).performClick();
        assertEquals(QrHistoryActivity.class.getName(), started(main));
    }
}
