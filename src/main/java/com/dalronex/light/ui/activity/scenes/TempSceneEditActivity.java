/*
 * Shows the group's recognizer and temporary scenes from Global.listAllScenes in a two-column
 * grid. The title-bar buttons switch the grid into delete mode or drag-sort mode. After a drag
 * settles, new sort indexes are written to the scenes, the global list is re-ordered and the order
 * is sent through the presenter. To delete a scene that still has lamps, the delete command goes
 * out over Bluetooth, or through the gateway if Bluetooth is not connected. Lamp replies arriving
 * via EventBus shrink responseIndex until it is empty, and then the scene is deleted on the
 * server. Timeouts and polling posted on mHandler retry lamp by lamp or end in deleteOutDeal,
 * which offers a forced delete; clickSign, responseIndex, identifyType, failCollectCodes and
 * indexCollectScene carry that state between callbacks.
 */
package com.dalronex.light.ui.activity.scenes;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dalronex.light.R;
import com.dalronex.light.adapter.QuickTempEditAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiSceneSort;
import com.dalronex.light.entity.identify.RecUserMap;
import com.dalronex.light.entity.scenes.ScenesLamp;
import com.dalronex.light.entity.scenes.ScenesParam;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.SceneCmdTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.model.RecsSceneParam;
import com.dalronex.light.mvp.presenter.scenes.TempScenePresenter;
import com.dalronex.light.mvp.pvicontract.scenes.ITempSceneContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.CommonDeleteTipDialog;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneCommonUtil;
import com.dalronex.light.utils.SceneUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the presenter's view, receiving the sort, delete and scene-check callbacks below.
 */
public class TempSceneEditActivity extends BaseTitleMvpActivity<TempScenePresenter> implements ITempSceneContract.View {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    //是否拖动
    private boolean isDrag;
    /**
     * Bound to the main looper in initView; every timeout, poll and drag debounce is posted here,
     * and onDestroy clears them all.
     */
    private Handler mHandler;
    /**
     * Grid data; holds the same UserScenes objects found in Global.listAllScenes, so count or lamp
     * changes made here are seen through the global list too.
     */
    private ArrayList<UserScenes> listAuto;
    //列表添加适配器
    private QuickTempEditAdapter scenesListAdapter;
    //滑动到item
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Hex sign code of the scene whose deletion is in progress; empty means none, and the reply
     * handlers ignore lamp replies while it is empty.
     */
    private String clickSign = "";
    /**
     * True while one identify delete or one per-lamp retry is awaiting its reply, so
     * updateDeleteScene knows to cancel the groupingOut timeout.
     */
    private boolean isClickedResponse;
    //等待删除回复的灯具索引
    private final ArrayList<String> responseIndex = new ArrayList<>();
    //处理失败的场景码
    private final ArrayList<String> failCollectCodes = new ArrayList<>();
    //当前删除的是识别场景还是临时场景
    private int identifyType;
    //当前操作的发送的场景集合的位置
    private int indexCollectScene;
    //操作的场景的删除数量
    private int deleteLampCount;
    //操作开始时间
    private long operateStartTime;
    //操作场景码
    private int sceneDeleteCode;
    /**
     * Runs 10 seconds after a Bluetooth delete; the lamp codes still left in responseIndex become
     * the failed list. Recognizer scenes then go straight to deleteOutDeal, while temporary scenes
     * retry each failed lamp in turn from position 0. If every lamp has answered, it does nothing.
     */
    private final Runnable runDeleteCollect = () -> {
        failCollectCodes.clear();
        failCollectCodes.addAll(responseIndex);
        indexCollectScene = 0;
        if (failCollectCodes.size() > 0) {
            if (identifyType == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                deleteOutDeal(true);
            } else if (identifyType == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                exeDeleteIndex();
            }
        }
    };
    /**
     * Per-lamp reply timeout posted by exeDeleteIndex and cancelled in updateDeleteScene when that
     * lamp answers.
     */
    private final Runnable groupingOut = this::getReplyOut;

