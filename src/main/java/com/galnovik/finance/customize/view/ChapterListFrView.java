/*
 * View contract for the chapter list: it receives a loaded list, or a status and message to show
 * in place of the content.
 */
package com.galnovik.finance.customize.view;

import com.galnovik.finance.customize.model.ChapterListBean;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.util.mvp.BaseMvpView;

public interface ChapterListFrView extends BaseMvpView {
    void resultChapterList(ChapterListBean data);

    void showBaffle(ShowLodingView.Status status, String msg);
}
