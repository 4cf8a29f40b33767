/*
 * Holds one row of the patrolman report as the converter fills it from the server's JSON by field
 * name. getCells hands the table its cells, and the companion builds the column titles from a
 * string array resource. The table pairs titles and cells by position, so the array's order and
 * the order in getCells must stay the same. The getters give other code the same values with their
 * types.
 */
package com.taltator.flitrack.vts.models;

import android.content.Context;

import com.taltator.cktracker.vts.R;
import com.uffizio.report.overview.model.ReportRow;
import com.uffizio.report.overview.model.TitleItem;

import java.util.ArrayList;

/**
 * One patrolman's day on the patrolman report, as the server sends it: one table row.
 */
public class PetrolManReportItem implements ReportRow {

    /**
     * A single shared companion, so callers get the titles through
     * PetrolManReportItem.Companion.getTitleItems(context) without needing an item.
     */
    public static final Companion Companion = new Companion();

    private String employeeName;
    private String deviceName;
    private String routeName;
    private String allocatedStartTime;
    private String actualStartTime;
    private String allocatedEndTime;
    private String actualEndTime;
    private String startPoint;
    private String endPoint;
    /**
     * A number missing from the JSON stays 0, and a missing string stays null.
     */
    private double allocatedKm;
    private double actualTotalKm;
    private int allocatedTrip;
    private int actualTrip;
    private double maxSpeed;
    private double avgSpeed;
    private double stoppageGreaterThen;
    private String lastLocation;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getAllocatedStartTime() {
        return allocatedStartTime;
    }

    public String getActualStartTime() {
        return actualStartTime;
    }

    public String getAllocatedEndTime() {
        return allocatedEndTime;
    }

    public String getActualEndTime() {
        return actualEndTime;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public double getAllocatedKm() {
        return allocatedKm;
    }

    public double getActualTotalKm() {
        return actualTotalKm;
    }

    public int getAllocatedTrip() {
        return allocatedTrip;
    }

    public int getActualTrip() {
        return actualTrip;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public double getStoppageGreaterThen() {
        return stoppageGreaterThen;
    }

    public String getLastLocation() {
        return lastLocation;
    }

    @Override
    public Object[] getCells() {
        // Seventeen cells, one per field in declaration order, so a new column needs a new field
        // here and a title at the same position in petrol_man_report_titles.
        return new Object[]{employeeName, deviceName, routeName, allocatedStartTime, actualStartTime, allocatedEndTime, actualEndTime, startPoint, endPoint,
                allocatedKm, actualTotalKm, allocatedTrip, actualTrip, maxSpeed, avgSpeed, stoppageGreaterThen, lastLocation};
    }

    public static final class Companion {

        /** The column titles, in the order of getCells. */
        public ArrayList<TitleItem> getTitleItems(Context context) {
            ArrayList<TitleItem> titleItems = new ArrayList<>();
            // One TitleItem per array entry, in resource order, which must match the cell order
            // above.
            for (String title : context.getResources().getStringArray(R.array.petrol_man_report_titles)) {
                titleItems.add(new TitleItem(title));
            }
            return titleItems;
        }
    }
}
