/*
 * Lists the current group's scenes in a two-column grid for editing: tapping a tile deletes it in
 * delete mode, dragging reorders tiles in sort mode, and the light button changes a night scene's
 * brightness. The list is built from Global.listAllScenes without the recognizer and temporary
 * kinds. Every change is written back to that global list and announced on EventBus. Deletes and
 * brightness saves go either over Bluetooth, advanced by replies arriving in
 * onMessageEventMainThread and by Handler timeouts, or through the gateway via the presenter,
 * which polls until the server reflects the change or a time limit passes. clickSign is non-empty
 * only while an application-scene delete is pending, and it decides whether a MSG_SCENE_SAVE_MODE
 * reply is handled as a delete reply or a save reply.
 */
package com.dalronex.light.ui.activity.applyscene;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.QuickAutoEditAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.scene.ApiGatewayCollect;
import com.dalronex.light.bean.scene.ApiSceneLight;
import com.dalronex.light.bean.scene.ApiSceneSort;
import com.dalronex.light.entity.lamp.CollectLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AppScenesLamp;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SceneCollectResult;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.ApplySceneTypeEnum;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.SceneCmdTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.Collect;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.mvp.presenter.scenes.AutoScenePresenter;
import com.dalronex.light.mvp.pvicontract.scenes.IAutoSceneContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.CommonDeleteTipDialog;
import com.dalronex.light.ui.views.dialog.CommonSceneDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.dialog.SceneLightDialog;
import com.dalronex.light.ui.views.loading.DialogSceneUtils;
import com.dalronex.light.utils.BitmapTools;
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
import org.litepal.LitePal;

public class AutoSceneEditActivity extends BaseTitleMvpActivity<AutoScenePresenter> implements IAutoSceneContract.View {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    /**
     * Scenes shown by the adapter, which receives this list at construction; every removal or
     * count change here is followed by a matching notify call so the grid and the list stay
     * aligned by position.
     */
    private ArrayList<UserScenes> listAuto;
    private QuickAutoEditAdapter scenesListAdapter;
    /**
     * Main-looper handler that runs every delay and timeout in this screen; onDestroy clears it.
     */
    private Handler mHandler;
    /**
     * Lamp count of the scene chosen for deletion, recorded on tap; it scales the gateway polling
     * deadline in getCollectInfoSucceed.
     */
    private int deleteLampCount;
    /**
     * Number of automation-list checks made after a network delete; netSetCmdSuccess(String) sets
     * it to 1 and getSmartListSuccess raises it.
     */
    private int countDeleteScene;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set while an item is being moved; the delayed sort upload is skipped if it is still set when
     * the upload fires.
     */
    private boolean isDrag;
    @Override
    protected int getContentView() {
        return R.layout.activity_auto_scene;
    }


