/*
 * Response describing a test paper: a name plus integer fields named total_time, full_mark,
 * pass_mark, times, high_score and total_num. Gson fills the fields, and the class exposes getters
 * only.
 */
package com.galnovik.finance.createtest;

import com.galnovik.mvparm.http.ResponseBean;

public class TestInfoBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private String name;
        private int total_time, full_mark, pass_mark, times, high_score, total_num;

        public String getName() { return name; }

        public int getTotal_time() { return total_time; }

        public int getFull_mark() { return full_mark; }

        public int getPass_mark() { return pass_mark; }

        public int getTimes() { return times; }

        public int getHigh_score() { return high_score; }

        public int getTotal_num() { return total_num; }
    }
}
