/*
 * Drives the patrolman report through MainActivity against a local TrackingServer started for a
 * user id. launch starts both, and openReport taps the report button and returns the report's
 * table. Each test reads the table's first column to see which rows were loaded. server.requests
 * holds every query in arrival order, so tests scan it to check what the app sent. stopServer
 * shuts the server down after every test.
 */
package com.taltator.flitrack.vts.masterreport;

import static com.taltator.flitrack.vts.Screens.clickHeader;
import static com.taltator.flitrack.vts.Screens.column;
import static com.taltator.flitrack.vts.Screens.idle;
import static com.taltator.flitrack.vts.Screens.idleUntil;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.MainActivity;
import com.taltator.flitrack.vts.Screens;
import com.uffizio.report.overview.FixTableLayout;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import trackingserver.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class PetrolManSummaryTest {

    /**
     * The day format the date button shows and the report query carries; both are compared against
     * it below.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private TrackingServer server;
    private MainActivity activity;

    private void launch(String userId) throws Exception {
        server = Screens.startServer(userId);
        // Robolectric's setup takes the activity through create, start and resume, so its views
        // exist before findViewById.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private FixTableLayout openReport() {
        activity.findViewById(R.id.btnPatrolManReport).performClick();
        idle();
        return activity.findViewById(R.id.fixTableLayout);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTodaysRowsThenSortsSearchesAndReloadsThePickedDay() throws Exception {
        launch("101");
        FixTableLayout table = openReport();
        // Rows come from the server after the tap, so the test waits with idleUntil for Vikram
        // Singh then Asha Rao instead of asserting at once.
        idleUntil(() -> column(table, 0).equals(asList("Vikram Singh", "Asha Rao")));
        Button btnDate = activity.findViewById(R.id.btnDate);
        String today = LocalDate.now().format(DAY);
        assertEquals(today, btnDate.getText().toString());
        // TrackingServer records the raw query, and a dd-MM-yyyy day needs no decoding, so a plain
        // contains check on date= works.
        assertTrue(server.requests.stream().anyMatch(query -> query.contains("getPatrolmanReport") && query.contains("date=" + today)));

        // The first tap on header 0 sorts the names ascending; a second tap on the same header
        // reverses them.
        clickHeader(table, 0);
        assertEquals(asList("Asha Rao", "Vikram Singh"), column(table, 0));
        clickHeader(table, 0);
        assertEquals(asList("Vikram Singh", "Asha Rao"), column(table, 0));

        ((EditText) activity.findViewById(R.id.edSearch)).setText("ASHA");
        idleUntil(() -> column(table, 0).equals(singletonList("Asha Rao")));
        ((EditText) activity.findViewById(R.id.edSearch)).setText("");
        idleUntil(() -> column(table, 0).equals(asList("Vikram Singh", "Asha Rao")));

        btnDate.performClick();
        // Picking yesterday must reload the table, where only Meera Iyer is expected, and the
        // button text follows the picked day.
        Screens.pickDate(activity, LocalDate.now().minusDays(1));
        idleUntil(() -> column(table, 0).equals(singletonList("Meera Iyer")));
        assertEquals(LocalDate.now().minusDays(1).format(DAY), btnDate.getText().toString());
    }

    @Test
    public void choosingAFilterReloadsWithItAndClosesThePanel() throws Exception {
        launch("101");
        FixTableLayout table = openReport();
        // Two rows is today's unfiltered load for user 101, so the filter's effect can be seen
        // later.
        idleUntil(() -> column(table, 0).size() == 2);
        View panel = activity.findViewById(R.id.panelFilter);
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView filters = activity.findViewById(R.id.rv_filter);
        // Three filter entries are expected, the first labelled No filter and checked by default.
        idleUntil(() -> filters.getChildCount() == 3);
        RadioButton noFilter = (RadioButton) filters.getChildAt(0);
        assertEquals("No filter", noFilter.getText().toString());
        assertTrue(noFilter.isChecked());

        // Tapping the third entry both hides the panel and reloads. The query must then carry
        // filter=2, with Asha Rao as the only row.
        filters.getChildAt(2).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        idleUntil(() -> column(table, 0).equals(singletonList("Asha Rao")));
        assertTrue(server.requests.stream().anyMatch(query -> query.contains("filter=2")));

        shadowOf(activity).clickMenuItem(R.id.action_filter);
        // With the panel open again, a tap on the panel itself closes it without choosing a
        // filter.
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void withoutNetworkShowsTheMessageAndSendsNothing() throws Exception {
        launch("101");
        // The shadow reports no active network before the report is opened, so the check comes
        // ahead of any call.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openReport();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // idle lets any pending work run, so the empty request list shows that no call was sent
        // even later.
        idle();
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aFailedReplyShowsTheErrorAndNoRows() throws Exception {
        // TrackingServer answers result FAILED for a user id missing from its data. The test
        // relies on 999 being such an id, and expects the error toast and an empty table.
        launch("999");
        FixTableLayout table = openReport();
        idleUntil(() -> activity.getString(R.string.error_message).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(column(table, 0).isEmpty());
    }
}
