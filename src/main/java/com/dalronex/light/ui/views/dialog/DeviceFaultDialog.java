/*
 * Shows a full-screen, bottom-anchored dialog that lists a lamp's component fault states as rows.
 * show(lampParamInfo) displays the dialog, stores the lamp info and hides the rows that do not
 * apply to the lamp's product type. updateBleInfo and updateGatewayInfo then refresh the rows,
 * either from a raw Bluetooth frame or from a gateway fault bean. Each row shows either the fault
 * string in red or the normal string in the colour it had when created. Those colours are captured
 * in onCreate after binding, and the LED row also reads the stored lamp info, so show must run
 * before either update method.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.lamp.LampFaultBean;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.global.Constant;
import com.dalronex.light.global.Global;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.ScreenUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DeviceFaultDialog extends BaseDialog {
    @BindView(R.id.tv_battery)
    TextView tvBattery;

    @BindView(R.id.view_battery)
    View viewLineBattery;

    @BindView(R.id.tv_solar_panels)
    TextView tvSolarPanels;

    @BindView(R.id.tv_power_supply)
    TextView tvPowerSupply;

    @BindView(R.id.tv_led_panels)
    TextView tvLedPanels;

    @BindView(R.id.tv_key_sun)
    TextView tvKeySun;

    @BindView(R.id.ll_module_sun)
    LinearLayout llModuleSun;

    @BindView(R.id.ll_power)
    LinearLayout llPower;

    @BindView(R.id.ll_led)
    LinearLayout llLed;

    @BindView(R.id.ll_solar)
    LinearLayout llSolar;

    @BindView(R.id.view_solar)
    View viewSolar;

    @BindView(R.id.ll_battery)
    LinearLayout llBattery;

    @BindView(R.id.ll_voltage)
    LinearLayout llVoltage;

    @BindView(R.id.ll_temperature)
    LinearLayout llTemperature;

    @BindView(R.id.ll_bms)
    RelativeLayout llBms;

    @BindView(R.id.tv_voltage)
    TextView tvVoltage;

    @BindView(R.id.tv_temperature)
    TextView tvTemperature;

    @BindView(R.id.tv_bms)
    TextView tvBms;

    @BindView(R.id.ll_item7)
    LinearLayout llItem7;

    @BindView(R.id.tv_item7)
    TextView tvItem7;

    @BindView(R.id.ll_item8)
    LinearLayout llItem8;

    @BindView(R.id.tv_item8)
    TextView tvItem8;

    @BindView(R.id.ll_item9)
    LinearLayout llItem9;
    @BindView(R.id.tv_item9)
    TextView tvItem9;

    /**
     * Must not be null: it is used directly for window sizing, strings and colours, with no
     * fallback to the current activity.
     */
    private final Activity mActivity;

    /**
     * Set by show; read by initView and by the LED-panel branch of both update methods.
     */
    private LampParamInfo lampInfo;

    /**
     * Holds each status TextView's colours from before any fault colouring, so clearing a fault
     * restores the layout's own colour; it is filled once in onCreate.
     */
    private final Map<TextView, ColorStateList> normalTextColors = new HashMap<>();

    /**
     * @param context  上下文
     * @param activity 指定尺寸的依据
     */
    public DeviceFaultDialog(Context context, Activity activity) {
        super(context);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must exist before ButterKnife.bind, because the generated binding looks
        // views up in the window's decor view.
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = Objects.requireNonNull(window).getAttributes();
        wl.width = ScreenUtil.getScreenWidth(mActivity);  //宽度为屏幕宽度
        // Multiplying by 1.0F keeps the full screen height; with full width and bottom gravity,
        // the dialog covers the screen.
        wl.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0F);  //高度为屏幕高度
        wl.alpha = 1.0F; //透明度
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // Binding has to follow setContentView, because the required-view lookups throw when an id
        // is missing from the view tree.
        ButterKnife.bind(this);
        // Must run after bind, since the fields are null before it; the order of the list does not
        // matter because each view is its own key.
        for (TextView tv : Arrays.asList(tvBattery, tvSolarPanels, tvPowerSupply, tvLedPanels, tvKeySun,
                tvVoltage, tvTemperature, tvBms, tvItem7, tvItem8, tvItem9)) {
            normalTextColors.put(tv, tv.getTextColors());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_device_fault;
    }

    public void show(LampParamInfo lampParamInfo) {
        // On first use, show() triggers onCreate, so the bound fields and the colour map exist
        // before initView and the lookups below run.
        show();
        TextView title = findViewById(R.id.tv_title);
        title.setText(mActivity.getString(R.string.title_15));

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(view -> dismiss());

        lampInfo = lampParamInfo;
        initView();
    }

    /**
     * 按灯具型号显示或隐藏故障项
     */
    private void initView() {
        // Both model checks use contains() and Dtl02 is tested first, so a product type containing
        // both markers takes the Dtl02 branch. Only the final else branch can reveal the GPS-only
        // rows.
        if (lampInfo.getLampProductType().contains(Global.ModelDtl02)) {
            llModuleSun.setVisibility(View.GONE);
            llPower.setVisibility(View.GONE);
            llLed.setVisibility(View.GONE);
            llSolar.setVisibility(View.GONE);
            viewLineBattery.setVisibility(View.GONE);
        } else if (lampInfo.getLampProductType().contains(Global.ModelDtl01)) {
            llModuleSun.setVisibility(View.GONE);
            llPower.setVisibility(View.GONE);
            llLed.setVisibility(View.GONE);
            viewSolar.setVisibility(View.GONE);
        } else {
            //支持面阳功能时才显示面阳
            if (lampInfo.getTypeFunc() != null && lampInfo.getTypeFunc().getExfun_facesun() == 1) {
                llModuleSun.setVisibility(View.VISIBLE);
            } else {
                llModuleSun.setVisibility(View.GONE);
            }

            //指定型号隐藏电源和灯板
            if (Arrays.asList(Constant.FAULT_BATTERY_TYPES).contains(lampInfo.getLampProductType())) {
                llPower.setVisibility(View.GONE);
                llLed.setVisibility(View.GONE);
            }

            //指定型号隐藏灯板
            if (Arrays.asList(Constant.FAULT_LED_GONE).contains(lampInfo.getLampProductType())) {
                llLed.setVisibility(View.GONE);
            }

            // A case-insensitive whole-string match; it only ever sets the three extra rows to
            // visible.
            if (lampInfo.getLampProductType().equalsIgnoreCase(Global.ModelGps)) {
                llItem7.setVisibility(View.VISIBLE);
                llItem8.setVisibility(View.VISIBLE);
                llItem9.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * raws must hold at least 4 bytes. The bits of raws[3] drive the battery, solar, LED, power,
     * key-sun, voltage, temperature and item-7 rows, and the optional raws[4] drives the BMS,
     * item-8 and item-9 rows.
     */
    public void updateBleInfo(byte[] raws) {
        // Indices below refer to positions in the list getBit returns for raws[3]: 0 battery, 1
        // solar, 2 LED, 3 power, 4 key sun, 6 voltage, 7 temperature; index 5 is never read.
        List<Integer> data = DataHandlerUtils.getBit(raws[3]);
        //电池 当值为1时，说明电池故障
        if (data.get(0) == 1) {
            tvBattery.setText(R.string.status_fault);
            tvBattery.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvBattery.setText(mActivity.getString(R.string.fault_type0));
            tvBattery.setTextColor(normalTextColors.get(tvBattery));
        }
        //面板 当值为1时，说明面板故障
        if (data.get(1) == 1) {
            tvSolarPanels.setText(mActivity.getString(R.string.status_fault));
            tvSolarPanels.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvSolarPanels.setText(mActivity.getString(R.string.fault_type0));
            tvSolarPanels.setTextColor(normalTextColors.get(tvSolarPanels));
        }

        //灯板 当值为1时，说明灯板故障
        if (data.get(2) == 1) {
            //指定型号中只有新款区域灯显示灯板故障
            if (Arrays.asList(Constant.FAULT_LED_TYPES).contains(lampInfo.getLampProductType())) {
                if (LampUtil.newAreaLamp(lampInfo)) {
                    tvLedPanels.setText(mActivity.getString(R.string.status_fault));
                    tvLedPanels.setTextColor(mActivity.getColor(R.color.red_fault_text));
                } else {
                    tvLedPanels.setText(mActivity.getString(R.string.fault_type0));
                    tvLedPanels.setTextColor(normalTextColors.get(tvLedPanels));
                }
            } else {
                tvLedPanels.setText(mActivity.getString(R.string.status_fault));
                tvLedPanels.setTextColor(mActivity.getColor(R.color.red_fault_text));
            }


        } else {
            tvLedPanels.setText(mActivity.getString(R.string.fault_type0));
            tvLedPanels.setTextColor(normalTextColors.get(tvLedPanels));
        }
        //电源  当值为1时，说明电源故障
        if (data.get(3) == 1) {
            tvPowerSupply.setText(mActivity.getString(R.string.status_fault));
            tvPowerSupply.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvPowerSupply.setText(mActivity.getString(R.string.fault_type0));
            tvPowerSupply.setTextColor(normalTextColors.get(tvPowerSupply));
        }
        //关键区阳 0-未故障，1-故障
        if (data.get(4) == 1) {
            tvKeySun.setText(mActivity.getString(R.string.status_fault));
            tvKeySun.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvKeySun.setText(mActivity.getString(R.string.fault_type0));
            tvKeySun.setTextColor(normalTextColors.get(tvKeySun));
        }

        //过压 0-未故障，1-故障
        if (data.get(6) == 1) {
            tvVoltage.setText(mActivity.getString(R.string.status_fault));
            tvVoltage.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvVoltage.setText(mActivity.getString(R.string.fault_type0));
            tvVoltage.setTextColor(normalTextColors.get(tvVoltage));
        }
        //过温 0-未故障，1-故障
        if (data.get(7) == 1) {
            tvTemperature.setText(mActivity.getString(R.string.status_fault));
            tvTemperature.setTextColor(mActivity.getColor(R.color.red_fault_text));
            // On the Bluetooth path, the temperature bit also drives the item-7 row; the gateway
            // path feeds item 7 from getError instead.
            tvItem7.setText(mActivity.getString(R.string.status_fault));
            tvItem7.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvTemperature.setText(mActivity.getString(R.string.fault_type0));
            tvTemperature.setTextColor(normalTextColors.get(tvTemperature));
            tvItem7.setText(mActivity.getString(R.string.fault_type0));
            tvItem7.setTextColor(normalTextColors.get(tvItem7));
        }

        // When the frame has only 4 bytes, the BMS, item-8 and item-9 rows are left untouched and
        // keep whatever they last showed.
        if (raws.length > 4) {
            List<Integer> bmsData = DataHandlerUtils.getBit(raws[4]);
            //第1bit表示BMS的故障状态
            if (bmsData.get(0) == 1) {
                tvBms.setText(mActivity.getString(R.string.status_fault));
                tvBms.setTextColor(mActivity.getColor(R.color.red_fault_text));
                // The BMS bit also drives the item-8 row, so the two rows always agree after a
                // Bluetooth update.
                tvItem8.setText(mActivity.getString(R.string.status_fault));
                tvItem8.setTextColor(mActivity.getColor(R.color.red_fault_text));
            } else {
                tvBms.setText(mActivity.getString(R.string.fault_type0));
                tvBms.setTextColor(normalTextColors.get(tvBms));
                tvItem8.setText(mActivity.getString(R.string.fault_type0));
                tvItem8.setTextColor(normalTextColors.get(tvItem8));
            }
            //第2bit表示第9项的故障状态
            if (bmsData.get(1) == 1) {
                tvItem9.setText(mActivity.getString(R.string.status_fault));
                tvItem9.setTextColor(mActivity.getColor(R.color.red_fault_text));
            } else {
                tvItem9.setText(mActivity.getString(R.string.fault_type0));
                tvItem9.setTextColor(normalTextColors.get(tvItem9));
            }
        }
    }

    /**
     * Each field counts as a fault only when it equals the string "1"; null, "0" or any other
     * value shows the normal state. No field here updates the voltage, temperature or BMS rows, so
     * those keep their last Bluetooth state.
     */
    public void updateGatewayInfo(LampFaultBean lampFaultBean) {
        //电池 当值为1时，说明电池故障
        if ("1".equals(lampFaultBean.getBattery())) {
            tvBattery.setText(mActivity.getString(R.string.status_fault));
            tvBattery.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvBattery.setText(mActivity.getString(R.string.fault_type0));
            tvBattery.setTextColor(normalTextColors.get(tvBattery));
        }
        //面板 当值为1时，说明面板故障
        if ("1".equals(lampFaultBean.getSolar())) {
            tvSolarPanels.setText(mActivity.getString(R.string.status_fault));
            tvSolarPanels.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvSolarPanels.setText(mActivity.getString(R.string.fault_type0));
            tvSolarPanels.setTextColor(normalTextColors.get(tvSolarPanels));
        }

        //灯板 当值为1时，说明灯板故障
        if ("1".equals(lampFaultBean.getLED())) {
            //指定型号中只有新款区域灯显示灯板故障
            if (Arrays.asList(Constant.FAULT_LED_TYPES).contains(lampInfo.getLampProductType())) {
                if (LampUtil.newAreaLamp(lampInfo)) {
                    tvLedPanels.setText(mActivity.getString(R.string.status_fault));
                    tvLedPanels.setTextColor(mActivity.getColor(R.color.red_fault_text));
                } else {
                    tvLedPanels.setText(mActivity.getString(R.string.fault_type0));
                    tvLedPanels.setTextColor(normalTextColors.get(tvLedPanels));
                }
            } else {
                tvLedPanels.setText(mActivity.getString(R.string.status_fault));
                tvLedPanels.setTextColor(mActivity.getColor(R.color.red_fault_text));
            }
        } else {
            tvLedPanels.setText(mActivity.getString(R.string.fault_type0));
            tvLedPanels.setTextColor(normalTextColors.get(tvLedPanels));
        }
        //电源  当值为1时，说明电源故障
        if ("1".equals(lampFaultBean.getPower())) {
            tvPowerSupply.setText(mActivity.getString(R.string.status_fault));
            tvPowerSupply.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvPowerSupply.setText(mActivity.getString(R.string.fault_type0));
            tvPowerSupply.setTextColor(normalTextColors.get(tvPowerSupply));
        }
        //关键区阳 0-未故障，1-故障
        if ("1".equals(lampFaultBean.getAsh())) {
            tvKeySun.setText(mActivity.getString(R.string.status_fault));
            tvKeySun.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvKeySun.setText(mActivity.getString(R.string.fault_type0));
            tvKeySun.setTextColor(normalTextColors.get(tvKeySun));
        }

        //第7项故障 0-未故障，1-故障
        if ("1".equals(lampFaultBean.getError())) {
            tvItem7.setText(mActivity.getString(R.string.status_fault));
            tvItem7.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvItem7.setText(mActivity.getString(R.string.fault_type0));
            tvItem7.setTextColor(normalTextColors.get(tvItem7));
        }

        //第8项故障 0-未故障，1-故障
        if ("1".equals(lampFaultBean.getErr1())) {
            tvItem8.setText(mActivity.getString(R.string.status_fault));
            tvItem8.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvItem8.setText(mActivity.getString(R.string.fault_type0));
            tvItem8.setTextColor(normalTextColors.get(tvItem8));
        }

        //第9项故障 0-未故障，1-故障
        if ("1".equals((lampFaultBean.getErr2()))) {
            tvItem9.setText(mActivity.getString(R.string.status_fault));
            tvItem9.setTextColor(mActivity.getColor(R.color.red_fault_text));
        } else {
            tvItem9.setText(mActivity.getString(R.string.fault_type0));
            tvItem9.setTextColor(normalTextColors.get(tvItem9));
        }
    }
}
