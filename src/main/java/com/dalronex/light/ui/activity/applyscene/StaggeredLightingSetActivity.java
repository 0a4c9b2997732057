/*
 * Lets the user pick which lamps of the current group join a staggered lighting scene and whether
 * the stagger lasts one or two days, then sends the changes through the gateway and polls until
 * each lamp confirms. initView reads the scene from the intent and fills dataLamps from
 * Global.currentGroupLamps; for an existing scene it also asks the presenter for its lamps, which
 * getScenesInfoSucceed marks and copies into inCollectLamps. On save, setSceneToLamp compares the
 * selection with that copy and builds toCollectLamps, and setParam and netSendParams send it.
 * netSetCmdSuccess and netGetCheckSuccess then poll every three seconds until every lamp succeeds
 * or a timeout hands the rest to dealCollectFail. A scene without an ID goes through addAppScene
 * first; modifySceneNameSuccess stores the ID and resumes the save while modifySceneType is 2.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daasuu.bl.BasePopupWindowWithMask;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.StaggeredLightingAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiAddCollectBean;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneStyleModify;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AppScenesLamp;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.enums.EffectLampTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.IntentTypeEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.Collect;
import com.dalronex.light.mvp.presenter.scenes.CollectStaggeredPresenter;
import com.dalronex.light.mvp.pvicontract.scenes.ICollectStaggeredContract;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.ui.views.dialog.CommonSceneDialog;
import com.dalronex.light.ui.views.dialog.CommonTipDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.GroupCollectUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * des:	错峰入网界面
 */
