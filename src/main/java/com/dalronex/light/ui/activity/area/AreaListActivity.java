/*
 * Lists the user's areas (projects) and keeps the list in step with area changes. The adapter
 * shows the list owned by AreaManager, so every change here edits that shared list and then
 * notifies the adapter. The current area from Global is marked as the default in setup and again
 * on each UPDATE_AREA_GROUP_INFO event. The presenter's add, delete and rename results return
 * through the contract callbacks. Deleting the stored area also clears its saved IDs, drops BLE
 * connections, broadcasts DELETE_AREA and closes the screen. A main-looper Handler runs the
 * delayed steps, and its callbacks are removed in onDestroy.
 */
package com.dalronex.light.ui.activity.area;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.AreaListAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.mvp.presenter.area.AreaListPresenter;
import com.dalronex.light.mvp.pvicontract.area.IAreaListContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.ui.views.dialog.ComEditTitleDialog;
import com.dalronex.light.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AreaListActivity extends BaseTitleMvpActivity<AreaListPresenter> implements IAreaListContract.View {

    @BindView(R.id.rv_area)
    RecyclerView rvArea;
    private AreaListAdapter areaListAdapter;
    private Handler mHandler;

    @Override
    protected void initView() {
        super.initView();
        // This Handler runs on the main looper, so postDelayed tasks such as hideLoading and
        // finish run on the UI thread.
        mHandler = new Handler(getMainLooper());

        titleName.setText(getString(R.string.my_project));
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(R.mipmap.project_item_add);
        ivMenu.setOnClickListener(v -> createProject());

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        rvArea.setLayoutManager(wrapContentLinearLayoutManager);
        // The adapter is given AreaManager's own list, so the add, remove and rename code below
        // changes what is shown and must notify the adapter each time.
        areaListAdapter = new AreaListAdapter(mPresenter, mActivity, R.layout.item_area_list, AreaManager.getInstance().getAreaLists());
        rvArea.setAdapter(areaListAdapter);

        // Every area's flag is reset to 0 and only the one whose ID matches the current area is
        // set to 1, so at most one matching ID is marked. With no current area ID, the flags are
        // left as they were.
        if (!TextUtils.isEmpty(Global.currentArea.getAreID())) {
            for (AreaGroupBean areaGroupBean : AreaManager.getInstance().getAreaLists()) {
                areaGroupBean.setIsDefault(0);
                if (areaGroupBean.getAreID().equals(Global.currentArea.getAreID())) {
                    LogUtils.v(TAG, "当前显示的区域：" + areaGroupBean.getAreName());
                    areaGroupBean.setIsDefault(1);
                }
            }
            areaListAdapter.notifyDataSetChanged();
        }
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void createProject() {
        ComEditTitleDialog comEditTitleDialog = new ComEditTitleDialog(mContext, mActivity);
        // The text typed in the dialog goes straight to the presenter; the new area appears only
        // when addAreaSucceed is called back.
        comEditTitleDialog.showFocus(getString(R.string.dialog_share_info_2), "", getString(R.string.dialog_share_info_1), (view, content) ->
                mPresenter.addArea(content, "", null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // Other event types are ignored; this repeats the default-marking from initView so the
        // list follows a change of current area.
        if (event.getEventType().equals(BaseEvent.EventType.UPDATE_AREA_GROUP_INFO)) {
            LogUtils.v(TAG, "收到刷新区域信息：UPDATE_AREA_GROUP_INFO");
            if (!TextUtils.isEmpty(Global.currentArea.getAreID())) {
                for (AreaGroupBean areaGroupBean : AreaManager.getInstance().getAreaLists()) {
                    areaGroupBean.setIsDefault(0);
                    if (areaGroupBean.getAreID().equals(Global.currentArea.getAreID())) {
                        LogUtils.v(TAG, "当前显示的区域：" + areaGroupBean.getAreName());
                        areaGroupBean.setIsDefault(1);
                    }
                }
                areaListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteAreaSucceed(String areaID) {
        LogUtils.v(TAG, "删除空区域成功！");
        Iterator<AreaGroupBean> iterator = AreaManager.getInstance().getAreaLists().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getAreID().equals(areaID)) {
                iterator.remove();
                areaListAdapter.notifyDataSetChanged();

                MMKV kv = MMKV.defaultMMKV();
                if (areaID.equals(kv.decodeString("area_Id", ""))) {
                    kv.encode("area_Id", "");
                    kv.encode("group_Id", "");
                    if (SmartHomeApp.isConnected) {
                        LogUtils.v(TAG, "断开上一次连接！");
                        SmartHomeApp.isConnected = false;
                        BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                        BleManager.getInstance().disconnectAllDevice();
                    }
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_AREA));
                    mHandler.postDelayed(() -> {
                        hideLoading();
                        finish();
                    }, 2000);
                    // Returning stops the scan once the screen is set to close, so no further
                    // items are checked.
                    return;
                }
                hideLoading();
                LogUtils.v(TAG, "删除后区域：" + AreaManager.getInstance().getAreaLists().size());
            }
        }
    }

    @Override
    public void addAreaSucceed(AreaGroupBean areaGroupBean) {
        LogUtils.v(TAG, "新增区域成功！" + areaGroupBean.getAreName());
        // Inserting at index 0 puts the new area at the top, and notifyItemInserted(0) matches
        // that position.
        AreaManager.getInstance().getAreaLists().add(0, areaGroupBean);
        areaListAdapter.notifyItemInserted(0);
        ToastUtils.show(getString(R.string.toast_6));
        // The loading indicator stays up for a further 2000 ms after the success toast.
        mHandler.postDelayed(this::hideLoading, 2000);
    }

    @Override
    public void modifyAreaSucceed(String areaID, String areaName) {
        LogUtils.v(TAG, "修改区域名称成功！" + areaName);
        for (int i = 0; i < AreaManager.getInstance().getAreaLists().size(); i++) {
            AreaGroupBean areaGroupBean = AreaManager.getInstance().getAreaLists().get(i);
            // IDs are compared without case, and only the first match is renamed and refreshed at
            // its index i.
            if (areaID.equalsIgnoreCase(areaGroupBean.getAreID())) {
                areaGroupBean.setAreName(areaName);
                areaListAdapter.notifyItemChanged(i);
                break;
            }
        }
        // UPDATE_AREA is posted even when no area matched the ID.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_AREA));
        ToastUtils.show(getString(R.string.toast_collect_2));
    }

    @Override
    protected void onDestroy() {
        // Removing all pending callbacks stops a delayed hideLoading or finish from running after
        // the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Global.isScanLampBack = false;
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_area_list;
    }
}
