/*
 * Screen for creating or editing a timed lighting automation: pick a start and end time, a repeat
 * set and a name, then submit. In create mode every edit goes into Global.mSmart. In modify mode
 * the presenter loads the detail into Global.timingDetail, and a snapshot of its lamps, scenes and
 * applies is kept in mAutoBack for comparison at save time. completeSelectTime must succeed before
 * commitSmartParam runs, because it writes the chosen week, time and duration into the target.
 * After the server accepts the request, each tracked lamp is polled every 3 seconds until it
 * reports state "1" or a time budget runs out. Lamps that are still unconfirmed can then be
 * resent.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiAddTiming;
import com.dalronex.light.bean.scene.ApiAddTimingApply;
import com.dalronex.light.bean.scene.ApiAddTimingLamps;
import com.dalronex.light.bean.scene.ApiAddTimingScenes;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.scenes.AutoTimingDetail;
import com.dalronex.light.entity.scenes.AutoTimingEffect;
import com.dalronex.light.entity.scenes.AutoTimingLamps;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.AutoTimingScenes;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.IntentTypeEnum;
import com.dalronex.light.enums.SceneCmdTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.mvp.presenter.smart.AutoCreatePresenter;
import com.dalronex.light.mvp.pvicontract.smart.IAutoCreateContract;
import com.dalronex.light.ui.views.dialog.AutoRepeatDialog;
import com.dalronex.light.ui.views.dialog.CommonSceneDialog;
import com.dalronex.light.ui.views.dialog.CommonTipDialog;
import com.dalronex.light.ui.views.dialog.SelectEffectDialog;
import com.dalronex.light.ui.views.dialog.SelectLampDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.TimeFormatUtil;
import com.dalronex.light.utils.ToastPack;
import com.dalronex.picker.wheelpicker.entity.TimeEntity;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * 创建定时
 * 修改定时
 */
public class AutoSetActivity extends BaseTitleMvpActivity<AutoCreatePresenter> implements IAutoCreateContract.View, RadioGroup.OnCheckedChangeListener {

