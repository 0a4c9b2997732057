/*
 * Binds each QuickDevice on the quick-scene settings page into one of three sub-layouts of a
 * shared row layout, picked by a substring match on the device type string. Items matching
 * Global.ModelDtl01 show ll_device2, ModelDtl02 shows ll_device3, and ModeAlpha800 shows
 * ll_device1; the other two sub-layouts are hidden. convert then hands the item to the matching
 * update method, which paints backgrounds, text colours and icons from the item's state and
 * registers child click ids. The owning screen receives those clicks through the base adapter's
 * item-child click listener.
 */
package com.dalronex.light.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.QuickDevice;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.energy.EnergyQuickBean;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.speaker.SpeakerModeBean;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.ui.views.customcomponent.CircleView;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;

import java.util.List;

import org.litepal.LitePal;

/**
 * 快捷场景设置页面，设备Adapter
 */
public class QuickDeviceAdapter extends BaseQuickAdapter<QuickDevice, BaseViewHolder> {
    private static final String TAG = "tzz_QuickDeviceAdapter";
    /**
     * Activity passed in by the caller; used for getString and getColor, while drawables and
     * resources come from the base adapter's mContext.
     */
    private final Activity mActivity;

    /**
     * layoutResId must contain all three sub-layouts and every view id looked up by the update
     * methods below, since each branch fetches its views from the same holder.
     */
    public QuickDeviceAdapter(Activity context, int layoutResId, List<QuickDevice> data) {
        super(layoutResId, data);
        this.mActivity = context;
    }


