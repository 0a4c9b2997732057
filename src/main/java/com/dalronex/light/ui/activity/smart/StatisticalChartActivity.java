/*
 * Builds a statistics screen for the current lamp group that shows people flow or power use over a
 * date range, as a chart or as a list. Setup reads the group's lamps and decides whether ODM mode
 * applies, which changes the device list, the default range and the query path. Every change of
 * type, device or date ends in searchPirHistory, which asks the presenter for data. The presenter
 * answers through one of the three update callbacks. Each callback sums values into the per-date
 * MessageChartBean buckets on a worker thread, then renders on the UI thread via changeChartUi or
 * changeChartUi0.
 */
package com.dalronex.light.ui.activity.smart;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daasuu.bl.BasePopupWindowWithMask;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ChartDeviceAdapter;
import com.dalronex.light.adapter.ChartPirListAdapter;
import com.dalronex.light.adapter.ChartPowerListAdapter;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.message.MessageChartBean;
import com.dalronex.light.entity.message.MessagePirBean;
import com.dalronex.light.entity.message.MessagePowerBean;
import com.dalronex.light.entity.message.MessagePowerOdmBean;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.mvp.presenter.chart.PirFlowPresenter;
import com.dalronex.light.mvp.pvicontract.chart.IPirFlowContract;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.ui.views.dialog.DateSelectChartDialog;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.TaskManager;
import com.dalronex.light.utils.TimeFormatUtil;
import com.dalronex.light.utils.charutil.ChartUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.litepal.LitePal;

/**
 * description 统计图表界面
 */
