/*
 * Builds one item_live_match page for each MultimatchPojo in dataMatches, with the team names, the
 * images Glide loads from teamUrl plus each image name, and a score text. A tap stores the row's
 * matchid in HomeActivity.MatchId and then starts HomeActivity. getItemPosition returns
 * POSITION_NONE, so after notifyDataSetChanged the ViewPager calls instantiateItem again and each
 * page reads its row anew.
 */
package com.ralreVik.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralreVik.R;
import com.ralreVik.activity.HomeActivity;
import com.ralreVik.model.MainJsonData;
import com.ralreVik.model.newclasss.MultimatchPojo;

import java.util.ArrayList;

/**
 * A page a live match: both teams with their images (teamUrl + image name), and the result, or
 * else the score (the pushed one once a socket push has overwritten the row). A tap opens the
 * match's stats.
 */
public class ViewPagerAdapterHome extends PagerAdapter {
    private Activity activity;
    private ArrayList<MultimatchPojo> dataMatches;
    /**
     * Joined to each image name with no separator, so it must end where the names begin.
     */
    private String teamUrl;

    public ViewPagerAdapterHome(Activity activity, ArrayList<MultimatchPojo> dataMatches, String teamUrl) {
        this.activity = activity;
        this.dataMatches = dataMatches;
        this.teamUrl = teamUrl;
    }

    @Override
    public int getCount() {
        return dataMatches.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener below can keep this row.
        final MultimatchPojo match = dataMatches.get(position);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_live_match, container, false);
        ((TextView) view.findViewById(R.id.teamAName)).setText(match.getTeama());
        ((TextView) view.findViewById(R.id.teamBName)).setText(match.getTeamb());
        Glide.with(activity).load(teamUrl + match.getTeamaimage()).into((ImageView) view.findViewById(R.id.teamAImage));
        Glide.with(activity).load(teamUrl + match.getTeambimage()).into((ImageView) view.findViewById(R.id.teamBImage));
        // A non-empty result wins; otherwise a pushed row (nodeCheck 1) reads socketModel, which
        // is a NodeSocketModel and so a MainJsonData, and any other row parses its jsondata text.
        String score = match.getResult();
        if (TextUtils.isEmpty(score)) {
            MainJsonData data = match.getNodeCheck() == 1 ? match.getSocketModel()
                    : new Gson().fromJson(match.getJsondata(), MainJsonData.class);
            // Two lines, e.g. teamAScore "IND 182/4 (18.2)" and teamBScore "AUS yet to bat"; with
            // no data the text is empty.
            score = data == null ? "" : data.getTeamAScore() + "\n" + data.getTeamBScore();
        }
        ((TextView) view.findViewById(R.id.scoreText)).setText(score);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.MatchId = match.getMatchid();
                activity.startActivity(new Intent(activity, HomeActivity.class));
            }
        });
        // The pager expects instantiateItem to add the view itself; the view is also the key that
        // isViewFromObject compares.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Every page is drawn anew on notifyDataSetChanged. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
