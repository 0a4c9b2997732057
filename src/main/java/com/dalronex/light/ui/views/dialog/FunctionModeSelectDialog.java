/*
 * Bottom sheet that lists a lamp's lighting modes in a two-column grid and reports the outcome
 * through DialogPositiveClickListener when it closes. The user can pick a mode, edit one, add a
 * custom one or delete a custom one. show(...) loads the system modes for the lamp class and, for
 * a single lamp, its custom modes from LitePal, then wires the clicks. Editing and adding start a
 * ModeCustom activity, deleting posts an EventBus event, and results come back as BaseEvent
 * messages to onMessageEventMainThread. That handler patches listModes and listCustomModes in
 * place, and the two lists share the same LightModelInfo objects. The dialog stays registered on
 * EventBus from onCreate until dismiss.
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
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ModifyModeFlag;
import com.dalronex.light.ui.activity.scenes.ModeCustom3Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom4Activity;
import com.dalronex.light.ui.activity.scenes.ModeCustom5Activity;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class FunctionModeSelectDialog extends BaseDialog {
    private static final String TAG = "tzz_FunctionModeSelectDialog";
    private final Context mContext;
    private final Activity mActivity;
    private final String sceneId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LampModesAdapter adapter;
    private LightModelInfo item;
    /**
     * Mode chosen in this session. It is handed to the listener on dismiss and copied into
     * currentMode; it is null when nothing was chosen or the chosen mode was deleted.
     */
    private LightModelInfo selectMode;
    /**
     * Mode checked when the dialog opened. After the checked mode is deleted, the entry with this
     * model ID gets the check back.
     */
    private LightModelInfo currentMode;
    /**
     * List carried by the last MODE_CUSTOM_ADD event. It stays null until such an event arrives
     * and is passed to the listener as it is.
     */
    private List<LightModelInfo> listLightModes;
    /**
     * Backing list of the adapter. The handlers change it in place and then notify the adapter,
     * while show(...) may replace it with a LitePal result.
     */
    private List<LightModelInfo> listModes = new ArrayList<>();
    private List<LightModelInfo> listCustomModes = new ArrayList<>();
    private DialogPositiveClickListener clickListener;
    private LampInfo mLampInfo;
    private String lampClass;
    /**
     * Grid position set by the last long press on a custom mode. It stays -1 until then, which
     * makes the delete-success branch do nothing.
     */
    private int deletePosition = -1;
    /**
     * Mode last sent to an editor activity: an existing mode from the edit icon or a new one from
     * toAddMode. Its model ID decides whether the add event is handled as a change or as an
     * addition.
     */
    private LightModelInfo modelInfoNew;
    private ArrayList<LampInfo> checkData;


    public FunctionModeSelectDialog(Context context, Activity activity, String sceneId) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.sceneId = sceneId;
    }

    /**
     * 模式列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // MODE_CUSTOM_ADD arrives after an editor saved. The first entry in its list whose lamp ID
        // equals the current lamp's becomes the checked selectMode; if none matches, selectMode
        // keeps its earlier value.
        if (event.getEventType().equals(BaseEvent.EventType.MODE_CUSTOM_ADD)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            //新建或修改模式成功
            listLightModes = (List<LightModelInfo>) event.getObject();
            for (LightModelInfo mode : listModes) {
                mode.setCheckedMode(false);
            }

            for (LightModelInfo headMode : listLightModes) {
                if (headMode.getLampID().equals(mLampInfo.getLampsID())) {
                    headMode.setCheckedMode(true);
                    selectMode = headMode;
                    break;
                }
            }
            //修改
            if (!TextUtils.isEmpty(modelInfoNew.getModelID())) {
                List<ModifyModeFlag> modifyModes = LitePal.where("modelId=?", selectMode.getModelID()).find(ModifyModeFlag.class);
                if (!modifyModes.isEmpty()) {
                    for (ModifyModeFlag flag : modifyModes) {
                        flag.setAmend(false);
                        flag.save();
                        LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 1" + flag.getSceneId());
                    }
                } else {
                    new ModifyModeFlag(sceneId, selectMode.getModelID(), mLampInfo.getLampsID(), false).save();
                    LogUtils.v(TAG, "ModifyModeFlag   >>>>>> 2");
                }
                for (LightModelInfo mode : listModes) {
                    if (mode.getModelID().equals(selectMode.getModelID())) {
                        // The break right after removing stops the enhanced for loop from
                        // iterating further over a list it has just modified.
                        listCustomModes.remove(mode);
                        listModes.remove(mode);
                        listModes.add(selectMode);
                        listCustomModes.add(selectMode);
                        break;
                    }
                }
            } else {
                // New mode: it is appended to both lists, and the sort below places it.
                listModes.add(selectMode);
                listCustomModes.add(selectMode);
            }
            LampUtil.modeSort(listModes);
            // dismiss() runs before the adapter refresh and reports selectMode to the listener, so
            // the caller receives the new or edited mode as the choice.
            dismiss();
            adapter.notifyDataSetChanged();
        } else if (event.getEventType().equals(BaseEvent.EventType.MODE_CUSTOM_DELETE_SUCCESS)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            ToastUtils.show(mContext.getResources().getString(R.string.toast_deleted));
            // deletePosition comes from the long press that opened the delete bubble. The mode is
            // read at that index before either list changes.
            if (deletePosition != -1) {
                LightModelInfo mode = listModes.get(deletePosition);
                /* 删除后，如果删除的是当前选中的模式，需要重新获取当前选中的模式 */
                for (LightModelInfo inModes : listCustomModes) {
                    if (inModes.getModelID().equals(mode.getModelID())) {
                        listCustomModes.remove(inModes);
                        break;
                    }
                }
                // If the deleted mode was the checked one, the selection is cleared and the check
                // returns to the entry whose model ID equals currentMode's, so dismiss then
                // reports null.
                if (mode.isCheckedMode()) {
                    selectMode = null;
                    for (LightModelInfo inModes : listModes) {
                        if (inModes.getModelID().equals(currentMode.getModelID())) {
                            inModes.setCheckedMode(true);
                            break;
                        }
                    }
                }
                // The index is removed last, after the lookups above have used it.
                listModes.remove(deletePosition);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets full screen width and height, anchored to the bottom. onCreate runs on the first
        // show(), so this layout exists before show(...) looks up its views.
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.getScreenWidth(mActivity);
        params.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        params.alpha = 1.0f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        /* 订阅接收 */
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        LogUtils.v(TAG, "dismiss()");
        // A pick replaces currentMode; without a pick, currentMode stays as it was.
        if (selectMode != null) {
            currentMode = selectMode;
        }
        // The listener fires on a tap, from the back icon and from the add handler. The mode it
        // gets may be null, and so may the list.
        clickListener.positiveClick(selectMode, listLightModes);
        //清除待处理消息
        if (handler != null) {
            // Drops any pending callbacks queued on the main-thread handler before the dialog goes
            // away.
            handler.removeCallbacksAndMessages(null);
        }
        /* 解注 */
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @param isGroup         是否是群组
     * @param modeInfo        当前灯信息
     * @param currentMode     当前选中模式
     * @param positiveClick   选中模式回调
     * @param checkData       灯列表
     */
    public void show(boolean isGroup, LampInfo modeInfo, LightModelInfo currentMode, ArrayList<LampInfo> checkData, DialogPositiveClickListener positiveClick) {
        // show() comes first because the first show runs onCreate, which sets the layout that the
        // findViewById calls below need.
        show();
        this.checkData = checkData;
        this.currentMode = currentMode;
        LogUtils.v(TAG, "旧模式：" + currentMode);
        if (currentMode == null) {
            currentMode = new LightModelInfo();
        }
        mLampInfo = modeInfo;
        clickListener = positiveClick;
        ImageView iv = findViewById(R.id.iv_menu);
        RecyclerView rvModes = findViewById(R.id.rv_modes);

        lampClass = SceneUtil.getLampClass(modeInfo);

        listModes.clear();
        listCustomModes.clear();

        /* 系统灯模式 */
        if (!TextUtils.isEmpty(lampClass)) {
            // Loads system modes (ScenType 1, SysOrCus 0) of this lamp class. With an empty class,
            // listModes stays the list cleared above.
            listModes = LitePal.where("ScenType=? and LampClass=? and SysOrCus=?", "1", lampClass, "0").find(LightModelInfo.class);
        }
        // A group gets system modes only and no add icon. A single lamp also gets its own custom
        // modes (SysOrCus 1, matching lamp ID).
        if (!isGroup) {
            /* 自定义模式 */
            listCustomModes = LitePal.where("ScenType=? and SysOrCus=? and LampID=?", "1", "1", modeInfo.getLampsID()).find(LightModelInfo.class);
            if (listCustomModes == null) {
                listCustomModes = new ArrayList<>();
            }
            listModes.addAll(listCustomModes);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }

        /* 去除重复数据 */
        HashSet<LightModelInfo> hashSet = new HashSet<>(listModes);
        // The HashSet drops entries that LightModelInfo's equals and hashCode treat as equal but
        // loses their order, which the sort below restores.
        listModes.clear();
        listModes.addAll(hashSet);

        for (LightModelInfo model : listModes) {
            // Checks exactly those entries whose model ID equals the current mode's.
            model.setCheckedMode(model.getModelID().equals(currentMode.getModelID()));
        }
        /* 模式排序 */
        LampUtil.modeSort(listModes);

        adapter = new LampModesAdapter(R.layout.item_lamp_modes, listModes);
        rvModes.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvModes.setAdapter(adapter);
        /* 模式单击 */
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            LightModelInfo mode = listModes.get(position);
            // Tapping a mode card leaves only that mode checked, stores its ID on the lamp info
            // and closes the dialog, which reports the mode to the listener.
            if (view.getId() == R.id.rl_mode) {
                for (LightModelInfo inModes : listModes) {
                    inModes.setCheckedMode(false);
                }
                mode.setCheckedMode(true);
                selectMode = mode;
                modeInfo.setSceneModeId(mode.getModelID());
                dismiss();
            } else if (view.getId() == R.id.iv_mode_edit) {
                Intent intent;
                // Lamp classes contained in LAMP_CLASS4's command string use ModeCustom3Activity
                // for model type 1 and ModeCustom4Activity otherwise. All other classes use
                // ModeCustom3Activity.
                if (LampClassTypeEnum.LAMP_CLASS4.getCmd().contains(lampClass)) {
                    if (mode.getModelType() == 1) {
                        intent = new Intent(mActivity, ModeCustom3Activity.class);
                    } else {
                        intent = new Intent(mActivity, ModeCustom4Activity.class);
                    }
                } else {
                    //普通灯模式
                    intent = new Intent(mActivity, ModeCustom3Activity.class);
                }
                // Keeping the edited mode here makes the later MODE_CUSTOM_ADD event take the
                // modify branch, since this mode carries its stored model ID.
                modelInfoNew = mode;
                intent.putExtra("LampInfo", mLampInfo);
                intent.putExtra("ModeInfo", mode);
                intent.putExtra("Lamps", checkData);
                mActivity.startActivity(intent);
            }
        });
        /* 模式长按 */
        adapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            // Only custom modes (SysOrCus not 0) open the delete bubble, but a long press on any
            // mode card is consumed.
            if (view.getId() == R.id.rl_mode) {
                item = listModes.get(position);
                if (item.getSysOrCus() != 0) {//不是系统模式，弹出删除功能
                    deletePosition = position;
                    showDeleteBubble(view);
                }
                return true;
            }
            return false;
        });

        /* 新增模式 */
        iv.setOnClickListener(view -> {
            LogUtils.v(TAG, "新建功能模式！");
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                // Needs MANAGER_DEVICE permission. Default names start at the custom-mode count
                // plus one.
                conUseModeName(listCustomModes.size() + 1);
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        });
        /* 返回 */
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> dismiss());
    }

    /* 删除气泡 */
    private void showDeleteBubble(View view) {
        // Places the bubble at the pressed view's position in the window, 55 dp higher. Clipping
        // is off so the bubble may extend past the window edge.
        int[] location = new int[2];
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.bubble_scene_delete, null);
        PopupWindow popupWindow = BubblePopupHelper.create(mContext, bubbleLayout);
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.getLocationInWindow(location);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - ScreenUtil.dip2px(mContext, 55));
        /* 删除按钮单击 */
        TextView tvDelete = bubbleLayout.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(view1 -> {
            // Deletes the mode stored by the long press in the item field.
            showDeleteDialog(item);
            popupWindow.dismiss();
        });
    }


    /**
     * Builds a custom mode (ScenType 1, SysOrCus 1) for this lamp and sets no model ID, unlike an
     * edited mode. It is then sent to the editor that matches the lamp class.
     */
    private void toAddMode(String name) {
        modelInfoNew = new LightModelInfo();
        modelInfoNew.setModelName(name);
        modelInfoNew.setScenType(1);
        modelInfoNew.setSysOrCus(1);
        modelInfoNew.setLampClass(lampClass);
        modelInfoNew.setLampID(mLampInfo.getLampsID());
        Intent intent;
        // Classes inside LAMP_CLASS4's command string go to ModeCustom4Activity. The exception is
        // LAMP_CLASS8, which gets model type 2 and ModeCustom5Activity.
        if (LampClassTypeEnum.LAMP_CLASS4.getCmd().contains(lampClass)) {
            if (LampClassTypeEnum.LAMP_CLASS8.getCmd().equals(lampClass)) {
                modelInfoNew.setModelType(2);
                intent = new Intent(mActivity, ModeCustom5Activity.class);
            } else {
                intent = new Intent(mActivity, ModeCustom4Activity.class);
            }
        } else {
            //普通灯模式
            intent = new Intent(mActivity, ModeCustom3Activity.class);
        }

        intent.putExtra("LampInfo", mLampInfo);
        intent.putExtra("ModeInfo", modelInfoNew);
        intent.putExtra("Lamps", checkData);
        mActivity.startActivity(intent);
    }

    /* 模式名称预设 */
    private void conUseModeName(int customModeNum) {
        /* 获取当前列表模式集合 */
        List<String> listNames = new ArrayList<>();
        for (LightModelInfo data : listModes) {
            listNames.add(data.getModelName());
        }
        /* 模式默认命名 */
        String option = mActivity.getResources().getString(R.string.mode_custom) + customModeNum;
        /* 如果预设名称重复，继续预设，否则，跳转下一步 */
        if (listNames.contains(option)) {
            // Example: with two custom modes the first try is the mode_custom text plus 3. If a
            // listed mode already has that name, 4 is tried, and so on until a free name is found.
            conUseModeName(customModeNum + 1);
        } else {
            toAddMode(option);
        }
    }

    /* 删除模式 */
    private void showDeleteDialog(LightModelInfo data) {
        try {
            LogUtils.v(TAG, "删除模式：" + data.getModelName());
            // With permission, the request goes out as MODE_CUSTOM_DELETE. The result comes back
            // as MODE_CUSTOM_DELETE_SUCCESS, and the handler above then removes the entry at
            // deletePosition.
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                BaseEvent event = new BaseEvent();
                event.setObject(data);
                event.setEventType(BaseEvent.EventType.MODE_CUSTOM_DELETE);
                EventBus.getDefault().post(event);
            } else {//没有权限
                ManagerTipDialog tipDialog = new ManagerTipDialog(mContext, null);
                tipDialog.show(mContext.getResources().getString(R.string.dialog_no_authority));
                tipDialog.setOnDismissListener(dialog -> LogUtils.v(TAG, ">>>>>>>>>>>>>>>>>"));
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so the caller still closes the bubble.
            LogUtils.e(TAG, "异常信息：" + e.getMessage());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mode_select;
    }

    /**
     * Receives selectMode, which is null if nothing was picked, and the list from the latest
     * MODE_CUSTOM_ADD event, which is null if none arrived.
     */
    public interface DialogPositiveClickListener {
        /* 点击回调 */
        void positiveClick(LightModelInfo mode, List<LightModelInfo> listModes);
    }

}
