/*
 * Lets the user bind up to six scene keys of the current energy device to user scenes, and change
 * or remove those bindings. Existing bindings arrive from the presenter in getBindSceneInfo and
 * fill listScenes, the list the two-column grid adapter shows. Adding, changing or deleting sets
 * key and selectScene and calls setSpeakerScene, which writes a Bluetooth command when connected
 * or otherwise sends the binding through the gateway presenter call. A Bluetooth reply arrives as
 * an EventBus event and goes to getReplySceneData, a gateway success arrives as
 * setSpeakerSceneSuccess, and both end in updateSpeakerScene, which edits listScenes. Whether
 * sceneSelectDialog is null decides if that edit adds an entry or modifies one.
 */
package com.dalronex.light.ui.fragment;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.SpeakerScenesAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.basefragment.BaseTitleMvpFragment;
import com.dalronex.light.bean.speaker.ApiBindScene;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.entity.speaker.SpeakerSceneBean;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.mvp.presenter.energy.EnergyPanelPresenter;
import com.dalronex.light.mvp.pvicontract.energy.EnergyPanelContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.CustomRecyclerView;
import com.dalronex.light.ui.views.dialog.SceneSelectDialog;
import com.dalronex.light.ui.views.dialog.SpeakerSceneDialog;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnergySceneFragment extends BaseTitleMvpFragment<EnergyPanelPresenter> implements EnergyPanelContract.View {
    @BindView(R.id.rv_data)
    CustomRecyclerView rvData;

    /**
     * Scene chosen for the pending write; null means the key is to be unbound. key, selectScene
     * and sceneSelectDialog together describe the pending operation and are read again when the
     * reply arrives.
     */
    private UserScenes selectScene;
    private final ArrayList<SpeakerSceneBean> listScenes = new ArrayList<>();
    private SpeakerScenesAdapter scenesAdapter;
    /**
     * Key slot, from listSorts, that the pending operation applies to.
     */
    private int key;
    //各个场景按键的序号
    private final int[] listSorts = {1, 2, 3, 4, 5, 6};
    private SpeakerSceneDialog modifySceneDialog;
    private SceneSelectDialog sceneSelectDialog;
    /**
     * True only while a Bluetooth write awaits its reply; replies arriving while it is false are
     * ignored.
     */
    private boolean isClickedResponse;

    private final Handler mHandler = new Handler();
    /**
     * Runs 10 seconds after a Bluetooth write unless a matching reply removed it first, ending the
     * wait and reporting failure.
     */
    private final Runnable runPanelOut = () -> {
        hideLoading();
        isClickedResponse = false;
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_energy_scene;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        mIvTitleBack.setVisibility(View.VISIBLE);
        mIvMenu.setVisibility(View.VISIBLE);

        mTvTitleName.setText(getString(R.string.speaker_scene));
        mTvRight.setOnClickListener(view -> resetInit());

        mIvMenu.setOnClickListener(view -> {
            // Six is the number of key slots in listSorts, so a full list only shows the limit
            // tip.
            if (listScenes.size() == 6) {
                ToastUtils.show(String.format(getString(R.string.toast_dtl_bind_tip), 6));
            } else {
                addScene();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //获取储能电源的场景码绑定
        mPresenter.getBindScenes(Global.energyInfo.getEnergyID());

        // The adapter is built over listScenes itself, so every later change to that list must be
        // followed by notifyDataSetChanged.
        listScenes.clear();
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rvData.setLayoutManager(manager);
        scenesAdapter = new SpeakerScenesAdapter(R.layout.item_speaker_scene, listScenes);
        rvData.setAdapter(scenesAdapter);

        scenesAdapter.setOnItemChildClickListener((baseQuickAdapter, view, pos) -> {
            int type = view.getId();
            SpeakerSceneBean sceneBean = listScenes.get(pos);
            // Tapping an existing entry targets its slot; clearing sceneSelectDialog puts
            // updateSpeakerScene into modify mode so the entry is replaced rather than duplicated.
            key = sceneBean.getSort();
            sceneSelectDialog = null;
            if (type == R.id.rl_scene_bg) {
                modifySceneDialog = new SpeakerSceneDialog(mContext, activity);
                modifySceneDialog.show(sceneBean.getBindScene(), scenes -> {
                    LogUtils.v(TAG, "SpeakerSceneDialog选择的场景=" + scenes);
                    if (scenes != null) {
                        sceneBean.getBindScene().getSceneID();
                        // The dialog's result is matched by scene ID against Global.listAllScenes
                        // to get the full scene; if no ID matches, nothing is sent.
                        for (UserScenes scene : Global.listAllScenes) {
                            if (scene.getSceneID().equals(scenes.getSceneID())) {
                                selectScene = scene;
                                setSpeakerScene();
                                break;
                            }
                        }
                    }
                });
            }
        });

        scenesAdapter.setOnItemChildLongClickListener((adapter1, view1, position) -> {
            if (view1.getId() == R.id.rl_scene_bg) {
                SpeakerSceneBean sceneBean = listScenes.get(position);
                key = sceneBean.getSort();
                // Long press uses the same modify mode, so the delete button later unbinds this
                // slot; returning true marks the long press as handled.
                sceneSelectDialog = null;
                showDeleteBubble(view1);
                return true;
            }
            return false;
        });
    }

    private void showDeleteBubble(View view) {
        int[] locations = new int[2];

        BubbleLayout layout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.bubble_scene_delete, null);
        PopupWindow popupWindow = BubblePopupHelper.create(mContext, layout);

        // The layout is measured before showing; the popup is placed at the anchor's window
        // position raised by 55 dp, with clipping off so it may extend past the window edge.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.getLocationInWindow(locations);

        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, locations[0], locations[1] - ScreenUtil.dip2px(mContext, 55));

        TextView tvDelete = layout.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(view1 -> {
            // A null selectScene makes setSpeakerScene send the unbind form for the current key.
            selectScene = null;
            setSpeakerScene();
            popupWindow.dismiss();
        });
    }

    private void addScene() {
        // Only users with the device-management group permission may add; creating
        // sceneSelectDialog switches updateSpeakerScene to add mode.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            sceneSelectDialog = new SceneSelectDialog(mContext, activity);
            sceneSelectDialog.show(null, scenes -> {
                LogUtils.v(TAG, "SceneSelectDialog选择的场景=" + scenes);
                if (scenes != null) {
                    for (UserScenes scene : Global.listAllScenes) {
                        if (scene.getSceneID().equals(scenes.getSceneID())) {
                            selectScene = scene;
                            sendSetParam();
                            break;
                        }
                    }
                }
            });
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 发送数据给储能设备or云端
     */
    private void sendSetParam() {
        try {
            // Picks the lowest free slot: with entries on slots 1, 2 and 4, key becomes 3.
            for (int sort : listSorts) {
                boolean contain = false;
                for (SpeakerSceneBean sceneBean : listScenes) {
                    if (sceneBean.getSort() == sort) {
                        contain = true;
                        break;
                    }
                }

                if (!contain) {
                    key = sort;
                    setSpeakerScene();
                    return;
                }
            }

            // When all six slots are in use, key falls back to 6 and that slot's binding is
            // overwritten.
            key = listSorts.length;
            setSpeakerScene();
        } catch (Exception e) {
            // Exceptions from the slot search or from setSpeakerScene, such as a
            // NumberFormatException when parsing a sign code, are only logged.
            LogUtils.e(TAG, "sendSetParam异常：" + e.getMessage());
        }
    }

    /**
     * 储能电源的按键场景绑定
     */
    private void setSpeakerScene() {
        // Bluetooth is used whenever a connection and a manager exist; the gateway is tried only
        // otherwise.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            showLoading();
            isClickedResponse = true;

            if (selectScene != null) {
                // The device sign code is parsed as decimal and the scene sign code as
                // hexadecimal; the light duration is split by 60 into quotient and remainder, e.g.
                // 125 gives 2 and 5.
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetScene(Integer.parseInt(Global.energyInfo.getSignCode()), key,
                        Integer.parseInt(selectScene.getSceneSignCode(), 16), selectScene.getSceneLightDuration() / 60,
                        selectScene.getSceneLightDuration() % 60));
            } else {
                //场景码填255、时长填0，即为解绑
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetScene(Integer.parseInt(Global.energyInfo.getSignCode()), key,
                        255, 0, 0));
            }

            //加一个延时器，如果没有指令回调上来，就走延时器结束
            mHandler.postDelayed(runPanelOut, 10000);
        } else if (CommonShow.runGateway()) {
            // On the gateway path an ApiBindScene with empty scene ID and sign code marks an
            // unbinding; no loading or timeout is set, and the list changes only when
            // setSpeakerSceneSuccess is called.
            LogUtils.v(TAG, "网关发送设置储能电源场景绑定数据");
            ApiBindScene apiBindScene;
            if (selectScene != null) {
                apiBindScene = new ApiBindScene(key, selectScene.getSceneID(), selectScene.getSceneSignCode());
            } else {
                apiBindScene = new ApiBindScene(key, "", "");
            }
            mPresenter.netUpdateKeyScene(Global.currentGroup.getGroupId(), Global.energyInfo.getEnergyID(), apiBindScene);
        } else {
            CommonShow.showGatewayTip(activity);
        }
    }

    @Override
    public void onStart() {
        // Registered here and unregistered in onStop, so Bluetooth replies are only handled while
        // the fragment is started.
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // Only scene-binding events are handled; their payload is cast to the raw reply bytes.
        if (event.getEventType().equals(BaseEvent.EventType.Msg_SPEAKER_SCENE)) {//储能电源场景绑定
            LogUtils.v(TAG, "储能的场景绑定页收到订阅信息：" + event.getEventType());
            getReplySceneData((byte[]) event.getObject());
        }
    }

    /**
     * 储能电源场景绑定点击后的回调判断
     *
     * @param result-收到的指令
     */
    private void getReplySceneData(byte[] result) {
        // A reply counts only while a write is pending and when its third byte, read unsigned,
        // equals the device's sign code, e.g. byte 0xC8 is compared as 200; the array must hold at
        // least three bytes.
        if (isClickedResponse && Byte.toUnsignedInt(result[2]) == Integer.parseInt(Global.energyInfo.getSignCode())) {
            //清除延迟关闭指令
            mHandler.removeCallbacks(runPanelOut);
            isClickedResponse = false;
            // The local list is updated before the same binding is reported to the server with
            // updateKeyInfo.
            updateSpeakerScene();

            ApiBindScene apiBindScene;
            if (selectScene != null) {
                apiBindScene = new ApiBindScene(key, selectScene.getSceneID(), selectScene.getSceneSignCode());
            } else {
                apiBindScene = new ApiBindScene(key, "", "");
            }
            mPresenter.updateKeyInfo(Global.currentGroup.getGroupId(), Global.energyInfo.getEnergyID(), apiBindScene);
        }
    }

    private void updateSpeakerScene() {
        // A null sceneSelectDialog means modify or delete of an existing slot; otherwise a new
        // entry is added for key.
        if (sceneSelectDialog == null) {
            if (modifySceneDialog != null) {
                modifySceneDialog.dismiss();
                modifySceneDialog = null;
            }

            for (SpeakerSceneBean sceneBean : listScenes) {
                if (sceneBean.getSort() == key) {
                    if (selectScene != null) {
                        sceneBean.setBindScene(selectScene);
                        sceneBean.setSceneName(SceneUtil.getSceneName(selectScene.getSceneID()));
                    } else {
                        // The break right after remove keeps the for-each from advancing its
                        // iterator, which would throw ConcurrentModificationException.
                        listScenes.remove(sceneBean);
                    }
                    break;
                }
            }
        } else {
            sceneSelectDialog.dismiss();
            sceneSelectDialog = null;
            //add
            String sceneSign = getString(R.string.scene_key) + key;
            // The label is the scene_key string followed by the slot number, e.g. slot 3 gives
            // that text plus 3.
            SpeakerSceneBean sceneBean = new SpeakerSceneBean(key, sceneSign,
                    SceneUtil.getSceneName(selectScene.getSceneID()), selectScene, false);
            listScenes.add(sceneBean);
        }

        // Sorting by slot keeps the grid in key order whichever path changed the list.
        listScenes.sort(Comparator.comparingInt(SpeakerSceneBean::getSort));
        scenesAdapter.notifyDataSetChanged();
    }

    private void resetInit() {
        mIvTitleBack.setVisibility(View.VISIBLE);
        mIvMenu.setVisibility(View.VISIBLE);
        // Restores the title bar to its normal state: back and menu shown, right-hand text hidden.
        mTvRight.setVisibility(View.GONE);
        if (scenesAdapter != null)
            scenesAdapter.notifyDataSetChanged();
    }

    @Override
    public void getBindSceneInfo(List<ApiBindScene> scenes) {
        LogUtils.v(TAG, "获取储能电源场景绑定信息成功");
        if (scenes != null) {
            // The received list is also stored on Global.energyInfo for other code to read.
            Global.energyInfo.setBindScenes(scenes);

            if (!Global.energyInfo.getBindScenes().isEmpty()) {
                for (ApiBindScene scene : scenes) {
                    String sceneSign = getString(R.string.scene_key) + scene.getType();
                    // Bindings whose scene ID resolves to no scene are skipped, and at most six
                    // entries are added.
                    UserScenes userScenes = SceneUtil.getFunctionScene(scene.getSceneID());

                    if (userScenes == null)
                        continue;

                    SpeakerSceneBean sceneBean = new SpeakerSceneBean(scene.getType(), sceneSign,
                            SceneUtil.getSceneName(scene.getSceneID()), userScenes, false);
                    listScenes.add(sceneBean);

                    if (listScenes.size() == 6)
                        break;
                }

                listScenes.sort(Comparator.comparingInt(SpeakerSceneBean::getSort));
                scenesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setSpeakerSceneSuccess() {
        // Gateway success applies the pending change to the list using the current key,
        // selectScene and dialog mode.
        updateSpeakerScene();
    }

    @Override
    public void onResume() {
        LogUtils.v(TAG, "onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes a pending timeout so runPanelOut cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
