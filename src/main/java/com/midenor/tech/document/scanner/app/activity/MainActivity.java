/*
 * Home screen with two buttons: the Wi-Fi button opens the Wi-Fi form and the history button opens
 * the saved QR history.
 */
package com.midenor.tech.document.scanner.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.midenor.tech.R;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.wifiBtn).setOnClickListener(this);
        findViewById(R.id.historyBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that isn't the Wi-Fi button opens history, so a third view registered with
        // this listener would land there too.
        if (v.getId() == R.id.wifiBtn) {
            startActivity(new Intent(this, WifiActivity.class));
        } else {
            startActivity(new Intent(this, QrHistoryActivity.class));
        }
    }
}
