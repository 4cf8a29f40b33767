/*
 * Connects the summary fragment's table, its three buttons and its search box to views in the
 * inflated layout, and clears them on unbind. The fragment keeps the returned Unbinder and calls
 * unbind in onDestroyView.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uffizio.report.overview.FixTableLayout;
import com.taltator.cktracker.vts.R;

public class MasterRailwayEmployeeSummary_ViewBinding implements Unbinder {
    private MasterRailwayEmployeeSummary target;

    public MasterRailwayEmployeeSummary_ViewBinding(MasterRailwayEmployeeSummary target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type, so
        // the layout has to contain all five ids.
        target.fixTableLayout = Utils.findRequiredViewAsType(source, R.id.fixTableLayout, "field 'fixTableLayout'", FixTableLayout.class);
        target.btnFromDate = Utils.findRequiredViewAsType(source, R.id.btnFromDate, "field 'btnFromDate'", Button.class);
        target.btnToDate = Utils.findRequiredViewAsType(source, R.id.btnToDate, "field 'btnToDate'", Button.class);
        target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        MasterRailwayEmployeeSummary target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all five fields leaves the fragment holding no reference to the destroyed view
        // hierarchy.
        target.fixTableLayout = null;
        target.btnFromDate = null;
        target.btnToDate = null;
        target.btnApply = null;
        target.edSearch = null;
    }
}
