/*
 * Shows a railway employee summary table for a chosen date range, with search, column sorting and
 * a detail screen for each row. onCreateView binds the views, sets the default dates in initViews,
 * builds the adapter and loads trips with status "Open". The Apply button reloads the range with
 * "Filter" once the range passes validation. fromDate and toDate are shared: the date pickers
 * change them in place, loadSummary formats them into the request, and the row click passes them
 * on. searchText carries the query across reloads, and disposable holds the latest request so it
 * can be cancelled.
 */
package com.taltator.flitrack.vts.masterreport.railwayemployee;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.network.api.model.response.ApiResponse;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.uffizio.report.overview.FixTableLayout;
import com.uffizio.report.overview.adapter.ReportTableAdapter;
import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.extra.DateUtils;
import com.taltator.flitrack.vts.extra.IntentExtraKeys;
import com.taltator.flitrack.vts.models.RailwayEmployeeSummaryItem;
import com.taltator.flitrack.vts.slideDatePicker.OnDateSetListener;
import com.taltator.flitrack.vts.slideDatePicker.SlideDatePicker;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MasterRailwayEmployeeSummary extends BaseFragment implements View.OnClickListener, TextWatcher {

    /**
     * Bound views, assigned by ButterKnife.bind in onCreateView and nulled by unbinder.unbind in
     * onDestroyView.
     */
    FixTableLayout fixTableLayout;
    Button btnFromDate;
    Button btnToDate;
    Button btnApply;
    EditText edSearch;
    /**
     * Mutable calendars changed in place by the picker listeners. Every later loadSummary and row
     * click reads their current values.
     */
    private Calendar  fromDate, toDate;
    private OnDateSetListener fromDateListener, toDateListener;
    private SimpleDateFormat dateFormat;
    private ReportTableAdapter<RailwayEmployeeSummaryItem> adapter;
    private Disposable disposable;
    /**
     * Last lowercased query, null until the user types. onNext uses it to re-filter freshly loaded
     * rows.
     */
    private String searchText;
    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and disposing both run on the main thread, where replies are delivered, so no
        // onNext can run between the two steps.
        unbinder.unbind();
        if (disposable != null) {
            disposable.dispose();
        }

    }


    /**
     * tripStatus is sent as given: "Open" on the first load and "Filter" after Apply.
     */
    private void loadSummary(String tripStatus) {
        if (isNetworkAvailable()) {
            showProgress(true);
            adapter.clearData();
            // A load still on its way is cancelled, so its late reply cannot overwrite this one.
            if (disposable != null) {
                disposable.dispose();
            }
            getApiService().request("getRailwayEmployeeSummary", getSession().getUserId(),
                    DateUtils.formatMillis("dd-MM-yyyy HH:mm:ss", fromDate.getTimeInMillis()),
                    DateUtils.formatMillis("dd-MM-yyyy HH:mm:ss", toDate.getTimeInMillis()),
                    tripStatus, "2569", "Overview", getSession().getResellerId(), 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<ApiResponse<ArrayList<RailwayEmployeeSummaryItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(ApiResponse<ArrayList<RailwayEmployeeSummaryItem>> response) {
                            showProgress(false);
                            getSession().setLastSearch("");
                            // Only an exact "SUCCESS" fills the table. Otherwise the error view
                            // shows over the table that was cleared before the request.
                            if (response.getResult().equals("SUCCESS")) {
                                adapter.setData(response.getData());
                                // While a search is active the filter is re-run over the new data.
                                if (searchText != null && !searchText.equalsIgnoreCase("")) {
                                    adapter.getFilter().filter(searchText);
                                }

                            } else {
                                showError();

                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Progress is hidden on failure too, and the table stays cleared.
                            showProgress(false);
                            showError();

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showNoNetwork();
        }
    }

    private void initViews() {
        fromDate = DateUtils.getCalendar(requireContext());
        toDate = DateUtils.getCalendar(requireContext());
        // The pattern is the session date format, a newline, then the session time format, so each
        // button shows the date above the time.
        dateFormat = DateUtils.getDateFormat(requireContext(), getSession().getDateFormat() + "\n" + getSession().getTimeFormat());
        // Only fromDate is moved to 00:00:00 of the day DateUtils.getCalendar gives, so the
        // default range runs from the start of that day up to toDate as returned.
        fromDate.set(Calendar.SECOND, 0);
        fromDate.set(Calendar.MINUTE, 0);
        fromDate.set(Calendar.HOUR_OF_DAY, 0);
        btnFromDate.setText(dateFormat.format(fromDate.getTime()));
        btnToDate.setText(dateFormat.format(toDate.getTime()));
        // The listeners only update a calendar and its button label. Nothing reloads until Apply
        // is pressed.
        toDateListener = new OnDateSetListener() {
            @Override
            public void onDateSet(Date date) {
                toDate.setTime(date);
                btnToDate.setText(dateFormat.format(date));
            }
        };
        fromDateListener = new OnDateSetListener() {
            @Override
            public void onDateSet(Date date) {
                fromDate.setTime(date);
                btnFromDate.setText(dateFormat.format(date));
            }
        };
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnApply.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_master_summary, container, false);
        // Binding comes first, because initViews and the edSearch listener need the bound fields.
        unbinder = ButterKnife.bind(this, view);
        setToolbarTitle(getString(R.string.RAILWAY_EMPLOYEE_REPORT));
        // initViews has to precede loadSummary, which reads fromDate and toDate. The adapter also
        // has to exist first, since loadSummary calls adapter.clearData.
        initViews();
        edSearch.addTextChangedListener(this);
        adapter = new ReportTableAdapter<>(fixTableLayout, RailwayEmployeeSummaryItem.Companion.getTitleItems(requireContext()), new ArrayList<>(), getResources().getString(R.string.master_report_employee_name));
        // The reply is delivered on the main thread, which is busy running this method. So the
        // search field and listeners set below are in place before any rows arrive.
        loadSummary("Open");
        // Search matches on the employee name only.
        adapter.setSearchFields(RailwayEmployeeSummaryItem::getEmployeeName);
        adapter.setOnHeaderClickListener(((column, order, view1) -> {

            // Columns 0 to 6, 10 and 11 compare text ignoring case, and columns 7 to 9 compare as
            // doubles. So 9.5 km sorts before 12 km, although "12" comes before "9.5" as text.
            adapter.sortBy(column, (o1, o2) -> {
                switch (column) {
                    case 0:
                        return o1.getEmployeeName().compareToIgnoreCase(o2.getEmployeeName());
                    case 1:
                        return o1.getDeviceName().compareToIgnoreCase(o2.getDeviceName());
                    case 2:
                        return o1.getRouteName().compareToIgnoreCase(o2.getRouteName());
                    case 3:
                        return o1.getStatus().compareToIgnoreCase(o2.getStatus());
                    case 4:
                        return o1.getActualStartTime().compareToIgnoreCase(o2.getActualStartTime());
                    case 5:
                        return o1.getStartPoint().compareToIgnoreCase(o2.getStartPoint());
                    case 6:
                        return o1.getEndPoint().compareToIgnoreCase(o2.getEndPoint());
                    case 7:
                        return Double.compare(o1.getActualTotalKm(), o2.getActualTotalKm());
                    case 8:
                        return Double.compare(o1.getAvgSpeed(), o2.getAvgSpeed());
                    case 9:
                        return Double.compare(o1.getStoppageCount(), o2.getStoppageCount());
                    case 10:
                        return o1.getVisitedPoint().compareToIgnoreCase(o2.getVisitedPoint());
                    case 11:
                        return o1.getNonVisitedPoint().compareToIgnoreCase(o2.getNonVisitedPoint());

                }
                return -1;
            });
            return null;
        }));
        // The clicked row is looked up through adapter.getItem(position), and that item is what
        // the detail screen receives.
        adapter.setOnRowClickListener((position, item) -> {
            RailwayEmployeeSummaryItem summaryItem=adapter.getItem(position);
            // "--" means the trip has no detail time range
            if(!summaryItem.getDetailStartTime().equals("--")&&!summaryItem.getDetailEndTime().equals("--")) {
                startActivity(new Intent(requireContext(), MasterRailwayEmployeeDetail.class).
                                putExtra(IntentExtraKeys.SUMMARY_ITEM, summaryItem)
                                .putExtra(IntentExtraKeys.FROM_DATE, fromDate)
                                .putExtra(IntentExtraKeys.TO_DATE, toDate)
                );
            }else
                showToast(requireContext().getString(R.string.no_data_avail));
            return null;
        });

        return view;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        try {
            // Lowercasing with Locale.ENGLISH makes the stored query independent of the device
            // locale.
            searchText = edSearch.getText().toString().toLowerCase(Locale.ENGLISH);
            // Every query runs the filter; clearing the box shows all the rows again.
            adapter.getFilter().filter(searchText);
        } catch (Exception e) {
            // An exception thrown while filtering is only printed, so typing carries on.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        SlideDatePicker.Builder builder;
        switch (view.getId()) {
            case R.id.btnFromDate:
                // The picker opens at the calendar's current value and is limited to the span from
                // DateUtils.getMinDate to the DateUtils.getCalendar value at the moment of the
                // click.
                builder = new SlideDatePicker.Builder(requireActivity().getSupportFragmentManager());
                builder.setListener(fromDateListener);
                builder.setInitialDate(fromDate.getTime());
                builder.setTheme(1);
                builder.setMinDate(DateUtils.getMinDate(requireActivity()));
                builder.setMaxDate(DateUtils.getCalendar(requireContext()).getTime());
                builder.setIndicatorColor(Color.parseColor("#1B9FCF"));
                builder.build().show();
                break;
            case R.id.btnToDate:
                builder = new SlideDatePicker.Builder(requireActivity().getSupportFragmentManager());
                builder.setListener(toDateListener);
                builder.setInitialDate(toDate.getTime());
                builder.setTheme(1);
                builder.setMinDate(DateUtils.getMinDate(requireActivity()));
                builder.setMaxDate(DateUtils.getCalendar(requireContext()).getTime());
                builder.setIndicatorColor(Color.parseColor("#1B9FCF"));
                builder.build().show();
                break;
            case R.id.btnApply:
                // Clearing the box fires onTextChanged with "", which sets searchText to "" so the
                // reload below does not re-filter.
                edSearch.setText("");
                // For an invalid range no request is sent and the table keeps its rows.
                if (DateUtils.isValidRange(fromDate,toDate, requireContext())) {
                    DateUtils.resetSearch(requireContext(), edSearch);
                    loadSummary("Filter");
                }
                break;
        }
    }
}
