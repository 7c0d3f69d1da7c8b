/*
 * Drop-down menu that lists the courses from a CourseListBean, marks the current course as
 * selected and switches course on a tap. setShowData rebuilds the rows on each call, and show
 * anchors the window below a view. A tap saves the course in UserUtils, updates the given title
 * view, posts HomePageRefreshBean on the default EventBus and closes the menu.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.util.UserUtils;

import org.greenrobot.eventbus.EventBus;

public class CoursePopWindow extends PopupWindow {
    private Context context;
    private LinearLayout content;

    public CoursePopWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Together with focus, this lets a tap outside the window or the back key close it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void setShowData(final TextView title, CourseListBean courseListBean) {
        // Clearing first keeps repeated calls from stacking rows on top of earlier ones.
        content.removeAllViews();
        for (final CourseListBean.ResultBean course : courseListBean.getResult()) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_course_pop, content, false);
            item.setText(course.getCourse_name());
            // A row is marked selected when its course id equals the course id stored in
            // UserUtils.
            item.setSelected(course.getCourse_id().equals(UserUtils.getCurrentCourseId()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserUtils.saveCurrentCourseInfo(course.getCourse_id(), course.getCourse_name());
                    title.setText(course.getCourse_name());
                    // The course is saved before the event is posted, so any subscriber reading
                    // UserUtils already sees the new course.
                    EventBus.getDefault().post(new HomePageRefreshBean());
                    dismiss();
                }
            });
            content.addView(item);
        }
    }
}
