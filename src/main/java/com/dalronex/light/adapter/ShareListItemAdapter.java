/*
 * Renders the people a share is given to, with nickname, head image and a summary of their
 * per-area roles. Each row has a swipe menu with a remove action and a set action. Either tap
 * first closes the menu, then posts a BaseEvent carrying the ShareListBean to the default EventBus
 * as SHARE_REMOVE or SHARE_SET, leaving the real work to subscribers. The role summary is built by
 * matching the person's area roles against AreaManager's area list.
 */
package com.dalronex.light.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.engine.GlideEngine;
import com.dalronex.light.entity.share.ShareListBean;
import com.dalronex.light.entity.share.ShareListRole;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.shapp.SmartHomeApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareListItemAdapter extends BaseQuickAdapter<ShareListBean, BaseViewHolder> {
    /**
     * When the constructor gets a non-null list, this field points at the same list the base
     * adapter shows; it is used only to find the last row. If it stays the empty default, size
     * minus one is -1 and no row matches.
     */
    private List<ShareListBean> dataList = new ArrayList<>();

    public ShareListItemAdapter(int layoutResId, List<ShareListBean> data) {
        super(layoutResId, data);
        if (data != null) {
            dataList = data;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListBean item) {
        // The last row hides its divider; with three items, position 2 hides it and positions 0
        // and 1 show it.
        if (helper.getLayoutPosition() == dataList.size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.name, item.getNickName());
        TextView tipAreaRole = helper.getView(R.id.tv_tip);
        tipAreaRole.setText(getRoleTip(item));
        GlideEngine.createGlideEngine().loadImageHead(item.getHeadIcon(), SmartHomeApp.getInstance(), R.mipmap.share_head, (ImageView) helper.getView(R.id.image));
        EasySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_menu);
        View _right = helper.getView(R.id.rl_right);
        _right.setOnClickListener((View v) -> {
            // The swipe menu is closed before the event is posted, so the row does not stay open
            // after the action.
            swipeMenuLayout.resetStatus();
            BaseEvent baseEvent = new BaseEvent();
            baseEvent.setObject(item);
            baseEvent.setEventType(BaseEvent.EventType.SHARE_REMOVE);
            EventBus.getDefault().post(baseEvent);
        });

        View _share = helper.getView(R.id.ll_share);
        _share.setOnClickListener((View v) -> {
            swipeMenuLayout.resetStatus();
            BaseEvent baseEvent = new BaseEvent();
            baseEvent.setObject(item);
            baseEvent.setEventType(BaseEvent.EventType.SHARE_SET);
            EventBus.getDefault().post(baseEvent);
        });
    }

    /**
     * Builds one "AreaName(label);" entry for each non-shared area that has a role entry for this
     * person, in AreaManager's order; for areas A and B where only B has a role with a manager
     * command, the result is "B(manager label);".
     */
    private String getRoleTip(ShareListBean item) {
        StringBuilder stringBuilder = new StringBuilder();
        ShareListRole[] roleArr = item.getAreRoles();
        if (roleArr.length > 0) {
            ArrayList<AreaGroupBean> copyList = new ArrayList<>();
            List<AreaGroupBean> areaList = AreaManager.getInstance().getAreaLists();
            for (AreaGroupBean bean : areaList) {
                // Only areas whose isShare value is 0 are considered.
                if (bean.getIsShare() == 0) {
                    copyList.add(bean);
                }
            }
            if (copyList.size() > 0) {
                for (AreaGroupBean bean : copyList) {
                    for (ShareListRole role : roleArr) {
                        if (role.getAreID().equals(bean.getAreID())) {
                            String per = role.getRole();
                            // An empty role string adds nothing for that area, but the break below
                            // still ends the search for it.
                            if (!TextUtils.isEmpty(per)) {
                                if (per.contains(GroupPermissionEnum.ADD_DELETE.getCmd()) || per.contains(GroupPermissionEnum.MANAGER_DEVICE.getCmd()) || per.contains(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
                                    stringBuilder.append(bean.getAreName()).append("(").append(mContext.getString(R.string.manager)).append(");");
                                } else {
                                    stringBuilder.append(bean.getAreName()).append("(").append(mContext.getString(R.string.user)).append(");");
                                }
                            }
                            // Only the first role entry whose ID matches the area is used.
                            break;
                        }
                    }
                }
            }
        }
        // Gives an empty string when the person has no roles or none match a non-shared area.
        return stringBuilder.toString();
    }
}
