/*
 * Reuses the recycle-bin list screen to show the already-done questions of a custom chapter. It
 * switches the request method name after the parent's setup and saves the point and outline ids
 * from the intent into UserUtils.
 */
package com.galnovik.finance.chapteritem;

import com.galnovik.finance.recyclebin.RecycleBinActivity;
import com.galnovik.finance.util.UserUtils;

public class ChapterClassifyListActivity extends RecycleBinActivity {

    @Override
    protected void initView() {
        super.initView();
        method = "ReViewTabUserDefinedChapterExercise";
        setTitle("已做题目");
        UserUtils.saveCustomizePoint(getIntent().getStringExtra("Pointid"), getIntent().getStringExtra("dagangid"));
    }
}
