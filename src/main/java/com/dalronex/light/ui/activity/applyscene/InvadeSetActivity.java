/*
 * Lets a user build or edit an intrusion scene from the current group's lamps. Trigger lamps are
 * the group lamps whose stored type record has exfun_2 equal to 1, response lamps are every group
 * lamp, and the two tabs swap which list the single RecyclerView shows. Saving diffs the current
 * selection against the membership loaded from the server. It then pushes each changed lamp either
 * one at a time over BLE, waiting for a matching MSG_APPLY_EFFECT_SAVE reply or a 10 second
 * timeout, or all at once through the gateway followed by 3 second status polling. Lamps that
 * never confirm collect in failCollectLamps, can be retried from a dialog, and on the BLE path
 * updateCollect adjusts the server lamp list for them; a new scene starts its push when
 * modifySceneNameSuccess arrives with modifySceneType 2.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ResponseLampsSelectAdapter;
import com.dalronex.light.adapter.TriggerLampsSelectAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiAddCollectBean;
import com.dalronex.light.bean.scene.ApiCollectLamp;
import com.dalronex.light.bean.scene.ApiCollectModify;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AppScenesLamp;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.enums.EffectLampTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.Collect;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.mvp.presenter.scenes.CollectInfoPresenter;
import com.dalronex.light.mvp.pvicontract.scenes.ICollectInfoContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.ui.views.dialog.CommonSceneDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.GroupCollectUtil;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * @desc: 创建入侵场景页面
 */
