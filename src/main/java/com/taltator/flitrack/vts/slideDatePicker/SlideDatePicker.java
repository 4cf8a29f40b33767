/*
 * A DialogFragment configured by its Builder, which holds every setting and the listener. build()
 * gives the builder to a new fragment, and show() attaches the fragment under TAG. onCreateDialog
 * seeds both pickers from the initial date, or from now when none is set, and limits the date
 * picker to the min and max. On OK it joins the picked day and time, clamps the result into the
 * min and max, and hands it to the listener; Cancel only closes the dialog.
 */
package com.taltator.flitrack.vts.slideDatePicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taltator.cktracker.vts.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with the platform date picker and time picker (each shown unless turned off), bounded by
 * a min and a max date; OK hands the chosen moment to the listener.
 */
public class SlideDatePicker extends DialogFragment {

    /**
     * The tag the fragment is shown under, and the tag callers use to find the open picker.
     */
    public static final String TAG = "SlideDatePicker";

    /**
     * Set only by Builder.build() and read by show() and onCreateDialog, so a picker must come
     * from build().
     */
    private Builder builder;

    public void show() {
        show(builder.fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null root because the AlertDialog supplies the frame around the view.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.lay_slide_date_picker, null);
        DatePicker datePicker = view.findViewById(R.id.datePicker);
        TimePicker timePicker = view.findViewById(R.id.timePicker);
        // This one Calendar is captured by the OK handler, so any field the pickers do not set
        // keeps the initial date's value.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(builder.initialDate != null ? builder.initialDate : new Date());
        // Only the date picker takes the bounds; the time of day is kept within them by the OK
        // handler.
        if (builder.minDate != null) {
            datePicker.setMinDate(builder.minDate.getTime());
        }
        if (builder.maxDate != null) {
            datePicker.setMaxDate(builder.maxDate.getTime());
        }
        // Calendar months count from 0, as DatePicker months do, so the month passes through
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        datePicker.setVisibility(builder.showDate ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(builder.showTime ? View.VISIBLE : View.GONE);

        AlertDialog dialog = new AlertDialog.Builder(requireContext(), builder.theme == 1 ? android.R.style.Theme_Material_Light_Dialog_Alert : android.R.style.Theme_Material_Dialog_Alert)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    // set(year, month, day) changes only the date, so the hour, minute, second and
                    // millisecond stay those of the initial date until the time step below.
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    // With the time picker hidden, its values are ignored and the initial date's
                    // time stays; for example, an initial date at 09:15 still gives 09:15 on the
                    // picked day.
                    if (builder.showTime) {
                        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        calendar.set(Calendar.MINUTE, timePicker.getMinute());
                        calendar.set(Calendar.SECOND, 0);
                    }
                    // The time picker has no bounds of its own, so the moment is kept in range here.
                    Date date = calendar.getTime();
                    // The max is checked before the min. For example, with a max of today at
                    // 14:30, a pick of today at 18:00 becomes the max. If the min were after the
                    // max, every pick would end up as the min.
                    if (builder.maxDate != null && date.after(builder.maxDate)) {
                        date = builder.maxDate;
                    }
                    if (builder.minDate != null && date.before(builder.minDate)) {
                        date = builder.minDate;
                    }
                    // The listener gets either a bound Date itself or a new Date from the
                    // calendar.
                    builder.listener.onDateSet(date);
                })
                .create();
        // The dialog's buttons exist only once it is shown, so their colour is set in the show
        // listener rather than straight after create().
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.indicatorColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.indicatorColor);
        });
        return dialog;
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        private OnDateSetListener listener;
        private Date initialDate;
        private Date minDate;
        private Date maxDate;
        /**
         * Both pickers show by default; a caller hides one with setShowDate(false) or
         * setShowTime(false).
         */
        private boolean showDate = true;
        private boolean showTime = true;
        private int theme;
        /**
         * Default colour of both buttons until setIndicatorColor changes it.
         */
        private int indicatorColor = 0xFF1B9FCF;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(OnDateSetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setShowDate(boolean showDate) {
            this.showDate = showDate;
            return this;
        }

        public Builder setShowTime(boolean showTime) {
            this.showTime = showTime;
            return this;
        }

        /** 1 gives the light dialog theme, any other value the dark one. */
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /** The colour of the dialog's OK and Cancel buttons. */
        public Builder setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public SlideDatePicker build() {
            SlideDatePicker slideDatePicker = new SlideDatePicker();
            // The fragment keeps this builder itself, so any setter called after build() and
            // before the dialog is created still takes effect.
            slideDatePicker.builder = this;
            return slideDatePicker;
        }
    }
}
