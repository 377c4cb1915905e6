/*
 * Asks for the camera permission when the allow button is tapped. Once the system reports back
 * with the camera granted, it opens the home screen and closes itself.
 */
package com.midenor.tech.document.scanner.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.midenor.tech.R;

public class PermissionActivity extends BaseActivity {
    private static final int CAMERA_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.allowBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant is checked again through hasCameraPermissions, not read from grantResults; on
        // refusal nothing happens and the screen stays, so the user can tap again.
        if (requestCode == CAMERA_REQUEST && hasCameraPermissions()) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing drops this screen from the back stack, so Back from home does not return
            // here.
            finish();
        }
    }
}
