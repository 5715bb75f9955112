package com.ralreVik.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralreVik.R;
import com.ralreVik.fragment.MultipleMatchFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The app's start: the home screen in main_container above a footer that shows either the banner
 * ad (adView) or the ad image of the live matches (adCustomeFooter).
 */
public class MultiHomeActivity extends AppCompatActivity {
    public static AdView adView;
    public static ImageView adCustomeFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_home);
        adView = findViewById(R.id.adView);
        adCustomeFooter = findViewById(R.id.adCustomeFooter);
        adView.loadAd(new AdRequest.Builder().build());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new MultipleMatchFragment())
                    .commit();
        }
    }
}
