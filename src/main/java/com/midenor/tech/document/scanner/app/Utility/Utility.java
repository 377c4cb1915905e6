/*
 * Wraps Android's short-duration toast so a caller shows a message in one call.
 */
package com.midenor.tech.document.scanner.app.Utility;

import android.content.Context;

public class Utility {

    public static void Toast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
