package com.uffizio.report.overview.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uffizio.report.overview.FixTableLayout;
import com.uffizio.report.overview.model.ReportRow;
import com.uffizio.report.overview.model.TitleItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Working replacement for the outside report-table library's adapter, which can't be had: shows
 * the titles and the rows of T in a FixTableLayout, one cell (a text and a hidden image) per title,
 * the corner title heading the first column; searches and sorts the shown rows and reports header
 * taps, row taps and each bound row's cell views.
 */
public class ReportTableAdapter<T extends ReportRow> {

    public interface SearchableField<T> {
        String get(T item);
    }

    private final FixTableLayout fixTableLayout;
    private final ArrayList<TitleItem> titles;
    private final ArrayList<T> allRows = new ArrayList<>();
    private ArrayList<T> shownRows = new ArrayList<>();
    private SearchableField<T>[] searchFields;
    private int sortColumn = -1;
    private boolean descending;
    private Function3<Integer, TitleItem, View, Unit> onHeaderClickListener;
    private Function2<Integer, T, Unit> onRowClickListener;
    private Function3<Integer, ArrayList<TextView>, ArrayList<ImageView>, Unit> onRowBindListener;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
            ArrayList<T> found = new ArrayList<>();
            for (T row : new ArrayList<>(allRows)) {
                if (text.isEmpty() || matches(row, text)) {
                    found.add(row);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            show((ArrayList<T>) results.values);
        }
    };

    public ReportTableAdapter(FixTableLayout fixTableLayout, ArrayList<TitleItem> titles, ArrayList<TitleItem> bottom, String cornerTitle) {
        this.fixTableLayout = fixTableLayout;
        this.titles = titles;
        for (int column = 0; column < titles.size(); column++) {
            final int index = column;
            TextView title = addCell(fixTableLayout.getHeader(), column == 0 ? cornerTitle : titles.get(column).getTitle(), null);
            title.setTextColor(Color.WHITE);
            title.setOnClickListener(view -> {
                if (onHeaderClickListener != null) {
                    onHeaderClickListener.invoke(index, titles.get(index), view);
                }
            });
        }
    }

    public void setData(ArrayList<T> data) {
        allRows.clear();
        if (data != null) {
            allRows.addAll(data);
        }
        sortColumn = -1;
        show(new ArrayList<>(allRows));
    }

    public void clearData() {
        setData(null);
    }

    /** The row at this position as the table shows it now, after search and sort. */
    public T getItem(int position) {
        return shownRows.get(position);
    }

    public Filter getFilter() {
        return filter;
    }

    public void setSearchFields(SearchableField<T>... searchFields) {
        this.searchFields = searchFields;
    }

    /** Sorts the shown rows; sorting by the same column again reverses the order. */
    public void sortBy(int column, Comparator<T> comparator) {
        descending = column == sortColumn && !descending;
        sortColumn = column;
        shownRows.sort(descending ? comparator.reversed() : comparator);
        show(shownRows);
    }

    public void setOnHeaderClickListener(Function3<Integer, TitleItem, View, Unit> listener) {
        onHeaderClickListener = listener;
    }

    public void setOnRowClickListener(Function2<Integer, T, Unit> listener) {
        onRowClickListener = listener;
    }

    public void setOnRowBindListener(Function3<Integer, ArrayList<TextView>, ArrayList<ImageView>, Unit> listener) {
        onRowBindListener = listener;
    }

    /** Shows the icon in the cell in place of its text. */
    public void setIcon(int drawableRes, ImageView imageView, TextView textView) {
        imageView.setImageResource(drawableRes);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.INVISIBLE);
    }

    private boolean matches(T row, String text) {
        if (searchFields != null) {
            for (SearchableField<T> field : searchFields) {
                String value = field.get(row);
                if (value != null && value.toLowerCase(Locale.ROOT).contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void show(ArrayList<T> rows) {
        shownRows = rows;
        LinearLayout rowsLayout = fixTableLayout.getRows();
        rowsLayout.removeAllViews();
        for (int position = 0; position < rows.size(); position++) {
            final int index = position;
            T item = rows.get(position);
            Object[] cells = item.getCells();
            LinearLayout row = new LinearLayout(rowsLayout.getContext());
            row.setBackgroundColor(position % 2 == 0 ? Color.WHITE : 0xFFEEEEEE);
            ArrayList<TextView> textViews = new ArrayList<>();
            ArrayList<ImageView> imageViews = new ArrayList<>();
            for (int column = 0; column < titles.size(); column++) {
                textViews.add(addCell(row, column < cells.length ? String.valueOf(cells[column]) : "", imageViews));
            }
            row.setOnClickListener(view -> {
                if (onRowClickListener != null) {
                    onRowClickListener.invoke(index, item);
                }
            });
            rowsLayout.addView(row);
            if (onRowBindListener != null) {
                onRowBindListener.invoke(position, textViews, imageViews);
            }
        }
    }

    /** Adds a cell to the row and returns its text; a row's cells also get an image, hidden. */
    private TextView addCell(LinearLayout row, String text, ArrayList<ImageView> imageViews) {
        float density = row.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(row.getContext());
        TextView textView = new TextView(row.getContext());
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setPadding((int) (6 * density), (int) (8 * density), (int) (6 * density), (int) (8 * density));
        cell.addView(textView);
        if (imageViews != null) {
            ImageView imageView = new ImageView(row.getContext());
            imageView.setVisibility(View.GONE);
            cell.addView(imageView, new FrameLayout.LayoutParams((int) (24 * density), (int) (24 * density), Gravity.CENTER));
            imageViews.add(imageView);
        }
        row.addView(cell, new LinearLayout.LayoutParams((int) (120 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
