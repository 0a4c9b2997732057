/*
 * Binds each voice lamp in a draggable, swipeable list with its icon, name, Bluetooth OTA dot and
 * status icon. Rename and the rl_right action go through ProjectSpeakerPresenter after a
 * group-permission check. The static longClick flag is set by the first long press on a row.
 * Setting it rebinds every row so their icons shake, and posts LONG_CLICK_SENSOR on EventBus.
 */
package com.dalronex.light.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.speaker.VoiceLampInfo;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.LampStateEnum;
import com.dalronex.light.mvp.presenter.area.ProjectSpeakerPresenter;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.ComEditTitleDialog;
import com.dalronex.light.utils.AnimationTabUtils;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProjectSpeakerListAdapter extends BaseItemDraggableAdapter<VoiceLampInfo, BaseViewHolder> {

    private static final String TAG = "tzz_ProjectSpeakerListAdapter";

    private final Activity mActivity;
    private final ProjectSpeakerPresenter mPresenter;

    /**
     * Static, so the mode is shared by all instances and outlives each one. This class only ever
     * sets it to true.
     */
    public static boolean longClick;

    public ProjectSpeakerListAdapter(Activity context, int layoutResId, ArrayList<VoiceLampInfo> data, ProjectSpeakerPresenter presenter) {
        super(layoutResId, data);
        this.mActivity = context;
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, VoiceLampInfo item) {
        try {
            ImageView ivLampIcon = helper.getView(R.id.iv_lamp_icon);
            BitmapTools.setLampIcon(mContext, item.getProType(), ivLampIcon);
            if (longClick) {
                AnimationTabUtils.shakeAnimation(ivLampIcon);
            } else {
                ivLampIcon.clearAnimation();
            }
            ImageView ivDot = helper.getView(R.id.iv_dot);
            // Only the Bluetooth OTA flag is checked here, and a value of 0 hides the dot.
            if (item.getIsBTOTA() == 0) {
                ivDot.setVisibility(View.GONE);
            } else {
                ivDot.setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_lamp_name, item.getName());
            TextView tvLampName = helper.getView(R.id.tv_lamp_name);
            ImageView ivLampOffline = helper.getView(R.id.iv_lamp_offline);
            final EasySwipeMenuLayout swipeMenu = helper.getView(R.id.swipe_menu);
            // Shows the offline icon whenever there is neither a BLE connection nor a running
            // gateway. Otherwise the lamp's own state picks online or offline.
            if (!SmartHomeApp.isConnected && !CommonShow.runGateway()) {
                ivLampOffline.setImageResource(R.mipmap.lamp_offline);
            } else {
                if (item.getLampState() == LampStateEnum.LampOn.getCmd()) {
                    ivLampOffline.setImageResource(R.mipmap.lamp_online);
                } else {
                    ivLampOffline.setImageResource(R.mipmap.lamp_offline);
                }
            }
            // This check does not look at isConnected, so a matching mac shows the connected icon
            // whenever bleDeviceConnect is set. A lamp with no mac never matches.
            if (SmartHomeApp.bleDeviceConnect != null && item.getMac() != null && item.getMac().equals(SmartHomeApp.bleDeviceConnect.getMac())) {
                ivLampOffline.setImageResource(R.mipmap.lamp_connect);
            }
            // Both the swipe menu's rl_edit and the iv_edit_name icon rename the lamp, and the
            // swipe path closes the menu first.
            helper.getView(R.id.rl_edit).setOnClickListener(v -> {
                swipeMenu.resetStatus();
                clickLampName(item);
            });
            helper.getView(R.id.iv_edit_name).setOnClickListener(v -> {
                clickLampName(item);
            });
            // The swipe menu is reset in either case, but the net-status request is made only with
            // ADD_DELETE permission.
            helper.getView(R.id.rl_right).setOnClickListener(v -> {
                swipeMenu.resetStatus();
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                    mPresenter.getNetStatus(item);
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
            });
            LinearLayout llContent = helper.getView(R.id.ll_content);
            // Each of these views can take the long press itself, so each one enters edit mode.
            llContent.setOnLongClickListener(v -> longClickMode());
            ivLampOffline.setOnLongClickListener(v -> longClickMode());
            tvLampName.setOnLongClickListener(v -> longClickMode());
            // Routed to the base adapter's item-child click listener.
            helper.addOnClickListener(R.id.ll_content);
            helper.addOnClickListener(R.id.tv_lamp_name);
            helper.addOnClickListener(R.id.ll_arrow);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常：" + e.getMessage());
        }
    }

    /**
     * Consumes every long press by returning true. Only a call made while longClick is false
     * refreshes all rows and posts the event.
     */
    private boolean longClickMode() {
        if (!longClick) {
            longClick = true;
            notifyDataSetChanged();
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.LONG_CLICK_SENSOR));
        }
        return true;
    }

    private void clickLampName(VoiceLampInfo item) {
        // Without MANAGER_DEVICE permission, only the no-authority tip appears. The rename request
        // is skipped when the dialog returns the current name.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            new ComEditTitleDialog(mContext, mActivity).show(mActivity.getString(R.string.dialog_project_device), item.getName(), mActivity.getResources().getString(R.string.group_hint_1), (view, s) -> {
                if (!item.getName().equals(s)) {
                    mPresenter.renameLamp(item.getLampID(), s, item);
                }
            });
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // The delay is index × 150 ms for index 0 to 9, so index 2 waits 300 ms.
        if (index < 10) {
            anim.setStartDelay(index * 150);
        }
    }

}
