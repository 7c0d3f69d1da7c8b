/*
 * Response bean whose result is a list of papers, each with an id, name, score and done flag.
 */
package com.galnovik.mvparm.http.httpbean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class ReportstatisticsListBean extends ResponseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() { return result; }

    public static class ResultBean {
        private int PaperID;
        /**
         * Is_done is a boolean here but an int in ReportstatisticsBean, so the two cannot be read
         * the same way.
         */
        private boolean Is_done;
        private String PaperName;
        private int Score;

        public int getPaperID() { return PaperID; }

        public boolean getIs_done() { return Is_done; }

        public String getPaperName() { return PaperName; }

        public int getScore() { return Score; }
    }
}
