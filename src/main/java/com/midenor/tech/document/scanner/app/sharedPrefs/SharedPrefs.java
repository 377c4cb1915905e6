/*
 * Reads and writes the history JSON as one string under key "history" in the private "prefs" file.
 */
package com.midenor.tech.document.scanner.app.sharedPrefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static final String KEY_HISTORY = "history";
    private final SharedPreferences preferences;

    public SharedPrefs(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public String getSerializableObject() {
        // Gives an empty string, not null, when nothing has been stored yet.
        return preferences.getString(KEY_HISTORY, "");
    }

    public void setSerializableObject(String json) {
        // apply writes to disk in the background, but later reads see the new value at once.
        preferences.edit().putString(KEY_HISTORY, json).apply();
    }
}
