/*
 * Lets the user pick effects and temporary scenes for a timing and writes the choice back into
 * global state. type selects the target: INTENT_MODIFY reads and writes Global.timingDetail, and
 * any other value reads and writes Global.mSmart. show calls initEffectData to rebuild two lists
 * from Global.listAllScenes and shows them as two groups. On confirm it splits the checked
 * available scenes into effect entries and scene entries, each capped at 5. Scenes bound to
 * another timing appear pre-checked in the second group and are never written back.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.GroupSmartEffectAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.bean.scene.ApiAddTimingApply;
import com.dalronex.light.bean.scene.ApiAddTimingScenes;
import com.dalronex.light.entity.scenes.AutoTimingEffect;
import com.dalronex.light.entity.scenes.AutoTimingScenes;
import com.dalronex.light.entity.scenes.ExpandSmartEffectBean;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.IntentTypeEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.enums.SceneTypeEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.ArrayList;

public class SelectEffectDialog extends BaseDialog {

    private final Activity mActivity;
    /**
     * Scenes the user may pick for this timing: those with no timing ID, or, in modify mode, those
     * already bound to the timing being edited.
     */
    private final ArrayList<UserScenes> listDataScenes = new ArrayList<>();
    /**
     * Scenes bound to some other timing. They are marked checked and shown, but the confirm step
     * reads only listDataScenes.
     */
    private final ArrayList<UserScenes> listUserScenesUsed = new ArrayList<>();

    public SelectEffectDialog(Context context, Activity activity){
        super(context);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (mActivity == null) {
            lp.width = (int) (ScreenUtil.getScreenWidth(ActivityManager.getInstance().getCurActivity().get()) * 0.86f);
        } else {
            lp.width = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.86f);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f; // 透明度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void show(int type,DialogPositiveClickListener listener) {
        super.show();
        // A dialog built without an activity uses the current one, as onCreate does.
        Activity activity = mActivity != null ? mActivity : ActivityManager.getInstance().getCurActivity().get();
        TextView tvOk1 = findViewById(R.id.tv_complete);
        ImageView iv_close = findViewById(R.id.iv_close);
        RecyclerView rvScenes = findViewById(R.id.rv_scenes);

        // Rebuilds both lists and their checked flags before the adapter receives them, so each
        // show resets the selection from the stored timing.
        initEffectData(type);

        ExpandSmartEffectBean expand1 = new ExpandSmartEffectBean(0, 0, true);
        expand1.setChildren(listDataScenes);

        ExpandSmartEffectBean expand2 = new ExpandSmartEffectBean(1, 1, true);
        expand2.setChildren(listUserScenesUsed);

        ArrayList<ExpandSmartEffectBean> list = new ArrayList<>();
        list.add(expand1);
        list.add(expand2);

        GroupSmartEffectAdapter groupRecyAdapter = new GroupSmartEffectAdapter(activity, list);

        ViewGroup.LayoutParams params = rvScenes.getLayoutParams();
        // The height rule counts both groups. For example, 3 available plus 2 used scenes make 5,
        // which is above 4, so the list is fixed at 300 dp and scrolls.
        if (listDataScenes.size() + listUserScenesUsed.size() > 4) {
            params.height = ScreenUtil.dip2px(activity,300);
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        rvScenes.setLayoutParams(params);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置垂直
        rvScenes.setLayoutManager(manager);
        rvScenes.setAdapter(groupRecyAdapter);

        iv_close.setOnClickListener(v -> dismiss());

        tvOk1.setOnClickListener(v -> {
            ArrayList<ApiAddTimingApply> listAddTimingApply = new ArrayList<>();
            ArrayList<AutoTimingEffect> listTimingApplyEffect = new ArrayList<>();
            // Checked available scenes whose class is not temporary become effect entries, each
            // built in both the request form and the timing-detail form.
            for (UserScenes temp : listDataScenes) {
                if (temp.isChecked() && temp.getSceneClass() != SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                    ApiAddTimingApply apiAddTimingApply = new ApiAddTimingApply(1, temp.getSceneID());
                    listAddTimingApply.add(apiAddTimingApply);
                    AutoTimingEffect autoTimingEffect = new AutoTimingEffect(temp.getSceneID());
                    listTimingApplyEffect.add(autoTimingEffect);
                }
            }
            // Six or more checked effects show a toast and return before anything is stored,
            // leaving the dialog open.
            if (listAddTimingApply.size() > 5) {
                ToastPack.showCustomToast(activity, activity.getString(R.string.toast_effect_tip));
                return;
            }
            // Only the form that matches type is stored into global state.
            if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                Global.timingDetail.setTimApplies(listTimingApplyEffect.toArray(new AutoTimingEffect[0]));
            } else {
                Global.mSmart.setApply(listAddTimingApply.toArray(new ApiAddTimingApply[0]));
            }

            ArrayList<ApiAddTimingScenes> listAddTimingScenes = new ArrayList<>();
            ArrayList<AutoTimingScenes> listTimingScenes = new ArrayList<>();
            // A second pass turns the checked temporary-class scenes into scene entries.
            for (UserScenes temp : listDataScenes) {
                if (temp.isChecked() && temp.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()) {
                    ApiAddTimingScenes apiAddTimingApply = new ApiAddTimingScenes(1, temp.getSceneID());
                    listAddTimingScenes.add(apiAddTimingApply);
                    AutoTimingScenes autoTimingEffect = new AutoTimingScenes(temp.getSceneID());
                    listTimingScenes.add(autoTimingEffect);
                }
            }
            // The same cap of 5 applies to scenes. This check runs after the effects were stored,
            // so a rejection here keeps the new effects and leaves the scenes unchanged.
            if (listAddTimingScenes.size() > 5) {
                ToastPack.showCustomToast(activity, activity.getString(R.string.toast_auto1));
                return;
            }

            if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                Global.timingDetail.setTimScenes(listTimingScenes.toArray(new AutoTimingScenes[0]));
            } else {
                Global.mSmart.setScenes(listAddTimingScenes.toArray(new ApiAddTimingScenes[0]));
            }
            // The listener is told only after both parts are stored, and then the dialog closes.
            listener.positiveClick();
            dismiss();
        });
    }

    /**
     * Collects the IDs already chosen for the target timing, sorts the eligible scenes into the
     * two lists, sets their checked flags, then orders both lists.
     */
    private void initEffectData(int type) {
        listDataScenes.clear();
        listUserScenesUsed.clear();
        // Effect IDs and scene IDs share this one list, which is later matched against scene IDs.
        // Scene entries contribute getDeviceID rather than an apply ID.
        ArrayList<String> listUserScenesSelected = new ArrayList<>();
        if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
            AutoTimingEffect[] effects = Global.timingDetail.getTimApplies();
            for (AutoTimingEffect effect : effects) {
                listUserScenesSelected.add(effect.getApplyID());
            }
            AutoTimingScenes[] scenes = Global.timingDetail.getTimScenes();
            for (AutoTimingScenes scene : scenes) {
                listUserScenesSelected.add(scene.getDeviceID());
            }
        } else {
            ApiAddTimingApply[] effects = Global.mSmart.getApply();
            for (ApiAddTimingApply effect : effects) {
                listUserScenesSelected.add(effect.getApplyID());
            }
            ApiAddTimingScenes[] scenes = Global.mSmart.getScenes();
            for (ApiAddTimingScenes scene : scenes) {
                listUserScenesSelected.add(scene.getDeviceID());
            }
        }

        for (UserScenes userScenes : Global.listAllScenes) {
            // A scene is eligible when it is not of collect type and its class is temporary,
            // invade, welcome or lighting.
            if (userScenes.getSceneType() != SceneTypeEnum.SCENE_COLLECT.getCmd()
                    && (userScenes.getSceneClass() == SceneKindEnum.SCENE_TEMPORARY.getCmd()
                    || userScenes.getSceneClass() == SceneKindEnum.SCENE_INVADE.getCmd()
                    || userScenes.getSceneClass() == SceneKindEnum.SCENE_WELCOME.getCmd()
                    || userScenes.getSceneClass() == SceneKindEnum.SCENE_LIGHTING.getCmd())) {
                // A scene with no timing ID is free to pick, and one bound to the timing being
                // modified also stays pickable. A scene bound to any other timing, or any bound
                // scene when creating a timing, goes to the used group pre-checked.
                if (TextUtils.isEmpty(userScenes.getTimingID())) {
                    listDataScenes.add(userScenes);
                } else {
                    if (type == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                        if (userScenes.getTimingID().equals(Global.timingDetail.getTimingID())) {
                            listDataScenes.add(userScenes);
                        } else {
                            userScenes.setChecked(true);
                            listUserScenesUsed.add(userScenes);
                        }
                    } else {
                        userScenes.setChecked(true);
                        listUserScenesUsed.add(userScenes);
                    }
                }
            }

        }

        // The checked state of the available scenes is reset from the stored selection, which
        // discards flags left on these shared objects by earlier taps.
        for (UserScenes temp : listDataScenes) {
            if (listUserScenesSelected.contains(temp.getSceneID())) {
                temp.setChecked(true);
            } else {
                temp.setChecked(false);
            }
        }

        orderScenes();

    }

    /**
     * Both lists use the same order: checked scenes before unchecked ones, then newer before older
     * by the converted add time, because the compareTo result is negated. For example, a checked
     * scene added earlier still comes before an unchecked scene added later, and among two
     * unchecked scenes the later-added one comes first.
     */
    private void orderScenes() {
        listDataScenes.sort((o1, o2) -> {
            if (!(o1 instanceof UserScenes) || !(o2 instanceof UserScenes)) {
                throw new ClassCastException("不能转换为Emp类型");
            }
            UserScenes first = (UserScenes) o1;
            UserScenes second = (UserScenes) o2;
            if (!first.isChecked() && second.isChecked()) {
                return 1;
            }
            if (first.isChecked() && !second.isChecked()) {
                return -1;
            }
            return -DateUtil.getTimeZoneToStandard(first.getAddTime())
                    .compareTo(DateUtil.getTimeZoneToStandard(second.getAddTime()));
        });

        // Every scene in the used group is checked at this point, so its order reduces to newest
        // first.
        listUserScenesUsed.sort((o1, o2) -> {
            if (!(o1 instanceof UserScenes) || !(o2 instanceof UserScenes)) {
                throw new ClassCastException("不能转换为Emp类型");
            }
            UserScenes first = (UserScenes) o1;
            UserScenes second = (UserScenes) o2;
            if (!first.isChecked() && second.isChecked()) {
                return 1;
            }
            if (first.isChecked() && !second.isChecked()) {
                return -1;
            }
            return -DateUtil.getTimeZoneToStandard(first.getAddTime())
                    .compareTo(DateUtil.getTimeZoneToStandard(second.getAddTime()));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_temp_scene;
    }

    public interface DialogPositiveClickListener {
        void positiveClick();
    }
}
