/*
 * Controls a voice desk lamp from one screen: four preset light modes (brightness, colour
 * temperature and a shared duration) and up to six numbered slots, each bound to a user scene.
 * Every command goes over BLE through SmartHomeApp.bleManagerUtil when connected, otherwise
 * through the presenter to a gateway. BLE replies come back as EventBus BaseEvents and are
 * accepted only while isClickedResponse is set; gateway results arrive through the
 * ISpeakerDtlContract.View callbacks. Timeout runnables on mHandler clear the pending state after
 * 10 s. clickMode, key, selectScene, smartDuration and which dialog field is non-null carry each
 * request's context from the send to the reply.
 */
package com.dalronex.light.ui.activity.speaker;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.SpeakerScenesAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseMvpActivity;
import com.dalronex.light.bean.identify.ApiUploadLog;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.bean.speaker.ApiDtlMode;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.entity.speaker.DtlMethodBean;
import com.dalronex.light.entity.speaker.SpeakerModeBean;
import com.dalronex.light.entity.speaker.SpeakerSceneBean;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.mvp.presenter.identify.SpeakerDtlPresenter;
import com.dalronex.light.mvp.pvicontract.identify.ISpeakerDtlContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.activity.lamp.LampParamActivity;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.dialog.DtlDurationDialog;
import com.dalronex.light.ui.views.dialog.SceneSelectDialog;
import com.dalronex.light.ui.views.dialog.SpeakerSceneDialog;
import com.dalronex.light.ui.views.dragview.DragViewLight;
import com.dalronex.light.ui.views.dragview.DragViewTemp;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Acts as its own RadioGroup listener and as the presenter's view, so gateway replies land in the
 * overridden callbacks below.
 */
