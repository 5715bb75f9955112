/*
 * Tests the match stats screen against the REST server without its socket. It covers a tapped home
 * page that leads to named tabs with HTML, and the no-stats, bad-answer, failed-connection and
 * offline cases. Each test starts a fresh server and stops it afterwards.
 */
package com.ralreVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralreVik.activity.HomeActivity;
import com.ralreVik.activity.MultiHomeActivity;
import com.ralreVik.adapters.SectionsPagerAdapter;

import cricserver.CricketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class MatchStatsTest {
    private CricketServer server;

    @Before
    public void startServer() throws Exception {
        server = new CricketServer(Path.of("stubs/sample-data.json"));
        server.start(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * MatchId is static, so it is set before the activity is built; the 500 ms let the stats
     * answer arrive.
     */
    private HomeActivity open(int matchId) throws Exception {
        HomeActivity.MatchId = matchId;
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        Ui.run(500);
        return activity;
    }

    private static String html(SectionsPagerAdapter tabs, int tab) {
        // The tab's fragment must have made its view; the shadow gives the HTML last passed to
        // loadDataWithBaseURL.
        return shadowOf((WebView) tabs.getItem(tab).getView()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aTappedMatchShowsItsNamedStatsAsTabs() throws Exception {
        MultiHomeActivity home = Robolectric.setupActivity(MultiHomeActivity.class);
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertTrue(Ui.waitFor(() -> pager.getChildCount() > 0));
        Ui.tapPage(pager, "India");
        // Robolectric records the started Intent instead of opening the screen, so the test builds
        // HomeActivity from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity stats = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Ui.run(500);
        View root = stats.getWindow().getDecorView();
        assertEquals("India vs Australia, 2nd T20", Ui.text(root, R.id.matchDetail));
        TabLayout tabs = stats.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Bowling", tabs.getTabAt(1).getText().toString());
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) ((ViewPager) stats.findViewById(R.id.viewPager)).getAdapter();
        assertEquals("<b>Kohli</b> 71 (44)", html(adapter, 0));
        assertEquals("<b>Starc</b> 2/31", html(adapter, 1));
        assertEquals("Ad", Ui.text(root, R.id.adView));
    }

    @Test
    public void noStatsBadAnswersAndNoNetworkAreShown() throws Exception {
        HomeActivity activity = open(2);
        // Match 2 gets no stats, so the empty view replaces the main one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataLy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mainLy).getVisibility());

        // Match 99 draws an answer that the screen treats as an API error.
        open(99);
        assertEquals(activity.getString(R.string.api_error), ShadowToast.getTextOfLatestToast());

        // With the server down the connection fails, which gives the weak-connection toast.
        server.stop();
        open(1);
        assertEquals(activity.getString(R.string.inter_conn_weak), ShadowToast.getTextOfLatestToast());
        // A socket that accepts but never answers keeps the request open while the screen is
        // destroyed. Closing the accepted socket then fails the request, and the run below
        // delivers that failure to a screen that has gone.
        try (ServerSocket silent = new ServerSocket(CricketServer.REST_PORT)) {
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
            silent.accept().close(); // fails after the screen has gone
        }
        Ui.run(500);

        // The shadow now reports no active network, which isNetworkAvailable reads as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(1);
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // The server runs again so that stopServer has one to stop.
        server.start(false);
    }
}
