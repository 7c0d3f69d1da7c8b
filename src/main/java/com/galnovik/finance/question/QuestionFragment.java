/*
 * Entry menu of the question section, where five tappable views each lead to a practice screen.
 * initListener wires every id in ENTRIES to the fragment itself, and onClick chooses the target by
 * id. Some entries first store a mode in UserUtils preferences before jumping.
 */
package com.galnovik.finance.question;

import android.os.Bundle;
import android.view.View;

import com.galnovik.finance.R;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.customize.ui.ChapterListActivity;
import com.galnovik.finance.mondaytest.tabulation.MondayTestActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseFragment;

public class QuestionFragment extends BaseFragment {
    /**
     * Every id here also needs a case in onClick; an id without one is clickable but does nothing.
     */
    private static final int[] ENTRIES = {R.id.tv_question_chapter, R.id.tv_question_wrong, R.id.tv_question_daily,
            R.id.tv_question_paper, R.id.tv_question_week};

    @Override
    protected int getContentView() {
        return R.layout.fr_question;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        for (int id : ENTRIES) {
            findView(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_question_chapter:
                // The chapter list and the wrong-question list share one screen, told apart by
                // type 1 or 2 in the bundle.
                startChapterList(1);
                break;
            case R.id.tv_question_wrong:
                startChapterList(2);
                break;
            case R.id.tv_question_daily:
                // Daily practice stores examination type 0 and sets the today flag, while the
                // paper entry stores type 1 and leaves that flag as it was.
                UserUtils.setExaminationType(0);
                UserUtils.saveIsToday(true);
                jump(CreateTestActivity.class, getActivity());
                break;
            case R.id.tv_question_paper:
                UserUtils.setExaminationType(1);
                jump(CreateTestActivity.class, getActivity());
                break;
            case R.id.tv_question_week:
                jump(MondayTestActivity.class, getActivity());
                break;
        }
    }

    private void startChapterList(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("START_CHAPTER_TYPE", type);
        bundle.putString("START_CHAPTER_TYPE_COUSERID_KEY", UserUtils.getCurrentCourseId());
        // Passing false keeps the hosting activity open underneath the chapter list.
        jump(ChapterListActivity.class, bundle, false);
    }
}
