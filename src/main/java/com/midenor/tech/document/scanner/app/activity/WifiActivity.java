/*
 * Builds a Wi-Fi network QR payload of the form "WIFI:S:<name>;T:<type>;P:<password>;;" from a
 * form and passes it to QrCodeGenerateActivity with the action "Wifi". The spinner position picks
 * the security type and hides the password field for "-". The check menu item validates the input.
 * A name is always required. WPA/WPA2 needs a trimmed password of at least 8 characters, and WEP
 * needs a non-blank one. No security gives T:nopass with an empty password.
 */
package com.midenor.tech.document.scanner.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.midenor.tech.R;
import com.midenor.tech.document.scanner.app.Utility.Utility;

public class WifiActivity extends AppCompatActivity implements View.OnClickListener {
    EditText networkNameET, passwordEt;
    Spinner dropdown;
    /**
     * The code below relies on these positions: 0 is WPA/WPA2, 1 is WEP and 2 means no password.
     */
    String[] items = new String[]{"WPA/WPA2", "WEP", "-"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_wifi);
        networkNameET = findViewById(R.id.networkNameET);
        passwordEt = findViewById(R.id.passwordEt);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dropdown = findViewById(R.id.spinner1);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        dropdown.setAdapter(adapter);
        dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Hiding the field keeps its text, but position 2 never reads it when building the
                // payload.
                if (position == 2) {
                    passwordEt.setVisibility(View.GONE);
                } else {
                    passwordEt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_check, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        else if (id == R.id.nav_check) {
            if (!networkNameET.getText().toString().isEmpty()) {
                // The T: field takes the type token, so "WPA/WPA2" goes in as "WPA". For example, a
                // network "Home" with password "secret12" gives "WIFI:S:Home;T:WPA;P:secret12;;".
                String encryption = items[dropdown.getSelectedItemPosition()].replace("/WPA2", "");
                if (dropdown.getSelectedItemPosition() == 0) {
                    // The length counts the trimmed password, as the payload uses it.
                    if (!passwordEt.getText().toString().isEmpty() && passwordEt.getText().toString().trim().length() >= 8){
                        String wiFiCode = "WIFI:S:" + escape(networkNameET.getText().toString().trim()) + ";T:" + encryption + ";P:" + escape(passwordEt.getText().toString().trim()) + ";;";
                        launchActivity(wiFiCode);
                    } else {
                        Utility.Toast(WifiActivity.this, "The encryption method WPA/WPA2 require a password with at least 8 characters.");
                    }
                } else {
                    if (dropdown.getSelectedItemPosition() == 1) {
                        // WEP has no length rule; the password only has to be non-blank after
                        // trimming.
                        if (passwordEt.getText().toString().trim().isEmpty()) {
                            Utility.Toast(WifiActivity.this, "Password cannot be empty");
                        } else {
                            String wiFiCode = "WIFI:S:" + escape(networkNameET.getText().toString().trim()) + ";T:" + encryption + ";P:" + escape(passwordEt.getText().toString().trim()) + ";;";
                            launchActivity(wiFiCode);
                        }
                    } else {
                        // The password field is ignored and the type is the literal "nopass", for
                        // example "WIFI:S:Cafe;T:nopass;P:;;".
                        String wiFiCode = "WIFI:S:" + escape(networkNameET.getText().toString().trim()) + ";T:nopass;P:;;";
                        launchActivity(wiFiCode);
                    }
                }
            } else {
                Utility.Toast(WifiActivity.this, "Enter name first");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each backslash, semicolon, comma, colon or double quote is captured and given a literal
     * backslash before it. For example, "a;b" becomes "a\;b", so these characters in a name or
     * password cannot end a payload field early.
     */
    static String escape(String text) {
        return text.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }

    void launchActivity(String wiFiCode) {
        // The "Wifi" action becomes the title on the next screen, and the payload becomes its data
        // and the encoded text.
        Intent intent = new Intent(WifiActivity.this, QrCodeGenerateActivity.class);
        intent.putExtra("action", "Wifi");
        intent.putExtra("data", wiFiCode);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
