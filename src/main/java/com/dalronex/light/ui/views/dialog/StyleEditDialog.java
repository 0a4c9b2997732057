/*
 * Edits a scene's name and icon in a bottom-sheet dialog. show(scene, listener) fills the name
 * fields and icon previews from the scene, then builds a paged icon banner from locally stored
 * pictures. Icon picks arrive as an EventBus event, which rewrites the scene's icon ID and
 * refreshes the previews and the banner. The instance registers with EventBus when constructed and
 * unregisters in dismiss, so it receives events between those two points. The complete button
 * validates the names and passes the same scene object, modified in place, to the listener without
 * dismissing.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.hjq.toast.ToastUtils;
import com.lib.banner.Banner;
import com.lib.banner.indicator.CircleIndicator;
import com.dalronex.light.R;
import com.dalronex.light.adapter.SceneStyleAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.scenes.DataList;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.enums.ScenePictureEnum;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.EditContentUtil;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import scut.carson_ho.diy_view.SuperEditText;

/**
 * @function 风格.
 */
public class StyleEditDialog extends BaseDialog {
    private static final String TAG = "tzz_StyleEditDialog";
    private final Context mContext;
    private final Activity mActivity;
    /**
     * The scene being edited; the adapter gets the same reference, and the name and icon handlers
     * mutate it directly.
     */
    private UserScenes mScene;
    RelativeLayout rlAuto;
    RelativeLayout rlTemp;
    SuperEditText tvSceneName1;
    ImageView ivIcon1;
    SuperEditText tvSceneName2;
    ImageView ivIcon2;
    Banner banner;
    private SceneStyleAdapter mAdapter;

    public StyleEditDialog(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
        // Registration happens here rather than in show, and is paired with the unregister in
        // dismiss.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.getScreenWidth(mActivity);
        params.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1f);
        params.alpha = 1f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void show(UserScenes myScene, DialogPositiveClickListener clickListener) {
        // show() runs first so onCreate has inflated the layout before the views are looked up.
        show();
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(mActivity.getString(R.string.scene_info));
        TextView completeView = findViewById(R.id.tv_complete);
        ImageView backView = findViewById(R.id.iv_back);
        mScene = myScene;
        initUi();
        initIconData();
        backView.setOnClickListener(v -> dismiss());
        completeView.setOnClickListener(v -> {
            String name1 = tvSceneName1.getText().toString();
            String name2 = tvSceneName2.getText().toString();
            // Both fields are checked even though only one of the two layouts is visible; both
            // start with the scene's name, so the hidden one stays non-empty.
            if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name2)) {
                ToastUtils.show(mContext.getString(R.string.dialog_scene_title));
                return;
            }
            if (EditContentUtil.containsEmoji(name1) || EditContentUtil.containsEmoji(name2)) {
                ToastUtils.show(mContext.getString(R.string.toast_collect_5));
                return;
            }
            // Compared against the name the dialog opened with; if both fields were changed, name2
            // is applied last and wins.
            if (!name1.equals(intentName)) {
                mScene.setSceneName(name1);
            }
            if (!name2.equals(intentName)) {
                mScene.setSceneName(name2);
            }
            // The dialog stays open here; dismissing is left to the listener or the back icon.
            clickListener.positiveClick(mScene);
        });
    }

    /**
     * The scene name read in initUi, used to detect which field the user edited.
     */
    private String intentName;

    private void initUi() {
        rlAuto = findViewById(R.id.rl_auto);
        rlTemp = findViewById(R.id.rl_temp);
        tvSceneName1 = findViewById(R.id.tv_scene_name);
        ivIcon1 = findViewById(R.id.iv_icon);

        tvSceneName2 = findViewById(R.id.tv_scene_name2);
        ivIcon2 = findViewById(R.id.iv_icon2);

        banner = findViewById(R.id.banner);

        // Temporary and recognizer scenes get the rlTemp layout and all others get rlAuto, so
        // exactly one of the two is visible.
        if (mScene.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd() || mScene.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd()) {
            rlTemp.setVisibility(View.VISIBLE);
            rlAuto.setVisibility(View.GONE);
        } else {
            rlAuto.setVisibility(View.VISIBLE);
            rlTemp.setVisibility(View.GONE);
        }
        intentName = SceneUtil.getSceneName(mScene.getSceneID());
        tvSceneName1.setText(SceneUtil.getSceneName(mScene.getSceneID()));
        tvSceneName2.setText(SceneUtil.getSceneName(mScene.getSceneID()));
        BitmapTools.addSceneBgAndIcon(mContext, mScene, ivIcon1);
        BitmapTools.addSceneBgAndIcon(mContext, mScene, ivIcon2);
    }

    private void initIconData() {
        // Loads every stored picture whose Pic_Type matches the icon kind.
        List<ScenePicturesModel> iconList = LitePal.where("Pic_Type=?", ScenePictureEnum.PICTURE_ICON.getCmd()).find(ScenePicturesModel.class);
        LogUtils.v(TAG, "选择的图标：" + mScene.getIconID());
        for (ScenePicturesModel item : iconList) {
            // Marks as checked the first picture whose ID matches the scene's icon, ignoring case;
            // a scene without an icon ID leaves none checked.
            if (!TextUtils.isEmpty(mScene.getIconID()) && item.getPic_ID().equalsIgnoreCase(mScene.getIconID())) {
                item.setClickCheck(true);
                break;
            }
        }
        LampUtil.scenePictureSort(iconList);
        // 12 icons per banner page
        List<DataList> dataLists = new ArrayList<>();
        // Lists.partition splits the list into consecutive pages of 12, the last possibly shorter;
        // e.g. 30 icons give pages of 12, 12 and 6.
        for (List<ScenePicturesModel> mGroup : Lists.partition(iconList, 12)) {
            DataList dataList = new DataList(2);
            dataList.setDataBeans(mGroup);
            dataLists.add(dataList);
        }

        banner.setIndicator(new CircleIndicator(mContext));
        mAdapter = new SceneStyleAdapter(mContext, dataLists, mScene);
        banner.setAdapter(mAdapter);
        // Auto-loop is turned off so pages don't advance by themselves.
        banner.isAutoLoop(false);
    }

    private void updateSelectPicNext() {
        // Events can arrive after construction but before show has set the scene.
        if (mScene == null) {
            return;
        }
        List<ScenePicturesModel> iconList = LitePal.where("Pic_Type=?", ScenePictureEnum.PICTURE_ICON.getCmd()).find(ScenePicturesModel.class);
        for (ScenePicturesModel item : iconList) {
            // The scene's icon ID is matched against Pic_Index here, not Pic_ID, and replaced by
            // the matching Pic_ID; with no match it stays unchanged.
            if (item.getPic_Index().equalsIgnoreCase(mScene.getIconID())) {
                mScene.setIconID(item.getPic_ID());
                break;
            }
        }
        BitmapTools.addSceneBgAndIcon(mContext, mScene, ivIcon1);
        BitmapTools.addSceneBgAndIcon(mContext, mScene, ivIcon2);
        // The event may arrive before initIconData has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread, so the view updates below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent messageEvent) {
        if (messageEvent.getEventType().equals(BaseEvent.EventType.SCENES_ICON_CHECK)) {
            LogUtils.v(TAG, "接收到修改场景图标信息");
            updateSelectPicNext();
        }
    }

    @Override
    public void dismiss() {
        // Unregisters before closing, pairing with the register in the constructor.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_style_edit;
    }

    public interface DialogPositiveClickListener {
        void positiveClick(UserScenes myScene);
    }
}
