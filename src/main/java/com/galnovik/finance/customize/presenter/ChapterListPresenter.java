/*
 * Loads custom-chapter lists for the attached view, choosing the endpoint by type and reporting
 * the list or an error state.
 */
package com.galnovik.finance.customize.presenter;

import com.galnovik.finance.customize.model.ChapterListBean;
import com.galnovik.finance.customize.view.ChapterListFrView;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.mvp.BasePresenter;

import java.util.HashMap;

public class ChapterListPresenter extends BasePresenter<ChapterListFrView> {

    public void getChapterList(int type, String courseId) {
        // Uses mView directly, so a view must be attached before calling.
        mView.showLoading();
        HashMap<String, String> map = UserUtils.getCourseParams();
        map.put("course_id", courseId);
        // Type 1 requests the chapter list; any other value requests the wrong-question chapter
        // list.
        String method = type == 1 ? "TabUserDefinedChapterList" : "TabUserDefinedWrongChapterList";
        HttpManager.doPost(ChapterListBean.class, method, map, new ICallBackData<ChapterListBean>() {
            @Override
            public void onSuccess(ChapterListBean bean) {
                // Loading is dismissed on both outcomes before the result or the error state is
                // shown.
                mView.dismiss();
                mView.resultChapterList(bean);
            }

            @Override
            public void onError(String error) {
                mView.dismiss();
                // Failure is shown as an error state inside the view rather than as a toast.
                mView.showBaffle(ShowLodingView.Status.ERROR, error);
            }
        });
    }
}