    @Override
    protected void initView() {
        // The title bar has two states: normal (back, delete menu and sort menu shown) and editing
        // (only the Complete text shown); the two menu buttons enter editing and resetInit leaves
        // it.
        super.initView();
        mHandler = new Handler(getMainLooper());
        titleBack.setVisibility(View.VISIBLE);
        ivMenu2.setVisibility(View.VISIBLE);
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(R.mipmap.menu_delete);
        tvRight.setText(getString(R.string.str_complete));
        titleName.setText(getString(R.string.main_smart_1));
        // Must run before the listeners below are used, because it creates the adapter and
        // mItemTouchHelper that they rely on.
        initAutoData();
        tvRight.setOnClickListener(v -> resetInit());
        ivMenu.setOnClickListener(v -> {
            if (scenesListAdapter != null) {
                tvRight.setVisibility(View.VISIBLE);
                titleBack.setVisibility(View.GONE);
                ivMenu.setVisibility(View.GONE);
                ivMenu2.setVisibility(View.GONE);
                // The adapter is notified only when the mode actually changes, so repeated taps do
                // not rebind the whole grid.
                if (!scenesListAdapter.isDeleteClick()) {
                    scenesListAdapter.setDeleteClick(true);
                    scenesListAdapter.notifyDataSetChanged();
                }
            }
        });
        ivMenu2.setOnClickListener(v -> {
            if (scenesListAdapter != null) {
                tvRight.setVisibility(View.VISIBLE);
                titleBack.setVisibility(View.GONE);
                ivMenu.setVisibility(View.GONE);
                ivMenu2.setVisibility(View.GONE);
                // Drag is turned on only here; initAutoData leaves it off.
                scenesListAdapter.enableDragItem(mItemTouchHelper);
                if (!scenesListAdapter.isSortClick()) {
                    scenesListAdapter.setSortClick(true);
                    scenesListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 重置点击
     */
    private void resetInit() {
        // Clears both edit modes and turns drag off, then restores the normal title bar; bound to
        // the Complete text.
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

    private void initAutoData() {
        // Rebuilds the list from the global scenes on every call, including when group or scene
        // update events arrive, and creates a fresh adapter and touch helper each time.
        listAuto = new ArrayList<>();
        for (UserScenes item : Global.listAllScenes) {
            if (item.getSceneClass() != SceneKindEnum.SCENE_RECOGNIZER.getCmd()
                    && item.getSceneClass() != SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                listAuto.add(item);
            }
        }
        LogUtils.v(TAG, "总的自动化场景数量:" + listAuto.size());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvData.setLayoutManager(gridLayoutManager);
        scenesListAdapter = new QuickAutoEditAdapter(mActivity, R.layout.item_quick_auto_edit, listAuto);
        rvData.setAdapter(scenesListAdapter);
        scenesListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes listAuto directly.
            UserScenes mUserScenes = listAuto.get(position);
            if (view.getId() == R.id.rl_scene_bg) {
                LogUtils.v(TAG, "点击  R.id.rl_scene_bg >>>>");
            } else if (view.getId() == R.id.iv_set) {
                SceneCommonUtil.dealClickSet(mContext, mUserScenes);
            } else if (view.getId() == R.id.rl_delete) {//删除
                // Delete taps act only in delete mode; the lamp count is captured before deletion
                // starts so the gateway timeout can use it.
                if (scenesListAdapter.isDeleteClick()) {
                    deleteLampCount = mUserScenes.getSceneLampsCount();
                    deleteScene(mUserScenes);
                }
            } else if (view.getId() == R.id.iv_light) {
                dealClickLight(mUserScenes);
            }
        });
        //设置拖动
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.v(TAG, "drag start");
                // Without the manager-device permission, the adapter is told to stop the drag and
                // a tip is shown; updateSceneSort checks the permission again before uploading.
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
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.d(TAG, "drag end");
                // The upload is posted 2 s after a drag ends and runs only if no item is moving at
                // that moment; a move within the window sets isDrag, so that pending run does
                // nothing and a later drag end posts a new one.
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

        //设置拖动
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(scenesListAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rvData);
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        // Registers the helper and the drag listener, then turns drag off again, so dragging
        // starts only after the sort menu calls enableDragItem.
        scenesListAdapter.enableDragItem(mItemTouchHelper);
        scenesListAdapter.setOnItemDragListener(onItemDragListener);
        scenesListAdapter.disableDragItem();
    }

    /**
     * 拖动排序需要修改的参数
     */
    private void updateSceneSort() {
        // Computes new indexes in reverse display order starting at 2: for shown scenes A, B, C
        // the upload is C=2, B=3, A=4. Scenes with an empty ID are skipped and use no index.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            if (listAuto.size() > 0) {
                ArrayList<ApiSceneSort> sortList = new ArrayList<>();
                int i = 2;
                ArrayList<UserScenes> collects = new ArrayList<>(listAuto);
                Collections.reverse(collects);
                for (int j = 0; j < collects.size(); j++) {
                    UserScenes mUserScenes = collects.get(j);
                    if (!TextUtils.isEmpty(mUserScenes.getSceneID())) {
                        ApiSceneSort mApiSort;
                        int mType;
                        // Each scene class maps to the fixed type code sent to the server; any
                        // unmatched class sends the night kind's own cmd value.
                        if (mUserScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                            mType = 0;
                        } else if (mUserScenes.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                            mType = 1;
                        } else if (mUserScenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
                            mType = 4;
                        } else if (mUserScenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                            mType = 3;
                        } else {
                            mType = SceneKindEnum.SCENE_NIGHT.getCmd();
                        }
                        mUserScenes.setNewIndexID(i);
                        mApiSort = new ApiSceneSort(mUserScenes.getSceneID(), i, mType,mUserScenes.getRealCompositeID());
                        LogUtils.v(TAG, SceneUtil.getSceneName(mUserScenes.getSceneID()) + ";排序=" + i);
                        i++;
                        sortList.add(mApiSort);
                    }
                }
                // Copies the new indexes onto the global entries with the same scene ID, then
                // reorders the global list and notifies listeners before the server call is made.
                for (UserScenes userScenes : collects) {
                    for (UserScenes userScenes1 : Global.listAllScenes) {
                        if (userScenes.getSceneID().equals(userScenes1.getSceneID())) {
                            userScenes1.setNewIndexID(userScenes.getNewIndexID());
                        }
                    }
                }
                LampUtil.orderSceneData(Global.listAllScenes);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MODIFY_COLLECT_SORT));
                // The server is called only if at least one scene had an ID.
                if (sortList.size() > 0) {
                    mPresenter.updateScenesSort(sortList.toArray(new ApiSceneSort[0]));
                }
            }
        }
    }

