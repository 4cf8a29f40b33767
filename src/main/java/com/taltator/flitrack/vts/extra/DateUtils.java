package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.cktracker.vts.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the report screens. Calendars and formats all use the device's time zone, so a date
 * shown and the same date sent to the server are one day.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static Calendar getCalendar(Context context) {
        return Calendar.getInstance();
    }

    public static SimpleDateFormat getDateFormat(Context context, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    public static String formatMillis(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /** The earliest moment a report can start from: midnight, three months ago. */
    public static Date getMinDate(Context context) {
        // Calendar.add clamps the day to the target month's length, so the 31st becomes the 30th
        // when that month has 30 days.
        Calendar calendar = getCalendar(context);
        calendar.add(Calendar.MONTH, -3);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /** True when from is before to; otherwise says so and returns false. */
    public static boolean isValidRange(Calendar from, Calendar to, Context context) {
        // The check is strict: equal moments count as invalid, so from and to must differ.
        if (from.before(to)) {
            return true;
        }
        Toast.makeText(context, R.string.invalid_date_range, Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void resetSearch(Context context, EditText edSearch) {
        edSearch.setText("");
        hideKeyboard(context, edSearch);
    }

    /**
     * The view supplies the window token, so it must be attached to a window for the keyboard to
     * close.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
