/*
 * Holds a server response carrying a list of questions plus a total count. Each nested result
 * pairs a question's text, type code and option list with the correct answer, the user's earlier
 * answer and the analysis, which the answer screen reads to draw questions and the review text.
 */
package com.galnovik.finance.answer.bean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class AnswerMutiBean extends ResponseBean {
    private int total_count;
    private List<ResultBean> result;

    public int getTotal_count() { return total_count; }

    public void setTotal_count(int total_count) { this.total_count = total_count; }

    public List<ResultBean> getResult() { return result; }

    public void setResult(List<ResultBean> result) { this.result = result; }

    public static class ResultBean {
        private int id;
        /**
         * Index into the answer screen's type-label table; 2 is the multiple-choice type that
         * choose() toggles letters for.
         */
        private int type;
        private String title;
        /**
         * Option texts in display order; the screen labels entry i with the letter 'A' + i, and
         * answer strings refer to options by those letters.
         */
        private List<String> options;
        private String answer;
        private String user_answer;
        private String analysis;

        public int getId() { return id; }

        public int getType() { return type; }

        public String getTitle() { return title; }

        public List<String> getOptions() { return options; }

        public String getAnswer() { return answer; }

        public String getUser_answer() { return user_answer; }

        public String getAnalysis() { return analysis; }
    }
}
