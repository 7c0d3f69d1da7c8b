/*
 * Lists a course's chapters, each holding points, and starts an exercise from the point the user
 * picks. The START_CHAPTER_TYPE extra chooses normal practice (1) or the wrong-question summary
 * (2), and that choice sets the title, footer, right-hand toolbar text and bottom button.
 * ChapterListPresenter loads the list in initView and again on every onRestart, then hands it to
 * resultChapterList. That method expands either the chapter named by the dagang id extra or the
 * chapter that was open before. Chapter taps toggle expansion and record the chapter id in
 * pointId. Point taps write the mode, answer model, question count and point ids into UserUtils
 * and open BaseAnswerActivity.
 */
package com.galnovik.finance.customize.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.chapteritem.ChapterClassifyListActivity;
import com.galnovik.finance.customize.model.ChapterListAdapter;
import com.galnovik.finance.customize.model.ChapterListBean;
import com.galnovik.finance.customize.presenter.ChapterListPresenter;
import com.galnovik.finance.customize.view.ChapterListFrView;
import com.galnovik.finance.recyclebin.RecycleBinActivity;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

@CreatePresenter(presenter = ChapterListPresenter.class)
public class ChapterListActivity extends BaseToolBarActivity implements ChapterListFrView{
    @PresenterVariable
    private ChapterListPresenter presenter;

