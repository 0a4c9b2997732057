/*
 * Binds energy devices into a draggable list with swipe menus. Each row shows a product icon, an
 * update dot, the name and a connection icon. Its rename and delete buttons call the
 * ItemClickListener given at construction, and taps on content, name and arrow reach the adapter's
 * child-click listener. Delete first checks the group add/delete permission.
 */
package com.dalronex.light.adapter;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;

public class ProjectEnergyListAdapter extends BaseItemDraggableAdapter<EnergyPowerInfo, BaseViewHolder> {

    private static final String TAG = "tzz_ProjectEnergyListAdapter";
    private final ItemClickListener mItemClickListener;

    public ProjectEnergyListAdapter(int layoutResId, ArrayList<EnergyPowerInfo> list, ItemClickListener listener) {
        super(layoutResId, list);
        this.mItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, EnergyPowerInfo item) {
        //获取设备控件
        try {
            // Any exception while binding is logged and leaves the row partly bound instead of
            // failing the list.
            ImageView ivDeviceIcon = helper.getView(R.id.iv_lamp_icon);
            ImageView dotView = helper.getView(R.id.iv_dot);
            ImageView ivDeviceConnect = helper.getView(R.id.iv_lamp_offline);
            EasySwipeMenuLayout menuLayout = helper.getView(R.id.swipe_menu);

            // Any product type containing the Alpha800 model string gets a fixed icon. A null
            // product type is treated as empty.
            String productType = item.getProductType() == null ? "" : item.getProductType();
            if (productType.contains(Global.ModeAlpha800)) {
                ivDeviceIcon.setImageResource(R.mipmap.icon_alpha800);
            } else {
                BitmapTools.setLampIcon(mContext, productType, ivDeviceIcon);
            }
            // getIsBtOTA of 0 hides the dot; any other value shows it.
            if (item.getIsBtOTA() == 0) {
                dotView.setVisibility(View.GONE);
            } else {
                dotView.setVisibility(View.VISIBLE);
            }
            helper.setText(R.id.tv_lamp_name, item.getName());

            /*
             * 1在线，其它都不在线
             */
            //判断是否是网关模式
            if (SmartHomeApp.isConnected || CommonShow.runGateway()) {
                // Online needs a reachable path (app connection or gateway mode) and getIsOnLine
                // of 1; every other case falls back to rssi4.
                if (item.getIsOnLine() == 1) {
                    ivDeviceConnect.setImageResource(R.mipmap.rssi1);
                } else {
                    ivDeviceConnect.setImageResource(R.mipmap.rssi4);
                }
            } else {
                ivDeviceConnect.setImageResource(R.mipmap.rssi4);
            }

            //当前蓝牙连接灯的MAC一致，则显示
            if (SmartHomeApp.bleDeviceConnect != null && item.getMac() != null && item.getMac().equals(SmartHomeApp.bleDeviceConnect.getMac()) && SmartHomeApp.isConnected) {
                // Runs after the signal icon is chosen, so the lamp held by the current Bluetooth
                // connection, matched by MAC, overrides it.
                ivDeviceConnect.setImageResource(R.mipmap.lamp_connect);
            }

            helper.getView(R.id.rl_right).setOnClickListener(view -> {
                // Both buttons close the swipe menu first; only delete is gated by the permission
                // check, while rename always calls back.
                menuLayout.resetStatus();
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                    mItemClickListener.clickDelete(item);
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
            });

            //重命名
            helper.getView(R.id.rl_edit).setOnClickListener(view -> {
                menuLayout.resetStatus();
                mItemClickListener.clickName(item);
            });

            // These ids report taps through the adapter's item-child-click listener.
            helper.addOnClickListener(R.id.ll_content);
            helper.addOnClickListener(R.id.tv_lamp_name);
            helper.addOnClickListener(R.id.ll_arrow);
        } catch (Exception e) {
            LogUtils.e(TAG, "异常：" + e.getMessage());
        }
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Staggers entry animations 150 ms apart for the first ten rows, e.g. index 3 starts after
        // 450 ms; later rows keep the delay set by super.
        if (index < 10) {
            anim.setStartDelay(index * 150L);
        }
    }

    public interface ItemClickListener {
        void clickName(EnergyPowerInfo device);

        void clickDelete(EnergyPowerInfo device);
    }
}
