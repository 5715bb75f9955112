package com.ralreVik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the main looper while network answers arrive, and reads the home pages. */
final class Ui {
    static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean(); run(10)) {
            if (System.currentTimeMillis() > end) return false;
        }
        return true;
    }

    /** Each live-match page shown in the pager: "team A v team B" to its score or result. */
    static Map<String, String> pages(ViewGroup pager) {
        Map<String, String> pages = new HashMap<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            pages.put(text(page, R.id.teamAName) + " v " + text(page, R.id.teamBName), text(page, R.id.scoreText));
        }
        return pages;
    }

    /** Taps the live-match page whose team A is teamA. */
    static void tapPage(ViewGroup pager, String teamA) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.teamAName).equals(teamA)) pager.getChildAt(i).performClick();
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
