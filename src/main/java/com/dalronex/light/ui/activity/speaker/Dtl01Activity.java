/*
 * Shows one lamp's four mode slots, marks the active slot and lets the user switch slots or bind a
 * different mode and duration to a slot. Commands go over the Bluetooth link when it is connected
 * and otherwise through the gateway presenter. Bluetooth replies arrive as EventBus events and
 * gateway replies arrive through the presenter callbacks. Both kinds of reply end in
 * updateModeInfoBg or endSelect, which redraw the panels and post MODIFY_DEVICE_PARAM with the
 * lamp. The flag isClickedResponse and the two ten-second timeout runnables share state: a
 * Bluetooth reply is applied only while the flag is set, and a timeout clears the flag.
 */
package com.dalronex.light.ui.activity.speaker;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.speaker.ApiBindState;
import com.dalronex.light.bean.speaker.ApiLampBind;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.mvp.presenter.identify.DtlSetPresenter;
import com.dalronex.light.mvp.pvicontract.identify.IDtlSetContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.lamp.LampParamActivity;
import com.dalronex.light.ui.views.dialog.ModeDtlDialog;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class Dtl01Activity extends BaseTitleMvpActivity<DtlSetPresenter> implements IDtlSetContract.View {


    /**
     * Slot panels 1 to 4 correspond to mode keys 0 to 3 in every key switch of this class.
     */
    @BindView(R.id.iv_modes_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_mode_name1)
    TextView tvModeName1;
    @BindView(R.id.rl_mode1)
    RelativeLayout rlMode1;
    @BindView(R.id.iv_modes_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_mode_name2)
    TextView tvModeName2;
    @BindView(R.id.rl_mode2)
    RelativeLayout rlMode2;
    @BindView(R.id.iv_modes_icon3)
    ImageView ivIcon3;
    @BindView(R.id.tv_mode_name3)
    TextView tvModeName3;
    @BindView(R.id.rl_mode3)
    RelativeLayout rlMode3;
    @BindView(R.id.iv_modes_icon4)
    ImageView ivIcon4;
    @BindView(R.id.tv_mode_name4)
    TextView tvModeName4;
    @BindView(R.id.rl_mode4)
    RelativeLayout rlMode4;
    @BindView(R.id.iv_mode_edit1)
    ImageView ivEdit1;
    @BindView(R.id.iv_mode_edit2)
    ImageView ivEdit2;
    @BindView(R.id.iv_mode_edit3)
    ImageView ivEdit3;
    @BindView(R.id.iv_mode_edit4)
    ImageView ivEdit4;

    /**
     * Set just before each Bluetooth write. While it is false, Msg_DTL_SET and Msg_DTL_BIND
     * payloads are ignored, so a reply arriving after its timeout changes nothing.
     */
    private boolean isClickedResponse;
    /**
     * Kept so that setLightModeInfo and endSelect can dismiss the editor once the bind finishes or
     * nothing changed.
     */
    private ModeDtlDialog modeDtlDialog;
    private LampInfo lampInfo;
    /**
     * Slot most recently tapped, edited or reported. endSelect and the bind-confirmation branch
     * dereference it, so it must be set before those run.
     */
    private LightModelInfo selectMode;
    private Handler mHandler;
    /**
     * Duration of the slot being edited. It is captured when the dialog opens and compared with
     * the dialog result to detect an unchanged choice. The default of 360 matches the duration
     * seeded in initData.
     */
    private int smartDuration = 360;
    /**
     * Slot key of the last action. The value 0xFF set in getRecognizerSucceed tells
     * updateModeInfoBg to force the reported slot on instead of toggling it.
     */
    private int key;
    /**
     * Request code for LampParamActivity; a RESULT_OK with this code closes this screen.
     */
    private final int requestCodeMode = 0x11;


    @Override
    protected void initView() {
        super.initView();
        // Any exception here, such as a missing LampInfo extra leaving lampInfo null, is logged
        // and the activity finishes.
        try {
            // API 33 and later use the typed getSerializableExtra overload; older releases need
            // the cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                lampInfo = getIntent().getSerializableExtra("LampInfo", LampInfo.class);
            } else {
                lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");
            }
            // Bound to the main looper so the timeout and delayed-refresh runnables touch views on
            // the UI thread.
            mHandler = new Handler(getMainLooper());
            titleName.setText(lampInfo.getLampsName());
            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setImageResource(R.mipmap.menu_more_info);
            ivMenu.setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, LampParamActivity.class);
                intent.putExtra("LampInfo", lampInfo);
                // Started for a result so that onActivityResult can close this screen with the
                // same request code.
                mActivity.startActivityForResult(intent, requestCodeMode);
            });
            initData();
            // The saved bindings are requested only when a Bluetooth link or gateway is available;
            // otherwise a tip is shown and the slots keep the defaults drawn by initData.
            if ((SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) || CommonShow.runGateway()) {
                mPresenter.getBindModeInfo(lampInfo.getLampsID());
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "initView异常信息：" + e.getMessage());
            finish();
        }
    }

    private void initData() {
        // A lamp with no cached modes gets four slots seeded here before anything is drawn.
        if (lampInfo.getListModes().isEmpty()) {
            String lampClass = SceneUtil.getLampClass(lampInfo);
            LightModelInfo modelInfoS1 = null;
            LightModelInfo modelInfoS2 = null;
            LightModelInfo modelInfoS3 = null;
            LightModelInfo modelInfoS4 = null;
            if (!TextUtils.isEmpty(lampClass)) {
                // Takes the first four matching records in query order and gives them keys 0 to 3
                // with duration 360. Fewer than four rows throws IndexOutOfBoundsException, which
                // reaches the catch in initView and finishes the activity.
                List<LightModelInfo> lightModelInfos = LitePal.where("ScenType=? and LampClass=? and SysOrCus=?", "1", lampClass, "0").find(LightModelInfo.class);
                modelInfoS1 = lightModelInfos.get(0);
                modelInfoS1.setModeKey(0);
                modelInfoS1.setModeDuration(360);
                modelInfoS2 = lightModelInfos.get(1);
                modelInfoS2.setModeKey(1);
                modelInfoS2.setModeDuration(360);
                modelInfoS3 = lightModelInfos.get(2);
                modelInfoS3.setModeKey(2);
                modelInfoS3.setModeDuration(360);
                modelInfoS4 = lightModelInfos.get(3);
                modelInfoS4.setModeKey(3);
                modelInfoS4.setModeDuration(360);
            } else {
                // With no lamp class, four blank records are added; their key is whatever the
                // LightModelInfo default is.
                modelInfoS1 = new LightModelInfo();
                modelInfoS2 = new LightModelInfo();
                modelInfoS3 = new LightModelInfo();
                modelInfoS4 = new LightModelInfo();
            }
            lampInfo.getListModes().add(modelInfoS1);
            lampInfo.getListModes().add(modelInfoS2);
            lampInfo.getListModes().add(modelInfoS3);
            lampInfo.getListModes().add(modelInfoS4);
        }
        // Each cached mode is drawn into the panel chosen by its own key, not by its position in
        // the list.
        for (LightModelInfo lightModelInfo : lampInfo.getListModes()) {
            initDefaultPanelInfo(lightModelInfo.getModeKey(), lightModelInfo);
        }
    }


    /**
     * A key outside 0 to 3 leaves both views null, so that mode is not drawn.
     */
    private void initDefaultPanelInfo(int key, LightModelInfo mode) {
        String modeName = SceneUtil.getModeName(mode);
        ImageView ivIcon = null;
        TextView tvModeName = null;
        if (key == 0) {
            ivIcon = ivIcon1;
            tvModeName = tvModeName1;
        } else if (key == 1) {
            ivIcon = ivIcon2;
            tvModeName = tvModeName2;
        } else if (key == 2) {
            ivIcon = ivIcon3;
            tvModeName = tvModeName3;
        } else if (key == 3) {
            ivIcon = ivIcon4;
            tvModeName = tvModeName4;
        }
        if (null != tvModeName) {
            tvModeName.setText(modeName);
        }
        if (null != ivIcon) {
            BitmapTools.setSceneModeIcon(mContext, mode, ivIcon);
        }
    }


    /**
     * 点击模式
     */
    private void dealClickMode(int key) {
        // Finds the cached mode for the tapped slot and sends its checked flag inverted: 0 when
        // checked, 1 when not. If no entry has that key, nothing is sent.
        for (LightModelInfo lightModelInfo : lampInfo.getListModes()) {
            if (lightModelInfo.getModeKey() == key) {
                lampInfo.setIndexID(key);
                this.key = key;
                selectMode = lightModelInfo;
                getBindInfo(key, lightModelInfo.isCheckedMode() ? 0 : 1);
                break;
            }
        }
    }

    /**
     * Over Bluetooth, the reply comes back as Msg_DTL_SET; over the gateway, it comes back through
     * netGetBindMode. The value open = 2 is used only for the status query made after the bindings
     * load.
     */
    private void getBindInfo(int key, int open) {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.setDtlMode(Integer.parseInt(lampInfo.getLampsSignCode()), key, open));
                // Arms getSpeakerOut after 10 000 ms; the Msg_DTL_SET handler cancels it.
                mHandler.postDelayed(getSpeakerOut, 1000 * 10);
            } else if (CommonShow.runGateway()) {
                mPresenter.netGetBindInfo(Global.currentGroup.getGroupId(), lampInfo.getLampsID(), key, open);
            } else
                CommonShow.showGatewayTip(mActivity);
        } catch (Exception e) {
            LogUtils.e(TAG, "getBindInfo异常信息：" + e.getMessage());
        }
    }

    @Override
    public void netGetBindMode(ApiBindState bindState) {
        // A gateway reply goes through the same refresh as a Bluetooth reply, using the slot key
        // the gateway reports.
        updateModeInfoBg(bindState.getModel());
    }

    @OnClick({R.id.rl_mode1, R.id.rl_mode2, R.id.rl_mode3, R.id.rl_mode4,
            R.id.iv_mode_edit1, R.id.iv_mode_edit2, R.id.iv_mode_edit3, R.id.iv_mode_edit4})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_mode1) {
            dealClickMode(0);
        } else if (id == R.id.rl_mode2) {
            dealClickMode(1);
        } else if (id == R.id.rl_mode3) {
            dealClickMode(2);
        } else if (id == R.id.rl_mode4) {
            dealClickMode(3);
        } else if (id == R.id.iv_mode_edit1) {
            intentSetMode(0);
        } else if (id == R.id.iv_mode_edit2) {
            intentSetMode(1);
        } else if (id == R.id.iv_mode_edit3) {
            intentSetMode(2);
        } else if (id == R.id.iv_mode_edit4) {
            intentSetMode(3);
        }
    }


    private void intentSetMode(int key) {
        // Editing requires the manager-device group permission; without it only a notice is shown.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            for (LightModelInfo info : lampInfo.getListModes()) {
                if (info.getModeKey() == key) {
                    modeDtlDialog = new ModeDtlDialog(mContext, mActivity);
                    // Records the slot's current duration before the dialog opens, so
                    // setLightModeInfo can tell whether the user changed anything.
                    smartDuration = info.getModeDuration();
                    // The callback receives the chosen mode and passes the slot's original record
                    // along for the no-change comparison.
                    modeDtlDialog.show(lampInfo, info, mode -> {
                        selectMode = mode;
                        lampInfo.setIndexID(key);
                        setLightModeInfo(info);
                    });
                    break;
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 发送当前模式选择的灯具模式信息
     */
    private void setLightModeInfo(LightModelInfo originalModeInfo) {
        // No change means the same ModelID and a duration equal to the one captured when the
        // dialog opened. In that case the dialog is only dismissed and nothing is sent.
        if (selectMode.getModelID().equals(originalModeInfo.getModelID())
                && smartDuration == selectMode.getModeDuration()) {
            LogUtils.v(TAG, "选择的原来的灯具模式");
            if (modeDtlDialog != null)
                modeDtlDialog.dismiss();
        } else {
            smartDuration = selectMode.getModeDuration();
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                LogUtils.v(TAG, "修改模式，》》》ModelNumber=" + selectMode.getModelNumber() + ">>>>>duration=" + selectMode.getModeDuration());
                showLoading();
                isClickedResponse = true;
                // The slot index comes from IndexID, which was set to the edited key in the dialog
                // callback. The Msg_DTL_BIND event confirms the write, or setDtlOut fires after 10
                // s.
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.bindDtlMode(Integer.parseInt(lampInfo.getLampsSignCode()), lampInfo.getIndexID(), selectMode.getModelNumber(), smartDuration));
                mHandler.postDelayed(setDtlOut, 1000 * 10);
            } else if (CommonShow.runGateway()) {
                ApiLampBind modeBind = new ApiLampBind(lampInfo.getIndexID(), selectMode.getModelID(), smartDuration);
                // The gateway path saves the binding through the presenter; success comes back
                // through netSetModeSuccess.
                mPresenter.netDtlBindMode(Global.currentGroup.getGroupId(), lampInfo.getLampsID(), modeBind);
            } else
                CommonShow.showGatewayTip(mActivity);
        }
    }

    @Override
    public void netSetModeSuccess() {
        // Gateway bind succeeded, so the panel is refreshed the same way as after a Bluetooth
        // confirmation.
        endSelect();
    }


    /**
     * 更新灯具模式信息
     */
    private void updateModeInfoBg(int key) {

        // A reported slot is forced on after the initial query (key 0xFF) and toggled otherwise;
        // every other slot is cleared. Example: slot 2 is on, the user taps slot 2 and the device
        // reports 2, so slot 2 turns off. A report of 1 would turn slot 1 on and clear slot 2.
        for (LightModelInfo info : lampInfo.getListModes()) {

            if (key == info.getModeKey()) {
                if (this.key == 0xFF) {
                    this.key = key;
                    info.setCheckedMode(true);
                } else {
                    info.setCheckedMode(!info.isCheckedMode());
                }
                selectMode = info;
                smartDuration = selectMode.getModeDuration();
            } else {
                info.setCheckedMode(false);
            }
        }
        // All four panels are first reset to the unchecked style; below, at most the reported slot
        // is restyled.
        rlMode1.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_uncheck));
        rlMode2.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_uncheck));
        rlMode3.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_uncheck));
        rlMode4.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_uncheck));

        tvModeName1.setTextColor(mContext.getColor(R.color.item_title));
        tvModeName2.setTextColor(mContext.getColor(R.color.item_title));
        tvModeName3.setTextColor(mContext.getColor(R.color.item_title));
        tvModeName4.setTextColor(mContext.getColor(R.color.item_title));

        ivEdit1.setImageResource(R.mipmap.arrow_item_my);
        ivEdit2.setImageResource(R.mipmap.arrow_item_my);
        ivEdit3.setImageResource(R.mipmap.arrow_item_my);
        ivEdit4.setImageResource(R.mipmap.arrow_item_my);

        Drawable itemDrawable;
        int titleColor;
        int editImage;
        // The highlight depends on selectMode. If no cached entry matched the key, selectMode
        // keeps its earlier value.
        if (null != selectMode && selectMode.isCheckedMode()) {
            itemDrawable = AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_check);
            titleColor = mContext.getColor(R.color.white);
            editImage = R.mipmap.arrow_right_w;
        } else {
            itemDrawable = AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_uncheck);
            titleColor = mContext.getColor(R.color.item_title);
            editImage = R.mipmap.arrow_item_my;
        }

        // A key outside 0 to 3 leaves every panel unchecked.
        if (key == 0) {
            tvModeName1.setTextColor(titleColor);
            rlMode1.setBackground(itemDrawable);
            ivEdit1.setImageResource(editImage);
        } else if (key == 1) {
            ivEdit2.setVisibility(View.VISIBLE);
            tvModeName2.setTextColor(titleColor);
            rlMode2.setBackground(itemDrawable);
            ivEdit2.setImageResource(editImage);
        } else if (key == 2) {
            ivEdit3.setVisibility(View.VISIBLE);
            tvModeName3.setTextColor(titleColor);
            rlMode3.setBackground(itemDrawable);
            ivEdit3.setImageResource(editImage);
        } else if (key == 3) {
            ivEdit4.setVisibility(View.VISIBLE);
            tvModeName4.setTextColor(titleColor);
            rlMode4.setBackground(itemDrawable);
            ivEdit4.setImageResource(editImage);
        }
        // IndexID tracks the reported slot and is later used as the slot index in bind commands.
        lampInfo.setIndexID(key);
        LogUtils.v(TAG, "updateModeInfoBg >>>> " + smartDuration);
        if (lampInfo.isFirstSync()) {
            lampInfo.setFirstSync(false);
        }
        // Posts the lamp with its updated checked flags so other subscribers can refresh.
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(lampInfo);
        baseEvent.setEventType(BaseEvent.EventType.MODIFY_DEVICE_PARAM);
        EventBus.getDefault().post(baseEvent);
    }


    /**
     * Delivered only between onStart and onStop, where this activity registers and unregisters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
        // The last byte of the Msg_DTL_SET payload is taken as the slot key reported by the
        // device.
        if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_DTL_SET)) {
            byte[] data = (byte[]) baseEvent.getObject();
            if (isClickedResponse) {
                hideLoading();
                isClickedResponse = false;
                // Cancels the pending status timeout so its failure toast does not appear after
                // this success.
                mHandler.removeCallbacks(getSpeakerOut);
                updateModeInfoBg(data[data.length - 1]);
            }
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_DTL_BIND)) {
            byte[] data = (byte[]) baseEvent.getObject();
            if (isClickedResponse) {
                // Only a last byte of 0x01 is treated as confirmation. Any other value leaves the
                // flag set, so setDtlOut fires after its 10 s delay.
                if (data[data.length - 1] == 0x01) {
                    isClickedResponse = false;
                    mHandler.removeCallbacks(setDtlOut);
                    ApiLampBind modeBind = new ApiLampBind(lampInfo.getIndexID(), selectMode.getModelID(), smartDuration);
                    // After the device confirms, the same slot, model and duration are sent
                    // through the presenter.
                    mPresenter.updateDtlMode(Global.currentGroup.getGroupId(), lampInfo.getLampsID(), modeBind);
                    // The panel refresh is scheduled 2000 ms later.
                    mHandler.postDelayed(this::endSelect, 1000 * 2);

                }
            }
        }
    }

    /**
     * 设置模式结束界面刷新
     */
    private void endSelect() {
        // Writes the final duration into selectMode, then redraws the edited slot from the
        // database through initPanelInfo, which also replaces that slot's cached entry.
        hideLoading();
        if (modeDtlDialog != null) {
            modeDtlDialog.dismiss();
        }
        selectMode.setModeDuration(smartDuration);
        initPanelInfo(lampInfo.getIndexID(), selectMode.getModelID(), selectMode.getModeDuration());
        // The lamp is broadcast 300 ms after the redraw.
        mHandler.postDelayed(() -> {
            BaseEvent baseEvent = new BaseEvent();
            baseEvent.setObject(lampInfo);
            baseEvent.setEventType(BaseEvent.EventType.MODIFY_DEVICE_PARAM);
            EventBus.getDefault().post(baseEvent);
        }, 300);
    }

    /**
     * Runs 10 s after a status or toggle write that got no Msg_DTL_SET reply. It clears the flag
     * so a late reply is ignored.
     */
    private final Runnable getSpeakerOut = new Runnable() {
        @Override
        public void run() {
            hideLoading();
            isClickedResponse = false;
            ToastUtils.show(getString(R.string.toast_battery_1));
        }
    };

    /**
     * Same as above for a bind write that got no confirming Msg_DTL_BIND.
     */
    private final Runnable setDtlOut = new Runnable() {
        @Override
        public void run() {
            hideLoading();
            isClickedResponse = false;
            ToastUtils.show(getString(R.string.toast_smart_operate_fail));
        }
    };

    @Override
    public void getRecognizerSucceed(List<ApiLampBind> binds) {
        LogUtils.v(TAG, "获取DTL-01灯模式绑定信息成功");
        if (binds != null && !binds.isEmpty()) {
            for (int i = 0; i < binds.size(); i++) {
                ApiLampBind modeBind = binds.get(i);
                // Panel updates are staggered by 30 ms per index: binding 0 at 0 ms, binding 1 at
                // 30 ms, binding 2 at 60 ms.
                mHandler.postDelayed(() -> initPanelInfo(modeBind.getType(), modeBind.getModelID(), modeBind.getModelTime()), i * 30L);
            }
        }
        // Sets the sentinel, then queries the active slot with open = 2 after 300 ms. The lambda
        // reads the key field when it runs, not when it is posted.
        key = 0xFF;
        mHandler.postDelayed(() -> getBindInfo(key, 2), 300);
    }

    private void initPanelInfo(int key, String modelId, int duration) {
        // If no stored model has this ID, neither the panel nor the cached list changes.
        LightModelInfo info = LitePal.where("ModelID=?", modelId).findFirst(LightModelInfo.class);
        if (info != null) {
            String modeName = SceneUtil.getModeName(info);
            info.setModeDuration(duration);
            info.setModeKey(key);
            ImageView ivIcon = null;
            TextView tvModeName = null;
            if (key == 0) {
                ivIcon = ivIcon1;
                tvModeName = tvModeName1;
            } else if (key == 1) {
                ivIcon = ivIcon2;
                tvModeName = tvModeName2;
            } else if (key == 2) {
                ivIcon = ivIcon3;
                tvModeName = tvModeName3;
            } else if (key == 3) {
                ivIcon = ivIcon4;
                tvModeName = tvModeName4;
            }

            // Removes the first cached entry with the same key and carries its checked flag over.
            // The new record is then appended, so each key keeps one entry, but list order
            // changes.
            Iterator<LightModelInfo> iterator = lampInfo.getListModes().iterator();
            while (iterator.hasNext()) {
                LightModelInfo cacheInfo = iterator.next();
                if (cacheInfo.getModeKey() == key) {
                    info.setCheckedMode(cacheInfo.isCheckedMode());
                    iterator.remove();
                    break;
                }
            }
            lampInfo.getListModes().add(info);

            if (null != tvModeName) {
                tvModeName.setText(modeName);
            }
            if (null != ivIcon) {
                BitmapTools.setSceneModeIcon(mContext, info, ivIcon);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the parameter screen closes this screen as well; the log text refers to
        // the lamp being deleted.
        if (requestCode == requestCodeMode && resultCode == RESULT_OK) {
            LogUtils.v(TAG, "删除了当前灯具。。。。。。");
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dtl01_mode;
    }


    @Override
    protected void onStart() {
        // Registration here pairs with unregistration in onStop, so events are handled only while
        // the screen is visible.
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops pending timeouts, staggered panel updates and delayed broadcasts so none of them
        // run after destruction.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }


}
