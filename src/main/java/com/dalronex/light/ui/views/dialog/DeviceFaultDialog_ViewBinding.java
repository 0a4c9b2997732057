/*
 * Holds the ButterKnife view binding for DeviceFaultDialog, which ButterKnife.bind locates by its
 * class name. The constructor looks up each annotated field's view by id in the dialog's decor
 * view and assigns it to the dialog. unbind clears every one of those fields and may run only
 * once. The lookups and the nulling list must stay in step with the @BindView fields of the
 * dialog: a new annotated field needs a line in both places.
 */
package com.dalronex.light.ui.views.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalronex.light.R;

public class DeviceFaultDialog_ViewBinding implements Unbinder {
    /**
     * Holds the bound dialog until unbind sets it to null, which marks the binding as cleared.
     */
    private DeviceFaultDialog target;

    public DeviceFaultDialog_ViewBinding(DeviceFaultDialog target) {
        // Uses the decor view as the search root, so the dialog's content must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The string argument names the field in the exception thrown when a view is missing or has
     * the wrong type.
     */
    public DeviceFaultDialog_ViewBinding(DeviceFaultDialog target, View source) {
        this.target = target;

        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
        // Uses the untyped lookup because the field is declared as a plain View, so no cast is
        // checked.
        target.viewLineBattery = Utils.findRequiredView(source, R.id.view_battery, "field 'viewLineBattery'");
        target.tvSolarPanels = Utils.findRequiredViewAsType(source, R.id.tv_solar_panels, "field 'tvSolarPanels'", TextView.class);
        target.tvPowerSupply = Utils.findRequiredViewAsType(source, R.id.tv_power_supply, "field 'tvPowerSupply'", TextView.class);
        target.tvLedPanels = Utils.findRequiredViewAsType(source, R.id.tv_led_panels, "field 'tvLedPanels'", TextView.class);
        target.tvKeySun = Utils.findRequiredViewAsType(source, R.id.tv_key_sun, "field 'tvKeySun'", TextView.class);
        target.llModuleSun = Utils.findRequiredViewAsType(source, R.id.ll_module_sun, "field 'llModuleSun'", LinearLayout.class);
        target.llPower = Utils.findRequiredViewAsType(source, R.id.ll_power, "field 'llPower'", LinearLayout.class);
        target.llLed = Utils.findRequiredViewAsType(source, R.id.ll_led, "field 'llLed'", LinearLayout.class);
        target.llSolar = Utils.findRequiredViewAsType(source, R.id.ll_solar, "field 'llSolar'", LinearLayout.class);
        target.viewSolar = Utils.findRequiredView(source, R.id.view_solar, "field 'viewSolar'");
        target.llBattery = Utils.findRequiredViewAsType(source, R.id.ll_battery, "field 'llBattery'", LinearLayout.class);
        target.llVoltage = Utils.findRequiredViewAsType(source, R.id.ll_voltage, "field 'llVoltage'", LinearLayout.class);
        target.llTemperature = Utils.findRequiredViewAsType(source, R.id.ll_temperature, "field 'llTemperature'", LinearLayout.class);
        // The class passed here must match the field's declared type, a RelativeLayout despite its
        // prefix, or the lookup throws.
        target.llBms = Utils.findRequiredViewAsType(source, R.id.ll_bms, "field 'llBms'", RelativeLayout.class);
        target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.tvBms = Utils.findRequiredViewAsType(source, R.id.tv_bms, "field 'tvBms'", TextView.class);
        target.llItem7 = Utils.findRequiredViewAsType(source, R.id.ll_item7, "field 'llItem7'", LinearLayout.class);
        target.tvItem7 = Utils.findRequiredViewAsType(source, R.id.tv_item7, "field 'tvItem7'", TextView.class);
        target.llItem8 = Utils.findRequiredViewAsType(source, R.id.ll_item8, "field 'llItem8'", LinearLayout.class);
        target.tvItem8 = Utils.findRequiredViewAsType(source, R.id.tv_item8, "field 'tvItem8'", TextView.class);
        target.llItem9 = Utils.findRequiredViewAsType(source, R.id.ll_item9, "field 'llItem9'", LinearLayout.class);
        target.tvItem9 = Utils.findRequiredViewAsType(source, R.id.tv_item9, "field 'tvItem9'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceFaultDialog target = this.target;
        // A second unbind, or one after clearing, fails fast with IllegalStateException instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared first, so the dialog is no longer held even
        // before its fields are nulled.
        this.target = null;

        // Nulling the fields releases the dialog's references to its views; after this, the update
        // methods would hit null fields.
        target.tvBattery = null;
        target.viewLineBattery = null;
        target.tvSolarPanels = null;
        target.tvPowerSupply = null;
        target.tvLedPanels = null;
        target.tvKeySun = null;
        target.llModuleSun = null;
        target.llPower = null;
        target.llLed = null;
        target.llSolar = null;
        target.viewSolar = null;
        target.llBattery = null;
        target.llVoltage = null;
        target.llTemperature = null;
        target.llBms = null;
        target.tvVoltage = null;
        target.tvTemperature = null;
        target.tvBms = null;
        target.llItem7 = null;
        target.tvItem7 = null;
        target.llItem8 = null;
        target.tvItem8 = null;
        target.llItem9 = null;
        target.tvItem9 = null;
    }
}
