/*
 * Puts a MatchStatsFragment into the window's content area; the match is chosen through the static
 * MatchId, which is set before the activity starts.
 */
package com.ralreVik.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralreVik.fragment.MatchStatsFragment;

/** One match's screen: the stats of the match in MatchId. */
public class HomeActivity extends AppCompatActivity {
    public static int MatchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MatchStatsFragment())
                    .commit();
        }
    }
}
