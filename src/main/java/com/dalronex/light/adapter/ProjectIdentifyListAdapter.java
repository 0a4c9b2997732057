/*
 * Binds each recognizer in a draggable, swipeable list, showing its icon, name, OTA dot,
 * connection status and bind state. Rename and net-status actions go to ProjectIdentifyPresenter
 * after a group-permission check. Bind requests are posted on EventBus as PROJECT_BIND, and
 * entering edit mode is posted as LONG_CLICK_SENSOR. The static longClick flag drives edit mode:
 * the first long press sets it and rebinds every row, which then locks the left swipe, swaps the
 * arrow for an edit-name icon and shakes the lamp icon.
 */
package com.dalronex.light.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.LampStateEnum;
import com.dalronex.light.enums.RecBindEnum;
import com.dalronex.light.mvp.presenter.area.ProjectIdentifyPresenter;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.ComEditTitleDialog;
import com.dalronex.light.utils.AnimationTabUtils;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProjectIdentifyListAdapter extends BaseItemDraggableAdapter<RecognizerInfo, BaseViewHolder> {

    private static final String TAG = "tzz_ProjectIdentifyListAdapter";

    private final Activity mActivity;
    private final ProjectIdentifyPresenter mPresenter;

    /**
     * Static, so the mode is shared by all instances and outlives each one. This class sets it to
     * true but never back to false.
     */
    public static boolean longClick;

    public ProjectIdentifyListAdapter(Activity context, int layoutResId, ArrayList<RecognizerInfo> data, ProjectIdentifyPresenter presenter) {
        super(layoutResId, data);
        this.mActivity = context;
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RecognizerInfo item) {
        try {
            ImageView ivLampIcon = helper.getView(R.id.iv_lamp_icon);
            final EasySwipeMenuLayout swipeMenu = helper.getView(R.id.swipe_menu);
            TextView tvLampName = helper.getView(R.id.tv_lamp_name);
            ImageView ivLampOffline = helper.getView(R.id.iv_lamp_offline);
            RelativeLayout rlBind = helper.getView(R.id.rl_bind);
            ImageView ivBind = helper.getView(R.id.iv_bind);
            ProgressBar progressBar = helper.getView(R.id.progressBar1);
            TextView tvBound = helper.getView(R.id.tv_bound);
            ImageView ivEditName = helper.getView(R.id.iv_edit_name);
            LinearLayout llArrow = helper.getView(R.id.ll_arrow);
            BitmapTools.setLampIcon(mContext, item.getProType(), ivLampIcon);
            // In edit mode the swipe menu is locked, and renaming goes through iv_edit_name
            // instead of the swipe menu's rl_edit.
            if (longClick) {
                swipeMenu.setCanLeftSwipe(false);
                llArrow.setVisibility(View.GONE);
                ivEditName.setVisibility(View.VISIBLE);
                AnimationTabUtils.shakeAnimation(ivLampIcon);
            } else {
                swipeMenu.setCanLeftSwipe(true);
                llArrow.setVisibility(View.VISIBLE);
                ivEditName.setVisibility(View.GONE);
                ivLampIcon.clearAnimation();
            }
            ImageView ivDot = helper.getView(R.id.iv_dot);
            // The dot is hidden only when both the module and Bluetooth OTA flags are 0. If either
            // flag is non-zero, the dot shows.
            if (item.getIsModuleOTA() == 0 && item.getIsBTOTA() == 0) {
                ivDot.setVisibility(View.GONE);
            } else {
                ivDot.setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_lamp_name, item.getName());
            // With neither a BLE connection nor a running gateway, every row shows rssi4.
            // Otherwise rssi1 marks a lamp whose state equals LampOn.
            if (!SmartHomeApp.isConnected && !CommonShow.runGateway()) {
                ivLampOffline.setImageResource(R.mipmap.rssi4);
            } else {
                if (item.getState() == LampStateEnum.LampOn.getCmd()) {
                    ivLampOffline.setImageResource(R.mipmap.rssi1);
                } else {
                    ivLampOffline.setImageResource(R.mipmap.rssi4);
                }
            }
            // Overrides the icon above for the row matching the connected BLE device. A row with
            // no mac never matches.
            if (SmartHomeApp.bleDeviceConnect != null && item.getMac() != null && item.getMac().equals(SmartHomeApp.bleDeviceConnect.getMac()) && SmartHomeApp.isConnected) {
                ivLampOffline.setImageResource(R.mipmap.lamp_connect);
            }
            // Bound rows show only the tv_bound label. Unbound rows show the bind button, and the
            // progress bar replaces its icon while the state is REC_BINDING.
            if (item.getBindState() == RecBindEnum.REC_HAS_BIND.getCmd()) {
                rlBind.setVisibility(View.GONE);
                tvBound.setVisibility(View.VISIBLE);
            } else {
                rlBind.setVisibility(View.VISIBLE);
                tvBound.setVisibility(View.GONE);
                if (item.getBindState() == RecBindEnum.REC_BINDING.getCmd()) {
                    ivBind.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    ivBind.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
            // Listeners are set on every bind because views are recycled, and each lambda captures
            // this row's item.
            rlBind.setOnClickListener(v -> {
                // Marking the item as binding and rebinding this position shows the progress bar
                // at once, before the bind event is handled.
                item.setBindState(RecBindEnum.REC_BINDING.getCmd());
                notifyItemChanged(helper.getLayoutPosition());
                clickBind(item);
            });
            // Resets the swipe menu first. Asks the presenter for net status only when the user
            // has ADD_DELETE permission.
            helper.getView(R.id.rl_right).setOnClickListener(v -> {
                swipeMenu.resetStatus();
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                    mPresenter.getNetStatus(item);
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
            });
            helper.getView(R.id.rl_edit).setOnClickListener(v -> {
                swipeMenu.resetStatus();
                clickLampName(item);
            });
            helper.getView(R.id.iv_edit_name).setOnClickListener(v -> {
                clickLampName(item);
            });
            LinearLayout llContent = helper.getView(R.id.ll_content);
            // Each of these views can take the long press itself, so each one enters edit mode.
            llContent.setOnLongClickListener(v -> longClickMode());
            ivLampOffline.setOnLongClickListener(v -> longClickMode());
            tvLampName.setOnLongClickListener(v -> longClickMode());
            rlBind.setOnLongClickListener(v -> longClickMode());
            tvBound.setOnLongClickListener(v -> longClickMode());
            // These clicks go to the base adapter's item-child click listener instead of being
            // handled here.
            helper.addOnClickListener(R.id.ll_content);
            helper.addOnClickListener(R.id.tv_lamp_name);
            helper.addOnClickListener(R.id.ll_arrow);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常：" + e.getMessage());
        }
    }

    /**
     * Returns true in every case, so the long press is consumed. The refresh and the event happen
     * only on a call made while longClick is false.
     */
    private boolean longClickMode() {
        if (!longClick) {
            longClick = true;
            notifyDataSetChanged();
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.LONG_CLICK_SENSOR));
        }
        return true;
    }

    private void clickLampName(RecognizerInfo item) {
        // Without MANAGER_DEVICE permission, only the no-authority tip is shown.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            new ComEditTitleDialog(mContext, mActivity).show(mActivity.getString(R.string.dialog_project_device), item.getName(), mActivity.getResources().getString(R.string.group_hint_1), (view, s) -> {
                // An unchanged name sends no rename request.
                if (!item.getName().equals(s)) {
                    mPresenter.renameLamp(item.getRecID(), s, item);
                }
            });
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void clickBind(RecognizerInfo item) {
        //进行识别配网
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(item);
        baseEvent.setEventType(BaseEvent.EventType.PROJECT_BIND);
        EventBus.getDefault().post(baseEvent);
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Rows at index 0 to 9 get index × 150 ms, so index 9 waits 1350 ms.
        if (index < 10) {
            anim.setStartDelay(index * 150);
        }
    }

}
