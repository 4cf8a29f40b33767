/*
 * Binds the one radio button of a filter row holder from its inflated view and nulls it on unbind.
 * The target is cleared on the first unbind, so a second call throws IllegalStateException.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.cktracker.vts.R;

public class PetrolManFilterAdapter$VHolder_ViewBinding implements Unbinder {
  private PetrolManFilterAdapter.VHolder target;

  public PetrolManFilterAdapter$VHolder_ViewBinding(PetrolManFilterAdapter.VHolder target,
      View source) {
    this.target = target;

    target.rb = Utils.findRequiredViewAsType(source, R.id.rb_petrol_man_filter, "field 'rb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PetrolManFilterAdapter.VHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb = null;
  }
}
