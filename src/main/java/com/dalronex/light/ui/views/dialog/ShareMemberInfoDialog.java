/*
 * Shows a full-width bottom sheet in which the owner sets, area by area, what a shared member may
 * do. show() takes the areas with isShare 0 from AreaManager and resets each to unchecked with
 * role "1,2,3,4,5". It then overlays the roles the member already holds from the ShareListBean.
 * Tapping a row's settings opens ShareSelectDialog. Picking "6" there starts a device transfer
 * through the presenter at once. The complete button sends only the roles that changed. The two
 * public result methods then update the area lists or close the dialog. Global.isScanLampBack is
 * raised when a transfer starts and lowered in dismiss().
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ShareAreaAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.bean.share.ApiAreaRoleBean;
import com.dalronex.light.bean.share.ApiShareTransferBean;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.entity.share.ShareListBean;
import com.dalronex.light.entity.share.ShareListRole;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.mvp.presenter.my.ShareListPresenter;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class ShareMemberInfoDialog extends BaseDialog {

    public interface DialogPositiveClickListener {
        void positiveClick(String allowRole);
    }

    private static final String TAG = "tzz_ShareMemberInfoDialog";
    /**
     * Main-thread handler used only for the delayed close after roles are saved; dismiss() clears
     * it so a pending close cannot fire later.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final Activity mActivity;
    private ShareListPresenter mPresenter;

    private ShareAreaAdapter areaListAdapter;
    private ShareListBean mShareListBean;
    /**
     * Roles the member already holds, keyed by area id; used both to prefill rows and, in
     * clickConfirm, to decide which areas changed.
     */
    private ShareListRole[] roleBeans;
    private ApiShareTransferBean transferBean;
    /**
     * Row last edited through ShareSelectDialog; transferSuccess compares its id with the deleted
     * area.
     */
    private AreaGroupBean operateArea;
    /**
     * Rows shown in the list; filled by show() and shrunk by transferSuccess.
     */
    private final ArrayList<AreaGroupBean> areaList = new ArrayList<>();


    public ShareMemberInfoDialog(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (mActivity != null) {
            lp.width = ScreenUtil.getScreenWidth(mActivity);
        } else {
            lp.width = ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get());
        }
        lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1f);
        lp.alpha = 1f;
        // The height equals the screen height and the window sits at the bottom, so the dialog
        // covers the screen like a page.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.v(TAG, "dismiss()");
        // Lowers the flag raised when a "6" transfer started, whether or not that transfer
        // finished.
        Global.isScanLampBack = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void show(ShareListBean shareListBean, ShareListPresenter presenter) {

        show();


        mShareListBean = shareListBean;
        mPresenter = presenter;

        final TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(mActivity.getString(R.string.share_set_role));

        final ImageView iv_back = findViewById(R.id.iv_back);
        final TextView tv_complete = findViewById(R.id.tv_complete);

        final RecyclerView rv_area = findViewById(R.id.rv_area);

        // With a null bean no rows or row listener are set up; areaList then stays empty, so
        // confirm finds nothing to send and only dismisses.
        if (mShareListBean != null) {
            roleBeans = mShareListBean.getAreRoles();

            final ArrayList<AreaGroupBean> lists = AreaManager.getInstance().getAreaLists();

            for (AreaGroupBean areaGroupBean : lists) {
                // Only unshared areas are offered, each starting unchecked with the full role so
                // that a newly ticked area defaults to full rights.
                if (areaGroupBean.getIsShare() == 0) {
                    areaGroupBean.setShareCheck(false);
                    areaGroupBean.setIsAllPass(1);
                    areaGroupBean.setRole("1,2,3,4,5");
                    areaList.add(areaGroupBean);
                }
            }

            // An area with a matching entry becomes checked with that stored role; the first match
            // by area id wins, and areas without one keep the defaults.
            if (roleBeans.length > 0) {
                for (AreaGroupBean bean : areaList) {
                    for (ShareListRole roleBean : roleBeans) {
                        if (roleBean.getAreID().equals(bean.getAreID())) {
                            bean.setShareCheck(true);
                            bean.setRole(roleBean.getRole());
                            break;
                        }
                    }
                }
            }

            rv_area.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
            areaListAdapter = new ShareAreaAdapter(R.layout.item_share_role, areaList);
            rv_area.setAdapter(areaListAdapter);
            setListener();
        }

        iv_back.setOnClickListener(v -> dismiss());
        tv_complete.setOnClickListener(v -> clickConfirm());
    }

    /**
     * Builds the change list by comparing each row with roleBeans. Example: A was stored as "1,2"
     * and is now checked as "1,2,3,4,5", so it is sent. B is checked and has no stored role, so it
     * is sent. C is unchecked but had a stored role, so an id-only entry is sent. D is unchecked
     * and never had a role, so nothing is sent.
     */
    private void clickConfirm() {
        final ArrayList<ApiAreaRoleBean> lists = new ArrayList<>();
        for (AreaGroupBean bean : areaList) {
            if (bean.isShareCheck()) {
                // A "6" left by a failed transfer goes back to the full role, as in ShareAddActivity.
                if (bean.getRole().contains("6")) {
                    bean.setIsAllPass(1);
                    bean.setRole("1,2,3,4,5");
                }
                // An area the member already had is sent only when its role string differs; an
                // identical string produces no entry.
                if (lastShare(bean.getAreID())) {
                    for (ShareListRole role : roleBeans) {
                        if (role.getAreID().equals(bean.getAreID())) {
                            if (!bean.getRole().equals(role.getRole())) {
                                lists.add(new ApiAreaRoleBean(bean.getAreID(), bean.getIsAllPass(), bean.getRole()));
                            }
                            break;
                        }
                    }
                } else {
                    lists.add(new ApiAreaRoleBean(bean.getAreID(), bean.getIsAllPass(), bean.getRole()));
                }
            } else {
                if (lastShare(bean.getAreID())) {
                    // An unchecked area that had a stored role is sent with its id alone.
                    lists.add(new ApiAreaRoleBean(bean.getAreID()));
                }
            }
        }

        // The dialog stays open behind the progress dialog until setShareRoleSucceed closes both;
        // with no changes it closes at once.
        if (!lists.isEmpty()) {
            DialogHelper.showProgressDialog(mContext);
            mPresenter.shareToRole(mShareListBean.getName(), mShareListBean.getNickName(), lists.toArray(new ApiAreaRoleBean[0]));
        } else {
            dismiss();
        }
    }

    private void setListener() {
        areaListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the row's ll_set child opens the role chooser; other child taps are ignored.
            if (view.getId() == R.id.ll_set) {
                operateArea = areaList.get(position);
                final ShareSelectDialog selectDialog = new ShareSelectDialog(mContext, mActivity);
                selectDialog.show(mShareListBean.getNickName(), operateArea.getRole(), value -> {
                    operateArea.setRole(value);
                    // Choosing a role also ticks the area, so it is included when confirming.
                    operateArea.setShareCheck(true);
                    areaListAdapter.notifyItemChanged(position);

                    // A "6" choice does not wait for the complete button: the transfer request
                    // goes out as soon as it is chosen.
                    if (value.contains("6")) {
                        Global.isScanLampBack = true;
                        transferBean = new ApiShareTransferBean(operateArea.getAreID(), mShareListBean.getName());
                        mPresenter.transferDevice(transferBean.getAreID(), transferBean);
                    }
                });
            }
        });
    }

    /**
     * Returns true when roleBeans holds an entry for this area id, meaning the member already had
     * access to it; this is a linear scan.
     */
    private boolean lastShare(String areaId) {
        for (ShareListRole bean : roleBeans) {
            if (bean.getAreID().equals(areaId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 转移成功
     */
    public void transferSuccess(String deleteAreaId) {

        // After a transfer the BLE link is marked down and every device connection is dropped
        // before the area is removed.
        SmartHomeApp.isConnected = false;
        BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
        BleManager.getInstance().disconnectAllDevice();

        ToastUtils.show(SmartHomeApp.getInstance().getString(R.string.toast_friend_transfer));

        final ArrayList<AreaGroupBean> lists = AreaManager.getInstance().getAreaLists();
        //找到该区域并删除
        final Iterator<AreaGroupBean> iterator = lists.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getAreID().equals(deleteAreaId)) {
                iterator.remove();
                // The stored area and group ids are cleared only when the removed area is the one
                // last edited here.
                if (operateArea.getAreID().equals(deleteAreaId)) {
                    MMKV.defaultMMKV().encode("area_Id", "");
                    MMKV.defaultMMKV().encode("group_Id", "");
                }
                LogUtils.v(TAG, "删除后区域：" + AreaManager.getInstance().getAreaLists().size());
                // Other screens learn of the removal through this event; the loop stops after the
                // first matching id.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DELETE_AREA));
                break;
            }
        }

        // Uses an index loop so the adapter can be told which row position disappeared.
        for (int i = 0; i < areaList.size(); i++) {
            AreaGroupBean areaGroupBean = areaList.get(i);
            if (areaGroupBean.getAreID().equals(deleteAreaId)) {
                areaList.remove(i);
                areaListAdapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * 设置权限成功
     */
    public void setShareRoleSucceed() {
        // Broadcasts the role change and shows a toast, then waits 2000 ms before closing the
        // progress dialog and this dialog so the toast can be read.
        LogUtils.v(TAG, "设置权限成功！");
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_SHARE_ROLE));
        ToastUtils.show(SmartHomeApp.getInstance().getString(R.string.toast_set_success));
        mHandler.postDelayed(() -> {
            DialogHelper.dismiss();
            dismiss();
        }, 2000L);
    }
}
