/*
 * Shows the introduction of an exam paper and, when the start view is tapped, asks the server to
 * create that paper and opens the answer screen. The exam type read from UserUtils in initData
 * picks one of three request pairs. The introduction request fills the info views through setInfo.
 * The create request saves the new paper id, problem mode and answer model into UserUtils and then
 * jumps to BaseAnswerActivity. type, paperId and total_time carry values from the introduction
 * step to the create step, so a create call depends on initData having run first. Each request
 * shows a progress dialog, and both of its callbacks dismiss it.
 */
package com.galnovik.finance.createtest;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.ui.BaseAnswerActivity;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

public class CreateTestActivity extends BaseToolBarActivity {
    /**
     * Read once in initData. 0, 1 and 2 each select an introduction and create request pair; any
     * other value sends no request and makes taps on the start view do nothing.
     */
    private int type;
    /**
     * Set only by setInfo, so it holds 0 until an introduction request has succeeded.
     * createSpurtTest saves whatever value it has at that moment.
     */
    private int total_time ;
    /**
     * Set only for type 2, from the PaperID extra; for the other types it stays 0 and is never
     * sent.
     */
    private int paperId;

    @Override
    protected void initView() {
        disableDivider();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The same value picks the create request in onClick, so the introduction and create calls
        // always belong to the same type.
        type = UserUtils.getExaminationType();
        if(type == 0){
            getTestInfo();
        }else if(type == 1){
            getUserDefinedTestInfo();
        }else if(type == 2){
            // Type 2 expects the launching intent to carry a PaperID int and a PaperName string;
            // the name becomes the toolbar title before the introduction loads.
            paperId=getIntent().getExtras().getInt("PaperID");
            setTitle(getIntent().getExtras().getString("PaperName"));
            getSpurtExam(paperId);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_test;
    }

    @Override
    protected void actionLeft() {
        super.actionLeft();
        finish();
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_start is the only view given this listener in initListener, so the type alone decides
        // which create request runs.
        switch (v.getId()){
            case R.id.tv_start:
                if(type == 0){
                    createTest();
                }else if(type == 1){
                    createUserDefinedTest();
                }else if(type == 2){
                    createSpurtTest();
                }
                break;
        }
    }

    /**
     * Builds each line as HTML with a grey label and a black value, which Html.fromHtml turns into
     * coloured spans. A total_time of 90, for example, shows as 90分钟 in the time line. The same
     * three introduction requests all feed this method.
     */
    private void setInfo(TestInfoBean.ResultBean data){
        TextView course = findViewById(R.id.tv_course_name);
        TextView time= findViewById(R.id.tv_time);
        TextView ok_rule = findViewById(R.id.tv_ok_rule);
        TextView tip = findViewById(R.id.tv_tip);
        course.setText(Html.fromHtml("<font color='#666666'>考试科目：</font>"
                +"<font color='#000000'>"+data.getName()+"</font>"));

        total_time = data.getTotal_time();
        time.setText(Html.fromHtml("<font color='#666666'>考试时间：</font>"
                +"<font color='#000000'>"+total_time+"分钟</font>"));

        ok_rule.setText(Html.fromHtml("<font color='#666666'>合格标准："
                +"</font><font color='#000000'>满分"+data.getFull_mark()+"分，"
                +"及格"+data.getPass_mark()+"分</font>"));

        // Combines the attempt count and best score from the server, each wrapped in big tags so
        // the numbers stand out in the sentence.
        tip.setText(Html.fromHtml("<font color='#333333'>你已参加过</font>"
                +"<font color='#000000'><big> "+data.getTimes()+" </big></font>"
                +"<font color='#333333'>次模拟考试，最好成绩</font>"
                +"<font color='#000000'><big> "+data.getHigh_score()+" </big></font>"
                +"<font color='#333333'>分，继续加油哦！</font>"
                ));

    }

    /**
     * Introduction for type 0. It shares its date handling with createTest, so both requests refer
     * to the same day.
     */
    private void getTestInfo(){
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        HashMap<String,String> datas = new HashMap<>();
        // When UserUtils reports today, year, month and day are sent as empty strings instead of
        // the saved date parts.
        if(UserUtils.isToday()){
            datas.put("year","");
            datas.put("month","");
            datas.put("day","");
        }else{
            datas.put("year",UserUtils.getYear());
            datas.put("month",UserUtils.getMonth());
            datas.put("day",UserUtils.getDay());
        }
        datas.put("user_id",UserUtils.getUserUid());
        datas.put("course_id",UserUtils.getCurrentCourseId());
        datas.put("token",UserUtils.getUserToken());
        HttpManager.doPost(TestInfoBean.class, "TabIntelligentLearnDaysMonthsIntroduction", datas, new ICallBackData<TestInfoBean>() {
            @Override
            public void onSuccess(TestInfoBean response) {
                // If the activity is already finishing when the response arrives, the callback
                // returns before touching views or the dialog.
                if(isFinishing()) return;
                ShowDialogUtils.getInstance().dismiss();
                setInfo(response.getResult());
                // Stores the paper's total question count in UserUtils before any create request
                // runs.
                UserUtils.saveQuestionNumber(response.getResult().getTotal_num());
            }

            @Override
            public void onError(String error) {
                if(isFinishing()) return;
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
                // A failed introduction leaves nothing to show, so the screen closes. The create
                // requests only toast on failure, so the user can tap start again.
                finish();
            }
        });
    }

    /**
     * Introduction for type 1. It sends only the user, course and token, with no date fields.
     */
    private void getUserDefinedTestInfo(){
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        HashMap<String,String> datas = new HashMap<>();
        datas.put("user_id",UserUtils.getUserUid());
        datas.put("course_id",UserUtils.getCurrentCourseId());
        datas.put("token",UserUtils.getUserToken());
        HttpManager.doPost(TestInfoBean.class, "TabUserDefinedTestPaperIntroduction", datas, new ICallBackData<TestInfoBean>() {
            @Override
            public void onSuccess(TestInfoBean response) {
                ShowDialogUtils.getInstance().dismiss();
                UserUtils.saveQuestionNumber(response.getResult().getTotal_num());
                setInfo(response.getResult());
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
                finish();
            }
        });
    }

   /**
    * Sends the same parameters as getTestInfo, including the empty or saved date parts, to the
    * matching create endpoint.
    */
   private void createTest(){
       ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");

       HashMap<String,String> datas = new HashMap<>();
       if(UserUtils.isToday()){
           datas.put("year","");
           datas.put("month","");
           datas.put("day","");
       }else{
           datas.put("year",UserUtils.getYear());
           datas.put("month",UserUtils.getMonth());
           datas.put("day",UserUtils.getDay());
       }
       datas.put("user_id",UserUtils.getUserUid());
       datas.put("course_id",UserUtils.getCurrentCourseId());
       datas.put("token",UserUtils.getUserToken());
       HttpManager.doPost(CreateTestBean.class, "TabIntelligentLearnDaysMonthsCreate",
               datas, new ICallBackData<CreateTestBean>() {
            @Override
            public void onSuccess(CreateTestBean response) {
                if(isFinishing())return;
                ShowDialogUtils.getInstance().dismiss();
                // The paper id, problem mode and answer model are all written before the jump, so
                // they are already stored when BaseAnswerActivity starts.
                UserUtils.savePaperId(response.getResult().getPaper_id());
                UserUtils.setProblemMode(1);
                UserUtils.setAnswerModel("TabIntelligentLearnDaysMonths");
                jump(BaseAnswerActivity.class,true);
            }

            @Override
            public void onError(String error) {
                if(isFinishing())return;
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
            }
        });
    }

    /**
     * Create request for type 1. It mirrors getUserDefinedTestInfo's parameters and sets its own
     * answer model string.
     */
    private void createUserDefinedTest(){
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        HashMap<String,String> datas = new HashMap<>();
        datas.put("user_id",UserUtils.getUserUid());
        datas.put("course_id",UserUtils.getCurrentCourseId());
        datas.put("token",UserUtils.getUserToken());
        HttpManager.doPost(CreateTestBean.class, "TabUserDefinedTestPaperCreate", datas,
                new ICallBackData<CreateTestBean>() {
                    @Override
                    public void onSuccess(CreateTestBean response) {
                        ShowDialogUtils.getInstance().dismiss();
                        UserUtils.savePaperId(response.getResult().getPaper_id());
                        UserUtils.setProblemMode(1);
                        UserUtils.setAnswerModel("TabUserDefinedTestPaper");
                        jump(BaseAnswerActivity.class,true);
                    }

                    @Override
                    public void onError(String error) {
                        ShowDialogUtils.getInstance().dismiss();
                        ShowToast.showToast(error);
                    }
                });

    }

    /**
     * paper_id comes from the PaperID extra. createSpurtTest later sends the same id to create the
     * sprint paper.
     */
    private void getSpurtExam(int paper_id){
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        HashMap<String,String> datas = new HashMap<>();
        datas.put("user_id",UserUtils.getUserUid());
        datas.put("course_id",UserUtils.getCurrentCourseId());
        // The id goes to the server as a decimal string, for example 37 becomes "37".
        datas.put("paper_id",String.valueOf(paper_id));
        datas.put("token",UserUtils.getUserToken());
        HttpManager.doPost(TestInfoBean.class, "NewDaysMonthsSprintPaperIntroduction",
                datas, new ICallBackData<TestInfoBean>() {
            @Override
            public void onSuccess(TestInfoBean response) {
                ShowDialogUtils.getInstance().dismiss();
                UserUtils.saveQuestionNumber(response.getResult().getTotal_num());
                setInfo(response.getResult());
            }
            @Override
            public void onError(String error) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(error);
                finish();
            }
        });
    }

