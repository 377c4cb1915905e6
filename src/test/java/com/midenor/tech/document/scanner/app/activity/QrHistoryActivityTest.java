/*
 * Robolectric tests of the history screen. They seed the stored JSON through SharedPrefs, build
 * the activity and read the rendered rows. They check that an empty store gives the "No Search
 * Found" toast, that entries appear newest first, that tapping a row opens the result screen with
 * that entry, and that delete removes the row and rewrites storage oldest first.
 */
package com.midenor.tech.document.scanner.app.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midenor.tech.R;
import com.midenor.tech.document.scanner.app.sharedPrefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QrHistoryActivityTest {
    /**
     * Three entries stored oldest first: first, second, third.
     */
    private static final String STORED = "{\"historyList\":[{\"history\":\"first\"},{\"history\":\"second\"},{\"history\":\"third\"}]}";

    private static RecyclerView openHistory() {
        // Written before the activity is built, so the screen finds it when it starts.
        new SharedPrefs(RuntimeEnvironment.getApplication()).setSerializableObject(STORED);
        return Robolectric.buildActivity(QrHistoryActivity.class).setup().get().findViewById(R.id.recycler_view);
    }

    private static List<String> rows(RecyclerView list) {
        // Lets posted layout and adapter updates run first; getChildAt sees only laid-out rows, in
        // screen order.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.historyTv)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsStoredHistoryNewestFirstOrSaysNoneFound() {
        // Nothing is stored yet in this test, so the screen toasts instead of listing.
        Robolectric.buildActivity(QrHistoryActivity.class).setup();
        assertEquals("No Search Found", ShadowToast.getTextOfLatestToast());

        assertEquals(Arrays.asList("third", "second", "first"), rows(openHistory()));
    }

    @Test
    public void tapOpensResultScreenWithTheEntry() {
        RecyclerView list = openHistory();
        // Child 1 is the middle row, "second", because the list is shown reversed.
        list.getChildAt(1).performClick();
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QRCodeResultActivity screen = Robolectric.buildActivity(QRCodeResultActivity.class, result).setup().get();
        assertEquals("second", ((TextView) screen.findViewById(R.id.resultTv)).getText().toString());
    }

    @Test
    public void deleteRemovesTheRowAndStoresTheOthersInOrder() {
        RecyclerView list = openHistory();
        // Deleting the middle row leaves display order third, first, while storage keeps oldest
        // first: first, third.
        list.getChildAt(1).findViewById(R.id.deleteBtn).performClick();
        assertEquals(Arrays.asList("third", "first"), rows(list));
        assertEquals("{\"historyList\":[{\"history\":\"first\"},{\"history\":\"third\"}]}",
                new SharedPrefs(RuntimeEnvironment.getApplication()).getSerializableObject());
    }
}
