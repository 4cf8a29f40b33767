/*
 * Shows exception filters as radio buttons in a RecyclerView and keeps one chosen value across all
 * rows. selectedValue starts at the no-filter key. Binding checks a row when its item value
 * matches selectedValue, ignoring case. Any check change stores that row's value and rebinds every
 * row, so only the matching row stays checked. A tap also reports the row position to the
 * listener, which the host resolves through getItem. setItems replaces the list outright and clear
 * empties it, and both force a full rebind.
 */
package com.taltator.flitrack.vts.masteradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.extra.IntentExtraKeys;
import com.taltator.flitrack.vts.models.PetrolManReportExceptionFilterItem;

import java.util.ArrayList;

public class PetrolManFilterAdapter extends RecyclerView.Adapter<PetrolManFilterAdapter.VHolder> {

    private ArrayList<PetrolManReportExceptionFilterItem> items;
    private Context context;
    private OnFilterClickListener listener;
    private String selectedValue;

    public PetrolManFilterAdapter(Context context, OnFilterClickListener listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
        selectedValue = IntentExtraKeys.NO_FILTER;
    }

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        PetrolManReportExceptionFilterItem item = items.get(holder.getAdapterPosition());
        holder.rb.setText(item.getName());

        // Detached first so that setting the checked state while binding does not store a value
        // and trigger another full rebind.
        holder.rb.setOnCheckedChangeListener(null);

        holder.rb.setChecked(selectedValue.equalsIgnoreCase(item.getValue()));

        holder.rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            selectedValue = item.getValue();
            notifyDataSetChanged();
        });

        // Any change this toggle causes runs the check-change listener above, which stores this
        // row's value; the listener then gets the position captured when the row was bound.
        holder.rb.setOnClickListener(v -> {
            holder.rb.setChecked(!holder.rb.isChecked());
            listener.onFilterClick(position);
        });
    }

    public void setItems(ArrayList<PetrolManReportExceptionFilterItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public PetrolManFilterAdapter.VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_petrol_man_filter_item, parent, false);
        return new VHolder(view);
    }

    class VHolder extends RecyclerView.ViewHolder {

        RadioButton rb;


        VHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public PetrolManReportExceptionFilterItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Empties the current list in place, so a list handed to setItems is emptied too.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
