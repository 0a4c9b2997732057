/*
 * Binds each deleted-lamp record to a swipeable row that shows the lamp name and an icon chosen by
 * product type. Tapping the row's right area closes the swipe menu. If the current group
 * permission allows adding and deleting, the presenter is asked to delete that record's device;
 * otherwise a no-authority tip is shown. Clicks on the reset button go to the adapter's
 * child-click listener, and any exception while binding is logged rather than thrown.
 */
package com.dalronex.light.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.entity.RecordDeleteBean;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.mvp.presenter.area.RecordPresenter;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;

/**
 * 灯具恢复出厂列表
 */
public class RecordListAdapter extends BaseItemDraggableAdapter<RecordDeleteBean, BaseViewHolder> {
    private static final String TAG = "tzz_RecordListAdapter";
    /**
     * Receives the delete requests made from row taps; set once in the constructor.
     */
    private final RecordPresenter mPresenter;

    public RecordListAdapter(int layoutResId, ArrayList<RecordDeleteBean> data, RecordPresenter mPresenter) {
        super(layoutResId, data);
        this.mPresenter = mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordDeleteBean bean) {
        try {
            ImageView imgLampIcon = helper.getView(R.id.iv_lamp_icon);
            helper.setText(R.id.tv_lamp_name, bean.getDelLamp_LampName());
            BitmapTools.setLampIcon(mContext, bean.getDelLamp_ProductType(), imgLampIcon);

            helper.getView(R.id.rl_right).setOnClickListener(v -> {
                EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.swipe_menu);
                // The menu is collapsed before the permission check, so the row closes whether or
                // not the delete goes ahead.
                easySwipeMenuLayout.resetStatus();
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                    mPresenter.deleteDevice(bean, 0);
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
            });
            // Registering the reset button as a child view sends its clicks to the listener set
            // with setOnItemChildClickListener, not to code here.
            helper.addOnClickListener(R.id.tv_lamp_reset);
        } catch (Exception e) {
            LogUtils.e(TAG, "convert 异常：" + e.getMessage());
        }
    }
}
