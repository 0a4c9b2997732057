/*
 * Binds one cell of the scene-icon picker grid. It draws the picture through BitmapTools and picks
 * the frame from the model's isClickCheck flag. Selection lives on the model, so the frame changes
 * only when a caller flips the flag and the cell is bound again.
 */
package com.dalronex.light.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalronex.light.R;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.utils.BitmapTools;

import java.util.List;

public class SceneImageAdapter extends CommonAdapter<ScenePicturesModel> {

    public SceneImageAdapter(Context context, int layoutId, List<ScenePicturesModel> datas) {
        super(context, layoutId, datas);
    }


    @Override
    public void convert(ViewHolder holder, final ScenePicturesModel picturesModel) {
        ImageView iv = holder.getView(R.id.image);
        BitmapTools.setScenePicture(mContext, picturesModel, iv);
        ImageView iv_bg = holder.getView(R.id.iv_bg);
        // The checked model gets the card_icon_bg frame; all others get card_icon_bg2.
        if (picturesModel.isClickCheck()) {
            iv_bg.setImageResource(R.mipmap.card_icon_bg);
        } else {
            iv_bg.setImageResource(R.mipmap.card_icon_bg2);
        }
    }
}