    @Override
    protected int getContentView() {
        return R.layout.activity_scene_temp_edit;
    }

    @Override
    protected void initView() {
        // Title bar starts in browse mode: back, delete (ivMenu) and sort (ivMenu2) shown; tvRight
        // ("complete") only appears while a mode is active.
        super.initView();
        mHandler = new Handler(getMainLooper());
        titleName.setText(getString(R.string.main_scenes));
        titleBack.setVisibility(View.VISIBLE);
        ivMenu2.setVisibility(View.VISIBLE);
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(R.mipmap.menu_delete);
        tvRight.setText(getString(R.string.str_complete));
        initAutoData();

        tvRight.setOnClickListener(view -> resetInit());
        ivMenu.setOnClickListener(view -> {
            if (scenesListAdapter != null) {
                tvRight.setVisibility(View.VISIBLE);
                titleBack.setVisibility(View.GONE);
                ivMenu.setVisibility(View.GONE);
                ivMenu2.setVisibility(View.GONE);
                // The flag check skips a full rebind when delete mode is already on.
                if (!scenesListAdapter.isDeleteClick()) {
                    scenesListAdapter.setDeleteClick(true);
                    scenesListAdapter.notifyDataSetChanged();
                }
            }
        });
        ivMenu2.setOnClickListener(view -> {
            if (scenesListAdapter != null) {
                tvRight.setVisibility(View.VISIBLE);
                titleBack.setVisibility(View.GONE);
                ivMenu.setVisibility(View.GONE);
                ivMenu2.setVisibility(View.GONE);
                //可以拖动
                scenesListAdapter.enableDragItem(mItemTouchHelper);
                if (!scenesListAdapter.isSortClick()) {
                    scenesListAdapter.setSortClick(true);
                    scenesListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Leaves delete or sort mode: clears both adapter flags, turns dragging off and restores the
     * browse title bar.
     */
    private void resetInit() {
        if (scenesListAdapter != null) {
            scenesListAdapter.setDeleteClick(false);
            scenesListAdapter.setSortClick(false);
            scenesListAdapter.notifyDataSetChanged();
            scenesListAdapter.disableDragItem();
        }
        tvRight.setVisibility(View.GONE);
        titleBack.setVisibility(View.VISIBLE);
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu2.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the grid from the global scene list, keeping only the recognizer and temporary
     * classes; it also runs again when MODIFY_COLLECT_UPDATE or UPDATE_GROUP_LAMP_INFO arrives,
     * which replaces the adapter.
     */
    private void initAutoData() {
        listAuto = new ArrayList<>();
        for (UserScenes scenes : Global.listAllScenes) {
            if (scenes.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd() || scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                listAuto.add(scenes);
            }
        }
        LogUtils.v(TAG, "总的临时场景数量:" + listAuto.size());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvData.setLayoutManager(gridLayoutManager);
        scenesListAdapter = new QuickTempEditAdapter(mActivity, R.layout.item_quick_auto_edit, listAuto);
        rvData.setAdapter(scenesListAdapter);
        scenesListAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            // i is the adapter position, so it indexes listAuto directly.
            UserScenes userScenes = listAuto.get(i);
            if (view.getId() == R.id.rl_scene_bg) {
                LogUtils.v(TAG, "点击  R.id.rl_scene_bg >>>>");
            } else if (view.getId() == R.id.iv_set) {
                SceneCommonUtil.dealClickSet(mContext,userScenes);
            } else if (view.getId() == R.id.rl_delete) {
                if (scenesListAdapter.isDeleteClick()) {
                    // Saved lamp count sets the polling time budget used after a gateway delete (1
                    // second per lamp plus 30 seconds).
                    deleteLampCount = userScenes.getSceneLampsCount();
                    deleteScene(userScenes);
                }
            } else if (view.getId() == R.id.iv_light) {
                BaseEvent baseEvent = new BaseEvent();
                baseEvent.setObject(userScenes);
                baseEvent.setEventType(BaseEvent.EventType.SCENE_LIST_LIGHT);
                EventBus.getDefault().post(baseEvent);
            }
        });
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder pos, int from) {
                LogUtils.v(TAG, "drag start");
                // Without the MANAGER_DEVICE permission, the drag is halted through the adapter's
                // stop flag and a no-authority tip is shown.
                if (!CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                    if (!scenesListAdapter.isStopDrag()) {
                        scenesListAdapter.setStopDrag(true);
                    }
                    CommonShow.showNoAuthorityTip(mContext);
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                LogUtils.v(TAG, "move from: " + source.getLayoutPosition() + " to: " + target.getLayoutPosition());
                isDrag = true;
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder pos, int from) {
                LogUtils.d(TAG, "drag end");
                // Debounce: the flag is reset, and if another drag moves an item within 2 seconds
                // it becomes true again, so this delayed call skips the sort. The later drag's end
                // posts its own call.
                if (isDrag) {
                    isDrag = false;
                    mHandler.postDelayed(() -> {
                        if (!isDrag) {
                            updateSceneSort();
                        }
                    }, 2000);
                }
            }
        };
        //拖动监听
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(scenesListAdapter);
        // initAutoData can run more than once, so the old helper is detached first to keep only
        // one touch helper on the RecyclerView.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rvData);
        // Swipe directions are set here, although swiping is never enabled on the adapter in this
        // code.
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        //可以拖动
        scenesListAdapter.enableDragItem(mItemTouchHelper);
        scenesListAdapter.setOnItemDragListener(onItemDragListener);
        scenesListAdapter.disableDragItem();
    }

    /**
     * 更新场景排序
     */
    private void updateSceneSort() {
        // Only users with MANAGER_DEVICE permission can save an order. The grid is reversed, so
        // the last item gets the lowest index, counting from 2. Example: grid [A, B, C] gives C=2,
        // B=3, A=4. A scene with an empty ID is skipped and uses no index.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            if (listAuto.size() > 0) {
                ArrayList<ApiSceneSort> listRec = new ArrayList<>();
                ArrayList<UserScenes> listSort = new ArrayList<>(listAuto);
                Collections.reverse(listSort);
                int indexSort = 2;
                for (int i = 0; i < listSort.size(); i++) {
                    UserScenes scenes = listSort.get(i);
                    if (!TextUtils.isEmpty(scenes.getSceneID())) {
                        // Maps the scene class to the sort type sent to the server: temporary 0,
                        // recognizer 1, auto 4, sync 3, otherwise the night scene's command value.
                        int type = scenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd() ? 0 : scenes.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd() ? 1 : scenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd() ? 4 : scenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd() ? 3 : SceneKindEnum.SCENE_NIGHT.getCmd();
                        scenes.setNewIndexID(indexSort);
                        ApiSceneSort apiSceneSort = new ApiSceneSort(scenes.getSceneID(), indexSort, type, scenes.getRealCompositeID());
                        LogUtils.v(TAG, SceneUtil.getSceneName(scenes.getSceneID()) + ";排序=" + indexSort);
                        indexSort++;
                        listRec.add(apiSceneSort);
                    }
                }
                // Copies each new index onto the global entries with the same scene ID, so
                // LampUtil.orderSceneData can re-sort the shared list.
                for (UserScenes scenes : listSort) {
                    for (UserScenes sceneDBBean : Global.listAllScenes) {
                        if (scenes.getSceneID().equals(sceneDBBean.getSceneID())) {
                            sceneDBBean.setNewIndexID(scenes.getNewIndexID());
                        }
                    }
                }
                //更新场景排序
                LampUtil.orderSceneData(Global.listAllScenes);
                //刷新界面
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MODIFY_TEMP_SORT));
                // The server call is made only if at least one scene had an ID.
                if (listRec.size() > 0) {
                    mPresenter.updateScenesSort(listRec.toArray(new ApiSceneSort[0]));
                }
            }
        }
    }

    /**
     * 删除场景
     */
    private void deleteScene(UserScenes userScenes) {
        // A scene with no lamps is deleted on the server at once. Otherwise deletion goes over
        // Bluetooth when connected, else through the gateway, else a gateway tip is shown. Any
        // exception, such as a sign code that is not valid hex for parseInt, is only logged.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            try {
                if (userScenes.getLampsSignCodes().length == 0) {
                    if (userScenes.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                        mPresenter.deleteIdentifyScene(userScenes.getSceneID());
                    } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                        mPresenter.deleteUserScene(userScenes.getSceneID());
                    }
                } else {
                    clickSign = userScenes.getSceneSignCode();
                    // Every lamp sign code of the scene is now owed a delete reply; the reply
                    // handlers remove codes from this list as lamps answer.
                    responseIndex.clear();
                    List<String> list = Arrays.asList(userScenes.getLampsSignCodes());
                    responseIndex.addAll(list);
                    LogUtils.v(TAG, "删除的场景灯具索引；" + responseIndex);
                    if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                        showLoading();
                        if (userScenes.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                            identifyType = SceneKindEnum.SCENE_RECOGNIZER.getCmd();
                            isClickedResponse = true;
                            // The scene sign code is parsed as hexadecimal here and for
                            // sceneDeleteCode.
                            byte[] cmd = IdentifyCmdManager.dataDeleteIdentify(Integer.parseInt(clickSign, 16));
                            SmartHomeApp.bleManagerUtil.write(cmd);
                        } else {
                            identifyType = SceneKindEnum.SCENE_TEMPORARY.getCmd();
                            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteScene(Integer.parseInt(clickSign, 16), SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd()));
                        }
                        // Kept so exeDeleteIndex can resend the delete to single lamps after the
                        // first window expires.
                        sceneDeleteCode = Integer.parseInt(clickSign, 16);
                        // One 10-second window for all lamps to answer; updateDeleteScene cancels
                        // it once responseIndex empties.
                        mHandler.postDelayed(runDeleteCollect, 10000);
                    } else {
                        if (CommonShow.runGateway()) {
                            LogUtils.v(TAG, "通过网关删除临时场景:" + SceneUtil.getSceneName(userScenes.getSceneID()));
                            if (userScenes.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                                identifyType = SceneKindEnum.SCENE_RECOGNIZER.getCmd();
                                // Through the gateway, success arrives in netDeleteCmdSuccess,
                                // which then polls the server for lamps still bound.
                                mPresenter.netDeleteRecScene(Global.currentGroup.getGroupId(), userScenes.getSceneID());
                            } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                                identifyType = SceneKindEnum.SCENE_TEMPORARY.getCmd();
                                mPresenter.netDeleteUserScene(Global.currentGroup.getGroupId(), userScenes.getSceneID());
                            }
                        } else {
                            CommonShow.showGatewayTip(mActivity);
                        }
                    }
                }
            } catch (Exception ex) {
                LogUtils.v(TAG, "异常信息：" + ex.getMessage());
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 删除场景顺序
     */
    private void exeDeleteIndex() {
        // Retries one failed lamp: the code at indexCollectScene is parsed as decimal and sent as
        // a single-lamp delete for sceneDeleteCode. groupingOut then gets 10 seconds, unless a
        // reply cancels it first.
        isClickedResponse = true;
        int deviceIndex = Integer.parseInt(failCollectCodes.get(indexCollectScene));
        int sceneMode = SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd();
        if (SmartHomeApp.bleManagerUtil != null) {
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetLampMode(sceneDeleteCode, deviceIndex, sceneMode, 1));
        }
        mHandler.postDelayed(groupingOut, 10000);
    }

    /**
     * A lamp did not answer in time: it stays failed and the next one is tried; after the last
     * one, deleteOutDeal runs. An index error from a list changed in the meantime also ends in
     * deleteOutDeal.
     */
    private void getReplyOut() {
        isClickedResponse = false;
        try {
            LogUtils.v(TAG, "保存失败场景：" + failCollectCodes.get(indexCollectScene));
            ++indexCollectScene;
            if (indexCollectScene < failCollectCodes.size()) {
                exeDeleteIndex();
            } else {
                deleteOutDeal(true);
            }
        } catch (Exception e) {
            //数据有变
            deleteOutDeal(true);
            LogUtils.e(TAG, "getReplyOut 》》》索引异常：" + e.getMessage());
        }
    }

    /**
     * 场景删除超时
     */
    private void deleteOutDeal(boolean isRemove) {
        // Runs only if lamps are still unanswered. For a temporary scene, it keeps just those
        // lamps on the scene and, when isRemove is true, asks the server to drop the lamps that
        // did answer. Example: lamps [1,2,3] with responseIndex [3] leave the scene with [3] and a
        // count of 1, and send [1,2] to the server. A forced-delete dialog follows for either
        // kind.
        try {
            hideLoading();
            LogUtils.v(TAG, "删除超时索引：" + responseIndex);
            if (responseIndex.size() > 0) {
                for (int i = 0; i < listAuto.size(); i++) {
                    UserScenes userScenes = listAuto.get(i);
                    if (userScenes.getSceneSignCode().equals(clickSign)) {
                        clickSign = "";
                        if (identifyType == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                            //更新服务器
                            String[] lampsIds = userScenes.getLampsSignCodes();
                            ArrayList<String> listServer = new ArrayList<>();
                            //找到服务器和本地变化的不同列表
                            for (String scene : lampsIds) {
                                boolean isSame = true;
                                for (String log : responseIndex) {
                                    if (scene.equals(log)) {
                                        isSame = false;
                                        break;
                                    }
                                }
                                if (isSame) {
                                    listServer.add(scene);
                                }
                            }
                            userScenes.setLampsSignCodes(responseIndex.toArray(new String[0]));
                            userScenes.setSceneLampsCount(responseIndex.size());
                            responseIndex.clear();
                            scenesListAdapter.notifyItemChanged(i);
                            // The polling paths pass false, because their lamp list was just read
                            // from the server.
                            if (isRemove){
                                mPresenter.deleteSceneLamps(userScenes.getSceneID(), listServer.toArray(new String[0]));
                            }
                        }
                        new CommonDeleteTipDialog(mContext, mActivity).show("", "", "", "", new BaseDialog.DialogClickListener() {
                            @Override
                            public void positiveClick(View view) {
                                // Forced delete on confirm; cancelling leaves the scene with its
                                // remaining lamps.
                                if (userScenes.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                                    mPresenter.enforceDeleteRecScene(userScenes.getSceneID(), userScenes.getSceneSignCode());
                                } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                                    mPresenter.enforceDeleteUserScene(userScenes.getSceneID(), userScenes.getSceneSignCode());
                                }
                            }

                            @Override
                            public void negativeClick(View view) {

                            }
                        });
                        // Stops at the first matching scene; clickSign has already been cleared,
                        // so later replies are ignored.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.e(TAG, "异常信息：" + ex.getMessage());
        }
    }

    /**
     * 网关删除成功
     */
    @Override
    public void netDeleteCmdSuccess(String sceneID) {
        // Start of the polling time budget; the first server check waits 5 seconds so lamps have
        // time to detach.
        operateStartTime = System.currentTimeMillis();
        mHandler.postDelayed(() -> {
            if (identifyType == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                mPresenter.getSceneRecCheck(sceneID);
            } else {
                mPresenter.getSceneLampCheck(sceneID);
            }
        }, 5000);
    }

    /**
     * 智能识别删除返回
     */
    private void getIdentifyDeleteReply(byte[] data) {
        // Byte 2 of the reply identifies the lamp. Each code is cast to a byte, so only its low 8
        // bits are compared, and "257" would match 1. The loop breaks right after the removal,
        // since continuing to iterate a list just modified would throw
        // ConcurrentModificationException.
        LogUtils.v(TAG, "getIdentifyDeleteReply =" + clickSign);
        if (!TextUtils.isEmpty(clickSign)) {
            byte indexByte = data[2];
            for (String index : responseIndex) {
                byte byteIndex = (byte) Integer.parseInt(index);
                if (indexByte == byteIndex) {
                    responseIndex.remove(index);
                    updateDeleteScene();
                    break;
                }
            }
            if (responseIndex.isEmpty()) {
                clickSign = "";
            }
        }
    }

    /**
     * Same matching as the identify reply, but only for replies longer than two bytes, so data[2]
     * exists.
     */
    private void getDeleteReply(byte[] data) {
        if (data.length > 2) {
            byte indexByte = data[2];
            if (!TextUtils.isEmpty(clickSign)) {
                for (String index : responseIndex) {
                    byte byteIndex = (byte) Integer.parseInt(index);
                    if (indexByte == byteIndex) {
                        responseIndex.remove(index);
                        updateDeleteScene();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs after each confirmed lamp. It keeps the grid count in step with responseIndex. When
     * none remain, it cancels both timeouts and deletes the scene on the server. Otherwise, for a
     * temporary scene, if a single-lamp retry was pending, it moves on to the next failed lamp.
     */
    private void updateDeleteScene() {
        for (int i = 0; i < listAuto.size(); i++) {
            UserScenes userScenes = listAuto.get(i);
            if (userScenes.getSceneSignCode().equals(clickSign)) {
                if (userScenes.getSceneLampsCount() != responseIndex.size()) {
                    userScenes.setSceneLampsCount(responseIndex.size());
                    scenesListAdapter.notifyItemChanged(i);
                }
                if (responseIndex.size() == 0) {
                    if (isClickedResponse) {
                        isClickedResponse = false;
                        mHandler.removeCallbacks(groupingOut);
                    }
                    mHandler.removeCallbacks(runDeleteCollect);
                    clickSign = "";
                    if (userScenes.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                        mPresenter.deleteIdentifyScene(userScenes.getSceneID());
                    } else if (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                        mPresenter.deleteUserScene(userScenes.getSceneID());
                    }
                } else {
                    if (isClickedResponse) {
                        isClickedResponse = false;
                        mHandler.removeCallbacks(groupingOut);
                        if (identifyType == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                            indexCollectScene += 1;
                            if (indexCollectScene < failCollectCodes.size()) {
                                exeDeleteIndex();
                            } else {
                                deleteOutDeal(true);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 获取场景列表数据
     */
    @Override
    public void getScenesRecSucceed(String sceneId, RecsSceneParam data) {
        // Mappings whose type is not 2 are counted as lamps still bound, and their codes refill
        // responseIndex. With lamps left, it polls every 5 seconds until the budget runs out; for
        // example, 5 lamps give 5*1000+30000 = 35000 ms after operateStartTime. After that it
        // calls deleteOutDeal(false). With none left, or null or empty data, the scene counts as
        // deleted.
        int realCount = 0;
        if (data != null && data.getRecMaps().length > 0) {
            responseIndex.clear();
            for (RecUserMap scenesLamp : data.getRecMaps()) {
                if (scenesLamp.getType() != 2) {
                    responseIndex.add(scenesLamp.getDeviceSignCode());
                    realCount += 1;
                }
            }
        }
        if (realCount > 0) {
            //判断是否超时,每个灯具1秒,规定多加30秒
            if (System.currentTimeMillis() - operateStartTime < (deleteLampCount * 1000L + 30000L)) {
                mHandler.postDelayed(() -> mPresenter.getSceneRecCheck(sceneId), 5000);
            } else {
                hideLoading();
                deleteOutDeal(false);
            }
        } else {
            deleteSceneSuccess(sceneId);
        }
    }

    /**
     * 获取场景信息成功
     */
    @Override
    public void getScenesInfoSucceed(String sceneId, ScenesParam data) {
        // Temporary-scene version of the poll above: any remaining mapping keeps the scene alive.
        // The grid count follows the server, and when the budget is spent, responseIndex is
        // refilled from the server's mappings before deleteOutDeal(false).
        if (data != null && data.getFunSceneMapping().length > 0) {
            for (int i = 0; i < listAuto.size(); i++) {
                UserScenes userScenes = listAuto.get(i);
                if (userScenes.getSceneID().equals(sceneId)) {
                    if (userScenes.getSceneLampsCount() != data.getFunSceneMapping().length) {
                        userScenes.setSceneLampsCount(data.getFunSceneMapping().length);
                        scenesListAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
            //判断是否超时,每个灯具1秒,规定多加30秒
            if (System.currentTimeMillis() - operateStartTime < (deleteLampCount * 1000L + 30000L)) {
                mHandler.postDelayed(() -> mPresenter.getSceneLampCheck(sceneId), 5000);
            } else {
                hideLoading();
                responseIndex.clear();
                for (ScenesLamp scenesLamp : data.getFunSceneMapping()) {
                    responseIndex.add(scenesLamp.getLampSignCode());
                }
                deleteOutDeal(false);
            }
        } else {
            deleteSceneSuccess(sceneId);
        }
    }

    /**
     * 删除场景完成
     */
    @Override
    public void deleteSceneSuccess(String sceneId) {
        // Removes the first grid entry with this ID and animates its removal at that position. The
        // scene is also removed from the global list, even when it was not in the grid, and
        // MODIFY_TEMP_SORT tells other screens to refresh.
        LogUtils.v(TAG, "deleteSceneSuccess:" + sceneId);
        hideLoading();
        for (int i = 0; i < listAuto.size(); i++) {
            if (listAuto.get(i).getSceneID().equals(sceneId)) {
                Iterator<UserScenes> iterator = listAuto.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getSceneID().equals(sceneId)) {
                        iterator.remove();
                        break;
                    }
                }
                clickSign = "";
                scenesListAdapter.notifyItemRemoved(i);
                break;
            }
        }
        // With the grid empty, the complete button is hidden and back is shown again.
        if (listAuto.size() == 0) {
            tvRight.setVisibility(View.GONE);
            titleBack.setVisibility(View.VISIBLE);
        }
        Global.listAllScenes.removeIf(userScenes -> userScenes.getSceneID().equals(sceneId));
        //刷新界面
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MODIFY_TEMP_SORT));
        showToast(getString(R.string.toast_scene_delete1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        // Bluetooth replies reach this screen only through these events; the two refresh events
        // rebuild the grid and adapter from the global list.
        if (messageEvent.getEventType().equals(BaseEvent.EventType.Msg_DELETE_IDENTIFY)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            byte[] dataEvent = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "智能识别场景删除回复！" + DataHandlerUtils.bytesToHexStr(dataEvent));
            getIdentifyDeleteReply(dataEvent);
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.MSG_SCENE_SAVE_MODE)) {  //删除场景回复
            byte[] dataEvent = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到删除场景返回：" + DataHandlerUtils.bytesToHexStr(dataEvent));
            getDeleteReply(dataEvent);
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.MODIFY_COLLECT_UPDATE) || messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            initAutoData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Subscribed only between onStart and onStop. Replies posted while the screen is stopped
        // are not delivered here, so the pending timeouts settle the deletion.
        EventBus.getDefault().register(TempSceneEditActivity.this);
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(TempSceneEditActivity.this);
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending timeout, poll and sort debounce so none runs after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
