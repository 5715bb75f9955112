package com.ralreVik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.ralreVik.activity.MultiHomeActivity;

import cricserver.CricketServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;

/**
 * Starts the server stand-in and the app, and stops both after each test. The socket client
 * shares one connection per address in the JVM, hence a JVM a test class (pom.xml).
 */
public abstract class HomeScreen {
    static final String INDIA = "IND 182/4 (18.2)\nAUS yet to bat", ENGLAND = "ENG 250/9 (50)\nPAK 110/2 (23)";
    CricketServer server;
    ActivityController<MultiHomeActivity> app;
    ViewPager pager;

    /** Starts the server (with or without its socket) and the app; waits for the three pages. */
    MultiHomeActivity start(boolean socket) throws Exception {
        server = new CricketServer(Path.of("stubs/sample-data.json"));
        server.start(socket);
        app = Robolectric.buildActivity(MultiHomeActivity.class).setup();
        pager = app.get().findViewById(R.id.viewPager);
        assertTrue(Ui.waitFor(() -> pager.getAdapter().getCount() == 3));
        pager.setCurrentItem(1, false);
        Ui.run(50);
        return app.get();
    }

    String page(String teams) {
        return Ui.pages(pager).get(teams);
    }

    /** Sends a score update for England v Pakistan, or the match given. */
    void score(String scores) throws Exception {
        score(2, "England", "Pakistan", scores);
    }

    void score(int matchid, String teamA, String teamB, String scores) throws Exception {
        String[] lines = scores.split("\n");
        server.score(String.format("{\"matchid\":%d,\"teamA\":\"%s\",\"teamB\":\"%s\",\"teamABanner\":\"a.png\","
                + "\"teamBBanner\":\"b.png\",\"teamAScore\":\"%s\",\"teamBScore\":\"%s\"}", matchid, teamA, teamB, lines[0], lines[1]));
    }

    @After
    public void stop() throws Exception {
        app.pause().stop().destroy();
        server.stop();
        // No listener is left that could connect the shared socket again.
        assertFalse(IO.socket("http://socket.example:3022/").hasListeners(Socket.EVENT_DISCONNECT));
    }
}