public class StatisticalChartActivity extends BaseTitleMvpActivity<PirFlowPresenter> implements IPirFlowContract.View {
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.tv_select_device)
    TextView tvSelectDevice;
    @BindView(R.id.tv_select_type)
    TextView tvSelectType;
    @BindView(R.id.iv_arrow1)
    ImageView ivType;
    @BindView(R.id.iv_arrow2)
    ImageView ivDevice;
    @BindView(R.id.bar_chart0)
    LineChart barChart0;
    @BindView(R.id.bar_chart1)
    BarChart barChart;
    @BindView(R.id.tv_power_count)
    TextView tvPirCount;
    @BindView(R.id.tv_power_count0)
    TextView tvPirCount0;
    @BindView(R.id.rv_pir_data)
    RecyclerView rvPirData;
    @BindView(R.id.rv_pir_data0)
    RecyclerView rvPirData0;
    @BindView(R.id.ll_rv_data)
    LinearLayout llData;
    @BindView(R.id.ll_rv_data0)
    LinearLayout llData0;
    @BindView(R.id.ll_chart)
    LinearLayout llChart;
    @BindView(R.id.ll_chart0)
    LinearLayout llChart0;
    @BindView(R.id.ll_chart_tip)
    LinearLayout llTip;
    @BindView(R.id.ll_chart_tip0)
    LinearLayout llTip0;
    @BindView(R.id.ll_pir)
    LinearLayout llPir;
    @BindView(R.id.ll_ele)
    LinearLayout llEle;
    @BindView(R.id.ll_power)
    LinearLayout llPower;
    @BindView(R.id.tv_chart_date)
    TextView mTvMonth;
    @BindView(R.id.tv_chart_date0)
    TextView mTvMonth0;
    @BindView(R.id.tv_chart_night)
    TextView mTvNight;
    @BindView(R.id.tv_chart_power)
    TextView mTvChart1;
    @BindView(R.id.tv_ele2)
    TextView tvEle2;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    //设备显示的范围
    private final ArrayList<String> dataLamp = new ArrayList<>();
    /**
     * Lamps that match dataLamp's labels. In non-ODM mode dataLamp starts with an extra "all
     * lamps" label, so dataLamp index i maps to dataLampInfo index i - 1. In ODM mode the two
     * lists line up one to one.
     */
    private final ArrayList<LampInfo> dataLampInfo = new ArrayList<>();
    /**
     * One bucket per date or time point. This list sets the chart's x axis, and the update
     * callbacks add the received values into these buckets.
     */
    private final ArrayList<MessageChartBean> mChartBeans = new ArrayList<>();
    /**
     * Reversed copy of mChartBeans for list mode. Both list adapters are built on this same
     * instance, so it is cleared and refilled in place rather than replaced.
     */
    private final ArrayList<MessageChartBean> mListBeans = new ArrayList<>();
    private GroupInfo mGroupInfo;
    private Handler mHandler;
    private ChartPirListAdapter mAdapter;
    private ChartPowerListAdapter mAdapter0;
    /**
     * Index into dataLamp of the chosen device. It is reset to 0 whenever the device list is
     * rebuilt.
     */
    private int lampSelectIndex;
    /**
     * Toggled by the menu icon. True shows the list, false shows the chart.
     */
    private boolean displayList;

    //当前的选择的统计类型 0=耗电量 1=人流量
    private int tabClass;
    /**
     * Sum of night flow from the last people-flow result. changeChartUi shows the "no data" view
     * when it is 0.
     */
    private int pirTotal;
    /**
     * Power total that changeChartUi0 checks against zero to choose between data and the "no data"
     * view.
     */
    private Double powerTotal = 0d;
    /**
     * Range bounds kept in the date-string form that searchPirHistory extends with " 00:00:00" and
     * " 23:59:59". Only the displayed text swaps dashes for dots.
     */
    private String dateStart, dateEnd;
    //是否包含odm
    private boolean hasOdm;

    @Override
    protected int getContentView() {
        return R.layout.activity_chart_sum;
    }

    @Override
    protected void initView() {
        super.initView();
        mGroupInfo = Global.currentGroup;
        mHandler = new Handler(getMainLooper());
        titleName.setText(R.string.my_count);
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(R.mipmap.chart_line);
        setListener();
        initControl();
        initDate();

        if (hasOdm) {
            initOdmArrayLamps(Global.currentGroupLamps);
        } else {
            initArrayLamps(Global.currentGroupLamps);
        }
    }

    private void initControl() {
        // Stops at the first lamp whose type equals Global.ModelOdm2 ignoring case. One such lamp
        // is enough to put the whole screen in ODM mode.
        for (LampInfo lampInfo : Global.currentGroupLamps) {
            if (lampInfo.getLampType().equalsIgnoreCase(Global.ModelOdm2)) {
                hasOdm = true;
                break;
            }
        }
        //包含odm设备
        if (hasOdm) {
            llEle.setVisibility(View.GONE);
            tvSelectType.setText(getString(R.string.odm_chart1));
            tvEle2.setText(getString(R.string.battery_info_5));
        } else {
            tvSelectType.setText(getString(R.string.lamp_info_8));
        }
    }

    private void initDate() {
        // Asks TimeFormatUtil.logDate for 6 steps back in ODM mode and 29 otherwise. The last
        // element of the returned list becomes the start date, and today becomes the end date.
        List<Date> dates;
        if (hasOdm) {
            dates = TimeFormatUtil.logDate(new Date(), 6);
        } else {
            dates = TimeFormatUtil.logDate(new Date(), 29);
        }
        dateEnd = TimeFormatUtil.getDate2(new Date());
        dateStart = TimeFormatUtil.getDate2(dates.get(dates.size() - 1));
        String time = dateStart + "~" + dateEnd;
        time = time.replace("-", ".");
        tvSelectDate.setText(time);
        // Both list adapters share mListBeans. Whichever list view is visible shows the same
        // reversed copy.
        WrapContentLinearLayoutManager linearLayoutManager0 = new WrapContentLinearLayoutManager(mContext);
        rvPirData0.setLayoutManager(linearLayoutManager0);
        mAdapter0 = new ChartPowerListAdapter(R.layout.item_char_pir, mListBeans);
        rvPirData0.setAdapter(mAdapter0);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        rvPirData.setLayoutManager(linearLayoutManager);
        mAdapter = new ChartPirListAdapter(R.layout.item_char_pir, mListBeans);
        rvPirData.setAdapter(mAdapter);
    }


    /**
     * Rebuilds the device list for the group, with an "all lamps" entry at index 0, and then
     * queries.
     */
    private void initArrayLamps(ArrayList<LampInfo> date) {
        tvSelectDevice.setText(getString(R.string.flow_people_4));
        dataLamp.clear();
        dataLampInfo.clear();
        dataLamp.add(getString(R.string.flow_people_4));
        lampSelectIndex = 0;
        // On the people-flow tab, only lamps whose LitePal LampTypeInfo row has exfun_2 equal to 1
        // are listed. Lamps with no matching row are skipped. On the power tab, every lamp is
        // listed.
        if (!date.isEmpty()) {
            //如果选择人流量，按设备类型过滤设备
            if (tabClass == 1) {
                for (LampInfo lampInfo : date) {
                    LampTypeInfo info = LitePal.where("LampType_DeviceType=?", lampInfo.getLampType()).findFirst(LampTypeInfo.class);
                    if (info != null) {
                        if (info.getExfun_2() == 1) {
                            dataLamp.add(lampInfo.getLampsName());
                            dataLampInfo.add(lampInfo);
                        }
                    }
                }
            } else {
                for (LampInfo lampInfo : date) {
                    dataLamp.add(lampInfo.getLampsName());
                    dataLampInfo.add(lampInfo);
                }
            }
        }
        searchPirHistory();
    }

    /**
     * ODM device list: no "all lamps" entry, so index 0 is the first lamp, and its name is shown
     * right away.
     */
    private void initOdmArrayLamps(ArrayList<LampInfo> date) {
        tvSelectDevice.setText(date.get(0).getLampsName());
        dataLamp.clear();
        dataLampInfo.clear();
        lampSelectIndex = 0;
        if (!date.isEmpty()) {
            for (LampInfo lampInfo : date) {
                dataLamp.add(lampInfo.getLampsName());
                dataLampInfo.add(lampInfo);
            }
        }
        searchPirHistory();
    }

    private void setListener() {
        // Each tap flips between list and chart and re-renders from the data already loaded,
        // without a new query.
        ivMenu.setOnClickListener(v -> {
            displayList = !displayList;
            initMenuData();
        });
    }

    /**
     * Sets the menu icon for the state after the tap. In list mode it shows chart_graph. In chart
     * mode it shows chart_list for people flow and chart_line for power. It then re-renders the
     * active tab.
     */
    private void initMenuData() {
        if (displayList) {
            ivMenu.setImageResource(R.mipmap.chart_graph);
        } else {
            if (tabClass == 1) {
                ivMenu.setImageResource(R.mipmap.chart_list);
            } else {
                ivMenu.setImageResource(R.mipmap.chart_line);
            }
        }
        if (tabClass == 1) {
            changeChartUi();
        } else {
            changeChartUi0();
        }
    }

    @OnClick({R.id.rl_date, R.id.rl_type, R.id.rl_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_type:
                selectChartType(ivType);
                break;
            case R.id.rl_device:
                selectChartDevice(ivDevice);
                break;
            case R.id.rl_date:
                DateSelectChartDialog dateDialog = new DateSelectChartDialog(mContext, mActivity);
                // The dialog is opened with the current range. When a range is picked, the stored
                // bounds and the label are updated before the new query.
                dateDialog.show(dateStart, dateEnd, (start, end) -> {
                    LogUtils.v(TAG, "选择的开始日期是：" + start + ">>>结束日期：" + end);
                    dateStart = start;
                    dateEnd = end;
                    String time = dateStart + "~" + dateEnd;
                    time = time.replace("-", ".");
                    tvSelectDate.setText(time);
                    searchPirHistory();
                });
                break;
            default:
                break;
        }
    }

    /**
     * 选择设备
     */
    private void selectChartDevice(View view) {
        // Positions the popup so its right edge lines up with the anchor's right edge, plus the
        // configured dp margins. Example: anchor x = 600, width 40, bubble width 300, right margin
        // 10 px gives x = 600 + 40 - 300 + 10 = 350. y is the anchor's bottom plus the top margin.
        int[] position = new int[2];
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.bubble_chart_device, null);
        BasePopupWindowWithMask popupWindow = BubblePopupHelper.create2(mActivity, bubbleLayout);
        // Measuring with UNSPECIFIED before showing gives the natural width needed for the x
        // offset, since the view has not been laid out yet.
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //宽度
        int width = bubbleLayout.getMeasuredWidth();
        //获取坐标
        view.getLocationInWindow(position);
        //控制显示位置
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                position[0] + view.getWidth() - width + ScreenUtil.dip2px(mContext, getResources().getInteger(R.integer.bubble_margin_right)),
                view.getHeight() + position[1] + ScreenUtil.dip2px(mContext, getResources().getInteger(R.integer.bubble_margin_top)));

        RecyclerView recyclerView = bubbleLayout.findViewById(R.id.rv_data);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the current index so it can mark the selected row.
        ChartDeviceAdapter adapter = new ChartDeviceAdapter(R.layout.item_project_list, lampSelectIndex, dataLamp);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter12, view1, position1) -> {
            //点击切换设备
            String info = dataLamp.get(position1);
            LogUtils.v(TAG, "切换设备==" + info);
            // Picking the device already selected only closes the popup. It does not send a new
            // query.
            if (position1 != lampSelectIndex) {
                lampSelectIndex = position1;
                tvSelectDevice.setText(dataLamp.get(position1));
                searchPirHistory();
            } else {
                LogUtils.v(TAG, "选择的是原来的设备");
            }
            popupWindow.dismiss();
        });
    }

    /**
     * 选择显示类型【人流量】 【用电量】
     */
    private void selectChartType(View view) {
        // Same anchoring as the device popup, with the measured width read inline.
        int[] position = new int[2];
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mContext).inflate(R.layout.bubble_item_right, null);
        BasePopupWindowWithMask popupWindow = BubblePopupHelper.create2(mActivity, bubbleLayout);
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //获取坐标
        view.getLocationInWindow(position);
        RadioButton radioButton1 = bubbleLayout.findViewById(R.id.rb1);
        RadioButton radioButton2 = bubbleLayout.findViewById(R.id.rb2);
        radioButton2.setText(getString(R.string.flow_people_1));
        if (hasOdm) {
            radioButton1.setText(getString(R.string.odm_chart1));
        } else {
            radioButton1.setText(getString(R.string.lamp_info_8));
        }
        // The radio button that matches the current tab starts checked.
        if (tabClass == 0) {
            radioButton1.setChecked(true);
        } else {
            radioButton2.setChecked(true);
        }
        //控制显示位置
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                position[0] + view.getWidth() - bubbleLayout.getMeasuredWidth() + ScreenUtil.dip2px(mContext, getResources().getInteger(R.integer.bubble_margin_right)),
                view.getHeight() + position[1] + ScreenUtil.dip2px(mContext, getResources().getInteger(R.integer.bubble_margin_top)));
        // Switching to power shows llPower and hides llPir. initMenuData re-renders with the data
        // already held. The device list is then rebuilt for the mode, which resets the selection
        // to 0 and queries again.
        radioButton1.setOnClickListener(v -> {
            if (tabClass != 0) {
                tabClass = 0;
                if (hasOdm) {
                    tvSelectType.setText(getString(R.string.odm_chart1));
                } else {
                    tvSelectType.setText(getString(R.string.lamp_info_8));
                }
                llPower.setVisibility(View.VISIBLE);
                llPir.setVisibility(View.GONE);
                initMenuData();
                if (hasOdm) {
                    initOdmArrayLamps(Global.currentGroupLamps);
                } else {
                    initArrayLamps(Global.currentGroupLamps);
                }
            }
            popupWindow.dismiss();
        });
        // Switching to people flow always uses initArrayLamps, even in ODM mode, so the list gets
        // the "all lamps" entry and the exfun_2 filter.
        radioButton2.setOnClickListener(v -> {
            if (tabClass != 1) {
                tabClass = 1;
                tvSelectType.setText(getString(R.string.flow_people_1));
                llPower.setVisibility(View.GONE);
                llPir.setVisibility(View.VISIBLE);
                initMenuData();
                initArrayLamps(Global.currentGroupLamps);
            }
            popupWindow.dismiss();
        });
    }

    /**
     * Picks the presenter call from the mode, the tab and the selected device. The first argument
     * is 0 with the group id for the whole group, or 1 with a lamp id for one lamp. Local day
     * bounds are converted to UTC before sending.
     */
    private void searchPirHistory() {
        // ODM power queries by dataLampInfo[lampSelectIndex] directly, because the ODM list has no
        // "all" entry. mChartBeans is not rebuilt here; updatePowerOdm builds it from the response
        // times. yearLists is only logged.
        if (hasOdm && tabClass == 0) {
            mPresenter.getPowerOdmList(1, dataLampInfo.get(lampSelectIndex).getLampsID(), DateUtil.localToUtc(dateStart + " 00:00:00"), DateUtil.localToUtc(dateEnd + " 23:59:59"));
            ArrayList<String> yearLists = DateUtil.getBetweenTwoDates2(dateStart, dateEnd);
            LogUtils.e(TAG, "日期列表==" + yearLists);
        } else {
            if (tabClass == 0) {
                if (lampSelectIndex == 0) {
                    mPresenter.getPowerHistoryList(0, mGroupInfo.getGroupId(), DateUtil.localToUtc(dateStart + " 00:00:00"), DateUtil.localToUtc(dateEnd + " 23:59:59"));
                } else {
                    // lampSelectIndex - 1 skips the "all lamps" label at dataLamp index 0.
                    // Example: picking dataLamp[2] queries dataLampInfo[1].
                    mPresenter.getPowerHistoryList(1, dataLampInfo.get(lampSelectIndex - 1).getLampsID(), DateUtil.localToUtc(dateStart + " 00:00:00"), DateUtil.localToUtc(dateEnd + " 23:59:59"));
                }
            } else {
                if (lampSelectIndex == 0) {
                    //显示整个灯组的数据
                    mPresenter.getPirHistoryList(0, mGroupInfo.getGroupId(), DateUtil.localToUtc(dateStart + " 00:00:00"), DateUtil.localToUtc(dateEnd + " 23:59:59"));
                } else {
                    //显示具体每个灯的
                    mPresenter.getPirHistoryList(1, dataLampInfo.get(lampSelectIndex - 1).getLampsID(), DateUtil.localToUtc(dateStart + " 00:00:00"), DateUtil.localToUtc(dateEnd + " 23:59:59"));
                }
            }
            // Creates one empty bucket per date between the start and the end. updatePirHistory
            // and updatePowerHistory match their records against these dates.
            ArrayList<String> yearLists = DateUtil.getBetweenTwoDates(dateStart, dateEnd);
            mChartBeans.clear();
            for (String s : yearLists) {
                MessageChartBean bean = new MessageChartBean(s);
                mChartBeans.add(bean);
            }
        }
    }

    @Override
    public void updatePirHistory(ArrayList<MessagePirBean> data) {
        LogUtils.v(TAG, "查询到pir数据条数：" + data.size());
        // Shallow copy: the list is new, but it holds the same MessageChartBean objects. The sums
        // written on the worker thread therefore show up in mChartBeans, which the renderer reads.
        ArrayList<MessageChartBean> chartBeans = new ArrayList<>(mChartBeans);
        TaskManager.getTaskManager().execute(() -> {
            pirTotal = 0;
            //查询到的数据分组
            Map<String, List<MessagePirBean>> mapGroup = data.stream().collect(Collectors.groupingBy(v -> {
                return DateUtil.currentTimeZoneTo(v.getFlowt_AddTime());
            }));

            // Each record's night value is added onto its bucket's current value and onto
            // pirTotal. Example: two records for one date with night 3 and 5 add 8 to that bucket
            // and to pirTotal.
            for (MessageChartBean chartBean : chartBeans) {
                List<MessagePirBean> beans = mapGroup.get(chartBean.getDate());
                if (beans != null) {
                    for (MessagePirBean bean : beans) {
                        int sum1 = chartBean.getNightPir();
                        chartBean.setNightPir(sum1 + bean.getNight());
                        pirTotal += bean.getNight();
                        LogUtils.v(TAG, pirTotal + "---------" + chartBean.getNightPir() + ">>>>");
                    }
                }
            }
            // Views may only be touched on the UI thread, so the total, the chart refresh and
            // hiding the loading state are posted there.
            runOnUiThread(() -> {
                tvPirCount.setText(String.valueOf(pirTotal));
                //修改图表ui
                changeChartUi();
                hideLoading();
            });
        });

    }


    @Override
    public void updatePowerHistory(ArrayList<MessagePowerBean> data) {
        LogUtils.v(TAG, "查询到发电量数据条数：" + data.size());
        ArrayList<MessageChartBean> chartBeans = new ArrayList<>(mChartBeans);
        TaskManager.getTaskManager().execute(() -> {
            LogUtils.v(TAG, "时间1：" + new Date());
            powerTotal = 0d;
            //查询到的数据分组
            Map<String, List<MessagePowerBean>> mapGroup = data.stream().collect(Collectors.groupingBy(v -> {
                return DateUtil.currentTimeZoneTo(v.getPowReportTime());
            }));

            for (MessageChartBean chartBean : chartBeans) {
                List<MessagePowerBean> beans = mapGroup.get(chartBean.getDate());
                if (beans != null) {
                    for (MessagePowerBean bean : beans) {
                        double sum1 = chartBean.getPower();
                        // powNumber arrives as a string and is parsed with Double.parseDouble,
                        // once for the bucket and once for the total.
                        chartBean.setPower(sum1 + Double.parseDouble(bean.getPowNumber()));
                        powerTotal += Double.parseDouble(bean.getPowNumber());
                    }
                }
            }
            // Rounds the total to two places, half up, for display only. Example: 12.345 becomes
            // 12.35. The per-bucket values stay unrounded.
            BigDecimal b1 = BigDecimal.valueOf(powerTotal);
            double total = b1.setScale(2, RoundingMode.HALF_UP).doubleValue();
            LogUtils.v(TAG, "时间2：" + new Date());
            runOnUiThread(() -> {
                String e = String.format(getString(R.string.unit_kw), total);
                tvPirCount0.setText(e);
                //修改图表ui
                changeChartUi0();
                hideLoading();
            });
        });
    }

    @Override
    public void updatePowerOdm(ArrayList<MessagePowerOdmBean> data) {
        LogUtils.v(TAG, "查询到Odm电量数据条数：" + data.size());
        TaskManager.getTaskManager().execute(() -> {
            LogUtils.v(TAG, "时间1：" + new Date());
            // The buckets are replaced entirely, because ODM time points come from the data rather
            // than from the selected range.
            mChartBeans.clear();
            // powerTotal is not summed in this path. Any non-empty response sets it to a non-zero
            // value, so changeChartUi0 shows the data view; an empty response gives 0 and the "no
            // data" view.
            if (!data.isEmpty()) {
                powerTotal = 999d;
            } else {
                powerTotal = 0d;
            }
            ArrayList<MessagePowerOdmBean> beans = new ArrayList<>();
            //把重复的数据去除
            for (MessagePowerOdmBean odmBean : data) {
                boolean exit = false;
                for (MessagePowerOdmBean bean : beans) {
                    if ((odmBean.getEleLampCode().equals(bean.getEleLampCode())) && (odmBean.getEleTime().equals(bean.getEleTime()))) {
                        exit = true;
                        break;
                    }
                }
                //如果集合没有，则添加
                if (!exit) {
                    //数据处理
                    double d = odmBean.getCrgNum() / 10.0;
                    BigDecimal b1 = BigDecimal.valueOf(d);
                    double r = b1.setScale(2, RoundingMode.HALF_UP).doubleValue();
                    odmBean.setCrgNum(r);
                    beans.add(odmBean);
                }
            }
            LogUtils.v(TAG, "处理后数据:" + beans.size());
            List<String> times = new ArrayList<>();
            for (MessagePowerOdmBean odmBean : beans) {
                // The "T" separator is turned into a space. The same conversion is repeated when
                // matching below, so bucket keys and record times compare equal.
                String time = odmBean.getEleTime().replace("T", " ");
                times.add(time);
            }
            // LinkedHashSet drops repeated times and keeps first-seen order. The sort then orders
            // the times by the negated DateUtil.compareTime result, which is the reverse of that
            // method's order.
            List<String> listWithoutDuplicates = new ArrayList<>(new LinkedHashSet<>(times));
            listWithoutDuplicates.sort((o1, o2) -> -DateUtil.compareTime(o1, o2));
            for (String s : listWithoutDuplicates) {
                MessageChartBean bean = new MessageChartBean(s);
                mChartBeans.add(bean);
            }
            // Each bucket sums the scaled charge of every kept record at its time, so records from
            // different lamps at the same time are added together.
            for (MessageChartBean m : mChartBeans) {
                for (MessagePowerOdmBean m1 : beans) {
                    String time = m1.getEleTime().replace("T", " ");
                    if (m.getDate().equals(time)) {
                        m.setPower(m.getPower() + m1.getCrgNum());
                    }
                }
            }
            LogUtils.v(TAG, "时间2：" + new Date());
            runOnUiThread(() -> {
                //修改图表ui
                changeChartUi0();
                hideLoading();
            });
        });
    }

    private void changeChartUi0() {
        LogUtils.v(TAG, "changeChartUi0  >>>>");
        // Shows the data block and hides the "no data" text when the total is positive. Otherwise
        // it does the reverse and leaves the list and chart as they were.
        if (powerTotal > 0) {
            llPower.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            if (displayList) {
                //列表
                mListBeans.clear();
                mListBeans.addAll(mChartBeans);
                Collections.reverse(mListBeans);
                mAdapter0.notifyDataSetChanged();
                llData0.setVisibility(View.VISIBLE);
                llChart0.setVisibility(View.GONE);
            } else {
                //图表
                llData0.setVisibility(View.GONE);
                llChart0.setVisibility(View.VISIBLE);
                // The tip stays hidden until the user selects a point. A new ChartUtils is built
                // on every render with the current buckets and the ODM flag.
                llTip0.setVisibility(View.GONE);
                int color = getColor(R.color.main_color);
                // The selection callback casts the entry's data to MessageChartBean, so the point
                // data that ChartUtils attaches must be the bucket itself. The tip label differs
                // between ODM and non-ODM.
                new ChartUtils(mContext, hasOdm, barChart0, mChartBeans, color, (e, h) -> {
                    llTip0.setVisibility(View.VISIBLE);
                    MessageChartBean bean = (MessageChartBean) e.getData();
                    String e2 = String.format(getString(R.string.unit_kw), bean.getPower());
                    if (hasOdm) {
                        mTvChart1.setText(getString(R.string.battery_info_5) + ":" + e2);
                    } else {
                        mTvChart1.setText(getString(R.string.chart_power_2) + e2);
                    }
                    mTvMonth0.setText(bean.getDate());
                });
                LogUtils.v(TAG, "时间3：" + new Date());
            }
        } else {
            llPower.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * People-flow counterpart of changeChartUi0, gated on pirTotal and drawn as a bar chart
     * without the ODM flag.
     */
    private void changeChartUi() {
        LogUtils.v(TAG, "changeChartUi  >>>>");
        if (pirTotal > 0) {
            llPir.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            if (displayList) {
                //列表
                mListBeans.clear();
                mListBeans.addAll(mChartBeans);
                Collections.reverse(mListBeans);
                mAdapter.notifyDataSetChanged();
                llData.setVisibility(View.VISIBLE);
                llChart.setVisibility(View.GONE);
            } else {
                //图表
                llData.setVisibility(View.GONE);
                llChart.setVisibility(View.VISIBLE);
                llTip.setVisibility(View.GONE);
                int color = getColor(R.color.main_color);
                // On selection, the tip shows the bucket's night count and its date.
                new ChartUtils(mContext, barChart, mChartBeans, color, (e, h) -> {
                    llTip.setVisibility(View.VISIBLE);
                    MessageChartBean bean = (MessageChartBean) e.getData();
                    mTvNight.setText(getString(R.string.chart_bar_night) + bean.getNightPir());
                    mTvMonth.setText(bean.getDate());
                });
            }
        } else {
            llPir.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any pending handler callbacks before the activity is torn down, so none run
        // afterwards.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