public class InvadeSetActivity extends BaseTitleMvpActivity<CollectInfoPresenter> implements ICollectInfoContract.View, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.rv_lamps)
    RecyclerView rvLamps;
    @BindView(R.id.tv_smart_confirm)
    TextView tvConfirm;
    @BindView(R.id.switching_invade)
    SwitchCompat switchView;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ll_push)
    LinearLayout llPush;
    @BindView(R.id.iv_line1)
    ImageView ivLine1;
    @BindView(R.id.iv_line2)
    ImageView ivLine2;
    /**
     * Set true only while a BLE write awaits its reply; the event handler ignores replies while it
     * is false, and getCollectReply or getReplyOut clear it.
     */
    private boolean isClickedResponse;//等待回复中
    /**
     * Written only by getSendParamCmd from the lamp's sign code parsed as decimal, and compared
     * with the third byte of each reply frame, so it names the lamp most recently passed to that
     * method.
     */
    private int deviceId;//灯信息
    private TriggerLampsSelectAdapter mLampAdapter;
    private ResponseLampsSelectAdapter mLampAdapter2;
    private Collect mScenes;
    /**
     * Both lamp lists hold references to the objects in Global.currentGroupLamps (this one only
     * the trigger-capable ones), so a flag set through one list or its adapter is seen through the
     * other.
     */
    private final ArrayList<LampInfo> dataLamps = new ArrayList<>();//设备数据
    private final ArrayList<LampInfo> dataLamps2 = new ArrayList<>();//设备数据
    private final ArrayList<String> listCmd = new ArrayList<>();
    /**
     * Lamps queued for the current push; collectSelect true means join the scene, false means
     * leave it.
     */
    private final ArrayList<LampInfo> toCollectLamps = new ArrayList<>();//需要设置的灯信息
    /**
     * Filled once by getScenesInfoSucceed with clone() results and used by setSceneToLamp as the
     * membership to diff against.
     */
    private final ArrayList<LampInfo> inCollectLamps = new ArrayList<>();//服务器已有的灯信息
    /**
     * BLE path: lamps whose write timed out. Gateway path: starts as the whole queue and shrinks
     * as polls report state "1". dealCollectFail and updateCollect read it after the push ends.
     */
    private final ArrayList<LampInfo> failCollectLamps = new ArrayList<>();//设置失败的灯信息
    /**
     * Index into toCollectLamps of the lamp being written over BLE; on the gateway path it only
     * counts confirmed lamps.
     */
    private int indexCollectLamp;
    /**
     * Push flag as loaded from the server (2 with the switch on, 1 with it off), compared in
     * setSceneToLamp to detect a push-only change.
     */
    private int oldPush = 2;
    private int modifySceneType;// 0=修改场景名称  2=添加场景到服务器  3=设置场景到设备上
    /**
     * Set when lamps were queued or the push flag changed; while false, updateCollect finishes
     * without calling the server.
     */
    private boolean isModify;
    /**
     * Start of the gateway polling window checked in netGetCheckSuccess.
     */
    private long operateStartTime;//生成场景成功后记录的时间戳
    private Handler mHandler;
    /**
     * 1 shows the trigger tab (dataLamps, mLampAdapter), 2 the response tab (dataLamps2,
     * mLampAdapter2); setDataAdapter, updateSelect and getScenesInfoSucceed branch on it.
     */
    private int type = 1;
    //等待灯具回复超时
    private final Runnable groupingOut = this::getReplyOut;

    @Override
    protected int getContentView() {
        return R.layout.activity_scene_invade;
    }

    @Override
    protected void initView() {
        super.initView();
        // Main-looper handler that runs the BLE timeout, the gateway polls and the delayed finish
        // calls.
        mHandler = new Handler(getMainLooper());
        // From API 33 the typed getSerializableExtra overload is used; older devices use the
        // untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScenes = (Collect) getIntent().getSerializableExtra("ScenesInfo", Collect.class);
        } else {
            mScenes = (Collect) getIntent().getSerializableExtra("ScenesInfo");
        }
        titleName.setText(getString(R.string.smart_type1));
        if (mScenes != null) {
            //是否推送
            if (Global.currentGroup.getGroupState() != 0) {
                // The push row appears only when the current group's state is non-zero.
                llPush.setVisibility(View.VISIBLE);
            } else {
                llPush.setVisibility(View.GONE);
            }
            //如果存在ID就说明是旧场景
            if (!TextUtils.isEmpty(mScenes.getCollectID())) {
                // An existing scene keeps its rename button; the name comes from SceneUtil and
                // lamp membership arrives later in getScenesInfoSucceed.
                etSmartName.setText(SceneUtil.getAppSceneName(mScenes.getCollectID()));
                mPresenter.getScenesInfo(mScenes.getCollectID());
            } else {
                LogUtils.v(TAG, "这是一个新建入侵场景");
                // A new scene has no server ID to rename yet, so the rename button is hidden, and
                // it defaults to push on (2) with the switch checked.
                tvConfirm.setVisibility(View.GONE);
                etSmartName.setText(mScenes.getCollectName());
                mScenes.setIsPush(2);
                switchView.setChecked(true);
            }

            // Attached after the initial setChecked, so that call does not reach it; from then on
            // 2 means push on and 1 push off.
            switchView.setOnCheckedChangeListener((btn, b) -> {
                if (b) {
                    mScenes.setIsPush(2);
                } else {
                    mScenes.setIsPush(1);
                }
            });
            rg.setOnCheckedChangeListener(this);
            // initData2 runs after initData and clears both flags on every group lamp, including
            // the ones just added to dataLamps, because the lists share objects.
            initData();
            initData2();
            initListener();
            LampUtil.lampTriggerSort(dataLamps);
            setDataAdapter();
        } else {
            // Without a Collect extra there is nothing to edit, so the screen closes; EventBus is
            // still registered below and onDestroy unregisters it.
            finish();
        }

        EventBus.getDefault().register(this);

    }

    /**
     * Looks up each group lamp's LampTypeInfo in the LitePal store by its lamp type; lamps with no
     * record or with exfun_2 other than 1 stay out of the trigger list.
     */
    private void initData() {
        for (LampInfo info : Global.currentGroupLamps) {
            LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", info.getLampType()).findFirst(LampTypeInfo.class);
            if (lampTypeInfo != null) {
                if (lampTypeInfo.getExfun_2() == 1) {
                    info.setSmartTrigger(false);
                    dataLamps.add(info);
                }
            }
        }
    }

    private void initData2() {
        for (LampInfo info : Global.currentGroupLamps) {
            info.setSmartSelect(false);
            info.setSmartTrigger(false);
            dataLamps2.add(info);
        }
    }

    /**
     * Creates a fresh layout manager and adapter on each tab change. On the trigger tab a checkbox
     * tap flips smartTrigger for that row.
     */
    private void setDataAdapter() {
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext);
        rvLamps.setLayoutManager(manager);
        if (type == 1) {
            mLampAdapter = new TriggerLampsSelectAdapter(R.layout.item_smart_lamps_select, dataLamps);
            rvLamps.setAdapter(mLampAdapter);
            mLampAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.check_lamp) {
                    CheckBox checkBox = (CheckBox) view;
                    LampInfo info = dataLamps.get(position);
                    // Unticking a trigger also clears smartSelect, so the same object no longer
                    // counts as a selected response lamp.
                    if (info.isSmartTrigger()) {
                        info.setSmartSelect(false);
                    }
                    info.setSmartTrigger(!info.isSmartTrigger());
                    checkBox.setChecked(info.isSmartTrigger());
                }
            });
        } else {
            mLampAdapter2 = new ResponseLampsSelectAdapter(R.layout.item_smart_lamps_select, dataLamps2);
            rvLamps.setAdapter(mLampAdapter2);
        }

    }

    /**
     * Select-all / clear-all toggle keyed on the button's current text: when it reads
     * title_left_1, every lamp in the tab's list is selected and the text becomes cancel;
     * otherwise selections are cleared and the text returns to title_left_1.
     */
    private void updateSelect(TextView tv, int type) {
        ArrayList<LampInfo> data = null;
        if (type == 1) {
            data = dataLamps;
        } else {
            data = dataLamps2;
        }
        if (mContext.getResources().getString(R.string.title_left_1).equals(tv.getText().toString())) {
            for (LampInfo info : data) {
                if (type == 1) {
                    if (!info.isSmartTrigger()) {
                        info.setSmartTrigger(true);
                    }
                } else {
                    if (!info.isSmartSelect()) {
                        info.setSmartSelect(true);
                    }
                }
            }
            tv.setText(mContext.getResources().getString(R.string.cancel));
        } else {
            for (LampInfo info : data) {
                if (type == 1) {
                    if (info.isSmartTrigger()) {
                        info.setSmartSelect(false);
                    }
                    info.setSmartTrigger(false);
                } else {
                    // Clearing on the response tab skips trigger lamps, keeping the smartSelect
                    // that updateSelectLamps or getScenesInfoSucceed gave them.
                    if (!info.isSmartTrigger()) {
                        info.setSmartSelect(false);
                    }
                }
            }
            tv.setText(mContext.getResources().getString(R.string.title_left_1));
        }
        if (type == 1) {
            mLampAdapter.notifyDataSetChanged();
        } else {
            mLampAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Typing updates the local name only for a scene not yet on the server; existing scenes are
     * renamed through modifySceneName. An empty field shows the scene-title toast and keeps the
     * previous name.
     */
    private void initListener() {
        titleBack.setOnClickListener(v -> finish());
        etSmartName.setEditListener((s, start, before, count) -> {
            if (TextUtils.isEmpty(mScenes.getCollectID())) {
                if (!TextUtils.isEmpty(s)) {
                    mScenes.setCollectName(s.toString());
                } else {
                    ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                }
            }
        });
    }

    /**
     * Hides the keyboard, then requires the MANAGER_SMART permission. An existing scene is renamed
     * on the server together with a style derived from the scene, and modifySceneType 0 makes the
     * success callback stop after posting its event. A new scene only takes the name locally.
     */
    private void modifySceneName() {
        etSmartName.clearFocus();
        InputMethodManager manager = (InputMethodManager) InvadeSetActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String newSceneName = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(newSceneName)) {
                if (!TextUtils.isEmpty(mScenes.getCollectID())) {
                    modifySceneType = 0;
                    int style = SceneUtil.getModifyStyle(BitmapTools.conversionUserScenes(mScenes));
                    ApiSceneStyleModify params = new ApiSceneStyleModify(style, newSceneName);
                    mPresenter.modifyAllSceneStyle(Global.currentGroup.getGroupId(), mScenes.getCollectID(), params);
                } else {
                    mScenes.setCollectName(newSceneName);
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }


    /**
     * Stores a fresh effect ID as the sign code before the add request; getSendParamCmd later
     * parses the sign code as hex, and modifySceneNameSuccess replaces it with the sign code its
     * callback carries.
     */
    private void addAppScene() {
        String effectId = GroupCollectUtil.getCollectEffectId();
        mScenes.setCollectSignCode(effectId);
        ApiAddCollectBean params = new ApiAddCollectBean(mScenes.getCollectName(), mScenes.getCollectSignCode(), mScenes.getCollectSortID(), mScenes.getSceneType(), mScenes.getBackGroudID(), mScenes.getIconID(), mScenes.getIsPush());
        mPresenter.addApplyScene(Global.currentGroup.getGroupId(), params);
    }


    /**
     * tv_confirm saves: a scene without an ID is first added on the server with modifySceneType 2,
     * so its lamps are pushed from the success callback; an existing scene goes straight to
     * setSceneToLamp.
     */
    @OnClick({R.id.tv_select, R.id.tv_confirm, R.id.tv_smart_confirm})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.tv_select) {
            updateSelect(tvSelect, type);
        } else if (vId == R.id.tv_confirm) {
            if (TextUtils.isEmpty(mScenes.getCollectID())) {
                modifySceneType = 2;
                addAppScene();
            } else {
                setSceneToLamp();
            }
        } else if (vId == R.id.tv_smart_confirm) {
            modifySceneName();
        }
    }

    /**
     * Copies trigger state into the response list before that tab is shown and marks triggers as
     * selected, which keeps them out of the "selected but not trigger" response checks. Matching
     * is by lamp ID and stops at the first match.
     */
    private void updateSelectLamps() {
        for (LampInfo lamp : dataLamps) {
            for (LampInfo lamp2 : dataLamps2) {
                if (lamp.getLampsID().equals(lamp2.getLampsID())) {
                    lamp2.setSmartTrigger(lamp.isSmartTrigger());
                    if (lamp.isSmartTrigger()) {
                        lamp2.setSmartSelect(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Restores the switch and push flag from the server, then marks each scene lamp: an
     * EFFECT_LAMP_TYPE2 lamp is selected in the response list, and any other is a selected
     * trigger. Lamps not in the current group are skipped. Each match is cloned into
     * inCollectLamps; a lamp saved as a trigger thus has isSmartTrigger true in its snapshot and
     * is treated as unchanged while it stays ticked.
     */
    @Override
    public void getScenesInfoSucceed(CollectLampInfo info) {
        int push = info.getIsPush();
        oldPush = push;
        switchView.setChecked(push == 2);
        mScenes.setIsPush(oldPush);
        for (AppScenesLamp lamp : info.getLamps()) {
            if (EffectLampTypeEnum.EFFECT_LAMP_TYPE2.getCmd().equals(lamp.getLampsEffectID())) {
                for (LampInfo info1 : dataLamps2) {
                    if (info1.getLampsID().equals(lamp.getLampsID())) {
                        info1.setSmartSelect(true);
                        info1.setLampsEffectID(EffectLampTypeEnum.EFFECT_LAMP_TYPE2.getCmd());
                        inCollectLamps.add(info1.clone());
                        break;
                    }
                }
            } else {
                for (LampInfo info1 : dataLamps) {
                    if (info1.getLampsID().equals(lamp.getLampsID())) {
                        info1.setSmartTrigger(true);
                        info1.setSmartSelect(true);
                        info1.setLampsEffectID(EffectLampTypeEnum.EFFECT_LAMP_TYPE1.getCmd());
                        inCollectLamps.add(info1.clone());
                        break;
                    }
                }
            }

        }

        // Re-sorts and refreshes only the visible tab; the other list is sorted when its tab is
        // chosen.
        if (type == 1) {
            LampUtil.lampTriggerSort(dataLamps);
            mLampAdapter.notifyDataSetChanged();
        } else {
            orderLamps(dataLamps2);
            mLampAdapter2.notifyDataSetChanged();
        }
    }

    private void orderLamps(ArrayList<LampInfo> data) {
        LampUtil.lampSort(data, false, false, true);
    }


    /**
     * Success callback: a non-empty cmd is the new name. The ID, sign code and light on/off are
     * stored before the event is posted, so a following push uses them. modifySceneType then picks
     * the next step: 2 starts the lamp push, 3 reports the push result, and 0 stops here.
     */
    @Override
    public void modifySceneNameSuccess(String cmd, String collectID, String signCode, int lightOnOff) {
        LogUtils.v(TAG, "modifySceneNameSuccess():" + modifySceneType);
        if (!TextUtils.isEmpty(cmd)) {
            LogUtils.v(TAG, "修改后新的场景名称：" + cmd);
            mScenes.setCollectName(cmd);
            ToastUtils.show(getString(R.string.save_success));
        }
        mScenes.setCollectID(collectID);
        mScenes.setCollectSignCode(signCode);
        mScenes.setCollectLightOnOff(lightOnOff);
        // The scene ID goes at the head of a copy of listCmd. The "b" entries added per queued lamp
        // follow it, the copy is posted to listeners, and listCmd is emptied for the next save.
        ArrayList<String> postCmd = new ArrayList<>(listCmd);
        postCmd.add(0, collectID);
        listCmd.clear();
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(postCmd);
        baseEvent.setEventType(BaseEvent.EventType.MODIFY_COLLECT_UPDATE);
        EventBus.getDefault().post(baseEvent);
        if (modifySceneType == 2) {
            setSceneToLamp();
        } else if (modifySceneType == 3) {
            dealCollectFail(false);
        }

    }

    /**
     * Builds the push queue as a diff against inCollectLamps, adding one "b" to listCmd per queued
     * lamp. There are three passes: ticked triggers not saved as triggers, selected non-trigger
     * lamps not saved as responses, and lamps now neither trigger nor selected that appear in
     * inCollectLamps, queued with collectSelect false for removal.
     */
    private void setSceneToLamp() {
        modifySceneType = 3;
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            toCollectLamps.clear();
            indexCollectLamp = 0;
            int count1 = 0;
            for (LampInfo info : dataLamps) {
                if (info.isSmartTrigger()) {
                    count1++;
                    boolean isInCollect = false;
                    for (LampInfo info2 : inCollectLamps) {//传感器灯未发生变化
                        if (info.getLampsID().equals(info2.getLampsID())) {
                            if (info2.isSmartTrigger()) {
                                isInCollect = true;
                                break;
                            }
                        }
                    }
                    if (!isInCollect) {
                        info.setCollectSelect(true);
                        toCollectLamps.add(info);
                        listCmd.add("b");
                    }
                }
            }

            int count2 = 0;
            for (LampInfo info : dataLamps2) {
                if (info.isSmartSelect() && !info.isSmartTrigger()) {//被选择并且应答灯未被勾选时
                    count2++;
                    boolean isInCollect = false;
                    for (LampInfo info2 : inCollectLamps) {//应答灯未发生变化
                        if (info.getLampsID().equals(info2.getLampsID())) {
                            if (!info2.isSmartTrigger()) {
                                isInCollect = true;
                                break;
                            }
                        }
                    }
                    if (!isInCollect) {
                        info.setCollectSelect(true);
                        toCollectLamps.add(info);
                        listCmd.add("b");
                    }
                }
            }

            // Walks dataLamps2, which holds every group lamp, so a dropped trigger lamp is found
            // here too; any inCollectLamps entry with the same ID queues it, whatever its old
            // role.
            for (LampInfo info : dataLamps2) {
                if (!info.isSmartTrigger() && !info.isSmartSelect()) {//退网逻辑
                    for (LampInfo info1 : inCollectLamps) {
                        if (info.getLampsID().equals(info1.getLampsID())) {
                            info.setCollectSelect(false);
                            toCollectLamps.add(info);
                            listCmd.add("b");
                            LogUtils.v(TAG, "退网的灯具：" + info.getLampsName());
                            break;
                        }
                    }
                }
            }

            if (!toCollectLamps.isEmpty()) {
                isModify = true;
                // With lamps queued but no trigger ticked and at least one response lamp chosen,
                // only a tip is shown and nothing is sent; for example 0 triggers and 2 responses
                // give count1 0 and count2 2.
                if (count1 <= 0 && count2 != 0) {//哪次出现传感器灯全部被取消了 给与提示
                    ManagerTipDialog dialog = new ManagerTipDialog(mContext, mActivity);
                    dialog.show(getString(R.string.dialog_smart_no_device));
                } else {
                    setParam();
                }
            } else {
                // Nothing queued: only a changed push flag makes updateCollect call the server;
                // otherwise it just finishes.
                if (mScenes.getIsPush() != oldPush) {//推送状态发生变化
                    isModify = true;
                }
                updateCollect();
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Sends the scene's full lamp list and push flag to the server: ticked triggers as
     * EFFECT_LAMP_TYPE1 and selected non-trigger lamps as EFFECT_LAMP_TYPE2. Failed lamps are
     * adjusted: a failed join is dropped and a failed removal is added back with its old effect
     * ID. If lamp A failed to join and lamp B failed to leave, A is left out and B stays in.
     */
    private void updateCollect() {
        DialogSceneUtils.closeDialog();
        LogUtils.v(TAG, "更新场景的灯信息");

        ArrayList<ApiCollectLamp> params = new ArrayList<>();

        for (LampInfo info : dataLamps) {
            if (info.isSmartTrigger()) {
                params.add(new ApiCollectLamp(info.getLampsID(), EffectLampTypeEnum.EFFECT_LAMP_TYPE1.getCmd(), info.getLampsSignCode()));
            }
        }

        for (LampInfo info : dataLamps2) {
            if (!info.isSmartTrigger() && info.isSmartSelect()) {
                params.add(new ApiCollectLamp(info.getLampsID(), EffectLampTypeEnum.EFFECT_LAMP_TYPE2.getCmd(), info.getLampsSignCode()));
            }
        }

        if (isModify) {
            if (!failCollectLamps.isEmpty()) {
                for (LampInfo info : failCollectLamps) {
                    if (info.isCollectSelect()) {//设置失败并被选中的灯具
                        for (ApiCollectLamp info2 : params) {
                            if (info.getLampsID().equals(info2.getLampID())) {
                                // The break right after the removal means the for-each iterator is
                                // not advanced after the list changes.
                                params.remove(info2);
                                break;
                            }
                        }
                    } else {//设置失败未被选中的灯具
                        params.add(new ApiCollectLamp(info.getLampsID(), info.getLampsEffectID(), info.getLampsSignCode()));
                    }
                }
            }
            ApiCollectLamp[] arr = new ApiCollectLamp[params.size()];
            ApiCollectModify modify = new ApiCollectModify(null, String.valueOf(mScenes.getIsPush()), params.toArray(arr));
            mPresenter.modifyApplyScene(Global.currentGroup.getGroupId(), mScenes.getCollectID(), modify);
        } else {
            finish();
        }

    }

    /**
     * Shows a progress dialog "(n/total)" and picks the transport. With a live BLE connection it
     * checks the current lamp through getNetStatus, whose success callback does the write.
     * Otherwise, if the gateway is enabled, every queued lamp goes out in one request and is
     * counted as failed until polling confirms it; without either, a gateway tip is shown.
     */
    private void setParam() {
        DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            LampInfo info = toCollectLamps.get(indexCollectLamp);
            mPresenter.getNetStatus(info, info.isCollectSelect());
        } else {
            if (CommonShow.runGateway()) {
                LogUtils.v(TAG, "启用网关分组");
                netSendParams();
                failCollectLamps.addAll(toCollectLamps);
            } else {
                DialogSceneUtils.closeDialog();
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }


    /**
     * Builds one ApiGatewayCollect per queued lamp with its model, role ("1" trigger, "2"
     * response) and hex command from getSendParamCmd. The command ID is 3 for a removal, 2 for a
     * join when newCollectCheck is set, and 1 otherwise.
     */
    private void netSendParams() {
        ApiGatewayCollect[] params = new ApiGatewayCollect[toCollectLamps.size()];
        for (int i = 0; i < toCollectLamps.size(); i++) {
            LampInfo info = toCollectLamps.get(i);
            String deviceCmd = info.getAppScenesLamp().getLampModel();
            int commandId;
            String sendParams;
            if (info.isCollectSelect()) {
                commandId = info.isNewCollectCheck() ? 2 : 1;
                sendParams = getSendParamCmd(info, true, true);
            } else {
                commandId = 3;
                sendParams = getSendParamCmd(info, false, true);
            }
            String lampType = info.isSmartTrigger() ? "1" : "2";//触发灯还是应答灯
            params[i] = new ApiGatewayCollect(commandId, info.getLampsID(), deviceCmd, lampType, sendParams);
        }
        String isPush = String.valueOf(mScenes.getIsPush());
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getCollectID(), mScenes.getCollectName(), isPush, params);

    }


    /**
     * Sets deviceId from the lamp's decimal sign code and reads the scene sign code as hex, so
     * "1A" gives 26. A join encodes role 1 or 2 and a light value of 2 when the scene's light
     * on/off is 1, else 1; a removal encodes a delete. With isNet the bytes come back as a hex
     * string; otherwise they are written over BLE and an empty string is returned.
     */
    private String getSendParamCmd(LampInfo info, boolean isSmartSelect, boolean isNet) {
        String deviceCmd;
        deviceId = Integer.parseInt(info.getLampsSignCode());

        if (isSmartSelect) {
            int type = info.isSmartTrigger() ? 1 : 2;
            int type2 = mScenes.getCollectLightOnOff() == 1 ? 2 : 1;
            if (isNet) {
                deviceCmd = DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetEffect(Integer.parseInt(mScenes.getCollectSignCode(), 16), deviceId, 1, type, 0, type2));
                return deviceCmd;
            } else {
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataEffectScene(Integer.parseInt(mScenes.getCollectSignCode(), 16), deviceId, 1, type, 0, type2));
                }
            }
        } else {
            if (isNet) {
                deviceCmd = DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetDeleteEffect(deviceId, Integer.parseInt(mScenes.getCollectSignCode(), 16), 1));
                return deviceCmd;
            } else {
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteEffect(deviceId, Integer.parseInt(mScenes.getCollectSignCode(), 16), 1));
                }
            }
        }

        return "";
    }


    /**
     * Writes the lamp's command over BLE and arms the 10 second groupingOut timeout; the chain
     * then continues from the reply handler or from getReplyOut. If BLE dropped or the write
     * throws, only the dialog closes and no further lamp is handled.
     */
    @Override
    public void getNetStateSucceed(LampInfo info, boolean isSmartSelect) {
        LogUtils.v(TAG, "保存设备：" + info);
        try {
            if (SmartHomeApp.isConnected) {
                if (SmartHomeApp.bleManagerUtil != null) {
                    getSendParamCmd(info, isSmartSelect, false);
                    isClickedResponse = true;
                    mHandler.postDelayed(groupingOut, 10 * 1000);
                } else {
                    DialogSceneUtils.closeDialog();
                }
            } else {
                DialogSceneUtils.closeDialog();
            }
        } catch (Exception e) {
            DialogSceneUtils.closeDialog();
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * A failed status check ends the push with a tip; the lamp is not added to failCollectLamps.
     */
    @Override
    public void getNetStateFail(LampInfo info, boolean isSmartSelect) {
        DialogSceneUtils.closeDialog();
        ManagerTipDialog dialog = new ManagerTipDialog(mContext, mActivity);
        dialog.show(getString(R.string.dialog_tip_4));
    }

    //发送设置逻辑给网关成功
    @Override
    public void netSetCmdSuccess() {
        // Starts the polling window, then after 3 seconds asks the gateway for the state of every
        // lamp still unconfirmed.
        operateStartTime = System.currentTimeMillis();
        String[] arr = new String[failCollectLamps.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = failCollectLamps.get(i).getLampsID();
        }

        mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), arr), 3000);

    }

    //查询回复成功
    @Override
    public void netGetCheckSuccess(List<SceneCollectResult> results) {
        // Drops each lamp reported with state "1"; lamps missing from the results stay pending.
        // Polling repeats every 3 seconds until none remain or 30 seconds plus 1 second per queued
        // lamp have passed, for example 34 seconds for 4 lamps. The tip shows confirmed plus one,
        // so 4 queued with 1 pending shows (4/4).
        Iterator<LampInfo> iterator = failCollectLamps.iterator();
        while (iterator.hasNext()) {
            LampInfo lampInfo = iterator.next();
            for (SceneCollectResult result : results) {
                if (lampInfo.getLampsID().equals(result.getLampID())) {
                    if ("1".equals(result.getState())) {
                        iterator.remove();
                        indexCollectLamp++;
                    }
                    break;
                }
            }
        }
        if (!failCollectLamps.isEmpty()) {//存在未完成的状态
            long time = System.currentTimeMillis();
            if (time - operateStartTime < 30000 + toCollectLamps.size() * 1000L) {
                DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/" + toCollectLamps.size() + ")");
                String[] arr = new String[failCollectLamps.size()];
                for (int i = 0; i < arr.length; i++) {
                    arr[i] = failCollectLamps.get(i).getLampsID();
                }
                mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), arr), 3000);
            } else {
                netCollectEnd();
            }
        } else {//全部设备设置完成
            netCollectEnd();
        }
    }

    @Override
    public void netCollectEnd() {
        // Closes the progress dialog and reports the outcome; passing true also asks listeners to
        // reload the scene's lamps.
        DialogSceneUtils.closeDialog();
        dealCollectFail(true);
    }

    /**
     * With failures, offers a retry that requeues only the failed lamps and reruns setParam, which
     * picks BLE or gateway again; declining finishes after 350 ms. Without failures a success
     * toast is shown and the screen finishes after 2 seconds.
     */
    private void dealCollectFail(boolean isServer) {
        if (!failCollectLamps.isEmpty()) {
            CommonSceneDialog dialog = new CommonSceneDialog(mContext, mActivity);
            dialog.show(getString(R.string.dialog_scene_tip1), getString(R.string.dialog_scene_tip2), getString(R.string.cancel), new BaseDialog.DialogClickListener() {
                @Override
                public void positiveClick(View view) {
                    toCollectLamps.clear();
                    indexCollectLamp = 0;
                    toCollectLamps.addAll(failCollectLamps);
                    failCollectLamps.clear();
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
        if (isServer) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_COLLECT_LAMP));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        // Only MSG_APPLY_EFFECT_SAVE is handled. A frame advances the BLE chain only while a reply
        // is awaited, the frame is longer than 3 bytes, its third byte read unsigned equals
        // deviceId and its fourth byte is 0x01; any other frame leaves the timeout armed.
        switch (baseEvent.getEventType()) {
            case MSG_APPLY_EFFECT_SAVE:
                byte[] data = (byte[]) baseEvent.getObject();
                LogUtils.v(TAG, "接收到分组回复系统模式信息：" + DataHandlerUtils.bytesToHexStr(data));
                if (isClickedResponse && data.length > 3) {
                    int id = Byte.toUnsignedInt(data[2]);
                    int error = data[3];
                    if (id == deviceId && error == 0x01) {
                        getCollectReply();
                    }
                }
                break;

        }
    }

    /**
     * Records a confirmed write: trigger-list lamps with this sign code get newCollectCheck set to
     * whether they joined. The timeout is cancelled, the next lamp is written after 300 ms, and
     * after the last one the server list is updated.
     */
    private void getCollectReply() {
        for (LampInfo info : dataLamps) {
            if (Integer.parseInt(info.getLampsSignCode()) == deviceId) {
                info.setNewCollectCheck(info.isCollectSelect());
            }
        }
        isClickedResponse = false;
        mHandler.removeCallbacks(groupingOut);
        indexCollectLamp++;
        if (indexCollectLamp < toCollectLamps.size()) {
            DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
            LampInfo info = toCollectLamps.get(indexCollectLamp);
            mHandler.postDelayed(() -> getNetStateSucceed(info, info.isCollectSelect()), 300);
        } else {
            updateCollect();
        }
    }

    /**
     * Timeout for the current BLE write: the lamp is recorded as failed and the next one is
     * written at once. If the index is already past the queue, the catch still reaches
     * updateCollect.
     */
    private void getReplyOut() {
        try {
            LogUtils.v(TAG, "保存失败设备：" + toCollectLamps.get(indexCollectLamp).getLampsName());
            isClickedResponse = false;
            failCollectLamps.add(toCollectLamps.get(indexCollectLamp));
            indexCollectLamp++;
            if (indexCollectLamp < toCollectLamps.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                LampInfo info = toCollectLamps.get(indexCollectLamp);
                getNetStateSucceed(info, info.isCollectSelect());
            } else {
                updateCollect();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            updateCollect();
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab switch rebuilds the adapter; before the response tab is shown, trigger flags
        // are synced into dataLamps2 and the list is sorted.
        if (checkedId == R.id.rb1) {
            ivLine1.setVisibility(View.VISIBLE);
            ivLine2.setVisibility(View.GONE);
            type = 1;
            LampUtil.lampTriggerSort(dataLamps);
            setDataAdapter();
        } else if (checkedId == R.id.rb2) {
            ivLine1.setVisibility(View.GONE);
            ivLine2.setVisibility(View.VISIBLE);
            type = 2;
            updateSelectLamps();
            orderLamps(dataLamps2);
            setDataAdapter();
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removing every handler callback keeps pending timeouts, gateway polls and delayed finish
        // calls from running after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
