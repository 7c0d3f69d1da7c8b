/*
 * Posts the course screen's two requests, each with the stored user id and token, and passes the
 * parsed responses to the CoursePresenterCallback given at construction.
 */
package com.galnovik.finance.course;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

/**
 * 课程
 */
class CoursePresenter {
    private CoursePresenterCallback coursePresenterCallback;

    CoursePresenter(CoursePresenterCallback coursePresenterCallback) {
        this.coursePresenterCallback = coursePresenterCallback;
    }

    /**
     * 课程列表
     */
    public void getCourseList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", UserUtils.getUserUid());
        hashMap.put("token", UserUtils.getUserToken());
        // A stored theme id of -1 is sent as an empty string and any other as its decimal text, so
        // 3 becomes "3".
        hashMap.put("themeid", UserUtils.getThId() == -1 ? "" : String.valueOf(UserUtils.getThId()));
        HttpManager.doPost(CourseListBean.class, "CourseList", hashMap, new ICallBackData<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean bean) {
                // The returned theme id is saved before the callback runs, so the next course list
                // request sends it.
                UserUtils.saveThId(bean.getThemeid());
                coursePresenterCallback.resultCourseListData(bean);
            }

            @Override
            public void onError(String errorMsg) {
                // A failure only shows a toast and the callback is not called, so the caller keeps
                // its previous list.
                ShowToast.showToast(errorMsg);
            }
        });
    }

    /**
     * 获取个人信息
     */
    public void getPersonalInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", UserUtils.getUserUid());
        hashMap.put("token", UserUtils.getUserToken());
        HttpManager.doPost(PersonalInfoBean.class, "GetPersonalInfo", hashMap, new ICallBackData<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean personalInfoBean) {
                coursePresenterCallback.resultPersonalInfo(personalInfoBean);
            }

            @Override
            public void onError(String errorMsg) {
                // Reports a failure to the callback as null rather than as an error message.
                coursePresenterCallback.resultPersonalInfo(null);
            }
        });
    }

}
