/*
 * Response shape for the course list: a theme id plus course entries, each with an id and a
 * display name. CoursePopWindow uses these entries to build its menu rows.
 */
package com.galnovik.finance.question.bean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class CourseListBean extends ResponseBean {
    private int themeid;
    private List<ResultBean> result;

    public int getThemeid() { return themeid; }

    public List<ResultBean> getResult() { return result; }

    public static class ResultBean {
        private String course_id;
        private String course_name;

        public String getCourse_id() { return course_id; }

        public String getCourse_name() { return course_name; }
    }
}
