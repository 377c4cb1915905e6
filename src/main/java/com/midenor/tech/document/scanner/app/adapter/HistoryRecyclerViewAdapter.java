/*
 * Binds ModelHistory entries to item_history rows, each showing the entry's text and a delete
 * button. Row taps and delete taps go to one listener set through setOnRecyclerViewItemClick. The
 * list is the caller's own, held by reference in a public field: the caller edits it and notifies
 * the adapter, and the adapter never changes it.
 */
package com.midenor.tech.document.scanner.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midenor.tech.R;
import com.midenor.tech.document.scanner.app.model.ModelHistory;

import java.util.ArrayList;

public class HistoryRecyclerViewAdapter extends RecyclerView.Adapter<HistoryRecyclerViewAdapter.ViewHolder> {
    public ArrayList<ModelHistory> mRecyclerViewItems;
    private final Context context;
    /**
     * Must be set before any row is tapped; a tap with no listener throws NullPointerException.
     */
    private onHistoryRecyclerViewItemClick onRecyclerViewItemClick;

    public HistoryRecyclerViewAdapter(Context context, ArrayList<ModelHistory> items) {
        this.context = context;
        this.mRecyclerViewItems = items;
    }

    public void setOnRecyclerViewItemClick(onHistoryRecyclerViewItemClick onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The entry is captured per binding, so a recycled holder gets fresh listeners that point
        // at its new entry.
        final ModelHistory item = mRecyclerViewItems.get(position);
        holder.historyTv.setText(item.getHistory());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewItemClick.onItemClick(item);
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than the bound position, so the
                // index stays right after earlier deletes; it is NO_POSITION (-1) while the row is
                // being removed.
                onRecyclerViewItemClick.onMenuItemClick(holder.getAdapterPosition(), item, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView historyTv;
        View deleteBtn;

        ViewHolder(View itemView) {
            super(itemView);
            historyTv = itemView.findViewById(R.id.historyTv);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
        }
    }
}
