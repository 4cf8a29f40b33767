/*
 * Lists one day's patrolman report in a sortable, searchable table, with a side panel of exception
 * filters. onCreateView binds the views and prepares the date, both adapters and the search
 * watcher. It then starts the filter-options request and a first report load with trip status
 * "Open". Later loads send "Filter" and run when a date is picked or a filter row is tapped; each
 * clears the search box first. The report and filter requests are tracked by separate disposables,
 * and onDestroyView disposes both after unbinding the views. Search text narrows rows locally by
 * employee name and is reapplied when new data arrives.
 */
package com.taltator.flitrack.vts.masterreport.petrolman;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.uffizio.report.overview.FixTableLayout;
import com.uffizio.report.overview.adapter.ReportTableAdapter;
import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.extra.DateUtils;
import com.taltator.flitrack.vts.extra.IntentExtraKeys;
import com.taltator.flitrack.vts.masteradapter.PetrolManFilterAdapter;
import com.taltator.flitrack.vts.models.PetrolManReportExceptionFilterItem;
import com.taltator.flitrack.vts.models.PetrolManReportItem;
import com.taltator.flitrack.vts.slideDatePicker.OnDateSetListener;
import com.taltator.flitrack.vts.slideDatePicker.SlideDatePicker;
import com.taltator.flitrack.vts.widgets.BaseFragment;