public class Dtl02Activity extends BaseMvpActivity<SpeakerDtlPresenter> implements ISpeakerDtlContract.View, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.ball_progress)
    BallProgress ballProgress;
    @BindView(R.id.drag1)
    DragViewLight dragViewLight;
    @BindView(R.id.drag0)
    DragViewTemp dragViewTemp;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_menu2)
    ImageView ivMenu2;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_scene)
    LinearLayout llScene;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rl_light)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_temp)
    RelativeLayout rlTemp;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.tv_scene_time)
    TextView tvDuration;
    @BindView(R.id.tv_mode1)
    TextView tvMode1;
    @BindView(R.id.tv_mode2)
    TextView tvMode2;
    @BindView(R.id.tv_mode3)
    TextView tvMode3;
    @BindView(R.id.tv_mode4)
    TextView tvMode4;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Bound scene slots shown in the grid, kept sorted by slot number after every change; the add
     * menu stops at listSorts.length entries.
     */
    private final ArrayList<SpeakerSceneBean> listScenes = new ArrayList<>();
    /**
     * Created first in initView on the main looper, so timeouts and replies touch views on the UI
     * thread; onDestroy clears all its pending callbacks.
     */
    private Handler mHandler;
    private LampInfo lampInfo;
    private SpeakerScenesAdapter scenesAdapter;
    /**
     * Sizes of rlRoot (width1/height1) and rlTemp (width0/height0), captured once after layout and
     * reused whenever updateModeUi rebuilds the drag bars; they stay 0 until the first layout
     * pass.
     */
    private int width1;
    private int height1;
    private int width0;
    private int height0;
    /**
     * clickMode is the mode the next drag or duration change applies to; while it is null,
     * dragging only moves the UI and sends nothing.
     */
    private SpeakerModeBean clickMode, modeBean1, modeBean2, modeBean3, modeBean4;
    //与语音灯交互关键字，1：场景1
    private final int[] listSorts = {1, 2, 3, 4, 5, 6};
    /**
     * Slot number targeted by the next setSpeakerScene; it is set from a tapped item or chosen by
     * sendSetParam.
     */
    private int key;
    /**
     * Duration in minutes, shown as hours and minutes, so the default 360 reads as 6 h 0 min; it
     * is sent with every mode update.
     */
    private int smartDuration = 360;
    /**
     * Whichever of these two dialogs is non-null when a scene reply arrives tells
     * updateSpeakerScene to add (select dialog) or modify (modify dialog); both null means remove.
     */
    private SceneSelectDialog sceneSelectDialog;
    private SpeakerSceneDialog modifySceneDialog;
    /**
     * The scene to bind to slot key; null means unbind the slot.
     */
    private UserScenes selectScene;
    /**
     * True while a BLE command is waiting for its reply. Reply handlers ignore events while it is
     * false, and every reply handler or timeout resets it.
     */
    private boolean isClickedResponse;
    /**
     * Timeout for the initial state request in getSpeakerInfo; it has its own toast, separate from
     * runPanelOut.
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
     * Timeout shared by mode-switch, mode-set and scene-set commands; matching replies remove it
     * before it fires.
     */
    private final Runnable runPanelOut = () -> {
        hideLoading();
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        setStatusBarTransparency();
    }

    /**
     * The order matters: the handler must exist before anything posts to it, and lampInfo must be
     * read before initData and the requests use it. Any exception, such as a missing LampInfo
     * extra or fewer than four stored modes, ends the screen.
     */
    @Override
    protected void initView() {
        super.initView();
        try {
            mHandler = new Handler(getMainLooper());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                lampInfo = getIntent().getSerializableExtra("LampInfo", LampInfo.class);
            } else {
                lampInfo = (LampInfo) getIntent().getSerializableExtra("LampInfo");
            }
            tvTitle.setText(lampInfo.getLampsName());
            initData();
            initWheelTime();
            setListeners();
            getSpeakerInfo();
            // The panel info request is delayed 2 s, so the BLE state request from getSpeakerInfo
            // goes out first.
            mHandler.postDelayed(() -> mPresenter.getPanelInfo(lampInfo.getLampsID()), 2000);
        } catch (Exception e) {
            LogUtils.e(TAG, "initView 异常信息：" + e.getMessage());
            finish();
        }
    }

    /**
     * The duration picker stores its result and resends the current mode with the new duration; if
     * no mode is chosen yet, it only refreshes the label.
     */
    @OnClick({R.id.iv_back2, R.id.iv_back, R.id.tv_scene_time, R.id.tv_mode1, R.id.tv_mode2, R.id.tv_mode3, R.id.tv_mode4})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_scene_time) {
            new DtlDurationDialog(mContext, mActivity).show(smartDuration, t -> {
                LogUtils.v(TAG, "选择的时间：" + t);
                smartDuration = t;
                if (clickMode != null) {
                    setSpeakerMode(clickMode);
                } else {
                    initWheelTime();
                }
            });
        } else if (viewId == R.id.iv_back || viewId == R.id.iv_back2) {
            finish();
        } else if (viewId == R.id.tv_mode1) {
            switchSpeakerMode(modeBean1);
        } else if (viewId == R.id.tv_mode2) {
            switchSpeakerMode(modeBean2);
        } else if (viewId == R.id.tv_mode3) {
            switchSpeakerMode(modeBean3);
        } else if (viewId == R.id.tv_mode4) {
            switchSpeakerMode(modeBean4);
        }
    }

    /**
     * Delivered on the main thread, so handlers can update views and pending state without
     * locking. Each device payload is a raw byte array passed to the matching reply parser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
        if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_SWITCH)) {
            byte[] apiContent = (byte[]) baseEvent.getObject();
            getReplySwitch(apiContent);
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.DELETE_GROUP_LAMP)) {
            finish();
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_SCENE)) {
            byte[] apiContent = (byte[]) baseEvent.getObject();
            getReplySceneData(apiContent);
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_SET)) {
            byte[] apiContent = (byte[]) baseEvent.getObject();
            getReplyModeData(apiContent);
        }
    }

    /**
     * The first radio button shows the mode panel and the second shows the scene grid; the two are
     * never visible together.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == rg) {
            switch (checkedId) {
                case R.id.rb1:
                    llHome.setVisibility(View.VISIBLE);
                    llScene.setVisibility(View.GONE);
                    break;
                case R.id.rb2:
                    llHome.setVisibility(View.GONE);
                    llScene.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }

    /**
     * Registration lasts only from onStart to onStop. A BLE reply arriving while the screen is
     * stopped is lost, and the pending flag is then cleared only by the timeout.
     */
    @Override
    protected void onStart() {
        //注册eventbus事件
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

    /**
     * Removing every callback keeps timeout toasts and the delayed panel request from running
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Splits the minute count, for example 95 into 95/60 = 1 hour and 95%60 = 35 minutes, and
     * formats each part through TimeFormatUtil.
     */
    private void initWheelTime() {
        String hour = TimeFormatUtil.formatTimeUnit1(smartDuration / 60);
        String minute = TimeFormatUtil.formatTimeUnit1(smartDuration % 60);
        tvDuration.setText(hour + ":" + minute);
    }

    /**
     * With no stored modes, four defaults with states 0 to 3 are created and added to lampInfo's
     * own list, because updateModeUi iterates that list rather than these fields. Otherwise the
     * first four stored entries are taken by index.
     */
    private void initData() {
        if (lampInfo.getListVoiceMode().isEmpty()) {
            modeBean1 = new SpeakerModeBean(0, 100, 0);
            modeBean2 = new SpeakerModeBean(1, 40, 27);
            modeBean3 = new SpeakerModeBean(2, 100, 60);
            modeBean4 = new SpeakerModeBean(3, 100, 100);
            lampInfo.getListVoiceMode().add(modeBean1);
            lampInfo.getListVoiceMode().add(modeBean2);
            lampInfo.getListVoiceMode().add(modeBean3);
            lampInfo.getListVoiceMode().add(modeBean4);
        } else {
            modeBean1 = lampInfo.getListVoiceMode().get(0);
            modeBean2 = lampInfo.getListVoiceMode().get(1);
            modeBean3 = lampInfo.getListVoiceMode().get(2);
            modeBean4 = lampInfo.getListVoiceMode().get(3);
        }
        //最多6个场景
        GridLayoutManager layoutManager2 = new GridLayoutManager(mActivity, 2);
        rvColor.setLayoutManager(layoutManager2);
        scenesAdapter = new SpeakerScenesAdapter(R.layout.item_speaker_scene, listScenes);
        rvColor.setAdapter(scenesAdapter);

        // The lamp type's colour range is stored as two numbers joined by "/". min and max make
        // the order irrelevant: "6500/2700" sets the range 2700 to 6500. A malformed value throws
        // into initView's catch.
        LampTypeInfo lampTypeInfo = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
        if (lampTypeInfo != null) {
            if (!TextUtils.isEmpty(lampTypeInfo.getLampType_ColorTemp())) {
                String[] temperature = lampTypeInfo.getLampType_ColorTemp().split("/");
                int temperature1 = Integer.parseInt(temperature[0]);
                int temperature2 = Integer.parseInt(temperature[1]);
                dragViewTemp.setTempValue(Math.min(temperature1, temperature2), Math.max(temperature1, temperature2));
            }
        }
    }

    private void setListeners() {
        rg.setOnCheckedChangeListener(this);
        ivMenu.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, LampParamActivity.class);
            intent.putExtra("LampInfo", lampInfo);
            startActivity(intent);
        });

        ivMenu2.setOnClickListener(v -> {
            // When all six slots are bound, adding is refused with a toast that shows the slot
            // count.
            if (listScenes.size() == listSorts.length) {
                ToastUtils.show(String.format(getString(R.string.toast_dtl_bind_tip), listSorts.length));
            } else {
                setScene();
            }
        });

        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //当某个视图树中的可视状态发生变化或视图树中的某个视图是可视的时候，这个方法会被调用
            @Override
            public void onGlobalLayout() {
                //注意：避免重复调用，所以要移除监听
                rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //获取父容器高宽
                width1 = rlRoot.getWidth();
                // The drag bar needs the container's measured size, so it is built here. The
                // listener is removed first so it runs only once.
                height1 = rlRoot.getHeight();
                LogUtils.v(TAG, "父容器宽：" + width1 + ";父容器高：" + height1);
                //添加拖动条
                dragViewLight.addDragView(100, width1, height1, new DragViewLight.OnIconMoveListener() {
                    // onProgressChange only mirrors the value on the ball. onLabelMove also writes
                    // the brightness into clickMode and sends the whole mode, so nothing is sent
                    // while no mode is selected.
                    @Override
                    public void onProgressChange(int percent) {
                        ballProgress.setProgress(percent);
                    }

                    @Override
                    public void onLabelMove(int percent) {
                        ballProgress.setProgress(percent);
                        if (clickMode != null) {
                            clickMode.setLuminance(percent);
                            setSpeakerMode(clickMode);
                            LogUtils.v(TAG, "亮度：" + clickMode.getLuminance());
                        }
                    }
                });
            }
        });
        // Starts at 100 to match the initial brightness passed to the drag bar above.
        ballProgress.setProgress(100);
        ClipDrawable clipDrawable = (ClipDrawable) ContextCompat.getDrawable(mContext, R.drawable.clip_drawable_light);
        ballProgress.setClipDrawable(clipDrawable);

        // Tapping a slot records its number in key and nulls sceneSelectDialog, so the reply is
        // applied as a modification. The picked scene is looked up by ID in Global.listAllScenes,
        // and nothing is sent if no entry matches.
        scenesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            SpeakerSceneBean bean = listScenes.get(position);
            key = bean.getSort();
            sceneSelectDialog = null;
            if (id == R.id.rl_scene_bg) {
                //弹框修改语音台灯绑定的场景
                modifySceneDialog = new SpeakerSceneDialog(mContext, mActivity);
                modifySceneDialog.show(bean.getBindScene(), scene -> {
                    LogUtils.v(TAG, "SpeakerSceneDialog选择的场景=" + scene);
                    if (scene != null) {
                        bean.getBindScene().getSceneID();
                        for (UserScenes scenes : Global.listAllScenes) {
                            if (scenes.getSceneID().equals(scene.getSceneID())) {
                                selectScene = scenes;
                                setSpeakerScene();
                                break;
                            }
                        }
                    }
                });
            }
        });
        //长按删除绑定的情景
        scenesAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            // A long press on a slot records key and nulls the select dialog, then offers
            // deletion. Returning true only for the scene background marks that long press as
            // handled.
            int id = view.getId();
            if (id == R.id.rl_scene_bg) {
                SpeakerSceneBean bean = listScenes.get(position);
                key = bean.getSort();
                sceneSelectDialog = null;
                showDeleteBubble(view);
                return true;
            }
            return false;
        });
        rlTemp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //当某个视图树中的可视状态发生变化或视图树中的某个视图是可视的时候，这个方法会被调用
            @Override
            public void onGlobalLayout() {
                //注意：避免重复调用，所以要移除监听
                rlTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //获取父容器高宽
                width0 = rlTemp.getWidth();
                // The temperature bar starts at 0 and its onProgressChange does nothing, so only
                // onLabelMove stores the value in clickMode and sends it.
                height0 = rlTemp.getHeight();
                LogUtils.v(TAG, "父容器宽：" + width0 + ";父容器高：" + height0);
                //添加拖动条
                dragViewTemp.addDragView(0, width0, height0, new DragViewTemp.OnIconMoveListener() {
                    @Override
                    public void onProgressChange(int percent) {

                    }

                    @Override
                    public void onLabelMove(int percent) {
                        if (clickMode != null) {
                            clickMode.setColorTemp(percent);
                            setSpeakerMode(clickMode);
                            LogUtils.v(TAG, "色温：" + clickMode.getColorTemp());
                        }
                    }
                });
            }
        });
    }

    //弹出删除气泡
    private void showDeleteBubble(View anchorView) {
        // measure(0, 0) sizes the bubble before it is shown. The popup is placed at the anchor's
        // window x and 55 dp above its top, with clipping off so it may extend past the window
        // edge. Delete nulls selectScene, which makes setSpeakerScene send an unbind for slot key.
        int[] location = new int[2];
        View view = LayoutInflater.from(mContext).inflate(R.layout.bubble_scene_delete, null);
        BubbleLayout bubbleLayout = (BubbleLayout) view;
        final PopupWindow deletePopupWindow = BubblePopupHelper.create(mContext, bubbleLayout);
        bubbleLayout.measure(0, 0);
        anchorView.getLocationInWindow(location);
        deletePopupWindow.setClippingEnabled(false);
        deletePopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - ScreenUtil.dip2px(mContext, 55));
        TextView tvSelect = bubbleLayout.findViewById(R.id.tv_delete);
        tvSelect.setOnClickListener(v -> {
            selectScene = null;
            setSpeakerScene();
            deletePopupWindow.dismiss();
        });
    }

    /**
     * Sends the mode command with the fixed arguments 0xFF and 0x02. Over BLE it arms
     * isClickedResponse and getSpeakerOut, and getReplySwitch handles the reply; otherwise it goes
     * through the gateway, whose result comes back through switchModeSuccess. A non-numeric sign
     * code throws and hides the loader.
     */
    private void getSpeakerInfo() {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSpeakerMode(Integer.parseInt(lampInfo.getLampsSignCode()), 0xFF, 0x02));
                mHandler.postDelayed(getSpeakerOut, 10000);
            } else {
                if (CommonShow.runGateway()) {
                    mPresenter.netSetKeyMode(Global.currentGroup.getGroupId(), lampInfo.getLampsID(), 0xFF, 0x02);
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } catch (Exception e) {
            hideLoading();
            LogUtils.e(TAG, "getSpeakerInfo 异常信息：" + e.getMessage());
        }
    }

    //接收开关的设备响应
    private void getReplySwitch(byte[] response) {
        if (isClickedResponse) {
            hideLoading();
            mHandler.removeCallbacks(runPanelOut);
            mHandler.removeCallbacks(getSpeakerOut);
            isClickedResponse = false;
            if (response.length > 7) {
                List<Integer> listResponse = DataHandlerUtils.bytesToArrayList(response);
                smartDuration = listResponse.get(6) + (listResponse.get(7) << 8);
            }
            updateModeUi(response[3], response[4], response[5]);
        }
    }

    /**
     * Every mode except the reported one is switched off. The reported one is adopted and switched
     * on if no mode was clicked yet; otherwise its on state flips, so tapping an active tab turns
     * it off. Its values then rebuild both drag bars at the saved container sizes.
     */
    private void updateModeUi(int mode, int light, int temp) {
        for (SpeakerModeBean modeBean : lampInfo.getListVoiceMode()) {
            if (modeBean.getModeState() != mode) {
                modeBean.setOn(false);
                continue;
            }
            if (clickMode == null) {
                clickMode = modeBean;
                modeBean.setOn(true);
            } else {
                modeBean.setOn(!modeBean.isOn());
            }
            modeBean.setLuminance(light);
            modeBean.setColorTemp(temp);
            ballProgress.setProgress(modeBean.getLuminance());
            dragViewLight.removeAllViews();
            dragViewLight.addDragView(modeBean.getLuminance(), width1, height1, new DragViewLight.OnIconMoveListener() {
                @Override
                public void onProgressChange(int percent) {
                    ballProgress.setProgress(percent);
                }

                @Override
                public void onLabelMove(int percent) {
                    ballProgress.setProgress(percent);
                    if (clickMode != null) {
                        clickMode.setLuminance(percent);
                        setSpeakerMode(clickMode);
                        LogUtils.v(TAG, "亮度：" + clickMode.getLuminance());
                    }
                }
            });
            dragViewTemp.removeAllViews();
            dragViewTemp.addDragView(modeBean.getColorTemp(), width0, height0, new DragViewTemp.OnIconMoveListener() {
                @Override
                public void onProgressChange(int percent) {

                }

                @Override
                public void onLabelMove(int percent) {
                    if (clickMode != null) {
                        clickMode.setColorTemp(percent);
                        setSpeakerMode(clickMode);
                        LogUtils.v(TAG, "色温：" + clickMode.getColorTemp());
                    }
                }
            });
        }

        // States 0, 1 and 2 map to the first three tabs, and any other state falls through to
        // tvMode4; checked tabs get the highlighted background and white text.
        for (SpeakerModeBean modeBean : lampInfo.getListVoiceMode()) {
            TextView textView;
            if (modeBean.getModeState() == 0) {
                textView = tvMode1;
            } else if (modeBean.getModeState() == 1) {
                textView = tvMode2;
            } else if (modeBean.getModeState() == 2) {
                textView = tvMode3;
            } else {
                textView = tvMode4;
            }
            if (modeBean.isOn()) {
                textView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_check));
                textView.setTextColor(getColor(R.color.white));
            } else {
                textView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_uncheck));
                textView.setTextColor(getColor(R.color.common_text));
            }
        }
        // Posts the updated lampInfo as MODIFY_DEVICE_PARAM so other subscribers see the new mode
        // values, then refreshes the duration label from the possibly updated smartDuration.
        if (lampInfo.isFirstSync()) lampInfo.setFirstSync(false);
        //发送设备参数修改事件
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(lampInfo);
        baseEvent.setEventType(BaseEvent.EventType.MODIFY_DEVICE_PARAM);
        EventBus.getDefault().post(baseEvent);
        initWheelTime();
    }

    //网关版切换语音台灯模式成功
    @Override
    public void switchModeSuccess(DtlMethodBean dataBean) {
        smartDuration = dataBean.getTime();
        if (clickMode != null) {
            updateModeUi(clickMode.getModeState(), dataBean.getLight(), dataBean.getTemp());
        } else {
            updateModeUi(dataBean.getModel(), dataBean.getLight(), dataBean.getTemp());
        }
    }

    /**
     * clickMode is set before sending so the reply and later drags target this mode. The last
     * argument asks for the opposite state: 1 when the mode is off, 0 when it is on. For example,
     * tapping tvMode2 while it is off sends state 1 with 1.
     */
    private void switchSpeakerMode(SpeakerModeBean modeBean) {
        try {
            clickMode = modeBean;
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSpeakerMode(Integer.parseInt(lampInfo.getLampsSignCode()), modeBean.getModeState(), !modeBean.isOn() ? 1 : 0));
                mHandler.postDelayed(runPanelOut, 10000);
            } else {
                if (CommonShow.runGateway()) {
                    mPresenter.netSetKeyMode(Global.currentGroup.getGroupId(), lampInfo.getLampsID(), modeBean.getModeState(), !modeBean.isOn() ? 1 : 0);
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } catch (Exception e) {
            hideLoading();
            LogUtils.e(TAG, "switchSpeakerMode 异常信息：" + e.getMessage());
        }
    }

    /**
     * Sends the complete mode (state, brightness, temperature, smartDuration) on every drag
     * release or duration change. The BLE reply is handled by getReplyModeData, and gateway
     * success by setSpeakerModeSuccess.
     */
    private void setSpeakerMode(SpeakerModeBean modeBean) {
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                showLoading();
                isClickedResponse = true;
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataDtlModeSet(Integer.parseInt(lampInfo.getLampsSignCode()), modeBean.getModeState(), modeBean.getLuminance(), modeBean.getColorTemp(), smartDuration));
                mHandler.postDelayed(runPanelOut, 10000);
            } else {
                if (CommonShow.runGateway()) {
                    ApiDtlMode apiDtlMode = new ApiDtlMode(modeBean.getModeState(), modeBean.getLuminance(), modeBean.getColorTemp(), smartDuration);
                    mPresenter.netUpdateKeyMode(Global.currentGroup.getGroupId(), lampInfo.getLampsID(), apiDtlMode);
                } else {
                    CommonShow.showGatewayTip(mActivity);
                }
            }
        } catch (Exception e) {
            hideLoading();
            LogUtils.e(TAG, "setSpeakerMode 异常信息：" + e.getMessage());
        }
    }

    /**
     * A reply is accepted only if byte 2, read unsigned, equals the lamp's decimal sign code: code
     * "130" matches byte 0x82. Non-matching replies leave the timeout running. A log entry is
     * uploaded only when a mode is selected.
     */
    private void getReplyModeData(byte[] response) {
        if (isClickedResponse) {
            if (Byte.toUnsignedInt(response[2]) == Integer.parseInt(lampInfo.getLampsSignCode())) {
                hideLoading();
                mHandler.removeCallbacks(runPanelOut);
                isClickedResponse = false;
                initWheelTime();
                if (clickMode != null) {
                    ApiUploadLog uploadLog = new ApiUploadLog(Global.currentGroup.getGroupId(), 2, 1, lampInfo.getLampsName(), 15, "");
                    mPresenter.updateLog(uploadLog);
                }
            }
        }
    }

    //网关版设置语音台灯Keys模式成功
    @Override
    public void setSpeakerModeSuccess() {
        LogUtils.v(TAG, "网关版拖拽语音灯参数成功！");
        initWheelTime();
    }

    /**
     * Requires device management permission. The dialog opens with nothing preselected, and the
     * chosen scene is resolved by ID against Global.listAllScenes before sendSetParam picks a
     * slot. Keeping sceneSelectDialog set marks the reply as an addition.
     */
    private void setScene() {
        //判断权限是否允许
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            sceneSelectDialog = new SceneSelectDialog(mContext, mActivity);
            sceneSelectDialog.show(null, scene -> {
                LogUtils.v(TAG, "SceneSelectDialog选择的场景=" + scene);
                if (scene != null) {
                    for (UserScenes scenes : Global.listAllScenes) {
                        if (scenes.getSceneID().equals(scene.getSceneID())) {
                            selectScene = scenes;
                            sendSetParam();
                            break;
                        }
                    }
                }
            });
        } else {
            //没有权限
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    //取第一个未绑定的场景编号，全部已绑定时取最后一个
    private void sendSetParam() {
        try {
            for (int s : listSorts) {
                boolean isEmpty = true;
                for (SpeakerSceneBean bean : listScenes) {
                    if (bean.getSort() == s) {
                        isEmpty = false;
                        break;
                    }
                }
                if (isEmpty) {
                    key = s;
                    setSpeakerScene();
                    return;
                }
            }
            key = listSorts.length;
            setSpeakerScene();
        } catch (Exception e) {
            LogUtils.e(TAG, "sendSetParam异常：" + e.getMessage());
        }
    }

    /**
     * Over BLE, the scene's sign code is parsed as hexadecimal and its duration is split by 60, so
     * 90 is sent as 1 and 30; an unbind sends 0xFF, 0 and 0. Over the gateway, an unbind is an
     * ApiBindScene with empty ID and sign code.
     */
    private void setSpeakerScene() {
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickedResponse = true;
            if (selectScene != null) {
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetScene(Integer.parseInt(lampInfo.getLampsSignCode()), key, Integer.parseInt(selectScene.getSceneSignCode(), 16), selectScene.getSceneLightDuration() / 60, selectScene.getSceneLightDuration() % 60));
            } else {
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetScene(Integer.parseInt(lampInfo.getLampsSignCode()), key, 0xFF, 0, 0));
            }
            mHandler.postDelayed(runPanelOut, 10000);
        } else {
            if (CommonShow.runGateway()) {
                LogUtils.v(TAG, "网关发送设置语音灯场景数据");
                ApiBindScene apiBindScene = (selectScene != null) ? new ApiBindScene(key, selectScene.getSceneID(), selectScene.getSceneSignCode()) : new ApiBindScene(key, "", "");
                mPresenter.netUpdateKeyScene(Global.currentGroup.getGroupId(), lampInfo.getLampsID(), apiBindScene);
            } else {
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    /**
     * After the device confirms, the list is updated locally and the same binding is reported
     * through updateKeyInfo, so the stored key data follows what was written to the lamp.
     */
    private void getReplySceneData(byte[] response) {
        if (isClickedResponse && Byte.toUnsignedInt(response[2]) == Integer.parseInt(lampInfo.getLampsSignCode())) {
            mHandler.removeCallbacks(runPanelOut);
            isClickedResponse = false;
            updateSpeakerScene();
            ApiBindScene apiBindScene = (selectScene != null) ? new ApiBindScene(key, selectScene.getSceneID(), selectScene.getSceneSignCode()) : new ApiBindScene(key, "", "");
            mPresenter.updateKeyInfo(Global.currentGroup.getGroupId(), lampInfo.getLampsID(), apiBindScene);
        }
    }

    //网关版设置语音台灯场景数据成功
    @Override
    public void setSpeakerSceneSuccess() {
        updateSpeakerScene();
    }

    /**
     * The branch depends on the dialog field left set. A select dialog adds a new slot labelled
     * with scene_key plus the number. A modify dialog rebinds the matching slot when a scene was
     * chosen. Neither means deletion, which removes the slot only when selectScene is null.
     * Breaking right after remove stops the for-each before its iterator sees the changed list.
     */
    private void updateSpeakerScene() {
        if (sceneSelectDialog != null) {
            sceneSelectDialog.dismiss();
            sceneSelectDialog = null;
            String sceneTag = getString(R.string.scene_key) + key;
            SpeakerSceneBean sceneBean = new SpeakerSceneBean(key, sceneTag, SceneUtil.getSceneName(selectScene.getSceneID()), selectScene, false);
            listScenes.add(sceneBean);
        } else if (modifySceneDialog != null) {
            modifySceneDialog.dismiss();
            modifySceneDialog = null;
            for (SpeakerSceneBean bean : listScenes) {
                if (bean.getSort() == key) {
                    if (selectScene != null) {
                        bean.setBindScene(selectScene);
                        bean.setSceneName(SceneUtil.getSceneName(selectScene.getSceneID()));
                    }
                    break;
                }
            }
        } else {
            for (SpeakerSceneBean bean : listScenes) {
                if (bean.getSort() == key) {
                    if (selectScene == null) {
                        listScenes.remove(bean);
                    }
                    break;
                }
            }
        }
        // Sorting by slot number keeps the grid order stable no matter how slots were added.
        listScenes.sort(Comparator.comparingInt(SpeakerSceneBean::getSort));
        scenesAdapter.notifyDataSetChanged();
    }

    //获取语音台灯绑定的场景
    @Override
    public void getRecognizerSucceed(List<ApiBindScene> listKeys) {
        LogUtils.v(TAG, "获取语音灯场景绑定信息成功");
        if (listKeys != null) {
            for (ApiBindScene key : listKeys) {
                String sceneTag = getString(R.string.scene_key) + key.getType();
                UserScenes scenes = SceneUtil.getFunctionScene(key.getSceneID());
                if (scenes == null) {
                    continue;
                }
                SpeakerSceneBean sceneBean = new SpeakerSceneBean(key.getType(), sceneTag, SceneUtil.getSceneName(key.getSceneID()), scenes, false);
                listScenes.add(sceneBean);
                if (listScenes.size() == listSorts.length) {
                    break;
                }
            }
            listScenes.sort(Comparator.comparingInt(SpeakerSceneBean::getSort));
            scenesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dtl02_panel;
    }
}