    /**
     * Create request for type 2. It reuses the paperId saved in initData, so the paper created is
     * the one whose introduction was shown.
     */
    private void createSpurtTest(){
        ShowDialogUtils.getInstance().showProgressDialog(this,"请稍候...");
        HashMap<String,String> datas = new HashMap<>();
        datas.put("user_id",UserUtils.getUserUid());
        datas.put("course_id",UserUtils.getCurrentCourseId());
        datas.put("token",UserUtils.getUserToken());
        datas.put("paper_id",String.valueOf(paperId));
        HttpManager.doPost(CreateTestBean.class, "NewDaysMonthsSprintPaperCreate", datas,
                new ICallBackData<CreateTestBean>() {
                    @Override
                    public void onSuccess(CreateTestBean response) {
                        ShowDialogUtils.getInstance().dismiss();
                        UserUtils.savePaperId(response.getResult().getPaper_id());
                        UserUtils.setProblemMode(1);
                        UserUtils.setAnswerModel("NewDaysMonthsSprintPaper");
                        // Only the sprint path saves an exam time. It stores the total_time that
                        // setInfo recorded from the introduction response.
                        UserUtils.saveExamTime(total_time);
                        jump(BaseAnswerActivity.class,true);
                    }

                    @Override
                    public void onError(String error) {
                        ShowDialogUtils.getInstance().dismiss();
                        ShowToast.showToast(error);
                    }
                });
    }
}
