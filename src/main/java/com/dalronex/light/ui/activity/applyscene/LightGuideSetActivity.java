/*
 * Edits a light-guide collect scene: it lists the current group's lamps whose lamp type has
 * Exfun_2 equal to 1, lets the user pick and order them, and pushes the result to the lamps and
 * then to the server through CollectInfoPresenter. Saving first works out which lamps changed
 * against the server snapshot. Over Bluetooth, lamps are then handled one at a time, each waiting
 * for an EventBus reply or a 10 s timeout. Through a gateway, all commands go out in one request,
 * and the cloud is polled until every lamp confirms or a deadline passes. The modifySceneType
 * field tells the shared presenter success callback which flow to continue.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.LightGuideLampsAdapter;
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
import com.dalronex.light.ui.views.dialog.CommonTipDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.GroupCollectUtil;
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
 * 灯光指路
 */
public class LightGuideSetActivity extends BaseTitleMvpActivity<CollectInfoPresenter> implements ICollectInfoContract.View {

    /**
     * Lamp list, backed by dataLamps through mLampAdapter.
     */
    @BindView(R.id.rv_data)
    RecyclerView rvLamps;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_smart_confirm)
    TextView tvConfirm;

    @BindView(R.id.edit_tv)
    SuperDialogEditText etSmartName;

    /**
     * Set by checkbox toggles and by a save that finds lamp changes; decides whether leaving asks
     * to save and whether updateCollect sends anything to the server.
     */
    private boolean isModify;
    /**
     * True only while a Bluetooth command is waiting for its lamp's reply, so stray
     * MSG_APPLY_EFFECT_SAVE events are ignored at other times.
     */
    private boolean isClickedResponse;
    /**
     * Main-looper handler for the 10 s reply timeout, the 3 s gateway polls and the delayed finish
     * calls; onDestroy clears every one of them.
     */
    private Handler mHandler;
    private LightGuideLampsAdapter mLampAdapter;
    /**
     * Candidate lamps shown in the list; a selected lamp has an IndexID from 1 up, and an
     * unselected one has 0.
     */
    private final ArrayList<LampInfo> dataLamps = new ArrayList<>();
    /**
     * Lamps whose binding must be sent in the current pass; collectSelect true means add or
     * re-index, false means remove.
     */
    private final ArrayList<LampInfo> toCollectLamps = new ArrayList<>();
    /**
     * Clones of the lamps the server reported as already bound, with their indexes; setSceneToLamp
     * and updateCollect compare against this snapshot.
     */
    private final ArrayList<LampInfo> inCollectLamps = new ArrayList<>();
    /**
     * One "b" entry per lamp queued for change; modifySceneNameSuccess posts them with the collect
     * ID in front, then clears the list.
     */
    private final ArrayList<String> listCmd = new ArrayList<>();
    /**
     * Lamps not yet confirmed: Bluetooth timeouts collect here, and in gateway mode every lamp
     * starts here until the cloud reports it.
     */
    private final ArrayList<LampInfo> failCollectLamps = new ArrayList<>();
    /**
     * Sign code of the lamp last sent a command, parsed as decimal; a reply counts only when its
     * third byte matches this value.
     */
    private int deviceId;
    /**
     * Position in toCollectLamps of the lamp being processed; it also drives the "(k/n)" progress
     * text.
     */
    private int indexCollectLamp;
    /**
     * 当前操作的时间
     */
    private long operateStartTime;
    /**
     * Chooses what modifySceneNameSuccess does next: 0 after a rename (nothing more), 2 after
     * creating the scene (bind lamps), 3 after binding (report failures).
     */
    private int modifySceneType;
    /**
     * Scene being edited, taken from the "ScenesInfo" extra; an empty collect ID means it is not
     * yet on the server.
     */
    private Collect mScenes;

    /**
     * Created lazily and reused, so repeated back presses do not build new dialogs.
     */
    private CommonTipDialog tipDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_scene_guide;
    }

    @Override
    protected void initView() {
        super.initView();
        // On API 33 and above, the typed getSerializableExtra overload is used; older releases
        // fall back to the untyped call and a cast.
        mHandler = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScenes = (Collect) getIntent().getSerializableExtra("ScenesInfo", Collect.class);
        } else {
            mScenes = (Collect) getIntent().getSerializableExtra("ScenesInfo");
        }
        titleName.setText(getString(R.string.smart_type4));
        // Without a scene extra there is nothing to edit, so the activity closes at once.
        if (null != mScenes) {
            // An existing scene loads its bound lamps from the server, and getScenesInfoSucceed
            // applies them. A new scene hides the rename button, because its name is sent only
            // when it is created.
            if (!TextUtils.isEmpty(mScenes.getCollectID())) {
                etSmartName.setText(SceneUtil.getAppSceneName(mScenes.getCollectID()));
                mPresenter.getScenesInfo(mScenes.getCollectID());
            } else {
                LogUtils.v(TAG, "这是一个新建灯光指路场景");
                tvConfirm.setVisibility(View.GONE);
                etSmartName.setText(mScenes.getCollectName());
            }
            // initData must run before setListeners, because setListeners registers on
            // mLampAdapter, which initData creates.
            initData();
            setListeners();
        } else {
            finish();
        }
        // Registration is needed for the lamps' Bluetooth replies, which arrive as
        // MSG_APPLY_EFFECT_SAVE events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void setListeners() {

        titleBack.setOnClickListener(v -> backToSave());

        // Toggling a checkbox flips selection, then lets updateList give it the lowest free index
        // (or 0) and re-sort the list.
        mLampAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.check_lamp) {
                isModify = true;
                LampInfo mLamp = dataLamps.get(position);
                mLamp.setSmartSelect(!mLamp.isSmartSelect());
                updateList(mLamp);
            }
        });

        // Only an unsaved scene keeps the typed name in mScenes on every edit, so addAppScene
        // sends it later. Saved scenes are renamed only through the rename button.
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
     * 修改灯光指路场景名称
     */
    private void modifySceneName() {
        // The keyboard is hidden first so the rename runs with the field no longer focused.
        etSmartName.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSmartName.getWindowToken(), 0);
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String sceneName = Objects.requireNonNull(etSmartName.getText()).toString();
            if (!TextUtils.isEmpty(sceneName)) {
                if (!TextUtils.isEmpty(mScenes.getCollectID())) {
                    // Type 0 makes the success callback only update local fields and post the
                    // event, with no lamp binding.
                    modifySceneType = 0;
                    //未修改前的场景
                    int modifyStyle = SceneUtil.getModifyStyle(BitmapTools.conversionUserScenes(mScenes));
                    // The style is worked out from mScenes before its name is replaced, so it
                    // describes the scene as it stood.
                    ApiSceneStyleModify params = new ApiSceneStyleModify(modifyStyle, sceneName);
                    mPresenter.modifyAllSceneStyle(Global.currentGroup.getGroupId(), mScenes.getCollectID(), params);
                } else {
                    // A scene not yet on the server only keeps the name locally until addAppScene
                    // sends it.
                    mScenes.setCollectName(sceneName);
                }
            } else {
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 新建物联指路
     */
    private void addAppScene() {
        // Needs the MANAGER_SMART group permission; a freshly generated effect ID becomes the
        // scene's sign code before the create request, and later lamp commands parse that sign
        // code as hex.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            String eId = GroupCollectUtil.getCollectEffectId();
            mScenes.setCollectSignCode(eId);
            ApiAddCollectBean params = new ApiAddCollectBean(mScenes.getCollectName(), mScenes.getCollectSignCode(), mScenes.getCollectSortID(), mScenes.getSceneType(), mScenes.getBackGroudID(), mScenes.getIconID());
            mPresenter.addApplyScene(Global.currentGroup.getGroupId(), params);
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * With unsaved changes, the positive button saves the same way as the confirm button and the
     * negative button discards; with no changes, the activity just closes.
     */
    private void backToSave() {
        if (isModify) {
            if (tipDialog == null) {
                tipDialog = new CommonTipDialog(mContext, mActivity);
            }
            tipDialog.show(getString(R.string.dialog_tip_save), new BaseDialog.DialogClickListener() {
                @Override
                public void positiveClick(View v) {
                    if (TextUtils.isEmpty(mScenes.getCollectID())) {
                        modifySceneType = 2;
                        addAppScene();
                    } else {
                        setSceneToLamp();
                    }
                }

                @Override
                public void negativeClick(View v) {

                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Lamp types are looked up in the local LitePal table. A lamp whose type is missing or has
     * Exfun_2 other than 1 is left out, and each kept lamp starts unselected with index 0.
     */
    private void initData() {
        for (LampInfo lamp : Global.currentGroupLamps) {
            LampTypeInfo mLampTypeInfo = LitePal.where("LampType_DeviceType=?", lamp.getLampType()).findFirst(LampTypeInfo.class);
            if (null != mLampTypeInfo && mLampTypeInfo.getExfun_2() == 1) {
                lamp.setSmartSelect(false);
                lamp.setIndexID(0);
                dataLamps.add(lamp);
            }
        }
        WrapContentLinearLayoutManager wl = new WrapContentLinearLayoutManager(mContext);
        rvLamps.setLayoutManager(wl);
        LogUtils.v(TAG, "列表数据：" + dataLamps);
        mLampAdapter = new LightGuideLampsAdapter(R.layout.item_guide_lamps_select, dataLamps);
        rvLamps.setAdapter(mLampAdapter);
    }

    /**
     * The confirm button creates the scene first when it has no collect ID; the success callback
     * (type 2) then binds the lamps. An existing scene binds straight away.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_select, R.id.tv_smart_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(mScenes.getCollectID())) {
                    modifySceneType = 2;
                    addAppScene();
                } else {

                    setSceneToLamp();
                }
                break;
            case R.id.tv_select:

                updateSelect();
                break;
            case R.id.tv_smart_confirm:
                modifySceneName();
                break;
            default:
                break;
        }
    }

    /**
     * The button label holds the toggle state. While it shows title_left_1, every lamp is selected
     * and numbered 1..n in list order, for example three lamps get 1, 2, 3. Otherwise every lamp
     * is cleared to index 0.
     */
    private void updateSelect() {
        if (getString(R.string.title_left_1).equals(tvSelect.getText().toString())) {
            int index = 0;
            for (LampInfo mLamp : dataLamps) {
                index++;
                mLamp.setSmartSelect(true);
                mLamp.setIndexID(index);
            }
            tvSelect.setText(getString(R.string.cancel));
        } else {
            for (LampInfo mLamp : dataLamps) {
                mLamp.setSmartSelect(false);
                mLamp.setIndexID(0);
            }
            tvSelect.setText(getString(R.string.title_left_1));
        }
        mLampAdapter.notifyDataSetChanged();
    }

    /**
     * Works out the difference between the on-screen selection and inCollectLamps, then starts
     * sending commands, or goes straight to updateCollect when nothing changed.
     */
    private void setSceneToLamp() {
        // Set before the permission check, so the next success callback reports failures through
        // dealCollectFail.
        modifySceneType = 3;
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
            toCollectLamps.clear();
            indexCollectLamp = 0;
            // First pass: a selected lamp is queued for adding unless the snapshot already has it
            // with the same index. A lamp whose index changed is sent again.
            for (LampInfo mLamp : dataLamps) {
                if (mLamp.isSmartSelect()) {
                    boolean isNew = true;
                    for (LampInfo lightGuideLamp : inCollectLamps) {
                        if (mLamp.getLampsID().equals(lightGuideLamp.getLampsID())) {
                            // The lamp ID matched, so the search stops either way; only an equal
                            // index makes the lamp unchanged.
                            if (mLamp.getIndexID() == lightGuideLamp.getIndexID()) {
                                isNew = false;
                            }
                            break;
                        }
                    }

                    if (isNew) {
                        mLamp.setCollectSelect(true);
                        toCollectLamps.add(mLamp);
                        listCmd.add("b");
                    }
                }
            }

            // Second pass: an unselected lamp that the snapshot lists as bound is queued for
            // removal. For example, if the server had A=1 and B=2 and the user unticks B and ticks
            // C at 2, the queue is [C add, B remove].
            for (LampInfo mLamp : dataLamps) {
                if (!mLamp.isSmartSelect()) {
                    for (LampInfo lightGuideLamp : inCollectLamps) {
                        if (mLamp.getLampsID().equals(lightGuideLamp.getLampsID())) {
                            mLamp.setCollectSelect(false);
                            toCollectLamps.add(mLamp);
                            listCmd.add("b");
                            LogUtils.v(TAG, "退网的灯具：" + mLamp.getLampsName());
                            break;
                        }
                    }
                }
            }

            // With no lamp changes, updateCollect finishes the activity, or resends the list if
            // isModify was already set by toggles.
            if (!toCollectLamps.isEmpty()) {
                isModify = true;
                setParam();
            } else {
                updateCollect();
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * Shows progress as (current/total) and picks the transport. Bluetooth handles one lamp per
     * call, starting at indexCollectLamp. The gateway sends the whole queue at once.
     */
    private void setParam() {
        DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
        if (SmartHomeApp.isConnected && null != SmartHomeApp.bleManagerUtil) {
            LampInfo mLamp = toCollectLamps.get(indexCollectLamp);
            // The presenter checks the lamp's network state first; getNetStateSucceed then writes
            // the command.
            mPresenter.getNetStatus(mLamp, mLamp.isCollectSelect());
        } else if (CommonShow.runGateway()) {
            LogUtils.v(TAG, "启用网关分组");
            netSendParams();
            // Every gateway lamp counts as unconfirmed until netGetCheckSuccess sees it reported.
            failCollectLamps.addAll(toCollectLamps);
        } else {
            // With neither Bluetooth nor a gateway, the loading dialog is closed and the user is
            // pointed to the gateway.
            DialogSceneUtils.closeDialog();
            CommonShow.showGatewayTip(mActivity);
        }
    }

    /**
     * 网关云端执行协议
     */
    private void netSendParams() {
        // Builds one gateway entry per queued lamp, each with its lamp ID, index and hex command
        // string.
        ApiGatewayCollect[] param = new ApiGatewayCollect[toCollectLamps.size()];
        for (int i = 0; i < toCollectLamps.size(); i++) {
            LampInfo mLamp = toCollectLamps.get(i);
            String lampID = mLamp.getLampsID();
            // Removal keeps state 3. Adding uses 2 when the lamp's newCollectCheck was set by an
            // earlier confirmed Bluetooth add, and 1 otherwise.
            int state = 3;
            String cmd;
            if (mLamp.isCollectSelect()) {
                state = mLamp.isNewCollectCheck() ? 2 : 1;
                cmd = getSendParamCmd(mLamp, true, true);
            } else {
                cmd = getSendParamCmd(mLamp, false, true);
            }
            param[i] = new ApiGatewayCollect(state, lampID, mLamp.getIndexID(), cmd);
        }
        // All entries go in one request for the scene's collect ID; netSetCmdSuccess then starts
        // polling.
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getCollectID(), mScenes.getCollectName(), null, param);
    }

    /**
     * Builds the add or delete effect command for a lamp. With isGate true it returns the bytes as
     * a hex string; otherwise it writes them over Bluetooth and returns an empty string.
     */
    private String getSendParamCmd(LampInfo lamp, boolean isLink, boolean isGate) {
        // The deviceId field is overwritten on every call; reply matching in
        // onMessageEventMainThread relies on it naming the lamp just commanded.
        deviceId = Integer.parseInt(lamp.getLampsSignCode());
        if (isLink) {
            int onOff;
            // The on/off byte is 0x02 when the scene's CollectLightOnOff is 1, and 0x01 for any
            // other value.
            if (mScenes.getCollectLightOnOff() == 1) {
                onOff = 0x02;
            } else {
                onOff = 0x01;
            }
            if (isGate) {
                // The scene sign code is parsed as hexadecimal, while the lamp sign code is parsed
                // as decimal; a malformed value throws NumberFormatException.
                byte[] scene = BleCmdManager.dataNetEffect(Integer.parseInt(mScenes.getCollectSignCode(), 16),
                        deviceId, 2, 0, lamp.getIndexID(), onOff);
                return DataHandlerUtils.bytesToHexStr(scene);
            } else {
                if (null != SmartHomeApp.bleManagerUtil) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataEffectScene(
                            Integer.parseInt(mScenes.getCollectSignCode(), 16), deviceId, 2, 0, lamp.getIndexID(), onOff));
                }
            }
        } else {
            // Removal commands carry only the device, the scene sign code and the constant 2; they
            // have no index or on/off byte.
            if (isGate) {
                byte[] delete = BleCmdManager.dataNetDeleteEffect(deviceId, Integer.parseInt(mScenes.getCollectSignCode(), 16), 2);
                return DataHandlerUtils.bytesToHexStr(delete);
            } else {
                if (null != SmartHomeApp.bleManagerUtil) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteEffect(deviceId, Integer.parseInt(mScenes.getCollectSignCode(), 16), 2));
                }
            }
        }
        // Reached only by the Bluetooth paths, whose callers ignore the result.
        return "";
    }

    /**
     * Sends the final lamp list for the scene, built from what is selected on screen and then
     * corrected for unconfirmed lamps so the server matches what the lamps actually hold.
     */
    private void updateCollect() {
        DialogSceneUtils.closeDialog();
        LogUtils.v(TAG, "更新场景的灯信息");
        ArrayList<ApiCollectLamp> list = new ArrayList<>();
        for (LampInfo mLamp : dataLamps) {
            if (mLamp.isSmartSelect()) {
                list.add(new ApiCollectLamp(mLamp.getLampsID(), String.valueOf(mLamp.getIndexID())));
            }
        }
        // Without changes there is nothing to save, so the activity just closes.
        if (isModify) {
            if (!failCollectLamps.isEmpty()) {
                for (LampInfo lamp : failCollectLamps) {
                    // A failed add or re-index: a lamp the snapshot already had keeps its old
                    // server index; a lamp new to the scene is dropped from the list.
                    if (lamp.isCollectSelect()) {
                        for (ApiCollectLamp lampInfo : list) {
                            if (lamp.getLampsID().equals(lampInfo.getLampID())) {
                                boolean isDeal = false;
                                // For example, snapshot A=1, A moved to 2 and the Bluetooth reply
                                // timed out: the entry "2" is reset to "1".
                                for (LampInfo lampTemp : inCollectLamps) {
                                    if (lampTemp.getLampsID().equals(lamp.getLampsID())) {
                                        lampInfo.setIndexID(String.valueOf(lampTemp.getIndexID()));
                                        isDeal = true;
                                        break;
                                    }
                                }
                                if (!isDeal) {
                                    list.remove(lampInfo);
                                }
                                // The break straight after list.remove stops the for-each before
                                // it iterates again over the changed list.
                                break;
                            }
                        }
                    } else {
                        // A failed removal means the lamp still holds the binding, so it is added
                        // back with its snapshot index.
                        for (LampInfo lampTemp : inCollectLamps) {
                            if (lampTemp.getLampsID().equals(lamp.getLampsID())) {
                                list.add(new ApiCollectLamp(lamp.getLampsID(), String.valueOf(lampTemp.getIndexID())));
                                break;
                            }
                        }
                    }
                }
            }
            // The server answer arrives in modifySceneNameSuccess, where type 3 goes on to
            // dealCollectFail.
            ApiCollectLamp[] mLamps = new ApiCollectLamp[list.size()];
            ApiCollectModify params = new ApiCollectModify(null, list.toArray(mLamps));
            mPresenter.modifyApplyScene(Global.currentGroup.getGroupId(), mScenes.getCollectID(), params);
        } else {
            finish();
        }
    }

    /**
     * Runs after a toggle, with the lamp's new selection already set.
     */
    private void updateList(LampInfo mLamp) {
        if (mLamp.isSmartSelect()) {
            // The count includes the lamp just selected, so indexes 1..count always contain a free
            // one.
            int count = 0;
            for (LampInfo lamp : dataLamps) {
                if (lamp.isSmartSelect()) {
                    count++;
                }
            }
            // The lowest unused index is given; other lamps are not renumbered. For example, with
            // 1 and 3 in use, a new pick gets count 3, and index 2 is found free.
            for (int i = 1; i <= count; i++) {
                boolean hasIndex = false;
                for (LampInfo lamp : dataLamps) {
                    if (lamp.getIndexID() == i) {
                        hasIndex = true;
                        break;
                    }
                }
                if (!hasIndex) {
                    mLamp.setIndexID(i);
                    break;
                }
            }
        } else {
            // Unselected lamps go back to 0, which the sort moves to the end.
            mLamp.setIndexID(0);
        }

        // Nonzero indexes sort ascending and 0 sorts after any nonzero. For example, 0 versus 3
        // gives -(0-3)=3, so the 0 lamp follows. ArrayList.sort is stable, so unselected lamps
        // keep their relative order.
        dataLamps.sort((o1, o2) -> {
            if (o1 instanceof LampInfo && o2 instanceof LampInfo) {
                LampInfo r1 = (LampInfo) o1;
                LampInfo r2 = (LampInfo) o2;
                if (r1.getIndexID() == 0 || r2.getIndexID() == 0) {
                    return -(r1.getIndexID() - r2.getIndexID());
                } else {
                    return r1.getIndexID() - r2.getIndexID();
                }

            }
            throw new ClassCastException("不能转换为Emp类型");
        });

        mLampAdapter.notifyDataSetChanged();
    }

    /**
     * 查询灯光指路灯具信息
     *
     * @param mBean data
     */
    @Override
    public void getScenesInfoSucceed(CollectLampInfo mBean) {
        // Marks each lamp the server reports as selected with its stored index, and snapshots a
        // clone so later on-screen edits do not change the comparison baseline. Server lamps
        // missing from dataLamps are ignored.
        if (mBean.getLamps().length > 0) {
            for (AppScenesLamp mLamp : mBean.getLamps()) {
                for (LampInfo lamp : dataLamps) {
                    if (lamp.getLampsID().equals(mLamp.getLampsID())) {
                        lamp.setSmartSelect(true);
                        lamp.setIndexID(mLamp.getIndexID());
                        inCollectLamps.add(lamp.clone());
                        break;
                    }
                }
            }

            // Same ordering as updateList: indexed lamps ascending first, unselected ones last.
            dataLamps.sort((o1, o2) -> {
                if (o1 instanceof LampInfo && o2 instanceof LampInfo) {
                    LampInfo r1 = (LampInfo) o1;
                    LampInfo r2 = (LampInfo) o2;
                    if (r1.getIndexID() == 0 || r2.getIndexID() == 0) {
                        return -(r1.getIndexID() - r2.getIndexID());
                    } else {
                        return r1.getIndexID() - r2.getIndexID();
                    }

                }
                throw new ClassCastException("不能转换为Emp类型");
            });

            mLampAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新场景名称成功,第一次添加成功，都走这步
     *
     * @param sceneName 场景名称
     */
    @Override
    public void modifySceneNameSuccess(String sceneName, String collectID, String collectSignCode, int collectLightOnOff) {
        // Shared success callback for rename, create and lamp-list save; it refreshes the local
        // scene fields from the server response before branching.
        LogUtils.v(TAG, "modifySceneNameSuccess():" + modifySceneType);
        if (!TextUtils.isEmpty(sceneName)) {
            LogUtils.v(TAG, "修改后新的场景名称：" + sceneName);
            mScenes.setCollectName(sceneName);
            ToastUtils.show(getString(R.string.save_success));
        }
        mScenes.setCollectID(collectID);
        mScenes.setCollectSignCode(collectSignCode);
        mScenes.setCollectLightOnOff(collectLightOnOff);
        // The queued entries are copied with the collect ID in front, then listCmd is emptied so
        // the next save does not resend them.
        ArrayList<String> postCmd = new ArrayList<>(listCmd);
        postCmd.add(0, collectID);
        listCmd.clear();
        BaseEvent mEvent = new BaseEvent();
        mEvent.setObject(postCmd);
        mEvent.setEventType(BaseEvent.EventType.MODIFY_COLLECT_UPDATE);
        EventBus.getDefault().post(mEvent);
        // After creation, the new collect ID and sign code are in place, so binding the lamps can
        // now run.
        if (modifySceneType == 2) {
            //新建保存修改场景绑定灯具
            setSceneToLamp();
        } else if (modifySceneType == 3) {

            // After the lamp list is saved, any unconfirmed lamps are offered for retry; isPost
            // false means no UPDATE_COLLECT_LAMP event is posted.
            dealCollectFail(false);
        }
    }

    /**
     * Called by the presenter for the first lamp, and directly by getCollectReply and getReplyOut
     * for the following lamps. It writes one Bluetooth command and arms the 10 s timeout.
     */
    @Override
    public void getNetStateSucceed(LampInfo mLamp, boolean isCollect) {
        LogUtils.v(TAG, "保存设备：" + mLamp);
        try {
            // The connection is checked again, because Bluetooth may have dropped since setParam.
            if (SmartHomeApp.isConnected && null != SmartHomeApp.bleManagerUtil) {
                getSendParamCmd(mLamp, isCollect, false);
                isClickedResponse = true;
                mHandler.postDelayed(groupingOut, 10000);
            } else {
                DialogSceneUtils.closeDialog();
            }
        } catch (Exception e) {
            DialogSceneUtils.closeDialog();
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * A failed network-state check stops the whole Bluetooth run and shows a tip; no lamp is
     * marked failed.
     */
    @Override
    public void getNetStateFail(LampInfo lampsInfo, boolean isCollect) {
        DialogSceneUtils.closeDialog();
        new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_tip_4));
    }

    /**
     * The gateway accepted the commands; the clock for the poll deadline starts here, and the
     * first check is sent 3 s later.
     */
    @Override
    public void netSetCmdSuccess() {
        operateStartTime = System.currentTimeMillis();
        String[] aId = new String[failCollectLamps.size()];
        for (int i = 0; i < aId.length; i++) {
            aId[i] = failCollectLamps.get(i).getLampsID();
        }
        mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), aId), 3000);
    }

    /**
     * 网关回调接口数据
     *
     * @param mBean data
     */
    @Override
    public void netGetCheckSuccess(List<SceneCollectResult> mBean) {
        // Each lamp the cloud reports with state "1" is removed through the iterator, which avoids
        // ConcurrentModificationException.
        for (Iterator<LampInfo> iterator = failCollectLamps.iterator(); iterator.hasNext(); ) {
            LampInfo lampInfo = iterator.next();
            for (SceneCollectResult rBean : mBean) {
                if (lampInfo.getLampsID().equals(rBean.getLampID())) {
                    if ("1".equals(rBean.getState())) {
                        iterator.remove();
                        //云端已收到设备的结果
                        indexCollectLamp++;
                    }
                    break;
                }
            }
        }
        // Polling stops when every lamp is confirmed, or after 30 s plus 1 s per queued lamp
        // measured from operateStartTime. For example, 5 lamps allow 35 s.
        if (failCollectLamps.isEmpty()) {
            netCollectEnd();
        } else {
            if (System.currentTimeMillis() - operateStartTime < 30000 + (toCollectLamps.size() * 1000L)) {
                // Progress shows confirmed+1 of total. For example, 5 queued and 2 still pending
                // shows (4/5).
                DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/" + toCollectLamps.size() + ")");
                String[] aId = new String[failCollectLamps.size()];
                for (int i = 0; i < aId.length; i++) {
                    aId[i] = failCollectLamps.get(i).getLampsID();
                }
                mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getCollectID(), aId), 3000);
            } else {
                netCollectEnd();
            }
        }
    }

    /**
     * End of the gateway run; lamps still in failCollectLamps are reported as failed, and the
     * lamp-update event is posted.
     */
    @Override
    public void netCollectEnd() {
        DialogSceneUtils.closeDialog();
        dealCollectFail(true);
    }

    /**
     * Offers a retry when lamps failed; otherwise it shows a success toast and closes after 2 s.
     */
    private void dealCollectFail(boolean isPost) {
        if (!failCollectLamps.isEmpty()) {
            new CommonSceneDialog(mContext, mActivity).show(getString(R.string.dialog_scene_tip1),
                    getString(R.string.dialog_scene_tip2), getString(R.string.cancel), new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View v) {
                            // A retry sends only the failed lamps, starting again from the first
                            // of them, with the same add or remove direction.
                            toCollectLamps.clear();
                            indexCollectLamp = 0;
                            toCollectLamps.addAll(failCollectLamps);
                            failCollectLamps.clear();
                            setParam();
                        }

                        @Override
                        public void negativeClick(View v) {
                            // The short delay lets the dialog dismiss before the activity closes.
                            mHandler.postDelayed(() -> finish(), 350);

                        }
                    });
        } else {
            showToast(getString(R.string.toast_collect_2));
            mHandler.postDelayed(this::finish, 2000);
        }
        // The event is posted whether or not lamps failed.
        if (isPost) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_COLLECT_LAMP));
        }
    }

    /**
     * Handles Bluetooth replies from lamps delivered on the main thread. Byte 2 is read unsigned
     * as the device ID, and byte 3 equal to 1 marks a matching reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent mEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + mEvent.getEventType());
        if (mEvent.getEventType().equals(BaseEvent.EventType.MSG_APPLY_EFFECT_SAVE)) {
            byte[] msg = (byte[]) mEvent.getObject();
            LogUtils.v(TAG, "接收到分组回复系统模式信息：" + DataHandlerUtils.bytesToHexStr(msg));
            // At least four bytes are required, so that msg[2] and msg[3] exist.
            if (isClickedResponse && msg.length > 3) {
                int mId = Byte.toUnsignedInt(msg[2]);
                int msgType = msg[3];
                if (mId == deviceId && msgType == 1) {
                    getCollectReply();
                }
            }
        }
    }

    /**
     * Handles the reply for the lamp being processed: it records the confirmed state, cancels its
     * timeout, then moves to the next lamp or to the server save.
     */
    private void getCollectReply() {
        // Every listed lamp whose sign code equals deviceId is updated; newCollectCheck later sets
        // gateway state 2 in netSendParams.
        for (LampInfo lamp : dataLamps) {
            int mId = Integer.parseInt(lamp.getLampsSignCode());
            if (mId == deviceId) {
                lamp.setNewCollectCheck(lamp.isCollectSelect());
            }
        }
        isClickedResponse = false;
        // Removing the pending timeout stops getReplyOut from also counting this lamp as failed.
        mHandler.removeCallbacks(groupingOut);
        indexCollectLamp++;
        if (indexCollectLamp < toCollectLamps.size()) {
            DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
            LampInfo mLamp = toCollectLamps.get(indexCollectLamp);
            // The next command waits 300 ms after the reply is handled.
            mHandler.postDelayed(() -> getNetStateSucceed(mLamp, mLamp.isCollectSelect()), 300);
        } else {
            updateCollect();
        }

    }

    /**
     * Timeout for the current Bluetooth lamp: it records the lamp as failed and moves on without
     * waiting. An exception, such as an index past the queue, jumps to the server save.
     */
    private void getReplyOut() {
        try {
            LogUtils.v(TAG, "保存失败设备：" + toCollectLamps.get(indexCollectLamp).getLampsName());
            isClickedResponse = false;
            // Failed lamps are later corrected in updateCollect and offered for retry in
            // dealCollectFail.
            failCollectLamps.add(toCollectLamps.get(indexCollectLamp));
            indexCollectLamp++;
            if (indexCollectLamp < toCollectLamps.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                LampInfo mLamp = toCollectLamps.get(indexCollectLamp);
                getNetStateSucceed(mLamp, mLamp.isCollectSelect());
            } else {
                updateCollect();
            }
        } catch (Exception e) {
            // Errors do not leave the loading dialog open, because updateCollect closes it.
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            updateCollect();
        }
    }

    /**
     * Kept as a single instance so getCollectReply can cancel exactly this pending timeout with
     * removeCallbacks.
     */
    private final Runnable groupingOut = this::getReplyOut;

    /**
     * Back goes through the same save prompt as the title back button.
     */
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


    /**
     * Removing every pending handler task stops timeouts, polls and delayed finish calls from
     * running after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
