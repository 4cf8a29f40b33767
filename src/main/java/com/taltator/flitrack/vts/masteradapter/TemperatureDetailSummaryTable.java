/*
 * Shows temperature detail rows in a report table and replaces two status cells of each row with
 * icons. One StatusIconHelper is built from the table layout's context. For each bound row, the
 * listener asks the helper for an icon keyed by "ac" with the row's AC status, and one keyed by
 * "ignition" with its ignition status. Those icons go into the cells at indexes 2 and 3.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.uffizio.report.overview.FixTableLayout;
import com.uffizio.report.overview.adapter.ReportTableAdapter;
import com.uffizio.report.overview.model.TitleItem;
import com.taltator.flitrack.vts.extra.StatusIconHelper;
import com.taltator.flitrack.vts.models.TemperatureDetailSummaryItem;

import java.util.ArrayList;

import kotlin.Unit;

public final class TemperatureDetailSummaryTable extends ReportTableAdapter<TemperatureDetailSummaryItem> {

    private final StatusIconHelper statusIconHelper;

    public TemperatureDetailSummaryTable(FixTableLayout fixTableLayout, ArrayList<TitleItem> titles, ArrayList<TitleItem> bottom, String cornerTitle) {
        super(fixTableLayout, titles, bottom, cornerTitle);
        this.statusIconHelper = new StatusIconHelper(fixTableLayout.getContext());

        // Runs for each bound row; returning Unit.INSTANCE satisfies the Kotlin function type the
        // adapter expects.
        setOnRowBindListener((position, textViews, imageViews) -> {
            TemperatureDetailSummaryItem temperatureDetailSummaryItem = getItem(position);

            TextView acTextView = textViews.get(2);
            TextView ignitionTextView = textViews.get(3);

            ImageView acImageView = imageViews.get(2);
            ImageView ignitionImageView = imageViews.get(3);

            setIcon(statusIconHelper.getStatusIcon("ac", temperatureDetailSummaryItem.getAcStatus()), acImageView, acTextView);

            setIcon(statusIconHelper.getStatusIcon("ignition", temperatureDetailSummaryItem.getIgnitionStatus()), ignitionImageView, ignitionTextView);

            return Unit.INSTANCE;
        });

    }
}
