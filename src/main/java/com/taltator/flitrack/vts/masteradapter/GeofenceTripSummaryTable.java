/*
 * Displays geofence trip summary rows in a report table and turns one cell of each bound row into
 * a tappable icon. The constructor registers a row-bind listener with the base adapter. Each time
 * a row is bound, the listener puts a fixed drawable in the cell at index 14. It also attaches a
 * click handler that passes the row position and item to whatever callback is set at tap time.
 * Because of that lookup, setActionCallback works whether it is called before or after rows are
 * bound.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.uffizio.report.overview.FixTableLayout;
import com.uffizio.report.overview.adapter.ReportTableAdapter;
import com.uffizio.report.overview.model.TitleItem;
import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.models.GeofenceTripSummaryModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GeofenceTripSummaryTable extends ReportTableAdapter<GeofenceTripSummaryModel> {

    /**
     * Stored with wildcard bounds so a broader function can be passed in; the getter casts it back
     * to the exact types.
     */
    private Function2<? super Integer, ? super GeofenceTripSummaryModel, Unit> actionCallback;

    public GeofenceTripSummaryTable(FixTableLayout fixTableLayout, ArrayList<TitleItem> titles, ArrayList<TitleItem> bottom, String cornerTitle) {
        super(fixTableLayout, titles, bottom, cornerTitle);

        setOnRowBindListener((position, textViews, imageViews) -> {
            final GeofenceTripSummaryModel geofenceTripSummaryModel = getItem(position);
            TextView textView = textViews.get(14);
            ImageView imageView = imageViews.get(14);
            setIcon(R.drawable.ic_playback_black, imageView, textView);
            imageView.setOnClickListener(view -> {
                // Read on every click rather than captured at bind time; while it is null, a tap
                // does nothing.
                Function2<Integer, GeofenceTripSummaryModel, Unit> actionCallback = getActionCallback();
                if (actionCallback != null) {
                    actionCallback.invoke(position, geofenceTripSummaryModel);
                }
            });
            return Unit.INSTANCE;
        });
    }

    public final void setActionCallback(Function2<? super Integer, ? super GeofenceTripSummaryModel, Unit> actionCallback) {
        this.actionCallback = actionCallback;
    }

    @SuppressWarnings("unchecked")
    public final Function2<Integer, GeofenceTripSummaryModel, Unit> getActionCallback() {
        return (Function2<Integer, GeofenceTripSummaryModel, Unit>) this.actionCallback;
    }
}
