/*
 * Edits a recognizer-triggered scene: it loads the scene's saved bindings, lets the user pick
 * recognizers, linked function scenes, a trigger mode and a start/end time window, then writes
 * those settings to every recognizer that was added or removed. With a Bluetooth link, recognizers
 * are written one at a time from toCollectRecs, and each waits for a Msg_SET_LIKE reply or a
 * 10-second timeout. Otherwise all of them go out at once through the gateway, and the result is
 * polled every 3 seconds. Selections live in Global.identifyDetail, which the pick dialogs edit
 * and updateSelect reads back. Results go to the server, replace one local IdentifyBindScene row
 * and are broadcast on the EventBus.
 */
package com.dalronex.light.ui.activity.recognizer;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daasuu.bl.BasePopupWindowWithMask;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.identify.ApiAddRecsScene;
import com.dalronex.light.bean.identify.ApiFailRecs;
import com.dalronex.light.bean.identify.ApiSceneIdentify;
import com.dalronex.light.bean.identify.ApiSceneRecs;
import com.dalronex.light.bean.identify.NetSceneIdentify;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.entity.identify.RecUserMap;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.identify.SceneIdentifyResult;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.IdentifyCmdEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.IdentifyBindScene;
import com.dalronex.light.model.RecsSceneParam;
import com.dalronex.light.mvp.presenter.identify.ScenesIdentifyPresenter;
import com.dalronex.light.mvp.pvicontract.identify.IScenesIdentifyContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.ComEditTitleDialog;
import com.dalronex.light.ui.views.dialog.CommonSceneDialog;
import com.dalronex.light.ui.views.dialog.CommonTipDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.dialog.SelectFunctionDialog;
import com.dalronex.light.ui.views.dialog.SelectIdentifyDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.TimeFormatUtil;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Acts as the presenter's view, so the presenter's answers arrive in the overridden callbacks
 * below. It also listens to the radio group that switches the time wheel between the start time
 * and the end time.
 */
