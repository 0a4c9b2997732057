/*
 * Shows a full-screen dialog, anchored at the bottom, where the user picks which lamps of the
 * current group belong to an automation timing and whether those lamps turn on or off. show()
 * loads Global.currentGroupLamps and marks the lamps already stored either in Global.timingDetail
 * (modify mode) or in Global.mSmart (any other mode). It also builds a map of type nicknames for
 * filtering, sorts the lamps and binds them to an AutoLampsAdapter. The filter path
 * (LampSelectDialog, then run) and the clear-filter path only change each lamp's check flag, while
 * the collect-select flag marks membership. On back, clickComplete encodes a scene command for
 * each selected lamp, writes the list into the global object chosen by intentType, then notifies
 * the listener.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.bl.BasePopupWindowWithMask;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.dalronex.light.R;
import com.dalronex.light.adapter.AutoLampsAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.bean.scene.ApiAddTimingLamps;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.scenes.AutoTimingLamps;
import com.dalronex.light.entity.scenes.ScenesLamp;
import com.dalronex.light.enums.IntentTypeEnum;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.enums.SceneCmdTypeEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.SceneUtil;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.ToastPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class SelectLampDialog extends BaseDialog {
    private static final String TAG = "tzz_" + SelectLampDialog.class.getSimpleName();
    private final Activity mActivity;
    private final Context mContext;
    /**
     * Lamps shown in the list; initLamps refills it and orderLamps sorts it in place, and this
     * same list is passed to every adapter built here.
     */
    private final ArrayList<LampInfo> dataLamps = new ArrayList<>();
    /**
     * Maps a localized type nickname to the first lamp seen with that type; initLampType never
     * replaces a key, and the map is handed to LampSelectDialog as the filter choices.
     */
    private final HashMap<String, LampInfo> lampTypes = new HashMap<>();
    private AutoLampsAdapter mLampAdapter;
    private DialogPositiveClickListener listener;
    private RecyclerView rvData1;
    private TextView tvCondition;
    private ImageView ivSearchCancel;
    private TextView tvSelect, tvLampState;
    /**
     * Active filter nickname; the empty string means no filter is applied.
     */
    private String curSelectType = "";
    /**
     * True when the selected lamps are to be switched on; initLamps loads it from the global
     * timing state and the bubble radio buttons change it.
     */
    private boolean lampState;//是否打开
    /**
     * Kept so that onBackPressed can call clickComplete with the same mode that was passed to
     * show.
     */
    private int intentType;

    public SelectLampDialog(Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window takes the full screen width and height and is anchored at the bottom.
        setContentView(getLayoutId());
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(mActivity)); //宽度
        lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);   //高度
        lp.alpha = 1.0f;   //透明度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Use this instead of a plain show(): it calls show() first so the layout is inflated before
     * findViewById runs. initLamps must run before the adapter is built, because the adapter is
     * given lampState, which initLamps sets.
     */
    public void show(int intentType, DialogPositiveClickListener listener) {
        this.show();
        this.listener = listener;
        this.intentType = intentType;
        TextView tvTitle = this.findViewById(R.id.tv_title);
        tvTitle.setText(mActivity.getString(R.string.device_select_1));
        rvData1 = findViewById(R.id.rv_lamps);
        tvCondition = findViewById(R.id.tv_condition_des);
        ivSearchCancel = findViewById(R.id.iv_search_cancel);
        tvSelect = findViewById(R.id.tv_select);
        ImageView ivBack = findViewById(R.id.iv_back);
        initLamps(intentType);
        mLampAdapter = new AutoLampsAdapter(mActivity
                , R.layout.item_scenes_lamp
                , dataLamps, "", lampState);

        WrapContentLinearLayoutManager mWrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        mWrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData1.setLayoutManager(mWrapContentLinearLayoutManager);
        rvData1.setAdapter(mLampAdapter);

        tvLampState = findViewById(R.id.tv_lamp_state);
        // The label reflects the state just loaded by initLamps.
        if (lampState) {
            tvLampState.setText(mActivity.getString(R.string.light_on));
        } else {
            tvLampState.setText(mActivity.getString(R.string.light_off));
        }
        RelativeLayout rl_select_state = findViewById(R.id.rl_select_state);
        ImageView iv_cds = findViewById(R.id.iv_cds);
        rl_select_state.setOnClickListener(v -> {
            showBubbleLayout(iv_cds, intentType);
        });
        // The back arrow saves through clickComplete, the same path the system back key takes.
        ivBack.setOnClickListener(v -> clickComplete(intentType, listener));
        // updateSelect only clears flags in the data, so the adapter is refreshed to redraw the
        // rows.
        tvSelect.setOnClickListener(v -> {
            updateSelect();
            mLampAdapter.notifyDataSetChanged();
        });
        tvCondition.setOnClickListener(v -> {
            selectCondition();
        });
        ivSearchCancel.setOnClickListener(v -> clickSearchCancel()
        );
    }

    /**
     * Unselects every lamp that passes the current filter (check flag true) and is currently
     * selected. Lamps hidden by the filter keep their selection, and this path only ever clears
     * selections.
     */
    private void updateSelect() {
        for (LampInfo info : dataLamps) {
            if (info.isCheck() && info.isCollectSelect())
                info.setCollectSelect(false);
        }
    }

    /**
     * Opens the type picker preset to the current filter; the chosen nickname comes back through
     * run.
     */
    private void selectCondition() {
        LampSelectDialog selectDialog = new LampSelectDialog(mContext, mActivity);
        selectDialog.show(curSelectType, lampTypes, this::run);
    }

    /**
     * Applies a type filter: a lamp is checked only when its localized type nickname equals
     * curSelectType. The language follows SmartHomeApp.languageNum and falls back to the US
     * nickname when the language is not zh, fr or es, or when that nickname is empty. initLamps
     * builds the lampTypes keys the same way, so the strings match. Lamps with no LampTypeInfo row
     * stay unchecked.
     */
    private void run(String curSelectType) {
        tvSelect.setText(mContext.getResources().getString(R.string.title_left_1));
        for (LampInfo info : dataLamps) {
            info.setCheck(false);
            LampTypeInfo em = LitePal.where("LampType_DeviceType=?", info.getLampType()).findFirst(LampTypeInfo.class);
            if (null != em) {
                if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()
                        && !TextUtils.isEmpty(em.getLampType_ChNickName())) {
                    if (em.getLampType_ChNickName().equals(curSelectType)) {
                        info.setCheck(true);
                    }
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()
                        && !TextUtils.isEmpty(em.getLampType_FrNickName())) {
                    if (em.getLampType_FrNickName().equals(curSelectType)) {
                        info.setCheck(true);
                    }
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd()
                        && !TextUtils.isEmpty(em.getLampType_SpNickName())) {
                    if (em.getLampType_SpNickName().equals(curSelectType)) {
                        info.setCheck(true);
                    }
                } else {
                    // equals is called on curSelectType, so a null US nickname simply does not
                    // match.
                    if (curSelectType.equals(em.getLampType_UsNickName())) {
                        info.setCheck(true);
                    }
                }
            }
        }
        // This ordering uses selection, device type, sort id and add time, never the check flag,
        // so filtering does not move rows here.
        orderLamps();
        mLampAdapter = new AutoLampsAdapter(mActivity
                , R.layout.item_scenes_lamp
                , dataLamps, "", lampState);
        rvData1.setAdapter(mLampAdapter);
        tvCondition.setText(curSelectType);
        // Stored so the type picker opens preset to this value next time.
        this.curSelectType = curSelectType;
        ivSearchCancel.setVisibility(View.VISIBLE);
    }

    /**
     * 清除筛选条件
     */
    private void clickSearchCancel() {
        ivSearchCancel.setVisibility(View.GONE);
        curSelectType = "";
        tvCondition.setText(mContext.getResources().getString(R.string.str_search));
        for (LampInfo info : dataLamps) {
            info.setCheck(true);
        }
        orderLamps();
        mLampAdapter = new AutoLampsAdapter(mActivity
                , R.layout.item_scenes_lamp
                , dataLamps, "", lampState);
        rvData1.setAdapter(mLampAdapter);
    }

    /**
     * Pops up a two-option on/off bubble whose right edge lines up with the anchor view, just
     * below it. The choice updates lampState, the static AutoLampsAdapter.lightOn flag, the label
     * and the state field of the global timing object chosen by intentType.
     */
    private void showBubbleLayout(View view, int intentType) {
        int[] xy = new int[2];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        BubbleLayout bubbleLayout = (BubbleLayout) inflater.inflate(R.layout.bubble_item_right, null);
        BasePopupWindowWithMask popWinShare = BubblePopupHelper.create2(mActivity, bubbleLayout);
        // Measuring first makes getMeasuredWidth valid before the popup is shown, which the right
        // alignment below needs.
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.getLocationInWindow(xy);
        RadioButton rb1 = bubbleLayout.findViewById(R.id.rb1);
        RadioButton rb2 = bubbleLayout.findViewById(R.id.rb2);
        rb1.setText(mActivity.getString(R.string.light_on));
        rb2.setText(mActivity.getString(R.string.light_off));
        if (lampState) {
            rb1.setChecked(true);
        } else {
            rb2.setChecked(true);
        }
        // x = anchor left + anchor width − bubble width + right margin, and y = anchor bottom +
        // top margin. For example, an anchor at 900 px that is 100 px wide, a 300 px bubble and a
        // 30 px margin give x = 730.
        popWinShare.showAtLocation(view, Gravity.NO_GRAVITY, xy[0] + view.getWidth() - bubbleLayout.getMeasuredWidth() + ScreenUtil.dip2px(mContext, mActivity.getResources().getInteger(R.integer.bubble_margin_right)), xy[1] + view.getHeight() + ScreenUtil.dip2px(mContext, mActivity.getResources().getInteger(R.integer.bubble_margin_top)));

        rb1.setOnClickListener(v -> {
            lampState = true;
            AutoLampsAdapter.lightOn = true;
            tvLampState.setText(mActivity.getString(R.string.light_on));
            // Modify mode stores the state as the int 1 on timingDetail; the other mode stores the
            // string "1" on mSmart. These are the forms initLamps reads back.
            if (intentType == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                Global.timingDetail.setLampsState(1);
            } else {
                Global.mSmart.setLampsState("1");
            }
            // Rows are redrawn so they show the new on/off state.
            mLampAdapter.notifyDataSetChanged();
            popWinShare.dismiss();
        });
        rb2.setOnClickListener(v -> {
            lampState = false;
            AutoLampsAdapter.lightOn = false;
            tvLampState.setText(mActivity.getString(R.string.light_off));
            if (intentType == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
                Global.timingDetail.setLampsState(0);
            } else {
                Global.mSmart.setLampsState("0");
            }
            mLampAdapter.notifyDataSetChanged();
            popWinShare.dismiss();
        });
        LogUtils.v(TAG, ">>>>>>" + lampState);
    }

    /**
     * Called after clickComplete has written the selection into the global timing object, just
     * before the dialog is dismissed.
     */
    public interface DialogPositiveClickListener {

        void positiveClick();
    }

    /**
     * 保存、完成
     */
    private void clickComplete(int intentType, DialogPositiveClickListener dialogPositiveClickListener) {
        List<ApiAddTimingLamps> mLamps = new ArrayList<>();
        List<AutoTimingLamps> lampsCache = new ArrayList<>();
        for (LampInfo lampInfo : dataLamps) {
            if (lampInfo.isCollectSelect()) {
                String lampID = lampInfo.getLampsID();//灯具id
                String modelID = lampInfo.getScenesLamp().getLampModelID();//灯模式id
                // This decimal parse sits outside the try block, so a non-numeric sign code is not
                // caught by the handler below.
                int signCode = Integer.parseInt(lampInfo.getLampsSignCode());
                try {
                    LightModelInfo lampModel = LitePal.where("ModelID=?", modelID)
                            .findFirst(LightModelInfo.class);
                    if (null != lampModel) {
                        int modelMbr = lampModel.getModelNumber();
                        int sceneID;
                        if (intentType == IntentTypeEnum.INTENT_MODIFY.getCmd()) {// 修改自动
                            // The timing sign code is parsed as hex text; for example, "1A" gives
                            // sceneID 26.
                            sceneID = Integer.parseInt(Global.timingDetail.getTimingSignCode(), 16);
                        } else {
                            sceneID = Integer.parseInt(Global.mSmart.getTimingSignCode(), 16);
                        }
                        String parameter = DataHandlerUtils.bytesToHexStr(BleCmdManager.dataNetSceneMode(sceneID
                                , signCode, SceneCmdTypeEnum.SCENE_CMD_MODIFY.getCmd(), modelMbr));
                        // Both lists receive every encoded lamp, but only one of them is stored,
                        // depending on the mode.
                        mLamps.add(new ApiAddTimingLamps(1, lampID, modelID, parameter));
                        lampsCache.add(new AutoTimingLamps(lampID, modelID, parameter));
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "clickComplete 异常信息：" + e.getMessage());
                }
            }
        }

        // When the lamps are to be switched on, more than 10 selected lamps are refused with a
        // toast, and the method returns before saving, notifying or dismissing. With the off state
        // any count passes; for example, 11 lamps off are saved.
        if (mLamps.size() > 10 && lampState) {
            ToastPack.showCustomToast(mActivity, mActivity.getString(R.string.toast_auto4));
            return;
        }

        if (intentType == IntentTypeEnum.INTENT_MODIFY.getCmd()) {// 修改自动
            // Replaces the whole stored list, so lamps left unselected are dropped from the
            // timing.
            Global.timingDetail.setTimLamps(lampsCache.toArray(new AutoTimingLamps[0]));
            LogUtils.v(TAG, "修改后灯具模式:" + Arrays.toString(Global.timingDetail.getTimLamps()));
        } else {
            Global.mSmart.setLamps(mLamps.toArray(new ApiAddTimingLamps[0]));
        }
        // The listener set by show must be non-null here.
        dialogPositiveClickListener.positiveClick();
        this.dismiss();
    }

    /**
     * Rebuilds dataLamps from Global.currentGroupLamps. A lamp whose ID is already stored in the
     * timing gets collect-select and new-collect-check set and reuses that stored model. Any other
     * lamp gets a fresh ScenesLamp with the default function mode. Every lamp starts checked,
     * meaning no filter.
     */
    private void initLamps(int intentType) {
        dataLamps.clear();
        List<ScenesLamp> listGroupLamps = new ArrayList<>();
        if (intentType == IntentTypeEnum.INTENT_MODIFY.getCmd()) {
            // Stored entries are wrapped as ScenesLamp objects so that both modes share the
            // matching loop below.
            for (AutoTimingLamps lamp : Global.timingDetail.getTimLamps()) {
                listGroupLamps.add(new ScenesLamp(0, lamp.getDeviceID(), lamp.getModel()));
            }
            // Here on is the int 1; for mSmart it is the string "1".
            lampState = Global.timingDetail.getLampsState() == 1;
        } else {
            for (ApiAddTimingLamps lamp : Global.mSmart.getLamps()) {
                listGroupLamps.add(new ScenesLamp(0, lamp.getDeviceID(), lamp.getModel()));
            }
            lampState = "1".equals(Global.mSmart.getLampsState());
        }
        // addAll copies references, so the flags set below change the same objects held in
        // Global.currentGroupLamps.
        dataLamps.addAll(Global.currentGroupLamps);
        for (LampInfo lampInfo : dataLamps) {
            LampTypeInfo em = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
            if (null != em) {
                // The nickname language is chosen the same way as in run, and only the first lamp
                // of each nickname is kept in lampTypes.
                if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()
                        && !TextUtils.isEmpty(em.getLampType_ChNickName())) {
                    initLampType(em.getLampType_ChNickName(), lampInfo);
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()
                        && !TextUtils.isEmpty(em.getLampType_FrNickName())) {
                    initLampType(em.getLampType_FrNickName(), lampInfo);
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd()
                        && !TextUtils.isEmpty(em.getLampType_SpNickName())) {
                    initLampType(em.getLampType_SpNickName(), lampInfo);
                } else {
                    initLampType(em.getLampType_UsNickName(), lampInfo);
                }
            }
            lampInfo.setCheck(true);
            boolean isHas = false;
            for (ScenesLamp scenesLamp : listGroupLamps) {
                // The first stored entry with the same lamp ID wins. It receives the lamp's MAC
                // and becomes the lamp's scene entry, carrying the saved model ID into
                // clickComplete.
                if (scenesLamp.getLampID().equals(lampInfo.getLampsID())) {
                    isHas = true;
                    lampInfo.setNewCollectCheck(true);
                    lampInfo.setCollectSelect(true);
                    scenesLamp.setLampMac(lampInfo.getLampsMac());
                    lampInfo.setScenesLamp(scenesLamp);
                    break;
                }
            }
            if (!isHas) {
                lampInfo.setNewCollectCheck(false);
                lampInfo.setCollectSelect(false);
                ScenesLamp scenesLamp = new ScenesLamp();
                scenesLamp.setLampID(lampInfo.getLampsID());
                scenesLamp.setLampOrScene(0);
                scenesLamp.setLampMac(lampInfo.getLampsMac());
                // When no default mode is found, the model ID is left unset.
                LightModelInfo modelEm = SceneUtil.getFunctionMode(lampInfo, "", "1");
                if (null != modelEm) {
                    scenesLamp.setLampModelID(modelEm.getModelID());
                }
                lampInfo.setScenesLamp(scenesLamp);
            }
        }
        // Sorting here puts already selected lamps at the top of the list.
        orderLamps();
    }

    private void initLampType(String nickName, LampInfo lampInfo) {
        // The first lamp registered for a nickname is kept; later lamps of the same type do not
        // replace it.
        if (!lampTypes.containsKey(nickName)) {
            lampTypes.put(nickName, lampInfo);
        }
    }


    /**
     * 对灯具进行排序
     */
    private void orderLamps() {
        dataLamps.sort((o1, o2) -> {
            if (o1 instanceof LampInfo && o2 instanceof LampInfo) {
                LampInfo lamp1 = (LampInfo) o1;
                LampInfo lamp2 = (LampInfo) o2;
                if (!lamp1.isCollectSelect() && lamp2.isCollectSelect()) {
                    return 1;
                } else if (lamp1.isCollectSelect() && !lamp2.isCollectSelect()) {
                    return -1;
                } else {
                    int c = lamp1.getSceneDeviceType() - lamp2.getSceneDeviceType();
                    if (c == 0) {
                        if (lamp1.getLampsSortID() == 0 && lamp2.getLampsSortID() == 0) {
                            // The negated compareTo reverses the order of the converted add times.
                            return -(DateUtil.getTimeZoneToStandard(lamp1.getAddTime()).compareTo(DateUtil.getTimeZoneToStandard(lamp2.getAddTime())));
                        } else {
                            return lamp1.getLampsSortID() - lamp2.getLampsSortID();
                        }
                    }
                    return -c;
                }
            } else {
                throw new ClassCastException("不能转换为Emp类型");
            }
        });
    }

    @Override
    public void onBackPressed() {
        clickComplete(intentType, listener);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_lamp;
    }
}
