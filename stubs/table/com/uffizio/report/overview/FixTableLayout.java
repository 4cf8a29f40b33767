package com.uffizio.report.overview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Working replacement for the outside report-table library's table view, which can't be had: a
 * header row above rows that scroll up and down, the whole scrolling sideways when the columns are
 * wider than the screen. ReportTableAdapter fills both.
 */
public class FixTableLayout extends HorizontalScrollView {

    private final LinearLayout header;
    private final LinearLayout rows;

    public FixTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new LinearLayout(context);
        header.setBackgroundColor(0xFF1B9FCF);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(rows);
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        table.addView(header);
        table.addView(scrollView);
        addView(table);
    }

    public LinearLayout getHeader() {
        return header;
    }

    public LinearLayout getRows() {
        return rows;
    }
}
