/*
 * Shows a QR code built from the "data" intent extra, with the "action" extra as its title, and
 * lets the menu save it as a PNG under DCIM/QR_CODE or share it. Saving and sharing both go
 * through finalUri. Share saves first when finalUri is null, and saveImage calls back into
 * shareQRCode once isShare is set. A successful write is therefore reused by later shares, while a
 * failed write clears finalUri so the next attempt writes again. Android Q and later insert the
 * image through MediaStore; older versions write a file and expose it through a FileProvider
 * content URI.
 */
package com.midenor.tech.document.scanner.app.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.midenor.tech.R;
import com.midenor.tech.document.scanner.app.Utility.Utility;
import com.midenor.tech.document.scanner.app.Utility.qrgenearator.QRGEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QrCodeGenerateActivity extends AppCompatActivity {
    /**
     * Filled from the "action" and "data" extras in onCreate; data is the exact text encoded into
     * the QR image.
     */
    String action = "", data = "";
    TextView titleTv, subtitleTv;
    ImageView qrImageView;
    Bitmap qrCodeBitmap;
    /**
     * Content URI of the saved PNG; a non-null value makes saveQRCode report "Already Saved" and
     * lets shareQRCode send the file without writing it again.
     */
    Uri finalUri;
    boolean saved;
    /**
     * Set by shareQRCode; saveImage checks it after writing to choose between opening the share
     * chooser and showing the "QR Saved" toast.
     */
    boolean isShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_generate);

        titleTv = findViewById(R.id.titleTv);
        subtitleTv = findViewById(R.id.subtitleTv);
        qrImageView = findViewById(R.id.qrImageView);
        if (getIntent() != null) {
            action = getIntent().getStringExtra("action");
            data = getIntent().getStringExtra("data");
        }
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (action.equals("website")) {
        } else if (action.equals("text")) {
        } else if (action.equals("email")) {
        }
        titleTv.setText(action);
        subtitleTv.setText(data);
        // Runs after the views are bound because it puts the bitmap straight into qrImageView.
        generateQRCode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qr_code, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        else if (id == R.id.nav_generate_png) {
            saveQRCode();
        }
        else if (id == R.id.nav_share) {
            shareQRCode();
        }
        return super.onOptionsItemSelected(item);
    }

    private void generateQRCode() {
        try {
            // The whole data string is encoded as given, with 500 passed as the size; any
            // exception leaves qrCodeBitmap null and the image view empty.
            QRGEncoder qrgEncoder = new QRGEncoder(data, null, "TEXT_TYPE", 500);
            qrCodeBitmap = qrgEncoder.getBitmap();
            qrImageView.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareQRCode() {
        // Set before the null check so that, when a save is needed first, saveImage chains back
        // here instead of only toasting.
        isShare = true;
        // With no saved URI, saveQRCode writes the image and saveImage re-enters this method with
        // finalUri now set, which opens the chooser; if the write throws IOException, finalUri is
        // cleared and no chooser appears.
        if (finalUri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, finalUri);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } else {
            saveQRCode();
        }
    }

    private void saveQRCode() {
        if (finalUri == null) {
            saveImage();
        } else {
            Utility.Toast(QrCodeGenerateActivity.this, "Already Saved");
        }
    }

    private void saveImage() {
        try {
            String fname, title;
            title = "QR_CODE";
            // For example "QR_CODE_1700000000000.png"; this name is only used by the pre-Q file
            // branch.
            fname = title + "_" + System.currentTimeMillis() + ".png";
            OutputStream stream = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                // The MediaStore entry gets the title and timestamp without an extension, and the
                // MIME type below tells MediaStore it is a PNG.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title + "_" + System.currentTimeMillis());
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                // Both branches place the image in a QR_CODE folder under DCIM.
                String relativeLocation = Environment.DIRECTORY_DCIM + File.separator + title;
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // Set before writing; the catch below clears it if the write fails.
                finalUri = uri;
                stream = resolver.openOutputStream(uri);
            }
            else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + title;
                File file = new File(imagesDir);
                if (!file.exists()) {
                    file.mkdir();
                }
                File dest = new File(imagesDir, fname);
                stream = new FileOutputStream(dest);
                // The URI uses the authority package name plus ".fileprovider", so apps chosen in
                // the share sheet can read a file path they could not open directly.
                finalUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", dest);
            }
            try {
                // PNG is lossless, so the quality value 100 has no effect; the boolean result is
                // kept in saved.
                saved = qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
            } finally {
                // The finally block closes the stream even when compress or flush throws, and the
                // IOException still reaches the outer catch.
                stream.close();
            }
            if (isShare) {
                shareQRCode();
            } else {
                Utility.Toast(QrCodeGenerateActivity.this, "QR Saved");
            }
        } catch (IOException e) {
            // Clearing the URI lets the next save or share attempt write the image again.
            finalUri = null;
            e.printStackTrace();
        }
    }

}
