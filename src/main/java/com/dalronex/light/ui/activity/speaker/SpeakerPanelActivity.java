/*
 * Runs the control panel for one voice speaker light, the one held in Global.recognizerInfo. From
 * here the user sets volume, weather announcement, wireless charging, four light modes with
 * brightness and colour temperature, and key-to-scene bindings. Each command goes over Bluetooth
 * when SmartHomeApp reports a connection. Otherwise it goes through the presenter's gateway calls
 * when CommonShow.runGateway() allows it, and failing both a gateway tip is shown. A Bluetooth
 * send sets isClickedResponse, shows loading and posts a 10-second timeout; the BaseEvent reply
 * handler later clears all three and updates the UI. Gateway results come back through the
 * ISpeakerSetContract.View callbacks, which share the pending fields state, key, selectScene and
 * clickMode with the Bluetooth path.
 */
package com.dalronex.light.ui.activity.speaker;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.SpeakerScenesAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.speaker.ApiBindMode;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.bean.speaker.ApiBindState;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.entity.speaker.SpeakerMethodBean;
import com.dalronex.light.entity.speaker.SpeakerModeBean;
import com.dalronex.light.entity.speaker.SpeakerParamBean;
import com.dalronex.light.entity.speaker.SpeakerSceneBean;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.mvp.presenter.identify.SpeakerSetPresenter;
import com.dalronex.light.mvp.pvicontract.identify.ISpeakerSetContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.ArcSeekBar;
import com.dalronex.light.ui.views.dialog.SceneSelectDialog;
import com.dalronex.light.ui.views.dialog.SpeakerSceneDialog;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ToastPack;
import com.warkiz.widget.IndicatorDisplayType;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class SpeakerPanelActivity extends BaseTitleMvpActivity<SpeakerSetPresenter> implements ISpeakerSetContract.View {
    @BindView(R.id.stay1)
    IndicatorStayLayout stay1;
    @BindView(R.id.seek_light)
    IndicatorSeekBar seekLight;
    @BindView(R.id.v_switch1)
    SwitchCompat switchView;
    @BindView(R.id.v_switch2)
    SwitchCompat switchView2;
    @BindView(R.id.arcSeekBar1)
    ArcSeekBar arcSeekBar;
    @BindView(R.id.tv_mode1)
    TextView tvMode1;
    @BindView(R.id.tv_mode2)
    TextView tvMode2;
    @BindView(R.id.tv_mode3)
    TextView tvMode3;
    @BindView(R.id.tv_mode4)
    TextView tvMode4;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    /**
     * Mode last tapped. The arc seek bar listeners and switchModeSuccess read it, so a drag before
     * any mode tap sends nothing.
     */
    private SpeakerModeBean clickMode;
    /**
     * Mirrors the wireless charging switch; updateSwitch2 is the only method that writes it.
     */
    private boolean charging;
    /**
     * The four fixed modes, filled in initData; updateModeUi walks this list to decide which mode
     * tile looks active.
     */
    private final ArrayList<SpeakerModeBean> listMode = new ArrayList<>();
    private SpeakerModeBean modeBean1;
    private SpeakerModeBean modeBean2;
    private SpeakerModeBean modeBean3;
    private SpeakerModeBean modeBean4;
    private SpeakerScenesAdapter scenesAdapter;
    /**
     * Backing list of the scene grid: one entry per bound key, plus the add tile while it is
     * shown, sorted by sort after each change.
     */
    private final ArrayList<SpeakerSceneBean> listScenes = new ArrayList<>();
    /**
     * Add tile with sort 6 and isAdd true. It is dropped once the list reaches six entries and put
     * back when a binding is cleared.
     */
    private SpeakerSceneBean sceneAddBean;
    private SpeakerSceneDialog selectDialog;
    /**
     * Key number being bound. It is set before setSpeakerScene and read again when the reply or
     * success callback arrives, so it must not change in between.
     */
    private int key;
    /**
     * Target on/off value for whichever of the weather or charging switches was tapped last; the
     * matching reply or success callback applies it.
     */
    private boolean state;
    private Handler mHandler;
    /**
     * True while a Bluetooth command awaits its reply. Reply handlers ignore events while it is
     * false, and the timeout runnables reset it.
     */
    private boolean isClickedResponse;

    @Override
    public void beforeInit() {
        super.beforeInit();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_speaker_panel;
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // Main-looper handler, so the timeouts and the delayed panel fetch run on the UI
            // thread and can be cancelled by the reply handlers and onDestroy.
            mHandler = new Handler(getMainLooper());
            llTitleBar.setBackgroundColor(getColor(R.color.main_scenes_bg));
            titleBack.setVisibility(View.VISIBLE);
            titleName.setText(Global.recognizerInfo.getName());
            titleName.setTextColor(getColor(R.color.white));
            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setImageResource(R.mipmap.more_info);
            initData();
            // Weather shows on only when the speaker has it enabled and the group state is
            // nonzero; e.g. isWeather 1 with group state 0 shows off.
            boolean s = Global.recognizerInfo.getIsWeather() == 1 && Global.currentGroup.getGroupState() != 0;
            updateSwitch(s);
            // charging is still false here, so the switch starts off until a speaker info reply or
            // getSpeakInfoSuccess sets it.
            updateSwitch2(charging);
            setListeners();
            getSpeakerInfo();
            // Panel info is requested through the presenter two seconds later, after the info
            // request above has gone out.
            mHandler.postDelayed(() -> mPresenter.getPanelInfo(Global.recognizerInfo.getRecID()), 2000L);
        } catch (Exception e) {
            // Any exception during setup is logged and the screen closes. Examples are a null
            // Global.recognizerInfo, or a colour temperature range that is non-numeric or lacks a
            // slash.
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            finish();
        }
    }

    private void initData() {
        seekLight.setIndicatorTextFormat(IndicatorDisplayType.TOP_TV2.getCmd());
        stay1.setVisibility(View.VISIBLE);
        seekLight.getIndicator().setIndicatorTextColor(getColor(R.color.main_scene_confirm));
        modeBean1 = new SpeakerModeBean(0, 100, 0);
        modeBean2 = new SpeakerModeBean(1, 40, 27);
        modeBean3 = new SpeakerModeBean(2, 100, 60);
        modeBean4 = new SpeakerModeBean(3, 100, 100);
        listMode.add(modeBean1);
        listMode.add(modeBean2);
        listMode.add(modeBean3);
        listMode.add(modeBean4);
        // Sort 6 places this tile after keys 1 to 5 once sorted, and isAdd routes taps on it to
        // setScene instead of the rebind dialog.
        sceneAddBean = new SpeakerSceneBean(6, getString(R.string.scene_10), "", null, true);
        listScenes.add(sceneAddBean);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        rvColor.setLayoutManager(layoutManager);
        scenesAdapter = new SpeakerScenesAdapter(R.layout.item_speaker_scene, listScenes);
        rvColor.setAdapter(scenesAdapter);
        // The lamp type row matching the speaker's device type supplies the colour temperature
        // range for the arc seek bar; without a row the bar keeps its default range.
        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", Global.recognizerInfo.getProType()).findFirst(LampTypeInfo.class);
        if (lampTypeInfo != null && !TextUtils.isEmpty(lampTypeInfo.getLampType_ColorTemp())) {
            // The range is stored as "a/b" in either order. Min and max sort it, so "6500/2700"
            // gives 2700 to 6500.
            String[] split = lampTypeInfo.getLampType_ColorTemp().split("/");
            int colorTemp0 = Integer.parseInt(split[0]);
            int colorTemp1 = Integer.parseInt(split[1]);
            arcSeekBar.setTempRange(Math.min(colorTemp0, colorTemp1), Math.max(colorTemp0, colorTemp1));
        }
    }

    private void setListeners() {
        // A brightness drag writes into the tapped mode and resends its full brightness and
        // temperature.
        arcSeekBar.setOnChangeListener(progress -> {
            LogUtils.v(TAG, "亮度》》》》" + progress);
            if (clickMode != null) {
                clickMode.setLuminance(progress);
                setSpeakerMode(clickMode);
            }
        });
        arcSeekBar.setOnChangeListener2(progress -> {
            LogUtils.v(TAG, "色温》》》》" + progress);
            if (clickMode != null) {
                clickMode.setColorTemp(progress);
                setSpeakerMode(clickMode);
            }
        });
        ivMenu.setOnClickListener(v -> startActivity(new Intent(mContext, SpeakerInfoActivity.class)));
        // Volume is sent only when the finger lifts, so one drag produces one command.
        seekLight.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                //设置音量
                setSpeakerVoice(seekBar.getProgress());
            }
        });
        // The switch is not toggled locally. The opposite of the stored isWeather is sent, and the
        // UI flips only when the reply or success callback applies state.
        switchView.setOnClickListener(v -> {
            // When the group state is 0, weather cannot be changed and a tip is shown instead.
            if (Global.currentGroup.getGroupState() != 0) {
                if (Global.recognizerInfo.getIsWeather() == 0) {
                    //打开天气
                    setSpeakerWeather(1);
                } else {
                    //关闭天气
                    setSpeakerWeather(0);
                }
                // Records the target; the stored isWeather is unchanged until the reply, so
                // isWeather 0 gives state true.
                state = Global.recognizerInfo.getIsWeather() == 0;
            } else
                ToastUtils.show(getString(R.string.toast_speaker_tip2));
        });
        switchView2.setOnClickListener(v -> {
            if (!charging) {
                //打开无线充电
                setSpeakerCharging(1);
            } else {
                //关闭无线充电
                setSpeakerCharging(0);
            }
            // Records the target charging value, applied later by the charging reply or
            // switchChargingSuccess.
            state = !charging;
        });
        // Tapping the add tile starts a new binding. Tapping a bound key opens a dialog that
        // rebinds it or, with no selection, unbinds it.
        scenesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_scene_bg) {
                SpeakerSceneBean speakerSceneBean = listScenes.get(position);
                if (speakerSceneBean.isAdd()) {
                    setScene();
                    return;
                }
                key = speakerSceneBean.getSort();
                // Clearing the add dialog makes updateSpeakerScene take the rebind branch instead
                // of appending a new tile.
                sceneSelectDialog = null;
                selectDialog = new SpeakerSceneDialog(mContext, mActivity);
                selectDialog.show(speakerSceneBean.getBindScene(), sceneInfo -> {
                    LogUtils.v(TAG, "SpeakerSceneDialog选择的场景=" + sceneInfo);
                    if (sceneInfo != null) {
                        speakerSceneBean.getBindScene().getSceneID();
                        // The chosen scene is matched by ID against Global.listAllScenes; with no
                        // match, nothing is sent.
                        for (UserScenes userScenes : Global.listAllScenes) {
                            if (userScenes.getSceneID().equals(sceneInfo.getSceneID())) {
                                selectScene = userScenes;
                                setSpeakerScene();
                                break;
                            }
                        }
                    } else {
                        // A null selection unbinds the key: selectScene is cleared and
                        // setSpeakerScene sends the empty binding.
                        selectScene = null;
                        setSpeakerScene();
                    }
                });
            }
        });
    }


    /**
     * Besides the background, this writes the weather flag into the matching entry of
     * Global.currentGroupIdentify and stops at the first match.
     */
    private void updateSwitch(boolean state) {
        if (state)
            switchView.setBackgroundResource(R.mipmap.switch_on_weather);
        else switchView.setBackgroundResource(R.mipmap.switch_push_off);
        for (RecognizerInfo recognizerInfo : Global.currentGroupIdentify) {
            if (recognizerInfo.getRecID().equals(Global.recognizerInfo.getRecID())) {
                recognizerInfo.setIsWeather(state ? 1 : 0);
                return;
            }
        }
    }

    /**
     * Sets background, checked state and the charging field together, so later taps send the
     * opposite of what is shown.
     */
    private void updateSwitch2(boolean s) {
        if (s) {
            switchView2.setBackgroundResource(R.mipmap.switch_on_charging);
        } else switchView2.setBackgroundResource(R.mipmap.switch_push_off);
        switchView2.setChecked(s);
        charging = s;
    }

    /**
     * Timeout for the speaker info query only; getReplyData cancels it, and if it fires it shows
     * its own toast.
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
     * Timeout shared by every set command; the reply handlers cancel it with removeCallbacks.
     */
    private final Runnable runPanelOut = () -> {
        hideLoading();
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };


    private void getSpeakerInfo() {
        try {
            // Bluetooth is preferred whenever connected. The speaker's sign code is parsed as a
            // decimal int for the command bytes.
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                byte[] sendData = IdentifyCmdManager.
                        dataSpeakerInfo(Integer.parseInt(Global.recognizerInfo.getSignCode()));
                SmartHomeApp.bleManagerUtil.write(sendData);
                mHandler.postDelayed(getSpeakerOut, 10000L);
            } else if (CommonShow.runGateway())
                mPresenter.netGetSpeakInfo(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID());
            else
                CommonShow.showGatewayTip(mActivity);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * Sends the volume value; getReplyVolumeData acknowledges it by cancelling runPanelOut.
     */
    private void setSpeakerVoice(int value) {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                byte[] sendData = IdentifyCmdManager.
                        dataSpeakerVoice(Integer.parseInt(Global.recognizerInfo.getSignCode()), value);
                SmartHomeApp.bleManagerUtil.write(sendData);
                mHandler.postDelayed(runPanelOut, 10000L);
            } else if (CommonShow.runGateway())
                mPresenter.netSetKeyVoice(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), value);
            else
                CommonShow.showGatewayTip(mActivity);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * value 1 turns wireless charging on and 0 off. The result is applied through the charging
     * event or switchChargingSuccess.
     */
    private void setSpeakerCharging(int value) {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                byte[] sendData = IdentifyCmdManager.
                        dataSpeakerCharging(Integer.parseInt(Global.recognizerInfo.getSignCode()), value);
                SmartHomeApp.bleManagerUtil.write(sendData);
                mHandler.postDelayed(runPanelOut, 10000L);
            } else if (CommonShow.runGateway())
                mPresenter.netSetKeyCharging(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), value);
            else
                CommonShow.showGatewayTip(mActivity);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * value 1 enables weather and 0 disables it. The reply is handled through the weather event or
     * switchWeatherSuccess.
     */
    private void setSpeakerWeather(int value) {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                byte[] sendData = IdentifyCmdManager.
                        dataSpeakerWeather(Integer.parseInt(Global.recognizerInfo.getSignCode()), value);
                SmartHomeApp.bleManagerUtil.write(sendData);
                mHandler.postDelayed(runPanelOut, 10000L);
            } else if (CommonShow.runGateway())
                mPresenter.netSetKeyWeather(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), value);
            else
                CommonShow.showGatewayTip(mActivity);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * Scene chosen in either dialog, or null to unbind. The reply handlers read it after the send.
     */
    private UserScenes selectScene;

    private void setSpeakerScene() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickedResponse = true;
            if (selectScene != null) {
                // The scene sign code is parsed as hex, and the duration is split by 60 into
                // quotient and remainder; e.g. 135 gives 2 and 15.
                byte[] sendData = IdentifyCmdManager.
                        dataSetScene(Integer.parseInt(Global.recognizerInfo.getSignCode()), key,
                                Integer.parseInt(selectScene.getSceneSignCode(), 16),
                                selectScene.getSceneLightDuration() / 60, selectScene.getSceneLightDuration() % 60);
                SmartHomeApp.bleManagerUtil.write(sendData);
            } else {
                // 0xff in the scene field with zero duration sends the binding for an unbound key.
                byte[] sendData = IdentifyCmdManager.
                        dataSetScene(Integer.parseInt(Global.recognizerInfo.getSignCode()), key, 0xff, 0, 0);
                SmartHomeApp.bleManagerUtil.write(sendData);
            }
            mHandler.postDelayed(runPanelOut, 10000L);
        } else if (CommonShow.runGateway()) {
            LogUtils.v(TAG, "网关发送设置语音灯场景数据");
            ApiBindScene bindScene;
            // Over the gateway, an unbind is sent as empty scene ID and sign code for the key.
            if (selectScene != null)
                bindScene = new ApiBindScene(key, selectScene.getSceneID(), selectScene.getSceneSignCode());
            else
                bindScene = new ApiBindScene(key, "", "");

            mPresenter.netUpdateKeyScene(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), bindScene);
        } else
            CommonShow.showGatewayTip(mActivity);
    }

    /**
     * Sends the brightness and colour temperature of one mode without switching it. The arc seek
     * bar listeners call this on every change.
     */
    private void setSpeakerMode(SpeakerModeBean methodBean) {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                byte[] sendData = IdentifyCmdManager.
                        dataSpeakerModeSet(Integer.parseInt(Global.recognizerInfo.getSignCode()),
                                methodBean.getModeState(), methodBean.getLuminance(), methodBean.getColorTemp());
                SmartHomeApp.bleManagerUtil.write(sendData);
                mHandler.postDelayed(runPanelOut, 10000L);
            } else if (CommonShow.runGateway()) {
                ApiBindMode bindMode = new ApiBindMode(methodBean.getModeState(), methodBean.getLuminance(), methodBean.getColorTemp());
                mPresenter.netUpdateKeyMode(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), bindMode);
            } else
                CommonShow.showGatewayTip(mActivity);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * Sends 0 if the mode is currently on and 1 if off, i.e. a toggle. clickMode is set first so
     * the reply and switchModeSuccess know which mode was tapped.
     */
    private void switchSpeakerMode(SpeakerModeBean methodBean) {
        try {
            clickMode = methodBean;
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                byte[] sendData = IdentifyCmdManager.
                        dataSpeakerMode(Integer.parseInt(Global.recognizerInfo.getSignCode()),
                                methodBean.getModeState(), methodBean.isOn() ? 0 : 1);
                SmartHomeApp.bleManagerUtil.write(sendData);
                mHandler.postDelayed(runPanelOut, 10000L);
            } else if (CommonShow.runGateway()) {
                ApiBindState bindState = new ApiBindState(methodBean.getModeState(), methodBean.isOn() ? 0 : 1);
                mPresenter.netSetKeyMode(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), bindState);
            } else
                CommonShow.showGatewayTip(mActivity);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * The four tiles map one-to-one to modes 0 to 3.
     */
    @OnClick({R.id.tv_mode1, R.id.tv_mode2, R.id.tv_mode3, R.id.tv_mode4})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_mode1) {
            switchSpeakerMode(modeBean1);
        } else if (id == R.id.tv_mode2) {
            switchSpeakerMode(modeBean2);
        } else if (id == R.id.tv_mode3) {
            switchSpeakerMode(modeBean3);
        } else if (id == R.id.tv_mode4) {
            switchSpeakerMode(modeBean4);
        }
    }

    private SceneSelectDialog sceneSelectDialog;

    private void setScene() {
        // Adding a binding needs the manage-device group permission; otherwise a no-authority tip
        // is shown.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            sceneSelectDialog = new SceneSelectDialog(mContext, mActivity);
            sceneSelectDialog.show(null, sceneInfo -> {
                LogUtils.v(TAG, "SceneSelectDialog选择的场景=" + sceneInfo);
                // Unlike the rebind dialog, a null selection here does nothing.
                if (sceneInfo != null) {
                    for (UserScenes userScenes : Global.listAllScenes) {
                        if (userScenes.getSceneID().equals(sceneInfo.getSceneID())) {
                            selectScene = userScenes;
                            sendSetParam();
                            break;
                        }
                    }
                }
            });
        } else CommonShow.showNoAuthorityTip(mContext);
    }

    /**
     * Key numbers that can be bound.
     */
    private final int[] listSorts = {1, 2, 3, 4, 5, 6};

    // Binds the scene to the first key sort not yet used, or to the last one
    private void sendSetParam() {
        // E.g. with sorts {1, 2, 6} in the list, key 3 is chosen. The add tile's sort 6 counts as
        // used while it is shown.
        try {
            for (int sort : listSorts) {
                boolean isHas = false;
                for (SpeakerSceneBean sceneBean : listScenes) {
                    if (sceneBean.getSort() == sort) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    key = sort;
                    setSpeakerScene();
                    return;
                }
            }
            // Reached only when 1 to 6 are all present; then the scene goes to key 6.
            key = listSorts.length;
            setSpeakerScene();
        } catch (Exception e) {
            LogUtils.e(TAG, "sendSetParam异常：" + e.getMessage());
        }
    }

    /**
     * Receives Bluetooth replies only between onStart and onStop; a reply arriving while stopped
     * is dropped and only the timeout fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
        if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_INFO)) {
            byte[] replyData = (byte[]) messageEvent.getObject();
            getReplyData(replyData);
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_VOLUME)) {
            byte[] replyData = (byte[]) messageEvent.getObject();
            getReplyVolumeData(replyData);
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_WEATHER)) {
            byte[] replyData = (byte[]) messageEvent.getObject();
            // Weather replies are acted on only while a command is pending. The new value is then
            // shown and also saved through the presenter.
            if (isClickedResponse) {
                getReplyVolumeData(replyData);
                updateSwitch(state);
                mPresenter.setKeyWeather(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), state ? 1 : 0);
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_CHARGING)) {
            byte[] replyData = (byte[]) messageEvent.getObject();
            // The last byte decides the outcome: 1 applies the target charging state, 2 clears
            // loading and shows a power toast without flipping the switch, and any other value is
            // left to the timeout.
            if (replyData[replyData.length - 1] == 1) {
                getReplyVolumeData(replyData);
                updateSwitch2(state);
            } else if (replyData[replyData.length - 1] == 2) {
                getReplyVolumeData(replyData);
                ToastPack.showCustomToast(mActivity, getString(R.string.toast_speaker_power));
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_SWITCH)) {
            byte[] replyData = (byte[]) messageEvent.getObject();
            getReplySwitch(replyData);
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.DELETE_GROUP_LAMP)) {
            // The speaker was removed from the group, so its panel closes.
            finish();
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_SCENE)) {
            byte[] replyData = (byte[]) messageEvent.getObject();
            getReplySceneData(replyData);
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_SET)) {
            byte[] replyData = (byte[]) messageEvent.getObject();
            getReplyModeData(replyData);
        }
    }

    private void getReplyModeData(final byte[] replyData) {
        // Byte 2, read unsigned, must equal the sign code, so replies from other speakers are
        // ignored; e.g. byte 0xC8 reads 200 and matches sign code "200".
        if (isClickedResponse && Byte.toUnsignedInt(replyData[2]) == Integer.parseInt(Global.recognizerInfo.getSignCode())) {
            hideLoading();
            mHandler.removeCallbacks(runPanelOut);
            isClickedResponse = false;
        }
    }

    private void getReplySceneData(final byte[] replyData) {
        if (isClickedResponse && Byte.toUnsignedInt(replyData[2]) == Integer.parseInt(Global.recognizerInfo.getSignCode())) {
            mHandler.removeCallbacks(runPanelOut);
            isClickedResponse = false;
            updateSpeakerScene();
            ApiBindScene bindScene;
            if (selectScene != null)
                bindScene = new ApiBindScene(key, selectScene.getSceneID(), selectScene.getSceneSignCode());
            else
                bindScene = new ApiBindScene(key, "", "");
            // After a Bluetooth success, the same key and scene are passed to the presenter so the
            // stored binding matches the speaker.
            mPresenter.updateKeyInfo(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), bindScene);
        }
    }

    private void updateSpeakerScene() {
        // Which dialog is still non-null decides the change: the add dialog appends a tile, and
        // the rebind dialog updates or removes one.
        if (sceneSelectDialog != null) {
            sceneSelectDialog.dismiss();
            sceneSelectDialog = null;
            String keyName = getString(R.string.scene_key) + key;
            // The tile title is the scene_key string followed by the key number.
            SpeakerSceneBean sceneBean = new SpeakerSceneBean(key, keyName, SceneUtil.getSceneName(selectScene.getSceneID()), selectScene, false);
            listScenes.add(sceneBean);
            // Five bound keys plus the add tile make six entries, so the add tile is removed.
            if (listScenes.size() == 6) {
                listScenes.remove(sceneAddBean);
            }
        }
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
            for (SpeakerSceneBean sceneBean : listScenes) {
                if (sceneBean.getSort() == key) {
                    if (selectScene != null) {
                        sceneBean.setBindScene(selectScene);
                        sceneBean.setSceneName(SceneUtil.getSceneName(selectScene.getSceneID()));
                    } else {
                        // The loop breaks right after removal, so the for-each never advances over
                        // the changed list and no ConcurrentModificationException is thrown.
                        listScenes.remove(sceneBean);
                        if (!listScenes.contains(sceneAddBean)) {
                            listScenes.add(sceneAddBean);
                        }
                    }
                    break;
                }
            }
        }
        // Sorting by sort keeps keys in order with the add tile, sort 6, after them.
        listScenes.sort(Comparator.comparingInt(SpeakerSceneBean::getSort));
        scenesAdapter.notifyDataSetChanged();
    }


    /**
     * No sign-code check here. Bytes 3, 4 and 5 carry mode state, brightness and colour
     * temperature.
     */
    private void getReplySwitch(byte[] replyData) {
        if (isClickedResponse) {
            hideLoading();
            mHandler.removeCallbacks(runPanelOut);
            isClickedResponse = false;
            updateModeUi(replyData[3], replyData[4], replyData[5]);
        }
    }

    /**
     * The matched mode is toggled and every other mode set off, so at most one tile shows active.
     * The arc seek bar is visible only while a mode is on.
     */
    private void updateModeUi(int key, int light, int temp) {
        for (SpeakerModeBean modeBean : listMode) {
            if (modeBean.getModeState() == key) {
                modeBean.setOn(!modeBean.isOn());
                modeBean.setLuminance(light);
                modeBean.setColorTemp(temp);
                if (modeBean.isOn()) {
                    arcSeekBar.setVisibility(View.VISIBLE);
                    arcSeekBar.setProgress(modeBean.getLuminance());
                    // The second arc is inverted; e.g. colour temperature 27 shows as 73.
                    arcSeekBar.setProgress2(100 - modeBean.getColorTemp());
                } else {
                    arcSeekBar.setVisibility(View.INVISIBLE);
                }
            } else {
                modeBean.setOn(false);
            }
        }
        for (SpeakerModeBean modeBean : listMode) {
            // Mode states other than 0, 1 and 2 fall through to tvMode4.
            TextView textView = modeBean.getModeState() == 0 ? tvMode1 :
                    modeBean.getModeState() == 1 ? tvMode2 : modeBean.getModeState() == 2 ? tvMode3 : tvMode4;
            if (modeBean.isOn()) {
                textView.setBackgroundResource(R.mipmap.speaker_mode_bg1);
            } else
                textView.setBackgroundResource(R.mipmap.speaker_mode_bg2);
        }
    }

    /**
     * Used as a plain acknowledgement for volume, weather and charging replies: it only clears
     * loading, the flag and the shared timeout.
     */
    private void getReplyVolumeData(final byte[] replyData) {
        if (isClickedResponse && Byte.toUnsignedInt(replyData[2]) == Integer.parseInt(Global.recognizerInfo.getSignCode())) {
            hideLoading();
            mHandler.removeCallbacks(runPanelOut);
            isClickedResponse = false;
        }
    }

    private void getReplyData(final byte[] replyData) {
        if (isClickedResponse && Byte.toUnsignedInt(replyData[2]) == Integer.parseInt(Global.recognizerInfo.getSignCode())) {
            mHandler.removeCallbacks(getSpeakerOut);
            hideLoading();
            isClickedResponse = false;
            // Byte 3 is the volume, and byte 4 equal to 1 means wireless charging is on.
            seekLight.setProgress(replyData[3]);
            updateSwitch2(replyData[4] == 1);
        }
    }

    @Override
    public void getRecognizerSucceed(List<ApiBindScene> listBindScenes) {
        LogUtils.v(TAG, "获取语音灯场景绑定信息成功");
        if (listBindScenes != null) {
            for (ApiBindScene scene : listBindScenes) {
                String keyName = getString(R.string.scene_key) + scene.getType();
                UserScenes scenes = SceneUtil.getFunctionScene(scene.getSceneID());
                if (scenes != null) {
                    SpeakerSceneBean sceneBean = new SpeakerSceneBean(scene.getType(), keyName, SceneUtil.getSceneName(scene.getSceneID()), scenes, false);
                    listScenes.add(sceneBean);
                    if (listScenes.size() == 6) {
                        break;
                    }
                }
            }
            // Same six-entry rule as updateSpeakerScene, which hides the add tile once the list is
            // full.
            if (listScenes.size() == 6) {
                listScenes.remove(sceneAddBean);
            }
            listScenes.sort(Comparator.comparingInt(SpeakerSceneBean::getSort));
            scenesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSpeakInfoSuccess(SpeakerParamBean speakerParamBean) {
        if (speakerParamBean != null) {
            seekLight.setProgress(speakerParamBean.getVoice());
            updateSwitch2(speakerParamBean.getWireless() == 1);
        }
    }

    @Override
    public void setSpeakerSceneSuccess() {
        // Gateway path: the same list update as a Bluetooth scene reply, with no second save.
        updateSpeakerScene();
    }

    @Override
    public void setSpeakerModeSuccess() {
        LogUtils.v(TAG, "网关版拖拽语音灯参数成功！");
    }

    @Override
    public void switchModeSuccess(SpeakerMethodBean speakerMethodBean) {
        // The gateway result carries only brightness and temperature, so the mode comes from
        // clickMode set in switchSpeakerMode.
        updateModeUi(clickMode.getModeState(), speakerMethodBean.getLight(), speakerMethodBean.getTemp());
    }

    @Override
    public void switchWeatherSuccess() {
        // Applies the target set in the weather switch listener.
        updateSwitch(state);
    }

    @Override
    public void switchChargingSuccess() {
        // Applies the target set in the charging switch listener.
        updateSwitch2(state);
    }

    @Override
    public void setVoiceSuccess() {
        LogUtils.v(TAG, "网关版设置音量成功！");
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
    }

    @Override
    protected void onDestroy() {
        LogUtils.v(TAG, "onDestroy()");
        if (mHandler != null) {
            // Cancels pending timeouts and the delayed panel fetch so none of them runs after the
            // activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


}
