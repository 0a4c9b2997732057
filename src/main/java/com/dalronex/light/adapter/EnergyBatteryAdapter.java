/*
 * Shows one card per battery, with voltage, capacity, maintenance days, temperature and health
 * formatted through unit string resources. Charging voltage and performance codes are turned into
 * fixed labels. Every card except the first carries an extra label numbered by its position.
 */
package com.dalronex.light.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalronex.light.R;
import com.dalronex.light.entity.energy.EnergyBatteryInfo;

import java.util.ArrayList;

public class EnergyBatteryAdapter extends BaseQuickAdapter<EnergyBatteryInfo, BaseViewHolder> {

    public EnergyBatteryAdapter(int layoutResId, ArrayList<EnergyBatteryInfo> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EnergyBatteryInfo batteryInfo) {
        TextView tv_extra = baseViewHolder.getView(R.id.tv_extra);
        int position = baseViewHolder.getLayoutPosition();
        // Position 0 has no label. A later position appends its index to energy_extra, so position
        // 2 shows that text followed by "2".
        if (position == 0) {
            tv_extra.setVisibility(View.GONE);
        } else {
            tv_extra.setVisibility(View.VISIBLE);
            tv_extra.setText(mContext.getString(R.string.energy_extra) + position);
        }

        TextView tv_battery_voltage = baseViewHolder.getView(R.id.tv_battery_voltage);
        TextView tv_charging_voltage = baseViewHolder.getView(R.id.tv_charging_voltage);
        TextView tv_recharging_current = baseViewHolder.getView(R.id.tv_recharging_current);
        TextView tv_battery_capacity = baseViewHolder.getView(R.id.tv_battery_capacity);
        TextView tv_battery_temp = baseViewHolder.getView(R.id.tv_battery_temp);
        TextView tv_battery_performance = baseViewHolder.getView(R.id.tv_battery_performance);
        TextView tv_healthy = baseViewHolder.getView(R.id.tv_healthy);

        // Each unit string is a format pattern, and the getter's value fills it.
        tv_battery_voltage.setText(String.format(mContext.getString(R.string.unit_voltage), batteryInfo.getBatteryVoltage()));
        tv_battery_capacity.setText(String.format(mContext.getString(R.string.unit_percent), batteryInfo.getBatteryCapacity()));
        // The maintenance value is joined directly to the day unit string rather than formatted.
        tv_recharging_current.setText(batteryInfo.getMaintenance() + mContext.getString(R.string.energy_unit_day));
        tv_battery_temp.setText(String.format(mContext.getString(R.string.unit_temperature), batteryInfo.getBatteryTemp()));

        // Codes 1 and 2 have their own labels, and any other value, including 0, shows
        // energy_battery9.
        if (batteryInfo.getChargingVoltage() == 1) {
            tv_charging_voltage.setText(R.string.energy_battery5);
        } else if (batteryInfo.getChargingVoltage() == 2) {
            tv_charging_voltage.setText(R.string.energy_battery8);
        } else {
            tv_charging_voltage.setText(R.string.energy_battery9);
        }

        // Only performance code 1 gives energy_battery6, and every other value gives
        // energy_battery7.
        if (batteryInfo.getPerformance() == 1) {
            tv_battery_performance.setText(R.string.energy_battery6);
        } else {
            tv_battery_performance.setText(R.string.energy_battery7);
        }

        // Health uses the same percent pattern as capacity.
        tv_healthy.setText(String.format(mContext.getString(R.string.unit_percent), batteryInfo.getHealthy()));
    }
}
