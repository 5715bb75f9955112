package com.ralreVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralreVik.activity.MultiHomeActivity;

import cricserver.CricketServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String INDIA = "IND 182/4 (18.2)\nAUS yet to bat";
    private CricketServer server;
    private ActivityController<MultiHomeActivity> app;
    private ViewPager pager;

    /** Starts the server (with or without its score socket) and the app, and waits for the three pages. */
    private MultiHomeActivity start(boolean socket) throws Exception {
        server = new CricketServer(Path.of("stubs/sample-data.json"));
        server.start(socket);
        app = Robolectric.buildActivity(MultiHomeActivity.class).setup();
        pager = app.get().findViewById(R.id.viewPager);
        assertTrue(Ui.waitFor(() -> pager.getAdapter().getCount() == 3));
        pager.setCurrentItem(1, false);
        Ui.run(50);
        return app.get();
    }

    private static String update(int matchid, String teamA, String teamB, String scoreA, String scoreB) {
        return String.format("{\"matchid\":%d,\"teamA\":\"%s\",\"teamB\":\"%s\",\"teamABanner\":\"a.png\","
                + "\"teamBBanner\":\"b.png\",\"teamAScore\":\"%s\",\"teamBScore\":\"%s\"}", matchid, teamA, teamB, scoreA, scoreB);
    }

    @After
    public void stop() {
        app.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void liveMatchesShowAPageEachAndTheBanner() throws Exception {
        MultiHomeActivity activity = start(true);
        assertEquals(INDIA, Ui.pages(pager).get("India v Australia"));
        assertEquals("Match starts at 14:00", Ui.pages(pager).get("New Zealand v South Africa"));
        assertEquals("Ad", Ui.text(activity.getWindow().getDecorView(), R.id.adView));
    }

    @Test
    public void seriesTapOpensItsDetailAndBackReturns() throws Exception {
        MultiHomeActivity activity = start(true);
        RecyclerView series = activity.findViewById(R.id.recyclerUpcommingMatches);
        assertTrue(Ui.waitFor(() -> series.getChildCount() == 2));
        View row = series.getChildAt(1);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        series.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        series.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.run(50);
        View detail = activity.getSupportFragmentManager().findFragmentByTag("SeriesDetail").getView();
        assertEquals("Asia Cup\nSeries 12", ((android.widget.TextView) detail).getText().toString());
        activity.onBackPressed();
        Ui.run(50);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SeriesDetail"));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
