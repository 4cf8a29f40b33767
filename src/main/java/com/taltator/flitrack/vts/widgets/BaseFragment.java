/*
 * Gives the report fragments the helpers of their host, each passed on to the hosting
 * BaseActivity. So every fragment shares that activity's session, ApiService and single progress
 * dialog.
 */
package com.taltator.flitrack.vts.widgets;

import androidx.fragment.app.Fragment;

import app.network.api.ApiService;

import com.taltator.flitrack.vts.extra.AppPreferences;

/**
 * Base of the app's report fragments: each helper is the hosting BaseActivity's.
 */
public class BaseFragment extends Fragment {

    private BaseActivity getBaseActivity() {
        // requireActivity throws when the fragment is not attached, and the cast needs the host to
        // be a BaseActivity, so every helper works only while the fragment is attached to such a
        // host.
        return (BaseActivity) requireActivity();
    }

    public AppPreferences getSession() {
        return getBaseActivity().getSession();
    }

    public ApiService getApiService() {
        return getBaseActivity().getApiService();
    }

    public boolean isNetworkAvailable() {
        return getBaseActivity().isNetworkAvailable();
    }

    public void showProgress(boolean show) {
        getBaseActivity().showProgress(show);
    }

    public void showError() {
        getBaseActivity().showError();
    }

    public void showNoNetwork() {
        getBaseActivity().showNoNetwork();
    }

    public void showToast(String message) {
        getBaseActivity().showToast(message);
    }

    public void setToolbarTitle(String title) {
        getBaseActivity().setToolbarTitle(title);
    }
}
