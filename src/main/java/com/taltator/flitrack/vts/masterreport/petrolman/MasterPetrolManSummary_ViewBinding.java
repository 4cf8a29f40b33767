/*
 * Fills the fragment's five view fields from its inflated layout by id and nulls them again on
 * unbind. Each lookup uses findRequiredViewAsType, which fails with a message naming the field if
 * the view is missing or of another type. unbind clears the target first, so a second call throws
 * IllegalStateException instead of clearing the fields twice.
 */
package com.taltator.flitrack.vts.masterreport.petrolman;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.uffizio.report.overview.FixTableLayout;
import com.taltator.cktracker.vts.R;

public class MasterPetrolManSummary_ViewBinding implements Unbinder {
  private MasterPetrolManSummary target;

  public MasterPetrolManSummary_ViewBinding(MasterPetrolManSummary target, View source) {
    this.target = target;

    target.fixTableLayout = Utils.findRequiredViewAsType(source, R.id.fixTableLayout, "field 'fixTableLayout'", FixTableLayout.class);
    target.btnDate = Utils.findRequiredViewAsType(source, R.id.btnDate, "field 'btnDate'", Button.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    // This field is bound to the rv_filter id, not an id matching the field's name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'recyclerView'", RecyclerView.class);
    target.panelFilter = Utils.findRequiredViewAsType(source, R.id.panelFilter, "field 'panelFilter'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MasterPetrolManSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fixTableLayout = null;
    target.btnDate = null;
    target.edSearch = null;
    target.recyclerView = null;
    target.panelFilter = null;
  }
}
