/*
 * Binds fault-message rows in a swipeable list. Each row shows a fault description, a date and
 * time taken from the fault's add time, the lamp name or its sign code, and an unread dot. When
 * the bean's edit flag is set, swiping is turned off and a checkbox tracks the bean's check state.
 * Otherwise, tapping the row asks the presenter to set the fault's push state to 2, but only if
 * the user holds the device-manager group permission. Clicks on the right swipe button go to the
 * adapter's child-click listener.
 */
package com.dalronex.light.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.lib.swipemenu.State;
import com.dalronex.light.R;
import com.dalronex.light.bean.gateway.ApiMessageModifyBean;
import com.dalronex.light.entity.message.MessageFaultBean;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.presenter.message.MessagePresenter;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DateUtil;

import java.util.List;

public class FaultListAdapter extends BaseQuickAdapter<MessageFaultBean, BaseViewHolder> {

    /**
     * Receives state-change requests for tapped faults, and is held for the adapter's lifetime.
     */
    private final MessagePresenter mPresenter;

    public FaultListAdapter(int id, List<MessageFaultBean> data, MessagePresenter presenter) {
        super(id, data);
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageFaultBean item) {
        EasySwipeMenuLayout esml = helper.getView(R.id.swipe_menu);
        LinearLayout messageItem = helper.getView(R.id.ll_news_pic);
        TextView textView = helper.getView(R.id.tv_fault_info);
        textView.setText(getFaultDesc(item.getFaultType()));
        ImageView ivDot = helper.getView(R.id.iv_dot);
        // A push state above 1 hides the dot. For example, 2 (the value the row tap sends) hides
        // it, while 0 or 1 shows it.
        if (item.getFaultPushState() > 1) {
            ivDot.setVisibility(View.GONE);
        } else {
            ivDot.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_fault_date, DateUtil.currentTimeZoneTo(item.getFaultAddTime()));
        helper.setText(R.id.tv_fault_time, DateUtil.currentTimeZoneToTime(item.getFaultAddTime()));
        // Falls back to the sign code when the lamp name is null or empty, so the name label
        // always gets a value from the bean.
        if (TextUtils.isEmpty(item.getLampName())) {
            helper.setText(R.id.tv_lamp_name, item.getFaultLampSignCode());
        } else {
            helper.setText(R.id.tv_lamp_name, item.getLampName());
        }
        CheckBox cb = helper.getView(R.id.scb);

        // Rows are recycled, so both branches set swipe and visibility explicitly; the checked
        // state is restored only in edit mode.
        boolean check = item.isHaveEdit();
        if (check) {
            esml.setCanLeftSwipe(false);
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(item.isCheck());
        } else {
            esml.setCanLeftSwipe(true);
            cb.setVisibility(View.GONE);
        }

        // The listener is reattached on every bind, so it captures this row's item and checkbox
        // rather than those of a recycled row.
        messageItem.setOnClickListener(v -> {
            if (item.isHaveEdit()) {
                // Flips the bean and the checkbox together, so the view matches the bean when the
                // row is rebound later.
                if (item.isCheck()) {
                    item.setCheck(false);
                    cb.setChecked(false);
                } else {
                    item.setCheck(true);
                    cb.setChecked(true);
                }
            } else {
                // Only faults still below state 2 are sent, so a fault already set to 2 triggers
                // no further request. Global.currentGroup must be set by the time of the tap.
                if (item.getFaultPushState() < 2 && CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                    ApiMessageModifyBean modifyBean = new ApiMessageModifyBean(item.getFaultID(), Global.currentGroup.getGroupId(), 2);
                    mPresenter.modifyMessageFaultState(modifyBean);
                }
            }
            // After any tap, a swipe menu that the library has cached as not closed is reset,
            // whichever branch ran.
            if (EasySwipeMenuLayout.getStateCache() != null) {
                if (!EasySwipeMenuLayout.getStateCache().equals(State.CLOSE)) {
                    esml.resetStatus();
                }
            }
        });
        // A checkbox click only flips the bean, because the CheckBox has already toggled its own
        // checked state, so the two stay in step.
        cb.setOnClickListener(v -> item.setCheck(!item.isCheck()));
        // Clicks on the right menu go to the adapter's OnItemChildClickListener and are not
        // handled here.
        helper.addOnClickListener(R.id.rl_right);
    }

    /**
     * Maps a fault type code to a localized description. Codes 20 and 21 share one text, and any
     * code not listed returns an empty string, which leaves the label blank.
     */
    private String getFaultDesc(int type) {
        String str = "";
        switch (type) {
            case 1:
                str = mContext.getResources().getString(R.string.message_fault_type_1);
                break;
            case 2:
                str = mContext.getResources().getString(R.string.message_fault_type_2);
                break;
            case 3:
                str = mContext.getResources().getString(R.string.message_fault_type_4);
                break;
            case 4:
                str = mContext.getResources().getString(R.string.message_fault_type_3);
                break;
            case 5:
                str = mContext.getResources().getString(R.string.message_fault_type_6);
                break;
            case 20:
            case 21:
                str = mContext.getResources().getString(R.string.message_fault_type_5);
                break;
            case 7:
                str = mContext.getResources().getString(R.string.message_fault_type_10);
                break;
            case 8:
                str = mContext.getResources().getString(R.string.message_fault_type_11);
                break;
            case 9:
                str = mContext.getResources().getString(R.string.message_fault_type_12);
                break;
            case 10:
                str = mContext.getResources().getString(R.string.message_fault_type_13);
                break;
        }

        return str;
    }

}
