/*
 * Response bean for a test report. The result holds a test name, five float scores named RuMen
 * through FuZa, a tips string, a week score, a beyond percent, and three lists of per-question
 * answers. Each answer pairs a question id with whether it was answered right.
 */
package com.galnovik.mvparm.http.httpbean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class ReportInfoBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private String Test_name;
        private float RuMen, JianDan, ZhongDeng, JinJie, FuZa;
        private String TipsWord;
        private float WeekScore;
        private float BeyondPercent;
        /**
         * All three lists share the RespondenceBean element type. Their getters return the stored
         * reference, which may be null.
         */
        private List<RespondenceBean> DanList, DuoList, PanList;

        public String getTest_name() { return Test_name; }

        public float getRuMen() { return RuMen; }

        public float getJianDan() { return JianDan; }

        public float getZhongDeng() { return ZhongDeng; }

        public float getJinJie() { return JinJie; }

        public float getFuZa() { return FuZa; }

        public String getTipsWord() { return TipsWord; }

        public float getWeekScore() { return WeekScore; }

        public float getBeyondPercent() { return BeyondPercent; }

        public List<RespondenceBean> getDanList() { return DanList; }

        public List<RespondenceBean> getDuoList() { return DuoList; }

        public List<RespondenceBean> getPanList() { return PanList; }

        public static class RespondenceBean {
            private int QuestID;
            /**
             * The getter is named isIs_right because the field name itself begins with is.
             */
            private boolean is_right;

            public int getQuestID() { return QuestID; }

            public boolean isIs_right() { return is_right; }
        }
    }
}
