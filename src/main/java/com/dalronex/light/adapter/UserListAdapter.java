/*
 * Lists identify users, showing each name and phone model in a swipe-menu row. Tapping the
 * right-hand menu closes the swipe and checks the ADD_DELETE group permission. With the
 * permission, it posts DELETE_IDENTIFY_USER carrying the RecUser; without it, a no-authority tip
 * appears. The receiver of the event does the actual removal. The last row hides its divider.
 */
package com.dalronex.light.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.identify.RecUser;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.utils.CommonShow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserListAdapter extends BaseQuickAdapter<RecUser, BaseViewHolder> {
    /**
     * Holds the same list reference given to the base adapter, so its size follows changes made to
     * that list. A null argument leaves an empty list, which no position can match.
     */
    private ArrayList<RecUser> dataList = new ArrayList<>();

    public UserListAdapter(int layoutResId, ArrayList<RecUser> data) {
        super(layoutResId, data);
        if (data != null) {
            dataList = data;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecUser item) {
        EasySwipeMenuLayout swipeMenu = helper.getView(R.id.swipe_menu);
        // Hides the divider only on the final row. For example, with three users, the row at
        // position 2 has no line.
        if (helper.getLayoutPosition() == dataList.size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_user_name, item.getAddUser());
        helper.setText(R.id.tv_phone_model, item.getMobileModel());
        // The listener is set again on every bind and captures this item, so a recycled row acts
        // on the user it now shows.
        helper.getView(R.id.rl_right).setOnClickListener(v -> {
            swipeMenu.resetStatus();
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                BaseEvent event = new BaseEvent();
                event.setObject(item);
                event.setEventType(BaseEvent.EventType.DELETE_IDENTIFY_USER);
                EventBus.getDefault().post(event);
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        });
    }
}
