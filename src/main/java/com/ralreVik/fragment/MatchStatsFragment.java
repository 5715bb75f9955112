/*
 * Shows statistics for the match whose id is in HomeActivity.MatchId. onCreateView inflates the
 * layout and binds its views, then starts a Retrofit request and loads a banner ad. On a
 * successful response, the first Matchst entry sets the title and feeds setupViewPager, which
 * builds one tab per non-empty stat name. mDataList holds at most that single entry, and its size
 * picks whether mainLy or noDataLy is visible. Request and parsing failures close the progress and
 * show a toast.
 */
package com.ralreVik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralreVik.R;
import com.ralreVik.activity.HomeActivity;
import com.ralreVik.adapters.SectionsPagerAdapter;
import com.ralreVik.model.MatchStatsModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchStatsFragment extends BaseFragment {
    /**
     * Stays null until the first successful response, then holds zero or one entry, the first
     * element of getMatchst().
     */
    private ArrayList<MatchStatsModel.Matchst> mDataList;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context context;
    private LinearLayout mainLy,noDataLy;
    private TextView matchDetail;
    public List<Fragment> fragments = new Vector<Fragment>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_stats, container, false);
        mInitRes(view);
        return view;
    }

    private void mInitRes(View view) {
        context = getActivity();
        mainLy = view.findViewById(R.id.mainLy);
        noDataLy = view.findViewById(R.id.noDataLy);
        tabLayout = view.findViewById(R.id.sliding_tabs);
        viewPager =view. findViewById(R.id.viewPager);
        // The pager is linked before it has an adapter; setupWithViewPager watches for adapter
        // changes, so the tabs fill in once setupViewPager calls setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        matchDetail=view.findViewById(R.id.matchDetail);
        // Every view the response callback touches (matchDetail, mainLy, noDataLy, viewPager) is
        // bound above, so the request must start after them.
        getMatchStats();
        mInitBannerAds(view);
    }

    private void mInitBannerAds(View view) {
        AdView adView=view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requires mDataList to be non-empty because get(0) throws otherwise; it is only called right
     * after an entry is added. Tabs are added in the order stat1, stat2, stat3, and a null or
     * empty name skips its slot. For example, names "Bat", "" and "Bowl" give two tabs, "Bat" then
     * "Bowl". Each tab's fragment gets the matching description under "webViewData", and the same
     * description is also passed to the adapter.
     */
    private void setupViewPager() {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager());
        MatchStatsModel.Matchst model = mDataList.get(0);
        if (model.getStat1name() != null && model.getStat1name().length() > 0) {
            CommonFragmentViewPager fragment = new CommonFragmentViewPager();
            Bundle bundle = new Bundle();
            bundle.putSerializable("webViewData", model.getStat1descr());
            fragment.setArguments(bundle);
            adapter.addFragment(fragment,model.getStat1name(),model.getStat1descr());
        }

        if (model.getStat2name() != null && model.getStat2name().length() > 0) {
            CommonFragmentViewPager fragment = new CommonFragmentViewPager();
            Bundle bundle = new Bundle();
            bundle.putSerializable("webViewData", model.getStat2descr());
            fragment.setArguments(bundle);
            adapter.addFragment(fragment,model.getStat2name(),model.getStat2descr());
        }

        if (model.getStat3name() != null && model.getStat3name().length() > 0) {
            CommonFragmentViewPager fragment = new CommonFragmentViewPager();
            Bundle bundle = new Bundle();
            bundle.putSerializable("webViewData", model.getStat3descr());
            fragment.setArguments(bundle);
            adapter.addFragment(fragment,model.getStat3name(),model.getStat3descr());
        }
        viewPager.setAdapter(adapter);
    }

    public void getMatchStats() {
        // getAllMatchStats needs a live activity for getString and the Retrofit base URL, so
        // nothing is requested while detached.
        if (getActivity() != null)
            getAllMatchStats();
    }

    private void getAllMatchStats() {
        try {
            if (isNetworkAvailable()) {
                mStartProgress("Loading..");
                HashMap map = new HashMap<>();
                // The id is turned into a string by concatenation, so the request map carries
                // text.
                map.put("MatchId", "" + HomeActivity.MatchId);
                mGetRetroObject(getActivity().getString(R.string.api_url)).getMatchStats(map).enqueue(new Callback<MatchStatsModel>() {
                    @Override
                    public void onResponse(Call<MatchStatsModel> call, Response<MatchStatsModel> response) {
                        try {
                            // A null body throws here, and the catch below closes the
                            // progress and shows api_error.
                            if (response.body().getSuccess()) {
                                mDataList = new ArrayList<>();
                                // An empty match list leaves mDataList empty, so the check below
                                // shows noDataLy instead of mainLy.
                                if (response.body().getMatchst().size() > 0) {
                                    matchDetail.setText(response.body().getMatchst().get(0).getMatchname());
                                    mDataList.add(response.body().getMatchst().get(0));
                                    setupViewPager();
                                }
                                if (mDataList.size() > 0) {
                                    mainLy.setVisibility(View.VISIBLE);
                                    noDataLy.setVisibility(View.GONE);
                                } else {
                                    mainLy.setVisibility(View.GONE);
                                    noDataLy.setVisibility(View.VISIBLE);
                                }
                                mProgressClose();
                            } else {
                                showToast(context, getString(R.string.api_error));
                                mProgressClose();
                            }
                        } catch (Exception e) {
                            mProgressClose();
                            showToast(context, context.getString(R.string.api_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<MatchStatsModel> call, Throwable t) {
                        mProgressClose();
                        showToast(context,context.getString(R.string.inter_conn_weak));
                    }
                });
            } else {
                // No progress was started on this path, so there is nothing to close.
                showToast(context, getString(R.string.no_internet));
            }
        } catch (Exception e) {
        }
    }
}
