/*
 * Shows the user's nickname and head photo from stored personal info, and opens the
 * collected-questions screen. The same method fills the header at startup and, as an event-bus
 * subscriber, again whenever a RefreshPersonalInfo event is posted.
 */
package com.galnovik.finance.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.galnovik.finance.R;
import com.galnovik.finance.collect.TestCollectActivity;
import com.galnovik.finance.event.RefreshPersonalInfo;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseFragment;
import com.galnovik.mvparm.util.GlideUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    private ImageView iv_mine_head;
    private TextView tv_mine_nickname;

    @Override
    protected int getContentView() {
        return R.layout.fr_mine;
    }

    @Override
    protected void initView() {
        iv_mine_head = findView(R.id.iv_mine_head);
        tv_mine_nickname = findView(R.id.tv_mine_nickname);
        // Registered here and unregistered in onDestroy so refresh events reach only a live
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Called directly with null; the method never reads its argument.
        setPersonalInfo(null);
    }

    @Override
    protected void initListener() {
        findView(R.id.tv_mine_collect).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPersonalInfo(RefreshPersonalInfo event) {
        tv_mine_nickname.setText(UserUtils.getPersonInfo("nickname"));
        // The default head image covers both loading and failure.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.icon_head_modif)
                .error(R.mipmap.icon_head_modif);
        GlideUtils.loadAsBitmap(getActivity(), UserUtils.getPersonInfo("headPhoto"), iv_mine_head, options);
    }

    @Override
    public void onClick(View v) {
        // The collect entry is the one view given this listener here, so a click opens the
        // collection without checking the id.
        jump(TestCollectActivity.class, getActivity());
    }
}
