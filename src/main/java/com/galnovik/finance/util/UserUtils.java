/*
 * Static store of user and session state in the private "user" shared preferences, read and
 * written by key through small typed helpers. Writes use apply, which updates the in-memory
 * preferences at once and saves to disk in the background, so a value written just before starting
 * another screen can already be read there. A missing key reads back as the default its getter
 * passes: an empty string for text, and the stated number for integers.
 */
package com.galnovik.finance.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.mvparm.base.MvpApplication;
import com.google.gson.Gson;

import java.util.HashMap;

public class UserUtils {

    /**
     * The preferences are looked up on every call through the application context, so callers
     * never need to supply a context.
     */
    private static SharedPreferences sp() { return MvpApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE); }
    private static String getString(String key) { return sp().getString(key, ""); }
    private static int getInt(String key, int def) { return sp().getInt(key, def); }
    private static void put(String key, String value) { sp().edit().putString(key, value).apply(); }
    private static void put(String key, int value) { sp().edit().putInt(key, value).apply(); }
    private static void put(String key, boolean value) { sp().edit().putBoolean(key, value).apply(); }
    public static String getUserUid() { return getString("uid"); }
    public static String getUserToken() { return getString("token"); }

    /**
     * Builds a fresh map on each call holding the user id, token and current course id, the base
     * request parameters; each caller may add keys to its own copy without affecting others.
     */
    public static HashMap<String, String> getCourseParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", getUserUid());
        map.put("token", getUserToken());
        map.put("course_id", getCurrentCourseId());
        return map;
    }
    public static String getCurrentCourseId() { return getString("courseId"); }
    public static String getCurrentCourseName() { return getString("courseName"); }

    public static void saveCurrentCourseInfo(String courseId, String courseName) {
        put("courseId", courseId);
        put("courseName", courseName);
    }
    /**
     * Returns -1 when no theme id has ever been saved.
     */
    public static int getThId() { return getInt("themeId", -1); }
    public static void saveThId(int themeId) { put("themeId", themeId); }
    public static void saveTestAcIsShow(boolean show) { put("testAcIsShow", show); }

    /**
     * Each field is written by its own apply and read back by key through getPersonInfo. The exam
     * time here is a string under exam_time, separate from the integer minutes that saveExamTime
     * keeps under examTime.
     */
    public static void savePersonalInfo(String headPhoto, String nickname, String sex, String birthday, String email,
                                        String telphone, String district, String examTime) {
        put("headPhoto", headPhoto);
        put("nickname", nickname);
        put("sex", sex);
        put("birthday", birthday);
        put("email", email);
        put("telphone", telphone);
        put("district", district);
        put("exam_time", examTime);
    }

    public static String getPersonInfo(String key) { return getString(key); }
    public static void savePaperId(int paperId) { put("paperId", paperId); }
    public static int getPaperId() { return getInt("paperId", 0); }

    public static void setProblemMode(int mode) { put("problemMode", mode); }
    public static int getProblemMode() { return getInt("problemMode", 0); }
    public static void setAnswerModel(String model) { put("answerModel", model); }
    public static String getAnswerModel() { return getString("answerModel"); }
    /**
     * The bean is stored as JSON text and parsed into a new AnswerMutiBean on each read.
     */
    public static void saveCollectTest(AnswerMutiBean bean) { put("collectTest", new Gson().toJson(bean)); }
    public static AnswerMutiBean getCollectTest() { return new Gson().fromJson(getString("collectTest"), AnswerMutiBean.class); }

    public static void savevoluntarilyIndex(int questionId) { put("voluntarilyIndex", questionId); }
    /**
     * Returns -1 when no question id has been saved.
     */
    public static int getvoluntarilyIndex() { return getInt("voluntarilyIndex", -1); }
    public static void saveQuestionNumber(int number) { put("questionNumber", number); }
    public static int getQuestionNumber() { return getInt("questionNumber", 0); }

    public static void saveCustomizePoint(String pointId, String dagangId) {
        put("pointId", pointId);
        put("dagangId", dagangId);
    }
    public static String getPointId() { return getString("pointId"); }
    public static String getDagangId() { return getString("dagangId"); }
    public static void saveIsRestartIndex(String restart) { put("isRestart", restart); }
    public static String getIsRestartIndex() { return getString("isRestart"); }

    public static void setExaminationType(int type) { put("examinationType", type); }
    /**
     * Returns -1 until a type is stored; QuestionFragment sets 0 or 1, and SpurtTestActivity sets
     * 2.
     */
    public static int getExaminationType() { return getInt("examinationType", -1); }
    public static void saveIsToday(boolean isToday) { put("isToday", isToday); }
    /**
     * Defaults to true, so the flag reads as today before anything is saved.
     */
    public static boolean isToday() { return sp().getBoolean("isToday", true); }

    /**
     * Each part is stored as a string, so month 7 is saved as "7" and read back as "7".
     */
    public static void saveDate(int year, int month, int day) {
        put("year", String.valueOf(year));
        put("month", String.valueOf(month));
        put("day", String.valueOf(day));
    }
    public static String getYear() { return getString("year"); }
    public static String getMonth() { return getString("month"); }
    public static String getDay() { return getString("day"); }

    public static void saveExamTime(int minutes) { put("examTime", minutes); }
    public static int getExamTime() { return getInt("examTime", 0); }
}