public class StaggeredLightingSetActivity extends BaseTitleMvpActivity<CollectStaggeredPresenter>
        implements ICollectStaggeredContract.View {
    @BindView(R.id.tv_staggered_day)
    TextView tvStaggeredDay;
    /**
     * Toggle label: it shows the title_left_1 text when a tap should select all and the cancel
     * text when a tap should clear all, and updateSelect branches on this text.
     */
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.rv_data)
    RecyclerView rvLamps;
    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;
    @BindView(R.id.tv_smart_confirm)
    TextView tvConfirm;

    /**
     * Every lamp of the current group shown in the list; these are the same LampInfo objects as in
     * Global.currentGroupLamps, so selection flags and guide indexes set here land on those shared
     * objects.
     */
    private final ArrayList<LampInfo> dataLamps = new ArrayList<>();
    private StaggeredLightingAdapter mLampAdapter;

    private Handler mHandler;
    private CommonTipDialog tipDialog;
    /**
     * 入网坐标
     */
    private int indexCollectLamp;
    /**
     * Stagger length sent to the server, "1" or "2" days; set by the bubble radio buttons and by
     * getScenesInfoSucceed, and compared with the scene's stored duration to detect a
     * duration-only change.
     */
    private String staggeredTime = "1";
    /**
     * Running counter that numbers selected lamps 1..n as guide indexes; the parity of each index
     * later decides the lamp's effect ID.
     */
    private int index;

    /**
     * Set by a SCENE_SWITCH_UPDATE event or when setSceneToLamp finds lamps to send; backToSave
     * then asks before leaving.
     */
    private boolean isModify;
    /**
     * 场景信息
     */
    private Collect mScenes;
    /**
     * 页面类型，参考IntentTypeEnum
     */
    private int type;
    /**
     * 操作时间
     */
    private long operateStartTime;
    /**
     * Lamps whose join, effect change or leave request goes out in the current round; rebuilt by
     * setSceneToLamp and replaced by the failed lamps on retry.
     */
    private final ArrayList<LampInfo> toCollectLamps = new ArrayList<>();
    /**
     * Copies of the lamps already in the scene with their effect IDs, taken in
     * getScenesInfoSucceed; setSceneToLamp compares the selection against them.
     */
    private final ArrayList<LampInfo> inCollectLamps = new ArrayList<>();
    /**
     * Holds one "b" per queued lamp; modifySceneNameSuccess posts a copy with the collect ID
     * inserted at index 0.
     */
    private final ArrayList<String> listCmd = new ArrayList<>();
    /**
     * Lamps not yet confirmed: setParam fills it with every sent lamp, and polls remove lamps as
     * they report state "1".
     */
    private final ArrayList<LampInfo> failCollectLamps = new ArrayList<>();
    /**
     * 当前操作类型：0=修改场景名称，2=确认保存，3=设置灯具入网
     */
    private int modifySceneType;

    @Override
    protected int getContentView() {
        return R.layout.activity_scene_staggered;
    }

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler(getMainLooper());
        mScenes = (Collect) getIntent().getSerializableExtra("ScenesInfo");
        type = getIntent().getIntExtra("AutoType", IntentTypeEnum.INTENT_CREATE.getCmd());
        titleName.setText(getString(R.string.effect_staggered_1));
        if (mScenes != null) {
            // A scene with an ID already exists on the server, so its name comes from SceneUtil
            // and its lamps are fetched; getScenesInfoSucceed marks the selection later.
            if (!TextUtils.isEmpty(mScenes.getCollectID())) {
                etSmartName.setText(SceneUtil.getAppSceneName(mScenes.getCollectID()));
                mPresenter.getScenesInfo(mScenes.getCollectID());
            } else {
                LogUtils.v(TAG, "这是一个新建入侵场景");
                // New scene: the rename button is hidden because the edit listener writes the name
                // straight into mScenes, and the default one-day duration is stored for the later
                // duration comparison.
                tvConfirm.setVisibility(View.GONE);
                etSmartName.setText(mScenes.getCollectName());
                mScenes.setLightDuration(staggeredTime);
            }
            initData();
            setListeners();
        } else {
            // Without a scene there is nothing to edit, so the page closes.
            finish();
        }
        // Registration happens even on the finishing path; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void setListeners() {
        titleBack.setOnClickListener(v -> backToSave());
        // Only a scene without an ID is renamed as the user types; an existing scene is renamed
        // through the confirm button and modifySceneName.
        etSmartName.setEditListener((s, start, count, after) -> {
            //新增，则直接更名
            if (TextUtils.isEmpty(mScenes.getCollectID())) {
                if (!TextUtils.isEmpty(s)) {
                    mScenes.setCollectName(s.toString());
                } else {
                    ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                }
            }
        });
    }

    private void modifySceneName() {
        etSmartName.clearFocus();
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String newName = Objects.requireNonNull(etSmartName.getText()).toString();
            //如果名字不为空
            if (!TextUtils.isEmpty(newName)) {
                //如果是修改操作
                if (!TextUtils.isEmpty(mScenes.getCollectID())) {
                    // Type 0 means the following modifySceneNameSuccess only updates the name and
                    // does not go on to send lamps.
                    modifySceneType = 0;
                    // The request carries the scene's current style value together with the new
                    // name.
                    int styleModify = SceneUtil.getModifyStyle(BitmapTools.conversionUserScenes(mScenes));
                    ApiSceneStyleModify apiSceneStyleModify = new ApiSceneStyleModify(styleModify, newName);
                    mPresenter.modifyAllSceneStyle(Global.currentGroup.getGroupId(), mScenes.getCollectID(),
                            apiSceneStyleModify);
                } else {
                    //新增不更换图标，直接更名即可
                    mScenes.setCollectName(newName);
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Used by both the title back button and the system back key; with unsaved changes, the
     * dialog's positive button runs the full save instead of leaving.
     */
    private void backToSave() {
        //有修改
        if (isModify) {
            if (tipDialog == null) {
                tipDialog = new CommonTipDialog(mContext, mActivity);
            }
            tipDialog.show(getString(R.string.dialog_tip_save), new BaseDialog.DialogClickListener() {
                @Override
                public void positiveClick(View view) {
                    setSceneToLamp();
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
     * Modify mode starts with nothing selected and leaves getScenesInfoSucceed to mark the lamps
     * in the scene; create mode selects every lamp and numbers them 1..n, so four lamps get
     * indexes 1,2,3,4 and effects 1,2,1,2.
     */
    private void initData() {
        //修改
        if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
            for (LampInfo mLamp : Global.currentGroupLamps) {
                mLamp.setSmartSelect(false);
                mLamp.setGuideIndex(0);
                dataLamps.add(mLamp);
            }
        } else {
            // The toggle shows cancel because every lamp starts selected.
            tvSelect.setText(getString(R.string.cancel));
            for (LampInfo mLamp : Global.currentGroupLamps) {
                index++;
                mLamp.setSmartSelect(true);
                mLamp.setGuideIndex(index);
                dataLamps.add(mLamp);
            }
        }
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        rvLamps.setLayoutManager(linearLayoutManager);
        LogUtils.v(TAG, "列表数据：" + dataLamps);

        mLampAdapter = new StaggeredLightingAdapter(R.layout.item_staggered_lamps_select, dataLamps);
        rvLamps.setAdapter(mLampAdapter);
    }

    private void addAppScene() {
        // A fresh sign code is stored on the scene and sent with the chosen duration; the scene
        // has no ID until modifySceneNameSuccess stores one.
        String collectEffectId = GroupCollectUtil.getCollectEffectId();
        mScenes.setCollectSignCode(collectEffectId);
        ApiAddCollectBean addSceneRequestModel = new ApiAddCollectBean(mScenes.getCollectName(), mScenes.getCollectSignCode(), mScenes.getCollectSortID(), mScenes.getSceneType(),
                mScenes.getBackGroudID(), mScenes.getIconID(),
                staggeredTime);
        mPresenter.addApplyScene(Global.currentGroup.getGroupId(), addSceneRequestModel);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_select, R.id.rl_set_time, R.id.tv_smart_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm://确认
                // Type 2 marks the confirm path, which makes modifySceneNameSuccess continue into
                // setSceneToLamp once a new scene has its ID.
                modifySceneType = 2;
                if (TextUtils.isEmpty(mScenes.getCollectID())) {
                    addAppScene();
                } else {
                    setSceneToLamp();
                }
                break;
            case R.id.tv_select://全选/取消全选
                updateSelect();
                break;
            case R.id.rl_set_time://设置错峰时间
                selectStaggeredDay(findViewById(R.id.iv_arrow2));
                break;
            case R.id.tv_smart_confirm://确认更名
                modifySceneName();
                break;
        }
    }

    private void selectStaggeredDay(View view) {
        int[] location = new int[2];
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.bubble_item_right, null);
        //创建一个PopupWindow
        BasePopupWindowWithMask popupWindowWithMask = BubblePopupHelper.create2(mActivity, bubbleLayout);
        // Measuring with zero specs, which is UNSPECIFIED, gives the bubble a measured width
        // before it is shown, and the x offset needs that width.
        bubbleLayout.measure(0, 0);
        view.getLocationInWindow(location);//获取x/y坐标
        RadioButton rb1 = bubbleLayout.findViewById(R.id.rb1);
        RadioButton rb2 = bubbleLayout.findViewById(R.id.rb2);
        // The current label decides which option starts checked.
        if (tvStaggeredDay.getText().equals(getString(R.string.unit_time_day1))) {
            rb1.setChecked(true);
        } else {
            rb2.setChecked(true);
        }
        // x lines the bubble's right edge up with the anchor's right edge plus a dp margin, e.g.
        // anchor at 600 and 48 wide with a 300-wide bubble and zero margin gives 348; y places the
        // bubble just below the anchor plus a dp margin.
        popupWindowWithMask.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] + view.getWidth() - bubbleLayout.getMeasuredWidth() + ScreenUtil.dip2px(mContext,
                        getResources().getInteger(R.integer.bubble_margin_right)),
                view.getHeight() + location[1] + ScreenUtil.dip2px(mContext,
                        getResources().getInteger(R.integer.bubble_margin_top)));
        rb1.setOnClickListener(v -> {
            staggeredTime = "1";
            tvStaggeredDay.setText(getString(R.string.unit_time_day1));
            popupWindowWithMask.dismiss();
        });
        rb2.setOnClickListener(v -> {
            staggeredTime = "2";
            tvStaggeredDay.setText(getString(R.string.unit_time_day2));
            popupWindowWithMask.dismiss();
        });
    }

    /**
     * Select-all renumbers from 1 in list order, so on-screen order sets the alternating effect
     * pattern; clearing resets every guide index to 0.
     */
    private void updateSelect() {
        if (getString(R.string.title_left_1).equals(tvSelect.getText().toString())) {
            index = 0;
            for (LampInfo mLamp : dataLamps) {
                mLamp.setSmartSelect(true);
                index++;
                mLamp.setGuideIndex(index);
            }
            tvSelect.setText(getString(R.string.cancel));
        } else {
            for (LampInfo mLamp : dataLamps) {
                mLamp.setSmartSelect(false);
                mLamp.setGuideIndex(0);
            }
            tvSelect.setText(getString(R.string.title_left_1));
        }
        mLampAdapter.notifyDataSetChanged();
    }

    private void setSceneToLamp() {
        // Type 3 keeps a later modifySceneNameSuccess from running the save again.
        modifySceneType = 3;
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            toCollectLamps.clear();
            listCmd.clear();
            indexCollectLamp = 0;
            //是否已以相同属性在网
            boolean isContainNew;
            for (LampInfo item : dataLamps) {
                //如果选中
                if (item.isSmartSelect()) {
                    // Parity of the guide index picks the effect: even gives "2" and odd gives
                    // "1", so indexes 1,2,3 give 1,2,1.
                    if ((item.getGuideIndex() % 2) == 0) {
                        item.setLampsEffectID("2");
                    } else {
                        item.setLampsEffectID("1");
                    }
                    isContainNew = false;
                    //判断是否包含原有的入网的灯盏
                    for (LampInfo collectLamp : inCollectLamps) {
                        if (item.getLampsID().equals(collectLamp.getLampsID())) {
                            if (item.getLampsEffectID().equals(collectLamp.getLampsEffectID())) {
                                isContainNew = true;
                            }
                            break;
                        }
                    }
                    if (!isContainNew) {
                        toCollectLamps.add(item);
                        listCmd.add("b");
                        LogUtils.v(TAG, "入网的灯具：" + item.getLampsName());
                    }
                }
            }
            //退网的
            for (LampInfo item : dataLamps) {
                // Deselected lamps found in the copy are queued to leave; deselected lamps that
                // were never in the scene are ignored.
                if (!item.isSmartSelect()) {
                    for (LampInfo collectLamp : inCollectLamps) {
                        if (item.getLampsID().equals(collectLamp.getLampsID())) {
                            toCollectLamps.add(item);
                            listCmd.add("b");
                            LogUtils.v(TAG, "退网的灯具：" + item.getLampsName());
                            break;
                        }
                    }
                }
            }
            // With no lamps to send, a changed duration alone is saved with an empty lamp array;
            // if nothing changed, the page simply closes.
            if (!toCollectLamps.isEmpty()) {
                isModify = true;
                setParam();
            } else {
                if (!staggeredTime.equals(mScenes.getLightDuration())) {
                    LogUtils.v(TAG, "修改了错峰时长:" + staggeredTime + ">>>" + mScenes.getLightDuration());
                    showLoading();
                    ApiGatewayCollect[] apiGatewayCollects = new ApiGatewayCollect[0];
                    mPresenter.netSetScene(Global.currentGroup.getGroupId(),
                            mScenes.getCollectID(), staggeredTime, apiGatewayCollects, mScenes.getCollectName());
                } else {
                    finish();
                }
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    private void setParam() {
        // Without a running gateway nothing is sent and only a gateway tip is shown. The progress
        // tip starts at indexCollectLamp+1 over the round size, e.g. "(1/5)" for five lamps.
        if (CommonShow.runGateway()) {
            LogUtils.v(TAG, "启用网关分组");
            DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectLamp + 1) + "/" +
                    toCollectLamps.size() + ")");
            netSendParams();
            // Every sent lamp starts as unconfirmed; netGetCheckSuccess removes lamps as they
            // succeed.
            failCollectLamps.addAll(toCollectLamps);
        } else {
            CommonShow.showGatewayTip(mActivity);
        }

    }

    private void netSendParams() {
        ApiGatewayCollect[] bean = new ApiGatewayCollect[toCollectLamps.size()];
        for (int i = 0; i < toCollectLamps.size(); i++) {
            LampInfo item = toCollectLamps.get(i);
            String itemId = item.getLampsID();
            //操作类型：1,入网；2，已在网、更换入网属性；3：退网；
            int type;
            // collectSelect is set only for lamps found in the scene by getScenesInfoSucceed, so a
            // selected lamp with it set is an effect change (2), a selected lamp without it is a
            // new join (1), and an unselected lamp is a leave (3).
            if (item.isSmartSelect()) {
                if (item.isCollectSelect()) {
                    type = 2;
                } else {
                    type = 1;
                }
            } else {
                type = 3;
            }
            bean[i] = new ApiGatewayCollect(type, itemId, item.getLampsEffectID());
        }
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getCollectID(),
                staggeredTime, bean, mScenes.getCollectName());
    }

    @Override
    public void getScenesInfoSucceed(CollectLampInfo collectInfo) {
        // An empty duration keeps the current value; any value other than "2" counts as one day.
        if (!TextUtils.isEmpty(collectInfo.getLightDuration())) {
            if ("2".equals(collectInfo.getLightDuration())) {
                staggeredTime = "2";
                tvStaggeredDay.setText(getString(R.string.unit_time_day2));
            } else {
                staggeredTime = "1";
                tvStaggeredDay.setText(getString(R.string.unit_time_day1));
            }
        }
        if (collectInfo.getLamps().length > 0) {
            // Each scene lamp is matched to the list by lamp ID; scene lamps not in the current
            // group are skipped.
            for (AppScenesLamp obj : collectInfo.getLamps()) {
                for (LampInfo item : dataLamps) {
                    if (item.getLampsID().equals(obj.getLampsID())) {
                        item.setSmartSelect(true);
                        item.setCollectSelect(true);
                        if (EffectLampTypeEnum.EFFECT_LAMP_TYPE2.getCmd().equals(obj.getLampsEffectID())) {
                            item.setLampsEffectID(EffectLampTypeEnum.EFFECT_LAMP_TYPE2.getCmd());
                            index = 0;
                        } else {
                            item.setLampsEffectID(EffectLampTypeEnum.EFFECT_LAMP_TYPE1.getCmd());
                            index = 1;
                        }
                        // The server's effect ID is kept, and the guide index is set to its
                        // numeric value so setSceneToLamp's parity rule maps it back to the same
                        // effect: 2 stays "2" and 1 stays "1". Integer.parseInt throws
                        // NumberFormatException on a non-numeric ID.
                        item.setLampsEffectID(obj.getLampsEffectID());
                        item.setGuideIndex(Integer.parseInt(item.getLampsEffectID()));
                        // The clone goes into inCollectLamps, which setSceneToLamp compares the
                        // selection against.
                        inCollectLamps.add(item.clone());
                        break;
                    }
                }
            }
            mLampAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void modifySceneNameSuccess(String name, String collectID, String collectSignCode) {
        LogUtils.v(TAG, "modifySceneNameSuccess():" + modifySceneType);
        if (!TextUtils.isEmpty(name)) {
            LogUtils.v(TAG, "修改后新的场景名称：" + name);
            mScenes.setCollectName(name);
            ToastUtils.show(getString(R.string.save_success));
        }
        // The stored ID and sign code are what setSceneToLamp and the polling calls use to address
        // the scene.
        mScenes.setCollectID(collectID);
        mScenes.setCollectSignCode(collectSignCode);
        // Event payload: the collect ID, then whatever listCmd holds from the last setSceneToLamp,
        // e.g. [id, b, b] after two queued lamps.
        ArrayList<String> eventCmd = new ArrayList<>(listCmd);
        eventCmd.add(0, collectID);
        BaseEvent mObjectBackEvent = new BaseEvent();
        mObjectBackEvent.setObject(eventCmd);
        mObjectBackEvent.setEventType(BaseEvent.EventType.MODIFY_COLLECT_UPDATE);
        EventBus.getDefault().post(mObjectBackEvent);
        //如果是确认保存
        if (modifySceneType == 2) {
            setSceneToLamp();
        }
    }

    /**
     * 下发入网指令成功
     */
    @Override
    public void netSetCmdSuccess() {
        // Start of the timeout window checked in netGetCheckSuccess.
        operateStartTime = System.currentTimeMillis();
        if (!toCollectLamps.isEmpty()) {
            // The first poll, three seconds later, asks about every lamp sent in this round.
            String[] lampIDList = new String[toCollectLamps.size()];
            for (int i = 0; i < lampIDList.length; i++) {
                lampIDList[i] = toCollectLamps.get(i).getLampsID();
            }
            //延时三秒查询入网状态
            mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), lampIDList), 3000);
        } else {
            // A duration-only change sends no lamps, so the round ends at once.
            netCollectEnd();
        }

    }

    /**
     * 回复操作情况
     *
     * @param result 回复结果
     */
    @Override
    public void netGetCheckSuccess(List<SceneCollectResult> result) {
        // A lamp leaves the fail list only when a result with its ID has state "1"; lamps missing
        // from the result stay failed.
        Iterator<LampInfo> iterator = failCollectLamps.iterator();
        while (iterator.hasNext()) {
            LampInfo lamp = iterator.next();
            //通过 SceneCollectResult State值 判断是否成功
            for (SceneCollectResult itemResult : result) {
                if (lamp.getLampsID().equals(itemResult.getLampID())) {
                    //"1":成功
                    if ("1".equals(itemResult.getState())) {
                        //从失败列表中去除成功的节点
                        iterator.remove();
                        indexCollectLamp++;
                    }
                    break;
                }
            }
        }
        if (!failCollectLamps.isEmpty()) {
            // Polling goes on while elapsed time is under one second per lamp plus 30 seconds,
            // e.g. 35,000 ms for 5 lamps; after that the remaining lamps are reported as failed.
            long current = System.currentTimeMillis();
            //设置超时（灯盏数量*1*1000+30*1000）
            if ((current - operateStartTime) < (toCollectLamps.size() * 1000L + 30 * 1000L)) {
                //更新提示
                DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/" + toCollectLamps.size() + ")");
                // Progress shows confirmed lamps plus one, e.g. "(3/5)" with 2 of 5 confirmed.
                // Each poll still asks about all lamps of the round, not only the failing ones.
                String[] lampIDList = new String[toCollectLamps.size()];
                for (int i = 0; i < lampIDList.length; i++) {
                    lampIDList[i] = toCollectLamps.get(i).getLampsID();
                }
                //延时三秒查询入网状态
                mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), lampIDList), 3000);
            } else {
                netCollectEnd();
            }
        } else {
            //没有失败灯盏
            netCollectEnd();
        }
    }

    @Override
    public void netCollectEnd() {
        DialogSceneUtils.closeDialog();
        dealCollectFail();
    }

    private void dealCollectFail() {
        if (!failCollectLamps.isEmpty()) {
            CommonSceneDialog dialogSceneTip = new CommonSceneDialog(mContext, mActivity);
            dialogSceneTip.show(getString(R.string.dialog_scene_tip1),
                    getString(R.string.dialog_scene_tip2), getString(R.string.cancel),
                    new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View view) {
                            // Retry sends only the failed lamps: they become the new round, the
                            // fail list is emptied and setParam refills it; their selection and
                            // collect flags are unchanged, so netSendParams derives the same
                            // operation types.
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
            // The success toast is shown, and the page closes two seconds later.
            mHandler.postDelayed(() -> finish(), 2000);
        }
        // Posted whether or not any lamp failed.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_COLLECT_LAMP));
    }

    /**
     * 更新页面数据
     *
     * @param baseEvent 传入参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        //接收到订阅信息
        if (baseEvent.getEventType().equals(BaseEvent.EventType.SCENE_SWITCH_UPDATE)) {
            // Any scene switch event marks the page as changed, so leaving asks to save.
            isModify = true;
            LogUtils.v(TAG, "错峰接收到的订阅信息：" + baseEvent.getEventType());
        }
    }

    @Override
    public void onBackPressed() {
        backToSave();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.v(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        // Removes pending three-second polls and delayed finish calls so none runs after the page
        // is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
