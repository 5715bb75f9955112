package com.ralreVik;

import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.ralreVik.activity.MultiHomeActivity;

import cricserver.CricketServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;

/**
 * Starts the server stand-in and the app for a home-screen test, and stops both after it. The
 * socket client shares one connection per address in the JVM, so the tests with the socket and
 * those without it run in separate JVMs (pom.xml).
 */
public abstract class HomeScreen {
    static final String INDIA = "IND 182/4 (18.2)\nAUS yet to bat", ENGLAND = "ENG 250/9 (50)\nPAK 110/2 (23)";
    CricketServer server;
    ActivityController<MultiHomeActivity> app;
    ViewPager pager;

    /** Starts the server (with or without its score socket) and the app, and waits for the three pages. */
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

    /** Sends a score update for England v Pakistan, or for the match given, to the server. */
    void score(String scores) throws Exception {
        score(2, "England", "Pakistan", scores);
    }

    void score(int matchid, String teamA, String teamB, String scores) throws Exception {
        String[] lines = scores.split("\n");
        server.score(String.format("{\"matchid\":%d,\"teamA\":\"%s\",\"teamB\":\"%s\",\"teamABanner\":\"a.png\","
                + "\"teamBBanner\":\"b.png\",\"teamAScore\":\"%s\",\"teamBScore\":\"%s\"}", matchid, teamA, teamB, lines[0], lines[1]));
    }

    @After
    public void stop() {
        app.pause().stop().destroy();
        server.stop();
    }
}
