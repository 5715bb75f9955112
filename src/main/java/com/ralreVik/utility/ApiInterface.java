/*
 * Declares the three Retrofit GET calls; their paths have no leading slash, so each one resolves
 * under the base URL's path.
 */
package com.ralreVik.utility;

import com.ralreVik.model.MatchStatsModel;
import com.ralreVik.model.newclasss.AllSeriesModel;
import com.ralreVik.model.newclasss.MultimatchPojo;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The server's REST calls, relative to api_url. */
public interface ApiInterface {
    @GET("getAllLiveMatchs")
    Call<ArrayList<MultimatchPojo>> getAllLiveMatchs();

    @GET("getAllSeries")
    Call<ArrayList<AllSeriesModel>> getAllSeries();

    /**
     * Each map entry goes out as a name=value query parameter.
     */
    @GET("getMatchStats")
    Call<MatchStatsModel> getMatchStats(@QueryMap Map<String, String> map);
}
