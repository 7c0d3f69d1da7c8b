/*
 * Response holding the user's profile: photo, nickname, sex, birthday, email, phone, district and
 * exam time as strings, plus a vip flag, all exposed through getters only.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.mvparm.http.ResponseBean;

public class PersonalInfoBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private String photo, nickname, sex, birthday, email, telphone, district, exam_time;
        private boolean is_vip;

        public String getPhoto() { return photo; }

        public String getNickname() { return nickname; }

        public String getSex() { return sex; }

        public String getBirthday() { return birthday; }

        public String getEmail() { return email; }

        public String getTelphone() { return telphone; }

        public String getDistrict() { return district; }

        public String getExam_time() { return exam_time; }

        public boolean getIs_vip() { return is_vip; }
    }
}
