/*
 * Launcher screen whose two buttons each build a new report fragment and swap it into the
 * container. Each swap goes on the back stack, so back removes the report instead of closing the
 * screen.
 */
package com.taltator.flitrack.vts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.masterreport.petrolman.MasterPetrolManSummary;
import com.taltator.flitrack.vts.masterreport.railwayemployee.MasterRailwayEmployeeSummary;
import com.taltator.flitrack.vts.widgets.BaseActivity;

/**
 * The launcher: one button per report, which opens that report in the container below them; back
 * closes it again.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A new fragment is created on every click, so reopening a report starts it from scratch.
        findViewById(R.id.btnPatrolManReport).setOnClickListener(view -> showReport(new MasterPetrolManSummary()));
        findViewById(R.id.btnRailwayEmployeeReport).setOnClickListener(view -> showReport(new MasterRailwayEmployeeSummary()));
    }

    private void showReport(Fragment report) {
        // Without addToBackStack, back would finish the activity rather than undo this replace.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, report).addToBackStack(null).commit();
    }
}
