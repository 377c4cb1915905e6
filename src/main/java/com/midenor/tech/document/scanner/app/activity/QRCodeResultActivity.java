/*
 * Displays the text passed in the "qrContent" extra; a tapped history entry reaches this screen
 * that way, as the tests show.
 */
package com.midenor.tech.document.scanner.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midenor.tech.R;

public class QRCodeResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_result);
        TextView resultTv = findViewById(R.id.resultTv);
        // A missing extra yields null, which a TextView shows as empty text.
        resultTv.setText(getIntent().getStringExtra("qrContent"));
    }
}
