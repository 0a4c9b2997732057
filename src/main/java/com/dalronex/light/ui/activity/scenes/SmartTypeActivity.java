/*
 * Lets the user pick which kind of smart scene to create for the current group, then hands the
 * scene to the setup screen for that kind. initView reads the UserScenes passed under
 * "ScenesInfo". onViewClicked runs any per-kind checks and stamps the chosen kind with
 * setSceneClass, then clickNext picks the next activity from that kind, starts it and closes this
 * one. Shared state comes from Global: currentGroup gates the sync, staggered and timing kinds,
 * and currentGroupLamps must not be empty. The timing kind passes its draft through Global.mSmart
 * rather than the intent.
 */
package com.dalronex.light.ui.activity.scenes;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleActivity;
import com.dalronex.light.bean.scene.ApiAddTiming;
import com.dalronex.light.entity.scenes.SyncScene;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.IntentTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.ui.activity.applyscene.AutoSetActivity;
import com.dalronex.light.ui.activity.applyscene.HundredResponseSetActivity;
import com.dalronex.light.ui.activity.applyscene.InvadeSetActivity;
import com.dalronex.light.ui.activity.applyscene.LightGuideSetActivity;
import com.dalronex.light.ui.activity.applyscene.SceneAppListActivity;
import com.dalronex.light.ui.activity.applyscene.StaggeredLightingSetActivity;
import com.dalronex.light.ui.activity.applyscene.SyncSetActivity;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.GroupCollectUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.TimeFormatUtil;
import com.dalronex.light.utils.ToastPack;

public class SmartTypeActivity extends BaseTitleActivity{

