/*
 * Response listing chapters with their points and counts. The chapter adapter reads the names and
 * counts, and the list screen sets each chapter's selected flag to expand it.
 */
package com.galnovik.finance.customize.model;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class ChapterListBean extends ResponseBean {
    private int total_number;
    private List<ResultBean> result;

    public int getTotal_number() { return total_number; }

    public List<ResultBean> getResult() { return result; }

    public static class ResultBean {
        private String PointID;
        private String name;
        /**
         * Transient, so Gson neither reads nor writes it; every parsed chapter starts unselected,
         * and the flag is local UI state only.
         */
        private transient boolean selected;
        private List<PointsBean> points;

        public String getPointID() { return PointID; }

        public String getName() { return name; }

        public boolean isSelected() { return selected; }

        public void setSelected(boolean selected) { this.selected = selected; }

        public List<PointsBean> getPoints() { return points; }

        public static class PointsBean {
            private String PointID;
            private String name;
            /**
             * Counts arrive as strings and are displayed as they are, without parsing.
             */
            private String TotalNumber;
            private String DoNumber;
            private boolean is_finish;

            public String getPointID() { return PointID; }

            public String getName() { return name; }

            public String getTotalNumber() { return TotalNumber; }

            public String getDoNumber() { return DoNumber; }

            public boolean getIs_finish() { return is_finish; }
        }
    }
}
