/*
 * Shows one question at a time, records the user's choices and hands them in. Startup clears the
 * shared answer store and asks the presenter for questions; its showQuestions call picks the start
 * index, restarts the elapsed timer, may start an exam countdown, and renders. Choices stay in the
 * local answers map keyed by question id until handIn copies them into GetAllTheQuestions and
 * calls presenter.submit. Mode 2 is a read-only review that marks the server's stored user answer
 * and shows the analysis. A MarkerIsDoneEvent with done true closes the screen.
 */
package com.galnovik.finance.answer.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.presenter.AnswerFragmentPresenter;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.answer.utils.TimeUtils;
import com.galnovik.finance.event.MarkerIsDoneEvent;
import com.galnovik.finance.mondaytest.reportforms.ReportfInfoActivity;
import com.galnovik.finance.question.bean.HomeNeedRefreshBean;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseAnswerActivity extends BaseToolBarActivity {
    /**
     * Indexed by ResultBean.getType(). Entry 0 is empty, and a type outside 0 to 3 throws when the
     * question is rendered.
     */
    private static final String[] TYPES = {"", "单选题", "多选题", "判断题"};
    private AnswerFragmentPresenter presenter;
    private List<AnswerMutiBean.ResultBean> questions = new ArrayList<>();
    /**
     * Chosen letters per question id, kept in insertion order so handIn copies them in the order
     * they were first answered.
     */
    private final Map<Integer, String> answers = new LinkedHashMap<>();
    private int index;
    /**
     * Problem mode from UserUtils. 2 disables choosing and shows the analysis; 1 together with the
     * sprint-paper model starts a countdown.
     */
    private int mode;
    private TextView tv_answer_index, tv_answer_type, tv_answer_title, tv_answer_analysis, tv_answer_next;
    private LinearLayout ll_answer_options;
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_base_answer;
    }

    @Override
    protected void initView() {
        setTitle("答题");
        tv_answer_index = findViewById(R.id.tv_answer_index);
        tv_answer_type = findViewById(R.id.tv_answer_type);
        tv_answer_title = findViewById(R.id.tv_answer_title);
        tv_answer_analysis = findViewById(R.id.tv_answer_analysis);
        tv_answer_next = findViewById(R.id.tv_answer_next);
        ll_answer_options = findViewById(R.id.ll_answer_options);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mode = UserUtils.getProblemMode();
        // Clearing before loading stops answers from an earlier session from reaching this paper's
        // submission.
        GetAllTheQuestions.getInstance().clearData();
        presenter = new AnswerFragmentPresenter(this);
        presenter.getQuestions();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_answer_prev).setOnClickListener(this);
        tv_answer_next.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling here stops onFinish from handing in after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void showQuestions(List<AnswerMutiBean.ResultBean> list) {
        // A null list keeps the previous questions, which start as an empty list.
        if (list != null) {
            questions = list;
        }
        // A saved question id selects the starting question, and -1 is stored so the next opening
        // is not redirected. If no id matches, index keeps its current value.
        int openId = UserUtils.getvoluntarilyIndex();
        UserUtils.savevoluntarilyIndex(-1);
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == openId) {
                index = i;
            }
        }
        // Resets the elapsed-time baseline each time questions arrive.
        TimeUtils.getInstance().start();
        if ("NewDaysMonthsSprintPaper".equals(UserUtils.getAnswerModel()) && mode == 1) {
            startCountDown(UserUtils.getExamTime());
        }
        showQuestion();
    }

    private void startCountDown(int minutes) {
        // Minutes become milliseconds through a long literal, so large values do not overflow int;
        // the timer ticks once per second.
        countDownTimer = new CountDownTimer(minutes * 60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole minutes: 61000 ms gives (61000 + 59999) /
                // 60000 = 2.
                setTitle("剩余" + (millisUntilFinished + 59999) / 60000 + "分钟");
            }

            @Override
            public void onFinish() {
                // When time runs out, whatever has been chosen so far is submitted.
                handIn();
            }
        }.start();
    }

    private void showQuestion() {
        // Old option views are removed first because the whole question is redrawn after every
        // choice or move.
        ll_answer_options.removeAllViews();
        if (questions.isEmpty()) {
            tv_answer_title.setText("暂无题目");
            return;
        }
        final AnswerMutiBean.ResultBean question = questions.get(index);
        tv_answer_index.setText((index + 1) + "/" + questions.size());
        tv_answer_type.setText(TYPES[question.getType()]);
        tv_answer_title.setText(question.getTitle());
        // Review mode marks the server's stored answer; other modes mark the local choice for this
        // question id, or nothing when there is none.
        String chosen = mode == 2 ? question.getUser_answer() : answers.get(question.getId());
        for (int i = 0; i < question.getOptions().size(); i++) {
            final String letter = String.valueOf((char) ('A' + i));
            TextView option = (TextView) LayoutInflater.from(this).inflate(R.layout.item_answer_option, ll_answer_options, false);
            option.setText(question.getOptions().get(i));
            // Selection is a substring test, so the multiple-choice answer "AC" selects both
            // option A and option C.
            option.setSelected(chosen != null && chosen.contains(letter));
            if (mode != 2) {
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(question, letter);
                    }
                });
            }
            ll_answer_options.addView(option);
        }
        tv_answer_analysis.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // Always filled but only visible in review mode.
        tv_answer_analysis.setText("你的答案：" + question.getUser_answer() + "\n正确答案：" + question.getAnswer()
                + "\n解析：" + question.getAnalysis());
        boolean last = index == questions.size() - 1;
        // On the last question the button hands in, except in review mode, where it keeps the next
        // label and does nothing at the end.
        tv_answer_next.setText(last && mode != 2 ? "交卷" : "下一题");
    }

    private void choose(AnswerMutiBean.ResultBean question, String letter) {
        String answer = letter;
        // Type 2 toggles the clicked letter within the existing set; any other type replaces the
        // answer with the single letter.
        if (question.getType() == 2) {
            String old = answers.containsKey(question.getId()) ? answers.get(question.getId()) : "";
            StringBuilder builder = new StringBuilder();
            for (char c = 'A'; c <= 'Z'; c++) {
                String s = String.valueOf(c);
                // Keeps a letter when exactly one of "was chosen" and "is the clicked letter"
                // holds: old "AC" clicked at C gives "A", clicked at B gives "ABC", always in
                // A-to-Z order.
                if (old.contains(s) != s.equals(letter)) {
                    builder.append(s);
                }
            }
            answer = builder.toString();
        }
        answers.put(question.getId(), answer);
        // Redraws so the selected states follow the updated map.
        showQuestion();
    }

    private void handIn() {
        // Unanswered questions have no entry, so they are not sent.
        for (Map.Entry<Integer, String> entry : answers.entrySet()) {
            GetAllTheQuestions.getInstance().putAnswer(entry.getKey(), entry.getValue());
        }
        presenter.submit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Previous stops at the first question.
        if (v.getId() == R.id.tv_answer_prev && index > 0) {
            index--;
            showQuestion();
        } else if (v.getId() == R.id.tv_answer_next) {
            if (index < questions.size() - 1) {
                index++;
                showQuestion();
            } else if (mode != 2 && !questions.isEmpty()) {
                handIn();
            }
        }
    }

    /**
     * Called by the presenter after a successful commit; opens the report for that paper with the
     * answered flag set.
     */
    public void showReport(int paperId) {
        Bundle bundle = new Bundle();
        bundle.putInt("PaperID", paperId);
        bundle.putBoolean("isanswer", true);
        jump(ReportfInfoActivity.class, bundle, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MarkerIsDoneEvent event) {
        // A done event rebroadcasts a home refresh and closes this screen; a false event is
        // ignored.
        if (event.isDone()) {
            EventBus.getDefault().post(new HomeNeedRefreshBean());
            finish();
        }
    }
}