    /**
     * Called by the base adapter once per bound row; rows are recycled, so each branch sets
     * visibility on all three sub-layouts rather than relying on defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, QuickDevice item) {
        LogUtils.v(TAG, "快捷设备>>>>" + item.quickDeviceType());
        LinearLayout llDevice1 = helper.getView(R.id.ll_device1);
        LinearLayout llDevice2 = helper.getView(R.id.ll_device2);
        LinearLayout llDevice3 = helper.getView(R.id.ll_device3);
        // Uses contains rather than equals, and the branches are tested in order, so a type string
        // matching more than one constant takes the first branch; the cast assumes any item
        // reporting this type is a LampInfo, otherwise a ClassCastException is thrown.
        if (item.quickDeviceType().contains(Global.ModelDtl01)) {//手电
            LampInfo mLampInfo = (LampInfo) item;
            llDevice1.setVisibility(View.GONE);
            llDevice3.setVisibility(View.GONE);
            llDevice2.setVisibility(View.VISIBLE);
            updateDtl01Ui(helper, mLampInfo);
        } else if (item.quickDeviceType().contains(Global.ModelDtl02)) {//喇叭
            LampInfo mLampInfo = (LampInfo) item;
            llDevice1.setVisibility(View.GONE);
            llDevice2.setVisibility(View.GONE);
            llDevice3.setVisibility(View.VISIBLE);
            updateDtl02Ui(helper, mLampInfo);
        } else if (item.quickDeviceType().contains(Global.ModeAlpha800)) {
            // The cast assumes items of this type are EnergyPowerInfo instances.
            EnergyPowerInfo energyPowerInfo = (EnergyPowerInfo) item;
            llDevice2.setVisibility(View.GONE);
            llDevice3.setVisibility(View.GONE);
            llDevice1.setVisibility(View.VISIBLE);
            updateAlphaUi(helper, energyPowerInfo);
        }
        // Registered for every row whatever its type, so a tap anywhere on the card background
        // reaches the item-child listener.
        helper.addOnClickListener(R.id.rl_scene_bg);
    }

    /**
     * 更新alpha点
     *
     * @param energyPowerInfo 信息
     */
    private void updateAlphaUi(BaseViewHolder helper, EnergyPowerInfo energyPowerInfo) {
        // Paints the energy-unit card in one of two states: an active state when getQuickBean
        // returns a bean, and a greyed placeholder with 0% and every module icon set to its off
        // image when it is null.
        RelativeLayout rlSceneBg = helper.getView(R.id.rl_scene_bg);
        TextView tvName = helper.getView(R.id.tv_name1);
        TextView tvCapacity = helper.getView(R.id.tv_capacity);
        ImageView ivModuleCapacity = helper.getView(R.id.iv_module0);
        CircleView ivIcon0 = helper.getView(R.id.iv_icon0);
        ImageView ivModule1 = helper.getView(R.id.iv_module1);
        ImageView ivModule2 = helper.getView(R.id.iv_module2);
        ImageView ivIcon1 = helper.getView(R.id.iv_icon1);
        ImageView ivIcon2 = helper.getView(R.id.iv_icon2);
        ImageView ivIcon3 = helper.getView(R.id.iv_icon3);
        LinearLayout llModule4 = helper.getView(R.id.ll_module4);
        LinearLayout llModuleDc = helper.getView(R.id.ll_module_dc);
        ImageView ivSwitch = helper.getView(R.id.iv_switch);
        ImageView ivIcon4 = helper.getView(R.id.iv_icon4);
        ImageView ivIcon5 = helper.getView(R.id.iv_icon5);
        ImageView ivIcon6 = helper.getView(R.id.iv_icon6);
        ImageView ivIcon7 = helper.getView(R.id.iv_icon7);
        ImageView ivIcon8 = helper.getView(R.id.iv_icon8);
        tvName.setText(energyPowerInfo.getName());
        // Assigned in both branches below and applied once after the if/else as the right-hand
        // drawable of the name.
        Drawable drawableRight;
        if (energyPowerInfo.getQuickBean() != null) {
            EnergyQuickBean quickBean = energyPowerInfo.getQuickBean();
            rlSceneBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg_on, null));
            tvName.setTextColor(mContext.getColor(R.color.black));
            drawableRight = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.arrow_right_b, null);
            tvCapacity.setTextColor(mContext.getColor(R.color.black));
            // The battery capacity is formatted into the unit_percent string and also drives the
            // CircleView ring, so text and ring show the same value.
            tvCapacity.setText(String.format(mActivity.getString(R.string.unit_percent), energyPowerInfo.getQuickBean().getBatteryCapacity()));
            ivModuleCapacity.setImageResource(R.mipmap.alpha_quick_quantity02);
            ivIcon0.setPaintColor(mActivity.getColor(R.color.black), mActivity.getColor(R.color.ble_update_progress));
            ivIcon0.setPercent(energyPowerInfo.getQuickBean().getBatteryCapacity());
            // The flag-to-view pairing is not numeric: module 3 drives the first module tile,
            // module 1 the second, and module 2 the DC block; a set flag picks the "2" image
            // variant, an unset one the plain variant.
            if (quickBean.isFlagModule3()) {
                ivModule1.setImageResource(R.mipmap.alpha_module_open_bg2);
                ivIcon1.setImageResource(R.mipmap.alpha_icon1_on2);
            } else {
                ivModule1.setImageResource(R.mipmap.alpha_module_open_bg);
                ivIcon1.setImageResource(R.mipmap.alpha_icon1_on);
            }
            if (quickBean.isFlagModule1()) {
                ivModule2.setImageResource(R.mipmap.alpha_module_open_bg2);
                ivIcon2.setImageResource(R.mipmap.alpha_icon2_on2);
            } else {
                ivModule2.setImageResource(R.mipmap.alpha_module_open_bg);
                ivIcon2.setImageResource(R.mipmap.alpha_icon2_on);
            }
            // Module 2 controls both the DC block background and two icons, ivIcon6 and ivIcon3.
            if (quickBean.isFlagModule2()) {
                llModuleDc.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_alpha_quick2, null));
                ivIcon6.setImageResource(R.mipmap.alpha_on_icon4);
                ivIcon3.setImageResource(R.mipmap.alpha_icon3_on2);
            } else {
                llModuleDc.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_alpha_quick1, null));
                ivIcon6.setImageResource(R.mipmap.alpha_off_icon4);
                ivIcon3.setImageResource(R.mipmap.alpha_icon3_on);
            }
            // Module 4 acts as the master switch for the output strip: it sets the strip
            // background and switch image here and is passed into every updateIvIcon call below.
            if (quickBean.isFlagModule4()) {
                llModule4.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_alpha_quick2, null));
                ivSwitch.setImageResource(R.mipmap.alpha_switch_on);
            } else {
                llModule4.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_alpha_quick1, null));
                ivSwitch.setImageResource(R.mipmap.alpha_switch_off2);
            }
            // Four output icons each combine the module 4 flag with their own data value (6, 7, 9
            // and 10); ivIcon6 is not among them because module 2 already set it.
            updateIvIcon(quickBean.isFlagModule4(), quickBean.getDataBack6(), ivIcon4);
            updateIvIcon(quickBean.isFlagModule4(), quickBean.getDataBack7(), ivIcon5);
            updateIvIcon(quickBean.isFlagModule4(), quickBean.getDataBack9(), ivIcon7);
            updateIvIcon(quickBean.isFlagModule4(), quickBean.getDataBack10(), ivIcon8);
        } else {
            rlSceneBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg, null));
            llModule4.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_alpha_quick0, null));
            llModuleDc.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_alpha_quick0, null));
            tvName.setTextColor(mContext.getColor(R.color.page_module_tip));
            drawableRight = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.arrow_item_gray, null);
            tvCapacity.setTextColor(mContext.getColor(R.color.page_module_tip));
            ivModuleCapacity.setImageResource(R.mipmap.alpha_quick_quantity0);
            ivIcon0.setPaintColor(mActivity.getColor(R.color.page_module_tip), mActivity.getColor(R.color.ble_update_progress));
            ivIcon0.setPercent(0);
            tvCapacity.setText(String.format(mActivity.getString(R.string.unit_percent), 0));
            ivModule1.setImageResource(R.mipmap.alpha_module_close_bg);
            ivModule2.setImageResource(R.mipmap.alpha_module_close_bg);
            ivIcon1.setImageResource(R.mipmap.alpha_icon1_off);
            ivIcon2.setImageResource(R.mipmap.alpha_icon2_off);
            ivIcon3.setImageResource(R.mipmap.alpha_icon3_off);
            ivSwitch.setImageResource(R.mipmap.alpha_switch_off);
            ivIcon4.setImageResource(R.mipmap.alpha_icon5_off);
            ivIcon5.setImageResource(R.mipmap.alpha_icon5_off);
            ivIcon6.setImageResource(R.mipmap.alpha_usb_off);
            ivIcon7.setImageResource(R.mipmap.alpha_icon5_off);
            ivIcon8.setImageResource(R.mipmap.alpha_icon5_off);
        }
        // Places the arrow chosen above to the right of the name, replacing any drawables left
        // from a previous binding.
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        // Child click ids for the module tiles, DC block, output strip and name; the listener
        // tells them apart by view id.
        helper.addOnClickListener(R.id.rl_alpha_icon1);
        helper.addOnClickListener(R.id.rl_alpha_icon2);
        helper.addOnClickListener(R.id.ll_module_dc);
        helper.addOnClickListener(R.id.rl_alpha_icon4);
        helper.addOnClickListener(R.id.tv_name1);
    }

    /**
     * 设置U图标
     */
    private void updateIvIcon(boolean isFlagModule4, int cmd, ImageView ivIcon) {
        // When module 4 is off, the icon always shows alpha_icon5_off2 whatever cmd is. When it is
        // on, cmd 0 to 6 picks an image, for example cmd 3 gives alpha_on_icon6; any other cmd
        // leaves the image the view already shows.
        LogUtils.v(TAG, "flagModule4==" + isFlagModule4 + ">>>cmd=" + cmd);
        if (isFlagModule4) {
            if (cmd == 0) {//off
                ivIcon.setImageResource(R.mipmap.alpha_icon5_off);
            } else if (cmd == 1) {//usb
                ivIcon.setImageResource(R.mipmap.alpha_on_icon_usb);
            } else if (cmd == 2) {
                ivIcon.setImageResource(R.mipmap.alpha_on_icon5);
            } else if (cmd == 3) {
                ivIcon.setImageResource(R.mipmap.alpha_on_icon6);
            } else if (cmd == 4) {
                ivIcon.setImageResource(R.mipmap.alpha_on_icon7);
            } else if (cmd == 5) {
                ivIcon.setImageResource(R.mipmap.alpha_on_icon8);
            } else if (cmd == 6) {
                ivIcon.setImageResource(R.mipmap.alpha_on_icon9);
            }
        } else {
            ivIcon.setImageResource(R.mipmap.alpha_icon5_off2);
        }
    }

    /**
     * 音箱
     */
    private void updateDtl02Ui(BaseViewHolder helper, LampInfo mLampInfo) {

        // Paints the speaker card in three states: no voice modes means a grey card with all four
        // mode labels in the closed look; modes with isFirstSync true mean a grey card; otherwise
        // an active card with black text and the dark arrow.
        TextView tvName = helper.getView(R.id.tv_name3);
        tvName.setText(mLampInfo.getLampsName());
        TextView tvMode1 = helper.getView(R.id.tv_mode1);
        TextView tvMode2 = helper.getView(R.id.tv_mode2);
        TextView tvMode3 = helper.getView(R.id.tv_mode3);
        TextView tvMode4 = helper.getView(R.id.tv_mode4);
        RelativeLayout rlSceneBg = helper.getView(R.id.rl_scene_bg);
        Drawable drawableRight;
        // getListVoiceMode must not return null, because size() is called on it directly.
        if (mLampInfo.getListVoiceMode().size() > 0) {
            if (mLampInfo.isFirstSync()) {
                rlSceneBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg, null));
                tvName.setTextColor(mContext.getColor(R.color.page_module_tip));
                drawableRight = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.arrow_item_gray, null);
            } else {
                rlSceneBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg_on, null));
                tvName.setTextColor(mContext.getColor(R.color.black));
                drawableRight = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.arrow_right_b, null);
            }
            // Mode state 0 to 3 selects tvMode1 to tvMode4; other states are skipped, and if two
            // beans share a state the later one's look wins. A label with no matching bean keeps
            // whatever look it already had.
            for (SpeakerModeBean modeBean : mLampInfo.getListVoiceMode()) {
                if (modeBean.getModeState() == 0) {
                    initSpeakModeInfo(modeBean.isOn(), mLampInfo.isFirstSync(), tvMode1);
                } else if (modeBean.getModeState() == 1) {
                    initSpeakModeInfo(modeBean.isOn(), mLampInfo.isFirstSync(), tvMode2);
                } else if (modeBean.getModeState() == 2) {
                    initSpeakModeInfo(modeBean.isOn(), mLampInfo.isFirstSync(), tvMode3);
                } else if (modeBean.getModeState() == 3) {
                    initSpeakModeInfo(modeBean.isOn(), mLampInfo.isFirstSync(), tvMode4);
                }
            }
        } else {
            rlSceneBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg, null));
            tvName.setTextColor(mContext.getColor(R.color.page_module_tip));
            drawableRight = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.arrow_item_gray, null);
            // Passing isFirstSync as true forces the closed background on each label, so the false
            // isOn value has no visible effect.
            initSpeakModeInfo(false, true, tvMode1);
            initSpeakModeInfo(false, true, tvMode2);
            initSpeakModeInfo(false, true, tvMode3);
            initSpeakModeInfo(false, true, tvMode4);
        }
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        helper.addOnClickListener(R.id.tv_mode1);
        helper.addOnClickListener(R.id.tv_mode2);
        helper.addOnClickListener(R.id.tv_mode3);
        helper.addOnClickListener(R.id.tv_mode4);
        helper.addOnClickListener(R.id.tv_name3);

    }

    /**
     * 设置音箱模式ui
     */
    private void initSpeakModeInfo(boolean isOn, boolean isFirstSync, TextView tvModeName) {
        // isFirstSync takes priority over isOn: while it is true the label shows the closed
        // background and select-text colour whatever isOn is. The background is set on the
        // TextView itself, unlike the lamp modes, which use a separate ImageView.
        if (isFirstSync) {
            tvModeName.setBackground(AppCompatResources.getDrawable(mContext, R.mipmap.dtl_mode_close_bg));
            tvModeName.setTextColor(mActivity.getColor(R.color.rb_light_select_text));
        } else {
            if (isOn) {
                tvModeName.setBackground(AppCompatResources.getDrawable(mContext, R.mipmap.dtl_mode_on_bg));
                tvModeName.setTextColor(mActivity.getColor(R.color.black));
            } else {
                tvModeName.setBackground(AppCompatResources.getDrawable(mContext, R.mipmap.dtl_mode_off_bg));
                tvModeName.setTextColor(mActivity.getColor(R.color.item_title));
            }
        }
    }

    /**
     * 手电
     *
     * @param lampInfo 手电信息
     */
    private void updateDtl01Ui(BaseViewHolder helper, LampInfo lampInfo) {
        // Paints the lamp card with the same three-state pattern as the speaker card; the mode's
        // key 0 to 3 selects which of the four slot views (background, icon, name) it fills.
        TextView tvName = helper.getView(R.id.tv_name2);
        tvName.setText(lampInfo.getLampsName());
        ImageView ivMode1 = helper.getView(R.id.iv_mode1);
        ImageView ivModeIcon1 = helper.getView(R.id.iv_mode_icon1);
        TextView tvModeName1 = helper.getView(R.id.tv_mode_name1);

        ImageView ivMode2 = helper.getView(R.id.iv_mode2);
        ImageView ivModeIcon2 = helper.getView(R.id.iv_mode_icon2);
        TextView tvModeName2 = helper.getView(R.id.tv_mode_name2);

        ImageView ivMode3 = helper.getView(R.id.iv_mode3);
        ImageView ivModeIcon3 = helper.getView(R.id.iv_mode_icon3);
        TextView tvModeName3 = helper.getView(R.id.tv_mode_name3);

        ImageView ivMode4 = helper.getView(R.id.iv_mode4);
        ImageView ivModeIcon4 = helper.getView(R.id.iv_mode_icon4);
        TextView tvModeName4 = helper.getView(R.id.tv_mode_name4);
        RelativeLayout rlSceneBg = helper.getView(R.id.rl_scene_bg);
        Drawable drawableRight;
        // getListModes must not return null, because size() is called on it directly.
        if (lampInfo.getListModes().size() > 0) {
            if (lampInfo.isFirstSync()) {
                rlSceneBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg, null));
                tvName.setTextColor(mContext.getColor(R.color.page_module_tip));
                drawableRight = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.arrow_item_gray, null);
            } else {
                rlSceneBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg_on, null));
                tvName.setTextColor(mContext.getColor(R.color.black));
                drawableRight = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.arrow_right_b, null);
            }
            // Keys outside 0 to 3 are logged but not drawn, and a slot with no matching mode keeps
            // its previous content.
            for (LightModelInfo modelInfo : lampInfo.getListModes()) {
                LogUtils.v(TAG, "modelInfo>>>" + modelInfo.getModelName() + ">>>>modeKey=" + modelInfo.getModeKey());
                if (modelInfo.getModeKey() == 0) {
                    initDtlModeInfo(modelInfo, ivMode1, tvModeName1, ivModeIcon1, lampInfo.isFirstSync());
                } else if (modelInfo.getModeKey() == 1) {
                    initDtlModeInfo(modelInfo, ivMode2, tvModeName2, ivModeIcon2, lampInfo.isFirstSync());
                } else if (modelInfo.getModeKey() == 2) {
                    initDtlModeInfo(modelInfo, ivMode3, tvModeName3, ivModeIcon3, lampInfo.isFirstSync());
                } else if (modelInfo.getModeKey() == 3) {
                    initDtlModeInfo(modelInfo, ivMode4, tvModeName4, ivModeIcon4, lampInfo.isFirstSync());
                }
            }
        } else {
            rlSceneBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_device_bg, null));
            tvName.setTextColor(mContext.getColor(R.color.page_module_tip));
            drawableRight = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.arrow_item_gray, null);
            // With no synced modes, slot contents come from modes stored locally through LitePal,
            // filtered by the lamp class from SceneUtil and by fixed ScenType and SysOrCus values.
            String lampClass = SceneUtil.getLampClass(lampInfo);
            if (!TextUtils.isEmpty(lampClass)) {
                List<LightModelInfo> modelInfoList = LitePal.where("ScenType=? and LampClass=? and SysOrCus=?",
                        "1", lampClass, "0").find(LightModelInfo.class);
                // At least four rows are needed: the first four in query order are given keys 0 to
                // 3 and drawn in the closed look. With three or fewer rows nothing is drawn and
                // the slots keep their earlier content. setModeKey only changes the loaded
                // objects; there is no save call here.
                if (modelInfoList.size() > 3) {
                    LightModelInfo modelInfo0 = modelInfoList.get(0);
                    modelInfo0.setModeKey(0);
                    initDtlModeInfo(modelInfo0, ivMode1, tvModeName1, ivModeIcon1, true);
                    LightModelInfo modelInfo1 = modelInfoList.get(1);
                    modelInfo1.setModeKey(1);
                    initDtlModeInfo(modelInfo1, ivMode2, tvModeName2, ivModeIcon2, true);

                    LightModelInfo modelInfo2 = modelInfoList.get(2);
                    modelInfo2.setModeKey(2);
                    initDtlModeInfo(modelInfo2, ivMode3, tvModeName3, ivModeIcon3, true);

                    LightModelInfo modelInfo3 = modelInfoList.get(3);
                    modelInfo3.setModeKey(3);
                    initDtlModeInfo(modelInfo3, ivMode4, tvModeName4, ivModeIcon4, true);
                }
            } else {
                // Reached when SceneUtil returns an empty or null lamp class; the slots are not
                // touched.
                LogUtils.v(TAG, "未查询到模式初始化数据：" + lampInfo.getLampsName());
            }
        }
        // Sets the arrow chosen in whichever branch ran, then registers the four mode slots and
        // the name for child clicks.
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        helper.addOnClickListener(R.id.rl_mode1);
        helper.addOnClickListener(R.id.rl_mode2);
        helper.addOnClickListener(R.id.rl_mode3);
        helper.addOnClickListener(R.id.rl_mode4);
        helper.addOnClickListener(R.id.tv_name2);
    }

    /**
     * 初始化手电模式Ui信息
     *
     * @param modelInfo   模式信息
     * @param ivModeBg    模式背景
     * @param tvModeName  模式名称
     * @param ivModeIcon  模式图标
     * @param isFirstSync 是否是第一次获取数据，是的话显示默认参数
     */
    private void initDtlModeInfo(LightModelInfo modelInfo, ImageView ivModeBg, TextView tvModeName,
                                 ImageView ivModeIcon, boolean isFirstSync) {
        // The name always comes from SceneUtil.getModeName, and the icon is always set by
        // BitmapTools at the end, so only the background and text colour depend on isFirstSync and
        // isCheckedMode; for example, a checked mode with isFirstSync false gets dtl_mode_on_bg
        // and black text.
        tvModeName.setText(SceneUtil.getModeName(modelInfo));
        if (isFirstSync) {
            ivModeBg.setImageResource(R.mipmap.dtl_mode_close_bg);
            tvModeName.setTextColor(mActivity.getColor(R.color.rb_light_select_text));
        } else {
            if (modelInfo.isCheckedMode()) {
                ivModeBg.setImageResource(R.mipmap.dtl_mode_on_bg);
                tvModeName.setTextColor(mActivity.getColor(R.color.black));
            } else {
                ivModeBg.setImageResource(R.mipmap.dtl_mode_off_bg);
                tvModeName.setTextColor(mActivity.getColor(R.color.item_title));
            }
        }
        BitmapTools.setSceneModeIcon(mContext, modelInfo, ivModeIcon);
    }
}
