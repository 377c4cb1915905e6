/*
 * Shows the splash layout while the Mobile Ads SDK initializes, then after a delay opens
 * MainActivity when camera permission is granted, or PermissionActivity otherwise. The delay is
 * 3500 ms when online and 1800 ms when offline. Back cancels the pending jump.
 */
package com.midenor.tech.document.scanner.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.midenor.tech.R;
import com.midenor.tech.document.scanner.app.Utility.ConnectionDetector;

public class SplashScreenActivity extends BaseActivity {
    Handler mHandler;
    Runnable mRunable;
    /**
     * Cleared by onBackPressed, so the runnable does nothing even if it is already running.
     */
    boolean isMoveToNext = true;
    boolean isAdLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        setContentView(R.layout.activity_splash);
        mHandler = new Handler();
        mRunable = new Runnable() {
            @Override
            public void run() {
                if (isMoveToNext) {
                    if (hasCameraPermissions()) {
                        startActivity(new Intent(getBaseContext(), MainActivity.class));
                    } else {
                        startActivity(new Intent(getBaseContext(), PermissionActivity.class));
                    }
                    // Finishing keeps the splash out of the back stack of the next screen.
                    finish();
                }
            }
        };
        if (ConnectionDetector.isConnectingToInternet(SplashScreenActivity.this)) {
            mHandler.postDelayed(mRunable, 3500);
        } else {
            mHandler.postDelayed(mRunable, 1800);
        }
    }

    @Override
    public void onBackPressed() {
        isMoveToNext = false;
        // Removing the callback drops the delayed post if it has not run yet.
        mHandler.removeCallbacks(mRunable);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // When isAdLoad is true, returning to this screen goes straight to MainActivity.
        if (isAdLoad) {
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            finish();
        }
        super.onResume();
    }
}
