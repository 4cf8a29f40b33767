/*
 * One stop row of the railway employee detail report, filled by the converter from the server's
 * field names. getCells gives the five cells, and the companion gives the titles from
 * railway_employee_detail_titles, which must list them in the same order.
 */
package com.taltator.flitrack.vts.models;

import android.content.Context;

import com.taltator.cktracker.vts.R;
import com.uffizio.report.overview.model.ReportRow;
import com.uffizio.report.overview.model.TitleItem;

import java.util.ArrayList;

/**
 * One stop of a trip's vehicle on the railway employee detail report, as the server sends it.
 */
public class RailwayEmployeeDetailItem implements ReportRow {

    public static final Companion Companion = new Companion();

    private int stopNo;
    private String startTime;
    private String stopDuration;
    private String endTime;
    private String location;

    public int getStopNo() {
        return stopNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopDuration() {
        return stopDuration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public Object[] getCells() {
        // stopNo is boxed to an Integer, while the times, the duration and the location stay the
        // server's strings.
        return new Object[]{stopNo, startTime, stopDuration, endTime, location};
    }

    public static final class Companion {

        /** The column titles, in the order of getCells. */
        public ArrayList<TitleItem> getTitleItems(Context context) {
            ArrayList<TitleItem> titleItems = new ArrayList<>();
            // One title per entry of the resource array, kept in its order.
            for (String title : context.getResources().getStringArray(R.array.railway_employee_detail_titles)) {
                titleItems.add(new TitleItem(title));
            }
            return titleItems;
        }
    }
}
