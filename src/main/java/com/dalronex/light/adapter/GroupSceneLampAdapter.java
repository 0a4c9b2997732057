/*
 * Shows the lamps of a scene in collapsible groups and lets the user pick a mode for each lamp. A
 * group whose header type is not 0 shows a header when it has lamps, and its lamps are read-only:
 * they show their collect scene with a fixed used checkbox, and the collect label shows a toast.
 * Groups of header type 0 show no header. Each of their lamps has a selection checkbox and a mode
 * row that opens ModeSelectDialog. The chosen mode is written into the lamp's scene data, matching
 * modes returned for other selected lamps of the same class are applied too, and then the whole
 * list rebinds.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.chad.library.adapter.base.group.BaseGroupHolder;
import com.chad.library.adapter.base.group.GroupedRecyclerViewAdapter;
import com.dalronex.light.R;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.ExpandSceneLampBean;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.ui.views.dialog.ModeSelectDialog;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.ArrayList;

public class GroupSceneLampAdapter extends GroupedRecyclerViewAdapter {

    private static final String TAG = "tzz_GroupSceneLampAdapter";
    /**
     * The constructor copies the caller's elements into this list, so adding or removing groups in
     * the caller's list does not affect the adapter, although the bean objects are shared.
     */
    private final ArrayList<ExpandSceneLampBean> mGroups = new ArrayList<>();
    private final Activity mActivity;
    private static final int TYPE_HEADER_1 = 0;
    private static final int TYPE_HEADER_2 = 1;

    /**
     * Both values are passed through to SceneUtil and ModeSelectDialog when modes are resolved and
     * chosen.
     */
    private final String userContent;
    private final String sceneId;

    public GroupSceneLampAdapter(Activity context, ArrayList<ExpandSceneLampBean> groups, String info, String id) {
        super(context);
        mGroups.addAll(groups);
        mActivity = context;
        userContent = info;
        sceneId = id;
    }

    @Override
    public int getGroupCount() {
        return null == mGroups ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report zero children, so only expanded groups show lamp rows. An index
        // that isExpand cannot read also counts as collapsed.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        ArrayList<LampInfo> g = mGroups.get(groupPosition).getChildren();
        return g != null ? g.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Groups of header type 0 never get a header; other groups get one only when they have
        // lamps. getChildren must be non-null for this check.
        if (mGroups.get(groupPosition).getHeaderType() == TYPE_HEADER_1) {
            return false;
        } else {
            return !mGroups.get(groupPosition).getChildren().isEmpty();
        }
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Header type 0 gets no layout, since hasHeader never returns true for such groups.
        if (viewType == TYPE_HEADER_1) {
            return 0;
        }
        return R.layout.adapter_scene_header2;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_scenes_lamp;
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        if (mGroups.get(groupPosition).getHeaderType() == TYPE_HEADER_1) {
            return TYPE_HEADER_1;
        } else {
            return TYPE_HEADER_2;
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseGroupHolder holder, int groupPosition) {
    }

    @Override
    public void onBindFooterViewHolder(BaseGroupHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseGroupHolder holder, int groupPosition, int childPosition) {
        // Any exception while binding is logged, and the row keeps whatever it showed before
        // instead of the list crashing.
        try {
            ExpandSceneLampBean group = mGroups.get(groupPosition);
            LampInfo child = group.getChildren().get(childPosition);
            int type = getHeaderViewType(groupPosition);

            holder.setText(R.id.tv_lamp_name, child.getLampsName());
            ImageView ivIcon = holder.get(R.id.iv_lamp_icon);
            BitmapTools.setLampIcon(mContext, child, ivIcon);
            TextView tvMode = holder.get(R.id.tv_lamp_mode);
            CheckBox checkBox = holder.get(R.id.check_lamp);
            TextView tvCheck = holder.get(R.id.tv_collect_check);
            LinearLayout llMode = holder.get(R.id.ll_item_mode);
            // Read-only rows clear both listeners so that handlers left by a recycled editable row
            // cannot fire.
            if (type == TYPE_HEADER_2) {
                tvMode.setText(SceneUtil.getAppSceneName(child.getInCollectId()));
                tvMode.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_mode_used));
                tvCheck.setVisibility(View.VISIBLE);//显示认领模式
                checkBox.setButtonDrawable(AppCompatResources.getDrawable(mContext, R.mipmap.check_box_used));
                checkBox.setChecked(true);
                tvCheck.setOnClickListener(v -> ToastPack.showCustomToast(mActivity, mActivity.getString(R.string.toast_grouping_tip)));
                llMode.setOnClickListener(null);
                checkBox.setOnClickListener(null);
            } else {
                String name = SceneUtil.getAppModeName(child, userContent, "0");
                tvMode.setText(name);
                tvMode.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_check));
                // Before the dialog opens, this gathers the other selected lamps in this group
                // that have the same lamp class as the tapped lamp, excluding the tapped lamp by
                // id, so the dialog can apply the mode to them as well.
                llMode.setOnClickListener(v -> {
                    ArrayList<LampInfo> list = new ArrayList<>();
                    for (LampInfo tbLamp : group.getChildren()) {
                        if (tbLamp.isCollectSelect() && SceneUtil.getLampClass(tbLamp).equals(SceneUtil.getLampClass(child)) && !tbLamp.getLampsID().equals(child.getLampsID())) {
                            list.add(tbLamp);
                        }
                    }
                    new ModeSelectDialog(mContext, mActivity, sceneId).show(child, SceneUtil.getAppModeInfo(child, userContent, "0"), list, (selectModel, lightsMode) -> {
                        LogUtils.v(TAG, "选中的灯具模式:" + selectModel);
                        // A null model leaves every lamp unchanged and skips the rebind.
                        if (null != selectModel) {
                            LogUtils.v(TAG, "选中的灯具模式id:" + selectModel.getModelID());
                            child.getAppScenesLamp().setLampModel(selectModel.getModelID());
                            child.getAppScenesLamp().setLightModelInfo(selectModel);
                            tvMode.setText(SceneUtil.getModeName(selectModel));
                            // 同类型灯具的新模式
                            if (!list.isEmpty() && lightsMode != null) {
                                for (LampInfo l : list) {
                                    for (LightModelInfo mi : lightsMode) {
                                        // Each gathered lamp takes the first returned mode whose
                                        // lamp id matches its own; lamps with no match keep their
                                        // current mode.
                                        if (l.getLampsID().equals(mi.getLampID())) {
                                            l.getAppScenesLamp().setLampModel(mi.getModelID());
                                            l.getAppScenesLamp().setLightModelInfo(mi);
                                            break;
                                        }
                                    }
                                }
                            }
                            // A full rebind is needed because modes of rows other than this one
                            // may have changed too.
                            notifyDataSetChanged();
                        }
                    });
                });
                tvCheck.setVisibility(View.GONE);//不显示认领模式
                checkBox.setButtonDrawable(AppCompatResources.getDrawable(mContext, R.drawable.selector_checkbox_start));
                // The checkbox mirrors the bean, and a click flips the bean's flag. That flag
                // later decides which lamps are gathered for a shared mode change.
                checkBox.setChecked(child.isCollectSelect());
                checkBox.setOnClickListener(v -> {
                    child.setCollectSelect(!child.isCollectSelect());
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "onBindChildViewHolder 异常：" + e.getMessage());
        }
    }


    /**
     * Returns false instead of throwing when the index is outside the group list; the error is
     * logged.
     */
    public boolean isExpand(int groupPosition) {
        try {
            return mGroups.get(groupPosition).isExpand();
        } catch (Exception e) {
            LogUtils.e("异常信息：" + e.getMessage());
        }
        return false;
    }

}
