/*
 * Lists the stored scan history newest first and lets the user open or delete entries. The history
 * is JSON in SharedPrefs, read into a HistoryDataHelper. allFilesList is that helper's own
 * historyList, cast rather than copied, so reversing it for display also reverses the helper's
 * data. That is why a deletion reverses the list back before serializing and rewriting the JSON.
 * Tapping an entry opens QRCodeResultActivity with its text.
 */
package com.midenor.tech.document.scanner.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.midenor.tech.R;
import com.midenor.tech.document.scanner.app.Utility.Utility;
import com.midenor.tech.document.scanner.app.adapter.HistoryRecyclerViewAdapter;
import com.midenor.tech.document.scanner.app.adapter.onHistoryRecyclerViewItemClick;
import com.midenor.tech.document.scanner.app.model.HistoryDataHelper;
import com.midenor.tech.document.scanner.app.model.ModelHistory;
import com.midenor.tech.document.scanner.app.sharedPrefs.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;

public class QrHistoryActivity extends AppCompatActivity implements onHistoryRecyclerViewItemClick {
    HistoryRecyclerViewAdapter adapter;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    /**
     * After fillData this is the same list object as historyDataHelper.historyList, held in
     * newest-first order.
     */
    ArrayList<ModelHistory> allFilesList = new ArrayList<>();
    HistoryDataHelper historyDataHelper;
    SharedPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_history);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView mTitleTextView = findViewById(R.id.toolBarTitle);
        mTitleTextView.setText("Scan History");

        mRecyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progrssBar);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(QrHistoryActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        prefs = new SharedPrefs(this);
        Gson gson = new Gson();
        String json = prefs.getSerializableObject();
        // An empty stored string means no history has been saved yet, so a fresh helper comes from
        // initData instead of Gson.
        if (json.isEmpty()) {
            historyDataHelper = HistoryDataHelper.initData();
        } else {
            historyDataHelper = gson.fromJson(json, HistoryDataHelper.class);
        }
        bannerAdWork();

        fillData();
    }

    private void fillData() {
        // Stored order [a, b, c] becomes [c, b, a] here, and because the list is shared, the
        // helper now holds [c, b, a] as well.
        allFilesList = (ArrayList<ModelHistory>) historyDataHelper.historyList;
        // A null list leaves the progress bar visible and the recycler empty.
        if (allFilesList != null) {
            Collections.reverse(allFilesList);
            findViewById(R.id.progrssBar).setVisibility(View.GONE);
            if (allFilesList.size() > 0) {
                adapter = new HistoryRecyclerViewAdapter(this, allFilesList);
                mRecyclerView.setAdapter(adapter);
                progressBar.setVisibility(View.GONE);
                adapter.setOnRecyclerViewItemClick(this);
            } else {
                findViewById(R.id.progrssBar).setVisibility(View.GONE);
                Utility.Toast(QrHistoryActivity.this, "No Search Found");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(Object obj) {
        ModelHistory modelHistory = (ModelHistory) obj;
        Intent i = new Intent(this, QRCodeResultActivity.class);
        // The entry's text goes to the result screen as the "qrContent" extra.
        i.putExtra("qrContent", modelHistory.getHistory());
        startActivity(i);
    }

    @Override
    public void onMenuItemClick(int position, ModelHistory item, View view) {
        // The entry is removed from both the activity list and the adapter's list; remove(Object)
        // uses equals and changes nothing when the item is absent.
        allFilesList.remove(item);
        adapter.mRecyclerViewItems.remove(item);
        adapter.notifyDataSetChanged();
        Gson gson = new Gson();
        // Store the whole helper in its original order, as onCreate reads it back
        Collections.reverse(allFilesList);
        String json = gson.toJson(historyDataHelper);
        // Restores newest-first order after serializing, so the display list and later deletions
        // keep working on the reversed view.
        Collections.reverse(allFilesList);
        prefs.setSerializableObject(json);
    }

    private void bannerAdWork() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
