/*
 * Holds Gson's parse of a stats answer: a success flag and a list of Matchst, where slot N of a
 * match pairs statNname with its HTML statNdescr.
 */
package com.ralreVik.model;

import java.util.ArrayList;

/** The server's answer to getMatchStats. */
public class MatchStatsModel {
    private boolean success;
    /**
     * Left null when the answer has no matchst field, as Gson skips absent fields.
     */
    private ArrayList<Matchst> matchst;

    public boolean getSuccess() {
        return success;
    }

    public ArrayList<Matchst> getMatchst() {
        return matchst;
    }

    /** One match's stats: up to three named slots, each with an HTML description. */
    public static class Matchst {
        private String matchname;
        /**
         * The slot numbers line up: stat1name titles stat1descr, and so on.
         */
        private String stat1name, stat2name, stat3name;
        private String stat1descr, stat2descr, stat3descr;

        public String getMatchname() {
            return matchname;
        }

        public String getStat1name() {
            return stat1name;
        }

        public String getStat2name() {
            return stat2name;
        }

        public String getStat3name() {
            return stat3name;
        }

        public String getStat1descr() {
            return stat1descr;
        }

        public String getStat2descr() {
            return stat2descr;
        }

        public String getStat3descr() {
            return stat3descr;
        }
    }
}
