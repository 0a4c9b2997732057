/*
 * Shows a scene's name and icon for editing, then opens the setup screen that matches the scene's
 * kind. initView reads the UserScenes from the launching Intent, sets the title by scene class,
 * and fills an icon picker whose pages are shown in a banner. mScene is the state shared with the
 * adapter and with the icon-change handler. The screen registers on EventBus in initView and
 * unregisters in onDestroy; when an icon-check event arrives it rewrites the scene's IconID and
 * redraws both icon views. Pressing next checks the two name fields, starts the kind-specific
 * activity and finishes this one.
 */
package com.dalronex.light.ui.activity.scenes;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.hjq.toast.ToastUtils;
import com.lib.banner.Banner;
import com.lib.banner.indicator.CircleIndicator;
import com.dalronex.light.R;
import com.dalronex.light.adapter.SceneStyleAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleActivity;
import com.dalronex.light.bean.scene.ApiAddTiming;
import com.dalronex.light.entity.scenes.DataList;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.IntentTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.enums.ScenePictureEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.ui.activity.applyscene.AutoSetActivity;
import com.dalronex.light.ui.activity.applyscene.HundredResponseSetActivity;
import com.dalronex.light.ui.activity.applyscene.InvadeSetActivity;
import com.dalronex.light.ui.activity.applyscene.LightGuideSetActivity;
import com.dalronex.light.ui.activity.applyscene.SceneAppListActivity;
import com.dalronex.light.ui.activity.applyscene.StaggeredLightingSetActivity;
import com.dalronex.light.ui.activity.applyscene.SyncSetActivity;
import com.dalronex.light.ui.activity.recognizer.ScenesIdentifyActivity;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.EditContentUtil;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import scut.carson_ho.diy_view.SuperEditText;

public class SceneStyleActivity extends BaseTitleActivity {

    @BindView(R.id.rl_auto)
    RelativeLayout rlAuto;
    @BindView(R.id.rl_temp)
    RelativeLayout rlTemp;
    @BindView(R.id.tv_scene_name)
    SuperEditText tvSceneName1;
    @BindView(R.id.iv_icon)
    ImageView ivIcon1;
    @BindView(R.id.tv_scene_name2)
    SuperEditText tvSceneName2;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Icon picker adapter, kept so updateSelectPicNext can refresh it; it stays null until
     * initIconData runs.
     */
    private SceneStyleAdapter mAdapter;

    /**
     * Scene being styled, taken from the "ScenesInfo" extra; this object is given to the adapter
     * and later forwarded to the next activity.
     */
    private UserScenes mScene;
    /**
     * Scene name as it was received, which onViewClicked compares with each name field to detect
     * edits.
     */
    private String intentName;

    @Override
    protected int getContentView() {
        return R.layout.activity_scene_style;
    }

    @Override
    protected void initView() {
        super.initView();
        // From API 33 the typed getSerializableExtra overload is used; older versions use the
        // untyped call and a cast. Either way the extra must be present, because mScene is
        // dereferenced right after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScene = getIntent().getSerializableExtra("ScenesInfo", UserScenes.class);
        } else {
            mScene = (UserScenes) getIntent().getSerializableExtra("ScenesInfo");
        }
        titleBack.setVisibility(View.VISIBLE);
        tvSceneName1.setText(mScene.getSceneName());
        tvSceneName2.setText(mScene.getSceneName());
        intentName = mScene.getSceneName();

