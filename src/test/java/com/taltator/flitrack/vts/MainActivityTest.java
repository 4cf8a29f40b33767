package com.taltator.flitrack.vts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.masterreport.railwayemployee.MasterRailwayEmployeeSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import trackingserver.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aButtonOpensItsReportAndBackClosesIt() throws Exception {
        // Started before the activity, so the session's base URL already points at this server
        // when the report asks for data.
        TrackingServer server = Screens.startServer("101");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Patrolman report", ((Button) activity.findViewById(R.id.btnPatrolManReport)).getText().toString());
        activity.findViewById(R.id.btnRailwayEmployeeReport).performClick();
        // Idling the main looper lets the fragment transaction commit before the container is
        // checked.
        Screens.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MasterRailwayEmployeeSummary);
        activity.onBackPressed();
        Screens.idle();
        // The container is empty again because back popped the one transaction that the button
        // pushed.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        server.stop();
    }
}
