package com.uffizio.report.overview.model;

/**
 * Working replacement for the outside report-table library's column title, which can't be had:
 * the text of one column header.
 */
public class TitleItem {

    private final String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
