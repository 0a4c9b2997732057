/*
 * Lets the user assign a scene to each of four panel keys of the recognizer held in
 * Global.recognizerInfo. initView asks the presenter for panel info, and getRecognizerSucceed
 * copies the details into Global.recognizerInfo and draws each stored key with a short stagger.
 * Tapping a key slot opens a scene dialog. When the user picks a different scene, the code calls
 * getNetStatus, then getNetStateSucceed and then sendSetParam. That step writes over Bluetooth and
 * waits for a Msg_SET_PANEL reply on EventBus, or sends through the gateway and waits for
 * netPanelSuccess. Both paths end in updateSetScene, which shares key, selectScenes, mScenes and
 * the four per-key scenes with the other steps.
 */
package com.dalronex.light.ui.activity.recognizer;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.identify.ApiPanelKey;
import com.dalronex.light.entity.identify.RecognizerDetailBean;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.mvp.presenter.identify.PanelSetPresenter;
import com.dalronex.light.mvp.pvicontract.identify.IPanelSetContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.SceneSelectDialog;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.TimeFormatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 识别器中的面板设置界面
 */
public class RecognizerPanelActivity extends BaseTitleMvpActivity<PanelSetPresenter> implements IPanelSetContract.View {

    @BindView(R.id.ll_panel1)
    LinearLayout llPanel1;
    @BindView(R.id.iv_panel_add1)
    ImageView ivAdd1;
    @BindView(R.id.iv_icon11)
    ImageView ivIcon11;
    @BindView(R.id.tv_scene_name1)
    TextView tvSceneName1;
    @BindView(R.id.tv_panel1_h)
    TextView tvPanelH1;

    @BindView(R.id.ll_panel2)
    LinearLayout llPanel2;
    @BindView(R.id.iv_panel_add2)
    ImageView ivAdd2;
    @BindView(R.id.iv_icon22)
    ImageView ivIcon22;
    @BindView(R.id.tv_scene_name2)
    TextView tvSceneName2;
    @BindView(R.id.tv_panel2_h)
    TextView tvPanelH2;

    @BindView(R.id.ll_panel3)
    LinearLayout llPanel3;
    @BindView(R.id.iv_panel_add3)
    ImageView ivAdd3;
    @BindView(R.id.iv_icon33)
    ImageView ivIcon33;
    @BindView(R.id.tv_scene_name3)
    TextView tvSceneName3;
    @BindView(R.id.tv_panel3_h)
    TextView tvPanelH3;

    @BindView(R.id.ll_panel4)
    LinearLayout llPanel4;
    @BindView(R.id.iv_panel_add4)
    ImageView ivAdd4;
    @BindView(R.id.iv_icon44)
    ImageView ivIcon44;
    @BindView(R.id.tv_scene_name4)
    TextView tvSceneName4;
    @BindView(R.id.tv_panel4_h)
    TextView tvPanelH4;

    /**
     * Main-looper handler used for the Bluetooth reply timeout and the staggered key drawing; all
     * its pending work is cleared in onDestroy.
     */
    private Handler mHandler;
    /**
     * Scene currently assigned to the slot being edited, or null when that slot is empty; the
     * dialog result is compared with it.
     */
    private UserScenes mScenes;
    private SceneSelectDialog sceneSelectDialog;
    /**
     * selectScenes is the chosen scene waiting for confirmation, taken from Global.listAllScenes;
     * key0Scene to key3Scene hold the scene shown on slots 0 to 3.
     */
    private UserScenes selectScenes, key0Scene, key1Scene, key2Scene, key3Scene;
    /**
     * Zero-based slot index 0 to 3; server payloads send key + 1, so slot 0 becomes "1", matching
     * the type strings handled in initPanelInfo.
     */
    private int key;
    /**
     * True only while a Bluetooth set command awaits its reply; replies that arrive at other times
     * are ignored.
     */
    private boolean isClickedResponse;

