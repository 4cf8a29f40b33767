/*
 * One trip row of the railway employee summary report, filled by the converter from the server's
 * JSON. It is Serializable, so a whole row can be handed on as an extra to the detail screen.
 * getCells shows only the first twelve fields; vehicleId and the two detail times travel with the
 * row but are never cells.
 */
package com.taltator.flitrack.vts.models;

import android.content.Context;

import com.taltator.cktracker.vts.R;
import com.uffizio.report.overview.model.ReportRow;
import com.uffizio.report.overview.model.TitleItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One railway employee's trip on the summary report, as the server sends it: one table row, and
 * the vehicle and detail times that the detail screen asks for ("--" when the trip has none).
 */
public class RailwayEmployeeSummaryItem implements ReportRow, Serializable {

    /**
     * A single shared companion that supplies the titles without needing an item.
     */
    public static final Companion Companion = new Companion();

    /**
     * Every field is a String or a primitive, which keeps default Java serialization working; a
     * field of a non-serializable type would break handing the row on.
     */
    private String employeeName;
    private String deviceName;
    private String routeName;
    private String status;
    private String actualStartTime;
    private String startPoint;
    private String endPoint;
    private double actualTotalKm;
    private double avgSpeed;
    private int stoppageCount;
    private String visitedPoint;
    private String nonVisitedPoint;
    /**
     * Not a table column; it is kept, with the two detail times below, for the detail screen.
     */
    private String vehicleId;
    private String detailStartTime;
    private String detailEndTime;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getStatus() {
        return status;
    }

    public String getActualStartTime() {
        return actualStartTime;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public double getActualTotalKm() {
        return actualTotalKm;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public int getStoppageCount() {
        return stoppageCount;
    }

    public String getVisitedPoint() {
        return visitedPoint;
    }

    public String getNonVisitedPoint() {
        return nonVisitedPoint;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getDetailStartTime() {
        return detailStartTime;
    }

    public String getDetailEndTime() {
        return detailEndTime;
    }

    @Override
    public Object[] getCells() {
        // Twelve cells ending at nonVisitedPoint, so railway_employee_summary_titles must have
        // twelve entries in this order.
        return new Object[]{employeeName, deviceName, routeName, status, actualStartTime, startPoint, endPoint, actualTotalKm, avgSpeed, stoppageCount,
                visitedPoint, nonVisitedPoint};
    }

    public static final class Companion {

        /** The column titles, in the order of getCells. */
        public ArrayList<TitleItem> getTitleItems(Context context) {
            ArrayList<TitleItem> titleItems = new ArrayList<>();
            for (String title : context.getResources().getStringArray(R.array.railway_employee_summary_titles)) {
                titleItems.add(new TitleItem(title));
            }
            return titleItems;
        }
    }
}
