package com.taltator.flitrack.vts.models;

import com.uffizio.report.overview.model.ReportRow;

/**
 * One trip of a vehicle through a geofence: a row of GeofenceTripSummaryTable, whose last column
 * holds the playback icon.
 */
public class GeofenceTripSummaryModel implements ReportRow {

    private String vehicleName;

    @Override
    public Object[] getCells() {
        // The row's only cell is the vehicle name.
        return new Object[]{vehicleName};
    }
}
