/*
 * Assigns the activity's fixTableLayout field from the inflated view and clears it again on
 * unbind. ButterKnife.bind(Activity) finds and creates this class by its name.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uffizio.report.overview.FixTableLayout;
import com.taltator.cktracker.vts.R;

public class MasterRailwayEmployeeDetail_ViewBinding implements Unbinder {
    private MasterRailwayEmployeeDetail target;

    public MasterRailwayEmployeeDetail_ViewBinding(MasterRailwayEmployeeDetail target, View source) {
        this.target = target;

        // Throws if R.id.fixTableLayout is missing or is not a FixTableLayout.
        target.fixTableLayout = Utils.findRequiredViewAsType(source, R.id.fixTableLayout, "field 'fixTableLayout'", FixTableLayout.class);
    }

    @Override
    public void unbind() {
        MasterRailwayEmployeeDetail target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fixTableLayout = null;
    }
}