    /**
     * Name input. In create mode it writes through to Global.mSmart on every change; in modify
     * mode it is saved only by the confirm button.
     */
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.picker_duration)
    TimeWheelLayout pickerDuration;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_smart_confirm)
    TextView tvConfirm;
    private CommonTipDialog tipDialog;
    private Handler mHandler;
    /**
     * Counts confirmed lamps and feeds the "(n/total)" progress text. It is reset to zero only
     * when unconfirmed lamps are resent.
     */
    private int indexCollectLamp;//下发灯数据index
    /**
     * Copy of the lamp, scene and apply arrays as loaded in modify mode, filled by getSmartSuccess
     * and compared against Global.timingDetail in commitSmartParam.
     */
    private final AutoTimingDetail mAutoBack = new AutoTimingDetail();
    /**
     * Lamps whose command goes out with the current request; the polling device IDs are built from
     * this list.
     */
    private final ArrayList<ApiAddTimingLamps> toCollectLamps = new ArrayList<>();
    /**
     * Lamps not yet confirmed. It starts as a full copy of toCollectLamps and shrinks as checks
     * report success.
     */
    private final ArrayList<ApiAddTimingLamps> failCollectLamps = new ArrayList<>();
    /**
     * Start time as "hour:minute"; it stays at 18:00 when the stored time has no colon.
     */
    private String selectTime = "18:00";
    /**
     * End time; the gap from selectTime gives the duration in minutes.
     */
    private String selectTime2 = "00:00";
    private int type;
    /**
     * Dirty flag that drives the save prompt on back; it is only used to decide anything in modify
     * mode.
     */
    private boolean isModify;
    /**
     * Comma-joined repeat choices from AutoRepeatDialog, or "0" when nothing is chosen.
     */
    private String week = "0";
    private AutoTimingParam originalSmart;
    /**
     * Set when polling starts; netGetCheckSuccess measures the elapsed time against its budget
     * from here.
     */
    private long operateStartTime;//操作开始时间

    @Override
    protected int getContentView() {
        return R.layout.activity_auto_set;
    }

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler(getMainLooper());
        // A missing extra means create mode.
        type = getIntent().getIntExtra("AutoType", IntentTypeEnum.INTENT_CREATE.getCmd());
        titleName.setText(getString(R.string.auto_time_2));
        if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
            // Modify mode cannot run without the passed automation, so the screen closes when it
            // is null.
            originalSmart = (AutoTimingParam) getIntent().getSerializableExtra("SmartInfo");
            if (originalSmart != null) {
                etSmartName.setText(originalSmart.getName());
                // The loaded detail arrives in getSmartSuccess, which fills the picker and the
                // snapshot.
                mPresenter.getSmartDetail(Global.currentGroup.getGroupId(), originalSmart.getTimingID());
            } else {
                this.finish();
            }
        } else {
            // The name confirm button is only for renaming an existing automation.
            tvConfirm.setVisibility(View.GONE);
            etSmartName.setText(Global.mSmart.getName());
            if (!TextUtils.isEmpty(Global.mSmart.getTime()) && Global.mSmart.getTime().contains(":")) {
                selectTime = Global.mSmart.getTime();//赋值选择的时间
            }
            // The end time is the start plus the stored duration in minutes; parseInt throws if
            // the duration string is not a whole number.
            selectTime2 = TimeFormatUtil.getLaterMinute(selectTime, Integer.parseInt(Global.mSmart.getSceneDuration()));
            int selectHour;
            try {
                // Converts to minutes since midnight, e.g. "07:30" gives 7*60+30 = 450. A
                // malformed time falls back to 1080, which is 18:00.
                selectHour = Integer.parseInt(selectTime.split(":")[0]) * 60 + Integer.parseInt(selectTime.split(":")[1]);
            } catch (Exception e) {
                selectHour = 1080;
                LogUtils.e(TAG, "选择开始时间异常:" + e.getMessage());
            }
            // Type 1 binds the picker to the start time.
            setPickerTime(selectHour, 1);
            week = Global.mSmart.getWeek();
            String repeatType = TimeFormatUtil.getDateSetMode(mContext, week);
            tvRepeat.setText(repeatType);
        }
        initListeners();
    }

    private void initListeners() {
        rg.setOnCheckedChangeListener(AutoSetActivity.this);
        titleBack.setOnClickListener(v -> {
            backToSave();
        });
        // An empty name shows a toast and leaves the previous name in Global.mSmart unchanged.
        etSmartName.setEditListener((s, start, before, count) -> {
            if (type != IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                if (!TextUtils.isEmpty(s)) {
                    Global.mSmart.setName(s.toString());
                } else {
                    ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                }
            }
        });
    }

    private void modifySceneName() {
        //自动失去输入框焦点
        etSmartName.clearFocus();
        //隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the permission check, so it closes even when the save is
        // refused.
        inputMethodManager.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String name = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(name)) {
                if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                    // The style type is derived from the original automation and sent along with
                    // the new name.
                    int mType = SceneUtil.getModifyStyle(BitmapTools.conversionUserScenes(originalSmart));
                    ApiSceneStyleModify model = new ApiSceneStyleModify(mType, name);
                    // The result arrives in modifySceneNameSuccess.
                    mPresenter.modifyAllSceneStyle(Global.currentGroup.getGroupId(), originalSmart.getTimingID(), model);
                } else {
                    Global.mSmart.setName(name);
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    @Override
    public void modifySceneNameSuccess(String modifyName, String homeStyleId, String extra, int doType) {
        LogUtils.v(TAG, "modifySceneNameSuccess():");
        // Only the local copy's name is updated, and only when the server returns a non-empty
        // name.
        if (!TextUtils.isEmpty(modifyName)) {
            LogUtils.v(TAG, "修改后新的场景名称：" + modifyName);
            originalSmart.setName(modifyName);
            ToastUtils.show(getString(R.string.save_success));
        }
        // The event carries homeStyleId at index 0 so listeners can find the renamed item.
        ArrayList<Object> list = new ArrayList<>();
        list.add(0, homeStyleId);
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(list);
        baseEvent.setEventType(BaseEvent.EventType.MODIFY_COLLECT_UPDATE);
        EventBus.getDefault().post(baseEvent);
    }

    private void backToSave() {
        // The prompt appears only in modify mode after an edit; otherwise back simply closes.
        if (isModify && type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {//弹窗提示是否保存
            // Created lazily and reused on later back presses.
            if (tipDialog == null) {
                tipDialog = new CommonTipDialog(mContext, mActivity);
            }
            tipDialog.show(getString(R.string.dialog_tip_save), new BaseDialog.DialogClickListener() {
                @Override
                public void positiveClick(View view) {
                    // If the duration is too long, the toast shows and the screen stays open.
                    if (completeSelectTime()) {
                        commitSmartParam();
                    }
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

    @OnClick({R.id.rl_open_scene, R.id.rl_control_lamp, R.id.tv_confirm, R.id.rl_set_time, R.id.tv_smart_confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {
            if (completeSelectTime()) {
                commitSmartParam();
            }
        } else if (view.getId() == R.id.rl_open_scene) {//开灯场景
            // Effect and lamp choices set the dirty flag only in modify mode, since create mode
            // has no save prompt.
            new SelectEffectDialog(mContext, mActivity).show(type, () -> {
                if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                    isModify = true;
                }
            });
        } else if (view.getId() == R.id.rl_control_lamp) {
            new SelectLampDialog(mContext, mActivity).show(type, () -> {
                if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                    isModify = true;
                }
            });
        } else if (view.getId() == R.id.rl_set_time) {
            // Opening the repeat dialog marks the screen dirty even if the choice ends up
            // unchanged.
            isModify = true;
            new AutoRepeatDialog(mContext, mActivity).show(week, list -> {
                // Joins the choices with commas, e.g. ["1","3","5"] becomes "1,3,5"; an empty list
                // becomes "0".
                StringBuilder mbr = new StringBuilder();
                if (!list.isEmpty()) {
                    for (String data : list) {
                        if (mbr.length() == 0) {
                            mbr.append(data);
                        } else {
                            mbr.append(",").append(data);
                        }
                    }
                } else {
                    mbr.append("0");
                }
                week = mbr.toString();
                String repeatType = TimeFormatUtil.getDateSetMode(mContext, week);
                tvRepeat.setText(repeatType);
            });
        } else if (view.getId() == R.id.tv_smart_confirm) {
            modifySceneName();
        }
    }

    private void commitSmartParam() {
        // Both tracking lists start empty on each submit; failCollectLamps is refilled from
        // toCollectLamps further down.
        toCollectLamps.clear();
        failCollectLamps.clear();
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                // With no edits in modify mode the screen closes without sending anything.
                if (!isModify) {
                    this.finish();
                    return;
                }
                // The header reads Global.timingDetail, which completeSelectTime has just updated
                // with week, time and durations.
                ApiAddTiming mAuto = new ApiAddTiming(Global.timingDetail.getTimingSignCode(), String.valueOf(Global.timingDetail.getIndexID()), Global.timingDetail.getWeek());
                mAuto.setTime(Global.timingDetail.getTime());
                mAuto.setLampsState(String.valueOf(Global.timingDetail.getLampsState()));
                mAuto.setSceneDuration(String.valueOf(Global.timingDetail.getSceneDuration()));
                mAuto.setLampsDuration(String.valueOf(Global.timingDetail.getLampsDuration()));
                ArrayList<ApiAddTimingScenes> applyList1 = new ArrayList<>();
                ArrayList<ApiAddTimingApply> applyList2 = new ArrayList<>();
                AutoTimingScenes[] arrayFront1 = Global.timingDetail.getTimScenes();
                AutoTimingEffect[] arrayFront2 = Global.timingDetail.getTimApplies();
                AutoTimingLamps[] arrayFront3 = Global.timingDetail.getTimLamps();
                AutoTimingScenes[] arrayBackup1 = mAutoBack.getTimScenes();
                AutoTimingEffect[] arrayBackup2 = mAutoBack.getTimApplies();
                AutoTimingLamps[] arrayBackup3 = mAutoBack.getTimLamps();
                // isSceneInAuto returns true when no entry in the array shares the device ID.
                // Scenes present only now get code 1, and those present only in the snapshot get
                // code 3.
                for (AutoTimingScenes model1 : arrayFront1) {
                    if (isSceneInAuto(model1, arrayBackup1)) {
                        applyList1.add(new ApiAddTimingScenes(1, model1.getDeviceID()));
                    }
                }
                for (AutoTimingScenes model1 : arrayBackup1) {
                    if (isSceneInAuto(model1, arrayFront1)) {
                        applyList1.add(new ApiAddTimingScenes(3, model1.getDeviceID()));
                    }
                }
                // The same rule applies to applies, keyed by apply ID.
                for (AutoTimingEffect model2 : arrayFront2) {
                    if (isEffectInAuto(model2, arrayBackup2)) {
                        applyList2.add(new ApiAddTimingApply(1, model2.getApplyID()));
                    }
                }
                for (AutoTimingEffect model2 : arrayBackup2) {
                    if (isEffectInAuto(model2, arrayFront2)) {
                        applyList2.add(new ApiAddTimingApply(3, model2.getApplyID()));
                    }
                }
                // Lamps present in both lists are sent with code 2 only when their model differs,
                // and lamps new since loading get code 1. Unchanged lamps are left out. E.g.
                // snapshot A(m1), B and current A(m2), C give A code 2, C code 1, and B code 3 in
                // the next loop.
                for (AutoTimingLamps model3 : arrayFront3) {
                    if (lampInAuto(model3, arrayBackup3)) {
                        if (!lampModeSame(model3, arrayBackup3)) {
                            ApiAddTimingLamps modify = new ApiAddTimingLamps(2, model3.getDeviceID(), model3.getModel(), model3.getContent());
                            toCollectLamps.add(modify);
                        }
                    } else {
                        ApiAddTimingLamps add = new ApiAddTimingLamps(1, model3.getDeviceID(), model3.getModel(), model3.getContent());
                        toCollectLamps.add(add);
                    }
                }
                // A removed lamp needs a delete command built locally. If its model row is
                // missing, the lamp is skipped with only a log line and is not sent or tracked.
                // If building the command throws, the save stops with a failure toast.
                for (AutoTimingLamps model3 : arrayBackup3) {
                    if (!lampInAuto(model3, arrayFront3)) {
                        try {
                            LightModelInfo modelInfo = LitePal.where("ModelID=?", model3.getModel()).findFirst(LightModelInfo.class);
                            if (modelInfo != null) {
                                int model = modelInfo.getModelNumber();
                                // The timing sign code is parsed as hexadecimal and the device
                                // sign code as decimal; either parse can throw into the catch
                                // below.
                                String content = DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetSceneMode(Integer.parseInt(Global.timingDetail.getTimingSignCode(), 16), Integer.parseInt(model3.getDeviceSignCode()), SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd(), model));
                                ApiAddTimingLamps delete = new ApiAddTimingLamps(3, model3.getDeviceID(), model3.getModel(), content);
                                toCollectLamps.add(delete);
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, "异常信息：" + e.getMessage());
                            ToastUtils.show(getString(R.string.toast_smart_operate_fail));
                            return;
                        }
                    }
                }
                // Scenes and applies travel with the request, but only lamps are tracked and
                // polled for confirmation.
                mAuto.setScenes(applyList1.toArray(new ApiAddTimingScenes[0]));
                mAuto.setApply(applyList2.toArray(new ApiAddTimingApply[0]));
                mAuto.setLamps(toCollectLamps.toArray(new ApiAddTimingLamps[0]));
                mPresenter.modifySmartTask(Global.timingDetail.getTimingID(), mAuto);
            } else {
                // In create mode every chosen lamp is tracked.
                toCollectLamps.addAll(Arrays.asList(Global.mSmart.getLamps()));
                mPresenter.addSmartTask(Global.mSmart);
            }
            if (!toCollectLamps.isEmpty()) {
                // The progress starts at indexCollectLamp+1 over the total, e.g. "(1/4)" on a
                // first submit with four lamps.
                DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                failCollectLamps.addAll(toCollectLamps);
            } else {
                // With no lamps to confirm, only the plain loading indicator is shown.
                showLoading();
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private boolean isSceneInAuto(AutoTimingScenes model, AutoTimingScenes[] array) {
        // True when no element has the same device ID, i.e. the scene is absent from the array.
        for (AutoTimingScenes m : array) if (model.getDeviceID().equals(m.getDeviceID())) return false;
        return true;
    }

    private boolean isEffectInAuto(AutoTimingEffect model, AutoTimingEffect[] array) {
        // True when no element has the same apply ID.
        for (AutoTimingEffect m : array) if (model.getApplyID().equals(m.getApplyID())) return false;
        return true;
    }

    private boolean lampInAuto(AutoTimingLamps model, AutoTimingLamps[] array) {
        // True when some element has the same device ID.
        for (AutoTimingLamps m : array) if (model.getDeviceID().equals(m.getDeviceID())) return true;
        return false;
    }

    private boolean lampModeSame(AutoTimingLamps model, AutoTimingLamps[] array) {
        // Compares the model of the first lamp with the same device ID; returns false when there
        // is none.
        for (AutoTimingLamps m : array)
            if (model.getDeviceID().equals(m.getDeviceID())) return model.getModel().equals(m.getModel());
        return false;
    }

    private void addSmartSuccess(boolean isSuccess) {
        // The success toast text differs by mode. Closing waits 2 seconds so the toast can be
        // read, while on failure the screen stays open.
        if (type == IntentTypeEnum.INTENT_CREATE.getCmd()) {
            if (isSuccess) {
                ToastUtils.show(getString(R.string.toast_auto_set_3));
                mHandler.postDelayed(() -> this.finish(), 2000);
            } else {
                ToastUtils.show(getString(R.string.toast_smart_operate_fail));
            }
        } else {
            if (isSuccess) {
                ToastUtils.show(getString(R.string.toast_collect_2));
                mHandler.postDelayed(() -> this.finish(), 2000);
            } else {
                ToastUtils.show(getString(R.string.toast_smart_operate_fail));
            }
        }
    }

    @Override
    public void getSmartSuccess(AutoTimingDetail model) {
        // Sets the shared detail that completeSelectTime and commitSmartParam later read and
        // write.
        Global.timingDetail = model;
        if (!TextUtils.isEmpty(Global.timingDetail.getTime()) && Global.timingDetail.getTime().contains(":")) {
            selectTime = Global.timingDetail.getTime();//赋值选择的时间
        }
        // The duration is an int here, unlike the string in Global.mSmart.
        selectTime2 = TimeFormatUtil.getLaterMinute(selectTime, Global.timingDetail.getSceneDuration());
        int selectHour;
        try {
            selectHour = Integer.parseInt(selectTime.split(":")[0]) * 60 + Integer.parseInt(selectTime.split(":")[1]);
        } catch (Exception e) {
            selectHour = 1080;
            LogUtils.e(TAG, "选择开始时间异常:" + e.getMessage());
        }
        setPickerTime(selectHour, 1);
        week = Global.timingDetail.getWeek();
        String repeatType = TimeFormatUtil.getDateSetMode(mContext, week);
        tvRepeat.setText(repeatType);
        // Records the loaded arrays so later edits can be compared against them.
        mAutoBack.setTimLamps(model.getTimLamps());
        mAutoBack.setTimScenes(model.getTimScenes());
        mAutoBack.setTimApplies(model.getTimApplies());
    }

    @Override
    public void netSetCmdSuccess(String taskId) {
        LogUtils.v(TAG, "netSetCmdSuccess:" + taskId);
        // Starts the confirmation clock. The first status check runs 3 seconds later with the IDs
        // of all tracked lamps.
        if (!toCollectLamps.isEmpty()) {
            operateStartTime = System.currentTimeMillis();
            //小组下发弹窗不关闭,交给信息接收
            String[] ids = new String[toCollectLamps.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = toCollectLamps.get(i).getDeviceID();
            }
            mHandler.postDelayed(() -> mPresenter.netCheckCollect(taskId, ids), 3000L);
        } else {
            // With nothing to confirm, the flow finishes at once as a success.
            netCollectEnd(true, true);
        }
    }

    @Override
    public void netGetCheckSuccess(String taskId, List<SceneCollectResult> result) {
        //回调时移除任务
        Iterator<ApiAddTimingLamps> iterator = failCollectLamps.iterator();
        while (iterator.hasNext()) {
            ApiAddTimingLamps mModel = iterator.next();
            for (SceneCollectResult mResult : result) {
                if (mModel.getDeviceID().equals(mResult.getLampID())) {
                    if ("1".equals(mResult.getState())) {
                        iterator.remove();
                        indexCollectLamp++;
                    }
                    break;
                }
            }
        }
        if (!failCollectLamps.isEmpty()) {
            long limit = System.currentTimeMillis() - operateStartTime;
            // The budget is 1 second per tracked lamp plus 30 seconds, e.g. 5 lamps give 35000 ms.
            long collectTime = 1000L * toCollectLamps.size() + 30000L;
            if (limit < collectTime) {
                // Shows confirmed plus one over the total, e.g. 2 of 5 still pending gives
                // "(4/5)".
                DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/" + toCollectLamps.size() + ")");
                // Each check asks again about every tracked lamp, including those already
                // confirmed.
                String[] ids = new String[toCollectLamps.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = toCollectLamps.get(i).getDeviceID();
                }
                mHandler.postDelayed(() -> mPresenter.netCheckCollect(taskId, ids), 3000L);
            } else {
                // On timeout the unconfirmed lamps remain in failCollectLamps, so dealCollectFail
                // offers a resend.
                netCollectEnd(true, false);
            }
        } else {
            netCollectEnd(true, true);
        }
    }

    @Override
    public void netCollectEnd(boolean isClose, boolean isSuccess) {
        // Both loading indicators are always closed. With isClose false nothing else happens.
        DialogSceneUtils.closeDialog();
        hideLoading();
        if (isClose) {
            // The SMART_MODIFY event is posted before the outcome is shown, whether or not lamps
            // failed.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SMART_MODIFY));
            dealCollectFail(isSuccess);
        }
    }

    private void dealCollectFail(boolean isSuccess) {
        // Any unconfirmed lamp opens the resend dialog; otherwise the ordinary success or failure
        // path runs.
        if (!failCollectLamps.isEmpty()) {
            new CommonSceneDialog(mContext, mActivity)
                    .show(getString(R.string.dialog_scene_tip1), getString(R.string.dialog_scene_tip2), getString(R.string.cancel), new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View view) {
                            // Resends only the unconfirmed lamps, without scenes or applies,
                            // through modifySmartTask with Global.timingDetail's header.
                            // failCollectLamps keeps its contents and so already matches the
                            // resent set.
                            toCollectLamps.clear();
                            indexCollectLamp = 0;
                            toCollectLamps.addAll(failCollectLamps);
                            ApiAddTiming mAuto = new ApiAddTiming(Global.timingDetail.getTimingSignCode(), String.valueOf(Global.timingDetail.getIndexID()), Global.timingDetail.getWeek());
                            mAuto.setTime(Global.timingDetail.getTime());
                            mAuto.setLampsState(String.valueOf(Global.timingDetail.getLampsState()));
                            mAuto.setSceneDuration(String.valueOf(Global.timingDetail.getSceneDuration()));
                            mAuto.setLampsDuration(String.valueOf(Global.timingDetail.getLampsDuration()));
                            mAuto.setLamps(toCollectLamps.toArray(new ApiAddTimingLamps[0]));
                            mPresenter.modifySmartTask(Global.timingDetail.getTimingID(), mAuto);
                            DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                        }

                        @Override
                        public void negativeClick(View view) {
                            // Declining closes the screen after a short delay.
                            mHandler.postDelayed(() -> finish(), 350);
                        }
                    });
        } else {
            addSmartSuccess(isSuccess);
        }
    }

    private boolean completeSelectTime() {
        // The duration must be at most 960 minutes (16 hours); exactly 960 passes.
        int timeDiffer = outpaceTime();
        int outTime = 16 * 60;
        if ((timeDiffer - outTime) > 0) {
            ToastPack.showCustomToast(mActivity, getString(R.string.toast_auto_max));
            return false;
        } else {
            // Writes go to whichever object the current mode submits: an int duration for the
            // detail, a string for Global.mSmart.
            if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                Global.timingDetail.setWeek(week);
                Global.timingDetail.setTime(selectTime);
                Global.timingDetail.setSceneDuration(timeDiffer);
                Global.timingDetail.setLampsDuration(timeDiffer);
            } else {
                Global.mSmart.setWeek(week);
                Global.mSmart.setTime(selectTime);
                Global.mSmart.setSceneDuration(String.valueOf(timeDiffer));
                Global.mSmart.setLampsDuration(String.valueOf(timeDiffer));
            }
            return true;
        }
    }

    private int outpaceTime() {
        // Both times must be "hour:minute" with numeric parts; otherwise parseInt or the index
        // throws.
        int hour1 = Integer.parseInt(selectTime.split(":")[0]);
        int minute1 = Integer.parseInt(selectTime.split(":")[1]);
        int hour2 = Integer.parseInt(selectTime2.split(":")[0]);
        int minute2 = Integer.parseInt(selectTime2.split(":")[1]);
        // An end time not after the start is taken as the next day. E.g. 22:00 to 06:30 gives
        // (30*60+30) - 22*60 = 510 minutes. Equal times give 1440, which completeSelectTime
        // rejects.
        if (hour2 < hour1 || (hour2 == hour1 && minute2 <= minute1)) {
            hour2 += 24;
        }
        return (hour2 * 60 + minute2) - (hour1 * 60 + minute1);
    }

    private void setPickerTime(int startMinute, int selectTimeType) {
        // The range always covers the whole day; only the preselected value changes.
        TimeEntity startTime = TimeEntity.target(0, 0, 0);
        TimeEntity endTime = TimeEntity.target(23, 59, 59);
        TimeEntity defaultValue = TimeEntity.target(startMinute / 60, startMinute % 60, 0);
        pickerDuration.setRange(startTime, endTime, defaultValue);
        // Each call replaces the listener, so scrolling writes to whichever field the last call
        // chose: 1 for start, anything else for end.
        pickerDuration.setOnTimeSelectedListener((hour, minute, second) -> {
            // Any scroll counts as an edit for the save prompt.
            isModify = true;
            // Reads the picker's current hour and minute rather than the callback arguments.
            String time = TimeFormatUtil.formatTimeUnit1(pickerDuration.getSelectedHour()) + ":" + TimeFormatUtil.formatTimeUnit1(pickerDuration.getSelectedMinute());
            LogUtils.v(TAG, "选择时间：" + time);
            if (selectTimeType == 1) {
                selectTime = time;
            } else {
                selectTime2 = time;
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio buttons switch the single picker between editing the start (rb1) and the end
        // (rb2). The fallbacks 18:00 and 00:00 match the fields' initial values.
        int selectHour = 0;
        if (checkedId == R.id.rb1) {
            try {
                selectHour = Integer.parseInt(selectTime.split(":")[0]) * 60 + Integer.parseInt(selectTime.split(":")[1]);
            } catch (Exception e) {
                selectHour = 1080;
                LogUtils.e(TAG, "选择开始时间异常:" + e.getMessage());
            }
            setPickerTime(selectHour, 1);
        } else if (checkedId == R.id.rb2) {
            try {
                selectHour = Integer.parseInt(selectTime2.split(":")[0]) * 60 + Integer.parseInt(selectTime2.split(":")[1]);
            } catch (Exception e) {
                selectHour = 0;
                LogUtils.e(TAG, "选择结束时间异常:" + e.getMessage());
            }
            setPickerTime(selectHour, 2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save prompt as the title back button.
        backToSave();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared detail so the next screen does not see this automation's values.
        // Pending delayed finishes and status checks are dropped with the handler's queue.
        Global.timingDetail = new AutoTimingDetail();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