public class ScenesIdentifyActivity extends BaseTitleMvpActivity<ScenesIdentifyPresenter>
        implements IScenesIdentifyContract.View, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.picker_duration)
    TimeWheelLayout pickerDuration;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.tv_scene_content1)
    TextView tvContent1;
    @BindView(R.id.tv_scene_content2)
    TextView tvContent2;
    @BindView(R.id.tv_identify_state)
    TextView tvState;

    /**
     * The scene being edited, read from the "ScenesInfo" extra. An empty scene ID means the scene
     * is not yet created on the server, so saving must add it before recognizers are written.
     */
    private UserScenes mScenes;

    /**
     * Filled in initView with the clone() result of each item in Global.currentGroupIdentify. The
     * selection and bound flags used on this screen are set on these items.
     */
    private final ArrayList<RecognizerInfo> listRecs = new ArrayList<>();


    /**
     * Holds 0 or 1. It picks the identify_mode1 or identify_mode2 label, and it is sent in
     * data3[0], in addScene and in both server requests.
     */
    private int lampState;//触发模式
    /**
     * The "start-end" window built in clickComplete, for example "18:00-00:00". It is compared
     * against backRecs.getTime() and sent to the server.
     */
    private String tempTime;
    /**
     * Set whenever anything differs from the loaded state. When true, back asks to save,
     * setSceneToLamp queues already-bound recognizers again, and updateCollect posts results
     * instead of just finishing.
     */
    private boolean modifyTimeMode;
    /**
     * The queue for the current write round, walked by indexCollectRec. A retry refills it with
     * only the recognizers that failed.
     */
    private final ArrayList<RecognizerInfo> toCollectRecs = new ArrayList<>();
    /**
     * Recognizers that were bound when the scene loaded. setSceneToLamp uses it to find
     * recognizers now deselected that must be told to leave the scene.
     */
    private final ArrayList<RecognizerInfo> inCollectRecs = new ArrayList<>();
    /**
     * The linked scenes, in the order of Global.listAllScenes. Only the first three reach the
     * Bluetooth payload.
     */
    private final ArrayList<UserScenes> selectScenes = new ArrayList<>();
    /**
     * Scenes that were linked when the scene loaded. checkScene compares the current picks against
     * these to detect removals.
     */
    private final ArrayList<UserScenes> inCollectScenes = new ArrayList<>();
    /**
     * Recognizers not yet confirmed in this round. The gateway path fills it up front and removes
     * items as polling confirms them.
     */
    private final ArrayList<RecognizerInfo> failCollectRecs = new ArrayList<>();
    /**
     * Gets one "b" per queued recognizer, and netUpdateScene moves the scene ID to its front. A
     * copy is posted as the MODIFY_COLLECT_UPDATE payload.
     */
    private final ArrayList<String> listCmd = new ArrayList<>();

    /**
     * The parameters loaded from the server. It starts as an empty instance so that clickComplete
     * can compare time and model before, or without, a load.
     */
    private RecsSceneParam backRecs = new RecsSceneParam();

    /**
     * IDs of the function scenes picked now, rebuilt by checkScene. They are sent to the server in
     * both the gateway request and the final update.
     */
    private final ArrayList<String> apiListScenes = new ArrayList<>();
    /**
     * IDs of recognizers that are bound but whose last write failed. Entries come from the
     * server's type-3 records, from timeouts, and are removed on a successful reply.
     */
    private final ArrayList<String> failRecsId = new ArrayList<>();
    /**
     * Other phones' user entries on a recognizer this phone has just bound. They are collected in
     * getCollectReply and sent with the final update.
     */
    private final ArrayList<ApiFailRecs> apiOtherFailRecs = new ArrayList<>();
    /**
     * True only between sending a Bluetooth write and getting its matching reply or timeout.
     * Replies that arrive outside that window are ignored.
     */
    private boolean isClickedResponse;
    /**
     * Runs the delayed writes, the timeout, the polls and the delayed finishes on the main thread.
     * onDestroy clears all of them.
     */
    private Handler mHandler;

    /**
     * Used as the base of the gateway poll deadline in netGetCheckSuccess.
     */
    private long operateStartTime;//场景操作开始的时间
    /**
     * Only value 3 makes modifySceneNameSuccess go on to show the write result.
     */
    private int modifySceneType;//0:修改场景名称 2:新建场景 3:设置场景
    /**
     * Position in toCollectRecs of the recognizer being written now. The progress tip shows it
     * plus one.
     */
    private int indexCollectRec;
    /**
     * Numeric sign code of the recognizer being written. A reply counts only if byte 2 of it
     * matches this value.
     */
    private int deviceId;
    /**
     * Start of the time window as "HH:mm". It is replaced by the picker or by the loaded scene
     * time.
     */
    private String selectTime = "18:00";
    /**
     * End of the time window as "HH:mm".
     */
    private String selectTime2 = "00:00";
    private int timeType = 1;//1:开始时间2:结束时间


    /**
     * Created on first use and reused on later back presses.
     */
    private CommonTipDialog tipDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_identify_lamps;
    }

    @Override
    protected void initView() {
        super.initView();
        // From Android 13 the typed overload of getSerializableExtra is used; older versions cast
        // the result instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScenes = getIntent().getSerializableExtra("ScenesInfo", UserScenes.class);
        } else {
            mScenes = (UserScenes) getIntent().getSerializableExtra("ScenesInfo");
        }
        mHandler = new Handler(getMainLooper());
        titleBack.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(R.mipmap.menu_edit);
        ivMenu.setVisibility(View.VISIBLE);
        if (mScenes != null) {
            // Starts each edit with an empty shared selection so the pick dialogs do not show a
            // previous scene's choices.
            Global.identifyDetail = new ApiSceneIdentify();
            if (!TextUtils.isEmpty(mScenes.getSceneID())) {
                //表示已经添加的场景
                titleName.setText(SceneUtil.getSceneName(mScenes.getSceneID()));
                // The saved parameters arrive later in getScenesInfoSucceed, which fills the
                // selections and the time wheel.
                mPresenter.getScenesInfo(mScenes.getSceneID());
            } else {
                titleName.setText(mScenes.getSceneName());
                LogUtils.v(TAG, "这是一个新建场景");
            }
        } else {
            finish();
        }

        // Copies are taken so that selection flags can be set freely on this screen.
        for (RecognizerInfo info : Global.currentGroupIdentify) {
            listRecs.add(info.clone());
        }
        initWheelTime();
        initListener();
        // Needed to receive Msg_SET_LIKE replies. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Converts the active "HH:mm" string to minutes before positioning the wheel. For example,
     * "18:00" gives 18*60+0 = 1080, which is also the fallback when parsing fails.
     */
    private void initWheelTime() {
        int totalMinutes = 1080;
        try {
            if (timeType == 1) {
                totalMinutes = Integer.parseInt(selectTime.split(":")[0]) * 60 + Integer.parseInt(selectTime.split(":")[1]);
            } else {
                totalMinutes = Integer.parseInt(selectTime2.split(":")[0]) * 60 + Integer.parseInt(selectTime2.split(":")[1]);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "选择开始时间异常:" + e.getMessage());
        }
        setPickerTime(totalMinutes, timeType);
    }

    private void initListener() {
        rg.setOnCheckedChangeListener(this);
        titleBack.setOnClickListener(view -> {
            // The title back arrow goes through the same save prompt as the system back key.
            backToSave();
        });
        ivMenu.setOnClickListener(view -> {
            modifySceneName();
        });
    }

    /**
     * Renaming needs the MANAGER_SMART permission, and empty input is ignored. A saved scene is
     * renamed on the server with modifySceneType 0, and the answer lands in
     * modifySceneNameSuccess. An unsaved scene only changes its local names and title, which
     * addScene sends later.
     */
    private void modifySceneName() {
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            new ComEditTitleDialog(mContext, mActivity).show(mActivity.getString(R.string.dialog_scene_title),
                    titleName.getText().toString(),
                    mActivity.getString(R.string.dialog_scene_title),
                    (view, s) -> {
                        if (!TextUtils.isEmpty(s)) {
                            if (!TextUtils.isEmpty(mScenes.getSceneID())) {//表示已经添加的场景
                                modifySceneType = 0;
                                int modifyStyle = SceneUtil.getModifyStyle(mScenes);
                                ApiSceneStyleModify modify = new ApiSceneStyleModify(modifyStyle, s);
                                mPresenter.modifyAllSceneStyle(Global.currentGroup.getGroupId(), mScenes.getSceneID(), modify);
                            } else {
                                mScenes.setSceneName(s);
                                mScenes.setEnglishName(s);
                                mScenes.setFrenchName(s);
                                titleName.setText(s);
                            }
                        }
                    });
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * When there are unsaved changes, the positive button saves through clickComplete and the
     * negative one leaves without saving. With no changes the screen simply closes.
     */
    private void backToSave() {
        if (modifyTimeMode) {
            if (tipDialog == null) {
                tipDialog = new CommonTipDialog(mContext, mActivity);
            }
            tipDialog.show(getString(R.string.dialog_tip_save), new BaseDialog.DialogClickListener() {
                @Override
                public void positiveClick(View view) {
                    clickComplete();
                }

                @Override
                public void negativeClick(View view) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Both pick dialogs edit Global.identifyDetail and then call updateSelect to refresh the flags
     * and labels on this screen.
     */
    @OnClick({R.id.rl_select_state, R.id.tv_complete, R.id.rl_select_identify, R.id.rl_select_scene})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_state:
                showBubbleLayout(ivMode);
                break;
            case R.id.tv_complete:
                clickComplete();
                break;
            case R.id.rl_select_identify:
                new SelectIdentifyDialog(mContext,mActivity).show(listRecs, () -> {
                    updateSelect();
                });
                break;
            case R.id.rl_select_scene:
                new SelectFunctionDialog(mContext,mActivity).show(getString(R.string.identify_scene), () -> {
                    updateSelect();
                });
                break;
        }
    }

    /**
     * Rebuilds the local selection from Global.identifyDetail. selectScenes follows the order of
     * Global.listAllScenes, not the order in funScenes, and that order decides which scenes fill
     * slots 1 to 3 of the payload.
     */
    private void updateSelect() {
        String[] recs = Global.identifyDetail.getRecs();
        String[] funScenes = Global.identifyDetail.getFunScenes();
        selectScenes.clear();
        for (UserScenes scenes : Global.listAllScenes) {
            for (String str : funScenes) {
                if (scenes.getSceneID().equals(str)) {
                    selectScenes.add(scenes);
                    break;
                }
            }
        }

        // Every flag is cleared first so that recognizers deselected in the dialog lose their
        // mark.
        for (RecognizerInfo info : listRecs) {
            info.setCollectSelect(false);
        }
        if (recs.length > 0) {
            for (RecognizerInfo info : listRecs) {
                for (String id : recs) {
                    if (info.getRecID().equals(id)) {
                        info.setCollectSelect(true);
                        break;
                    }
                }
            }
            tvContent1.setVisibility(View.VISIBLE);
            tvContent1.setText(Global.identifyDetail.getSelectIdentifies());
        } else {
            tvContent1.setVisibility(View.GONE);
        }
        if (funScenes.length > 0) {
            tvContent2.setVisibility(View.VISIBLE);
            tvContent2.setText(Global.identifyDetail.getSelectScenes());
        } else
            tvContent2.setVisibility(View.GONE);
    }

    /**
     * Detects time and mode changes against the loaded parameters, then checkScene detects scene
     * changes. With scenes picked but no recognizer, it only shows a toast. A new scene is first
     * created through addScene, and addIdentifySceneSuccess then continues into setSceneToLamp. A
     * saved scene goes straight to setSceneToLamp.
     */
    private void clickComplete() {
        tempTime = selectTime + "-" + selectTime2;
        if (!tempTime.equals(backRecs.getTime())) {
            modifyTimeMode = true;
        }

        if (lampState != backRecs.getModel()) {
            modifyTimeMode = true;
        }

        checkScene();
        if (Global.identifyDetail.getRecs().length == 0 && Global.identifyDetail.getFunScenes().length != 0) {
            ToastUtils.show(getString(R.string.toast_select_identify));
        } else {
            if (TextUtils.isEmpty(mScenes.getSceneID())) {
                modifySceneType = 2;
                addScene();//新场景需要协议添加
            } else {
                setSceneToLamp();//已存在的场景，直接开启设置参数
            }
        }
    }

    /**
     * Shows the two trigger-mode choices in a bubble under the anchor, aligned to its right edge.
     * x is the anchor's left plus its width, minus the bubble width, plus the right margin.
     * measure(0, 0) is needed so that getMeasuredWidth has a value before the bubble is shown. A
     * pick sets only lampState and the label; clickComplete later detects the change.
     */
    private void showBubbleLayout(View view) {
        int[] location = new int[2];

        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.bubble_item_right, null);
        BasePopupWindowWithMask bubblePopupWindow = BubblePopupHelper.create2(mActivity, bubbleLayout);
        bubbleLayout.measure(0, 0);
        view.getLocationInWindow(location);

        LogUtils.v(TAG, "触发模式>>>>>>" + lampState);
        RadioButton rb1 = (RadioButton) bubbleLayout.findViewById(R.id.rb1);
        RadioButton rb2 = (RadioButton) bubbleLayout.findViewById(R.id.rb2);
        rb1.setText(getString(R.string.identify_mode1));
        rb2.setText(getString(R.string.identify_mode2));
        if (lampState == 0) {
            rb1.setChecked(true);
        } else {
            rb2.setChecked(true);
        }
        bubblePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth() - (bubbleLayout.getMeasuredWidth())
                        + ScreenUtil.dip2px(mContext, (getResources().getInteger(R.integer.bubble_margin_right))),
                view.getHeight() + location[1] + ScreenUtil.dip2px(mContext, getResources().getInteger(R.integer.bubble_margin_top)));
        rb1.setOnClickListener(view1 -> {
            rb1.setChecked(true);
            lampState = 0;
            tvState.setText(mActivity.getString(R.string.identify_mode1));
            bubblePopupWindow.dismiss();
        });
        rb2.setOnClickListener(view1 -> {
            rb2.setChecked(true);
            lampState = 1;
            tvState.setText(mActivity.getString(R.string.identify_mode2));
            bubblePopupWindow.dismiss();
        });
    }

    /**
     * Sends the name, codes, window and mode to create the scene. The new ID and name come back in
     * addIdentifySceneSuccess.
     */
    private void addScene() {
        mScenes.setSceneCloseTime(selectTime + "-" + selectTime2);
        ApiAddRecsScene scene = new ApiAddRecsScene(mScenes.getSceneName(), mScenes.getSceneSignCode(),
                mScenes.getNewIndexID(), mScenes.getSceneCloseTime(),
                lampState, mScenes.getBackGroudID(), mScenes.getIconID());
        mPresenter.addIdentifyScene(Global.currentGroup.getGroupId(), scene);
    }

    /**
     * Needs the MANAGER_DEVICE permission, and it resets the queue for a new round. Recognizers
     * whose getRecId is -1 are never queued.
     */
    private void setSceneToLamp() {
        modifySceneType = 3;
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            toCollectRecs.clear();
            listCmd.clear();
            indexCollectRec = 0;
            for (RecognizerInfo info : listRecs) {
                int recId = SceneUtil.getRecId(info);
                if (recId != -1) {
                    if (info.isCollectSelect()) {//选择的设备
                        // When nothing else changed, a recognizer that is already bound and has no
                        // recorded failure needs no write and is skipped.
                        if (!modifyTimeMode && info.isNewCollectCheck() && !failRecsId.contains(info.getRecID())) {
                            continue;
                        }
                        toCollectRecs.add(info);
                        listCmd.add("b");
                        LogUtils.v(TAG, "添加入场景的识别器：" + info.getName());
                    } else {//没选择的设备
                        // A deselected recognizer is queued only if it was bound at load, so that
                        // it can be removed from the scene.
                        for (RecognizerInfo recognizerInfo : inCollectRecs) {
                            if (info.getRecID().equals(recognizerInfo.getRecID())) {
                                toCollectRecs.add(info);
                                listCmd.add("b");
                                LogUtils.v(TAG, "退场景的识别器：" + info.getName());
                                break;
                            }
                        }
                    }
                }
            }

            // A non-empty queue forces modifyTimeMode so that updateCollect posts the outcome.
            // With an empty queue, picked scenes plus changes only give a toast, and otherwise the
            // result is saved directly.
            if (toCollectRecs.size() > 0) {
                modifyTimeMode = true;
                setParam();
            } else {
                if (Global.identifyDetail.getFunScenes().length != 0 && modifyTimeMode) {
                    ToastUtils.show(getString(R.string.toast_no_bind));
                } else {
                    updateCollect();
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * The progress tip reads as a 1-based position, for example index 0 of 3 gives "(1/3)". Over
     * Bluetooth, the presenter checks the network for the current item first; success calls
     * getNetStateSucceed and failure calls getNetStateFail. Through the gateway, the whole queue
     * is sent at once and counted as unconfirmed until polling confirms each item.
     */
    private void setParam() {
        DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectRec + 1) + "/" + toCollectRecs.size() + ")");
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            RecognizerInfo info = toCollectRecs.get(indexCollectRec);
            mPresenter.getNetStatus(info, info.isCollectSelect());
        } else {
            if (CommonShow.runGateway()) {//网关
                LogUtils.v(TAG, "启用网关分组");
                netSendParams();
                failCollectRecs.addAll(toCollectRecs);
            } else {
                DialogSceneUtils.closeDialog();
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    /**
     * The local list shadows the field listRecs. Selected recognizers are sent with type 1 and
     * deselected ones with type 3. The title text goes in the first field.
     */
    private void netSendParams() {
        String groupID = titleName.getText().toString();
        ArrayList<ApiSceneRecs> listRecs = new ArrayList<>();
        for (RecognizerInfo info : toCollectRecs) {
            if (info.isCollectSelect()) {
                listRecs.add(new ApiSceneRecs(1, info.getRecID()));
            } else {//此时是未勾选
                listRecs.add(new ApiSceneRecs(3, info.getRecID()));
            }
        }
        NetSceneIdentify identify = new NetSceneIdentify(groupID, String.valueOf(lampState), tempTime,
                Global.PHONE_INFO, apiListScenes.toArray(new String[0]),
                listRecs.toArray(new ApiSceneRecs[0]));
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getSceneID(), identify);
    }

    //开始设置场景信息
    @Override
    public void getNetStateSucceed(RecognizerInfo item, boolean selected) {
        LogUtils.v(TAG, "保存设备：" + item);
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                deviceId = Integer.parseInt(item.getSignCode());
                isClickedResponse = true;


                byte[] data1 = new byte[5];//识别器、第1个场景、第2个场景编码
                byte[] data2 = new byte[5];//第2个场景时长、第3个场景
                byte[] data3 = new byte[5];//触发、时间
                // Byte 0 packs the recognizer's ID with the edited scene's state. Each scene slot
                // then carries its hex sign code followed by the duration split by 60; for
                // example, code "1A" gives 26, and duration 135 gives 2 and 15.
                data1[0] = (byte) DataHandlerUtils.mergeBit(SceneUtil.getRecId(item), mScenes.getSceneState());
                if (selectScenes.size() >= 1) {//第1个场景
                    // Inside these three blocks, mScenes is a local that shadows the field.
                    UserScenes mScenes = selectScenes.get(0);
                    data1[1] = (byte) Integer.parseInt(mScenes.getSceneSignCode(), 16);
                    data1[2] = (byte) (mScenes.getSceneLightDuration() / 60);
                    data1[3] = (byte) (mScenes.getSceneLightDuration() % 60);
                } else {
                    // An unused scene slot gets code 0xff with a zero duration.
                    data1[1] = (byte) 0xff;
                    data1[2] = 0x00;
                    data1[3] = 0x00;
                }
                if (selectScenes.size() >= 2) {//第2个场景
                    UserScenes mScenes = selectScenes.get(1);
                    data1[4] = (byte) Integer.parseInt(mScenes.getSceneSignCode(), 16);
                    data2[0] = (byte) (mScenes.getSceneLightDuration() / 60);
                    data2[1] = (byte) (mScenes.getSceneLightDuration() % 60);
                } else {
                    data1[4] = (byte) 0xff;
                    data2[0] = 0x00;
                    data2[1] = 0x00;
                }
                if (selectScenes.size() >= 3) {//第3个场景
                    UserScenes mScenes = selectScenes.get(2);
                    data2[2] = (byte) Integer.parseInt(mScenes.getSceneSignCode(), 16);
                    data2[3] = (byte) (mScenes.getSceneLightDuration() / 60);
                    data2[4] = (byte) (mScenes.getSceneLightDuration() % 60);
                } else {
                    data2[2] = (byte) 0xff;
                    data2[3] = 0x00;
                    data2[4] = 0x00;
                }
                //第三条命令
                //第1个字节场景model，场景时间
                data3[0] = (byte) DataHandlerUtils.mergeBit(Integer.parseInt(mScenes.getSceneSignCode(), 16), lampState);
                // Bytes 1 to 4 hold start hour, start minute, end hour and end minute; for
                // example, "18:00" and "00:00" give 18, 0, 0, 0.
                data3[1] = (byte) Integer.parseInt(selectTime.split(":")[0]);
                data3[2] = (byte) Integer.parseInt(selectTime.split(":")[1]);
                data3[3] = (byte) Integer.parseInt(selectTime2.split(":")[0]);
                data3[4] = (byte) Integer.parseInt(selectTime2.split(":")[1]);
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetLike(Integer.parseInt(item.getSignCode()), IdentifyCmdEnum.SET_LIKE1.getCmd(), data1));
                mHandler.postDelayed(() -> {
                    SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetLike(Integer.parseInt(item.getSignCode()), IdentifyCmdEnum.SET_LIKE2.getCmd(), data2));
                }, 300);
                mHandler.postDelayed(() -> {
                    SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetLike(Integer.parseInt(item.getSignCode()), IdentifyCmdEnum.SET_LIKE3.getCmd(), data3));
                }, 600);
                // If no matching reply cancels this within 10 s, getReplyOut counts the recognizer
                // as failed and moves on.
                mHandler.postDelayed(groupingOut, 1000 * 10);
            } else {
                DialogSceneUtils.closeDialog();
            }
        } catch (Exception e) {
            DialogSceneUtils.closeDialog();
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    //超时
    private void getReplyOut() {
        isClickedResponse = false;
        try {
            RecognizerInfo info = toCollectRecs.get(indexCollectRec);
            LogUtils.v(TAG, "保存失败设备：" + info.getName());
            failCollectRecs.add(info);
            if (!failRecsId.contains(info.getRecID()) && info.isNewCollectCheck()) {
                failRecsId.add(info.getRecID());
            }
            indexCollectRec++;
            if (indexCollectRec < toCollectRecs.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectRec + 1) + "/" + toCollectRecs.size() + ")");
                info = toCollectRecs.get(indexCollectRec);
                getNetStateSucceed(info, info.isCollectSelect());
            } else {
                updateCollect();
            }
        } catch (Exception e) {
            updateCollect();
            LogUtils.e(TAG, "索引异常：" + e.getMessage());
        }
    }

    /**
     * The round stops here without advancing, and the queue stays as it was.
     */
    @Override
    public void getNetStateFail(RecognizerInfo item, boolean selected) {
        DialogSceneUtils.closeDialog();
        new ManagerTipDialog(mContext,mActivity).show(getString(R.string.dialog_tip_4));
    }

    //设置网关参数成功，则去获取是否设置成功的状态,给个操作开始时间用于计算使用
    @Override
    public void netSetCmdSuccess() {
        operateStartTime = System.currentTimeMillis();
        int size = failCollectRecs.size();
        String[] failCheckIDs = new String[size];
        for (int i = 0; i < size; i++) {
            failCheckIDs[i] = failCollectRecs.get(i).getSignCode();
        }
        mHandler.postDelayed(() -> {
            mPresenter.netCheckCollect(mScenes.getSceneID(), failCheckIDs);
        }, 3000);
    }

    @Override
    public void netGetCheckSuccess(List<SceneIdentifyResult> results) {
        LogUtils.v(TAG, "netGetCheckSuccess +results长度：" + results.size());
        Iterator<RecognizerInfo> iterator = failCollectRecs.iterator();
        while (iterator.hasNext()) {
            RecognizerInfo info = iterator.next();
            for (SceneIdentifyResult result : results) {
                if (info.getSignCode().equals(result.getRecCode())) {
                    if ("1".equals(result.getState())) {
                        info.setNewCollectCheck(info.isCollectSelect());
                        iterator.remove();
                        indexCollectRec++;
                    }
                    break;
                }
            }
        }
        if (failCollectRecs.size() > 0) {
            //超时判读:超过识别器数量×1秒+30秒判读超时
            if ((System.currentTimeMillis() - operateStartTime) < (toCollectRecs.size() * 1000L + 30000L)) {
                DialogSceneUtils.updateTip("(" + (toCollectRecs.size() - failCollectRecs.size() + 1) + "/" + toCollectRecs.size() + ")");
                int size = failCollectRecs.size();
                String[] failCheckIDs = new String[size];
                for (int i = 0; i < size; i++) {
                    failCheckIDs[i] = failCollectRecs.get(i).getSignCode();
                }
                mHandler.postDelayed(() -> {
                    mPresenter.netCheckCollect(mScenes.getSceneID(), failCheckIDs);
                }, 3000);
            } else {
                netCollectEnd();
            }
        } else {
            netCollectEnd();
        }
    }

    @Override
    public void netCollectEnd() {
        DialogSceneUtils.closeDialog();
        dealCollectFail(true);
    }

    //将结果返回给用户，然后设置场景信息
    private void updateCollect() {
        DialogSceneUtils.closeDialog();
        LogUtils.v(TAG, "更新智能识别器场景信息");
        if (modifyTimeMode) {
            ArrayList<String> listRec = new ArrayList<>();
            for (RecognizerInfo info : listRecs) {
                if (info.isNewCollectCheck()) {
                    listRec.add(info.getRecID());
                }
            }

            // This phone's failed IDs are reported only when at least one recognizer in the round
            // succeeded.
            ArrayList<ApiFailRecs> listFailRecs = new ArrayList<>(apiOtherFailRecs);
            if (failRecsId.size() > 0 && toCollectRecs.size() != failCollectRecs.size()) {
                for (String id : failRecsId) {
                    ApiFailRecs recs = new ApiFailRecs(Global.PHONE_INFO, id);
                    listFailRecs.add(recs);
                }
            }

            // With failures and nothing to report, the server update is skipped and the retry
            // dialog is shown directly.
            if (failCollectRecs.size() > 0 && listFailRecs.size() == 0) {
                dealCollectFail(false);
            } else {
                ApiSceneIdentify identify = new ApiSceneIdentify(String.valueOf(lampState),
                        tempTime,
                        Global.PHONE_INFO,
                        listRec.toArray(new String[0]),
                        apiListScenes.toArray(new String[0]),
                        listFailRecs.toArray(new ApiFailRecs[0]));
                mPresenter.modifyFunctionScene(Global.currentGroup.getGroupId(), mScenes.getSceneID(), identify);
            }
        } else {
            finish();
        }
    }

    /**
     * Copies the current scene picks into apiListScenes and flags a change when the scene set
     * differs from the one loaded. For example, with {A,B} loaded and {B,C} picked, A is missing,
     * which is a change, and C is left over in the list, which is also a change.
     */
    private void checkScene() {
        apiListScenes.clear();
        ArrayList<String> list = new ArrayList<>();
        for (String str : Global.identifyDetail.getFunScenes()) {
            list.add(str);
            apiListScenes.add(str);
        }
        if (inCollectScenes.size() > 0) {
            for (UserScenes scenes : inCollectScenes) {
                if (!list.remove(scenes.getSceneID())) {
                    modifyTimeMode = true;
                    LogUtils.v(TAG, "原来的子场景被移除:" + SceneUtil.getSceneName(scenes.getSceneID()));
                }
            }
        }
        if (list.size() > 0) {
            LogUtils.v(TAG, "新选择的场景：" + list);
            modifyTimeMode = true;
        }
    }

    @Override
    public void addIdentifySceneSuccess(UserScenes userScenes) {
        if (!TextUtils.isEmpty(userScenes.getSceneName())) {
            LogUtils.v(TAG, "新的场景名称：" + SceneUtil.getSceneName(userScenes.getSceneID()));
            mScenes.setSceneName(userScenes.getSceneName());
            mScenes.setEnglishName(userScenes.getSceneName());
            mScenes.setFrenchName(userScenes.getSceneName());
        }
        mScenes.setSceneID(userScenes.getSceneID());
        netUpdateScene("", "");
        if (Global.identifyDetail.getFunScenes().length == 0 && Global.identifyDetail.getRecs().length == 0) {
            mHandler.postDelayed(() -> finish(), 2000);
        } else {
            setSceneToLamp();//新增成功后开始操作灯
        }
    }


    //获取到的场景信息
    @Override
    public void getScenesInfoSucceed(RecsSceneParam scenesParam) {
        try {
            StringBuilder collect = new StringBuilder();
            StringBuilder collectScene = new StringBuilder();
            backRecs = scenesParam;
            lampState = scenesParam.getModel();
            if (lampState == 1) {
                tvState.setText(mActivity.getString(R.string.identify_mode2));
            } else {
                tvState.setText(mActivity.getString(R.string.identify_mode1));
            }
            Global.identifyDetail.setModel(String.valueOf(lampState));
            Global.identifyDetail.setTime(scenesParam.getTime());
            Global.identifyDetail.setName(scenesParam.getName());
            ArrayList<String> recs = new ArrayList<>();
            StringBuilder reName = new StringBuilder();
            ArrayList<String> funScenes = new ArrayList<>();
            StringBuilder funSceneName = new StringBuilder();
            if (scenesParam.getRecMaps().length > 0) {
                for (RecUserMap map : scenesParam.getRecMaps()) {
                    if (map.getType() == 1) {
                        recs.add(map.getDeviceID());//勾选的设备
                        if (!TextUtils.isEmpty(getIdentifyName(map.getDeviceID()))) {
                            reName.append(getIdentifyName(map.getDeviceID())).append(",");
                        }
                        for (RecognizerInfo info : listRecs) {
                            if (info.getRecID().equals(map.getDeviceID())) {
                                info.setNewCollectCheck(true);
                                info.setCollectSelect(true);
                                inCollectRecs.add(info.clone());
                                collect.append(info.getRecID()).append(",");
                                break;
                            }
                        }
                    } else if (map.getType() == 2) {//功能场景
                        if (map.getMobileLogo().equals(Global.PHONE_INFO)) {//获取场景
                            collectScene.append(map.getDeviceID()).append(",");
                            funScenes.add(map.getDeviceID());
                            if (!TextUtils.isEmpty(SceneUtil.getSceneName(map.getDeviceID()))) {
                                funSceneName.append(SceneUtil.getSceneName(map.getDeviceID())).append(",");
                            }
                        }
                    } else if (map.getType() == 3) {//设置失败信息
                        if (map.getMobileLogo().equals(Global.PHONE_INFO)) {
                            for (RecognizerInfo info : listRecs) {
                                if (info.getRecID().equals(map.getDeviceID())) {
                                    if (!failRecsId.contains(info.getRecID())) {
                                        failRecsId.add(map.getDeviceID());
                                        info.setSetLastFail(true);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Drops failure records for recognizers that are no longer bound, so the tip icon
            // shows only failures that still matter.
            if (failRecsId.size() > 0) {
                Iterator<String> iterator = failRecsId.iterator();
                while (iterator.hasNext()) {
                    String failRecId = iterator.next();
                    for (RecognizerInfo info : listRecs) {
                        if (failRecId.equals(info.getRecID())) {
                            if (!info.isNewCollectCheck()) {//不在场景中
                                info.setSetLastFail(false);
                                iterator.remove();
                            }
                            break;
                        }
                    }
                }
            }
            if (failRecsId.size() > 0) {
                ivTip.setVisibility(View.VISIBLE);
            }
            Global.identifyDetail.setRecs(recs.toArray(new String[0]));
            Global.identifyDetail.setFunScenes(funScenes.toArray(new String[0]));
            Global.identifyDetail.setSelectIdentifies(reName.toString());
            Global.identifyDetail.setSelectScenes(funSceneName.toString());
            for (UserScenes usMap : Global.listAllScenes) {
                for (String str : Global.identifyDetail.getFunScenes()) {
                    if (usMap.getSceneID().equals(str)) {
                        inCollectScenes.add(usMap);
                        break;
                    }
                }
            }

            //更新UI
            updateSelect();
            netUpdateScene(collectScene.toString(), collect.toString());
            // The saved time is "start-end" split on "-". For example, "18:00-00:00" sets the
            // start to 18:00 and the end to 00:00. The wheel is then moved to whichever of the two
            // is active.
            String[] time = scenesParam.getTime().split("-");
            selectTime = time[0];
            selectTime2 = time[1];
            initWheelTime();
        } catch (Exception e) {
            LogUtils.e(TAG, "解析异常：" + e.getMessage());
        }
    }

    /**
     * Looks the name up in the global group list and returns "" when the ID is not found, so that
     * getScenesInfoSucceed leaves that name out.
     */
    private String getIdentifyName(String identifyId) {
        for (RecognizerInfo info : Global.currentGroupIdentify) {
            if (info.getRecID().equals(identifyId)) {
                return info.getName();
            }
        }
        return "";
    }

    @Override
    public void modifySceneNameSuccess(String sceneName, String sceneID, String sceneCode) {
        LogUtils.v(TAG, "modifySceneNameSuccess():" + modifySceneType);
        if (!TextUtils.isEmpty(sceneName)) {
            LogUtils.v(TAG, "修改后新的场景名称：" + sceneName);
            titleName.setText(sceneName);
            mScenes.setSceneName(sceneName);
        }
        StringBuilder collect = new StringBuilder();
        StringBuilder collectScene = new StringBuilder();
        mScenes.setSceneID(sceneID);
        ArrayList<String> list = new ArrayList<>();
        for (UserScenes scenes : Global.listAllScenes) {
            if (sceneID.equals(scenes.getSceneID())) {
                for (RecognizerInfo info : listRecs) {
                    if (info.isNewCollectCheck()) {
                        list.add(info.getSignCode());
                        collect.append(info.getRecID()).append(",");
                    }
                }
                scenes.setLampsSignCodes(list.toArray(new String[0]));
                break;
            }
        }

        for (UserScenes scenes : selectScenes) {
            collectScene.append(scenes.getSceneID()).append(",");
        }
        netUpdateScene(collectScene.toString(), collect.toString());
        if (modifySceneType == 3) {
            dealCollectFail(false);
        }
    }

    /**
     * With failures, the dialog either retries only the failed recognizers or closes the screen
     * after 350 ms. With none, a toast is shown and the screen closes after 2 s. The gateway block
     * below runs right away, before any button is pressed, so it still sees this round's counts.
     */
    private void dealCollectFail(boolean gateway) {
        LogUtils.v(TAG, "dealCollectFail,是否网关通道:" + gateway);
        if (failCollectRecs.size() > 0) {
            new CommonSceneDialog(mContext,mActivity).show(getString(R.string.dialog_scene_tip1),
                    getString(R.string.dialog_scene_tip2),
                    getString(R.string.dialog_scene_tip3),
                    new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View view) {
                            // The retry queue is rebuilt from the failures, and the failures are
                            // cleared so that the new round counts from zero.
                            toCollectRecs.clear();
                            indexCollectRec = 0;
                            toCollectRecs.addAll(failCollectRecs);
                            failCollectRecs.clear();
                            setParam();
                        }

                        @Override
                        public void negativeClick(View view) {
                            mHandler.postDelayed(() -> finish(), 350);
                        }
                    });
        } else {
            showToast(getString(R.string.toast_collect_2));
            mHandler.postDelayed(() -> finish(), 2000);
        }

        if (gateway) {
            //网关需要更新、
            if (toCollectRecs.size() != failCollectRecs.size()) {//有设备设置成功，则更新数据
                StringBuilder collect = new StringBuilder();
                ArrayList<String> list = new ArrayList<>();
                for (UserScenes scenes : Global.listAllScenes) {
                    if (mScenes.getSceneID().equals(scenes.getSceneID())) {
                        for (RecognizerInfo info : listRecs) {
                            if (info.isNewCollectCheck()) {
                                list.add(info.getSignCode());
                                collect.append(info.getRecID()).append(",");
                            }
                        }
                        scenes.setLampsSignCodes(list.toArray(new String[0]));
                        break;
                    }
                }
                StringBuilder collectScene = new StringBuilder();
                for (UserScenes scenes : selectScenes) {
                    collectScene.append(scenes.getSceneID()).append(",");
                }
                netUpdateScene(collectScene.toString(), collect.toString());
            } else {
                LogUtils.v(TAG, "没有设置成功的识别器忽略更新数据");
            }
            mHandler.postDelayed(() -> EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_COLLECT_LAMP)), 350);
        }
    }

    /**
     * Deleting by IdentifySceneId before saving keeps a single local row per scene. The scene ID
     * is moved to the front of listCmd without duplicates, and a copy of the list is posted.
     */
    private void netUpdateScene(String bindScenes, String bindIdentifies) {
        IdentifyBindScene bindScene = new IdentifyBindScene(Global.currentGroup.getGroupId(),
                mScenes.getSceneID(),
                bindScenes,
                bindIdentifies, Global.PHONE_INFO);
        LitePal.deleteAll(IdentifyBindScene.class, "IdentifySceneId=?", bindScene.getIdentifySceneId());
        bindScene.save();
        listCmd.remove(mScenes.getSceneID());
        listCmd.add(0, mScenes.getSceneID());
        BaseEvent event = new BaseEvent();
        event.setObject(new ArrayList<>(listCmd));
        event.setEventType(BaseEvent.EventType.MODIFY_COLLECT_UPDATE);
        EventBus.getDefault().post(event);
    }


    /**
     * Handles only Msg_SET_LIKE events, and only while a write is waiting for its reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SET_LIKE)) {
            byte[] rs = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到设置喜爱回复信息：" + DataHandlerUtils.bytesToHexStr(rs));
            if (isClickedResponse) {//标记回复是否有效
                getCollectReply(rs);
            }
        }
    }

    /**
     * Byte 2 of the reply is read as unsigned, so 0xC8 gives 200, and it is compared with
     * deviceId. A reply for another device is ignored, and its timeout keeps running.
     */
    private void getCollectReply(byte[] rs) {
        if (deviceId == Byte.toUnsignedInt(rs[2])) {
            LogUtils.v(TAG, "设置成功识别器索引：" + deviceId);
            for (RecognizerInfo info : listRecs) {
                if (Integer.parseInt(info.getSignCode()) == deviceId) {
                    // When a recognizer is newly bound and has several users, each other phone's
                    // entry is queued for the server.
                    if (info.isCollectSelect() && !info.isNewCollectCheck()) {//选择的，没设置过的
                        RecUser[] recUsers = info.getRecUsers();
                        if (recUsers.length > 1) {
                            for (RecUser recUser : recUsers) {
                                if (!recUser.getMobileLogo().equals(Global.PHONE_INFO)) {
                                    ApiFailRecs recs = new ApiFailRecs(recUser.getMobileLogo(), info.getRecID());
                                    apiOtherFailRecs.add(recs);
                                }
                            }
                        }
                    }
                    if (info.isSetLastFail()) {
                        info.setSetLastFail(false);
                    }
                    // True for a recognizer just bound and false for one just removed. This flag
                    // feeds every later bound list.
                    info.setNewCollectCheck(info.isCollectSelect());
                    failRecsId.remove(info.getRecID());
                    break;
                }
            }

            // Stops accepting replies and cancels the timeout before advancing, so one recognizer
            // cannot count twice. The next write starts after 300 ms, or updateCollect runs after
            // the last one.
            isClickedResponse = false;
            mHandler.removeCallbacks(groupingOut);
            indexCollectRec++;
            if (indexCollectRec < toCollectRecs.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectRec + 1) + "/" + toCollectRecs.size() + ")");
                RecognizerInfo info = toCollectRecs.get(indexCollectRec);
                mHandler.postDelayed(() -> getNetStateSucceed(info, info.isCollectSelect()), 300);
            } else {
                updateCollect();
            }
        }
    }

    /**
     * Limits the wheel to 00:00:00 through 23:59:59 and places it at init minutes; for example,
     * 1080 gives 18:00. Each call replaces the listener, and the captured mode decides whether a
     * pick changes the start or the end. Any pick marks the edit as changed.
     */
    private void setPickerTime(int init, int mode) {
        TimeEntity startTime = TimeEntity.target(0, 0, 0);
        TimeEntity endTime = TimeEntity.target(23, 59, 59);
        TimeEntity currentTime = TimeEntity.target(init / 60, init % 60, 0);
        pickerDuration.setRange(startTime, endTime, currentTime);
        pickerDuration.setOnTimeSelectedListener((hour, minute, second) -> {
            modifyTimeMode = true;
            String strTime = TimeFormatUtil.formatTimeUnit1(pickerDuration.getSelectedHour()) + ":" + TimeFormatUtil.formatTimeUnit1(pickerDuration.getSelectedMinute());
            LogUtils.v(TAG, "选择时间：" + strTime);
            if (mode == 1) {
                selectTime = strTime;
            } else {
                selectTime2 = strTime;
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb1 edits the start time, which falls back to 1080 minutes, and rb2 edits the end time,
        // which falls back to 0. timeType records the choice for initWheelTime.
        if (checkedId == R.id.rb1) {
            int totalMinutes = 1080;
            try {
                totalMinutes = Integer.parseInt(selectTime.split(":")[0]) * 60 + Integer.parseInt(selectTime.split(":")[1]);
            } catch (Exception e) {
                LogUtils.e(TAG, "选择开始时间异常:" + e.getMessage());
            }
            timeType = 1;
            setPickerTime(totalMinutes, timeType);
        } else if (checkedId == R.id.rb2) {
            int totalMinutes = 0;
            try {
                totalMinutes = Integer.parseInt(selectTime2.split(":")[0]) * 60 + Integer.parseInt(selectTime2.split(":")[1]);
            } catch (Exception e) {
                LogUtils.e(TAG, "选择结束时间异常:" + e.getMessage());
            }
            timeType = 2;
            setPickerTime(totalMinutes, timeType);
        }
    }


    @Override
    public void onBackPressed() {
        // The system back key follows the same save prompt as the title arrow.
        backToSave();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending write, timeout, poll and delayed finish so that none of them runs
        // after the screen is gone.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Kept as one instance so that removeCallbacks in getCollectReply can cancel the exact timeout
     * that getNetStateSucceed posted.
     */
    private final Runnable groupingOut = () -> {
        getReplyOut();
    };

}
