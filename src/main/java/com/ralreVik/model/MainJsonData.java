package com.ralreVik.model;

/** A live match's score lines, as its jsondata text and each socket push carry them. */
public class MainJsonData {
    private String teamAScore;
    private String teamBScore;

    public String getTeamAScore() {
        return teamAScore;
    }

    public String getTeamBScore() {
        return teamBScore;
    }
}
