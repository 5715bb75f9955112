package com.ralreVik.model.newclasss;

/** A series in the server's list. */
public class AllSeriesModel {
    private int seriesid;
    private String seriesname;

    public int getSeriesid() {
        return seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }
}