    /**
     * The scene being built, received from the caller. Every option branch writes its kind here,
     * so the extra must be present before any tap.
     */
    private UserScenes mScene;
    @BindView(R.id.ll_sync)
    LinearLayout llSync;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_item_root)
    LinearLayout llItemRoot;
    /**
     * The check boxes act as one-shot buttons: each handler unchecks its box afterwards, whether
     * or not navigation happened.
     */
    @BindView(R.id.check_type1_sync)
    CheckBox checkType1;
    @BindView(R.id.check_type2_welcome)
    CheckBox checkType2;
    @BindView(R.id.check_type3_lighting)
    CheckBox checkType3;
    @BindView(R.id.check_type5_stagger)
    CheckBox checkType5;

    @Override
    protected int getContentView() {
        return R.layout.activity_scene_type;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        // API 33 added the typed getSerializableExtra; older releases need the untyped call plus a
        // cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScene = getIntent().getSerializableExtra("ScenesInfo", UserScenes.class);
        } else {
            mScene = (UserScenes) getIntent().getSerializableExtra("ScenesInfo");
        }
        titleName.setText(getString(R.string.create_smart));
        if (GroupCollectUtil.allOdmType()) {
            llSync.setVisibility(View.GONE);//全是odm时 隐藏一起动
        }
    }

    /**
     * The rl_more row toggles the expandable list and swaps its arrow. Each other id sets a scene
     * kind and calls clickNext, unless a guard shows a toast instead.
     */
    @OnClick({R.id.rl_more, R.id.check_type1_sync, R.id.check_type2_welcome, R.id.check_type3_lighting, R.id.check_type5_stagger,
            R.id.rl_type1_night, R.id.rl_type2_temp, R.id.rl_type3_timing, R.id.rl_type4_invade})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_more) {
            if (llItemRoot.getVisibility() == View.VISIBLE) {
                llItemRoot.setVisibility(View.GONE);
                ivMore.setImageResource(R.mipmap.arrow_item_my);
            } else {
                llItemRoot.setVisibility(View.VISIBLE);
                ivMore.setImageResource(R.mipmap.arrow_down);
            }
        } else if (id == R.id.check_type1_sync) {//一起动
            SyncScene sync = Global.currentGroup.getSync();
            // A sync scene is allowed only when the group has no sync or its sync ID is empty;
            // otherwise a tip is shown and mScene is left unchanged.
            if (sync == null || TextUtils.isEmpty(sync.getSyncID())) {
                mScene.setSceneClass(SceneKindEnum.SCENE_SYNC.getCmd());
                clickNext();
            } else {
                ToastPack.showCustomToast(mActivity, getString(R.string.select_scene_type_tip));
            }
            checkType1.setChecked(false);
        } else if (id == R.id.check_type2_welcome) {//百鸟齐鸣
            mScene.setSceneClass(SceneKindEnum.SCENE_WELCOME.getCmd());
            clickNext();
            checkType2.setChecked(false);
        } else if (id == R.id.check_type3_lighting) {//光之向导
            mScene.setSceneClass(SceneKindEnum.SCENE_LIGHTING.getCmd());
            clickNext();
            checkType3.setChecked(false);
        } else if (id == R.id.check_type5_stagger) {//错峰接力
            // A group state of 0 blocks the staggered and timing kinds with the no-gateway tip;
            // any other state lets creation continue.
            if (Global.currentGroup.getGroupState() == 0) {
                ToastPack.showCustomToast(mActivity, getString(R.string.no_gateway_tip));
            } else {
                mScene.setSceneClass(SceneKindEnum.SCENE_STAGGERED.getCmd());
                clickNext();
            }
            checkType5.setChecked(false);
        } else if (id == R.id.rl_type1_night) {//夜灯模式
            mScene.setSceneClass(SceneKindEnum.SCENE_NIGHT.getCmd());
            clickNext();
        } else if (id == R.id.rl_type2_temp) {//临时模式
            mScene.setSceneClass(SceneKindEnum.SCENE_TEMPORARY.getCmd());
            clickNext();
        } else if (id == R.id.rl_type3_timing) {//定时模式
            if (Global.currentGroup.getGroupState() == 0) {
                ToastPack.showCustomToast(mActivity, getString(R.string.no_gateway_tip));
            } else {
                mScene.setSceneClass(SceneKindEnum.SCENE_AUTO.getCmd());
                clickNext();
            }
        } else if (id == R.id.rl_type4_invade) {//入侵检测
            mScene.setSceneClass(SceneKindEnum.SCENE_INVADE.getCmd());
            clickNext();
        }
    }

    /**
     * Routes by mScene's kind. If the group has no lamps it shows a tip and stays here; the kind
     * stays set until a later tap overwrites it.
     */
    private void clickNext() {
        if (!Global.currentGroupLamps.isEmpty()) {
            Intent intent;
            if (mScene.getSceneClass() == SceneKindEnum.SCENE_INVADE.getCmd()) {//入侵检测
                intent = new Intent(mContext, InvadeSetActivity.class);
                // Most targets receive the scene after BitmapTools.conversionCollect, but the sync
                // and temporary targets get mScene as is, so each receiving screen must read the
                // matching form.
                intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_WELCOME.getCmd()) {//百鸟齐鸣
                intent = new Intent(mContext, HundredResponseSetActivity.class);
                intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {//一起动
                intent = new Intent(mContext, SyncSetActivity.class);
                intent.putExtra("ScenesInfo", mScene);
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {//定时模式
                // The timing kind sends no scene extra. A fresh ApiAddTiming in Global.mSmart gets
                // defaults: index and week "0", time from getLaterMinute(0), both durations "60"
                // and lamp state "1". It also takes the name, sign code, background and icon from
                // mScene, and AutoType tells AutoSetActivity it is creating.
                Global.mSmart = new ApiAddTiming();
                Global.mSmart.setName(mScene.getSceneName());
                Global.mSmart.setTimingSignCode(mScene.getSceneSignCode());
                Global.mSmart.setIndexID("0");
                Global.mSmart.setWeek("0");
                Global.mSmart.setTime(TimeFormatUtil.getLaterMinute(0));//默认当前系统时间
                Global.mSmart.setSceneDuration("60");
                Global.mSmart.setLampsDuration("60");
                Global.mSmart.setLampsState("1");
                Global.mSmart.setBackGroudID(mScene.getBackGroudID());
                Global.mSmart.setIconID(mScene.getIconID());
                intent = new Intent(mContext, AutoSetActivity.class);
                intent.putExtra("AutoType", IntentTypeEnum.INTENT_CREATE.getCmd());
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {//错峰模式
                intent = new Intent(mContext, StaggeredLightingSetActivity.class);
                intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_LIGHTING.getCmd()) {//光之向导
                intent = new Intent(mContext, LightGuideSetActivity.class);
                intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {//临时模式
                intent = new Intent(mContext, ScenesLampsActivity.class);
                intent.putExtra("ScenesInfo", mScene);
            } else {//夜灯模式
                intent = new Intent(mContext, SceneAppListActivity.class);
                intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
            }
            // Finishing after the start means that backing out of the setup screen does not return
            // to this chooser.
            startActivity(intent);
            finish();
        } else {
            ToastPack.showCustomToast(mActivity, getString(R.string.no_lamp_tip));
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
