/*
 * Lists the user's areas and highlights the one whose isDefault is 1. Tapping a row makes that
 * area the only default in AreaManager's list and stores its id in MMKV under "area_Id", clearing
 * "group_Id". CHANGE_AREA is posted only when the stored id actually changed, and the activity
 * then finishes. Owned areas (isShare 0) get an edit control that opens a rename dialog, while
 * shared areas show the sharer's name. The swipe action rl_right either unbinds a shared area or
 * deletes an owned one through the presenter. Deleting an owned area is refused if it is the last
 * area, and needs a forced-delete dialog plus a six-digit code check when any of its groups still
 * has lamps.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lib.swipemenu.EasySwipeMenuLayout;
import com.lib.swipemenu.State;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.bean.area.ApiAreaModifyBean;
import com.dalronex.light.bean.area.ApiUnbindAreaBean;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.mvp.presenter.area.AreaListPresenter;
import com.dalronex.light.ui.views.dialog.ComEditTitleDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteVerifyDialog;
import com.dalronex.light.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaListAdapter extends BaseQuickAdapter<AreaGroupBean, BaseViewHolder> {
    private static final String TAG = "tzz_AreaListAdapter";
    private final Activity mActivity;
    private final AreaListPresenter presenter;
    /**
     * Holds the list given to the constructor, the same one handed to super, and is used only for
     * the last-row test. If null was passed it stays empty, so size() - 1 is -1 and no row hides
     * its divider.
     */
    private ArrayList<AreaGroupBean> dataList = new ArrayList<>();

    public AreaListAdapter(AreaListPresenter presenter, Activity activity, int layoutResId, ArrayList<AreaGroupBean> data) {
        super(layoutResId, data);
        mActivity = activity;
        this.presenter = presenter;
        if (data != null) {
            dataList = data;
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AreaGroupBean areaGroupBean) {
        EasySwipeMenuLayout swipeMenuLayout = baseViewHolder.getView(R.id.swipe_menu);

        // With three areas, only layout position 2 equals size() - 1 and loses its divider line.
        int position = baseViewHolder.getLayoutPosition();
        if (position == dataList.size() - 1) {
            baseViewHolder.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
        LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_area_item);
        TextView pTitle = baseViewHolder.getView(R.id.tv_area_name);
        TextView shareFrom = baseViewHolder.getView(R.id.tv_share_from);
        // Background and both text colours are set in each branch, so a recycled holder never
        // keeps a previous row's highlight.
        if (areaGroupBean.getIsDefault() == 1) {
            linearLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.rb_select_text, null));
            LogUtils.v(TAG, "设置背景色的选中区域：" + areaGroupBean.getAreName());
            pTitle.setTextColor(mContext.getColor(R.color.white));
            shareFrom.setTextColor(mContext.getColor(R.color.white));
        } else {
            linearLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.project_item_bg, null));
            pTitle.setTextColor(mContext.getColor(R.color.common_text));
            shareFrom.setTextColor(mContext.getColor(R.color.common_text));
        }
        baseViewHolder.setText(R.id.tv_area_name, areaGroupBean.getAreName());
        baseViewHolder.getView(R.id.ll_area).setOnClickListener(v -> {

            // If a swipe menu is open, the tap only closes it and returns, and no area is
            // selected.
            if (EasySwipeMenuLayout.getStateCache() != null) {
                if (!EasySwipeMenuLayout.getStateCache().equals(State.CLOSE)) {
                    swipeMenuLayout.resetStatus();
                    return;
                }

            }
            // Clears the default flag on every area in AreaManager's list before setting it on the
            // tapped bean. notifyDataSetChanged then redraws the highlight.
            List<AreaGroupBean> list = AreaManager.getInstance().getAreaLists();
            for (AreaGroupBean bean : list) {
                bean.setIsDefault(0);
            }
            areaGroupBean.setIsDefault(1);
            notifyDataSetChanged();
            LogUtils.v(TAG, "点击的区域：" + areaGroupBean.getAreName());
            MMKV mmkv = MMKV.defaultMMKV();
            // The "" default keeps equals from running on null when no area id has been stored
            // yet.
            String area_id = mmkv.decodeString("area_Id", "");
            if (!area_id.equals(areaGroupBean.getAreID())) {
                // The group id is cleared together with the area id, and the event is posted only
                // in this branch. Re-tapping the current area therefore just closes the screen.
                mmkv.encode("area_Id", areaGroupBean.getAreID());
                mmkv.encode("group_Id", "");
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CHANGE_AREA));
            } else {
                LogUtils.v(TAG, "选择的是原来的区域");
            }
            // Runs in both branches, so any completed selection leaves this screen.
            mActivity.finish();
        });

        RelativeLayout rl_arrow = baseViewHolder.getView(R.id.rl_arrow);
        RelativeLayout rl_edit = baseViewHolder.getView(R.id.rl_edit);

        // An owned area keeps the arrow INVISIBLE, which holds its space, and shows the edit
        // control. A shared area hides both and fills area_list_1 with the sharer's user name.
        if (areaGroupBean.getIsShare() == 0) {
            rl_arrow.setVisibility(View.INVISIBLE);
            shareFrom.setVisibility(View.GONE);
            rl_edit.setVisibility(View.VISIBLE);
        } else {
            rl_edit.setVisibility(View.GONE);
            rl_arrow.setVisibility(View.GONE);
            shareFrom.setVisibility(View.VISIBLE);
            String text = mActivity.getResources().getString(R.string.area_list_1);
            shareFrom.setText(String.format(text, areaGroupBean.getShareUserName()));
        }

        // The swipe menu is reset before acting so it does not stay open over the dialog or the
        // request.
        baseViewHolder.getView(R.id.rl_right).setOnClickListener(v -> {
            swipeMenuLayout.resetStatus();
            swipeDelete(areaGroupBean);
        });

        rl_edit.setOnClickListener(v -> {
            swipeMenuLayout.resetStatus();
            modifyAreaName(areaGroupBean);
        });
    }

    /**
     * Opens an edit dialog filled with the current name. On confirm, the entered text s becomes an
     * ApiAreaModifyBean, which is sent to the presenter with this area's id.
     */
    private void modifyAreaName(AreaGroupBean areaGroupBean) {
        new ComEditTitleDialog(mContext, mActivity).showFocus(mActivity.getResources().getString(R.string.dialog_share_info_2), areaGroupBean.getAreName(),
                mActivity.getResources().getString(R.string.dialog_share_info_1),
                (dialog, s) -> {
                    ApiAreaModifyBean modifyBean = new ApiAreaModifyBean(s);
                    presenter.modifyAreaInfo(areaGroupBean.getAreID(), modifyBean);
                });
    }

    /**
     * Shared areas are unbound using the sharer's name, the area id and the current user's name,
     * with null as the second presenter argument. Owned areas are deleted only while AreaManager
     * holds more than one area; with a single area the dialog_delete_3 toast is shown instead.
     */
    private void swipeDelete(AreaGroupBean areaGroupBean) {
        if (areaGroupBean.getIsShare() == 1) {
            ApiUnbindAreaBean unbindAreaBean = new ApiUnbindAreaBean(areaGroupBean.getShareUserName(), areaGroupBean.getAreID(), UserManagement.getInstance().getUserName());
            presenter.unBindArea(unbindAreaBean, null);
        } else {
            if (AreaManager.getInstance().getAreaLists().size() > 1) {
                GroupInfo[] groupList = areaGroupBean.getGroupInfo();
                boolean flag = false;
                // Stops at the first group with a lamp count above 0. Any such group sends the
                // delete through the enforce dialog; otherwise the area is deleted directly.
                for (GroupInfo info : groupList) {
                    if (info.getGroupLampsCount() > 0) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    deleteEnforce(mActivity.getResources().getString(R.string.delete_project_tip), areaGroupBean);
                } else {
                    presenter.deleteArea(areaGroupBean.getAreID());
                }
            } else {
                ToastUtils.show(mActivity.getResources().getString(R.string.dialog_delete_3));
            }
        }
    }

    /**
     * Asks for confirmation, then makes a verification code: r lies in [1, 10), so r * 100000
     * truncates to 100000 through 999999, for example r = 3.4567 gives 345670. The code is logged
     * and shown in DeviceDeleteVerifyDialog, whose callback finally calls deleteArea.
     */
    private void deleteEnforce(String message, AreaGroupBean areaGroupBean) {
        new DeviceDeleteEnforceDialog(mContext, mActivity)
                .show(mActivity.getString(R.string.dialog_content_1),
                        message,
                        mActivity.getString(R.string.cancel),
                        mActivity.getString(R.string.force_delete),
                        (dialog, input) -> {
                            double r = Math.random() * 9 + 1;
                            int checkCode = (int) (r * 100000);
                            LogUtils.v(TAG, "你本次生成的6位安全验证码为：" + checkCode);
                            new DeviceDeleteVerifyDialog(mContext, mActivity)
                                    .show(mActivity.getResources().getString(R.string.dialog_title_2),
                                            "", "" + checkCode,
                                            (dialog1, input1) ->
                                                    presenter.deleteArea(areaGroupBean.getAreID()));
                        });
    }
}