        // Temporary and recognizer scenes only change the title and keep the layout's default
        // panel visibility. Every other kind shows the rl_auto panel and hides rl_temp before its
        // title is chosen.
        if (mScene.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
            //临时场景
            titleName.setText(getString(R.string.scene_temporary));
        } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
            //智能识别
            titleName.setText(getString(R.string.smart_type3));
        } else {
            rlAuto.setVisibility(View.VISIBLE);
            rlTemp.setVisibility(View.GONE);
            if (mScene.getSceneClass() == SceneKindEnum.SCENE_INVADE.getCmd()) {
                //入侵模式
                titleName.setText(getString(R.string.smart_type1));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd()) {
                //夜晚启航
                titleName.setText(getString(R.string.scene_all_night));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_WELCOME.getCmd()) {
                //百级响应
                titleName.setText(getString(R.string.smart_type2));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                //随拍同步
                titleName.setText(getString(R.string.str_sync));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
                //智能场景
                titleName.setText(getString(R.string.main_smart_1));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {
                //错落有致
                titleName.setText(getString(R.string.effect_staggered_1));
            } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_LIGHTING.getCmd()) {
                //灯引
                titleName.setText(getString(R.string.smart_type4));
            } else {
                // Any scene class not matched above falls back to the generic title.
                titleName.setText(getString(R.string.scene_intellect));
            }
        }

        initIconData();

        // Paired with the unregister in onDestroy; without it, SCENES_ICON_CHECK events would not
        // reach this screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads every icon-type picture from LitePal, flags the scene's current icon as checked, sorts
     * the list and splits it into banner pages.
     */
    private void initIconData() {
        List<ScenePicturesModel> mData =
                LitePal.where("Pic_Type=?", ScenePictureEnum.PICTURE_ICON.getCmd()).find(ScenePicturesModel.class);
        LogUtils.v(TAG, "选择的图标：" + mScene.getIconID());
        // Marks at most one picture. If the scene has no IconID, it marks the one whose Pic_Index
        // is "1"; otherwise it marks the first whose Pic_ID equals IconID, ignoring case. The
        // break after a flag stops the scan, so a duplicate ID later in the list stays unchecked,
        // and if nothing matches no picture is flagged.
        for (ScenePicturesModel model : mData) {
            if (TextUtils.isEmpty(mScene.getIconID())) {
                if (!Objects.equals(model.getPic_Index(), "1")) {
                    continue;
                }
                model.setClickCheck(true);
            } else {
                if (!model.getPic_ID().equalsIgnoreCase(mScene.getIconID())) {
                    continue;
                }
                model.setClickCheck(true);
            }
            break;
        }

        LampUtil.scenePictureSort(mData);

        List<DataList> mDataList = new ArrayList<>();

        // 12 icons per banner page
        List<List<ScenePicturesModel>> list2 = Lists.partition(mData, 12);
        for (List<ScenePicturesModel> data : list2) {
            DataList dataList = new DataList(2);
            dataList.setDataBeans(data);
            mDataList.add(dataList);
        }

        banner.setIndicator(new CircleIndicator(this));
        mAdapter = new SceneStyleAdapter(this, mDataList, mScene);
        banner.setAdapter(mAdapter);
        banner.isAutoLoop(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onDestroy()");
    }

    @OnClick({R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                String scene1 = Objects.requireNonNull(tvSceneName1.getText()).toString();
                String scene2 = Objects.requireNonNull(tvSceneName2.getText()).toString();
                // Both name fields must be non-empty; otherwise a toast is shown and nothing is
                // started.
                if (!TextUtils.isEmpty(scene1) && !TextUtils.isEmpty(scene2)) {
                    if (EditContentUtil.containsEmoji(scene1) || EditContentUtil.containsEmoji(scene2)) {
                        ToastUtils.show(mContext.getString(R.string.toast_collect_5));
                        return;
                    }

                    // A field overrides the name only when it differs from the original, and if
                    // both fields changed the second one wins. For example, with "A" received,
                    // field 1 "B" and field 2 "C" give "C", while field 1 "B" with field 2 still
                    // "A" gives "B".
                    if (!scene1.equals(intentName)) {
                        mScene.setSceneName(scene1);
                    }

                    if (!scene2.equals(intentName)) {
                        mScene.setSceneName(scene2);
                    }

                    Intent intent;

                    // Routes by scene class. Night, invade, welcome, staggered and lighting scenes
                    // pass BitmapTools.conversionCollect(mScene) as "ScenesInfo"; temporary, sync
                    // and recognizer scenes pass mScene itself.
                    if (mScene.getSceneClass() == SceneKindEnum.SCENE_NIGHT.getCmd()) {
                        intent = new Intent(mContext, SceneAppListActivity.class);
                        intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
                    } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                        intent = new Intent(mContext, ScenesLampsActivity.class);
                        intent.putExtra("ScenesInfo", mScene);
                    } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_INVADE.getCmd()) {
                        intent = new Intent(mContext, InvadeSetActivity.class);
                        intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
                    } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_WELCOME.getCmd()) {
                        intent = new Intent(mContext, HundredResponseSetActivity.class);
                        intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
                    } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_SYNC.getCmd()) {
                        intent = new Intent(mContext, SyncSetActivity.class);
                        intent.putExtra("ScenesInfo", mScene);
                    } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_AUTO.getCmd()) {
                        // Auto scenes pass no scene extra. The draft goes into the shared
                        // Global.mSmart, seeded with the scene's name, sign code, background and
                        // icon plus fixed defaults: index and week "0", both durations "60", lamp
                        // state "1", and a time from TimeFormatUtil.getLaterMinute(0).
                        // AutoSetActivity is then opened in create mode.
                        Global.mSmart = new ApiAddTiming();
                        Global.mSmart.setName(mScene.getSceneName());
                        Global.mSmart.setTimingSignCode(mScene.getSceneSignCode());
                        Global.mSmart.setIndexID("0");
                        Global.mSmart.setWeek("0");
                        Global.mSmart.setTime(TimeFormatUtil.getLaterMinute(0));
                        Global.mSmart.setSceneDuration("60");
                        Global.mSmart.setLampsDuration("60");
                        Global.mSmart.setLampsState("1");
                        Global.mSmart.setBackGroudID(mScene.getBackGroudID());
                        Global.mSmart.setIconID(mScene.getIconID());
                        intent = new Intent(mContext, AutoSetActivity.class);
                        intent.putExtra("AutoType", IntentTypeEnum.INTENT_CREATE.getCmd());
                    } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
                        intent = new Intent(mContext, ScenesIdentifyActivity.class);
                        intent.putExtra("ScenesInfo", mScene);
                    } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_STAGGERED.getCmd()) {
                        intent = new Intent(mContext, StaggeredLightingSetActivity.class);
                        intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
                    } else if (mScene.getSceneClass() == SceneKindEnum.SCENE_LIGHTING.getCmd()) {
                        intent = new Intent(mContext, LightGuideSetActivity.class);
                        intent.putExtra("ScenesInfo", BitmapTools.conversionCollect(mScene));
                    } else {
                        // Any other class opens the app list with no extras.
                        intent = new Intent(mContext, SceneAppListActivity.class);
                    }
                    startActivity(intent);
                    // Closing this screen means back navigation from the next step skips it.
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.dialog_scene_title));
                }
                break;
        }
    }

    /**
     * Runs on the main thread because the handler updates image views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {

        // Only SCENES_ICON_CHECK events do anything; other event types are ignored.
        if (messageEvent.getEventType().equals(BaseEvent.EventType.SCENES_ICON_CHECK)) {
            LogUtils.v(TAG, "接收到修改场景图标信息");
            updateSelectPicNext();
        }
    }

    /**
     * Treats the scene's current IconID as a picture index. The first icon whose Pic_Index equals
     * it, ignoring case, supplies its Pic_ID as the new IconID; with no match, IconID is left
     * unchanged.
     */
    private void updateSelectPicNext() {
        List<ScenePicturesModel> list = LitePal.where("Pic_Type=?", ScenePictureEnum.PICTURE_ICON.getCmd()).find(ScenePicturesModel.class);
        for (ScenePicturesModel model : list) {
            if (model.getPic_Index().equalsIgnoreCase(mScene.getIconID())) {
                mScene.setIconID(model.getPic_ID());
                break;
            }
        }

        // Both icon views are redrawn from the updated scene. The adapter, which was given this
        // mScene, is then refreshed so its checked state follows.
        BitmapTools.addSceneBgAndIcon(mContext, mScene, ivIcon1);
        BitmapTools.addSceneBgAndIcon(mContext, mScene, ivIcon2);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
