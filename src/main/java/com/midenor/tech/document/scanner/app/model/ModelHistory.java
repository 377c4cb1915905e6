/*
 * One saved entry; its only field has no setter and is filled by JSON deserialization.
 */
package com.midenor.tech.document.scanner.app.model;

public class ModelHistory {
    private String history;

    public String getHistory() {
        return history;
    }
}
