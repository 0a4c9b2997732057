/*
 * Binds the lamps of the current group into a draggable list with swipe menus. Each row derives
 * reachability and on-state from either the app connection or gateway mode. It then picks signal,
 * battery, state and switch images and, for ODM2 lamps, a remaining-time label. Delete is gated by
 * the group add/delete permission and by canSync, which counts lamp roles across
 * Global.currentGroupLamps; when blocked, a dialog leads to SyncSetActivity. Long presses post
 * LAMP_LONG_CLICK.
 */
package com.dalronex.light.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.SyncScene;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.LampStateEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.applyscene.SyncSetActivity;
import com.dalronex.light.ui.views.dialog.ComSceneTextDialog;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProjectLampListAdapter extends BaseItemDraggableAdapter<LampInfo, BaseViewHolder> {

    private static final String TAG = "tzz_ProjectLampListAdapter";
    private final Activity mActivity;
    private final ItemClickListener mItemClickListener;

    public ProjectLampListAdapter(Activity activity, int layoutResId, ArrayList<LampInfo> list, ItemClickListener listener) {
        super(layoutResId, list);
        this.mActivity = activity;
        this.mItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LampInfo item) {
        try {
            //获取灯控件
            ImageView ivDeviceIcon = helper.getView(R.id.iv_lamp_icon);
            ImageView dotView = helper.getView(R.id.iv_dot);
            ImageView ivDeviceConnect = helper.getView(R.id.iv_lamp_offline);
            ImageView ivDeviceState = helper.getView(R.id.iv_lamp_state);
            ImageView ivDeviceSwitch = helper.getView(R.id.iv_light_switch);
            EasySwipeMenuLayout menuLayout = helper.getView(R.id.swipe_menu);
            ImageView editImageView = helper.getView(R.id.iv_edit_name);
            LinearLayout arrowView = helper.getView(R.id.ll_arrow);

            BitmapTools.setLampIcon(mContext, item, ivDeviceIcon);
            helper.setText(R.id.tv_lamp_name, item.getLampsName());
            // getOTA of 0 hides the update dot; any non-zero value shows it.
            if (item.getOTA() == 0) {
                dotView.setVisibility(View.GONE);
            } else {
                dotView.setVisibility(View.VISIBLE);
            }
            // Starts as the weak-signal icon, is raised to rssi1 only for reachable lamps not
            // reported offline, and may be replaced by lamp_connect below; it is applied after all
            // branches.
            int connectSrc = R.mipmap.rssi4;

            /*
             * 1在线，其它都不在线
             */
            boolean lampStateOn = false;
            //判断是否是网关模式
            if (SmartHomeApp.isConnected) {
                // With the app connection up, every lamp not reported offline counts as reachable,
                // and it counts as on when its state is LampOn or LampLow.
                if (item.getLampState() == LampStateEnum.LampOffline.getCmd()) {
                    lampStateOn = false;
                } else {
                    connectSrc = R.mipmap.rssi1;
                    lampStateOn = item.getLampState() == LampStateEnum.LampOn.getCmd() || item.getLampState() == LampStateEnum.LampLow.getCmd();
                }
            } else if (CommonShow.runGateway()) {
                // In gateway mode the lamp must also report online as 1; when neither mode applies
                // both defaults stay, weak signal and off.
                if (item.getLampOnline() == 1) {
                    if (item.getLampState() == LampStateEnum.LampOffline.getCmd()) {
                        lampStateOn = false;
                    } else {
                        connectSrc = R.mipmap.rssi1;
                        lampStateOn = item.getLampState() == 1 || item.getLampState() == LampStateEnum.LampLow.getCmd();
                    }
                }
            }
            TextView surplusView = helper.getView(R.id.tv_surplus);
            // Hidden on every bind because rows are recycled; only the ODM2 path below shows it
            // again.
            surplusView.setVisibility(View.GONE);
            //判断电池电量情况
            int resource = R.mipmap.project_device_battery1;
            // Entered for the low-power flag or any state at or above LampLow. ODM2 lamps keep
            // battery1 and may show remaining time; every other model switches to battery2.
            if (item.isLowPower() || item.getLampState() >= LampStateEnum.LampLow.getCmd()) {

                if (Global.ModelOdm2.equalsIgnoreCase(item.getLampType())) {
                    LogUtils.v(TAG, item.isLowPower() + ">>>刷新数据>>>>" + item.getLampEleLevel());
                    // Remaining time needs a non-empty level and the lamp to be on.
                    if (!TextUtils.isEmpty(item.getLampEleLevel())) {
                        if (lampStateOn) {
                            surplusView.setVisibility(View.VISIBLE);

                            // A non-numeric level hides the remaining time and the rest of the
                            // row is still bound.
                            try {
                            int electric = Integer.parseInt(item.getLampEleLevel());
                            // The level is divided by 60 and rounded half-up to two places, e.g.
                            // 90 gives 1.5 and 125 gives 2.08; a non-zero level that rounds to 0
                            // is shown as 0.1.
                            float surplus = electric / 60.0f;
                            double surplusElectric = BigDecimal.valueOf(surplus).setScale(2, RoundingMode.HALF_UP).doubleValue();
                            if (surplusElectric == 0 && electric != 0) {
                                surplusElectric = 0.1;
                            }
                            surplusView.setText(String.format(mActivity.getString(R.string.unit_surplus), surplusElectric));
                            } catch (NumberFormatException nfe) {
                                surplusView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    resource = R.mipmap.project_device_battery2;
                }
            }

            //当前蓝牙连接灯的MAC一致，则显示
            if (SmartHomeApp.bleDeviceConnect != null && item.getLampsMac() != null && item.getLampsMac().equals(SmartHomeApp.bleDeviceConnect.getMac()) && SmartHomeApp.isConnected) {
                connectSrc = R.mipmap.lamp_connect;
            }

            //如果灯开启有功率
            if (lampStateOn) {
                // A lit lamp shows device_on_bg with both the signal and switch icons visible.
                ivDeviceState.setImageResource(R.mipmap.device_on_bg);
                ivDeviceConnect.setVisibility(View.VISIBLE);
                ivDeviceSwitch.setVisibility(View.VISIBLE);
                // While lit, the switch controls are shown, and a value of 1 notifies the listener.
                // Because this runs inside convert, updateState fires again on every rebind of
                // such a row.
                if (item.getLampOnOrOff() == 1) {
                    LogUtils.v(TAG, ">>>>刷新开关机状态>>>>" + item.getLampsName());
                    ivDeviceConnect.setVisibility(View.VISIBLE);
                    ivDeviceSwitch.setVisibility(View.VISIBLE);
                    mItemClickListener.updateState(item);
                }
            } else {

                //手动关机的，不能开关灯
                if (item.getLampOnOrOff() == 1) {
                    // Hiding the switch icon also removes the iv_light_switch tap target for such
                    // rows.
                    ivDeviceConnect.setVisibility(View.GONE);
                    ivDeviceSwitch.setVisibility(View.GONE);
                    ivDeviceState.setImageResource(R.mipmap.icon_lamp_off);
                } else {
                    // Other unlit lamps keep both icons visible over device_off_bg.
                    ivDeviceState.setImageResource(R.mipmap.device_off_bg);
                    ivDeviceConnect.setVisibility(View.VISIBLE);
                    ivDeviceSwitch.setVisibility(View.VISIBLE);
                }

            }
            // Swipe, arrow and edit icon are reset on each bind so a recycled row keeps nothing
            // from another lamp; the edit icon is always hidden in this list.
            menuLayout.setCanLeftSwipe(true);
            arrowView.setVisibility(View.VISIBLE);
            editImageView.setVisibility(View.GONE);
            // Applied last so the final connectSrc, including the Bluetooth override, and the
            // chosen battery icon win.
            ivDeviceConnect.setImageResource(connectSrc);
            ivDeviceSwitch.setImageResource(resource);

            // Closes the swipe menu before acting. Without permission a tip is shown; with it, a
            // lamp that passes canSync goes to clickDelete, otherwise the sync dialog opens.
            helper.getView(R.id.rl_right).setOnClickListener(view -> {
                LogUtils.e(TAG, "1111111111");
                menuLayout.resetStatus();
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                    if (canSync(item)) {
                        LogUtils.e(TAG, "222222222222");
                        mItemClickListener.clickDelete(item);
                    } else {
                        ComSceneTextDialog dialog = new ComSceneTextDialog(mContext, mActivity);
                        dialog.show(mActivity.getString(R.string.cancel), mActivity.getResources().getString(R.string.dialog_sync_set), mActivity.getResources().getString(R.string.dialog_sync_content), new BaseDialog.DialogClickListener() {
                            @Override
                            public void positiveClick(View v) {
                                // Builds the scene for sync settings: with no sync or an empty
                                // sync ID, a new SCENE_SYNC scene named str_sync is made,
                                // otherwise the group's sync is converted. It is passed under the
                                // ScenesInfo extra, and the negative button does nothing.
                                SyncScene sync = Global.currentGroup.getSync();
                                UserScenes userScenes;
                                if (sync == null || TextUtils.isEmpty(sync.getSyncID())) {
                                    userScenes = new UserScenes();
                                    userScenes.setSceneClass(SceneKindEnum.SCENE_SYNC.getCmd());
                                    userScenes.setSceneName(mActivity.getString(R.string.str_sync));
                                } else {
                                    userScenes = BitmapTools.conversionUserScenes(sync);
                                }
                                Intent intent = new Intent(mContext, SyncSetActivity.class);
                                intent.putExtra("ScenesInfo", userScenes);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void negativeClick(View v) {

                            }
                        });
                    }
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
            });

            //重命名
            helper.getView(R.id.rl_edit).setOnClickListener(view -> {
                menuLayout.resetStatus();
                mItemClickListener.clickName(item);
            });

            // Renames without closing the swipe menu, unlike rl_edit.
            helper.getView(R.id.iv_edit_name).setOnClickListener(view -> {
                mItemClickListener.clickName(item);
            });

            // These ids, including the switch and state icons, report taps through the adapter's
            // item-child-click listener.
            helper.addOnClickListener(R.id.ll_content);
            helper.addOnClickListener(R.id.tv_lamp_mode);
            helper.addOnClickListener(R.id.ll_arrow);
            helper.addOnClickListener(R.id.iv_light_switch);
            helper.addOnClickListener(R.id.iv_lamp_state);

            LinearLayout contentView = helper.getView(R.id.ll_content);
            // Content, arrow and name share longClickMode; returning true consumes the press so no
            // click follows it.
            contentView.setOnLongClickListener(view -> {
                return longClickMode();
            });

            arrowView.setOnLongClickListener(view -> {
                return longClickMode();
            });

            TextView nameView = helper.getView(R.id.tv_lamp_name);
            nameView.setOnLongClickListener(v -> {
                return longClickMode();
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "异常：" + e.getMessage());
        }
    }

    /**
     * Posts LAMP_LONG_CLICK and always returns true to mark the long click handled.
     */
    private boolean longClickMode() {
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.LAMP_LONG_CLICK));
        return true;
    }

    /**
     * Counts role 1 and role 2 lamps over the whole group, not just the shown rows. Only exactly
     * one role 1 lamp with at least one role 2 lamp blocks anything, and then only that role 1
     * lamp: roles [1, 2, 2] block the role 1 lamp, while [1, 1, 2] or an empty group allow all.
     */
    private boolean canSync(LampInfo lampInfo) {
        int masterSum = 0;
        int slaveSum = 0;
        for (LampInfo info : Global.currentGroupLamps) {
            if (info.getLampRole() == 1) {
                masterSum++;
            } else if (info.getLampRole() == 2) {
                slaveSum++;
            }
        }

        if (slaveSum > 0 && masterSum == 1) {
            return lampInfo.getLampRole() != 1;
        }
        return true;
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Delays entry animations by 150 ms per index for the first ten rows, e.g. index 9 waits
        // 1350 ms; later rows keep the delay set by super.
        if (index < 10) {
            anim.setStartDelay(index * 150L);
        }
    }

    /**
     * Callbacks for rename and delete, plus updateState, which convert calls for lit rows whose
     * getLampOnOrOff is 1.
     */
    public interface ItemClickListener {
        void clickName(LampInfo device);

        void clickDelete(LampInfo device);

        void updateState(LampInfo lampInfo);
    }
}
