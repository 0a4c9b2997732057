/*
 * Binds scene colour swatches. An "add" placeholder shows the add icon over a transparent swatch.
 * A real colour fills the circle and shows the selection icon only when the colour is selected.
 * Binding errors are logged instead of thrown.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.scenes.SceneColor;
import com.dalronex.light.ui.views.customcomponent.CircleTextView;
import com.dalronex.light.utils.LogUtils;

import java.util.List;

public class SceneColorAdapter extends BaseQuickAdapter<SceneColor, BaseViewHolder> {
    private static final String TAG = "tzz_SceneColorAdapter";

    public SceneColorAdapter(int layoutResId, List<SceneColor> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneColor sceneColor) {
        try {
            CircleTextView colorSelect = helper.getView(R.id.tv_mode_color);
            ImageView imgSelect = helper.getView(R.id.iv_color);
            ImageView imgAdd = helper.getView(R.id.iv_color_add);
            if (sceneColor.isAdd()) {
                imgAdd.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the selection icon's space, so placeholder and colour cells keep
                // the same layout.
                imgSelect.setVisibility(View.INVISIBLE);
                // An ARGB value of 0 is fully transparent, which also clears a colour left over
                // from a recycled view.
                colorSelect.setBackgroundColor(0);
            } else {
                // GONE removes the add icon from layout for real colours; every branch sets each
                // view's state, so recycled cells show no stale icons.
                imgAdd.setVisibility(View.GONE);
                colorSelect.setBackgroundColor(sceneColor.getColor());
                if (sceneColor.isSelect()) {
                    imgSelect.setVisibility(View.VISIBLE);
                } else {
                    imgSelect.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "convert 异常信息：" + e.getMessage());
        }
    }
}