    private ShowLodingView show_loading;
    private TextView chapter_totlenumber;
    private int startType;//开始练习的类型 1：普通练习  2：错题汇总
    /**
     * Comes from an extra and is used only once: resultChapterList clears it after a match, so
     * later refreshes fall back to nowOpenItemIndex.
     */
    private String selectedDagangid="";
    /**
     * Id of the chapter tapped or expanded most recently. It is saved alongside the point's own id
     * when an exercise starts.
     */
    private String pointId;
    private String courseid;
    private ChapterListAdapter chapterListAdapter;
    private RecyclerView chapterList;
    private TextView  btn_start_wrongtest;
    /**
     * Index of the expanded chapter, or -1 when none is open.
     */
    private int nowOpenItemIndex = -1;
    /**
     * Keeps at most one chapter expanded. Tapping the open chapter collapses it and resets
     * nowOpenItemIndex to -1, and tapping another chapter closes every other one. pointId is
     * updated even on a collapse.
     */
    BaseQuickAdapter.OnItemClickListener chapterListItemClickListener=new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<ChapterListBean.ResultBean> selections = chapterListAdapter.getData();
            pointId=selections.get(position).getPointID();
            for (int i = 0;i < selections.size();i++){
                ChapterListBean.ResultBean bean = selections.get(i);
                if ( i == position){
                    bean.setSelected(!bean.isSelected());
                    if (bean.isSelected()){
                        nowOpenItemIndex = position;
                    }else {
                        nowOpenItemIndex = -1;
                    }
                }else {
                    bean.setSelected(false);
                }
            }
            // Passes the same list back to the adapter so the new selected flags are redrawn.
            chapterListAdapter.setNewData(selections);
            // Scrolls the tapped chapter to the top of the list with zero offset.
            moveToPosition(chapterList ,position);

        }
    };
    /**
     * Handles taps on a point inside the expanded chapter.
     */
    BaseQuickAdapter.OnItemClickListener onChildItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<ChapterListBean.ResultBean.PointsBean> points=adapter.getData();
            final ChapterListBean.ResultBean.PointsBean pointsBean =points.get(position);
            // Mode 1 is normal practice. Any other value takes the wrong-list branch.
            if(getIntent().getExtras().getInt("START_CHAPTER_TYPE")==1){

                // A finished point asks first: confirm redoes the point and cancel opens the
                // review list.
                if(pointsBean.getIs_finish()){
                    final DialogUtils dialogUtils=new DialogUtils(ChapterListActivity.this,"重做","回看");
                    dialogUtils.setTitleText("本知识点题目已做完，是否重做？");
                    dialogUtils.setOncheck(new DialogUtils.oncheck() {
                        @Override
                        public void confirm() {
                            UserUtils.setProblemMode(0);
                            UserUtils.setAnswerModel("TabUserDefinedChapterExercise");
                            // The count to practise is total minus done, parsed from strings, so
                            // 20 and 8 give 12. Integer.valueOf throws NumberFormatException if
                            // either value is not numeric.
                            UserUtils.saveQuestionNumber(Integer.valueOf(pointsBean.getTotalNumber())-Integer.valueOf(pointsBean.getDoNumber()));
                            UserUtils.saveCustomizePoint(pointsBean.getPointID(),pointId);
                            // The redo path saves "1" here, while an unfinished point saves "0".
                            UserUtils.saveIsRestartIndex("1");
                            jump(BaseAnswerActivity.class,false );
                            dialogUtils.dismiss();
                        }
                        @Override
                        public void cancel() {
                            Bundle bd=new Bundle();
                            // Review passes the point id and chapter id under the Pointid and
                            // dagangid keys to ChapterClassifyListActivity.
                            bd.putString("Pointid",pointsBean.getPointID());
                            bd.putString("dagangid",pointId);
                            jump(ChapterClassifyListActivity.class , bd,false );
                            dialogUtils.dismiss();
                        }
                    });
                    dialogUtils.show();
                    // Returns so the shared code below does not also start an exercise while the
                    // dialog is open.
                    return;
                }else {
                    UserUtils.setProblemMode(0);
                    UserUtils.saveIsRestartIndex("0");
                    UserUtils.setAnswerModel("TabUserDefinedChapterExercise");
                }

            }else {
                // The wrong-question summary uses problem mode 2 and its own answer model.
                UserUtils.setProblemMode(2);
                UserUtils.setAnswerModel("TabUserDefinedWrongList");
            }

            // Runs for both non-dialog paths with the same total minus done count as the redo
            // path.
            UserUtils.saveQuestionNumber(Integer.valueOf(pointsBean.getTotalNumber())-Integer.valueOf(pointsBean.getDoNumber()));
            UserUtils.saveCustomizePoint(pointsBean.getPointID(),pointId);
            jump(BaseAnswerActivity.class,false );
        }
    };

    @Override
    protected void initView() {
        // Extras are read before the first load. startType and courseid are reused unchanged by
        // onRestart.
        startType=getIntent().getExtras().getInt("START_CHAPTER_TYPE");
        selectedDagangid=getIntent().getExtras().getString("START_CHAPTER_TYPE_DAGANGID_KEY");
        courseid=getIntent().getExtras().getString("START_CHAPTER_TYPE_COUSERID_KEY");
        presenter.getChapterList(startType,courseid );
        //取消分割线
        disableDivider();

        show_loading=findViewById(R.id.show_loading);
        chapter_totlenumber=findViewById(R.id.chapter_totlenumber );
        chapterList=findViewById(R.id.chapter_list );
        btn_start_wrongtest=findViewById(R.id.btn_start_wrongtest );
        chapterList.setLayoutManager(new LinearLayoutManager(ChapterListActivity.this,LinearLayoutManager.VERTICAL,false));
        // The adapter's flag is true only in wrong-question mode.
        chapterListAdapter=new ChapterListAdapter(this,getIntent().getExtras().getInt("START_CHAPTER_TYPE")==2);
        chapterListAdapter.bindToRecyclerView(chapterList);
        if(getIntent().getExtras().getInt("START_CHAPTER_TYPE")==1){
            setTitle(getString(R.string.ac_chapter_list_title) );
            btn_start_wrongtest.setVisibility(View.GONE);
        }else {
            setTitle("错题汇总");
            setRightText("回收站");
            btn_start_wrongtest.setVisibility(View.VISIBLE);
            // The decor view is passed only as the parent for layout parameters. With attachToRoot
            // false, the footer is added to the adapter, not the window.
            View layout=LayoutInflater.from(ChapterListActivity.this).inflate(R.layout.layout_chapterlist_footview,(ViewGroup) getWindow().getDecorView(),false);
            chapterListAdapter.addFooterView(layout);
        }

    }

    @Override
    protected void initListener() {
        chapterListAdapter.setOnItemClickListener(chapterListItemClickListener);
        chapterListAdapter.setOnChildItemClickListener(onChildItemClickListener);
        btn_start_wrongtest.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chapter_list;
    }

    @Override
    public void resultChapterList(ChapterListBean data) {

        // Formats the overall question count into the totle_problems_count string resource.
        VerificationUtil.setViewValue(chapter_totlenumber,String.format(getResources().getString(R.string.totle_problems_count),data.getTotal_number()));
        List<ChapterListBean.ResultBean> datas = data.getResult();
        // A preselected chapter takes priority. Once it is found, it is expanded and the list is
        // published right away, which skips the restore step below.
        if(!TextUtils.isEmpty(selectedDagangid)&&datas!=null&&datas.size()>0){
            for(int i=0;i<datas.size();i++){
                ChapterListBean.ResultBean result = datas.get(i);
                if(result.getPointID().equals(selectedDagangid)){
                    result.setSelected(true);
                    pointId=result.getPointID();
                    nowOpenItemIndex = i;
                    chapterListAdapter.setNewData(datas);
                    // Cleared so this preselection applies only to the first load that contains
                    // it.
                    selectedDagangid="";
                    return;
                }
            }
        }
        /**
         * 刷新后恢复之前展开的条目
         */
        if (datas != null && nowOpenItemIndex != -1 && datas.size() > nowOpenItemIndex){
            // The bounds check guards against a refreshed list that is shorter than before. For
            // example, an index of 5 is dropped when only 3 chapters return.
            ChapterListBean.ResultBean itemBean = data.getResult().get(nowOpenItemIndex);
            itemBean.setSelected(true);
            pointId=itemBean.getPointID();
        }

        // Runs on every non-preselected path, including a null or empty result.
        chapterListAdapter.setNewData(datas);
    }

    @Override
    public void showBaffle(ShowLodingView.Status status, String msg) {
        // Makes the loading view visible; nothing in this class hides it again.
        show_loading.setVisibility(View.VISIBLE);
        show_loading.setStatus(status,msg);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        ShowDialogUtils.getInstance().showProgressDialog(this,"正在加载中");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ShowDialogUtils.getInstance().dismiss();
    }

    private void moveToPosition(RecyclerView recyclerView, int n) {
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (mLinearLayoutManager != null){
            mLinearLayoutManager.scrollToPositionWithOffset(n,0);
        }

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back from being stopped, such as after an exercise,
        // so the counts and finished flags refresh while the open chapter stays expanded.
        ShowDialogUtils.getInstance().showProgressDialog(this,"数据获取中,请稍后");
        presenter.getChapterList(startType,courseid );
    }

    @Override
    protected void actionRight() {
        super.actionRight();
        // The right-hand toolbar text is set only in wrong-question mode, where it opens
        // RecycleBinActivity.
        jump(RecycleBinActivity.class);
    }

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The bottom button is visible only in wrong-question mode. It starts a
            // whole-collection exercise in mode 0 without saving a question count or point ids.
            UserUtils.setAnswerModel("NewSpecialBreakWrongCollectionExercise");
            UserUtils.setProblemMode(0);
            jump(BaseAnswerActivity.class,false );
        }
    };
}
