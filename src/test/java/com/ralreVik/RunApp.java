/*
 * Runs the home screen under Robolectric for a set time and can tap a page and open the stats
 * screen from its Intent. It then prints every text that is shown, an open dialog's included, and
 * saves the screen as a PNG.
 */
package com.ralreVik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreVik.activity.HomeActivity;
import com.ralreVik.activity.MultiHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Not a test: the launcher, run by name (README). Runs the app for -Dseconds, taps TEAM's page
 * with -Dtap=TEAM, then prints the texts shown and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.setupActivity(MultiHomeActivity.class);
        // seconds is read as a system property, e.g. -Dseconds=5 runs the looper for 5000 ms; the
        // default is 20.
        Ui.run(1000L * Integer.getInteger("seconds", 20));
        if (System.getProperty("tap") != null) {
            Ui.tapPage(activity.findViewById(R.id.viewPager), System.getProperty("tap"));
            // The tap only records the Intent, so the stats screen is built from it here.
            activity = Robolectric.buildActivity(HomeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            Ui.run(3000);
        }
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // A dialog has its own window, outside the screen's view tree.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("-- dialog:");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        // Native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so such subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
