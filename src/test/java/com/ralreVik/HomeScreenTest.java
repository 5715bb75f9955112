/*
 * Runs the home screen against the server with its socket started. It checks the pages and banner
 * on start, a series tap and the back press, and score pushes that change single pages, also after
 * the socket has dropped and come back.
 */
package com.ralreVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralreVik.activity.MultiHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen with the score socket up. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends HomeScreen {
    @Test
    public void liveMatchesShowAPageEachAndTheBanner() throws Exception {
        MultiHomeActivity activity = start(true);
        assertEquals(INDIA, page("India v Australia"));
        // This match has a result text, which wins over its score.
        assertEquals("Match starts at 14:00", page("New Zealand v South Africa"));
        assertEquals("Ad", Ui.text(activity.getWindow().getDecorView(), R.id.adView));
    }

    @Test
    public void seriesTapOpensItsDetailAndBackReturns() throws Exception {
        MultiHomeActivity activity = start(true);
        RecyclerView series = activity.findViewById(R.id.recyclerUpcommingMatches);
        assertTrue(Ui.waitFor(() -> series.getChildCount() == 2));
        View row = series.getChildAt(1);
        // The row's centre in the list's coordinates.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        series.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart, well under the long-press delay, make a tap.
        series.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.run(50);
        View detail = activity.getSupportFragmentManager().findFragmentByTag("SeriesDetail").getView();
        assertEquals("Asia Cup\nSeries 12", ((TextView) detail).getText().toString());
        activity.onBackPressed();
        Ui.run(50);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SeriesDetail"));
        // The home pages are still there after going back.
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void scorePushesChangeTheirPagesInPlace() throws Exception {
        start(true);
        push(ENGLAND);
        score(3, "New Zealand", "South Africa", "NZ 12/0 (2)\nSA yet to bat");
        // The push replaces even the start time that the first test sees on this page.
        assertTrue(Ui.waitFor(() -> "NZ 12/0 (2)\nSA yet to bat".equals(page("New Zealand v South Africa"))));
        // The other pages keep their texts.
        assertEquals(INDIA, page("India v Australia"));
        assertEquals(ENGLAND, page("England v Pakistan"));
        server.stop(); // the socket drops
        server.start(true);
        // The app must reconnect and subscribe again for this push to show.
        push("ENG 250/9 (50)\nPAK 120/3 (25)");
    }

    /** Sends the push again until the app has subscribed and shows it. */
    private void push(String england) throws Exception {
        // At most 16 sends 500 ms apart, about 8 s, stopping once the page shows the text; the
        // assert below then fails if it never did.
        for (int i = 0; i < 16 && !england.equals(page("England v Pakistan")); i++) {
            score(england);
            Ui.run(500);
        }
        assertEquals(england, page("England v Pakistan"));
    }
}
