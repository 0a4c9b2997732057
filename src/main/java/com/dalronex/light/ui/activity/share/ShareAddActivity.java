/*
 * Lets the user pick unshared areas, set a role string for each through a dialog, and share them
 * with the username typed in etShare, or transfer an area when its chosen role contains "6".
 * initData fills areaList from AreaManager with only areas whose isShare is 0, and setListeners
 * wires the role dialog and the Complete button to the presenter. Presenter results come back
 * through the view methods. getUserResult starts transferDevice with the transferBean stored by
 * the dialog callback. transferSuccess removes the area from both the AreaManager list and
 * areaList, and setShareRoleSucceed closes the screen after a delay.
 */
package com.dalronex.light.ui.activity.share;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ShareAreaAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.share.ApiAreaRoleBean;
import com.dalronex.light.bean.share.ApiShareTransferBean;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.mvp.presenter.my.ShareAddPresenter;
import com.dalronex.light.mvp.pvicontract.my.IShareAddContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.ui.views.dialog.ShareSelectDialog;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ToastPack;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import scut.carson_ho.diy_view.SuperDialogEditText;

public class ShareAddActivity
        extends BaseTitleMvpActivity<ShareAddPresenter>
        implements IShareAddContract.View
{

    @BindView(R.id.et_share)
    SuperDialogEditText etShare;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.rv_area)
    RecyclerView rvArea;
    /**
     * Backing list of areaListAdapter, so the positions passed to adapter callbacks index straight
     * into it.
     */
    private final ArrayList<AreaGroupBean> areaList = new ArrayList<>();
    /**
     * Gains the group infos of an area each time a role containing "6" is chosen, so it
     * accumulates across repeated choices.
     */
    private final ArrayList<GroupInfo> listGroup = new ArrayList<>();
    private ShareAreaAdapter areaListAdapter;
    /**
     * Area most recently opened in the role dialog; transferSuccess compares its ID to decide
     * whether to clear the saved area and group IDs.
     */
    private AreaGroupBean operateArea;
    private Handler mHandler;
    /**
     * Built in the dialog callback just before userNameExist is called; getUserResult reads it, so
     * it must be set before that callback arrives.
     */
    private ApiShareTransferBean transferBean;

    @Override
    protected void initView()
    {
        super.initView();
        // Bound to the main looper so the delayed finish in setShareRoleSucceed runs on the UI
        // thread.
        mHandler = new Handler(getMainLooper());
        titleName.setText(R.string.my_share);
        // initData must run before setListeners, because setListeners uses areaListAdapter, which
        // initData creates.
        initData();
        setListeners();
        //注册订阅
        EventBus.getDefault().register(this);
    }


    private void initData()
    {
        List<AreaGroupBean> areas = AreaManager.getInstance().getAreaLists();
        for (AreaGroupBean area : areas) {
            // Only areas with isShare 0 are offered; each starts unchecked with all-pass 1 and the
            // full role set "1,2,3,4,5".
            if (area.getIsShare() == 0) {
                area.setShareCheck(false);
                area.setIsAllPass(1);
                area.setRole("1,2,3,4,5");
                areaList.add(area);
            }
        }
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext);
        rvArea.setLayoutManager(manager);
        areaListAdapter = new ShareAreaAdapter(R.layout.item_share_role, areaList);
        rvArea.setAdapter(areaListAdapter);
    }


    private void setListeners()
    {
        areaListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int i = view.getId();
            // Only the ll_set child of a row opens the role dialog; other child clicks are
            // ignored.
            if (i == R.id.ll_set) {
                operateArea = areaList.get(position);
                ShareSelectDialog dialog = new ShareSelectDialog(mContext, mActivity);
                // The dialog gets the current username text and the area's current role. Its
                // result replaces the role and marks the area checked even when the transfer path
                // below then stops on a bad username.
                dialog.show(Objects.requireNonNull(etShare.getText()).toString(), operateArea.getRole(), result -> {
                    operateArea.setRole(result);
                    operateArea.setShareCheck(true);
                    areaListAdapter.notifyItemChanged(position);
                    // A result containing "6" means transfer. For example, "1,6" takes this path,
                    // while "1,2" is only stored and sent later by Complete. The username is
                    // checked here because this path calls the server at once.
                    if (result.contains("6")) {
                        String s = etShare.getText().toString();
                        if (TextUtils.isEmpty(s)) {
                            ToastPack.showCustomToast(mActivity, getString(R.string.share_username_tip));
                            return;
                        }
                        if (s.equals(UserManagement.getInstance().getUserName())) {
                            ToastPack.showCustomToast(mActivity, getString(R.string.toast_share_me));
                            return;
                        }
                        // Set before the username lookup starts; onDestroy resets it to false.
                        Global.isScanLampBack = true;
                        listGroup.addAll(Arrays.asList(operateArea.getGroupInfo()));
                        transferBean = new ApiShareTransferBean(operateArea.getAreID(), s);
                        // The presenter checks whether the username exists, and the answer arrives
                        // in getUserResult.
                        mPresenter.userNameExist(s);
                    }
                });
            }
        });
        tvComplete.setOnClickListener(v -> {
            List<ApiAreaRoleBean> shareAreas = new ArrayList<>();
            for (AreaGroupBean area : areaList) {
                if (area.isShareCheck()) {
                    // A checked area whose role still contains "6" is sent as a normal full share
                    // instead. For example, role "1,6" is submitted as all-pass 1 with
                    // "1,2,3,4,5".
                    if (area.getRole().contains("6")) {
                        area.setIsAllPass(1);
                        area.setRole("1,2,3,4,5");
                    }
                    shareAreas.add(new ApiAreaRoleBean(area.getAreID(), area.getIsAllPass(), area.getRole()));
                }
            }
            // The username is validated only when at least one area is checked; with none checked,
            // only the share_role toast is shown.
            if (!shareAreas.isEmpty()) {
                String s = Objects.requireNonNull(etShare.getText()).toString();
                if (TextUtils.isEmpty(s)) {
                    ToastPack.showCustomToast(mActivity, getString(R.string.share_username_tip));
                    return;
                }
                if (s.equals(UserManagement.getInstance().getUserName())) {
                    ToastPack.showCustomToast(mActivity, getString(R.string.toast_share_me));
                    return;
                }
                // In this class, hideLoading is called only from setShareRoleSucceed.
                showLoading();
                mPresenter.shareToRole(s, shareAreas.toArray(new ApiAreaRoleBean[0]));
            } else {
                ToastPack.showCustomToast(mActivity, getString(R.string.toast_share_role));
            }
        });
    }


    @Override
    public void transferSuccess(String areId)
    {
        //转移设备成功后，移除数据，提示。
        SmartHomeApp.isConnected = false;
        // Drops the current BLE connection and every other device, and clears the isConnected flag
        // before the lists are updated.
        BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
        BleManager.getInstance().disconnectAllDevice();
        ToastUtils.show(getString(R.string.toast_friend_transfer));
        List<AreaGroupBean> lists = AreaManager.getInstance().getAreaLists();
        // An explicit iterator allows removing from the shared AreaManager list while scanning it;
        // the loop stops at the first matching ID.
        for (Iterator<AreaGroupBean> iterator = lists.iterator(); iterator.hasNext(); ) {
            AreaGroupBean data = iterator.next();
            if (data.getAreID().equals(areId)) {
                iterator.remove();
                // Clears the saved area and group IDs, but only when the removed area is the one
                // last opened in the role dialog.
                if (operateArea.getAreID().equals(areId)) {
                    //重置区域和组
                    MMKV.defaultMMKV().encode("area_Id", "");
                    MMKV.defaultMMKV().encode("group_Id", "");
                }
                LogUtils.v(TAG, "删除后区域：" + AreaManager.getInstance().getAreaLists().size());
                // Tells other subscribers that an area was removed from AreaManager.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_AREA));
                break;
            }
        }
        // An index loop, so notifyItemRemoved gets the same position that was removed from
        // areaList.
        for (int i = 0; i < areaList.size(); i++) {
            AreaGroupBean data = areaList.get(i);
            if (data.getAreID().equals(areId)) {
                areaList.remove(i);
                areaListAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }


    @Override
    public void setShareRoleSucceed()
    {
        LogUtils.v(TAG, "设置权限成功！");
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_SHARE_ROLE));
        showMsg(getString(R.string.toast_set_success));
        // The 2000 ms delay keeps the success message visible before hiding the loading view and
        // finishing. onDestroy removes pending callbacks, so this does not run if the screen is
        // destroyed first.
        mHandler.postDelayed(() -> {
            hideLoading();
            finish();
        }, 2000L);
    }

    @Override
    public void getUserResult(boolean result)
    {
        LogUtils.v(TAG, "getUserResult  >>> " + result);
        // A false result does nothing here, so no transfer starts for an unknown username.
        if (result) {
            //转移设备
            mPresenter.transferDevice(transferBean.getAreID(), transferBean);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        LogUtils.v(TAG, "onStop()");
    }


    @Override
    protected void onDestroy()
    {
        // Resets the flag set on the transfer path and cancels any pending delayed finish before
        // unregistering from EventBus.
        Global.isScanLampBack = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        //解绑订阅
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();

    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_share_add;
    }


}
