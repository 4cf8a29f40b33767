package com.taltator.flitrack.vts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.slideDatePicker.SlideDatePicker;
import com.uffizio.report.overview.FixTableLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import trackingserver.TrackingServer;

/** Helpers of the screen tests and the start command: the server, the looper, the table, the date picker. */
public final class Screens {

    /** Starts the stand-in server on the sample data and logs the app in there as this user. */
    public static TrackingServer startServer(String userId) throws Exception {
        TrackingServer server = new TrackingServer("stubs/server/sample-data.json", 0);
        // The session is a static that outlives a test's application: start from a new one.
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static cleared, the next getInstance builds a session on this test's
        // application.
        instance.set(null, null);
        AppPreferences session = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Set before any activity asks for the API, which reads the base URL only once.
        session.setBaseUrl(server.getUrl());
        session.saveLoginSession(userId, 1, "demo", "NormalUser", "7", "", "Asia/Kolkata", 0, "HH:mm", "dd-MM-yyyy", 5,
                false, false, false, "", "", "", 0, false);
        return server;
    }

    public static void idle() {
        // Runs tasks due within 50 ms of looper time, which covers posted work and fragment
        // commits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, as replies come back on other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 50 ms looper time and a 10 ms sleep, about 5 s of wall time. After
        // that the assertion fails the test instead of letting it hang.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The texts of one column of the rows the table shows. */
    public static List<String> column(FixTableLayout table, int column) {
        List<String> texts = new ArrayList<>();
        for (int row = 0; row < table.getRows().getChildCount(); row++) {
            // Each cell must be a ViewGroup whose first child is the TextView; any other cell
            // shape throws ClassCastException.
            ViewGroup cell = (ViewGroup) ((ViewGroup) table.getRows().getChildAt(row)).getChildAt(column);
            texts.add(((TextView) cell.getChildAt(0)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the header cell's first child, not the cell itself.
     */
    public static void clickHeader(FixTableLayout table, int column) {
        ((ViewGroup) table.getHeader().getChildAt(column)).getChildAt(0).performClick();
    }

    /** Picks the day in the open SlideDatePicker and presses OK. */
    public static void pickDate(FragmentActivity activity, LocalDate day) {
        // show commits its transaction later, so the looper runs before the dialog is looked up.
        idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SlideDatePicker.TAG);
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // OK keeps the time of the dialog's initial moment and bounds the result by min and max.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