    @Override
    protected int getContentView() {
        return R.layout.activity_recognizer_set;
    }

    @Override
    protected void initView() {
        super.initView();
        // Any exception here, such as one raised while reading Global.recognizerInfo, is logged
        // and closes the screen.
        try {
            // Created before getPanelInfo because getRecognizerSucceed posts to this handler.
            mHandler = new Handler(getMainLooper());
            titleBack.setVisibility(View.VISIBLE);
            titleName.setText(Global.recognizerInfo.getName());
            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setImageResource(R.mipmap.menu_more_info);
            setListeners();
            mPresenter.getPanelInfo(Global.recognizerInfo.getRecID());
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
            finish();
        }
    }

    private void setListeners() {
        ivMenu.setOnClickListener(v -> startActivity(new Intent(mContext, RecognizerInfoActivity.class)));
    }

    @OnClick({R.id.rl_add1, R.id.rl_add2, R.id.rl_add3, R.id.rl_add4})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_add1) {
            key = 0;
            mScenes = key0Scene;
            setScene();
        } else if (id == R.id.rl_add2) {
            key = 1;
            mScenes = key1Scene;
            setScene();
        } else if (id == R.id.rl_add3) {
            key = 2;
            mScenes = key2Scene;
            setScene();
        } else if (id == R.id.rl_add4) {
            key = 3;
            mScenes = key3Scene;
            setScene();
        }
    }

    private void setScene() {
        // Without the device-management permission no dialog opens; only a tip is shown.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            sceneSelectDialog = new SceneSelectDialog(mContext, mActivity);
            // A null result means no scene was chosen and nothing happens. A chosen scene is
            // matched by ID against Global.listAllScenes, so selectScenes holds the global object;
            // with no match, nothing is sent.
            sceneSelectDialog.show(mScenes, scenes -> {
                LogUtils.v(TAG, "scene=" + scenes);
                //选择了情景：原来没有情景则直接选择，原来有情景则先比较是否相同
                if (scenes != null) {
                    if (mScenes == null) {
                        //原先没有情景
                        for (UserScenes sc : Global.listAllScenes) {
                            if (sc.getSceneID().equals(scenes.getSceneID())) {
                                selectScenes = sc;
                                // Checks the network first; the presenter answers through
                                // getNetStateSucceed, which calls sendSetParam. The dialog stays
                                // open until updateSetScene dismisses it.
                                mPresenter.getNetStatus();
                                break;
                            }
                        }
                    } else {
                        if (!scenes.getSceneID().equals(mScenes.getSceneID())) {
                            for (UserScenes sc : Global.listAllScenes) {
                                if (sc.getSceneID().equals(scenes.getSceneID())) {
                                    selectScenes = sc;
                                    mPresenter.getNetStatus();
                                    break;
                                }
                            }
                        } else {
                            // Picking the scene already on the key sends nothing and just closes
                            // the dialog.
                            sceneSelectDialog.dismiss();
                        }
                    }
                }
            });
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }


    /**
     * 优先蓝牙进行设置
     */
    private void sendSetParam() {
        // Bluetooth is used whenever a connection and manager exist; the gateway is the fallback.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            isClickedResponse = true;
            // The recognizer sign code is parsed as decimal and the scene sign code as hex; a
            // non-numeric value throws NumberFormatException here. The light duration is split by
            // 60, so 135 becomes 2 and 15.
            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetPanel(Integer.parseInt(Global.recognizerInfo.getSignCode()), key, Integer.parseInt(selectScenes.getSceneSignCode(), 16), selectScenes.getSceneLightDuration() / 60, selectScenes.getSceneLightDuration() % 60));
            // If no success reply cancels it within 10 seconds, runPanelOut clears the wait flag
            // and reports failure.
            mHandler.postDelayed(runPanelOut, 10000);
        } else {
            //不能本地连接，走网关
            if (CommonShow.runGateway()) {
                LogUtils.v(TAG, "网关发送设置面板数据");
                // This local key shadows the field; this.key + 1 gives the one-based key number.
                ApiPanelKey key = new ApiPanelKey(String.valueOf(this.key + 1), selectScenes.getSceneID());
                // Success comes back through netPanelSuccess, which calls updateSetScene(true).
                mPresenter.netSetKeyInfo(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), key);
            } else {
                // With neither path available, loading is hidden and the selection is not applied.
                hideLoading();
                CommonShow.showGatewayTip(mActivity);
            }
        }
    }

    /**
     * Applies selectScenes to slot key and redraws that slot. isForGateway true means the gateway
     * request already stored the key on the server, so updateKeyInfo is skipped; after Bluetooth
     * the server is told here.
     */
    private void updateSetScene(boolean isForGateway) {
        // Updating mScenes lets a later pick of the same scene count as unchanged.
        mScenes = selectScenes;
        if (key == 0) {
            key0Scene = selectScenes;
            ivAdd1.setVisibility(View.GONE);
            llPanel1.setVisibility(View.VISIBLE);
            SceneUtil.displaySceneName(tvSceneName1, selectScenes);
            BitmapTools.setSceneIcon(mContext, selectScenes, ivIcon11);
            tvPanelH1.setText(TimeFormatUtil.getTimeLeft(selectScenes.getSceneLightDuration()));
        } else if (key == 1) {
            key1Scene = selectScenes;
            ivAdd2.setVisibility(View.GONE);
            llPanel2.setVisibility(View.VISIBLE);
            SceneUtil.displaySceneName(tvSceneName2, selectScenes);
            BitmapTools.setSceneIcon(mContext, selectScenes, ivIcon22);
            tvPanelH2.setText(TimeFormatUtil.getTimeLeft(selectScenes.getSceneLightDuration()));
        } else if (key == 2) {
            key2Scene = selectScenes;
            ivAdd3.setVisibility(View.GONE);
            llPanel3.setVisibility(View.VISIBLE);
            SceneUtil.displaySceneName(tvSceneName3, selectScenes);
            BitmapTools.setSceneIcon(mContext, selectScenes, ivIcon33);
            tvPanelH3.setText(TimeFormatUtil.getTimeLeft(selectScenes.getSceneLightDuration()));
        } else if (key == 3) {
            key3Scene = selectScenes;
            ivAdd4.setVisibility(View.GONE);
            llPanel4.setVisibility(View.VISIBLE);
            SceneUtil.displaySceneName(tvSceneName4, selectScenes);
            BitmapTools.setSceneIcon(mContext, selectScenes, ivIcon44);
            tvPanelH4.setText(TimeFormatUtil.getTimeLeft(selectScenes.getSceneLightDuration()));
        }
        if (!isForGateway) {
            ApiPanelKey key = new ApiPanelKey(String.valueOf(this.key + 1), selectScenes.getSceneID());
            mPresenter.updateKeyInfo(Global.currentGroup.getGroupId(), Global.recognizerInfo.getRecID(), key);
        }
        ToastUtils.show(getString(R.string.toast_set_success));
        if (sceneSelectDialog != null) {
            sceneSelectDialog.dismiss();
        }
    }

    /**
     * Timeout for the Bluetooth set command; after it runs, a late reply is ignored because
     * isClickedResponse is false.
     */
    private final Runnable runPanelOut = () -> {
        isClickedResponse = false;
        hideLoading();
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
        // Msg_SET_PANEL carries the raw reply bytes; DELETE_GROUP_LAMP closes this screen.
        if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_SET_PANEL)) {
            getReplyData((byte[]) messageEvent.getObject());
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.DELETE_GROUP_LAMP)) {
            finish();
        }
    }

    private void getReplyData(byte[] bytes) {
        if (isClickedResponse) {
            // Byte index 3 equal to 0x01 means success, so the reply must hold at least four
            // bytes; any other value is left for the timeout to report.
            if (bytes[3] == 0x01) {
                mHandler.removeCallbacks(runPanelOut);
                hideLoading();
                isClickedResponse = false;
                updateSetScene(false);
            }
        }
    }

    @Override
    public void getRecognizerSucceed(RecognizerDetailBean detailBean) {
        LogUtils.v(TAG, "获取识别器信息成功");
        if (detailBean != null) {
            Global.recognizerInfo.setBluetoothVer(detailBean.getBluetoothVer());
            Global.recognizerInfo.setModuleVer(detailBean.getModuleVer());
            Global.recognizerInfo.setProType(detailBean.getProType());
            Global.recognizerInfo.setRecUsers(detailBean.getRecUsers());
            Global.recognizerInfo.setBtId(detailBean.getBtDate());
            // Key i is drawn i * 30 ms after the response, so key 0 is drawn at once, key 1 at 30
            // ms and key 2 at 60 ms; each lambda captures its own final key.
            if (detailBean.getRecKeys().length > 0) {
                for (int i = 0; i < detailBean.getRecKeys().length; i++) {
                    final ApiPanelKey key = detailBean.getRecKeys()[i];
                    mHandler.postDelayed(() -> {
                        initPanelInfo(key.getType(), key.getSceneID());
                    }, i * 30);
                }
            }
        }
    }

    @Override
    public void netPanelSuccess() {
        updateSetScene(true);
    }

    @Override
    public void getNetStateSucceed() {
        sendSetParam();
    }

    /**
     * type is one-based, "1" to "4", and any other value draws nothing. If no global scene has
     * sceneID, a fresh empty UserScenes is stored and drawn.
     */
    private void initPanelInfo(String type, String sceneID) {
        UserScenes scenes = new UserScenes();
        for (UserScenes scene : Global.listAllScenes) {
            if (sceneID.equals(scene.getSceneID())) {
                scenes = scene;
                break;
            }
        }
        if ("1".equals(type)) {
            key0Scene = scenes;
            ivAdd1.setVisibility(View.GONE);
            llPanel1.setVisibility(View.VISIBLE);
            SceneUtil.displaySceneName(tvSceneName1, scenes);
            BitmapTools.setSceneIcon(mContext, scenes, ivIcon11);
            tvPanelH1.setText(TimeFormatUtil.getTimeLeft(scenes.getSceneLightDuration()));
        } else if ("2".equals(type)) {
            key1Scene = scenes;
            ivAdd2.setVisibility(View.GONE);
            llPanel2.setVisibility(View.VISIBLE);
            SceneUtil.displaySceneName(tvSceneName2, scenes);
            BitmapTools.setSceneIcon(mContext, scenes, ivIcon22);
            tvPanelH2.setText(TimeFormatUtil.getTimeLeft(scenes.getSceneLightDuration()));

        } else if ("3".equals(type)) {
            key2Scene = scenes;
            ivAdd3.setVisibility(View.GONE);
            llPanel3.setVisibility(View.VISIBLE);
            SceneUtil.displaySceneName(tvSceneName3, scenes);
            BitmapTools.setSceneIcon(mContext, scenes, ivIcon33);
            tvPanelH3.setText(TimeFormatUtil.getTimeLeft(scenes.getSceneLightDuration()));
        } else if ("4".equals(type)) {
            key3Scene = scenes;
            ivAdd4.setVisibility(View.GONE);
            llPanel4.setVisibility(View.VISIBLE);
            SceneUtil.displaySceneName(tvSceneName4, scenes);
            BitmapTools.setSceneIcon(mContext, scenes, ivIcon44);
            tvPanelH4.setText(TimeFormatUtil.getTimeLeft(scenes.getSceneLightDuration()));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a panel reply that arrives while stopped
        // is missed and the timeout reports failure.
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
        super.onDestroy();
        LogUtils.v(TAG, "onDestroy()");
        // Drops the pending timeout and staggered draws so that none of them touch views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
