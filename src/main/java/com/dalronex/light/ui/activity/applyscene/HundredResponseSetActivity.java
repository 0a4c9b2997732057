/*
 * Lets the user pick trigger and response lamps for a one-to-many scene and writes that membership
 * to the lamps and the server. Trigger candidates are group lamps whose LampTypeInfo has exfun_2
 * == 1, response candidates are all group lamps, and the radio group switches the list between
 * them. On confirm, a new scene is created through the presenter first; then setSceneToLamp
 * compares the current choice with the loaded membership (inCollectLamps) and queues additions and
 * removals in toCollectLamps. The queue goes out lamp by lamp over BLE, each lamp waiting for an
 * EventBus reply or a 10 s timeout, or as one gateway batch that is then polled. Unconfirmed lamps
 * collect in failCollectLamps, and fields such as modifySceneType, indexCollectLamp and deviceId
 * carry progress between these asynchronous callbacks.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

public class HundredResponseSetActivity extends BaseTitleMvpActivity<CollectInfoPresenter> implements
        ICollectInfoContract.View, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rv_lamps)
    RecyclerView rvLamps;
    @BindView(R.id.iv_line1)
    ImageView ivLine1;
    @BindView(R.id.iv_line2)
    ImageView ivLine2;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_smart_confirm)
    TextView tvConfirm;

    /**
     * Adapter for the trigger tab; it is rebuilt on every tab switch, so only the instance made by
     * the latest setDataAdapter call is live.
     */
    private TriggerLampsSelectAdapter mLampAdapter;
    private ResponseLampsSelectAdapter mLampAdapter2;

    private Collect mScenes;
    // 步骤  0：修改场景名称   2：创建场景   3：收藏场景
    private int modifySceneType;
    /**
     * Trigger candidates. Both lamp lists hold the same LampInfo references taken from
     * Global.currentGroupLamps, so a lamp in both lists is one object and its flags change in
     * both.
     */
    private final ArrayList<LampInfo> dataLamps = new ArrayList<>();
    /**
     * Response candidates: every lamp of the current group, with smartSelect and smartTrigger
     * cleared by initData2.
     */
    private final ArrayList<LampInfo> dataLamps2 = new ArrayList<>();
    /**
     * One "b" entry per lamp queued in setSceneToLamp. modifySceneNameSuccess posts a copy with
     * the scene id in front and then empties it.
     */
    private final ArrayList<String> listCmd = new ArrayList<>();
    /**
     * Work queue for the current write pass. isCollectSelect on each entry says whether the lamp
     * is being added (true) or removed (false).
     */
    private final ArrayList<LampInfo> toCollectLamps = new ArrayList<>();
    /**
     * Clones of the lamps the server already has in this scene. Being clones, they keep the saved
     * roles even after the user changes the live flags.
     */
    private final ArrayList<LampInfo> inCollectLamps = new ArrayList<>();
    /**
     * Lamps whose write was not confirmed. updateCollect and dealCollectFail use it to adjust the
     * saved list or to offer a retry.
     */
    private final ArrayList<LampInfo> failCollectLamps = new ArrayList<>();
    private Handler mHandler;
    /**
     * Set once setSceneToLamp has queued lamps. If it stays false, updateCollect just closes the
     * screen without calling the server.
     */
    private boolean isModify;
    private long operateStartTime;//开始操作时间标识
    /**
     * Position in toCollectLamps of the lamp being written. It advances on a BLE reply, on a
     * timeout or on a gateway confirmation.
     */
    private int indexCollectLamp;
    /**
     * Tab shown: 1 for trigger lamps, 2 for response lamps.
     */
    private int type = 1;
    /**
     * Decimal sign code of the lamp last passed to getSendParamCmd, matched against byte 2 of
     * incoming BLE replies.
     */
    private int deviceId;
    /**
     * True only while a BLE reply is awaited, so replies arriving outside that window are ignored.
     */
    private boolean isClickedResponse;

    @Override
    protected int getContentView() {
        return R.layout.activity_scene_hundred;
    }

    @Override
    protected void initView() {
        super.initView();
        // Handler on the main looper. It runs the 10 s reply timeout, the 3 s gateway polls and
        // the delayed finish calls, and onDestroy clears them all.
        mHandler = new Handler(getMainLooper());
        // API 33 added the typed getSerializableExtra overload, and older versions need the cast
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScenes = getIntent().getSerializableExtra(
                    "ScenesInfo", Collect.class);
        } else {
            mScenes = (Collect) getIntent().getSerializableExtra(
                    "ScenesInfo");
        }
        titleName.setText(getString(R.string.smart_type2));
        if (mScenes != null) {
            // An existing scene shows its stored name and loads its lamps through the presenter. A
            // new scene has no id yet, so the rename button is hidden and the name typed in the
            // field is used instead.
            if (!TextUtils.isEmpty(mScenes.getCollectID())) {
                etSmartName.setText(SceneUtil.getAppSceneName(mScenes.getCollectID()));
                mPresenter.getScenesInfo(mScenes.getCollectID());
            } else {
                LogUtils.v(TAG, "这是一个新建一呼百应场景");
                tvConfirm.setVisibility(View.GONE);
                etSmartName.setText(mScenes.getCollectName());
            }
            rg.setOnCheckedChangeListener(this);
            initData();
            initData2();
            initListener();
            // Trigger lamps are sorted before the first adapter is built, because tab 1 is shown
            // initially.
            LampUtil.lampTriggerSort(dataLamps);
            setDataAdapter();
        } else {
            // Without a Collect extra there is nothing to edit, so the screen closes.
            finish();
        }
        EventBus.getDefault().register(this);
    }

    private void initData() {
        for (LampInfo lamp : Global.currentGroupLamps) {
            // Looks up the lamp's type record by its device type. Lamps without a record, or with
            // exfun_2 other than 1, cannot be triggers and are left out.
            LampTypeInfo info = LitePal.where("LampType_DeviceType=?", lamp.getLampType()).findFirst(LampTypeInfo.class);
            if (null != info) {
                if (info.getExfun_2() == 1) {
                    lamp.setSmartTrigger(false);
                    dataLamps.add(lamp);
                }
            }
        }
    }

    private void initData2() {
        for (LampInfo lamp : Global.currentGroupLamps) {
            // Clears the flags on the shared lamp objects, which also removes the smartTrigger set
            // just before by initData for those same lamps.
            lamp.setSmartSelect(false);
            lamp.setSmartTrigger(false);
            dataLamps2.add(lamp);
        }
    }

    private void setDataAdapter() {
        // A fresh layout manager and adapter are made on each call, and the list passed in becomes
        // the adapter's data.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        rvLamps.setLayoutManager(layoutManager);
        if (type == 1) {
            mLampAdapter = new TriggerLampsSelectAdapter(R.layout.item_smart_lamps_select, dataLamps);
            rvLamps.setAdapter(mLampAdapter);
            mLampAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.check_lamp) {
                    CheckBox cb = (CheckBox) view;
                    LampInfo lampInfo = dataLamps.get(position);
                    // Unchecking a trigger also clears smartSelect, because a trigger lamp counts
                    // as selected and should not stay in the response set after it stops being a
                    // trigger.
                    if (lampInfo.isSmartTrigger()) {
                        lampInfo.setSmartSelect(false);
                    }
                    lampInfo.setSmartTrigger(!lampInfo.isSmartTrigger());
                    cb.setChecked(lampInfo.isSmartTrigger());
                }
            });
        } else {
            // The response adapter has no child-click listener here, so selection on this tab is
            // left to the adapter itself.
            mLampAdapter2 = new ResponseLampsSelectAdapter(R.layout.item_smart_lamps_select, dataLamps2);
            rvLamps.setAdapter(mLampAdapter2);
        }
    }

    /**
     * Acts as a select-all / cancel toggle, chosen by the button's current label. If the label is
     * title_left_1, every lamp of the tab is selected and the label becomes cancel; otherwise
     * selections are cleared and the label goes back to title_left_1.
     */
    private void updateSelect(TextView view, int type) {
        ArrayList<LampInfo> lamps;
        if (type == 1) {
            lamps = dataLamps;
        } else {
            lamps = dataLamps2;
        }
        if (mContext.getResources().getString(R.string.title_left_1).equals(view.getText().toString())) {
            for (LampInfo lampInfo : lamps) {
                if (type == 1) {//触发
                    if (!lampInfo.isSmartTrigger()) {
                        lampInfo.setSmartTrigger(true);
                    }
                } else {//响应
                    if (!lampInfo.isSmartSelect()) {
                        lampInfo.setSmartSelect(true);
                    }
                }
            }
            view.setText(mContext.getResources().getString(R.string.cancel));
        } else {
            for (LampInfo lampInfo : lamps) {
                if (type == 1) {//触发
                    if (lampInfo.isSmartTrigger()) {
                        lampInfo.setSmartSelect(false);
                    }
                    lampInfo.setSmartTrigger(false);
                } else {//响应
                    // Cancel on the response tab keeps smartSelect on trigger lamps, so triggers
                    // stay in the response set.
                    if (!lampInfo.isSmartTrigger()) {
                        lampInfo.setSmartSelect(false);
                    }
                }
            }
            view.setText(mContext.getResources().getString(R.string.title_left_1));
        }
        if (type == 1) {
            // Each branch refreshes only the adapter of the given tab, whose instance must exist,
            // which holds because this is called with the tab currently shown.
            mLampAdapter.notifyDataSetChanged();
        } else {
            mLampAdapter2.notifyDataSetChanged();
        }
    }

    private void initListener() {
        titleBack.setOnClickListener(v -> finish());
        etSmartName.setEditListener((sequence, start, before, count) -> {
            //编辑内容的回调方法 CharSequence = 编辑框输入的字符
            if (TextUtils.isEmpty(mScenes.getCollectID())) {
                // Only a new scene tracks the typed name live. For an existing scene, renaming
                // goes through modifySceneName and the server.
                if (!TextUtils.isEmpty(sequence)) {
                    mScenes.setCollectName(sequence.toString());
                } else {
                    ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                }
            }
        });
    }

    private void modifySceneName() {
        // Focus is cleared and the keyboard hidden first, so the name is read after editing has
        // ended.
        etSmartName.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String name = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(mScenes.getCollectID())) {//修改场景名称
                    // Marks the step as a rename, so modifySceneNameSuccess takes neither the
                    // lamp-writing nor the result branch.
                    modifySceneType = 0;
                    int style = SceneUtil.getModifyStyle(BitmapTools.conversionUserScenes(mScenes));
                    ApiSceneStyleModify info = new ApiSceneStyleModify(style, name);
                    mPresenter.modifyAllSceneStyle(Global.currentGroup.getGroupId(), mScenes.getCollectID(), info);
                } else {
                    // A new scene has no server record yet, so the name is only stored and is sent
                    // later by addAppScene.
                    mScenes.setCollectName(name);
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void addAppScene() {
        // A new effect id becomes the scene's sign code. getSendParamCmd later parses that code as
        // hex to address the scene on the lamps.
        String effectId = GroupCollectUtil.getCollectEffectId();
        mScenes.setCollectSignCode(effectId);
        ApiAddCollectBean collectBean = new ApiAddCollectBean(mScenes.getCollectName(), mScenes.getCollectSignCode(),
                mScenes.getCollectSortID(), mScenes.getSceneType(), mScenes.getBackGroudID(), mScenes.getIconID(),
                mScenes.getIsPush());
        mPresenter.addApplyScene(Global.currentGroup.getGroupId(), collectBean);
    }

    @OnClick({R.id.tv_select, R.id.tv_confirm, R.id.tv_smart_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select:
                updateSelect(tvSelect, type);
                break;
            case R.id.tv_confirm:
                // A scene with no id is created first (step 2). Its lamps are written only once
                // modifySceneNameSuccess reports the new id.
                if (TextUtils.isEmpty(mScenes.getCollectID())) {
                    modifySceneType = 2;
                    addAppScene();
                } else {
                    setSceneToLamp();
                }
                break;
            case R.id.tv_smart_confirm:
                modifySceneName();
                break;
        }
    }

    private void updateSelectLamps() {
        // Copies each trigger's state onto the matching response entry by lamp id, and any trigger
        // is also marked selected, so triggers appear selected on the response tab.
        for (LampInfo trigger : dataLamps) {
            for (LampInfo lampInfo : dataLamps2) {
                if (trigger.getLampsID().equals(lampInfo.getLampsID())) {
                    lampInfo.setSmartTrigger(trigger.isSmartTrigger());
                    if (trigger.isSmartTrigger()) {
                        lampInfo.setSmartSelect(true);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void getScenesInfoSucceed(CollectLampInfo info) {
        // Rebuilds the saved membership. Entries with the response effect id mark response lamps;
        // any other effect id is treated as a trigger, which also gets smartSelect.
        AppScenesLamp[] sceneLamps = info.getLamps();
        // The label lets a matched response lamp skip straight to the next scene lamp, while the
        // trigger branch leaves its inner loop with a plain break.
        ok:
        for (AppScenesLamp lamp : sceneLamps) {
            if (EffectLampTypeEnum.EFFECT_LAMP_TYPE2.getCmd().equals(lamp.getLampsEffectID())) {//响应
                for (LampInfo lampInfo : dataLamps2) {
                    if (lampInfo.getLampsID().equals(lamp.getLampsID())) {
                        lampInfo.setSmartSelect(true);
                        lampInfo.setLampsEffectID(EffectLampTypeEnum.EFFECT_LAMP_TYPE2.getCmd());
                        // A clone is stored, so later changes to the live flags do not change the
                        // saved snapshot that setSceneToLamp compares against.
                        inCollectLamps.add(lampInfo.clone());
                        continue ok;
                    }
                }
            } else {//触发
                for (LampInfo lampInfo : dataLamps) {
                    if (lampInfo.getLampsID().equals(lamp.getLampsID())) {
                        lampInfo.setSmartTrigger(true);
                        lampInfo.setSmartSelect(true);
                        lampInfo.setLampsEffectID(EffectLampTypeEnum.EFFECT_LAMP_TYPE1.getCmd());
                        inCollectLamps.add(lampInfo.clone());
                        break;
                    }
                }
            }
        }
        // Only the adapter of the visible tab exists for sure, so only that list is re-sorted and
        // refreshed.
        if (type == 1) {
            LampUtil.lampTriggerSort(dataLamps);
            mLampAdapter.notifyDataSetChanged();
        } else {
            orderLamps(dataLamps2);
            mLampAdapter2.notifyDataSetChanged();
        }
    }

    private void orderLamps(ArrayList<LampInfo> lampInfos) {
        LampUtil.lampSort(lampInfos, false, false, true);
    }

    @Override
    public void modifySceneNameSuccess(String sceneName, String sceneId, String effectId, int onOffLine) {
        LogUtils.v(TAG, "modifySceneNameSuccess():" + modifySceneType);
        if (!TextUtils.isEmpty(sceneName)) {
            LogUtils.v(TAG, "修改后新的场景名称：" + sceneName);
            mScenes.setCollectName(sceneName);

            ToastUtils.show(getString(R.string.save_success));
        }
        // The scene id, sign code and on/off state come from the server result and are used by
        // later writes, including getSendParamCmd and updateCollect.
        mScenes.setCollectID(sceneId);
        mScenes.setCollectSignCode(effectId);
        mScenes.setCollectLightOnOff(onOffLine);
//        通知刷新场景
        ArrayList<String> postCmd = new ArrayList<>(listCmd);
        // The scene id is put first, followed by the queued "b" markers, and listCmd is emptied so
        // a later pass does not post them again.
        postCmd.add(0, sceneId);
        listCmd.clear();
        BaseEvent event = new BaseEvent();
        event.setObject(postCmd);
        event.setEventType(BaseEvent.EventType.MODIFY_COLLECT_UPDATE);
        EventBus.getDefault().post(event);
        // Step 2 means a scene was just created, so its lamps are written now. Step 3 means the
        // final lamp list was saved, so the failure result is shown.
        if (modifySceneType == 2) {
            setSceneToLamp();
        } else if (modifySceneType == 3) {
            dealCollectFail(false);
        }
    }

    private void setSceneToLamp() {
        // Set before the permission check, so the next modifySceneNameSuccess, which follows
        // updateCollect's save, ends in dealCollectFail.
        modifySceneType = 3;
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            toCollectLamps.clear();
            indexCollectLamp = 0;
            int triggerSize = 0;
            int itemSize = 0;
            // Queues each selected trigger lamp that is not already saved as a trigger;
            // triggerSize counts all selected triggers, including saved ones.
            for (LampInfo lampInfo : dataLamps) {
                if (lampInfo.isSmartTrigger()) {
                    triggerSize++;
                    boolean inLamp = false;
                    for (LampInfo inLampInfo : inCollectLamps) {
                        if (lampInfo.getLampsID().equals(inLampInfo.getLampsID()) && inLampInfo.isSmartTrigger()) {
                            inLamp = true;
                            break;
                        }
                    }
                    if (!inLamp) {
                        lampInfo.setCollectSelect(true);
                        toCollectLamps.add(lampInfo);
                        listCmd.add("b");
                    }
                }
            }

            for (LampInfo info2 : dataLamps2) {
                // Lamps that are also triggers are skipped here because they were handled in the
                // trigger pass; itemSize counts pure response lamps.
                if (info2.isSmartSelect() && !info2.isSmartTrigger()) {
                    itemSize++;
                    boolean inLamp = false;
                    for (LampInfo inLampInfo : inCollectLamps) {
                        if (info2.getLampsID().equals(inLampInfo.getLampsID()) && !inLampInfo.isSmartTrigger()) {
                            inLamp = true;
                            break;
                        }
                    }
                    if (!inLamp) {
                        info2.setCollectSelect(true);
                        toCollectLamps.add(info2);
                        listCmd.add("b");
                    }
                }
            }
//            判断响应的灯有没有退网
            for (LampInfo lampInfo : dataLamps2) {
                // A lamp that is neither trigger nor selected but still in the saved scene is
                // queued with collectSelect false, which means its scene entry on the lamp is
                // deleted.
                if (!(lampInfo.isSmartTrigger() || lampInfo.isSmartSelect())) {
                    for (LampInfo inLampInfo : inCollectLamps) {
                        if (lampInfo.getLampsID().equals(inLampInfo.getLampsID())) {
                            lampInfo.setCollectSelect(false);
                            toCollectLamps.add(lampInfo);
                            listCmd.add("b");
                            LogUtils.v(TAG,"退网的灯具："+lampInfo.getLampsName());
                            break;
                        }
                    }
                }
            }
            if (!toCollectLamps.isEmpty()) {
                isModify = true;
                // Writing goes ahead when at least one trigger remains or no response lamps are
                // chosen. Response lamps without any trigger only get a tip dialog. For example, 0
                // triggers and 3 responses shows the dialog.
                if (triggerSize > 0 || itemSize == 0) {
                    setParam();
                } else {
                    new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_smart_no_device));
                }
            } else {
                // Nothing changed on the lamps, so the server list is updated directly; with
                // isModify still false this just finishes.
                updateCollect();
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void updateCollect() {
        // Builds the server list from the current flags: triggers with effect type 1, and pure
        // response lamps with effect type 2.
        DialogSceneUtils.closeDialog();
        LogUtils.v(TAG, "更新场景的灯信息");
        List<ApiCollectLamp> apiCollectLamps = new ArrayList<>();
        for (LampInfo info : dataLamps) {
            if (info.isSmartTrigger()) {
                ApiCollectLamp collectLamp =
                        new ApiCollectLamp(info.getLampsID(), EffectLampTypeEnum.EFFECT_LAMP_TYPE1.getCmd(), info.getLampsSignCode());
                apiCollectLamps.add(collectLamp);
            }
        }
        for (LampInfo info : dataLamps2) {
            if (!info.isSmartTrigger() && info.isSmartSelect()) {
                ApiCollectLamp collectLamp =
                        new ApiCollectLamp(info.getLampsID(), EffectLampTypeEnum.EFFECT_LAMP_TYPE2.getCmd(), info.getLampsSignCode());
                apiCollectLamps.add(collectLamp);
            }
        }
        if (isModify) {
//                    将收藏失败的也添加进入
            if (!failCollectLamps.isEmpty()) {
                // A failed addition is dropped from the list, since the lamp does not hold the
                // scene. A failed deletion is put back with its saved effect id, since the lamp
                // still holds it.
                for (LampInfo info : failCollectLamps) {
                    if (info.isCollectSelect()) {
                        for (ApiCollectLamp collectLamp : apiCollectLamps) {
                            if (info.getLampsID().equals(collectLamp.getLampID())) {
                                // Removing from the list being iterated is allowed here only
                                // because the loop breaks right after.
                                apiCollectLamps.remove(collectLamp);
                                break;
                            }
                        }//添加失败
                    } else {//删除失败
                        ApiCollectLamp collectLamp =
                                new ApiCollectLamp(info.getLampsID(), info.getLampsEffectID(), info.getLampsSignCode());
                        apiCollectLamps.add(collectLamp);
                    }
                }
            }
            ApiCollectModify modify = new ApiCollectModify(null,
                    String.valueOf(mScenes.getIsPush()), apiCollectLamps.toArray(new ApiCollectLamp[0]));
            mPresenter.modifyApplyScene(Global.currentGroup.getGroupId(), mScenes.getCollectID(), modify);
        } else {
            finish();
        }
    }

    private void setParam() {
        // The progress text is 1-based; for example index 0 of 4 shows "(1/4)".
        DialogSceneUtils.createLoadingDialog(mContext,
                "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            LampInfo lampInfo = toCollectLamps.get(indexCollectLamp);
            // Over BLE only the current lamp is handled. The presenter answers through
            // getNetStateSucceed or getNetStateFail.
            mPresenter.getNetStatus(lampInfo, lampInfo.isCollectSelect());
        } else {
            if (CommonShow.runGateway()) {
                LogUtils.v(TAG, "启用网关分组");
                netSendParams();
                // In gateway mode every queued lamp starts out as failed; netGetCheckSuccess
                // removes each one the gateway confirms.
                failCollectLamps.addAll(toCollectLamps);
            } else {
                DialogSceneUtils.closeDialog();
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    @Override
    public void getNetStateSucceed(LampInfo lampInfo, boolean isSelect) {
        LogUtils.v(TAG, "保存设备：" + lampInfo);
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                // Sends the BLE write for this lamp and arms a 10 s timeout. A matching reply
                // cancels the timeout in getCollectReply; otherwise getReplyOut marks the lamp
                // failed.
                getSendParamCmd(lampInfo, isSelect, false);
                isClickedResponse = true;
                mHandler.postDelayed(groupingOut, 10 * 1000);
            } else {
                DialogSceneUtils.closeDialog();
            }
        } catch (Exception e) {
            DialogSceneUtils.closeDialog();
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    @Override
    public void getNetStateFail(LampInfo lampInfo, boolean isSelect) {
        DialogSceneUtils.closeDialog();
        new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_tip_4));
    }

    private void netSendParams() {
        ApiGatewayCollect[] collects = new ApiGatewayCollect[toCollectLamps.size()];
        // One gateway entry per queued lamp. Type 1 or 2 adds the scene (2 if an earlier BLE reply
        // confirmed it), type 3 deletes it, and isTrigger is "1" for triggers and "2" otherwise.
        for (int i = 0; i < toCollectLamps.size(); i++) {
            LampInfo info = toCollectLamps.get(i);
            String lampId = info.getLampsID();
            String model = info.getAppScenesLamp().getLampModel();
            String cmd;
            String isTrigger;
            int type;
            if (info.isCollectSelect()) {
                type = info.isNewCollectCheck() ? 2 : 1;
                cmd = getSendParamCmd(info, true, true);
            } else {
                cmd = getSendParamCmd(info, false, true);
                type = 3;
            }
            if (info.isSmartTrigger()) {
                isTrigger = "1";
            } else {
                isTrigger = "2";
            }
            collects[i] = new ApiGatewayCollect(type, lampId, model, isTrigger, cmd);
        }
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getCollectID(), mScenes.getCollectName(),
                null, collects);
    }

    //    智能类型 1：触发灯、2：响应灯
    private String getSendParamCmd(LampInfo lampInfo, boolean isSelect, boolean isNet) {
        // Lamp sign codes are parsed as decimal and the scene sign code as hex, for example "1A"
        // gives 26. It returns a hex command string for the gateway path; the BLE path writes
        // directly and returns an empty string. The shared deviceId is always updated, including
        // when parsing later fails and throws.
        deviceId = Integer.parseInt(lampInfo.getLampsSignCode());
        if (isSelect) {
            int type;
            if (lampInfo.isSmartTrigger()) {
                type = 1;
            } else {
                type = 2;
            }
            int states;
            // The state argument is 2 when the scene's on/off value is 1 and 1 otherwise.
            if (mScenes.getCollectLightOnOff() == 1) {
                states = 2;
            } else {
                states = 1;
            }
            if (isNet) {
                byte[] datas = BleCmdManager.dataNetEffect(Integer.parseInt(mScenes.getCollectSignCode(), 16), deviceId, 0, type, 0, states);
                return DataHandlerUtils.bytesToHexStr(datas);
            } else {
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataEffectScene(Integer.parseInt(mScenes.getCollectSignCode(), 16),
                            deviceId, 0, type, 0, states));
                }
            }
        } else {
            if (isNet) {
                byte[] datas = BleCmdManager.dataNetDeleteEffect(deviceId, Integer.parseInt(mScenes.getCollectSignCode(), 16), 0);
                return DataHandlerUtils.bytesToHexStr(datas);
            } else {
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteEffect(deviceId,
                            Integer.parseInt(mScenes.getCollectSignCode(), 16), 0));
                }
            }
        }
        return "";
    }

    @Override
    public void netSetCmdSuccess() {
        // Starts the timeout clock and, 3 s later, asks the gateway which of the pending lamps
        // have stored the scene.
        operateStartTime = System.currentTimeMillis();
        String[] lampIds = new String[failCollectLamps.size()];
        for (int i = 0; i < lampIds.length; i++) {
            lampIds[i] = failCollectLamps.get(i).getLampsID();
        }
        mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), lampIds), 3000);
    }

    @Override
    public void netGetCheckSuccess(List<SceneCollectResult> results) {
        // The iterator is used so confirmed lamps (state "1") can be removed from failCollectLamps
        // while looping; lamps with no result or another state stay pending.
        for (Iterator<LampInfo> iterator = failCollectLamps.iterator(); iterator.hasNext(); ) {
            LampInfo info = iterator.next();
            for (SceneCollectResult result : results) {
                if (info.getLampsID().equals(result.getLampID())) {
                    if ("1".equals(result.getState())) {//成功
                        iterator.remove();
                        indexCollectLamp += 1;
                    }
                    break;
                }
            }
        }
        if (!failCollectLamps.isEmpty()) {
            // Polling goes on every 3 s until 30 s plus 1 s per queued lamp have passed. With 5
            // lamps that is 35 000 ms; with 2 of 5 still pending, the tip reads "(4/5)".
            if (System.currentTimeMillis() - operateStartTime < 30 * 1000L + toCollectLamps.size() * 1000L) {//未超时
                DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/" + toCollectLamps.size() + ")");
                String[] lampIds = new String[failCollectLamps.size()];
                for (int i = 0; i < lampIds.length; i++) {
                    lampIds[i] = failCollectLamps.get(i).getLampsID();
                }
                mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), lampIds), 3000);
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

    private void dealCollectFail(boolean isEvent) {
        // On failure the user can retry: the failed lamps become the new queue and go through
        // setParam again. Otherwise the screen closes after a delay, so the dialog or toast can be
        // seen.
        if (!failCollectLamps.isEmpty()) {
            new CommonSceneDialog(mContext, mActivity).show(getString(R.string.dialog_scene_tip1),
                    getString(R.string.dialog_scene_tip2), getString(R.string.cancel), new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View v) {//重新设置
                            toCollectLamps.clear();
                            indexCollectLamp = 0;
                            toCollectLamps.addAll(failCollectLamps);
                            failCollectLamps.clear();
                            setParam();
                        }

                        @Override
                        public void negativeClick(View v) {//取消
                            mHandler.postDelayed(() -> finish(), 350);
                        }
                    });
        } else {
            showToast(getString(R.string.toast_collect_2));
            mHandler.postDelayed(() -> finish(), 2000);
        }
        // Only the gateway path posts UPDATE_COLLECT_LAMP, since the BLE path already saved the
        // list through updateCollect.
        if (isEvent) {
            BaseEvent event1 = new BaseEvent(BaseEvent.EventType.UPDATE_COLLECT_LAMP);
            EventBus.getDefault().post(event1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        if (messageEvent.getEventType().equals(BaseEvent.EventType.MSG_APPLY_EFFECT_SAVE)) {
            byte[] datas = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到分组回复系统模式信息：" + DataHandlerUtils.bytesToHexStr(datas));
            if (isClickedResponse) {
                // A reply counts only while one is awaited, has more than three bytes, names the
                // current lamp in byte 2 (read unsigned, so 0xC8 gives 200 and not -56) and has
                // 0x01 in byte 3.
                if (datas.length > 3) {
                    int deviceId = Byte.toUnsignedInt(datas[2]);
                    if (deviceId == this.deviceId) {
                        if (datas[3] == 0x01) {
                            getCollectReply();
                        }
                    }
                }
            }
        }
    }

    private void getCollectReply() { //设置成功
        // Only trigger-list entries get newCollectCheck. netSendParams reads it on a later gateway
        // pass to choose type 2 over 1.
        for (LampInfo lampInfo : dataLamps) {
            if (Integer.parseInt(lampInfo.getLampsSignCode()) == deviceId) {
                lampInfo.setNewCollectCheck(lampInfo.isCollectSelect());
            }
        }
        isClickedResponse = false;
        // The pending timeout must be cancelled before moving on, or it would also mark this lamp
        // failed and skip the next one.
        mHandler.removeCallbacks(groupingOut);
        indexCollectLamp += 1;
        if (indexCollectLamp < toCollectLamps.size()) {
            DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
            LampInfo lampInfo = toCollectLamps.get(indexCollectLamp);
            // The next lamp is sent after a 300 ms pause.
            mHandler.postDelayed(() -> getNetStateSucceed(lampInfo, lampInfo.isCollectSelect()), 300);
        } else {
            updateCollect();
        }
    }

    /**
     * Kept as a field so the same Runnable instance can be removed by getCollectReply.
     */
    private final Runnable groupingOut = this::getReplyOut;

    private void getReplyOut() {
        try {
            // Called 10 s after a write with no matching reply. The current lamp is counted as
            // failed and the next one is sent at once; an exception, such as an index past the
            // queue end, ends the pass with updateCollect.
            LogUtils.v(TAG, "保存失败设备：" + toCollectLamps.get(indexCollectLamp).getLampsName());
            isClickedResponse = false;
            failCollectLamps.add(toCollectLamps.get(indexCollectLamp));
            indexCollectLamp += 1;
            if (indexCollectLamp < toCollectLamps.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                LampInfo lampInfo = toCollectLamps.get(indexCollectLamp);
                getNetStateSucceed(lampInfo, lampInfo.isCollectSelect());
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
        if (checkedId == R.id.rb1) {
            ivLine1.setVisibility(View.VISIBLE);
            ivLine2.setVisibility(View.GONE);
            // Each tab switch rebuilds the adapter. The response tab first takes over the trigger
            // choices through updateSelectLamps, so triggers show as selected there.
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
        // Unregisters and drops pending timeouts and polls, so no callback runs after the activity
        // is gone.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
