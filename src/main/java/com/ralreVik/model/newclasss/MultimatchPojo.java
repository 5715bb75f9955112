/*
 * Holds one row of the getAllLiveMatchs answer as Gson parses it: the teams and their image names,
 * the result, the jsondata score text, and the ad message, image and phone. The two transient
 * fields are never read from JSON, so they start at 0 and null. The setters allow the row's teams,
 * images, result and score to be overwritten in place.
 */
package com.ralreVik.model.newclasss;

import com.ralreVik.model.NodeSocketModel;

/**
 * A live match in the server's list. jsondata is the match's score as JSON text (MainJsonData).
 * A row that a socket push has overwritten has nodeCheck 1 and its score in socketModel.
 */
public class MultimatchPojo {
    private int matchid;
    private String teama, teamb, teamaimage, teambimage;
    /**
     * A non-empty result is shown instead of any score.
     */
    private String result;
    private String jsondata;
    private String admsg, adimage, adphone;
    /**
     * Gson leaves transient fields out, so a parsed row has nodeCheck 0, and ViewPagerAdapterHome
     * then parses its jsondata.
     */
    private transient int nodeCheck;
    private transient NodeSocketModel socketModel;

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public String getTeama() {
        return teama;
    }

    public void setTeama(String teama) {
        this.teama = teama;
    }

    public String getTeamb() {
        return teamb;
    }

    public void setTeamb(String teamb) {
        this.teamb = teamb;
    }

    public String getTeamaimage() {
        return teamaimage;
    }

    public void setTeamaimage(String teamaimage) {
        this.teamaimage = teamaimage;
    }

    public String getTeambimage() {
        return teambimage;
    }

    public void setTeambimage(String teambimage) {
        this.teambimage = teambimage;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getJsondata() {
        return jsondata;
    }

    public String getAdmsg() {
        return admsg;
    }

    public String getAdimage() {
        return adimage;
    }

    public String getAdphone() {
        return adphone;
    }

    public int getNodeCheck() {
        return nodeCheck;
    }

    public void setNodeCheck(int nodeCheck) {
        this.nodeCheck = nodeCheck;
    }

    public NodeSocketModel getSocketModel() {
        return socketModel;
    }

    public void setSocketModel(NodeSocketModel socketModel) {
        this.socketModel = socketModel;
    }
}
