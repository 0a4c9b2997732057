/*
 * Binds RecognizerInfoActivity's views and click handlers to one layout and releases them again.
 * The constructor looks up each required view by id under a source view, stores the text and image
 * views in the activity's fields, and gives six clickable views a debouncing listener that
 * forwards to target.onViewClicked. The binding keeps those six views so unbind can remove their
 * listeners later. Construct it once per layout and call unbind once; a second unbind throws.
 */
package com.dalronex.light.ui.activity.recognizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

/**
 * Holds the link between one activity instance and its views until unbind is called.
 */
public class RecognizerInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null as the marker that the bindings are already cleared.
     */
    private RecognizerInfoActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners; the activity gets no field
     * for them.
     */
    private View viewBatteryStatus;
    private View viewFaultStatus;
    private View viewIdentifyDelete;
    private View viewMembers;
    private View viewBleVersion;
    private View viewMcuVersion;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    public RecognizerInfoActivity_ViewBinding(RecognizerInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lookups below fail with an exception, using the quoted description, when an id is absent
     * under source or has the wrong view type.
     */
    public RecognizerInfoActivity_ViewBinding(final RecognizerInfoActivity target, View source) {
        this.target = target;

        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_identify_type, "field 'tvType'", TextView.class);
        target.tvRssi = Utils.findRequiredViewAsType(source, R.id.tv_identify_rssi, "field 'tvRssi'", TextView.class);
        target.tvIdentifyVer = Utils.findRequiredViewAsType(source, R.id.tv_identify_ver, "field 'tvIdentifyVer'", TextView.class);
        target.tvBleVer = Utils.findRequiredViewAsType(source, R.id.tv_ble_ver, "field 'tvBleVer'", TextView.class);
        target.tvLampMac = Utils.findRequiredViewAsType(source, R.id.tv_lamp_mac, "field 'tvLampMac'", TextView.class);
        target.tvBtId = Utils.findRequiredViewAsType(source, R.id.tv_identify_id, "field 'tvBtId'", TextView.class);
        target.ivTip1 = Utils.findRequiredViewAsType(source, R.id.iv_tip1, "field 'ivTip1'", ImageView.class);
        target.ivTip2 = Utils.findRequiredViewAsType(source, R.id.iv_tip2, "field 'ivTip2'", ImageView.class);
        View view;
        // The description names the handler method rather than a field, because this view is only
        // bound for clicks.
        view = Utils.findRequiredView(source, R.id.rl_battery_status, "method 'onViewClicked'");
        viewBatteryStatus = view;
        // The debouncing listener drops rapid repeat clicks and calls doClick only for the click
        // it accepts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six views share one handler, so onViewClicked must tell them apart by the
                // clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fault_status, "method 'onViewClicked'");
        viewFaultStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_identify_delete, "method 'onViewClicked'");
        viewIdentifyDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_members, "method 'onViewClicked'");
        viewMembers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ble_version, "method 'onViewClicked'");
        viewBleVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mcu_version, "method 'onViewClicked'");
        viewMcuVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local and nulls the field first, so any later unbind call reaches the
        // guard and throws.
        RecognizerInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views; code in the activity
        // that reads them after unbinding sees null.
        target.tvDeviceName = null;
        target.tvType = null;
        target.tvRssi = null;
        target.tvIdentifyVer = null;
        target.tvBleVer = null;
        target.tvLampMac = null;
        target.tvBtId = null;
        target.ivTip1 = null;
        target.ivTip2 = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures target and would keep the activity reachable from the view.
        viewBatteryStatus.setOnClickListener(null);
        viewBatteryStatus = null;
        viewFaultStatus.setOnClickListener(null);
        viewFaultStatus = null;
        viewIdentifyDelete.setOnClickListener(null);
        viewIdentifyDelete = null;
        viewMembers.setOnClickListener(null);
        viewMembers = null;
        viewBleVersion.setOnClickListener(null);
        viewBleVersion = null;
        viewMcuVersion.setOnClickListener(null);
        viewMcuVersion = null;
    }
}
