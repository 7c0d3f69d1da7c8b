/*
 * Loads the question list for the current answer mode and sends the finished answers, reporting
 * back to the answer screen. getQuestions either shows a stored collected-question set or posts
 * course parameters and filters read from UserUtils, using the mode string as the method name.
 * submit routes four modes to SubmitModel and posts every other mode as "Commit" plus the mode.
 * The answers sent come from the GetAllTheQuestions singleton, which the screen fills in handIn
 * just before calling submit.
 */
package com.galnovik.finance.answer.presenter;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.model.SubmitModel;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.question.bean.HomeNeedRefreshBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AnswerFragmentPresenter {
    private BaseAnswerActivity view;
    private SubmitModel submitModel;

    public AnswerFragmentPresenter(BaseAnswerActivity view) {
        this.view = view;
        submitModel = new SubmitModel(this);
    }

    /**
     * Every path ends in view.showQuestions, so the screen always renders; null there means keep
     * the list it already had.
     */
    public void getQuestions() {
        String model = UserUtils.getAnswerModel();
        // This mode shows the locally stored collection and makes no request.
        if ("NewSpecialBreakQuestStoreGetList".equals(model)) {
            view.showQuestions(UserUtils.getCollectTest().getResult());
            return;
        }
        HashMap<String, String> map = UserUtils.getCourseParams();
        map.put("paper_id", String.valueOf(UserUtils.getPaperId()));
        map.put("point_id", UserUtils.getPointId());
        map.put("dagang_id", UserUtils.getDagangId());
        map.put("is_restart", UserUtils.getIsRestartIndex());
        // When the stored date is today, year, month and day are sent as empty strings instead of
        // the stored values.
        boolean today = UserUtils.isToday();
        map.put("year", today ? "" : UserUtils.getYear());
        map.put("month", today ? "" : UserUtils.getMonth());
        map.put("day", today ? "" : UserUtils.getDay());
        map.put("take_number", String.valueOf(UserUtils.getQuestionNumber()));
        // The dialog is dismissed in both callbacks, so it never outlives the request.
        ShowDialogUtils.getInstance().showProgressDialog(view, "请稍候...");
        HttpManager.doPost(AnswerMutiBean.class, model, map, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean bean) {
                ShowDialogUtils.getInstance().dismiss();
                view.showQuestions(bean.getResult());
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
                // Null makes the screen keep its current list, which starts empty and then shows
                // the no-questions text.
                view.showQuestions(null);
            }
        });
    }

    /**
     * Reads the mode again at submit time, so it must still match the mode the questions were
     * loaded with.
     */
    public void submit() {
        String model = UserUtils.getAnswerModel();
        switch (model) {
            case "TabIntelligentLearnAITest":
                submitModel.submitCommitTabIntelligentLearnAITest();
                break;
            case "NewDaysMonthsWeakReinforcementExercise":
                submitModel.submitWeakreinTest();
                break;
            case "NewSpecialBreakWrongCollectionExercise":
                submitModel.submitWrongTest();
                break;
            case "TabUserDefinedChapterExercise":
                submitModel.submitCommitTabUserDefinedChapterExercise();
                break;
            // Any other mode, e.g. "NewDaysMonthsSprintPaper", posts to
            // "CommitNewDaysMonthsSprintPaper".
            default:
                commitPaper(model);
        }
    }

    private void commitPaper(String model) {
        // Captured once as a final local so the success callback opens the report for the paper
        // that was submitted.
        final int paperId = UserUtils.getPaperId();
        HashMap<String, String> map = UserUtils.getCourseParams();
        map.put("paper_id", String.valueOf(paperId));
        // JSON array of id/answer pairs copied in by the screen's handIn.
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        HttpManager.doPost(ResponseBean.class, "Commit" + model, map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // Stored answers are cleared only on success; on error they stay in place and only
                // a toast appears. The refresh event reaches HomeActivity, which rebroadcasts it
                // to the home pages.
                GetAllTheQuestions.getInstance().clearData();
                EventBus.getDefault().post(new HomeNeedRefreshBean());
                view.showReport(paperId);
            }

            @Override
            public void onError(String error) {
                ShowToast.showToast(error);
            }
        });
    }
}
