/*
 * Row callbacks: a row tap passes its entry; a delete tap passes position, entry and the tapped
 * view.
 */
package com.midenor.tech.document.scanner.app.adapter;

import android.view.View;

import com.midenor.tech.document.scanner.app.model.ModelHistory;

public interface onHistoryRecyclerViewItemClick {
    void onItemClick(Object obj);

    void onMenuItemClick(int position, ModelHistory item, View view);
}
