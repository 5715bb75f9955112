/*
 * Runs the home screen with only the REST server started, so the live list arrives by polling. It
 * checks the ad dialog and footer, that polling pauses while the screen is stopped, and that pages
 * are kept when a poll's answer is not OK.
 */
package com.ralreVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.github.nkzawa.socketio.client.IO;
import com.ralreVik.activity.MultiHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home screen with the score socket's port closed, so that it polls the live matches. */
@RunWith(RobolectricTestRunner.class)
public class PollingTest extends HomeScreen {
    /**
     * England's score as the sample data starts, which a failed poll leaves on the page.
     */
    private static final String OLD_ENGLAND = "ENG 240/8 (50)\nPAK 102/2 (21.4)";

    @Test
    public void adMessageOpensOnceAndTheFooterImageDials() throws Exception {
        MultiHomeActivity activity = start(false);
        assertTrue(Ui.waitFor(() -> MultiHomeActivity.adCustomeFooter.getVisibility() == View.VISIBLE));
        Ui.run(2500);
        // One dialog after 2.5 s, though polls keep coming.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Watch every ball live: call us now!", Ui.text(dialog, android.R.id.message));
        assertEquals(View.GONE, MultiHomeActivity.adView.getVisibility());
        MultiHomeActivity.adCustomeFooter.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void theListIsPolledWhileTheScreenIsShown() throws Exception {
        IO.socket("http://socket.example:3022/").io().reconnection(false); // one connect error only
        start(false);
        score(ENGLAND);
        assertTrue(Ui.waitFor(() -> ENGLAND.equals(page("England v Pakistan"))));
        app.pause().stop();
        Ui.run(1000); // answers to polls sent before the stop
        // Changed while stopped; 2.5 s with no change on the page shows that no poll ran.
        score(OLD_ENGLAND);
        Ui.run(2500);
        assertEquals(ENGLAND, page("England v Pakistan"));
        app.start().resume();
        // After the resume a poll brings the changed score.
        Ui.run(500);
        assertEquals(OLD_ENGLAND, page("England v Pakistan"));
    }

    @Test
    public void onlyAnOkAnswerReplacesThePages() throws Exception {
        start(false);
        // From now on the live list is answered with status 500.
        server.liveStatus = 500;
        Ui.run(1000); // answers to polls sent before the change
        score(ENGLAND);
        // The pages stay as they were while the answers fail.
        Ui.run(2500);
        assertEquals(OLD_ENGLAND, page("England v Pakistan"));
        // Back at 200, the next poll shows the new score.
        server.liveStatus = 200;
        assertTrue(Ui.waitFor(() -> ENGLAND.equals(page("England v Pakistan"))));
    }
}
