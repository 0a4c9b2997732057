/*
 * Binds light modes into list rows that show the mode's name and icon, an optional tip button and
 * an optional edit button, with a checked mode drawn in white on the check background. Clicks on
 * the row and the edit button, and long clicks on the row, are registered with the adapter, so the
 * owning screen handles them through the library's child click callbacks. Tapping the tip button
 * opens a bubble popup near the tapped view. Its text is chosen by the mode's sysOrCus value and
 * the app's current language.
 */
package com.dalronex.light.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.dalronex.light.R;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.List;

public class LampModesAdapter extends BaseQuickAdapter<LightModelInfo, BaseViewHolder> {
    public LampModesAdapter(int layoutResId, List<LightModelInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LightModelInfo modelInfo) {
        RelativeLayout rl_mode = helper.getView(R.id.rl_mode);
        rl_mode.setVisibility(View.VISIBLE);
        TextView tv_mode_name = helper.getView(R.id.tv_mode_name);
        tv_mode_name.setText(SceneUtil.getModeName(modelInfo));
        ImageView iv_mode_tip = helper.getView(R.id.iv_mode_tip);
        ImageView iv_mode_edit = helper.getView(R.id.iv_mode_edit);
        // The tip icon shows only for modes with sysOrCus 0 that have non-empty content; the edit
        // icon shows only for sysOrCus 1, so a row shows at most one of the two.
        if (!TextUtils.isEmpty(modelInfo.getContent()) && modelInfo.getSysOrCus() == 0) {
            iv_mode_tip.setVisibility(View.VISIBLE);
        } else {
            iv_mode_tip.setVisibility(View.GONE);
        }
        if (modelInfo.getSysOrCus() == 1) {
            iv_mode_edit.setVisibility(View.VISIBLE);
        } else {
            iv_mode_edit.setVisibility(View.GONE);
        }
        // Each branch sets text color, edit icon and background together, so a recycled row never
        // keeps the previous item's checked look.
        if (modelInfo.isCheckedMode()) {
            tv_mode_name.setTextColor(mContext.getColor(R.color.white));
            iv_mode_edit.setImageResource(R.mipmap.mode_custom_edit2);
            rl_mode.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_check));
        } else {
            tv_mode_name.setTextColor(mContext.getColor(R.color.item_title));
            iv_mode_edit.setImageResource(R.mipmap.mode_custom_edit);
            rl_mode.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.shape_search_bg_uncheck));
        }
        // The listener is set again on every bind so it captures this row's current modelInfo
        // rather than one from an earlier, recycled binding.
        iv_mode_tip.setOnClickListener(v -> {
            showBubbleLayout(v, modelInfo);
        });
        ImageView iv_modes_icon = helper.getView(R.id.iv_modes_icon);
        BitmapTools.setSceneModeIcon(mContext, modelInfo, iv_modes_icon);
        helper.addOnClickListener(R.id.rl_mode);
        helper.addOnClickListener(R.id.iv_mode_edit);
        helper.addOnLongClickListener(R.id.rl_mode);
    }

    /**
     * 显示气泡提示
     *
     * @param view
     */
    private void showBubbleLayout(View view, LightModelInfo modelInfo) {
        int[] locations = new int[2];
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.bubble_mode_tip, null);
        PopupWindow popupWindow = BubblePopupHelper.create(mContext, bubbleLayout);
        // The bubble is measured before it is shown because its width sets the x position: with
        // the view at x 100 and 40 wide, a 200 px bubble and 12 dp as 36 px, x is 100 + 40 - 200 +
        // 36 = -24, which is allowed because clipping is off.
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.getLocationInWindow(locations);
        //允许弹窗超出屏幕边界
        popupWindow.setClippingEnabled(false);
        //显示在控件view的右下方
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, locations[0] + view.getWidth() - bubbleLayout.getMeasuredWidth() + ScreenUtil.dip2px(mContext, 12), locations[1] + view.getHeight() - ScreenUtil.dip2px(mContext, 2));
        //设置内容
        TextView tv_mode_tip = bubbleLayout.findViewById(R.id.tv_mode_tip);
        // Modes with sysOrCus 0 pick text by languageNum: Chinese uses getContent, French and
        // Spanish use their own fields, and any other language uses English. Other modes use
        // getContent in every language.
        if (modelInfo.getSysOrCus() == 0) {
            if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()) {
                tv_mode_tip.setText(modelInfo.getContent());
            } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()) {
                tv_mode_tip.setText(modelInfo.getFrenchContent());
            } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd()) {
                tv_mode_tip.setText(modelInfo.getSpanishContent());
            } else {
                tv_mode_tip.setText(modelInfo.getEnglishContent());
            }
        } else {
            tv_mode_tip.setText(modelInfo.getContent());
        }
    }
}
