/*
 * Bottom dialog that lists the lighting modes for one lamp and lets the user pick one, open an
 * editor screen to change or create a custom mode, or ask for a custom mode to be deleted. show
 * builds listModes from LitePal (system modes for the lamp's class plus this lamp's own custom
 * modes) and wires the grid. Editor and delete results come back as EventBus events, and
 * onMessageEventMainThread patches listModes and listCustomModes in place. The dialog reports the
 * chosen mode to the listener in dismiss, which also unregisters from EventBus, so show must have
 * supplied a listener first.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.LampModesAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.LampClassTypeEnum;
import com.dalronex.light.global.Constant;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ModifyModeFlag;
import com.dalronex.light.ui.activity.scenes.ModeCustom2Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom4Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom6Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustomOdm2Activity;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class ModeSelectDialog extends BaseDialog {
    private static final String TAG = "tzz_ModeSelectDialog";
    private final Context mContext;
    private final Activity mActivity;
    /**
     * Mode that was active when show was called; an empty LightModelInfo is used when show
     * receives null, and dismiss replaces it with selectMode when one exists.
     */
    private LightModelInfo currentMode;
    private LampInfo mLampInfo;
    /**
     * Mode handed to an editor screen: the existing mode when editing, or the one built by
     * toAddMode when creating. A non-empty model ID here marks the MODE_CUSTOM_ADD reply as an
     * edit.
     */
    private LightModelInfo modelInfoNew;
    private LampModesAdapter adapter;
    private LightModelInfo modelAdd;
    /**
     * Mode chosen in this session by tapping or returned from an editor; set back to null when the
     * chosen custom mode is deleted, so dismiss falls back to currentMode.
     */
    private LightModelInfo selectMode;
    /**
     * Backing list of the adapter; it is changed in place and followed by notifyDataSetChanged, so
     * it is never reassigned.
     */
    private final List<LightModelInfo> listModes = new ArrayList<>();
    /**
     * Only this lamp's custom modes (SysOrCus 1); its size seeds the default name for a new mode.
     */
    private List<LightModelInfo> listCustomModes = new ArrayList<>();
    private DialogPositiveClickListener clickListener;
    /**
     * List carried by the last MODE_CUSTOM_ADD event; passed to the listener on dismiss, and null
     * if no such event arrived.
     */
    private List<LightModelInfo> listLightModes;
    private ArrayList<LampInfo> checkData;
    private String lampClass;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index in listModes of the custom mode long-pressed for deletion, or -1 when none; read when
     * MODE_CUSTOM_DELETE_SUCCESS arrives.
     */
    private int deletePosition = -1;
    /**
     * Mode long-pressed most recently; the bubble's delete action acts on it.
     */
    private LightModelInfo item;
    /**
     * Scene ID written into a new ModifyModeFlag when an edited mode has no flag rows yet.
     */
    private final String sceneId;

    public ModeSelectDialog(Context context, Activity activity, String sceneId) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.sceneId = sceneId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtil.getScreenWidth(mActivity);
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        layoutParams.alpha = 1f;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // Registered here and unregistered in dismiss, so events reach this dialog only while it
        // is showing.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent baseEvent) {
        // Reply to a delete request: the mode at deletePosition leaves both lists and, if it was
        // checked, the mode matching currentMode is checked again.
        if (baseEvent.getEventType().equals(BaseEvent.EventType.MODE_CUSTOM_DELETE_SUCCESS)) {
            //删除自定义模式
            LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
            ToastUtils.show(mContext.getResources().getString(R.string.toast_deleted));
            if (deletePosition != -1) {
                //删除指定位置的灯光模式
                LightModelInfo lightMode = listModes.get(deletePosition);
                for (LightModelInfo mode : listCustomModes) {
                    if (mode.getModelID().equals(lightMode.getModelID())) {
                        listCustomModes.remove(mode);
                        // Breaking right after remove stops the loop before the iterator touches
                        // the changed list, which would otherwise throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                //如果是当前选中的模式就需要重新选择下
                if (lightMode.isCheckedMode()) {
                    // Clearing selectMode makes dismiss report currentMode instead of the deleted
                    // mode.
                    selectMode = null;
                    for (LightModelInfo lightModel : listModes) {
                        if (lightModel.getModelID().equals(currentMode.getModelID())) {
                            lightModel.setCheckedMode(true);
                            break;
                        }
                    }
                }
                listModes.remove(deletePosition);
                adapter.notifyDataSetChanged();
            }
        } else if (baseEvent.getEventType().equals(BaseEvent.EventType.MODE_CUSTOM_ADD)) {
            //新增自定义模式
            LogUtils.v(TAG, "接收到的订阅信息：" + baseEvent.getEventType());
            // The event carries the editor's saved mode list; the first entry whose LampID equals
            // this lamp's ID becomes the selected, checked mode.
            listLightModes = (List<LightModelInfo>) baseEvent.getObject();
            for (LightModelInfo lightMode : listModes) {
                lightMode.setCheckedMode(false);
            }
            for (LightModelInfo model : listLightModes) {
                if (model.getLampID().equals(mLampInfo.getLampsID())) {
                    model.setCheckedMode(true);
                    selectMode = model;
                    break;
                }
            }
            if (!TextUtils.isEmpty(modelInfoNew.getModelID())) {
                //说明是编辑模式
                List<ModifyModeFlag> flags = LitePal.where("modelId=?", selectMode.getModelID()).find(ModifyModeFlag.class);
                if (!flags.isEmpty()) {
                    for (ModifyModeFlag flag : flags) {
                        flag.setAmend(false);
                        flag.save();
                        LogUtils.v(TAG, "ModifyModeFlag" +  "   >>>>>> 1" + flag.getSceneId());
                    }
                } else {
                    ModifyModeFlag modifyModeFlag = new ModifyModeFlag(sceneId, selectMode.getModelID(), mLampInfo.getLampsID(), false);
                    modifyModeFlag.save();
                    LogUtils.v(TAG, "ModifyModeFlag" +  "   >>>>>> 2");
                }
                // The old object for the edited mode is swapped for the returned one in both
                // lists; the break right after the changes keeps the loop from reading a modified
                // list.
                for (LightModelInfo lightModel : listModes) {
                    if (lightModel.getModelID().equals(selectMode.getModelID())) {
                        listCustomModes.remove(lightModel);
                        listModes.remove(lightModel);
                        listCustomModes.add(selectMode);
                        listModes.add(selectMode);
                        break;
                    }
                }
            } else {
                // Add: the new mode is appended to both lists.
                listCustomModes.add(selectMode);
                listModes.add(selectMode);
            }
            // Sorted before dismiss, which reports selectMode and listLightModes to the listener.
            LampUtil.modeSort(listModes);
            dismiss();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        LogUtils.v(TAG, "dismiss()");
        if (selectMode != null) {
            currentMode = selectMode;
        }
        // clickListener is assigned in show, so show must run before any dismiss.
        clickListener.positiveClick(currentMode, listLightModes);
        if (handler != null) {
            // Drops any pending messages on the main-thread handler so nothing runs after the
            // dialog is gone.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the dialog, loads the modes for lampInfo and wires the grid, back button and add
     * button. show() comes first so onCreate has set the content view before the findViewById
     * calls.
     */
    public void show(LampInfo lampInfo, LightModelInfo modelInfo, ArrayList<LampInfo> lamps, DialogPositiveClickListener clickListener) {
        show();
        checkData = lamps;
        LogUtils.v(TAG, "原来的亮灯模式：" + modelInfo);

        // A null mode becomes an empty one so the ID comparison below has an object to read.
        if (modelInfo == null) {
            modelInfo = new LightModelInfo();
        }
        currentMode = modelInfo;
        this.mLampInfo = lampInfo;
        this.clickListener = clickListener;
        ImageView ivMenu = findViewById(R.id.iv_menu);
        ivMenu.setVisibility(View.VISIBLE);
        RecyclerView rvModes = findViewById(R.id.rv_modes);
        lampClass = SceneUtil.getLampClass(lampInfo);
        listModes.clear();
        listCustomModes.clear();
        // System modes are loaded only for lamps with a known class; scene type 0 and SysOrCus 0
        // select them.
        if (!TextUtils.isEmpty(lampClass)) {
            List<LightModelInfo> tempModes1 = LitePal
                    .where("ScenType=? and LampClass=? and SysOrCus=?", "0", lampClass, "0")
                    .find(LightModelInfo.class);
            listModes.addAll(tempModes1);
            listModes.addAll(tempModes1);
        }
        // Custom modes (SysOrCus 1) belong to a lamp, not a class, so they are queried by this
        // lamp's ID.
        listCustomModes = LitePal
                .where("ScenType=? and SysOrCus=? and LampID=?", "0", "1", lampInfo.getLampsID())
                .find(LightModelInfo.class);
        if (listCustomModes == null) {
            listCustomModes = new ArrayList<>();
        }
        listModes.addAll(listCustomModes);
        modelAdd = new LightModelInfo();
        modelAdd.setModeAdd(true);
        modelAdd.setModelID("");
        modelAdd.setSortId(-1);
        modelAdd.setLampClass(lampClass);
        modelAdd.setModelType(2);
        // The HashSet drops entries that LightModelInfo's equals and hashCode treat as equal, but
        // it loses order, which modeSort restores below.
        HashSet set2 = new HashSet(listModes);//利用set结构去重複元素
        listModes.clear();
        listModes.addAll(set2);
        // Checks each mode whose ID equals the incoming mode's ID and unchecks the rest.
        for (LightModelInfo model : listModes) {
            model.setCheckedMode(model.getModelID().equals(modelInfo.getModelID()));
        }
        LampUtil.modeSort(listModes);
        adapter = new LampModesAdapter(R.layout.item_lamp_modes, listModes);
        rvModes.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvModes.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            LightModelInfo model = listModes.get(position);
            // Tapping a mode selects it, stores its ID on the lamp as the scene mode and closes at
            // once.
            if (view.getId() == R.id.rl_mode) {
                for (LightModelInfo lightMode : listModes) {
                    lightMode.setCheckedMode(false);
                }
                model.setCheckedMode(true);
                selectMode = model;
                lampInfo.setSceneModeId(model.getModelID());
                dismiss();
            } else if (view.getId() == R.id.iv_mode_edit) {
                //编辑模式
                modelInfoNew = model;
                Intent intent;
                // Editor choice: for lamp classes in LAMP_CLASS4, type 1 modes open
                // ModeCustom2Activity and the others ModeCustom4Activity; otherwise lamp types in
                // SET_ALS_TYPES open ModeCustomOdm2Activity and the rest ModeCustom2Activity. The
                // saved result returns as MODE_CUSTOM_ADD.
                if (LampClassTypeEnum.LAMP_CLASS4.getCmd().contains(lampClass)) {
                    if (model.getModelType() == 1) {
                        intent = new Intent(mActivity, ModeCustom2Activity.class);
                    } else {
                        intent = new Intent(mActivity, ModeCustom4Activity.class);
                    }
                } else {
                    if (Arrays.asList(Constant.SET_ALS_TYPES).contains(mLampInfo.getLampType())) {
                        intent = new Intent(mActivity, ModeCustomOdm2Activity.class);
                    } else {
                        intent = new Intent(mActivity, ModeCustom2Activity.class);
                    }
                }
                intent.putExtra("LampInfo", mLampInfo);
                intent.putExtra("ModeInfo", model);
                intent.putExtra("Lamps", lamps);
                mActivity.startActivity(intent);
            }
        });
        adapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.rl_mode) {
                item = listModes.get(position);
                // System modes (SysOrCus 0) cannot be deleted, so the bubble appears only for
                // custom ones; returning true still consumes the long press.
                if (item.getSysOrCus() != 0) {
                    deletePosition = position;
                    showDeleteBubble(view);
                }
                return true;
            } else {
                return false;
            }
        });
        ivMenu.setOnClickListener(v -> {
            LogUtils.v(TAG, "新建应用模式！");
            //权限判断
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
                // Example: with two custom modes, the first name tried is the custom-mode prefix
                // followed by 3.
                conUseModeName(listCustomModes.size() + 1);
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        });
        ImageView ivBack = findViewById(R.id.iv_back);
        // The back arrow closes through dismiss, so the listener is still told the current mode.
        ivBack.setOnClickListener(v -> dismiss());
    }

    /**
     * 删除气泡弹窗
     */
    private void showDeleteBubble(View view) {
        int[] location = new int[2];
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.bubble_scene_delete, null);
        PopupWindow toolTipPopup = BubblePopupHelper.create(mContext, bubbleLayout);
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.getLocationInWindow(location);
        toolTipPopup.setClippingEnabled(false);
        // Places the bubble 55 dp above the view's top-left corner in window coordinates; clipping
        // is off so it may extend past the window edge.
        toolTipPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - ScreenUtil.dip2px(mContext, 55));
        TextView tvDelete = bubbleLayout.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(v -> {
            // Acts on item, the mode saved by the long press.
            showDeleteDialog(item);
            toolTipPopup.dismiss();
        });
    }

    /**
     * Deletes nothing itself: it posts MODE_CUSTOM_DELETE with the mode, and the lists change only
     * when MODE_CUSTOM_DELETE_SUCCESS comes back. Without the manager permission it shows a
     * no-authority tip instead; any exception is logged and swallowed.
     */
    private void showDeleteDialog(LightModelInfo modelBean) {
        try {
            LogUtils.v(TAG, "删除模式：" + modelBean.getModelName());
            //权限判断
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_SMART.getCmd())) {
                BaseEvent baseEvent = new BaseEvent();
                baseEvent.setObject(modelBean);
                baseEvent.setEventType(BaseEvent.EventType.MODE_CUSTOM_DELETE);
                EventBus.getDefault().post(baseEvent);
            } else {
                ManagerTipDialog managerTipDialog = new ManagerTipDialog(mContext, null);
                managerTipDialog.show(mContext.getResources().getString(R.string.dialog_no_authority));
                managerTipDialog.setOnDismissListener(dialog -> LogUtils.v(TAG, ">>>>>>>>>>>>>>>>>"));
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }
    }


    /**
     * Builds a custom mode for this lamp (scene type 0, SysOrCus 1) without setting a model ID,
     * then opens the editor that fits the lamp class or lamp type.
     */
    private void toAddMode(String modelName) {
        modelInfoNew = new LightModelInfo();
        modelInfoNew.setModelName(modelName);
        modelInfoNew.setScenType(0);
        modelInfoNew.setSysOrCus(1);
        modelInfoNew.setLampClass(lampClass);
        modelInfoNew.setLampID(mLampInfo.getLampsID());
        Intent intent;
        if (LampClassTypeEnum.LAMP_CLASS4.getCmd().contains(lampClass)) {
            // LAMP_CLASS8 gets model type 2 and ModeCustom6Activity; the other LAMP_CLASS4 classes
            // open ModeCustom4Activity.
            if (LampClassTypeEnum.LAMP_CLASS8.getCmd().equals(lampClass)) {
                modelInfoNew.setModelType(2);
                intent = new Intent(mActivity, ModeCustom6Activity.class);
            } else {
                intent = new Intent(mActivity, ModeCustom4Activity.class);
            }
        } else {
            if (Arrays.asList(Constant.SET_ALS_TYPES).contains(mLampInfo.getLampType())) {
                intent = new Intent(mActivity, ModeCustomOdm2Activity.class);
            } else {
                intent = new Intent(mActivity, ModeCustom2Activity.class);
            }
        }
        intent.putExtra("LampInfo", mLampInfo);
        intent.putExtra("ModeInfo", modelInfoNew);
        // checkData is the lamp list given to show.
        intent.putExtra("Lamps", checkData);
        mActivity.startActivity(intent);
    }

    //判断当前应用模式名字是否重复
    private void conUseModeName(int index) {
        // Recurses with index + 1 until the prefix plus index matches no name in listModes, then
        // opens the editor with that name; if the prefix plus 3 and plus 4 are both taken, a call
        // with 3 ends at 5.
        ArrayList<String> modeName = new ArrayList<>();
        for (LightModelInfo mode : listModes) {
            modeName.add(mode.getModelName());
        }
        String tempName = mActivity.getResources().getString(R.string.mode_custom) + index;
        if (modeName.contains(tempName)) {
            conUseModeName(index + 1);
        } else {
            toAddMode(tempName);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mode_select;
    }

    public interface DialogPositiveClickListener {
        /**
         * Receives the mode active at close and the list from the last MODE_CUSTOM_ADD event,
         * which may be null.
         */
        void positiveClick(LightModelInfo model, List<LightModelInfo> lightModes);
    }


}
