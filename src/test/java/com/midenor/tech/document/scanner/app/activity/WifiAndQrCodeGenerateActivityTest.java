/*
 * Robolectric tests of the Wi-Fi form and the QR screen. submit fills the form, taps the check
 * menu item and returns the intent it started, or null when validation stopped it. qrScreen opens
 * the QR screen with a fixed text payload and captures writes to the first MediaStore image URI in
 * a byte stream. The tests cover the Wi-Fi payload and its escaping, validation toasts, saving the
 * PNG once, and sharing the saved image.
 */
package com.midenor.tech.document.scanner.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midenor.tech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WifiAndQrCodeGenerateActivityTest {
    /**
     * The URI the first MediaStore insert is expected to return, as the share test asserts; writes
     * to it are captured.
     */
    private static final Uri SAVED = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);

    private static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Reads the bitmap back with ZXing's decoder, so the test checks the encoded text rather
        // than exact pixels.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    /**
     * encryption is the spinner index: 0 gives WPA, 1 WEP and 2 nopass, as the expected payloads
     * show.
     */
    private static Intent submit(String name, int encryption, String password) {
        WifiActivity form = Robolectric.buildActivity(WifiActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.networkNameET)).setText(name);
        ((Spinner) form.findViewById(R.id.spinner1)).setSelection(encryption);
        ((EditText) form.findViewById(R.id.passwordEt)).setText(password);
        shadowOf(form).clickMenuItem(R.id.nav_check);
        // Null when the form refused the input and started nothing.
        return shadowOf(form).getNextStartedActivity();
    }

    private static QrCodeGenerateActivity qrScreen(ByteArrayOutputStream png) {
        Intent intent = new Intent().putExtra("action", "Text").putExtra("data", "hello");
        QrCodeGenerateActivity qr = Robolectric.buildActivity(QrCodeGenerateActivity.class, intent).setup().get();
        shadowOf(qr.getContentResolver()).registerOutputStream(SAVED, png);
        return qr;
    }

    @Test
    public void wifiFormOpensQrScreenShowingItsCode() throws Exception {
        String wpa = "WIFI:S:Home;T:WPA;P:secret12;;";
        QrCodeGenerateActivity qr = Robolectric.buildActivity(QrCodeGenerateActivity.class, submit("Home", 0, "secret12")).setup().get();
        assertEquals("Wifi", ((TextView) qr.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(wpa, ((TextView) qr.findViewById(R.id.subtitleTv)).getText().toString());

        // ; : , and backslash are escaped with a backslash in name and password: "Cafe;1" becomes
        // Cafe\;1 and a:b,c\ becomes a\:b\,c\\ (the Java literal doubles each backslash).
        assertEquals("WIFI:S:Cafe\\;1;T:WEP;P:a\\:b\\,c\\\\;;", submit("Cafe;1", 1, "a:b,c\\").getStringExtra("data"));
        // With no encryption the password is dropped and P: is left empty.
        assertEquals("WIFI:S:Open;T:nopass;P:;;", submit("Open", 2, "ignored").getStringExtra("data"));
    }

    @Test
    public void wifiFormRejectsMissingNameOrPassword() {
        assertNull(submit("", 0, "secret12"));
        assertEquals("Enter name first", ShadowToast.getTextOfLatestToast());
        // Seven characters fails the WPA minimum of eight; for WEP only an empty password is
        // tested.
        assertNull(submit("Home", 0, "short12"));
        assertEquals("The encryption method WPA/WPA2 require a password with at least 8 characters.", ShadowToast.getTextOfLatestToast());
        assertNull(submit("Home", 1, ""));
        assertEquals("Password cannot be empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesThePngOnceThroughMediaStore() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        QrCodeGenerateActivity qr = qrScreen(png);
        ShadowContentResolver resolver = shadowOf(qr.getContentResolver());
        shadowOf(qr).clickMenuItem(R.id.nav_generate_png);
        assertEquals("QR Saved", ShadowToast.getTextOfLatestToast());
        // The insert carries a relative path, which MediaStore accepts from Android 10 on.
        assertEquals("DCIM/QR_CODE", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        byte[] bytes = png.toByteArray();
        // A PNG begins with byte 0x89 and then "PNG", so bytes 1 to 3 identify the format.
        assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));
        assertEquals("hello", decode(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));

        // A second save is refused with a toast, so the image is inserted only once.
        shadowOf(qr).clickMenuItem(R.id.nav_generate_png);
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSavesFirstThenSendsTheSavedImage() {
        QrCodeGenerateActivity qr = qrScreen(new ByteArrayOutputStream());
        // Sharing with nothing saved yet saves first, then sends an ACTION_SEND wrapped in a
        // chooser that streams the saved URI.
        shadowOf(qr).clickMenuItem(R.id.nav_share);
        Intent chooser = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SAVED, send.getParcelableExtra(Intent.EXTRA_STREAM));

        qr = qrScreen(new ByteArrayOutputStream());
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Forcing SDK_INT to P, API 28, runs the share on a release before Android 10 with public
        // external storage set; the shared stream must still be a content URI, since file URIs
        // can't leave the app from Android 7 on.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        shadowOf(qr).clickMenuItem(R.id.nav_share);
        send = shadowOf(qr).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
    }
}
