/*
 * Lets the user pick recognizers for Global.identifyDetail from a list shown as two expandable
 * groups in a full-screen bottom dialog. show() clears the previous lists, and initLamps then
 * marks each device from the stored recognizer IDs and splits the devices. Devices whose sign code
 * already appears in a recognizer-class scene go to the second group; all others go to the first.
 * Both groups are sorted by orderLamps. Reset and complete read and change only the first group:
 * complete stores the selected IDs and comma-joined names, calls the listener and dismisses
 * without any count limit.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronex.light.R;
import com.dalronex.light.adapter.GroupIdentifyAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.scenes.ExpandIdentifyBean;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.RecBindEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectIdentifyDialog extends BaseDialog {
    private final Activity mActivity;
    /**
     * Created anew on each show(); clickReset refreshes it after clearing selections.
     */
    private GroupIdentifyAdapter lampsAdapter;

    /**
     * These lists are cleared and refilled by show(), so a second show() on the same
     * instance replaces their contents.
     */
    private final ArrayList<ExpandIdentifyBean> groups = new ArrayList<>();
    /**
     * Devices not used by any recognizer scene; these are the only ones reset and collected on
     * completion.
     */
    private final ArrayList<RecognizerInfo> expandLamps1 = new ArrayList<>();
    /**
     * Devices already listed in a recognizer scene; shown in the second group, but their flags are
     * neither cleared nor saved.
     */
    private final ArrayList<RecognizerInfo> expandLamps2 = new ArrayList<>();

    public SelectIdentifyDialog(Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_identify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(mActivity);
        lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        lp.alpha = 1.0f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void show(ArrayList<RecognizerInfo> listDevices, DialogPositiveClickListener listener) {
        super.show();
        RecyclerView rvLamps = findViewById(R.id.rv_lamps);

        groups.clear();
        expandLamps1.clear();
        expandLamps2.clear();
        // The lists must be filled before the group beans take them as children and the adapter is
        // built.
        initLamps(listDevices);
        ExpandIdentifyBean expandGroup1 = new ExpandIdentifyBean(0, 0, true);
        ExpandIdentifyBean expandGroup2 = new ExpandIdentifyBean(1, 1, true);
        expandGroup1.setChildren(expandLamps1);
        expandGroup2.setChildren(expandLamps2);
        groups.add(expandGroup1);
        groups.add(expandGroup2);
        lampsAdapter = new GroupIdentifyAdapter(mActivity, groups);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLamps.setLayoutManager(manager);
        rvLamps.setAdapter(lampsAdapter);

        TextView tvEmpty = findViewById(R.id.tv_empty);
        tvEmpty.setOnClickListener(v -> clickReset());

        TextView tvComplete = findViewById(R.id.tv_complete);
        ImageView imgBack = findViewById(R.id.iv_back);
        imgBack.setOnClickListener(v -> dismiss());
        tvComplete.setOnClickListener(v -> clickComplete(listener));
    }

    /**
     * Clears flags on first-group devices only; second-group devices keep theirs.
     */
    private void clickReset() {
        for (RecognizerInfo item : expandLamps1) {
            item.setCollectSelect(false);
        }
        lampsAdapter.notifyDataSetChanged();
    }

    private void clickComplete(DialogPositiveClickListener listener) {
        ArrayList<String> results = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        for (RecognizerInfo item : expandLamps1) {
            if (item.isCollectSelect()) {
                results.add(item.getRecID());
                stringBuilder.append(item.getName()).append(",");
            }
        }
        // Only first-group devices are collected; names are joined with a trailing comma, so two
        // picks give "A,B,".
        Global.identifyDetail.setRecs(results.toArray(new String[0]));
        Global.identifyDetail.setSelectIdentifies(stringBuilder.toString());
        // The global detail is written before the callback, so the listener sees the new
        // selection.
        listener.positiveClick();
        dismiss();
    }

    /**
     * Sets each device's selection flag from the stored IDs, which changes the caller's
     * RecognizerInfo objects, then sorts each group separately.
     */
    private void initLamps(ArrayList<RecognizerInfo> listRecs) {
        String[] array = Global.identifyDetail.getRecs();
        ArrayList<String> sceneID = new ArrayList<>(Arrays.asList(array));
        for (RecognizerInfo item : listRecs) {
            item.setCollectSelect(sceneID.contains(item.getRecID()));
            if (inOtherIdentify(item)) {
                expandLamps2.add(item);
            } else {
                expandLamps1.add(item);
            }
        }
        orderLamps(expandLamps1);
        orderLamps(expandLamps2);
    }

    /**
     * Sorts selected first, then bound, then by index or add time
     */
    private void orderLamps(ArrayList<RecognizerInfo> list) {
        // For example, two unselected bound devices with indexes 0 and 3 give 0 - 3 = -3, so a
        // zero index sorts ahead of any positive one. Bind states other than the two compared
        // values fall through to the index rule.
        list.sort((o1, o2) -> {
            if (o1 instanceof RecognizerInfo && o2 instanceof RecognizerInfo) {
                RecognizerInfo sO1 = (RecognizerInfo) o1;
                RecognizerInfo sO2 = (RecognizerInfo) o2;
                //Selected first, unselected after
                if (!sO1.isCollectSelect() && sO2.isCollectSelect()) {
                    return 1;
                }
                if (sO1.isCollectSelect() && !sO2.isCollectSelect()) {
                    return -1;
                }
                //Bound to the top
                if (sO1.getBindState() == RecBindEnum.REC_HAS_BIND.getCmd() && sO2.getBindState() == RecBindEnum.REC_NO_BIND.getCmd()) {
                    return -1;
                }
                if (sO1.getBindState() == RecBindEnum.REC_NO_BIND.getCmd() && sO2.getBindState() == RecBindEnum.REC_HAS_BIND.getCmd()) {
                    return 1;
                }

                //If neither has an index, newest add time first
                if (sO1.getIndexID() == 0 && sO2.getIndexID() == 0) {
                    String stringTime1 = sO1.getAddTime();
                    String stringTime2 = sO2.getAddTime();
                    stringTime1 = DateUtil.getTimeZoneToStandard(stringTime1);
                    stringTime2 = DateUtil.getTimeZoneToStandard(stringTime2);
                    // Negated string comparison puts the later standardized add time first when
                    // both indexes are 0.
                    return -(stringTime1).compareTo(stringTime2);
                } else {
                    return sO1.getIndexID() - sO2.getIndexID();
                }
            } else {
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
    }

    /**
     * Determine whether the recognizer is already used by a recognizer scene
     */
    private boolean inOtherIdentify(RecognizerInfo item) {
        // Scans every scene, and for each recognizer-class scene compares the device's sign code
        // with the scene's lamp sign codes, returning true on the first match.
        for (UserScenes info : Global.listAllScenes) {
            // A device flagged by isNewCollectCheck is never matched, so it always lands in the
            // first group; with no scenes the result is false.
            if (info.getSceneClass() == SceneKindEnum.SCENE_RECOGNIZER.getCmd() && !item.isNewCollectCheck()) {
                String[] recArray = info.getLampsSignCodes();
                for (String id : recArray) {
                    if (id.equals(item.getSignCode())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Called once after the selection has been stored, just before the dialog closes.
     */
    public interface DialogPositiveClickListener {
        void positiveClick();
    }
}
