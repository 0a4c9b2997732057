/*
 * Binds the statistics screen's views into a StatisticalChartActivity and wires its date, type and
 * device rows to the activity's click handler, with ButterKnife helpers doing the lookups. The
 * constructor must run before the activity touches any bound field, and it fills those fields from
 * one root view. unbind() reverses that work once, nulling the activity's view fields and
 * detaching the three click listeners.
 */
package com.dalronex.light.ui.activity.smart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.dalronex.light.R;

/**
 * Holds the activity and the three clickable rows so unbind() can later clear the fields and
 * remove the listeners it set here.
 */
public class StatisticalChartActivity_ViewBinding implements Unbinder {
    private StatisticalChartActivity target;

    private View rlDateView;
    private View rlTypeView;
    private View rlDeviceView;

    /**
     * With no root view given, lookups run against the window's decor view, so the activity's
     * content view must already be set or the required lookups fail.
     */
    public StatisticalChartActivity_ViewBinding(StatisticalChartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is absent from the source tree or the view is not of
     * the stated class, so a layout change that drops or retypes one of these ids fails here
     * rather than later.
     */
    public StatisticalChartActivity_ViewBinding(final StatisticalChartActivity target, View source) {
        this.target = target;

        target.llPower = Utils.findRequiredViewAsType(source, R.id.ll_power, "field 'llPower'", LinearLayout.class);
        target.llPir = Utils.findRequiredViewAsType(source, R.id.ll_pir, "field 'llPir'", LinearLayout.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'ivType'", ImageView.class);
        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'ivDevice'", ImageView.class);
        target.tvSelectType = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'tvSelectType'", TextView.class);
        target.tvSelectDevice = Utils.findRequiredViewAsType(source, R.id.tv_select_device, "field 'tvSelectDevice'", TextView.class);
        target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
        // tvPirCount and tvPirCount0 are filled from the power-count ids, not from PIR-named ids.
        target.tvPirCount = Utils.findRequiredViewAsType(source, R.id.tv_power_count, "field 'tvPirCount'", TextView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_rv_data, "field 'llData'", LinearLayout.class);
        target.rvPirData = Utils.findRequiredViewAsType(source, R.id.rv_pir_data, "field 'rvPirData'", RecyclerView.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart1, "field 'barChart'", BarChart.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", LinearLayout.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_chart_tip, "field 'llTip'", LinearLayout.class);
        target.mTvNight = Utils.findRequiredViewAsType(source, R.id.tv_chart_night, "field 'mTvNight'", TextView.class);
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_chart_date, "field 'mTvMonth'", TextView.class);
        target.rvPirData0 = Utils.findRequiredViewAsType(source, R.id.rv_pir_data0, "field 'rvPirData0'", RecyclerView.class);
        target.tvPirCount0 = Utils.findRequiredViewAsType(source, R.id.tv_power_count0, "field 'tvPirCount0'", TextView.class);
        target.llData0 = Utils.findRequiredViewAsType(source, R.id.ll_rv_data0, "field 'llData0'", LinearLayout.class);
        target.llChart0 = Utils.findRequiredViewAsType(source, R.id.ll_chart0, "field 'llChart0'", LinearLayout.class);
        target.llTip0 = Utils.findRequiredViewAsType(source, R.id.ll_chart_tip0, "field 'llTip0'", LinearLayout.class);
        target.mTvChart1 = Utils.findRequiredViewAsType(source, R.id.tv_chart_power, "field 'mTvChart1'", TextView.class);
        target.mTvMonth0 = Utils.findRequiredViewAsType(source, R.id.tv_chart_date0, "field 'mTvMonth0'", TextView.class);
        // The field named barChart0 receives the LineChart at bar_chart0, while barChart receives
        // the BarChart at bar_chart1.
        target.barChart0 = Utils.findRequiredViewAsType(source, R.id.bar_chart0, "field 'barChart0'", LineChart.class);
        target.tvEle2 = Utils.findRequiredViewAsType(source, R.id.tv_ele2, "field 'tvEle2'", TextView.class);
        target.llEle = Utils.findRequiredViewAsType(source, R.id.ll_ele, "field 'llEle'", LinearLayout.class);
        
        // One view variable is reused for the three rows; each row is also saved to its own field
        // because unbind() needs it after this method returns.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_date, "method 'onViewClicked'");
        rlDateView = view;
        // The debouncing listener ignores rapid repeat taps. Every row forwards the tapped view to
        // the same onViewClicked, which must tell the rows apart from that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_type, "method 'onViewClicked'");
        rlTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device, "method 'onViewClicked'");
        rlDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Must be called at most once per instance; after it runs, the activity's bound fields are
     * null and must not be used.
     */
    @Override
    public void unbind() {
        StatisticalChartActivity target = this.target;
        // A second call finds target already null and throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so this binding no longer holds the activity
        // even if a later step throws.
        this.target = null;

        target.llPower = null;
        target.llPir = null;
        target.ivType = null;
        target.ivDevice = null;
        target.tvSelectType = null;
        target.tvSelectDevice = null;
        target.tvSelectDate = null;
        target.tvPirCount = null;
        target.llData = null;
        target.rvPirData = null;
        target.barChart = null;
        target.tvNoData = null;
        target.llChart = null;
        target.llTip = null;
        target.mTvNight = null;
        target.mTvMonth = null;
        target.rvPirData0 = null;
        target.tvPirCount0 = null;
        target.llData0 = null;
        target.llChart0 = null;
        target.llTip0 = null;
        target.mTvChart1 = null;
        target.mTvMonth0 = null;
        target.barChart0 = null;
        target.tvEle2 = null;
        target.llEle = null;

        // Removing each listener drops the anonymous listener objects that capture the activity,
        // so the row views no longer keep it reachable.
        rlDateView.setOnClickListener(null);
        rlDateView = null;
        rlTypeView.setOnClickListener(null);
        rlTypeView = null;
        rlDeviceView.setOnClickListener(null);
        rlDeviceView = null;
    }
}
