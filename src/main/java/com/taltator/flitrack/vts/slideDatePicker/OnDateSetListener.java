package com.taltator.flitrack.vts.slideDatePicker;

import java.util.Date;

/**
 * Receives the date (and time) chosen in a SlideDatePicker.
 */
public interface OnDateSetListener {

    /**
     * Called only on OK, with a date already kept within the picker's min and max.
     */
    void onDateSet(Date date);
}
