/*
 * Shows a home screen with live matches in a tabbed ViewPager and series in a RecyclerView. Live
 * data comes by two paths. A socket.io connection's "broadcastScore" events update the matching
 * entry of dataMatches in place. A fallback poll started by mCallApi calls getAllMatches once a
 * second, which refills dataMatches and stores footer ad data in SharedPreferences for
 * mGetSharedFooterValue to show in MultiHomeActivity's footer. Lifecycle callbacks control both
 * paths: onPause and onResume detach and reattach the broadcast listener, onStop stops the poll,
 * and onDestroy closes the socket.
 */
package com.ralreVik.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralreVik.R;
import com.ralreVik.activity.MultiHomeActivity;
import com.ralreVik.adapters.SeriesAdapter;
import com.ralreVik.adapters.ViewPagerAdapterHome;
import com.ralreVik.model.MainJsonData;
import com.ralreVik.model.NodeSocketModel;
import com.ralreVik.model.newclasss.AllSeriesModel;
import com.ralreVik.model.newclasss.MultimatchPojo;
import com.ralreVik.utility.CricNet;
import com.ralreVik.utility.RecyclerTouchListener;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultipleMatchFragment extends BaseFragment {
    private View view;
    /**
     * This same list is handed to ViewPagerAdapterHome in mViewPager, so getAllMatches clears and
     * refills it instead of assigning a new list that the adapter would never see.
     */
    private ArrayList<MultimatchPojo> dataMatches;
    private ArrayList<AllSeriesModel> dataSeries;
    private RecyclerView recyclerSeries;
    private ViewPager viewPager;
    private ViewPagerAdapterHome viewPagerAdapter;
    /**
     * Incremented on every poll tick, whether or not the fragment is resumed.
     */
    private int mAdOneTimer = 0;
    /**
     * 0 lets getAllMatches store and show an ad message dialog; it becomes 1 after the first one
     * and onResume resets it, so at most one dialog appears per resume.
     */
    int count = 0;
    private SharedPreferences mPrefrences;
    private SwipeRefreshLayout swipeView;
    private RecyclerView recycler;
    private SeriesAdapter seriesAdapter;

    /**
     * A non-null scheduler means the poll is running; stopTimer sets it back to null but leaves
     * mScheduledFuture in its cancelled state, which onResume checks.
     */
    private ScheduledExecutorService mScheduler;
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * onConnect starts polling only while this flag is true, and clears it when it does.
     */
    private boolean reConnect = false;

    private Socket mSocket;

    {
        // Runs once for each fragment instance; if the URI cannot be parsed, the error is logged
        // and mSocket stays null.
        try {
            mSocket = IO.socket("http://socket.example:3022/");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e(" Exception ", "" + e.getMessage());
        }
    }

    public MultipleMatchFragment() {
        super();
    }


    /**
     * With no network this does nothing. A connected socket only needs the score listener;
     * otherwise initSocket connects and registers the lifecycle handlers.
     */
    public void initializeSocket() {
        if (isNetworkAvailable()) {
            if (mSocket.connected()) {
                mSocket.on("broadcastScore", broadcastScore);
            } else {
                initSocket();
            }
        }
    }

    private void initSocket() {
        try {
            if (mSocket != null && !mSocket.connected()) {
                // connect() returns at once, and the CONNECTION_REQUEST carrying this device's
                // ANDROID_ID is emitted straight after it.
                mSocket.connect();
                JSONObject jObj = new JSONObject();
                // Needs an attached activity; when detached this throws and the catch below only
                // logs it.
                String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                jObj.put("userid", android_id);
                mSocket.emit("CONNECTION_REQUEST", jObj);
                // After a disconnect they are registered already.
                if (!mSocket.listeners("CONNECTION_ESTABLISHED").contains(onConnectionEstb)) {
                    mSocket.on("CONNECTION_ESTABLISHED", onConnectionEstb);
                    mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
                    mSocket.on(Socket.EVENT_CONNECT, onConnect);
                    mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
                    mSocket.on(Socket.EVENT_RECONNECT, onReconnection);
                }
            }
        } catch (Exception e) {
            Log.e(" Exception ", "" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeSocketConnection();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSocket != null && mSocket.connected()) {
            mSocket.off("broadcastScore", broadcastScore);
        }
    }

    @Override
    public void onResume() {
        // Lets the ad message dialog in getAllMatches appear again after each resume.
        count = 0;
        if (mSocket != null) {
            if (mSocket.connected()) {
                mSocket.on("broadcastScore", broadcastScore);
            }
        } else {
            // Without a socket object the poll is the only source of live data.
            mCallApi();
        }
        // Polling that onStop stopped starts again.
        if (mScheduledFuture != null && mScheduledFuture.isCancelled())
            mCallApi();
        super.onResume();
    }

    /**
     * Polling stops whenever the fragment is no longer visible. onResume restarts it when it ran,
     * or when mSocket is null.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    /**
     * Listeners are removed, also while reconnecting, before the disconnect, so that onDisconnect
     * does not connect again. The timer is always stopped.
     */
    public void closeSocketConnection() {
        // These strings are the event names behind the Socket constants used in initSocket, so
        // each removes the handler registered there.
        if (mSocket != null) {
            mSocket.off("connect", onConnect);
            mSocket.off("disconnect", onDisconnect);
            mSocket.off("connect_error", onConnectError);
            mSocket.off("connect_timeout", onConnectError);
            mSocket.off("CONNECTION_ESTABLISHED", onConnectionEstb);
            mSocket.off("broadcastScore", broadcastScore);
            mSocket.disconnect();
        }
        stopTimer();
    }


    /**
     * Runs on the socket's thread. It refreshes the matches once over HTTP and then reconnects;
     * because the handlers are still registered, initSocket only reconnects and re-emits
     * CONNECTION_REQUEST.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            getAllMatches();
            initSocket();
        }
    };

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onConnect ", "" + args.toString());
            if (reConnect) {
                Log.e(" onConnect ", "" + mSocket.connected());
                reConnect = false;
                mCallApi();
            }
        }
    };

    /**
     * Every connection error starts the poll; mCallApi does nothing when a scheduler already
     * exists, so repeated errors do not stack timers.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onConnectError ", " onConnectError ");
            mCallApi();
        }
    };

    private Emitter.Listener onReconnection = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e(" onReconnection ", "" + args.toString());
        }
    };
    /**
     * A String first argument switches to polling; anything else re-registers broadcastScore,
     * removing it first so it is never attached twice. An empty args array throws, and the outer
     * catch only prints it.
     */
    private Emitter.Listener onConnectionEstb = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {

                Log.e(" onConnectionEstb ", "" + mSocket.connected());
                if (args[0] instanceof String) {
                    mCallApi();
                    Log.e(" Response [0]", "" + args[0]);
                } else {
                    try {
                        mSocket.off("broadcastScore", broadcastScore);
                        mSocket.on("broadcastScore", broadcastScore);
                    } catch (Exception e) {
                        Log.e(" Exception ", " mCallApi");
                        mCallApi();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Arrives on the socket's thread and moves to the UI thread, because it changes the list the
     * pager adapter reads. Every entry whose matchid equals the broadcast one gets new teams,
     * banners, nodeCheck 1, an empty result and the socket model; others are untouched. For
     * example, a broadcast for match 7 changes only entries with id 7. A null or unparsable
     * payload falls back to a full reload through getAllMatches.
     */
    private Emitter.Listener broadcastScore = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NodeSocketModel responseModel = new Gson().
                                fromJson(args[0].toString(),
                                        NodeSocketModel.class);
                        if (responseModel != null) {
                            for (int i = 0; i < dataMatches.size(); i++) {
                                if (responseModel.getMatchid() == dataMatches.get(i).getMatchid()) {
                                    try {
                                        MultimatchPojo match = dataMatches.get(i);
                                        match.setMatchid(responseModel.getMatchid());
                                        match.setTeama(responseModel.getTeamA());
                                        match.setTeamb(responseModel.getTeamB());
                                        match.setTeamaimage(responseModel.getTeamABanner());
                                        match.setTeambimage(responseModel.getTeamBBanner());
                                        match.setNodeCheck(1);
                                        match.setResult("");
                                        match.setSocketModel(responseModel);
                                        // Called once for each matched entry, so the pager redraws
                                        // after every update.
                                        viewPagerAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            getAllMatches();
                        }

                    } catch (Exception e) {
                        getAllMatches();
                    }
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_multiple_match, container, false);
        mInitResources();
        // Retrofit delivers these callbacks on the main thread, so none can run before
        // onCreateView returns, and by then mViewPager below has created viewPagerAdapter. The
        // progress shown on swipeView is hidden by the callbacks; mProgressClose covers a
        // different indicator.
        showProgress(swipeView);
        initializeSocket();
        getAllSeries();
        getAllMatches();
        mProgressClose();
        mViewPager();
        return view;
    }

    private void mViewPager() {
        viewPager = view.findViewById(R.id.viewPager);
        viewPagerAdapter = new ViewPagerAdapterHome(getActivity(), dataMatches, getActivity().getString(R.string.team_url));
        viewPager.setAdapter(viewPagerAdapter);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        // The second argument keeps the tab indicators in step when notifyDataSetChanged changes
        // the page count.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    private void mInitResources() {
        mPrefrences = CricNet.getInstance().getPrefrences();
        dataSeries = new ArrayList<>();
        recyclerSeries = view.findViewById(R.id.recyclerUpcommingMatches);
        recyclerSeries.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerSeries.setItemAnimator(new DefaultItemAnimator());
        dataMatches = new ArrayList<>();
        // A tap opens SeriesDetailFragment in main_container with the series id and name as
        // strings, on the back stack so Back returns here. A stale position throws and is only
        // logged.
        recyclerSeries.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerSeries, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    SeriesDetailFragment seriesDetailFragment = new SeriesDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("SeriesId", "" + dataSeries.get(position).getSeriesid());
                    bundle.putString("SeriesTitle", "" + dataSeries.get(position).getSeriesname());
                    seriesDetailFragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .replace(R.id.main_container, seriesDetailFragment, "SeriesDetail")
                            .commit();
                } catch (Exception e) {
                    Log.e(" Exception ", "" + e.getMessage());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        swipeView = view.findViewById(R.id.swipeRefreshLayout);
        swipeView.setRefreshing(false);
        // Pull-to-refresh is disabled; the layout serves only as the spinner driven by
        // showProgress and hideProgress.
        swipeView.setEnabled(false);
        swipeView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark,
                R.color.colorPrimary, R.color.colorAccent);
    }

    // Falls back to polling the live matches once a second
    private void mCallApi() {

        try {
            // Only one scheduler runs at a time. The first tick fires immediately, then one fires
            // every second. Each tick sends a new request whether or not the previous one has
            // answered, but only while the screen is shown: the socket's reconnect attempts go on
            // after onStop and start a new scheduler.
            if (mScheduler == null) {
                mScheduler = Executors.newSingleThreadScheduledExecutor();

                mScheduledFuture = mScheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        mAdOneTimer++;
                        if (isResumed())
                            getAllMatches();
                    }
                }, 0, 1, TimeUnit.SECONDS);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopTimer() {
        // cancel(true) interrupts a tick that is running. Nulling the scheduler lets the next
        // mCallApi create a fresh one.
        if (mScheduler != null) {
            mScheduledFuture.cancel(true);
            mScheduler.shutdownNow();
            mScheduler = null;
        }
    }

    /**
     * Called from the poll thread, the socket thread and the UI thread; Retrofit runs the callback
     * on the main thread in every case. Responses with any code other than 200 are ignored.
     */
    private void getAllMatches() {

        try {
            if (isNetworkAvailable()) {
                mGetRetroObject(getActivity().getString(R.string.api_url)).
                        getAllLiveMatchs().enqueue(new Callback<ArrayList<MultimatchPojo>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MultimatchPojo>> call, Response<ArrayList<MultimatchPojo>> response) {
                        try {
                            if (response.code() == 200) {
                                // Every item is added back even when its jsondata is empty or does
                                // not parse; parsing only decides whether its ad fields are used.
                                // A null jsondata throws, and the catch ends the update with only
                                // the items added so far.
                                dataMatches.clear();
                                for (int i = 0; i < response.body().size(); i++) {
                                    if (response.body().get(i).getJsondata().length() > 0) {
                                        MainJsonData mainJsonData = new Gson().fromJson(response.body().get(i).getJsondata(),
                                                MainJsonData.class);
                                        if (mainJsonData != null) {
                                            // Each item with an ad image overwrites the stored
                                            // footer values, so the last such item in the response
                                            // wins.
                                            if (response.body().get(i).getAdimage() != null) {
                                                mSetSharedData("FooterURL", response.body().get(i).getAdimage());
                                                mSetSharedData("footerRed", response.body().get(i).getAdphone());
                                            }
                                            // Only the first non-empty message is stored and
                                            // shown; count blocks the rest until onResume. For
                                            // example, with messages on items 2 and 3, only item
                                            // 2's message is used.
                                            if (!TextUtils.isEmpty(response.body().get(i).getAdmsg()) &&
                                                    count == 0) {
                                                count = 1;
                                                mSetSharedData("footerAAD", response.body().get(i).getAdmsg());
                                                mAlertDialogue(response.body().get(i).getAdmsg(), response.body().get(i).getAdphone());
                                            }
                                        }
                                    }
                                    dataMatches.add(response.body().get(i));
                                }
                                viewPagerAdapter.getItemPosition(dataMatches);
                                viewPagerAdapter.notifyDataSetChanged();
                                hideProgress(swipeView);
                                // Runs after every successful refresh, so a changed footer URL
                                // shows on the next poll.
                                mGetSharedFooterValue();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<MultimatchPojo>> call, Throwable t) {
                        Log.e("onFailure ", "" + t.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the write only when a non-empty stored value already equals the new one; otherwise it
     * writes with apply(). Writing null is the same as removing the key, since SharedPreferences
     * treats a null value that way.
     */
    private void mSetSharedData(String sharedDataTite, String sharedData) {
        if (mPrefrences != null) {
            if (!TextUtils.isEmpty(mPrefrences.getString(sharedDataTite, ""))) {
                if (!mPrefrences.getString(sharedDataTite, "").equals(sharedData)) {
                    SharedPreferences.Editor editor = mPrefrences.edit();
                    editor.putString(sharedDataTite, sharedData);
                    editor.apply();
                }

            } else {
                SharedPreferences.Editor editor = mPrefrences.edit();
                editor.putString(sharedDataTite, sharedData);
                editor.apply();
            }
        }

    }

    /**
     * A non-empty FooterURL swaps the AdMob banner for the custom image, and tapping it passes
     * footerRed to mSendIntent. With no URL the banner is shown again. Glide skips both caches so
     * a new image at the same URL is fetched anew. A detached fragment throws here and is silently
     * ignored.
     */
    private void mGetSharedFooterValue() {
        try {
            if (mPrefrences != null) {
                if (!TextUtils.isEmpty(mPrefrences.getString("FooterURL", "")) && mPrefrences.getString("FooterURL", "").length() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MultiHomeActivity.adCustomeFooter.setVisibility(View.VISIBLE);
                                MultiHomeActivity.adView.setVisibility(View.GONE);
                                Glide.with(getActivity()).load(mPrefrences.getString("FooterURL", "")).
                                        skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).
                                        into(MultiHomeActivity.adCustomeFooter);
                                MultiHomeActivity.adCustomeFooter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(mPrefrences.getString("footerRed", "")))
                                            mSendIntent(mPrefrences.getString("footerRed", ""));
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MultiHomeActivity.adView.setVisibility(View.VISIBLE);
                            MultiHomeActivity.adCustomeFooter.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs once from onCreateView and appends to dataSeries without clearing it. Each successful
     * response builds a new SeriesAdapter; a null body throws and the catch hides the spinner.
     */
    private void getAllSeries() {
        try {
            if (getActivity() != null && isNetworkAvailable()) {
                showProgress(swipeView);
                mGetRetroObject(getActivity().getString(R.string.api_url)).
                        getAllSeries().
                        enqueue(new Callback<ArrayList<AllSeriesModel>>() {
                            @Override
                            public void onResponse(Call<ArrayList<AllSeriesModel>> call, Response<ArrayList<AllSeriesModel>> response) {
                                try {
                                    if (response.body().size() > 0) {
                                        for (int i = 0; i < response.body().size(); i++) {
                                            dataSeries.add(response.body().get(i));
                                        }
                                        seriesAdapter = new SeriesAdapter(getActivity(), dataSeries);
                                        recyclerSeries.setAdapter(seriesAdapter);
                                        seriesAdapter.notifyDataSetChanged();
                                        hideProgress(swipeView);
                                    }

                                } catch (Exception e) {
                                    hideProgress(swipeView);
                                }
                            }

                            @Override
                            public void onFailure(Call<ArrayList<AllSeriesModel>> call, Throwable t) {
                                hideProgress(swipeView);
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

}
