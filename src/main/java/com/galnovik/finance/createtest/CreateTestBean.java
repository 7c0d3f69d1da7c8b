/*
 * Response to creating a test; its result carries only the id of the new paper.
 */
package com.galnovik.finance.createtest;

import com.galnovik.mvparm.http.ResponseBean;

public class CreateTestBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private int paper_id;

        public int getPaper_id() { return paper_id; }
    }
}