import app.network.api.model.response.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MasterPetrolManSummary extends BaseFragment implements TextWatcher, View.OnClickListener, PetrolManFilterAdapter.OnFilterClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView uses it to null the view fields
     * below.
     */
    private Unbinder unbinder;
    /**
     * These view fields are filled by the binding class and are null after unbind.
     */
    FixTableLayout fixTableLayout;
    Button btnDate;
    EditText edSearch;
    RecyclerView recyclerView;
    ConstraintLayout panelFilter;
    /**
     * disposable tracks the current report request and filterDisposable the filter-options
     * request, so a new report load cancels only the old report.
     */
    private Disposable disposable, filterDisposable;
    private ReportTableAdapter<PetrolManReportItem> reportAdapter;
    PetrolManFilterAdapter filterAdapter;
    /**
     * Report date sent with each load; also used as the date picker's starting date.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private OnDateSetListener datePickerCallback;
    /**
     * searchText keeps the last query, lower-cased, for reuse on each new report; selectedFilter
     * starts at the no-filter key and becomes the tapped filter's value.
     */
    private String searchText, selectedFilter = IntentExtraKeys.NO_FILTER;

    /**
     * A public no-argument constructor lets the system re-create the fragment.
     */
    public MasterPetrolManSummary() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are nulled here; disposing the requests right after stops their
        // callbacks from touching those fields later.
        unbinder.unbind();
        // Both the report and the filter requests are cancelled here.
        if (disposable != null) {
            disposable.dispose();
        }
        if (filterDisposable != null) {
            filterDisposable.dispose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_petrolman_overview, container, false);
        unbinder = ButterKnife.bind(this, view);
        setToolbarTitle(getString(R.string.PETROL_MAN_REPORT));

        // Needs btnDate, edSearch and panelFilter already bound, and it sets calendar, which
        // loadReport reads further down.
        setupDatePicker();

        // Enables the menu callbacks below, where any menu item opens the filter panel.
        setHasOptionsMenu(true);

        // The fragment is its own watcher; only onTextChanged does anything.
        edSearch.addTextChangedListener(this);

        // Titles come from the item model, the corner header shows the employee-name string, and
        // no footer rows are given.
        reportAdapter = new ReportTableAdapter<>(fixTableLayout, PetrolManReportItem.Companion.getTitleItems(requireContext()), new ArrayList<>(), getResources().getString(R.string.master_report_employee_name));

        // Searching matches employee names only.
        reportAdapter.setSearchFields(PetrolManReportItem::getEmployeeName);

        // Sorts the table by the tapped column
        reportAdapter.setOnHeaderClickListener((column, sortKey, headerView) -> {
            // Column indexes follow the order of the title list. Text columns compare ignoring
            // case and number columns compare numerically; for example, tapping column 9 orders
            // rows by allocated km through Double.compare.
            reportAdapter.sortBy(column, (o, o2) -> {

                switch (column) {
                    case 0:
                        return o.getEmployeeName().compareToIgnoreCase(o2.getEmployeeName());
                    case 1:
                        return o.getDeviceName().compareToIgnoreCase(o2.getDeviceName());
                    case 2:
                        return o.getRouteName().compareToIgnoreCase(o2.getRouteName());
                    case 3:
                        return o.getAllocatedStartTime().compareToIgnoreCase(o2.getAllocatedStartTime());
                    case 4:
                        return o.getActualStartTime().compareToIgnoreCase(o2.getActualStartTime());
                    case 5:
                        return o.getAllocatedEndTime().compareToIgnoreCase(o2.getAllocatedEndTime());
                    case 6:
                        return o.getActualEndTime().compareToIgnoreCase(o2.getActualEndTime());
                    case 7:
                        return o.getStartPoint().compareToIgnoreCase(o2.getStartPoint());
                    case 8:
                        return o.getEndPoint().compareToIgnoreCase(o2.getEndPoint());
                    case 9:
                        return Double.compare(o.getAllocatedKm(), o2.getAllocatedKm());
                    case 10:
                        return Double.compare(o.getActualTotalKm(), o2.getActualTotalKm());
                    case 11:
                        return Integer.compare(o.getAllocatedTrip(), o2.getAllocatedTrip());
                    case 12:
                        return Integer.compare(o.getActualTrip(), o2.getActualTrip());
                    case 13:
                        return Double.compare(o.getMaxSpeed(), o2.getMaxSpeed());
                    case 14:
                        return Double.compare(o.getAvgSpeed(), o2.getAvgSpeed());
                    case 15:
                        return Double.compare(o.getStoppageGreaterThen(), o2.getStoppageGreaterThen());
                    case 16:
                        return o.getLastLocation().compareToIgnoreCase(o2.getLastLocation());
                }

                return -1;
            });

            // Null stands in for the Kotlin callback's Unit result.
            return null;
        });

        // The fragment is the filter listener, so a tap on a filter row lands in onFilterClick.
        filterAdapter = new PetrolManFilterAdapter(requireContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(filterAdapter);

        // The filter list and the report are requested independently; neither waits for the other.
        loadFilterOptions();

        loadReport("Open");

        return view;
    }

    @Override
    public void onFilterClick(int position) {
        // Clearing the box runs onTextChanged, which resets searchText and the table filter before
        // the reload.
        edSearch.setText("");
        // This value is sent as the filter with every later report load.
        selectedFilter = filterAdapter.getItem(position).getValue();
        loadReport("Filter");
        panelFilter.setVisibility(View.GONE);
    }

    private void setupDatePicker() {
        // Calendar and formatter come from DateUtils; the format follows the session's date-format
        // setting.
        calendar = DateUtils.getCalendar(requireContext());
        dateFormat = DateUtils.getDateFormat(requireContext(), getSession().getDateFormat());

        // Hour, minute and second are zeroed so the calendar sits at the start of its day;
        // milliseconds are left as they are.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        btnDate.setText(dateFormat.format(calendar.getTime()));

        // On a picked date the search is cleared, the calendar and button are updated, and a
        // "Filter" load fetches rows for that date.
        datePickerCallback = new OnDateSetListener() {
            @Override
            public void onDateSet(Date date) {
                edSearch.setText("");
                calendar.setTime(date);
                btnDate.setText(dateFormat.format(date));
                loadReport("Filter");
            }

        };

        // One onClick serves both views and tells them apart by id.
        btnDate.setOnClickListener(this);
        panelFilter.setOnClickListener(this);
    }

    private void loadReport(String tripStatus) {
        if (isNetworkAvailable()) {
            // The table is emptied before the request, so rows for the previous date or filter do
            // not linger.
            reportAdapter.clearData();
            // A load still on its way is cancelled, so its late reply cannot overwrite this one.
            if (disposable != null) {
                disposable.dispose();
            }
            // Hidden again in either onNext or onError.
            showProgress(true);
            // Sends the user id, the selected filter, the calendar date as dd-MM-yyyy and the trip
            // status, along with fixed values and the reseller id. The work runs on the io
            // scheduler and results arrive on the main thread.
            getApiService().getPetrolManReport("getPatrolmanReport", getSession().getUserId(), selectedFilter, DateUtils.formatMillis("dd-MM-yyyy", calendar.getTimeInMillis()), tripStatus, "2569", "Overview", getSession().getResellerId(), 0)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ApiResponse<ArrayList<PetrolManReportItem>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so the next loadReport or onDestroyView can cancel this request.
                    disposable = d;
                }

                @Override
                public void onNext(ApiResponse<ArrayList<PetrolManReportItem>> value) {
                    showProgress(false);
                    getSession().setLastSearch("");
                    // Only a "SUCCESS" result fills the table; any other result shows an error and
                    // leaves the table empty, since it was cleared before the request.
                    if (value.getResult().equals("SUCCESS")) {
                        reportAdapter.setData(value.getData());
                        // With search text present, the new data is then narrowed by the filter.
                        if (searchText != null && !searchText.equalsIgnoreCase("")){
                            reportAdapter.getFilter().filter(searchText);
                        }
                    } else {
                        showError();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showProgress(false);
                    showError();
                    // String.valueOf turns a null message into the text "null" instead of failing.
                    Log.e("error", String.valueOf(e.getMessage()));
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            showNoNetwork();
        }
    }

    private void loadFilterOptions() {
        if (isNetworkAvailable()) {
            // Old options are removed before the new list arrives.
            if (filterAdapter != null)
                filterAdapter.clear();
            getApiService().getPetrolManFilters("getPatrolmanExceptionalFilter", getSession().getUserId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<ApiResponse<ArrayList<PetrolManReportExceptionFilterItem>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept apart from the report's, so teardown disposes both requests.
                            filterDisposable = d;
                        }

                        @Override
                        public void onNext(ApiResponse<ArrayList<PetrolManReportExceptionFilterItem>> response) {
                            // Null data leaves the filter list empty.
                            if (response.getData() != null) {
                                // Copied so the no-filter entry can be put first without changing
                                // the response's own list.
                                ArrayList<PetrolManReportExceptionFilterItem> filters = new ArrayList<>(response.getData());
                                // The no-filter entry sits at position 0 and matches the adapter's
                                // starting selectedValue, so it shows checked until another filter
                                // is chosen.
                                filters.add(0, new PetrolManReportExceptionFilterItem(IntentExtraKeys.NO_FILTER, getString(R.string.no_filter)));
                                filterAdapter.setItems(filters);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlike loadReport, this request shows no progress indicator.
                            showError();
                            Log.e("error", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The live-tracking menu is reused; here its items only open the filter panel.
        inflater.inflate(R.menu.menu_livetracking, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item opens the panel, and the keyboard is hidden so it does not cover the panel.
        panelFilter.setVisibility(View.VISIBLE);
        DateUtils.hideKeyboard(requireContext(), edSearch);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Lower-cased with the English locale, so the result does not depend on the device
            // language.
            searchText = edSearch.getText().toString().toLowerCase(Locale.ENGLISH);
            // Every query runs the filter; an empty one shows all the rows again.
            reportAdapter.getFilter().filter(searchText);
        } catch (Exception e) {
            // Failures while filtering are printed and stop here instead of leaving the watcher.
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDate:
                // The date picker shows the date only, starts at the current report date, stops at
                // today's date from DateUtils and reports to datePickerCallback.
                SlideDatePicker.Builder builder = new SlideDatePicker.Builder(requireActivity().getSupportFragmentManager());
                builder.setShowDate(true);
                builder.setListener(datePickerCallback);
                builder.setInitialDate(calendar.getTime());
                builder.setTheme(1);
                builder.setShowTime(false);
                builder.setMaxDate(DateUtils.getCalendar(requireContext()).getTime());
                builder.setIndicatorColor(Color.parseColor("#1B9FCF"));
                builder.build().show();
                break;
            case R.id.panelFilter:
                // A tap on the panel itself, outside the filter rows, closes it.
                if (panelFilter.getVisibility() == View.VISIBLE) {
                    panelFilter.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
