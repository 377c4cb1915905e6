/*
 * Root of the history JSON, shaped {"historyList":[...]} as the tests store it; initData gives a
 * holder whose list is empty, not null.
 */
package com.midenor.tech.document.scanner.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan history as stored in prefs with Gson, oldest first.
 */
public class HistoryDataHelper {
    public List<ModelHistory> historyList;

    public static HistoryDataHelper initData() {
        HistoryDataHelper helper = new HistoryDataHelper();
        helper.historyList = new ArrayList<>();
        return helper;
    }
}
