/*
 * Fills MPAndroidChart bar and line charts from a list of MessageChartBean and wires taps on them
 * back to the caller. The two bar-chart constructors copy the beans into dataBar, then call
 * setAxis or setAxis2 to build the data set and axes, then setLegend. The first plots getNightPir
 * with black labels and the second plots getPower with white labels. The line-chart constructor
 * works on its beans argument directly and never touches dataBar or mContext. Every constructor
 * registers a selection listener that passes the tapped entry to the OnChartListener and then
 * highlights it.
 */
package com.dalronex.light.utils.charutil;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dalronex.light.R;
import com.dalronex.light.entity.message.MessageChartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Does all its work in the constructors, which configure the chart passed in and call invalidate.
 * Nothing is left to call afterwards.
 */
public class ChartUtils {
    /**
     * Set only by the bar-chart constructors, which need it in setAxis and setAxis2 to read string
     * and color resources.
     */
    private Context mContext;
    /**
     * Private copy of the beans for the bar charts. It is filled before setAxis or setAxis2 runs,
     * because those methods read only this list and not the constructor argument.
     */
    private final List<MessageChartBean> dataBar = new ArrayList<>();

    /**
     * Receives the tapped Entry. Its getData() returns the MessageChartBean it was built from, so
     * a handler can read the bean's fields without working from the x index.
     */
    public interface OnChartListener {
        void onSingleClick(Entry entry, Highlight highlight);
    }

    /**
     * Builds a bar chart of getNightPir per bean. The listener must be non-null, since the
     * selection callback calls it with no check.
     */
    public ChartUtils(Context context, BarChart barChart, List<MessageChartBean> beans, int color, OnChartListener listener) {
        mContext = context;
        // Clear and refill must come before setAxis, which builds its bars from dataBar.
        dataBar.clear();
        dataBar.addAll(beans);
        barChart.getDescription().setEnabled(false);
        //设置图表的偏移量
        barChart.setExtraOffsets(5, 0, 5, 20);

        //修改坐标轴上的内容
        setAxis(barChart, color);
        setLegend(barChart);
        // Tapping a bar first calls back to the caller and then highlights it. Deselection does
        // nothing, so the last highlight is left as it was.
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                listener.onSingleClick(entry, highlight);
                barChart.highlightValue(highlight);
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Same sequence as the other bar constructor, except that setAxis2 plots getPower under the
     * battery label with white axis text.
     */
    public ChartUtils(Context context, boolean battery, BarChart barChart, List<MessageChartBean> beans, int color, OnChartListener listener) {
        mContext = context;
        dataBar.clear();
        dataBar.addAll(beans);
        barChart.getDescription().setEnabled(false);
        //设置图表的偏移量
        barChart.setExtraOffsets(5, 0, 5, 20);

        //修改坐标轴上的内容
        setAxis2(barChart, color);
        setLegend(barChart);
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                listener.onSingleClick(entry, highlight);
                barChart.highlightValue(highlight);
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Builds a single-line chart of getPower with one point per bean, using the bean's index as x
     * and its date as the axis label. The listener must be non-null for the same reason as in the
     * bar charts.
     */
    public ChartUtils(Context context, boolean isBattery, LineChart mLineChart, List<MessageChartBean> beans, int color, OnChartListener listener) {
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        List<Entry> lineEntries = new ArrayList<>();
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            MessageChartBean bean = beans.get(i);
            // Attaches the bean as the entry's data, so onSingleClick can read it through
            // entry.getData().
            lineEntries.add(new Entry(i, (float) bean.getPower(), bean));
            xValues.add(bean.getDate());
        }
        LineDataSet lineDataSet;
        // Battery data is drawn as straight segments and other data is smoothed with CUBIC_BEZIER.
        // The legend label also differs between the two.
        if (isBattery) {
            lineDataSet = new LineDataSet(lineEntries, context.getString(R.string.battery_info_5));
        } else {
            lineDataSet = new LineDataSet(lineEntries, context.getString(R.string.lamp_info_8));
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        }
        // Dots are drawn only when there is exactly one entry, because a lone point has no line
        // segment and would otherwise be invisible.
        lineDataSet.setDrawCircles(lineEntries.size() == 1);// 画点

        lineDataSet.setHighlightEnabled(true); //启用着色
        lineDataSet.setHighlightLineWidth(1);
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        lineDataSet.setDrawHorizontalHighlightIndicator(true);
        lineDataSet.setHighLightColor(context.getResources().getColor(R.color.gray_edit_hint, null));//点击选中颜色
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(Color.parseColor("#141512"));
        lineDataSet.setLineWidth(1);
        // Only horizontal zoom by dragging is allowed. Vertical scaling, pinch and double-tap zoom
        // are all off.
        mLineChart.setScaleXEnabled(true);
        mLineChart.setScaleYEnabled(false);
        //禁止双击进行缩放
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setPinchZoom(false);
        //让图表显示某种加载动画
        mLineChart.animateXY(500, 500);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        // Caps horizontal zoom according to the number of points. With 62 beans the cap is 62*5/31
        // = 10x. With 20 beans it is 20/5 = 4x. With 3 beans it is max(1, 0.6) = 1, so the chart
        // cannot be zoomed.
        if (beans.size() > 31) {
            mLineChart.getViewPortHandler().setMaximumScaleX(beans.size() * 5 / 31f);
        } else {
            mLineChart.getViewPortHandler().setMaximumScaleX(Math.max(1f, beans.size() / 5f));
        }

        // 右边的轴是否可用
        mLineChart.getAxisRight().setEnabled(false);
        //设置左边Y轴
        YAxis yleftAxis = mLineChart.getAxisLeft();
        yleftAxis.setEnabled(true);
        yleftAxis.setTextSize(11.0f);
        yleftAxis.setTextColor(Color.BLACK);


        // Adds 20% headroom above the highest value, so a peak of 50 gives an axis top of 60. The
        // bottom of the axis is pinned at zero.
        yleftAxis.setAxisMaximum(lineDataSet.getYMax() * 1.2f);

        yleftAxis.setAxisMinimum(0f);

        yleftAxis.setDrawGridLines(true);
        yleftAxis.setLabelCount(4);
        yleftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //设置底部X轴的相关内容
        XAxis xLineAxis = mLineChart.getXAxis();
        xLineAxis.setEnabled(true);
        xLineAxis.setAxisLineColor(Color.parseColor("#141512"));
        xLineAxis.setTextColor(Color.parseColor("#141512"));
        xLineAxis.setGridColor(Color.parseColor("#C4CFDB"));
        xLineAxis.setTextSize(11.0f);
        //设置X轴最小值
        xLineAxis.setAxisMinimum(0f);
        xLineAxis.setDrawAxisLine(true);
        xLineAxis.setDrawGridLines(true);
        xLineAxis.setDrawLabels(true);
        xLineAxis.setAvoidFirstLastClipping(true);

        xLineAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Converts each x index back to that bean's date string. For this to work, x values must
        // be the 0-based list positions set above.
        xLineAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));

