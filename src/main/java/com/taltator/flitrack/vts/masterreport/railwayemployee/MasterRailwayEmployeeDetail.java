/*
 * Shows the stop-by-stop detail table for one summary row passed in the launching Intent. onCreate
 * binds the table view, reads the summary item, builds a sortable table adapter and then calls
 * loadDetails. loadDetails asks the API service, on an IO thread, for that vehicle's stops between
 * the item's detail start and end times, and hands the reply to the adapter on the main thread.
 * The request's Disposable is kept so that onDestroy can cancel it.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.os.Bundle;
import android.util.Log;

import app.network.api.model.response.ApiResponse;

import butterknife.ButterKnife;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.uffizio.report.overview.FixTableLayout;
import com.uffizio.report.overview.adapter.ReportTableAdapter;
import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.extra.IntentExtraKeys;
import com.taltator.flitrack.vts.models.RailwayEmployeeDetailItem;
import com.taltator.flitrack.vts.models.RailwayEmployeeSummaryItem;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.util.ArrayList;

public class MasterRailwayEmployeeDetail extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate through MasterRailwayEmployeeDetail_ViewBinding,
     * and null before that call.
     */
    FixTableLayout fixTableLayout;
    ReportTableAdapter<RailwayEmployeeDetailItem> adapter;
    /**
     * Read from the Intent in onCreate and dereferenced by loadDetails, so it has to be set before
     * loadDetails runs.
     */
    private RailwayEmployeeSummaryItem selectedItem;
    /**
     * Handle of the current request, stored in onSubscribe and disposed in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fragment_master_detail);
        // Has to run before the adapter is built below, because the adapter is handed
        // fixTableLayout, which this call assigns.
        ButterKnife.bind(this);
        setupToolbar();
        setupTable();
        if (getIntent().getExtras() != null) {
            selectedItem = (RailwayEmployeeSummaryItem) getIntent().getSerializableExtra(IntentExtraKeys.SUMMARY_ITEM);
            setToolbarTitle(getString(R.string.RAILWAY_EMPLOYEE_DETAIL));
        }
        // The adapter starts with an empty list, and its rows arrive later from loadDetails.
        adapter = new ReportTableAdapter<>(fixTableLayout,
                RailwayEmployeeDetailItem.Companion.getTitleItems(this), new ArrayList<>(),
                getString(R.string.master_report_stop_no));
        // Called only after the adapter exists, since loadDetails calls adapter.clearData and
        // adapter.setData.
        loadDetails();
        adapter.setOnHeaderClickListener(((column, order, view) -> {

            // Column 0 compares stop numbers as integers, so stop 2 sorts before stop 10. Columns
            // 1 to 4 compare their text ignoring case, so times and durations sort as strings.
            adapter.sortBy(column, (o1, o2) -> {
                switch (column) {
                    case 0:
                        return Integer.compare(o1.getStopNo(), o2.getStopNo());
                    case 1:
                        return o1.getStartTime().compareToIgnoreCase(o2.getStartTime());
                    case 2:
                        return o1.getStopDuration().compareToIgnoreCase(o2.getStopDuration());
                    case 3:
                        return o1.getEndTime().compareToIgnoreCase(o2.getEndTime());
                    case 4:
                        return o1.getLocation().compareToIgnoreCase(o2.getLocation());

                }
                return -1;
            });
            return null;
        }));
    }

    /** The pending request is disposed, so its reply cannot reach a closed screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void loadDetails() {

        // Without a network no request is made and only showNoNetwork runs.
        if (isNetworkAvailable()) {
            showProgress(true);
            adapter.clearData();
            Log.e("detail data",selectedItem.getActualStartTime()+"\t"+selectedItem.getDetailEndTime());
            // Sends the user id, the item's vehicle id and its detail start and end times, and the
            // reply list becomes the table rows.
            getApiService().request("getRailwayEmployeeDetail", getSession().getUserId(), selectedItem.getVehicleId(), selectedItem.getDetailStartTime(),selectedItem.getDetailEndTime(),
                    "Open", "2570", "Overview",getSession().getResellerId(), 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<ApiResponse<ArrayList<RailwayEmployeeDetailItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so that onDestroy can cancel a request still in flight.
                            disposable = d;
                        }


                        @Override
                        public void onNext(ApiResponse<ArrayList<RailwayEmployeeDetailItem>> response) {
                            showProgress(false);
                            getSession().setLastSearch("");
                            // Only an exact "SUCCESS" result fills the table. Any other result
                            // shows the error view over a table that was cleared before the
                            // request.
                            if (response.getResult().equals("SUCCESS")) {
                                adapter.setData(response.getData());
                            } else {
                                showError();

                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Progress is hidden on failure as well as on success, so the spinner
                            // never stays up.
                            showProgress(false);
                            showError();
                            Log.e("error",String.valueOf(e.getMessage()));

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showNoNetwork();
        }
    }
}
