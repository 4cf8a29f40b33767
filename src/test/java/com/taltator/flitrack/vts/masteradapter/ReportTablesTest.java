/*
 * Checks two report tables drawn into a FixTableLayout built directly on the test application. It
 * checks that status cells show the expected drawable, and that a tap on the playback image
 * reaches the action callback with its row. The helpers walk the layout's views by index: row,
 * then cell, then the cell's child at index 1. In ReportTableAdapter's cells, that child is the
 * image added after the text.
 */
package com.taltator.flitrack.vts.masteradapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.models.GeofenceTripSummaryModel;
import com.taltator.flitrack.vts.models.TemperatureDetailSummaryItem;
import com.uffizio.report.overview.FixTableLayout;
import com.uffizio.report.overview.model.TitleItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportTablesTest {

    private final FixTableLayout layout = new FixTableLayout(RuntimeEnvironment.getApplication(), null);

    /**
     * The tables draw one cell per title. So 15 titles give the geofence table a cell at column
     * 14, and 5 give the temperature table columns 2 and 3.
     */
    private static ArrayList<TitleItem> titles(int count) {
        ArrayList<TitleItem> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            titles.add(new TitleItem("Column " + i));
        }
        return titles;
    }

    private ImageView image(int row, int column) {
        return (ImageView) ((ViewGroup) ((ViewGroup) layout.getRows().getChildAt(row)).getChildAt(column)).getChildAt(1);
    }

    private int icon(int row, int column) {
        // Row images start out GONE, so a visible image shows the table chose an icon before its
        // resource id is compared.
        assertEquals(View.VISIBLE, image(row, column).getVisibility());
        return shadowOf(image(row, column).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void geofenceTableShowsPlaybackAndHandsOnTheTappedRow() {
        GeofenceTripSummaryTable table = new GeofenceTripSummaryTable(layout, titles(15), new ArrayList<>(), "Vehicle");
        GeofenceTripSummaryModel first = new GeofenceTripSummaryModel();
        GeofenceTripSummaryModel second = new GeofenceTripSummaryModel();
        table.setData(new ArrayList<>(asList(first, second)));
        assertEquals(R.drawable.ic_playback_black, icon(0, 14));
        assertEquals(R.drawable.ic_playback_black, icon(1, 14));

        List<Object> tapped = new ArrayList<>();
        // This click comes before any callback is set and must record nothing. Only the later
        // click on row 1 should hand over position 1 and the second model.
        image(1, 14).performClick();
        table.setActionCallback((position, model) -> {
            tapped.add(position);
            tapped.add(model);
            return Unit.INSTANCE;
        });
        assertTrue(tapped.isEmpty());
        image(1, 14).performClick();
        assertEquals(asList(1, second), tapped);
    }

    @Test
    public void temperatureTableShowsAcAndIgnitionOnAndOff() {
        TemperatureDetailSummaryTable table = new TemperatureDetailSummaryTable(layout, titles(5), new ArrayList<>(), "Vehicle");
        Gson gson = new Gson();
        // Gson's fromJson reads these lenient strings with unquoted names and single quotes; only
        // acStatus and ignitionStatus are given.
        table.setData(new ArrayList<>(asList(
                gson.fromJson("{acStatus: 'ON', ignitionStatus: 'OFF'}", TemperatureDetailSummaryItem.class),
                gson.fromJson("{acStatus: 'OFF', ignitionStatus: 'ON'}", TemperatureDetailSummaryItem.class))));
        assertEquals(R.drawable.ic_ac_on, icon(0, 2));
        assertEquals(R.drawable.ic_ignition_off, icon(0, 3));
        assertEquals(R.drawable.ic_ac_off, icon(1, 2));
        assertEquals(R.drawable.ic_ignition_on, icon(1, 3));
    }
}
