/*
 * Response bean carrying a list of papers, each with an id, name and integer score. State and
 * message are inherited from ResponseBean, and the list getter returns the stored reference.
 */
package com.galnovik.mvparm.http.httpbean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class SpurtTestDataBean extends ResponseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() { return result; }

    public static class ResultBean {
        private int PaperID;
        private String PaperName;
        private int Score;

        public int getPaperID() { return PaperID; }

        public String getPaperName() { return PaperName; }

        public int getScore() { return Score; }
    }
}
