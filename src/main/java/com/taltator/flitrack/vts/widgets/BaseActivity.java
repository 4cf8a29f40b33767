/*
 * Base FragmentActivity that gives each screen, and through BaseFragment its fragments, the shared
 * session and one lazily built ApiService. It also gives a connectivity check, a single modal
 * progress dialog, toast messages and action-bar helpers. The service is built on first use from
 * the session's base URL and then reused for the activity's life, so the URL must be in the
 * session before the first call.
 */
package com.taltator.flitrack.vts.widgets;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.network.api.ApiService;

import com.taltator.cktracker.vts.R;
import com.taltator.flitrack.vts.extra.AppPreferences;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the app's screens: the session, the server's API, the network check, a modal progress
 * indicator, messages and the action bar.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Null until getApiService is first called; after that there is one per activity.
     */
    private ApiService apiService;
    private ProgressDialog progressDialog;

    public AppPreferences getSession() {
        return AppPreferences.getInstance(getApplicationContext());
    }

    public ApiService getApiService() {
        // Gson turns replies into the response models, and the RxJava2 adapter lets ApiService
        // return Observables. Retrofit rejects a base URL that does not end in '/', and a later
        // change to the URL is not seen by this activity.
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(getSession().getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When there is no active network the call gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showProgress(boolean show) {
        // progressDialog also serves as the shown flag: a second show(true) does nothing, and so
        // does show(false) with no dialog, so calls need not pair exactly.
        if (show && progressDialog == null) {
            // Indeterminate and not cancelable, so the user waits until show(false).
            progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true, false);
        } else if (!show && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showError() {
        showToast(getString(R.string.error_message));
    }

    public void showNoNetwork() {
        showToast(getString(R.string.no_network));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    /** Shows the up arrow in the action bar; it closes the screen. */
    public void setupToolbar() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** Turns a table screen sideways, where the report's columns have room. */
    public void setupTable() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public boolean onNavigateUp() {
        finish();
        return true;
    }
}
