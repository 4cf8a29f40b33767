/*
 * Drives the railway-employee trip report through MainActivity against a TrackingServer for user
 * 101. openTodaysTrips runs before each test. It opens the report and waits until today's trips,
 * Ravi Kumar and Sunita Das, fill the first column, so every test starts from that table. The
 * tests cover applying a wider range with search and sort, refusing an inverted range, opening a
 * trip's detail screen and a trip without detail times.
 */
package com.taltator.flitrack.vts.masterreport;

import static com.taltator.flitrack.vts.Screens.clickHeader;
import static com.taltator.flitrack.vts.Screens.column;
import static com.taltator.flitrack.vts.Screens.idle;
import static com.taltator.flitrack.vts.Screens.idleUntil;
import static com.taltator.flitrack.vts.Screens.pickDate;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.MainActivity;
import com.taltator.flitrack.vts.Screens;
import com.taltator.flitrack.vts.masterreport.railwayemployee.MasterRailwayEmployeeDetail;
import com.uffizio.report.overview.FixTableLayout;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import trackingserver.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class RailwayEmployeeReportTest {

    private TrackingServer server;
    private MainActivity activity;
    private FixTableLayout table;

    @Before
    public void openTodaysTrips() throws Exception {
        server = Screens.startServer("101");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnRailwayEmployeeReport).performClick();
        idle();
        table = activity.findViewById(R.id.fixTableLayout);
        idleUntil(() -> column(table, 0).equals(asList("Ravi Kumar", "Sunita Das")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void summaryLoadsTheAppliedRangeSearchesAndSorts() throws Exception {
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // The from button shows today's date and 00:00 on two lines, so the default range starts
        // at midnight.
        assertEquals(today + "\n00:00", ((Button) activity.findViewById(R.id.btnFromDate)).getText().toString());

        activity.findViewById(R.id.btnFromDate).performClick();
        // Moving the start back a day and applying widens the range, which is expected to add
        // Arjun Patel as a third trip.
        pickDate(activity, LocalDate.now().minusDays(1));
        activity.findViewById(R.id.btnApply).performClick();
        // Typed while the load is on its way: its rows arrive narrowed by the search.
        ((EditText) activity.findViewById(R.id.edSearch)).setText("arj");
        idleUntil(() -> column(table, 0).equals(singletonList("Arjun Patel")));
        ((EditText) activity.findViewById(R.id.edSearch)).setText("");
        // With the search cleared, all three trips of the wider range come back.
        idleUntil(() -> column(table, 0).size() == 3);

        // Header 0 sorts the names ascending on the first tap and descending on the second.
        clickHeader(table, 0);
        assertEquals(asList("Arjun Patel", "Ravi Kumar", "Sunita Das"), column(table, 0));
        clickHeader(table, 0);
        assertEquals(asList("Sunita Das", "Ravi Kumar", "Arjun Patel"), column(table, 0));
    }

    @Test
    public void aRangeEndingBeforeItStartsIsRefused() {
        activity.findViewById(R.id.btnToDate).performClick();
        pickDate(activity, LocalDate.now().minusDays(1));
        // The count is taken after the pick, so only the Apply tap is measured. It must show the
        // invalid-range toast and add no request, since the end now lies before today's start.
        int requests = server.requests.size();
        activity.findViewById(R.id.btnApply).performClick();
        assertEquals(activity.getString(R.string.invalid_date_range), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void tappingATripOpensItsVehiclesStopsInItsDetailTimes() throws Exception {
        table.getRows().getChildAt(0).performClick();
        // The row click should start the detail screen. Robolectric records the intent instead of
        // launching it, so the test builds that activity from the intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MasterRailwayEmployeeDetail detail = Robolectric.buildActivity(MasterRailwayEmployeeDetail.class, intent).setup().get();
        FixTableLayout stops = detail.findViewById(R.id.fixTableLayout);
        // Column 4 of the detail table holds stop names; this trip is expected to have two, Gate 4
        // then Signal cabin.
        idleUntil(() -> column(stops, 4).equals(asList("Gate 4", "Signal cabin")));
        clickHeader(stops, 0);
        // Two taps on header 0 leave that column sorted descending, which puts Signal cabin before
        // Gate 4.
        clickHeader(stops, 0);
        assertEquals(asList("Signal cabin", "Gate 4"), column(stops, 4));
        // The home menu item is expected to finish the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aTripWithoutDetailTimesShowsNoData() {
        // Row 1, Sunita Das, is expected to have no detail times, so the click shows the no-data
        // toast and starts no activity.
        table.getRows().getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.no_data_avail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
