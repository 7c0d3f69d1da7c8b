/*
 * Response bean whose result groups three sections: today's task counts with a per-day calendar
 * list, sprint paper counts, and weak-point counts. It inherits state and message from
 * ResponseBean. The calendar entries feed HomePageCalender.setCalenderData, which places each
 * entry in the month grid by its day number.
 */
package com.galnovik.mvparm.http.httpbean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class DailyContactBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    /**
     * Getters hand back the stored section objects without null checks, so callers must handle a
     * missing section themselves.
     */
    public static class ResultBean {
        private TodayTaskBean TodayTask;
        private SprintPaperBean SprintPaper;
        private WeakReinforcementBean WeakReinforcement;

        public TodayTaskBean getTodayTask() { return TodayTask; }

        public SprintPaperBean getSprintPaper() { return SprintPaper; }

        public WeakReinforcementBean getWeakReinforcement() { return WeakReinforcement; }

        public static class TodayTaskBean {
            private int YesterdayDone, YesterdayTotal, TodayDone, TodayTotal, DistanceDay;
            /**
             * HomePageCalender matches entries to cells by DayNumber, not by list position, so the
             * list may be in any order or skip days.
             */
            private List<TodayTaskCalendarBean> TodayTaskCalendar;

            public int getYesterdayDone() { return YesterdayDone; }

            public int getYesterdayTotal() { return YesterdayTotal; }

            public int getTodayDone() { return TodayDone; }

            public int getTodayTotal() { return TodayTotal; }

            public int getDistanceDay() { return DistanceDay; }

            public List<TodayTaskCalendarBean> getTodayTaskCalendar() { return TodayTaskCalendar; }

            public static class TodayTaskCalendarBean {
                /**
                 * Day of the month for this entry; HomePageCalender uses it as an array index and
                 * ignores values below 1 or beyond the month's length.
                 */
                private int DayNumber;
                /**
                 * When true and the day is not selected, HomePageCalender paints the cell amber
                 * with white text.
                 */
                private boolean CurrentToDay;
                /**
                 * TodayTask_IsDone is an int flag: HomePageCalender treats only the value 1 as
                 * done and gives that day a light green background.
                 */
                private int TodayTask_TotalNumber, TodayTask_DoneNumber, TodayTask_IsDone;
                private int TodayProcess;

                public int getDayNumber() { return DayNumber; }

                public boolean isCurrentToDay() { return CurrentToDay; }

                public int getTodayTask_TotalNumber() { return TodayTask_TotalNumber; }

                public int getTodayTask_DoneNumber() { return TodayTask_DoneNumber; }

                public int getTodayTask_IsDone() { return TodayTask_IsDone; }

                public int getTodayProcess() { return TodayProcess; }
            }
        }

        public static class SprintPaperBean {
            /**
             * Paper counters and score kept as plain ints with no derived values.
             */
            private int PaperDone, PaperTotal, PaperCount, PaperDoneScore;

            public int getPaperDone() { return PaperDone; }

            public int getPaperTotal() { return PaperTotal; }

            public int getPaperCount() { return PaperCount; }

            public int getPaperDoneScore() { return PaperDoneScore; }
        }

        public static class WeakReinforcementBean {
            private int YesterdayKnow, TodayKnow;

            public int getYesterdayKnow() { return YesterdayKnow; }

            public int getTodayKnow() { return TodayKnow; }
        }
    }
}
