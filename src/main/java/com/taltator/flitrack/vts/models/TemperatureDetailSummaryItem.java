package com.taltator.flitrack.vts.models;

import com.uffizio.report.overview.model.ReportRow;

/**
 * One reading of a vehicle's temperature report: a row of TemperatureDetailSummaryTable, whose
 * columns 2 and 3 show the AC and ignition status ("ON" or "OFF") as icons.
 */
public class TemperatureDetailSummaryItem implements ReportRow {

    private String vehicleName;
    private String dateTime;
    private String acStatus;
    private String ignitionStatus;
    private double temperature;

    /**
     * These getters let the table choose the icons of cells 2 and 3 from the raw status.
     */
    public String getAcStatus() {
        return acStatus;
    }

    public String getIgnitionStatus() {
        return ignitionStatus;
    }

    @Override
    public Object[] getCells() {
        // Index 2 is acStatus and index 3 is ignitionStatus; moving them shifts which columns get
        // icons.
        return new Object[]{vehicleName, dateTime, acStatus, ignitionStatus, temperature};
    }
}
