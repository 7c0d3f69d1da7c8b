/*
 * Response bean for one course's score statistics: name, question count, total score, a done flag
 * kept as an int, paper id and a list of scores. MondayTestCharts plots ScoreList as one point per
 * entry and treats a null list as empty.
 */
package com.galnovik.mvparm.http.httpbean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class ReportstatisticsBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private String CourseName;
        private int QuestCount;
        private int TotalScore;
        private int Is_done;
        private int PaperID;
        private List<Integer> ScoreList;

        public String getCourseName() { return CourseName; }

        public int getQuestCount() { return QuestCount; }

        public int getTotalScore() { return TotalScore; }

        public int getIs_done() { return Is_done; }

        public int getPaperID() { return PaperID; }

        public List<Integer> getScoreList() { return ScoreList; }
    }
}
