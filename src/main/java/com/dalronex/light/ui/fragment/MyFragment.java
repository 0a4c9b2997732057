/*
 * Shows the signed-in user's page: avatar, nickname and account, the alarm and fault badges, an
 * update dot, and menu rows that open activities or dialogs. initView fills the page once from
 * UserManagement, MMKV and Global. onResume reloads the profile only when the avatar path or
 * nickname has changed. EventBus is registered only between onStart and onStop, so badge, version
 * and group-state refreshes arrive only while the page is started, and onStart redraws the badges
 * to catch changes made in the meantime.
 */
package com.dalronex.light.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.circle.RcImageViewNatif;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseFragment;
import com.dalronex.light.engine.GlideEngine;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.area.DeviceRecordActivity;
import com.dalronex.light.ui.activity.my.AppVersionActivity;
import com.dalronex.light.ui.activity.my.MyFeedbackActivity;
import com.dalronex.light.ui.activity.my.MyInfoActivity;
import com.dalronex.light.ui.activity.my.MyRecommendActivity;
import com.dalronex.light.ui.activity.recognizer.RecognizerLogActivity;
import com.dalronex.light.ui.activity.share.ShareListActivity;
import com.dalronex.light.ui.activity.smart.StatisticalChartActivity;
import com.dalronex.light.ui.views.dialog.AlarmDetailDialog;
import com.dalronex.light.ui.views.dialog.FaultDetailDialog;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:个人界面
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.tv_alarm_count)
    TextView tvNoticeAlarm;//报警消息通知
    @BindView(R.id.tv_fault_count)
    TextView tvNoticeFault;//故障消息通知
    @BindView(R.id.my_head)
    RcImageViewNatif myHead;//圆形头像
    @BindView(R.id.tv_head_name)
    TextView headName;//用户昵称
    @BindView(R.id.user_name)
    TextView tvUserName;//用户名
    @BindView(R.id.ll_module2)
    LinearLayout llModule2;//触发规则条目
    @BindView(R.id.iv_dot)
    ImageView ivDot;//版本更新提示
    /**
     * These hold the last avatar path and nickname shown; onResume compares them with
     * UserManagement to decide whether to reload.
     */
    private String headLocalUrl = "";//本地网络头像
    private String userLocalName = "";//用户昵称

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView----");
        initUserInfo();
        initVersionTip();
        initItem();
    }

    private void initVersionTip() {
        LogUtils.v(TAG, "initVersionTip----");
        // Reads the "app_update" flag stored in MMKV. A missing key counts as false and hides the
        // dot.
        boolean updateTip = MMKV.defaultMMKV().decodeBool("app_update", false);
        if (updateTip) {
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }


    private void glideOption(String path) {
        // Uses the application instance as the context and share_head as the placeholder image.
        GlideEngine.createGlideEngine().loadImageHead(path, SmartHomeApp.getInstance(), R.mipmap.share_head, myHead);
    }


    @OnClick({R.id.rl_head_name, R.id.rl_alarm, R.id.rl_fault, R.id.rl_my_set, R.id.rl_friend,
            R.id.rl_log, R.id.rl_count, R.id.rl_delete_log, R.id.rl_feedback, R.id.rl_recommend})
    public void onViewClicked(View view) {
        // One Intent is reused; only the branch for the clicked row sets its target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_head_name://头像昵称点击进入个人信息界面
                intent.setClass(mActivity, MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_alarm://报警
                AlarmDetailDialog dialogA = new AlarmDetailDialog(mContext, mActivity);
                // A new dialog is created on every click. The alarm dialog is shown with 0 and the
                // fault dialog with 1.
                dialogA.show(0);
                break;
            case R.id.rl_fault: //故障
                FaultDetailDialog dialogF = new FaultDetailDialog(mContext, mActivity);
                dialogF.show(1);
                break;
            case R.id.rl_my_set: //设置
                intent.setClass(mActivity, AppVersionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_friend://好友分享列表
                intent.setClass(mActivity, ShareListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_log://识灯日志
                intent.setClass(mActivity, RecognizerLogActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_count://统计
                intent.setClass(mActivity, StatisticalChartActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_delete_log://设备日志
                intent.setClass(mActivity, DeviceRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_feedback://留言反馈
                intent.setClass(mActivity, MyFeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_recommend://推荐
                intent.setClass(mActivity, MyRecommendActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        headLocalUrl = UserManagement.getInstance().getHeadPic();
        // An empty avatar path leaves the image view unchanged.
        if (!TextUtils.isEmpty(headLocalUrl)) {
            // BitmapTools.getImageFile looks for a locally saved copy of the avatar; when one
            // exists, it is loaded instead of the network path.
            String url = BitmapTools.getImageFile(mContext, headLocalUrl);
            LogUtils.v(TAG, "网络头像路径名称：" + url);
            if (!TextUtils.isEmpty(url)) {
                glideOption(url);
            } else {
                // With no local copy, the network path is loaded and a copy is saved for later
                // loads.
                glideOption(headLocalUrl);
                BitmapTools.saveImgToLocal(mContext, headLocalUrl);
            }
        }
        userLocalName = UserManagement.getInstance().getNickname();//用户名
        headName.setText(userLocalName);
        // The my_account string is a format pattern, filled in with the account name.
        String result = String.format(getString(R.string.my_account), UserManagement.getInstance().getUserName());
        tvUserName.setText(result);//用户账号
    }

    /**
     * 更新气泡显示的内容
     */
    private void updateBadgeView() {
        LogUtils.v(TAG, "updateBadgeView:" + Global.countBean.getFaultCount() + "-----" + Global.countBean.getAlarmCount());
        // Counts from 1 to 98 are shown as numbers, 99 or more shows the message_count_max text,
        // and 0 or less hides the badge.
        if (Global.countBean.getAlarmCount() > 0) {
            tvNoticeAlarm.setVisibility(View.VISIBLE);
            if (Global.countBean.getAlarmCount() < 99) {
                tvNoticeAlarm.setText(String.valueOf(Global.countBean.getAlarmCount()));
            } else {
                tvNoticeAlarm.setText(R.string.message_count_max);
            }
        } else {
            tvNoticeAlarm.setVisibility(View.GONE);
        }

        // The fault badge follows the same rule as the alarm badge.
        if (Global.countBean.getFaultCount() > 0) {
            tvNoticeFault.setVisibility(View.VISIBLE);
            if (Global.countBean.getFaultCount() < 99) {
                tvNoticeFault.setText(String.valueOf(Global.countBean.getFaultCount()));
            } else {
                tvNoticeFault.setText(R.string.message_count_max);
            }
        } else {
            tvNoticeFault.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
        // Each event type refreshes only its own part of the page; other types are logged and
        // ignored.
        if (event.getEventType().equals(BaseEvent.EventType.MESSAGE_GET_COUNT)) {
            updateBadgeView();
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_APP_VERSION)) {
            initVersionTip();
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_AREA_GROUP_INFO)) {
            initItem();
        }
    }

    private void initItem() {
        LogUtils.v(TAG, "initItem-----" + Global.currentArea.getAreName() + "-----" + Global.currentGroup.getGroupState());
        // Any non-zero group state shows both the message row and the trigger-rule block; state 0
        // hides both.
        if (Global.currentGroup.getGroupState() != 0) {//未声明
            rlMsg.setVisibility(View.VISIBLE);
            llModule2.setVisibility(View.VISIBLE);
        } else {
            llModule2.setVisibility(View.GONE);
            rlMsg.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onResume() {
        LogUtils.v(TAG, "onResume()");
        // Because equalsIgnoreCase is used, a change in letter case alone does not reload the
        // profile.
        if ((!UserManagement.getInstance().getHeadPic().equalsIgnoreCase(headLocalUrl)) || (!UserManagement.getInstance().getNickname().equalsIgnoreCase(userLocalName))) {
            initUserInfo();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the two calls must stay paired across
        // lifecycle changes.
        EventBus.getDefault().register(this);
        // Counts may have changed while there was no subscription, so the badges are redrawn on
        // every start.
        updateBadgeView();
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
    }

    @Override
    public void onDestroy() {
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

}
