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

/**
 * Report table that replaces the text of columns 2 and 3 with status icons for AC and ignition.
 */
public final class TemperatureDetailSummaryTable extends ReportTableAdapter<TemperatureDetailSummaryItem> {

    private final StatusIconHelper statusFormatter;

    public TemperatureDetailSummaryTable(FixTableLayout fixTableLayout, ArrayList<TitleItem> mTitles, ArrayList<TitleItem> mBottom, String cornerTitle) {
        super(fixTableLayout, mTitles, mBottom, cornerTitle);
        // The icon helper needs a context, taken from the table layout it draws into.
        this.statusFormatter = new StatusIconHelper(fixTableLayout.getContext());

        setOnRowBindListener((position, textViews, imageViews) -> {
            TemperatureDetailSummaryItem temperatureDetailSummaryItem = getItem(position);

            TextView acTextView = textViews.get(2);
            TextView ignitionTextView = textViews.get(3);

            ImageView acImageView = imageViews.get(2);
            ImageView ignitionImageView = imageViews.get(3);

            // The first argument selects which icon set the helper uses; the status value picks
            // the icon within it.
            int bindStatusIcon = statusFormatter.getStatusIcon("ac", temperatureDetailSummaryItem.getAcStatus());
            setIcon(bindStatusIcon, acImageView, acTextView);

            int bindStatusIcon2 = statusFormatter.getStatusIcon("ignition", temperatureDetailSummaryItem.getIgnitionStatus());
            setIcon(bindStatusIcon2, ignitionImageView, ignitionTextView);

            return Unit.INSTANCE;
        });

    }
}
