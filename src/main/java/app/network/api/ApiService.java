/*
 * Declares the Retrofit GET calls of the tracking server, all to the one "api" path and told apart
 * only by the action argument. Each parameter becomes a query parameter of the name given in its
 * annotation. Each call returns an RxJava Observable of the ApiResponse wrapper around a list of
 * rows, which the converter fills from the reply. The two request overloads differ only in
 * vehicle_id: the summary call sends none, and the detail call sends the vehicle of one trip.
 */
package app.network.api;

import app.network.api.model.response.ApiResponse;

import com.taltator.flitrack.vts.models.PetrolManReportExceptionFilterItem;
import com.taltator.flitrack.vts.models.PetrolManReportItem;
import com.taltator.flitrack.vts.models.RailwayEmployeeDetailItem;
import com.taltator.flitrack.vts.models.RailwayEmployeeSummaryItem;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The tracking server's report calls; the action names the call and every argument goes into the
 * request.
 */
public interface ApiService {

    /**
     * start is an int, so it is always sent; Retrofit leaves out any String query whose value is
     * null.
     */
    @GET("api")
    Observable<ApiResponse<ArrayList<PetrolManReportItem>>> getPetrolManReport(@Query("action") String action, @Query("user_id") String userId, @Query("filter") String filter, @Query("date") String date, @Query("trip_status") String tripStatus, @Query("screen_id") String screenId, @Query("report_type") String reportType, @Query("project_id") String projectId, @Query("start") int start);

    @GET("api")
    Observable<ApiResponse<ArrayList<PetrolManReportExceptionFilterItem>>> getPetrolManFilters(@Query("action") String action, @Query("user_id") String userId);

    @GET("api")
    Observable<ApiResponse<ArrayList<RailwayEmployeeSummaryItem>>> request(@Query("action") String action, @Query("user_id") String userId, @Query("from_date") String fromDate, @Query("to_date") String toDate, @Query("trip_status") String tripStatus, @Query("screen_id") String screenId, @Query("report_type") String reportType, @Query("project_id") String projectId, @Query("start") int start);

    /**
     * The overload is picked by the extra vehicleId argument, and it returns stop rows rather than
     * summary rows.
     */
    @GET("api")
    Observable<ApiResponse<ArrayList<RailwayEmployeeDetailItem>>> request(@Query("action") String action, @Query("user_id") String userId, @Query("vehicle_id") String vehicleId, @Query("from_date") String fromDate, @Query("to_date") String toDate, @Query("trip_status") String tripStatus, @Query("screen_id") String screenId, @Query("report_type") String reportType, @Query("project_id") String projectId, @Query("start") int start);
}
