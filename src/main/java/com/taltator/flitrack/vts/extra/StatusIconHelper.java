package com.taltator.flitrack.vts.extra;

import android.content.Context;

import com.taltator.cktracker.vts.R;

/**
 * Picks the icon of an on/off status for the report tables.
 */
public class StatusIconHelper {

    public StatusIconHelper(Context context) {
    }

    /** The icon for kind "ac" or "ignition" in the given status, "ON" or "OFF". */
    public int getStatusIcon(String kind, String status) {
        // Case is ignored, and anything but "ON", null included, counts as off.
        boolean on = "ON".equalsIgnoreCase(status);
        // Any kind other than "ac" gets the ignition icons, and kind must not be null.
        if (kind.equals("ac")) {
            return on ? R.drawable.ic_ac_on : R.drawable.ic_ac_off;
        }
        return on ? R.drawable.ic_ignition_on : R.drawable.ic_ignition_off;
    }
}