        // The true flag forces exactly this many evenly spaced labels. That is 3 for non-battery
        // data with more than 3 points, and 2 in every other case, including every battery chart.
        if (beans.size() > 3 && !isBattery) {
            xLineAxis.setLabelCount(3, true);
        } else {
            xLineAxis.setLabelCount(2, true);
        }
        xLineAxis.setGranularity(10f);
        //设置图例, 即显示各种表示的说明
        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextColor(Color.BLACK);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setTextSize(12.0f);
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                listener.onSingleClick(entry, highlight);
                mLineChart.highlightValue(highlight);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Value text on each point is turned off. Data is attached only after the axes, formatter
        // and listener are set, and then invalidate redraws the chart.
        LineData lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);
        mLineChart.setData(lineData);
        // The legend is styled above, but this call hides it.
        legend.setEnabled(false);//是否显示表示的位置
        mLineChart.invalidate();
    }

    /**
     * Builds the night PIR bar data from dataBar, with one bar per bean at x = index, and
     * configures zoom and both axes. It also sets the highlight so that a tap highlights a single
     * bar.
     */
    private void setAxis(BarChart chart, int color) {
        List<IBarDataSet> dataSets = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < dataBar.size(); i++) {
            MessageChartBean bean = dataBar.get(i);
            // getNightPir is passed straight to BarEntry with no cast. The bean is stored as entry
            // data so the tap callback can read it.
            entries.add(new BarEntry(i, bean.getNightPir(), bean));
        }
        BarDataSet barDataSet = new BarDataSet(entries, mContext.getResources().getString(R.string.chart_flow_4));
        barDataSet.setDrawValues(false);
        barDataSet.setColor(color);
        barDataSet.setHighlightEnabled(true);//选中态是否绘制柱子
        barDataSet.setHighLightColor(mContext.getResources().getColor(R.color.gray, null));//点击选中颜色
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        // Bars sit one x unit apart, so a width of 0.4 leaves a gap of 0.6 between neighbours.
        data.setBarWidth(0.4f);
        chart.setData(data);
        //绘制高亮的时候是否只绘制单个
        chart.setHighlightFullBarEnabled(false);
        // 禁止双击进行缩放
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.animateXY(500, 500);
        // Uses the same zoom cap as the line chart, based on dataBar's size. For example, 93 bars
        // give 15x and 10 bars give 2x.
        if (dataBar.size() > 31) {
            chart.getViewPortHandler().setMaximumScaleX(dataBar.size() * 5 / 31f);
        } else {
            chart.getViewPortHandler().setMaximumScaleX(Math.max(1f, dataBar.size() / 5f));
        }
        //设置X轴属性
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(11.0f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(10f);
        // Label count is forced to 3 when there are more than 3 bars and to 2 otherwise. The
        // labels are mapped from index to date by the formatter below.
        if (dataBar.size() > 3) {
            xAxis.setLabelCount(3, true);
        } else {
            xAxis.setLabelCount(2, true);
        }
        List<String> xValues = new ArrayList<>();
        for (MessageChartBean bean : dataBar) {
            xValues.add(bean.getDate());
        }
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        xAxis.setYOffset(10f);
        //设置Y轴属性
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        // Unlike the line chart, the top of the axis is exactly the tallest bar, with no headroom.
        axisLeft.setAxisMaximum(data.getYMax());
        axisLeft.setAxisMinimum(0f);
        axisLeft.setTextSize(11.0f);
        axisLeft.setTextColor(Color.BLACK);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Pads the x range by half a bar at each end, so the first and last bars are not cut off
        // at the chart edges.
        chart.setFitBars(true);
        chart.invalidate();
    }

    /**
     * Applies square-form styling on the top right of the legend, but the final setEnabled(false)
     * keeps it hidden. The styling only shows if that call is changed.
     */
    private void setLegend(BarChart chart) {
        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextColor(Color.BLACK);
        legend.setFormSize(12f);
        legend.setTextSize(12f);
        legend.setDrawInside(false);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        legend.setYOffset(10f);
        legend.setXOffset(12f);
        // Hides the legend even though all the settings above have been applied.
        legend.setEnabled(false);
    }

    /**
     * Same setup as setAxis, but the bar height is getPower cast to float, the data-set label is
     * the battery string, and the axis text is white.
     */
    private void setAxis2(BarChart chart, int color) {
        List<IBarDataSet> dataSets = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < dataBar.size(); i++) {
            MessageChartBean bean = dataBar.get(i);
            // getPower is cast to float here, as in the line chart, so the bar and line charts
            // draw the same value.
            entries.add(new BarEntry(i, (float) bean.getPower(), bean));
        }
        BarDataSet barDataSet = new BarDataSet(entries, mContext.getResources().getString(R.string.battery_info_5));
        barDataSet.setDrawValues(false);
        barDataSet.setColor(color);
        barDataSet.setHighlightEnabled(true);//选中态是否绘制柱子
        barDataSet.setHighLightColor(mContext.getResources().getColor(R.color.gray, null));//点击选中颜色
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        data.setBarWidth(0.4f);
        chart.setData(data);
        //绘制高亮的时候是否只绘制单个
        chart.setHighlightFullBarEnabled(false);
        // 禁止双击进行缩放
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.animateXY(500, 500);
        if (dataBar.size() > 31) {
            chart.getViewPortHandler().setMaximumScaleX(dataBar.size() * 5 / 31f);
        } else {
            chart.getViewPortHandler().setMaximumScaleX(Math.max(1f, dataBar.size() / 5f));
        }
        //设置X轴属性
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(11.0f);
        // White labels are used only in this variant, so that battery chart's text will blend in
        // if it is placed on a light background.
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(10f);
        if (dataBar.size() > 3) {
            xAxis.setLabelCount(3, true);
        } else {
            xAxis.setLabelCount(2, true);
        }
        List<String> xValues = new ArrayList<>();
        for (MessageChartBean bean : dataBar) {
            xValues.add(bean.getDate());
        }
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        xAxis.setYOffset(10f);
        //设置Y轴属性
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        // Like setAxis, the top of the axis is the largest power value itself, with no headroom,
        // and the bottom is pinned at zero.
        axisLeft.setAxisMaximum(data.getYMax());
        axisLeft.setAxisMinimum(0f);
        axisLeft.setTextSize(11.0f);
        axisLeft.setTextColor(Color.WHITE);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        chart.setFitBars(true);
        chart.invalidate();
    }

}
