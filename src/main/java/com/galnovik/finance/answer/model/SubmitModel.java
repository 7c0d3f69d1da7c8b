/*
 * Sends a finished quiz's answers to the server, with one method per practice mode, each posting
 * to its own endpoint. Every method builds a form map of user id, current course id, token and the
 * answers held by the shared GetAllTheQuestions singleton, then posts it through HttpManager. On
 * success the singleton's answers are cleared and a MarkerIsDoneEvent(true) is posted on the
 * default EventBus. On error the message is shown as a toast and MarkerIsDoneEvent(false) is
 * posted. Answers must already be collected in the singleton before any submit method is called.
 */
package com.galnovik.finance.answer.model;

import com.galnovik.finance.answer.presenter.AnswerFragmentPresenter;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.answer.utils.TimeUtils;
import com.galnovik.finance.event.MarkerIsDoneEvent;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * SubmitModel   提交考试结果
 */

public class SubmitModel extends BaseModel<AnswerFragmentPresenter> {

    public SubmitModel(AnswerFragmentPresenter presenter) {
        super(presenter);
    }

    /**
     * （智能学习）   需要传年月日
     */
    public void submitCommitTabIntelligentLearnAITest() {
        // The answers are read from the singleton when this runs, so anything added after the call
        // is not part of this submission.
        HashMap map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        map.put("token", UserUtils.getUserToken());
        // Only this mode sends the year, month and day, each taken from UserUtils.
        map.put("year", UserUtils.getYear());
        map.put("month", UserUtils.getMonth());
        map.put("day", UserUtils.getDay());
        HttpManager.doPost(ResponseBean.class, "CommitTabIntelligentLearnAITest", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // Answers are cleared only after the server accepts them, so a failed post leaves
                // them in place for another attempt.
                GetAllTheQuestions.getInstance().clearData();
                // Subscribers learn through this event that submission finished, with true meaning
                // it was accepted.
                EventBus.getDefault().post(new MarkerIsDoneEvent(true));
            }

            @Override
            public void onError(String error) {
                // The false event is still posted after the toast, so listeners get a result on
                // failure as well as on success.
                ShowToast.showToast(error);
                EventBus.getDefault().post(new MarkerIsDoneEvent(false));
            }
        });
    }

    /**
     * （薄弱环节）
     */
    public void submitWeakreinTest() {
        HashMap map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        // The same shared answer data is sent as in the other modes; only the endpoint name
        // differs.
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        map.put("token", UserUtils.getUserToken());
        HttpManager.doPost(ResponseBean.class, "NewCommitWeakReinforcementExercise", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                GetAllTheQuestions.getInstance().clearData();
                EventBus.getDefault().post(new MarkerIsDoneEvent(true));
            }

            @Override
            public void onError(String error) {
                ShowToast.showToast(error);
                EventBus.getDefault().post(new MarkerIsDoneEvent(false));
            }
        });
    }

    /**
     * （错题）
     */
    public void submitWrongTest() {
        HashMap map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        map.put("token", UserUtils.getUserToken());
        // Success and error handling match the other modes: clear and report true, or toast and
        // report false.
        HttpManager.doPost(ResponseBean.class, "NewCommitSpecialBreakWrongCollection", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                GetAllTheQuestions.getInstance().clearData();
                EventBus.getDefault().post(new MarkerIsDoneEvent(true));

            }

            @Override
            public void onError(String error) {
                ShowToast.showToast(error);
                EventBus.getDefault().post(new MarkerIsDoneEvent(false));
            }
        });
    }

    /**
     * （按章自定义）
     */

    public void submitCommitTabUserDefinedChapterExercise() {
        HashMap map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        map.put("token", UserUtils.getUserToken());
        // The elapsed time from the TimeUtils singleton is sent as a string under "speed", and
        // only in this chapter mode.
        map.put("speed", String.valueOf(TimeUtils.getInstance().getTimer()));
        HttpManager.doPost(ResponseBean.class, "CommitTabUserDefinedChapterExercise", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // Clearing here also leaves the singleton empty for the next quiz.
                GetAllTheQuestions.getInstance().clearData();
                EventBus.getDefault().post(new MarkerIsDoneEvent(true));
            }

            @Override
            public void onError(String error) {
                ShowToast.showToast(error);
                EventBus.getDefault().post(new MarkerIsDoneEvent(false));
            }
        });
    }

}
