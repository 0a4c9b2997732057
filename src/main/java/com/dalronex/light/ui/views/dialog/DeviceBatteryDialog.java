/*
 * Shows a lamp's battery readings in a full-screen bottom dialog and hides the rows a lamp model
 * does not report. show stores the LampParamInfo and runs initView, which picks the hidden rows
 * from the product type. After that, one of three update methods fills the text views: two from
 * raw Bluetooth byte replies, one from a gateway LampBatteryBean of numeric strings.
 * updateGatewayInfo reads lampInfo and limitTypes, so show must come before it. Each value is
 * formatted through a unit string resource.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.entity.lamp.LampBatteryBean;
import com.dalronex.light.entity.lamp.LampParamInfo;
import com.dalronex.light.global.Global;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class DeviceBatteryDialog extends BaseDialog {
    private static final String TAG = "tzz_DeviceBatteryDialog";
    @BindView(R.id.rl_capacity)
    RelativeLayout rlCapacity;
    @BindView(R.id.ll_charging_state)
    LinearLayout llChargingState;
    @BindView(R.id.tv_battery_voltage)
    TextView tvBatteryVoltage;
    @BindView(R.id.view_line_voltage)
    View lineVoltage;
    @BindView(R.id.tv_charging_voltage)
    TextView tvChargingVoltage;
    @BindView(R.id.tv_recharging_current)
    TextView tvRechargingCurrent;
    @BindView(R.id.tv_battery_temperature)
    TextView tvBatteryTemperature;
    @BindView(R.id.tv_battery_capacity)
    TextView tvBatteryCapacity;
    @BindView(R.id.tv_battery_loss)
    TextView tvBatteryLoss;
    @BindView(R.id.tv_usage_times)
    TextView tvUsageTimes;
    @BindView(R.id.ll_charging_voltage)
    LinearLayout llChargeVoltage;
    @BindView(R.id.ll_charging)
    LinearLayout llCharging;
    @BindView(R.id.ll_battery_temperature)
    LinearLayout llTemperature;
    private final Activity mActivity;
    private LampParamInfo lampInfo;
    private int intentType;
    /**
     * Product types that match an entry exactly get the charging-voltage and charging rows hidden,
     * and updateGatewayInfo skips those two values for them; entries are appended each time
     * initView runs.
     */
    private final ArrayList<String> limitTypes = new ArrayList<>();


    public DeviceBatteryDialog(@NonNull Context context, Activity mActivity) {
        super(context);
        this.mActivity = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        setCancelable(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(mActivity);
        lp.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        //透明度
        lp.alpha = 1f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        ButterKnife.bind(this);
    }

    public void show(LampParamInfo lampInfo, int intentType) {
        show();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mActivity.getString(R.string.title_13));
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> dismiss());
        this.lampInfo = lampInfo;
        this.intentType = intentType;
        initView();
    }

    private void initView() {

        limitTypes.add("ABL-02");
        limitTypes.add("ABL-02H");
        limitTypes.add("ABL-01");
        limitTypes.add("ABL-01H");
        limitTypes.add("ABL-03");
        limitTypes.add("ABL-03H");
        limitTypes.add("EABL-01");
        limitTypes.add("ALL-01");
        limitTypes.add("ALL-01H");
        limitTypes.add("AWM-01");
        limitTypes.add("AWM-01H");

        // Checked in this order: the first two tests look for a model string anywhere in the
        // product type, while limitTypes needs an exact match, so a type matching an earlier test
        // never reaches the later ones.
        if (lampInfo.getLampProductType().contains(Global.ModelDtl01)) {
            llTemperature.setVisibility(View.GONE);
        } else if (lampInfo.getLampProductType().contains(Global.ModelDtl02)) {
            // This model hides five views: charging voltage, charging, temperature, the capacity
            // block and the voltage divider line.
            llChargeVoltage.setVisibility(View.GONE);
            llCharging.setVisibility(View.GONE);
            llTemperature.setVisibility(View.GONE);
            rlCapacity.setVisibility(View.GONE);
            lineVoltage.setVisibility(View.GONE);
        } else if (limitTypes.contains(lampInfo.getLampProductType())) {
            llChargeVoltage.setVisibility(View.GONE);
            llCharging.setVisibility(View.GONE);
        }
    }


    public void updateBleInfo(byte[] bytes) {
        // Reads nine values from the reply: [0] battery and [1] charging voltage in tenths, [2..3]
        // current and [7..8] usage count as low-then-high byte pairs, [4] temperature, [5]
        // capacity and [6] loss in percent. A shorter reply makes list.get throw.
        List<Integer> list = DataHandlerUtils.bytesToArrayList(bytes);
        // A raw 125 becomes 12.5, rounded half-up to two places before formatting.
        double batteryVoltage = BigDecimal.valueOf((float) list.get(0) / 10).setScale(2, RoundingMode.HALF_UP).doubleValue();
        String voltage = String.format(mActivity.getString(R.string.unit_voltage), batteryVoltage);
        tvBatteryVoltage.setText(voltage);

        double chargingVoltage = BigDecimal.valueOf((float) list.get(1) / 10).setScale(2, RoundingMode.HALF_UP).doubleValue();
        String charge = String.format(mActivity.getString(R.string.unit_voltage), chargingVoltage);
        tvChargingVoltage.setText(charge);

        int ii = list.get(2) + (list.get(3) << 8);
        LogUtils.v(TAG, "充电电流:" + ii);
        // A combined value above 32767 is shown as 0; bytes 0x10 and 0x02 give 16 + 512 = 528,
        // which is shown as is.
        if (ii - 32767 > 0) {
            ii = 0;
        }
        String current = String.format(mActivity.getString(R.string.unit_electric), ii);
        tvRechargingCurrent.setText(current);

        int temp = list.get(4);
        // Casting to byte reads the value as signed, so a raw 250 is shown as -6 while 20 stays
        // 20.
        String temperature = String.format(mActivity.getString(R.string.unit_temperature), (byte) temp);
        tvBatteryTemperature.setText(temperature);

        String batteryCapacity = String.format(mActivity.getString(R.string.unit_percent), list.get(5));
        tvBatteryCapacity.setText(batteryCapacity);

        String batteryLoss = String.format(mActivity.getString(R.string.unit_percent), list.get(6));
        tvBatteryLoss.setText(batteryLoss);

        // Same low-then-high layout as the current: bytes 3 and 1 give 3 + 256 = 259 uses.
        int i = list.get(7) + (list.get(8) << 8);
        tvUsageTimes.setText(String.valueOf(i));
    }

    /**
     * Recognizer reply, five values: [0] battery voltage and [1] charging voltage in tenths,
     * [2..3] current, low byte first, [4] capacity %. It reports no temperature.
     */
    public void updateBleRecsInfo(byte[] bytes) {
        List<Integer> list = DataHandlerUtils.bytesToArrayList(bytes);
        // Here the format string alone sets the shown decimals, with no BigDecimal rounding step.
        tvBatteryVoltage.setText(String.format(mActivity.getString(R.string.unit_voltage), (float) list.get(0) / 10));
        tvChargingVoltage.setText(String.format(mActivity.getString(R.string.unit_voltage), (float) list.get(1) / 10));
        tvRechargingCurrent.setText(String.format(mActivity.getString(R.string.unit_electric), list.get(2) + (list.get(3) << 8)));
        tvBatteryCapacity.setText(String.format(mActivity.getString(R.string.unit_percent), list.get(4)));
        llTemperature.setVisibility(View.GONE);
    }

    public void updateGatewayInfo(LampBatteryBean bean) {
        // Each bean field is a decimal string; Integer.parseInt throws NumberFormatException for a
        // null or non-numeric value, so one bad field stops the rows after it from updating.
        float batteryVoltage = BigDecimal.valueOf((float) Integer.parseInt(bean.getVoltage()) / 10).setScale(2, RoundingMode.HALF_UP).floatValue();
        String voltage = String.format(mActivity.getString(R.string.unit_voltage), batteryVoltage);
        tvBatteryVoltage.setText(voltage);

        float ii = BigDecimal.valueOf((float) Integer.parseInt(bean.getCharging()) / 10).setScale(2, RoundingMode.HALF_UP).floatValue();
        // Skipped for types in limitTypes, whose charging rows initView already hid.
        if (!limitTypes.contains(lampInfo.getLampProductType())) {
            String charge = String.format(mActivity.getString(R.string.unit_voltage), ii);
            tvChargingVoltage.setText(charge);
        }

        if (!limitTypes.contains(lampInfo.getLampProductType())) {
            String current = String.format(mActivity.getString(R.string.unit_electric), Integer.parseInt(bean.getCurrent()));
            tvRechargingCurrent.setText(current);
        }

        // The same signed-byte cast as updateBleInfo, so a parsed 250 shows as -6.
        int temp = Integer.parseInt(bean.getTemperature());
        String temperature = String.format(mActivity.getString(R.string.unit_temperature), (byte) temp);
        tvBatteryTemperature.setText(temperature);


        String batteryCapacity = String.format(mActivity.getString(R.string.unit_percent), Integer.parseInt(bean.getCapacity()));
        tvBatteryCapacity.setText(batteryCapacity);

        String batteryLoss = String.format(mActivity.getString(R.string.unit_percent), Integer.parseInt(bean.getLossrate()));
        tvBatteryLoss.setText(batteryLoss);

        // The usage count is shown as the bean's string, without parsing.
        tvUsageTimes.setText(bean.getBatteryusage());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_device_battery;
    }
}
