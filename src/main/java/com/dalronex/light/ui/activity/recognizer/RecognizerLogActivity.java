/*
 * Shows a recognizer's log messages for one month at a time, with a row of month buttons above a
 * list grouped by date. initView builds the month row and requests the current month. Month
 * clicks, pull-to-refresh and load-more all go through requestMonthLog, which turns a year, month
 * and page into a UTC date range for the presenter. The presenter replies through getLogSuccess,
 * which groups the logs by local date into the shared groups list that the adapter reads, and
 * through stopRefresh, which ends whichever gesture set its flag. mYear, mMonth and page hold the
 * month and page that the gestures request again.
 */
package com.dalronex.light.ui.activity.recognizer;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.dalronex.light.R;
import com.dalronex.light.adapter.LogDetailListAdapter;
import com.dalronex.light.adapter.RecognizerLogAdapter;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.identify.ApiRecognizerLog;
import com.dalronex.light.entity.identify.GroupEntity;
import com.dalronex.light.entity.identify.RecognizerLogBean;
import com.dalronex.light.entity.identify.RecognizerLogMonth;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.presenter.identify.IdentifyLogPresenter;
import com.dalronex.light.mvp.pvicontract.identify.IRecognizerLogContract;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 识别器日志消息界面
 *
 */
public class RecognizerLogActivity extends BaseTitleMvpActivity<IdentifyLogPresenter>
        implements IRecognizerLogContract.View {
    /**
     * Selected month, zero-based like Calendar.MONTH, so the refresh and load-more handlers pass
     * mMonth + 1 to requestMonthLog.
     */
    private int mMonth;
    private int mYear;
    /**
     * Working calendar that holds the current date only until the first requestMonthLog, which
     * moves it to the last day of the requested month, so any read of today's date must come
     * before that call.
     */
    private final Calendar cal = Calendar.getInstance();
    private LogDetailListAdapter mAdapter;
    /**
     * Backing list of mAdapter, changed in place, so each change needs a following
     * notifyDataSetChanged to show.
     */
    private final ArrayList<GroupEntity> groups = new ArrayList<>();
    /**
     * Marks which gesture is waiting for a reply: getLogSuccess keeps earlier groups only while
     * loadMoreFlag is set, and stopRefresh clears the flag that was set.
     */
    private boolean loadMoreFlag, refreshFlag;
    /**
     * Page of the selected month last requested, starting at 1; load-more increments it, while
     * refresh and month clicks reset it.
     */
    private int page = 1;
    private static final String REGULAR_DATE1 = "yyyy-MM-dd";
    private Handler mHandler;

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_log_date)
    RecyclerView rvDate;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    protected int getContentView() {
        return R.layout.activity_recognizer_log;
    }

    @Override
    protected void initView() {
        super.initView();
        mHandler = new Handler(getMainLooper());
        titleName.setText(R.string.recognizer_log);
        initMonthDate();
        // Read before requestMonthLog runs, while cal still holds the current date.
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        requestMonthLog(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, 1);
        initLogData();
        mSwipeRefreshLayout.setPrimaryColorsId(R.color.white, R.color.common_text);
        // This static setter sets the footer for every SmartRefreshLayout created afterwards, not
        // only for this one.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        // Load-more stays off while the list does not fill the screen.
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void initLogData() {
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvData.setLayoutManager(manager);
        mAdapter = new LogDetailListAdapter(R.layout.item_log_detail, groups);
        rvData.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(layout -> {
            LogUtils.v(TAG, "下拉刷新消息！");
            // A refresh reloads page 1 of the selected month, and refreshFlag makes stopRefresh
            // finish the animation and turn load-more back on.
            page = 1;
            refreshFlag = true;
            requestMonthLog(mYear, (mMonth + 1), 1);
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(layout -> {
            LogUtils.v(TAG, "上拉加载更多消息！");
            // loadMoreFlag tells getLogSuccess to append to the existing groups instead of
            // replacing them.
            loadMoreFlag = true;
            page++;
            requestMonthLog(mYear, (mMonth + 1), page);
        });
    }

    /**
     * Builds the six-column month row from R.array.array_month, covering the current month and up
     * to five before it, with months before January taken from the previous year.
     */
    private void initMonthDate() {
        int mCurrentMonth = cal.get(Calendar.MONTH);
        String[] months = getResources().getStringArray(R.array.array_month);
        ArrayList<RecognizerLogMonth> list = new ArrayList<>();
        for (int i = 0; i < months.length; i++) {
            boolean isCurrentMonth = false;
            if (i == mCurrentMonth) {
                isCurrentMonth = true;
            }
            // From zero-based month 5 onward, all six months fall in the current year and sort by
            // their index.
            if (mCurrentMonth >= 5) {
                if (mCurrentMonth - i <= 5 && mCurrentMonth - i >= 0) {
                    RecognizerLogMonth month = new RecognizerLogMonth(i, months[i], isCurrentMonth);
                    month.setYear(cal.get(Calendar.YEAR));
                    month.setMonth(i);
                    list.add(month);
                }
            } else {
                // Early in the year, this year's months get 12 added to their sort key so they
                // follow last year's months: with the current month at index 2, this year's
                // indices 0-2 get keys 12-14, and last year's indices 9-11 (i - 2 >= 7) keep keys
                // 9-11, giving six entries.
                if (i <= mCurrentMonth) {
                    RecognizerLogMonth month = new RecognizerLogMonth(i + 12, months[i], isCurrentMonth);
                    month.setYear(cal.get(Calendar.YEAR));
                    month.setMonth(i);
                    list.add(month);
                } else {
                    if (i - mCurrentMonth >= 7) {
                        RecognizerLogMonth month = new RecognizerLogMonth(i, months[i], false);
                        month.setYear(cal.get(Calendar.YEAR) - 1);
                        month.setMonth(i);
                        list.add(month);
                    }
                }
            }
        }
        // Orders the row oldest first using the sort keys set above.
        list.sort(Comparator.comparingInt(RecognizerLogMonth::getSort));
        GridLayoutManager manager = new GridLayoutManager(mActivity, 6);
        rvDate.setLayoutManager(manager);
        RecognizerLogAdapter adapter = new RecognizerLogAdapter(R.layout.item_month_name, list);
        rvDate.setAdapter(adapter);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            if (view.getId() == R.id.rl_root) {
                RecognizerLogMonth month = list.get(position);
                // A click on the month already selected does nothing; otherwise the selection
                // moves, the page resets, and load-more is turned back on because an earlier short
                // page may have turned it off.
                if (!month.isSelect()) {
                    for (RecognizerLogMonth item : list) {
                        item.setSelect(false);
                    }
                    month.setSelect(true);
                    mYear = month.getYear();
                    mMonth = month.getMonth();
                    page = 1;
                    requestMonthLog(month.getYear(), month.getMonth() + 1, 1);
                    adapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Requests one page of 30 logs covering the whole given month; month is 1-based here and
     * converted for Calendar.
     */
    private void requestMonthLog(int year, int month, int page) {
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // Setting the date to its minimum and later to getActualMaximum gives the first and last
        // day, so the end date follows month length and leap years.
        cal.set(Calendar.DATE, cal.getMinimum(Calendar.DATE));
        final SimpleDateFormat sdf = new SimpleDateFormat(REGULAR_DATE1, Locale.getDefault());
        String startDate = sdf.format(cal.getTime());
        LogUtils.v(TAG, "开始时间" + startDate);
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endDate = sdf.format(cal.getTime());
        LogUtils.v(TAG, "结束时间" + endDate);
        // The local bounds 00:00:00 and 23:59:59 are converted to UTC before sending; the page
        // size of 30 must match the size check in getLogSuccess.
        ApiRecognizerLog log = new ApiRecognizerLog(page, 30,
                DateUtil.localToUtc(startDate + " 00:00:00"),
                DateUtil.localToUtc(endDate + " 23:59:59"));
        mPresenter.getRecognizerLog(Global.currentGroup.getGroupId(), log);
    }

    @Override
    public void getLogSuccess(List<RecognizerLogBean> logs) {
        LogUtils.v(TAG, "获取识别器日志信息成功");
        // A first page, a refresh or a month change replaces the list; only a load-more reply
        // keeps the earlier groups.
        if (!loadMoreFlag) {
            groups.clear();
        }
        //将保存在集合中的groups数据提取出来，方便添加数据时查询是否存在日期相同组
        List<String> headers = new ArrayList<>();
        for (GroupEntity groupEntity : groups) {
            headers.add(groupEntity.getHeader());
        }
        if (logs != null && !logs.isEmpty()) {
            // A page shorter than 30 is the last one, so load-more is switched off; a null or
            // empty reply leaves load-more as it was.
            if (logs.size() < 30) {
                LogUtils.v(TAG, "没有更多日志数据！");
                mSwipeRefreshLayout.setEnableLoadMore(false);
            }
            //提取当前时间数据的集合
            Set<String> headerSet = new HashSet<>();
            //遍历添加数据
            for (int i = 0; i < logs.size(); i++) {
                // Collects the distinct local dates in this page, one for each group to create or
                // extend.
                headerSet.add(DateUtil.currentTimeZoneTo(logs.get(i).getAddTime()));
            }
            for (String date : headerSet) {
                GroupEntity entity = new GroupEntity(date);//创建一个新的日期组
                ArrayList<RecognizerLogBean> itemLogs = new ArrayList<>();//添加同一组的数据列表
                for (int i = 0; i < logs.size(); i++) {
                    if (DateUtil.currentTimeZoneTo(logs.get(i).getAddTime()).equals(date)) {
                        itemLogs.add(logs.get(i));
                    }
                }
                //按时间排序
                itemLogs.sort((itemLog, logBean) -> {
                    if (itemLog != null && logBean != null) {
                        try {
                            return DateUtil.compareTime(DateUtil.getTimeZoneToStandard(itemLog.getAddTime()), DateUtil.getTimeZoneToStandard(logBean.getAddTime()));
                        } catch (Exception e) {
                            LogUtils.e(TAG, "不能转换为Integer类型");
                            return -1;
                        }
                    }
                    return -1;
                });

                entity.setChildren(itemLogs);
                // A date already shown from an earlier page gets these logs appended after its
                // existing children without sorting them again; headers was taken before this
                // loop, and headerSet holds each date once.
                if (headers.contains(entity.getHeader())) {
                    for (GroupEntity cityGroup : groups) {
                        if (cityGroup.getHeader().equals(entity.getHeader())) {
                            cityGroup.getChildren().addAll(itemLogs);
                            break;
                        }
                    }
                } else {
                    groups.add(entity);
                }
            }
            //按日期排序
            groups.sort((o1, o2) -> {
                if (o1 != null && o2 != null) {
                    try {
                        return DateUtil.compareDate(o1.getHeader(), o2.getHeader());
                    } catch (Exception e) {
                        LogUtils.e(TAG, "不能转换为Emp类型");
                        return -1;
                    }
                }
                return -1;
            });
        }
        if (!groups.isEmpty()) {
            rvData.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        } else {
            rvData.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        LogUtils.v(TAG, "停止刷新！");
        if (refreshFlag) {
            refreshFlag = false;
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.resetNoMoreData();
            mSwipeRefreshLayout.setEnableLoadMore(true);
        } else if (loadMoreFlag) {
            loadMoreFlag = false;
            mSwipeRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onStart() {
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops anything still queued on mHandler so nothing runs against the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