    /**
     * 删除场景
     *
     * @param mUserScenes 选择的场景
     */
    private void deleteScene(UserScenes mUserScenes) {
        // Dispatches by scene class: automation scenes use the timing delete, sync scenes cannot
        // be deleted here and only get a toast, and every other class is converted to a Collect
        // and treated as an application scene.
        if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
            if (mUserScenes.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
                deleteAutoScene(BitmapTools.conversionAuto(mUserScenes));
            } else if (mUserScenes.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                ToastUtils.show(getString(R.string.toast_delete_sync));
            } else {
                deleteApplyScene(BitmapTools.conversionCollect(mUserScenes));
            }
        } else {
            CommonShow.showNoAuthorityTip(mContext);
        }
    }

    /**
     * 自动化删除
     *
     * @param mAuto
     */
    private void deleteAutoScene(AutoTimingParam mAuto) {
        // Group state 0 uses the presenter's Bluetooth delete; any other state deletes through the
        // network.
        if (Global.currentGroup.getGroupState() != 0) {
            mPresenter.deleteAutoScene(mAuto);
        } else {
            mPresenter.deleteBleUserScene(mAuto);
        }
    }

    /**
     * 删除自动化场景失败
     *
     * @param mAuto
     */
    @Override
    public void deleteAutoFail(AutoTimingParam mAuto) {
        // Reached from the presenter or after getSmartListSuccess gives up; the positive button
        // forces deletion by timing ID and sign code.
        hideLoading();
        new CommonDeleteTipDialog(mContext, mActivity).show("", "", "", "", new BaseDialog.DialogClickListener() {
            @Override
            public void positiveClick(View v) {
                mPresenter.enforceDeleteAutoScene(mAuto.getTimingID(), mAuto.getTimingSignCode());
            }

            @Override
            public void negativeClick(View v) {

            }
        });
    }

    /**
     * 自动化删除指令发送成功
     *
     * @param timingID
     */
    @Override
    public void netSetCmdSuccess(String timingID) {
        // Resets the retry count and checks the server's automation list 5 s later;
        // getSmartListSuccess continues the cycle from there.
        countDeleteScene = 1;
        mHandler.postDelayed(() -> {
            mPresenter.getAutoList(timingID, Global.currentGroup.getGroupId());
        }, 5000);
    }

    /**
     * 验证自动化是否删除成功
     *
     * @param timingID
     * @param mAutoList
     */
    @Override
    public void getSmartListSuccess(String timingID, List<AutoTimingParam> mAutoList) {
        LogUtils.v(TAG, "getSmartListSuccess >>>> " + timingID);
        // The delete has succeeded once the timing ID is absent from the returned list. Otherwise
        // a recheck is made every 5 s: the count runs 1 then 2 with a recheck after each, and at 3
        // the failure dialog appears, so three checks are made in about 15 s.
        boolean isDelete = true;
        // This placeholder is replaced by the found entry before the failure path ever uses it.
        AutoTimingParam auto = new AutoTimingParam();
        for (AutoTimingParam item : mAutoList) {
            if (item.getTimingID().equals(timingID)) {
                auto = item;
                isDelete = false;
                LogUtils.v(TAG, "删除自动化失败：" + item.getName());
                break;
            }
        }
        if (isDelete) {
            deleteSceneSuccess(timingID);
        } else {
            if (countDeleteScene < 3) {
                mHandler.postDelayed(() -> {
                    mPresenter.getAutoList(timingID, Global.currentGroup.getGroupId());
                }, 5000);
                countDeleteScene++;
            } else {
                deleteAutoFail(auto);
            }
        }
    }

    /**
     * 删除场景成功
     */
    @Override
    public void deleteSceneSuccess(String sceneID) {
        // Removes only the first listAuto entry with this ID and notifies its position, but
        // removes every match from the global list.
        LogUtils.v(TAG, "deleteSceneSuccess:" + sceneID);
        hideLoading();
        for (int i = 0; i < listAuto.size(); i++) {
            if (listAuto.get(i).getSceneID().equals(sceneID)) {
                Iterator<UserScenes> mIterator = listAuto.iterator();
                while (mIterator.hasNext()) {
                    UserScenes userScenes = mIterator.next();
                    if (userScenes.getSceneID().equals(sceneID)) {
                        mIterator.remove();
                        break;
                    }
                }
                // Clearing clickSign makes later MSG_SCENE_SAVE_MODE replies count as
                // brightness-save replies.
                clickSign = "";
                scenesListAdapter.notifyItemRemoved(i);
                break;
            }
        }
        // An empty list hides the Complete text and shows back again.
        if (listAuto.size() == 0) {
            tvRight.setVisibility(View.GONE);
            titleBack.setVisibility(View.VISIBLE);
        }
        Global.listAllScenes.removeIf(userScenes -> userScenes.getSceneID().equals(sceneID));
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MODIFY_COLLECT_SORT));
        showToast(getString(R.string.toast_scene_delete1));
    }


    /**
     * Hex sign code of the application scene being deleted over Bluetooth or the gateway; empty
     * when no such delete is pending.
     */
    private String clickSign = "";//点击的场景
    /**
     * Lamp sign codes still waiting for delete confirmation; an entry is removed each time a
     * matching reply arrives.
     */
    private final ArrayList<String> responseIndex = new ArrayList<>();//需要删除的灯
    /**
     * Snapshot of the unconfirmed codes taken at the overall timeout; retried one at a time with
     * indexCollectScene as the cursor.
     */
    private final ArrayList<String> failCollectCodes = new ArrayList<>();
    /**
     * clickSign parsed as hex, e.g. "1A" gives 26; reused in every per-lamp retry command.
     */
    private int sceneDeleteCode;
    private int indexCollectScene;
    /**
     * True while a single-lamp retry command waits for its reply and its 10 s timeout is posted.
     */
    private boolean isClickedResponse;

    /**
     * 删除应用场景
     *
     * @param mScenes
     */
    private void deleteApplyScene(Collect mScenes) {
        try {
            // A scene with a system scene ID cannot be deleted; a toast is shown instead.
            if (TextUtils.isEmpty(mScenes.getSystemSceneID())) {
                // A scene with no lamps is deleted on the server directly; otherwise its lamps
                // must be cleared first.
                if (mScenes.getCollectLampsCount() == 0) {
                    mPresenter.deleteApplyScene(mScenes.getCollectID());
                } else {
                    // Pending codes from any earlier delete are dropped before this scene's lamp
                    // codes are loaded.
                    responseIndex.clear();
                    clickSign = mScenes.getCollectSignCode();
                    responseIndex.addAll(Arrays.asList(mScenes.getLampSignCode()));
                    LogUtils.v(TAG, "删除的应用场景灯具索引；" + responseIndex);
                    if (mScenes.getSceneType() == ApplySceneTypeEnum.SCENE_STAGGERED.getCmd()) {
                        if (Global.currentGroup.getGroupState() != 0) {
                            LogUtils.v(TAG, "通过网关删除错峰场景");
                            mPresenter.netDeleteStaggered(Global.currentGroup.getGroupId(), mScenes.getCollectID());
                        } else {
                            // With group state 0, staggered scenes skip the lamp removal and go
                            // straight to the force-delete prompt without a server lamp update.
                            deleteOutDeal(false);
                        }
                    } else {
                        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                            if (mScenes.getSceneType() == ApplySceneTypeEnum.SCENE_COMMON.getCmd()) {
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteApplyScene(Integer.parseInt(clickSign, 16),
                                        SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd()));
                            } else {
                                // Effect scenes send their type as 1 for invade, 2 for lighting
                                // and 0 for any other type; the same mapping is used in
                                // exeDeleteCollectIndex.
                                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteEffect(0xf1, Integer.parseInt(mScenes.getCollectSignCode(), 16),
                                        mScenes.getSceneType() == ApplySceneTypeEnum.SCENE_INVADE.getCmd() ? 1 : mScenes.getSceneType() == ApplySceneTypeEnum.SCENE_LIGHTING.getCmd() ? 2 : 0));
                            }
                            showLoading();
                            // The scene and its parsed code are kept for per-lamp retries, and
                            // runDeleteCollect fires if not all lamps confirm within 10 s.
                            deleteCollect = mScenes;
                            sceneDeleteCode = Integer.parseInt(clickSign, 16);
                            mHandler.postDelayed(runDeleteCollect, 10000);
                        } else if (CommonShow.runGateway()) {
                            LogUtils.v(TAG, "通过网关删除应用场景");
                            mPresenter.netDeleteScene(Global.currentGroup.getGroupId(), mScenes.getCollectID());
                        } else {
                            CommonShow.showGatewayTip(mActivity);
                        }
                    }
                }
            } else {
                ToastUtils.show(getString(R.string.scene_delete_tip));
            }
        } catch (Exception e) {
            // A failure such as a sign code that is not valid hex is only logged, and the delete
            // is abandoned.
            LogUtils.v(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * 处理删除场景反馈指令
     *
     * @param value
     */
    private void getDeleteReply(byte[] value) {
        // Byte 2 identifies the replying lamp. Each pending code is parsed as decimal and narrowed
        // to a byte before comparing, so "130" becomes -126 and matches the signed reply byte. At
        // most one code is removed per reply, and replies are ignored when no delete is pending.
        if (value.length > 2) {
            byte num = value[2];
            if (!TextUtils.isEmpty(clickSign)) {
                for (String item : responseIndex) {
                    if (num == (byte) Integer.parseInt(item)) {
                        // Removing inside the for-each loop is safe only because the loop breaks
                        // right after.
                        responseIndex.remove(item);
                        updateDeleteScene();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 更新删除，删除完成
     */
    private void updateDeleteScene() {
        // Finds the scene by clickSign and shows the number of lamps still pending.
        for (int i = 0; i < listAuto.size(); i++) {//更新UI
            UserScenes scenes = listAuto.get(i);
            if (scenes.getSceneSignCode().equals(clickSign)) {
                if (scenes.getSceneLampsCount() != responseIndex.size()) {
                    scenes.setSceneLampsCount(responseIndex.size());
                    scenesListAdapter.notifyItemChanged(i);
                }
                // When every lamp has confirmed, the per-lamp and overall timeouts are cancelled
                // and the scene itself is deleted on the server.
                if (responseIndex.size() == 0) {
                    if (isClickedResponse) {
                        isClickedResponse = false;
                        mHandler.removeCallbacks(groupingOut);
                    }
                    mHandler.removeCallbacks(runDeleteCollect);
                    clickSign = "";
                    mPresenter.deleteApplyScene(scenes.getSceneID());
                } else {
                    // During the retry phase a confirmed lamp moves the cursor on to the next
                    // failed lamp, or ends with the force-delete prompt when none are left.
                    if (isClickedResponse) {
                        isClickedResponse = false;
                        mHandler.removeCallbacks(groupingOut);
                        indexCollectScene++;
                        if (indexCollectScene < failCollectCodes.size()) {
                            exeDeleteCollectIndex();
                        } else {
                            deleteOutDeal(true);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 删除操作超时
     */
    private final Runnable runDeleteCollect = () -> {
        // Overall 10 s timeout: lamps that have not answered by now are retried one by one
        // starting at index 0.
        failCollectCodes.clear();
        failCollectCodes.addAll(responseIndex);
        indexCollectScene = 0;
        if (failCollectCodes.size() > 0) {
            exeDeleteCollectIndex();
        }
    };

    /**
     * 执行删除场景管理中的灯具；指令
     */

    private void exeDeleteCollectIndex() {
        // Sends the delete for failCollectCodes[indexCollectScene], parsed as decimal, while the
        // scene code stays the hex-parsed value. It arms the 10 s timeout that getReplyOut
        // handles.
        isClickedResponse = true;
        int mIndex = Integer.parseInt(failCollectCodes.get(indexCollectScene));
        int mState = SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd();
        if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_COMMON.getCmd()) {//普通场景删除单个灯
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetApplyMode(sceneDeleteCode, mIndex, mState, 1));
            }
        } else {
            int state;
            if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_INVADE.getCmd()) {//闯入态
                state = 1;
            } else if (deleteCollect.getSceneType() == ApplySceneTypeEnum.SCENE_LIGHTING.getCmd()) {
                state = 2;
            } else {
                state = 0;
            }
            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataDeleteEffect(mIndex, sceneDeleteCode, state));
            }
        }
        mHandler.postDelayed(groupingOut, 10000);
    }

    /**
     * 处理单个删除反馈超时
     */
    private void getReplyOut() {
        // Timeout of one retried lamp: advances the cursor and sends the next lamp or ends with
        // the prompt. An index error also ends the flow with the prompt.
        isClickedResponse = false;
        try {
            LogUtils.v(TAG, "保存失败设备：" + failCollectCodes.get(indexCollectScene));
            indexCollectScene++;
            if (indexCollectScene < failCollectCodes.size()) {//继续执行下一个灯具指令
                exeDeleteIndex();
            } else {
                deleteOutDeal(true);
            }
        } catch (Exception e) {
            deleteOutDeal(true);
            LogUtils.e(TAG, "getReplyOut 》》》索引异常：" + e.getMessage());
        }
    }

    //发送删除应用场景单个灯具指令
    private void exeDeleteIndex() {
        // Sends the next retry with the lamp-mode command for every scene type, using the same
        // cursor and the same 10 s timeout.
        isClickedResponse = true;
        int mIndex = Integer.parseInt(failCollectCodes.get(indexCollectScene));
        int mState = SceneCmdTypeEnum.SCENE_CMD_DELETE.getCmd();
        if (SmartHomeApp.bleManagerUtil != null) {
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetLampMode(sceneDeleteCode, mIndex, mState, 1));
        }
        mHandler.postDelayed(groupingOut, 10000);
    }

    /**
     * 更新场景中未删除的灯，提示是否强制删除场景
     *
     * @param isServer 是否同步服务器删除已删除的灯
     */
    private void deleteOutDeal(boolean isServer) {
        // Does nothing unless lamps remain pending and a shown scene matches clickSign.
        try {
            hideLoading();
            LogUtils.v(TAG, "删除超时索引：" + responseIndex);
            if (responseIndex.size() > 0) {
                for (int i = 0; i < listAuto.size(); i++) {//更新UI
                    UserScenes mScenes = listAuto.get(i);
                    // Lamps not listed in responseIndex count as deleted. With lamps 1, 2, 3 and 3
                    // still pending, 1 and 2 are deleted and the scene keeps only 3. When isServer
                    // is true those deleted lamps are also removed on the server, and the dialog
                    // then offers to force-delete the whole scene.
                    if (mScenes.getSceneSignCode().equals(clickSign)) {
                        // Cleared before the dialog so any late replies go to the save path.
                        clickSign = "";
                        String[] lampSignCodes = mScenes.getLampsSignCodes();
                        ArrayList<String> listDelete = new ArrayList<>();
                        for (String item : lampSignCodes) {
                            boolean isDelete = true;
                            for (String signCode : responseIndex) {
                                if (item.equals(signCode)) {//未删除
                                    isDelete = false;
                                    break;
                                }
                            }
                            if (isDelete) {
                                listDelete.add(item);//已删除的灯
                            }
                        }
                        mScenes.setLampsSignCodes(responseIndex.toArray(new String[0]));
                        mScenes.setSceneLampsCount(responseIndex.size());
                        responseIndex.clear();
                        scenesListAdapter.notifyItemChanged(i);
                        if(isServer){
                            mPresenter.deleteApplySceneLamps(mScenes.getSceneID(), listDelete.toArray(new String[0]));
                        }
                        new CommonDeleteTipDialog(mContext, mActivity).show("", "", "",
                                "", new BaseDialog.DialogClickListener() {
                                    @Override
                                    public void positiveClick(View v) {
                                        if (mScenes.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {
                                            mPresenter.enforceDeleteStagger(mScenes.getSceneID(), mScenes.getSceneSignCode());
                                        } else {
                                            mPresenter.enforceDeleteApplyScene(mScenes.getSceneID(), mScenes.getSceneSignCode());
                                        }
                                    }

                                    @Override
                                    public void negativeClick(View v) {

                                    }
                                });
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }

    /**
     * 网关删除场景指令发送成功
     */
    @Override
    public void netDeleteCollectCmdSuccess(String sceneID) {
        // Starts the deadline clock and makes the first remaining-lamps query 3 s later.
        operateStartTime = System.currentTimeMillis();
        mHandler.postDelayed(() -> mPresenter.getCollectInfo(sceneID), 3000);
    }

    /**
     * 查询场景中剩余的灯，未删除完则继续查询，超时后提示
     */
    @Override
    public void getCollectInfoSucceed(String collectID, CollectLampInfo lampInfo) {
        // While lamps remain, their count is shown and the query repeats every 3 s until
        // deleteLampCount*1000+30000 ms have passed, e.g. 4 lamps give 34 s. After that the
        // remaining codes become responseIndex for the prompt; a null or empty result means the
        // delete succeeded.
        if (lampInfo != null && lampInfo.getLamps().length > 0) {
            for (int i = 0; i < listAuto.size(); i++) {
                UserScenes scenes = listAuto.get(i);
                if (scenes.getSceneID().equals(collectID)) {
                    scenes.setSceneLampsCount(lampInfo.getLamps().length);
                    scenesListAdapter.notifyItemChanged(i);
                    break;
                }
            }
            if ((System.currentTimeMillis() - operateStartTime) < (deleteLampCount * 1000L + 30000)) {
                mHandler.postDelayed(() -> mPresenter.getCollectInfo(collectID), 3000);
                return;
            }
            hideLoading();
            responseIndex.clear();
            for (AppScenesLamp lamp : lampInfo.getLamps()) {
                responseIndex.add(lamp.getLampsSignCode());
            }
            deleteOutDeal(false);
        } else {
            deleteSceneSuccess(collectID);
        }
    }

    //蓝牙删除场景超时
    private final Runnable groupingOut = () -> getReplyOut();

    //待保存的灯集合
    private final ArrayList<LampInfo> toCollectLamps = new ArrayList<>();
    //保存失败设备地址集合
    private final ArrayList<LampInfo> failCollectLamps = new ArrayList<>();
    /**
     * Scene whose brightness is being changed; set by dealClickLight and read by every later save
     * step.
     */
    private UserScenes mScenes;
    private int indexCollectLamp;
    private int selectLight;
    /**
     * Lamp whose save reply is awaited; a reply with status 2 counts only if this lamp passes
     * isNewCollectCheck.
     */
    private LampInfo operateLamp;
    /**
     * Start time of the current gateway polling, shared by the delete and save flows.
     */
    private long operateStartTime;
    /**
     * Decimal lamp sign code of the last command built; incoming save replies are matched against
     * it.
     */
    private int deviceId;
    private Collect deleteCollect;

    /**
     * 保存新增场景中存在的灯具
     */
    private void setParam() {
        // Shows progress such as "(1/3)". Over Bluetooth the current lamp's status is queried
        // first and getNetStateSucceed sends its command. Through the gateway all lamps are sent
        // at once, and every lamp counts as unconfirmed until netGetCheckSuccess confirms it.
        DialogSceneUtils.createLoadingDialog(mContext, "(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            operateLamp = toCollectLamps.get(indexCollectLamp);
            mPresenter.getNetStatus(operateLamp);
        } else if (CommonShow.runGateway()) {
            LogUtils.v(TAG, "启用网关分组");
            netSendParams();
            failCollectLamps.clear();
            failCollectLamps.addAll(toCollectLamps);
        } else {
            DialogSceneUtils.closeDialog();
            CommonShow.showGatewayTip(mActivity);
        }
    }

    @Override
    public void getNetStateSucceed(LampInfo lampInfo) {
        // Sends this lamp's command over Bluetooth and arms a 10 s timeout; a matching reply leads
        // to getCollectReply, the timeout to getSceneReplyOut. It is also reused to move on to
        // each next lamp.
        LogUtils.v(TAG, "保存设备：" + lampInfo.getLampsName() + ">>>>>" + lampInfo.getScenesLamp().getLightModelInfo());
        operateLamp = lampInfo;
        try {
            if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
                getSendParamCmd(lampInfo, false);
                isClickedResponse = true;
                mHandler.postDelayed(groupingSceneOut, 10000);
            } else {
                DialogSceneUtils.closeDialog();
            }
        } catch (Exception e) {
            DialogSceneUtils.closeDialog();
            LogUtils.e(TAG, "getNetStateSucceed >>>  异常信息：" + e.getMessage());
        }
    }

    @Override
    public void getNetStateFail(LampInfo lampInfo) {
        // A failed status query closes the progress and shows a tip; the remaining lamps are not
        // sent.
        DialogSceneUtils.closeDialog();
        new ManagerTipDialog(mContext, mActivity).show(getString(R.string.dialog_tip_4));
    }

    /**
     * 发送指令到网关
     */
    private void netSendParams() {
        // Builds one gateway entry per lamp carrying the hex command from getSendParamCmd, and
        // sends the scene's brightness as a string.
        ApiGatewayCollect[] paramList = new ApiGatewayCollect[toCollectLamps.size()];
        for (int i = 0; i < toCollectLamps.size(); i++) {
            LampInfo lamp = toCollectLamps.get(i);
            String lampID = lamp.getLampsID();
            String lightID = lamp.getScenesLamp().getLampModelID();
            String paramCmd = getSendParamCmd(lamp, true);
            paramList[i] = new ApiGatewayCollect(2, lampID, lightID, paramCmd, 0);
        }
        mPresenter.netSetScene(Global.currentGroup.getGroupId(), mScenes.getSceneID(), String.valueOf(mScenes.getModelLight()), paramList);
    }

    /**
     * 保存结束，再次保存处理完成，或者直接结束；
     *
     * @param isClick 是否处理保存失败的灯
     */
    @Override
    public void netCollectEnd(boolean isClick) {
        // With isClick true, failures are reported and the update event is posted through
        // dealCollectFail.
        hideLoading();
        DialogSceneUtils.closeDialog();
        if (isClick) {
            dealCollectFail(true);
        }
    }

    /**
     * 网关指令发送成功
     */
    @Override
    public void netSetCmdSuccess() {
        // Save-flow version: starts the deadline clock and checks the unconfirmed lamps 3 s later.
        operateStartTime = System.currentTimeMillis();
        String[] lampSign = new String[failCollectLamps.size()];
        for (int i = 0; i < lampSign.length; i++) {
            lampSign[i] = failCollectLamps.get(i).getLampsID();
        }
        mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getSceneID(), lampSign), 3000);
    }

    /**
     * 网关指令校验场景
     */
    @Override
    public void netGetCheckSuccess(List<SceneCollectResult> resultList) {
        // Lamps whose result state is "1" are removed from the unconfirmed list.
        Iterator<LampInfo> mIterator = failCollectLamps.iterator();
        while (mIterator.hasNext()) {
            LampInfo lamp = mIterator.next();
            for (SceneCollectResult result : resultList) {
                if (lamp.getLampsID().equals(result.getLampID())) {
                    if ("1".equals(result.getState())) {//设置成功
                        mIterator.remove();
                        indexCollectLamp++;
                    }
                    break;
                }
            }
        }
        if (failCollectLamps.size() > 0) {
            // Polling continues every 3 s until toCollectLamps.size()*1000+30000 ms have passed,
            // e.g. 3 lamps give 33 s. Progress shows confirmed lamps plus one, so 3 lamps with 1
            // left show "(3/3)".
            if ((System.currentTimeMillis() - operateStartTime) < (toCollectLamps.size() * 1000L + 30000)) {
                DialogSceneUtils.updateTip("(" + (toCollectLamps.size() - failCollectLamps.size() + 1) + "/" + toCollectLamps.size() + ")");
                String[] lampSign = new String[failCollectLamps.size()];
                for (int i = 0; i < lampSign.length; i++) {
                    lampSign[i] = failCollectLamps.get(i).getLampsID();
                }
                mHandler.postDelayed(() -> mPresenter.netCheckCollect(mScenes.getSceneID(), lampSign), 3000);
            } else {
                netCollectEnd(true);
            }
        } else {
            netCollectEnd(true);
        }
    }

    /**
     * 获取下发指令参数
     *
     * @param lamp
     */
    private String getSendParamCmd(LampInfo lamp, boolean isGateway) {
        try {
            // deviceId is set first, so replies can be matched even if a later step fails.
            deviceId = Integer.parseInt(lamp.getLampsSignCode());
            String mPath = lamp.getScenesLamp().getLampModelID();
            // The lamp's model number is read from the LitePal LightModelInfo row with the lamp's
            // model ID.
            LightModelInfo lightModel = LitePal.where("ModelID=?", mPath).findFirst(LightModelInfo.class);
            int modelNumber = lightModel.getModelNumber();
            // In gateway mode the command is returned as a hex string; in Bluetooth mode it is
            // written directly and "" is returned. A missing model row or a non-numeric code is
            // logged and also returns "".
            if (isGateway) {
                return DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetApplyMode(Integer.parseInt(mScenes.getSceneSignCode(), 16),
                        deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), modelNumber));
            } else {
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataSetApplyMode(Integer.parseInt(mScenes.getSceneSignCode(), 16),
                            deviceId, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), modelNumber));
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getSendParamCmd 异常信息：" + e.getMessage());
        }
        return "";
    }

    //保存单个灯超时
    private final Runnable groupingSceneOut = () -> getSceneReplyOut();


    /**
     * 处理单个设置反馈超时
     */
    private void getSceneReplyOut() {
        // A lamp timed out: a clone of it is recorded as failed and the next lamp is sent; after
        // the last lamp, or on an index error, the server update runs.
        isClickedResponse = false;
        try {
            LogUtils.v(TAG, "保存失败设备：" + toCollectLamps.get(indexCollectLamp).getLampsName());
            failCollectLamps.add(toCollectLamps.get(indexCollectLamp).clone());
            indexCollectLamp++;
            if (indexCollectLamp < toCollectLamps.size()) {
                DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
                getNetStateSucceed(toCollectLamps.get(indexCollectLamp));
            } else {
                updateCollect();
            }
        } catch (Exception e) {
            updateCollect();
            LogUtils.e(TAG, "getSceneReplyOut索引异常：" + e.getMessage());
        }
    }

    /**
     * A confirmed lamp: cancels its timeout and sends the next lamp after 300 ms, or runs the
     * server update after the last one.
     */
    private void getCollectReply() {
        isClickedResponse = false;
        mHandler.removeCallbacks(groupingSceneOut);
        indexCollectLamp++;
        if (indexCollectLamp < toCollectLamps.size()) {
            DialogSceneUtils.updateTip("(" + (indexCollectLamp + 1) + "/" + toCollectLamps.size() + ")");
            LampInfo info = toCollectLamps.get(indexCollectLamp);
            mHandler.postDelayed(() -> getNetStateSucceed(info), 300);
        } else {
            updateCollect();
        }
    }

    /**
     * 更新场景参数信息
     */
    private void updateCollect() {
        // Sends the server only the lamps not recorded as failed, together with the scene's new
        // brightness.
        DialogSceneUtils.closeDialog();
        LogUtils.v(TAG, "更新场景的灯信息");
        List<ApiSceneLight> mList = new ArrayList<>();
        for (LampInfo item : toCollectLamps) {
            if (!setModeFail(item)) {
                ApiSceneLight sceneLight = new ApiSceneLight(item.getLampsID(), item.getScenesLamp().getLampModelID());
                mList.add(sceneLight);
            }
        }
        ApiSceneLight[] listApiLight = mList.toArray(new ApiSceneLight[0]);
        mPresenter.modifyNightScene(mScenes.getSceneID(), mScenes.getModelLight(), listApiLight);
    }

    /**
     * 查找没有设置成功的设备
     *
     * @param item
     * @return
     */
    private boolean setModeFail(LampInfo item) {
        // Matches by lamp ID, because failures are stored as clones.
        for (LampInfo failItem : failCollectLamps) {
            if (item.getLampsID().equals(failItem.getLampsID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新场景数据完成
     */
    @Override
    public void modifySceneNameSuccess() {
        // After the server accepts the update, the change event is posted and any failures are
        // reported.
        LogUtils.v(TAG, "modifySceneNameSuccess():");
        netUpdateScene();
        dealCollectFail(false);
    }

    /**
     * 处理灯的数量不一致提示
     */
    private void dealCollectFail(boolean isOut) {
        LogUtils.v(TAG, "dealCollectFail,是否网关通道:" + isOut);
        // If any lamp failed, the dialog offers a retry: the failed lamps become the new list and
        // setParam restarts at index 0.
        if (failCollectLamps.size() > 0) {
            new CommonSceneDialog(mContext, mActivity).show(
                    getString(R.string.dialog_scene_tip1),
                    getString(R.string.dialog_scene_tip2),
                    getString(R.string.dialog_scene_tip3), new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View v) {
                            toCollectLamps.clear();
                            indexCollectLamp = 0;
                            toCollectLamps.addAll(failCollectLamps);
                            failCollectLamps.clear();
                            setParam();
                        }

                        @Override
                        public void negativeClick(View v) {

                        }
                    });
        } else {
            showToast(getString(R.string.toast_collect_2));
        }
        // On the gateway path, reached from netCollectEnd, this is where the update event is
        // posted.
        if (isOut) {
            netUpdateScene();
        }
    }

    /**
     * 更新新增场景
     */
    private void netUpdateScene() {
        List<String> msg = new ArrayList<>();
        // The event payload is the scene ID followed by "b".
        msg.add(0, mScenes.getSceneID());
        msg.add("b");
        BaseEvent baseEvent = new BaseEvent();
        baseEvent.setObject(msg);
        baseEvent.setEventType(BaseEvent.EventType.MODIFY_COLLECT_LIGHT);
        EventBus.getDefault().post(baseEvent);
    }

    private void dealClickLight(UserScenes mScenes) {
        // Acts only when the chosen brightness differs from the scene's current one. The new value
        // is stored on the scene before any lamp confirms.
        this.mScenes = mScenes;
        SceneLightDialog lightDialog = new SceneLightDialog(mContext);
        lightDialog.show(this.mScenes, new SceneLightDialog.DialogPositiveClickListener() {
            @Override
            public void positiveClick(int light) {
                selectLight = light;
                if (AutoSceneEditActivity.this.mScenes.getModelLight() != selectLight) {
                    AutoSceneEditActivity.this.mScenes.setModelLight(selectLight);
                    toCollectLamps.clear();
                    failCollectLamps.clear();
                    indexCollectLamp = 0;
                    clickSign = "";
                    List<String> lampSignCodes = Arrays.asList(AutoSceneEditActivity.this.mScenes.getLampsSignCodes());
                    // Only night scenes are resent; for other classes only the stored brightness
                    // changes.
                    if (AutoSceneEditActivity.this.mScenes.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd()) {
                        LampInfo lampInfo;
                        for (int i = 0; i < Global.currentGroupLamps.size(); i++) {
                            lampInfo = Global.currentGroupLamps.get(i);
                            if (lampSignCodes.contains(lampInfo.getLampsSignCode())) {
                                // For each group lamp in the scene, candidate models are the rows
                                // matching the query's fixed column values and the lamp's class.
                                List<LightModelInfo> lightModelInfoList = LitePal.where("ScenType=? and LampClass=? and SysOrCus=?",
                                        "0", SceneUtil.getLampClass(lampInfo), "0").find(LightModelInfo.class);
                                LightModelInfo lightModelInfo = null;
                                int diffValue = 100;
                                // Picks the model with a positive light value closest to the
                                // selection, within 100; on a tie the later model wins because of
                                // <=. Example: selection 50 with models at 30, 60 and 70 gives
                                // differences 20, 10 and 20, so 60 is chosen. A lamp with no
                                // candidate is skipped.
                                for (LightModelInfo item : lightModelInfoList) {
                                    if (item.getLight() > 0) {
                                        if (Math.abs(item.getLight() - selectLight) <= diffValue) {
                                            diffValue = Math.abs(item.getLight() - selectLight);
                                            lightModelInfo = item;
                                        }
                                    }
                                }
                                if (lightModelInfo != null) {
                                    lampInfo.setOneKeyNum(lightModelInfo.getModelNumber());
                                    lampInfo.getScenesLamp().setLampModelID(lightModelInfo.getModelID());
                                    lampInfo.getScenesLamp().setLightModelInfo(lightModelInfo);
                                    toCollectLamps.add(lampInfo);
                                }
                            }
                        }
                        if (toCollectLamps.size() > 0) {//当前场景灯列表
                            setParam();
                        }
                    }
                }
            }

            @Override
            public void clickDismiss() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        // Effect delete replies always go to the delete handler.
        if (messageEvent.getEventType().equals(BaseEvent.EventType.MSG_APPLY_EFFECT_SAVE)) {//删除场景回调
            byte[] value = (byte[]) messageEvent.getObject();
            LogUtils.v(TAG, "接收到删除动效场景返回：" + DataHandlerUtils.bytesToHexStr(value));
            getDeleteReply(value);
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.MSG_SCENE_SAVE_MODE)) {
            byte[] value = (byte[]) messageEvent.getObject();
            // An empty clickSign means no delete is pending, so the reply belongs to a brightness
            // save. Unsigned byte 2 must equal deviceId and byte 3 is the status: 1 confirms, 2
            // confirms only for lamps passing isNewCollectCheck, and any other value is ignored so
            // the timeout handles it.
            if (TextUtils.isEmpty(clickSign)) {
                LogUtils.v(TAG, "接收到修改场景亮度返回：" + DataHandlerUtils.bytesToHexStr(value));
                if (value.length > 3) {
                    if (Byte.toUnsignedInt(value[2]) == deviceId) {
                        if (value[3] == 1) {
                            getCollectReply();
                        } else if (value[3] == 2) {
                            if (operateLamp != null && operateLamp.isNewCollectCheck()) {
                                getCollectReply();
                            }
                        }
                    }
                }
            } else {
                LogUtils.v(TAG, "接收到删除场景返回：" + DataHandlerUtils.bytesToHexStr(value));
                getDeleteReply(value);
            }
        } else if (messageEvent.getEventType().equals(BaseEvent.EventType.MODIFY_COLLECT_UPDATE)
                || messageEvent.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + messageEvent.getEventType());
            // Scene or group data changed elsewhere, so the list and adapter are rebuilt.
            initAutoData();
        }
    }

    @Override
    public void onPause() {
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Events are received only between onStart and onStop; replies that arrive while stopped
        // are missed, but the Handler timeouts still run.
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

    @Override
    protected void onDestroy() {
        // Drops every pending timeout and poll so that none of them runs against a destroyed
        // screen.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
