package com.ralreVik.model;

/** A "broadcastScore" push: the match, its teams and banners, and its score lines. */
public class NodeSocketModel extends MainJsonData {
    private int matchid;
    private String teamA;
    private String teamB;
    private String teamABanner;
    private String teamBBanner;

    public int getMatchid() {
        return matchid;
    }

    public String getTeamA() {
        return teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public String getTeamABanner() {
        return teamABanner;
    }

    public String getTeamBBanner() {
        return teamBBanner;
    }
}
