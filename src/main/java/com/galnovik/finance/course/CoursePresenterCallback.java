/*
 * Receives the course list and the personal info loaded for the course page, one method per
 * result.
 */
package com.galnovik.finance.course;

import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;

public interface CoursePresenterCallback {
    void resultCourseListData(CourseListBean courseListBean);

    void resultPersonalInfo(PersonalInfoBean info);
}
