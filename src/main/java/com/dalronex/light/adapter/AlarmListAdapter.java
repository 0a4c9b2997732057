/*
 * Binds each alarm message to one swipeable row, showing an unread dot, the alarm date and time
 * from DateUtil, a fault label chosen by alarm type code, and the lamp name, or the lamp sign code
 * when the name is empty. Each row has two modes. In edit mode it shows a checkbox, blocks left
 * swipe, and a tap toggles the bean's check flag. Outside edit mode a tap goes to the
 * ItemClickListener, but only for push states below 2. Every row tap also closes any swipe menu
 * that is open, and the rl_right child is routed to the adapter's child-click listener.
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
import com.dalronex.light.entity.message.MessageAlarmBean;
import com.dalronex.light.utils.DateUtil;

import java.util.List;

public class AlarmListAdapter extends BaseQuickAdapter<MessageAlarmBean, BaseViewHolder> {

    private final ItemClickListener mItemClickListener;

    public AlarmListAdapter(int layoutResId, List<MessageAlarmBean> data, ItemClickListener listener) {
        super(layoutResId, data);
        mItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageAlarmBean messageAlarmBean) {
        LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_news_pic);
        EasySwipeMenuLayout swipeMenuLayout = baseViewHolder.getView(R.id.swipe_menu);

        ImageView iv_dot = baseViewHolder.getView(R.id.iv_dot);
        // A push state above 1 hides the dot. This matches the "< 2" test in the tap handler, so
        // only rows that still show a dot send clickItem.
        if (messageAlarmBean.getAlarmPushState() > 1) {
            iv_dot.setVisibility(View.GONE);
        } else {
            iv_dot.setVisibility(View.VISIBLE);
        }

        baseViewHolder.setText(R.id.tv_fault_date, DateUtil.currentTimeZoneTo(messageAlarmBean.getAlarmAddTime()));
        baseViewHolder.setText(R.id.tv_fault_time, DateUtil.currentTimeZoneToTime(messageAlarmBean.getAlarmAddTime()));
        TextView tv_alarm_type = baseViewHolder.getView(R.id.tv_alarm_type);
        tv_alarm_type.setText(getFaultDesc(messageAlarmBean.getAlarmType()));
        if (TextUtils.isEmpty(messageAlarmBean.getLampName())) {
            baseViewHolder.setText(R.id.tv_lamp_name, messageAlarmBean.getAlarmLampSignCode());
        } else
            baseViewHolder.setText(R.id.tv_lamp_name, messageAlarmBean.getLampName());

        // Both branches set the checkbox visibility and the swipe flag, because holders are
        // recycled and would otherwise keep the previous row's mode.
        CheckBox checkBox = baseViewHolder.getView(R.id.scb);
        if (messageAlarmBean.isHaveEdit()) {
            swipeMenuLayout.setCanLeftSwipe(false);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(messageAlarmBean.isCheck());
        } else {
            swipeMenuLayout.setCanLeftSwipe(true);
            checkBox.setVisibility(View.GONE);
        }

        // The lambda captures this bean and this checkbox, and each rebind replaces it, so a
        // recycled holder always acts on its current item.
        linearLayout.setOnClickListener(view -> {
            if (messageAlarmBean.isHaveEdit()) {
                if (messageAlarmBean.isCheck()) {
                    messageAlarmBean.setCheck(false);
                    checkBox.setChecked(false);
                } else {
                    messageAlarmBean.setCheck(true);
                    checkBox.setChecked(true);
                }
            } else {
                if (messageAlarmBean.getAlarmPushState() < 2) {
                    mItemClickListener.clickItem(messageAlarmBean);
                }
            }

            // The swipe state cache is static and shared by all rows. If any menu is not CLOSE,
            // this row's layout is reset after the tap has been handled.
            if (EasySwipeMenuLayout.getStateCache() != null) {
                if (!EasySwipeMenuLayout.getStateCache().equals(State.CLOSE)) {
                    swipeMenuLayout.resetStatus();

                }
            }
        });
        // A CheckBox toggles its own checked state on click, so flipping the bean's flag here
        // keeps the two in step.
        checkBox.setOnClickListener(v -> messageAlarmBean.setCheck(!messageAlarmBean.isCheck()));
        // Lets the host handle the rl_right child through the adapter's OnItemChildClickListener
        // rather than here.
        baseViewHolder.addOnClickListener(R.id.rl_right);
    }

    /**
     * Maps four alarm type codes to string resources, for example 0x05 to alarm_type2. Any other
     * code returns an empty string, so the label is blank.
     */
    private String getFaultDesc(int status) {
        String name = "";
        switch (status) {
            case 0x15:
                name = mContext.getResources().getString(R.string.alarm_type4);
                break;
            case 0x14:
                name = mContext.getResources().getString(R.string.alarm_type3);
                break;
            case 0x05:
                name = mContext.getResources().getString(R.string.alarm_type2);
                break;
            case 0x01:
                name = mContext.getResources().getString(R.string.alarm_type1);
                break;
            default:
                break;
        }
        return name;
    }

    public interface ItemClickListener {
        void clickItem(MessageAlarmBean bean);
    }
}
