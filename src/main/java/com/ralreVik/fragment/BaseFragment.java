/*
 * Gives the app's fragments shared helpers, and each helper that uses getActivity() needs the
 * fragment attached. mGetRetroObject builds a Retrofit ApiInterface on one static OkHttpClient.
 * mStartProgress opens a modal ProgressDialog and mProgressClose closes it. The OK button of
 * mAlertDialogue hands the phone number to mSendIntent.
 */
package com.ralreVik.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralreVik.utility.ApiInterface;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** What the app's fragments share: network check, progress, toasts, the REST client, the ad dialog and the dialler. */
public class BaseFragment extends Fragment {
    /**
     * Static, so every fragment and every ApiInterface built here share its connection pool.
     */
    private static final OkHttpClient mClient = new OkHttpClient();
    private ProgressDialog mProgressDialog;

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public void mStartProgress(String message) {
        // Dismisses an earlier dialog first, so a second call does not leave one on screen.
        mProgressClose();
        // Indeterminate and not cancelable: only mProgressClose removes it.
        mProgressDialog = ProgressDialog.show(getActivity(), null, message, true, false);
    }

    public void mProgressClose() {
        // Does nothing when no dialog was started or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(true);
    }

    public void hideProgress(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /** Retrofit with Gson on baseUrl, over one shared client. Answers are delivered on the main thread. */
    public ApiInterface mGetRetroObject(String baseUrl) {
        // Retrofit runs callbacks through the executor, which posts each one to this main-looper
        // Handler. Retrofit needs baseUrl to end in "/", or build() throws.
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build().create(ApiInterface.class);
    }

    /** Shows the ad message; its action dials phone. */
    public void mAlertDialogue(String message, final String phone) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSendIntent(phone);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens the phone's dialler on phone. */
    public void mSendIntent(String phone) {
        // ACTION_DIAL only fills in the number, e.g. "tel:5550100"; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
