/*
 * Shows a full-height bottom dialog that lists fault messages for the current group, fetched 30 at
 * a time through the presenter, with pull-to-refresh, load-more, an edit mode for select-all and
 * delete, batch mark-as-read, and a search panel with a fault-type grid and a date wheel.
 * show(int) builds everything in order: initHead binds the group and triggers the first fetch
 * through initSearchCondition, setListener wires the controls, and initSearchData builds the type
 * options and the date range. Presenter callbacks then update faultBeans, the list shared with the
 * adapter, and the visible panels. The flags loadMoreFlag, refreshFlag and displaySearch carry
 * state from the user action to the matching callback.
 */
package com.dalronex.light.ui.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.dalronex.light.R;
import com.dalronex.light.adapter.FaultListAdapter;
import com.dalronex.light.adapter.FindPictureListAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseMvpDialog;
import com.dalronex.light.bean.gateway.ApiFaultBean;
import com.dalronex.light.bean.gateway.ApiMessageModifyBean;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.message.FindPictureBean;
import com.dalronex.light.entity.message.MessageAlarmBean;
import com.dalronex.light.entity.message.MessageFaultBean;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.Global;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.mvp.presenter.message.MessagePresenter;
import com.dalronex.light.mvp.pvicontract.message.IMessageContract;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.ScreenUtil;
import com.dalronex.light.utils.TimeFormatUtil;
import com.dalronex.picker.wheelpicker.entity.DateEntity;
import com.dalronex.picker.wheelpicker.widget.DateWheelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaultDetailDialog extends BaseMvpDialog<MessagePresenter> implements IMessageContract.View {
    private static final String TAG = "tzz_FaultDetailDialog";
    private final Context mContext;
    private final Activity mActivity;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_edit_cancel)
    TextView tvEditCancel;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.ll_operate)
    LinearLayout llBack;
    @BindView(R.id.iv_message_edit)
    ImageView ivEdit;
    @BindView(R.id.rl_delete)
    LinearLayout rlDelete;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.iv_back)
    ImageView cancel;
    @BindView(R.id.rv_fault_data)
    RecyclerView rvFault;
    @BindView(R.id.rv_fault_type)
    RecyclerView rvType;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb1)
    RadioButton rb1;
    /**
     * Set by the load-more and refresh listeners before a fetch; getMessageFaultSuccess keeps old
     * rows only when loadMoreFlag is set, and stopRefresh clears whichever flag is set, checking
     * refresh first.
     */
    private boolean loadMoreFlag, refreshFlag;
    @BindView(R.id.ll_condition)
    RelativeLayout llCondition;
    @BindView(R.id.tv_condition_des)
    TextView tvSearch;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.picker_duration)
    DateWheelLayout wheelLayout;
    @BindView(R.id.iv_message_find)
    ImageView ivSearchCancel;
    @BindView(R.id.iv_condition_cancel)
    ImageView ivConditionCancel;
    private FaultListAdapter faultAdapter;
    /**
     * Handed to the adapter at construction and never reassigned, so every change is made in place
     * and followed by notifyDataSetChanged.
     */
    private final ArrayList<MessageFaultBean> faultBeans = new ArrayList<>();
    private GroupInfo mGroupInfo;//选择群组
    /**
     * One-based page for getData; initSearchCondition resets it to 1 and load-more increments it,
     * while searchFaultMessage always asks for page 1 without touching it.
     */
    private int page = 1;//页码参数
    /**
     * Filled by getTypes with six options; index 0 is the "all" option with code "0", which
     * initSearchCondition re-selects on reset.
     */
    private final List<FindPictureBean> mFaultList = new ArrayList<>();//故障类型列表
    /**
     * Held as dash-separated year-month-day strings; getData widens them to the start and end of
     * day, and searchFaultMessage strips the dashes to compare them as integers.
     */
    private String dateStart, dateEnd;//起始时间
    /**
     * Default description text; the condition-cancel button compares tvSearch against it to skip a
     * reload when no custom search is showing.
     */
    private String defaultConditions;//默认筛选条件
    private FindPictureListAdapter mAdapter2;
    /**
     * Selects which of dateStart or dateEnd the wheel listener writes; kept in step with the radio
     * group.
     */
    private int timeType = 1;//1-开始时间，2-结束时间
    /**
     * Rebuilt empty before each search; its text reaches tvSearch only when a search result
     * arrives while displaySearch is true.
     */
    private StringBuilder conditionDesc;
    /**
     * True while the search panel is open; getMessageFaultSuccess uses it to apply the new
     * description and switch back to the list.
     */
    private boolean displaySearch;

    /**
     * The activity supplies screen size, strings and colors, while the context serves resources
     * and toasts.
     */
    public FaultDetailDialog(Context context, Activity activity) {
        super(context, activity);
        mContext = context;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window attributes are set before ButterKnife.bind, so the dialog spans the full screen
        // width and height and sits at the bottom; bound views exist only after this runs.
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.getScreenWidth(mActivity);
        params.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        params.alpha = 1.0f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.v(TAG, "dismiss()");
    }

    public void show(int faultType) {
        // Dialog.show() runs onCreate on first display, which binds the views, so it must come
        // before any view is touched below.
        show();
        LogUtils.v(TAG, "消息类型：" + faultType);
        // This creator is static on SmartRefreshLayout, so it applies to every refresh layout that
        // builds its footer afterwards.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        // 刷新加载
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        initHead();
        setListener();
        initSearchData();
    }

    private void setListener() {
        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            LogUtils.v(TAG, "下拉刷新消息！");
            if (mGroupInfo == null) {
                refreshLayout.finishRefresh();
                return;
            }
            refreshFlag = true;
            initSearchCondition();
            uiEditSwitch(false);
        });
        // 上拉加载更多
        mSwipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            LogUtils.v(TAG, "上拉加载更多消息！");
            loadMoreFlag = true;
            page += 1;
            getData(mGroupInfo);
            uiEditSwitch(false);
        });
        cancel.setOnClickListener(view -> dismiss());
        //批量标为已读
        tvComplete.setOnClickListener(v -> {
            if (mGroupInfo != null) {
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                    modifyMessageState();
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
            } else {
                ToastUtils.show(mContext.getResources().getString(R.string.toast_home_1));
            }
        });
        //删除消息
        tvDelete.setOnClickListener(v -> {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                deleteMessage();
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        });
        //进入编辑模式
        ivEdit.setOnClickListener(v -> {
            if (mGroupInfo != null) {
                if (!faultBeans.isEmpty()) {
                    uiEditSwitch(true);
                }
            } else {
                ToastUtils.show(mContext.getResources().getString(R.string.toast_home_1));
            }
        });
        //全选/反选切换
        tvSelect.setOnClickListener(v -> {
            if (mGroupInfo != null) {
                uiChangeSelect(tvSelect.getText().toString().equals(mContext.getResources().getString(R.string.title_left_1)));
            } else {
                ToastUtils.show(mContext.getResources().getString(R.string.toast_home_1));
            }
        });
        //取消编辑模式
        tvEditCancel.setOnClickListener(v -> {
            uiEditSwitch(false);
            uiChangeSelect(false);
        });
        //重新选择搜索条件
        tvSearch.setOnClickListener(v -> {
            displaySearch = true;
            llData.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        });
        //退出搜索条件选择界面
        ivSearchCancel.setOnClickListener(v -> {
            displaySearch = false;
            llData.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        });
        //确认搜索条件
        tvConfirm.setOnClickListener(v -> {
            if (mGroupInfo != null) {
                conditionDesc = new StringBuilder();
                uiEditSwitch(false);
                searchFaultMessage();
                ivConditionCancel.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(mContext.getResources().getString(R.string.toast_home_1));
            }
        });
        //取消本次搜索条件
        ivConditionCancel.setOnClickListener(v -> {
            if (!tvSearch.getText().toString().equals(defaultConditions)) {
                initSearchCondition();
            }
            uiEditSwitch(false);
            ivConditionCancel.setVisibility(View.INVISIBLE);
            mSwipeRefreshLayout.resetNoMoreData();
        });
        // Switching between start and end points the wheel at that date's current value, so each
        // radio button edits its own date.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            LogUtils.v(TAG, "OnCheckedChange 》》》" + checkedId);
            if (checkedId == R.id.rb1) {
                timeType = 1;
                DateEntity defaultValue = DateEntity.specify(DateUtil.getDate(dateStart));
                wheelLayout.setDefaultValue(defaultValue);
            } else if (checkedId == R.id.rb2) {
                timeType = 2;
                DateEntity defaultValue = DateEntity.specify(DateUtil.getDate(dateEnd));
                wheelLayout.setDefaultValue(defaultValue);
            }
        });
    }

    private void initHead() {
        // A non-empty group id on the global current group binds it and loads data; otherwise only
        // the empty placeholder is shown.
        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
            mGroupInfo = Global.currentGroup;
            initSearchCondition();
        } else {
            llNoMessage.setVisibility(View.VISIBLE);
            rvFault.setVisibility(View.GONE);
        }
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        rvFault.setLayoutManager(linearLayoutManager);
        // The adapter also receives the presenter; tapping the row's rl_right child deletes that
        // single fault through the same delete callback as the batch delete.
        faultAdapter = new FaultListAdapter(R.layout.item_fault_list, faultBeans, mPresenter);
        rvFault.setAdapter(faultAdapter);
        faultAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MessageFaultBean faultBean = faultBeans.get(position);
            if (view.getId() == R.id.rl_right) {
                ArrayList<String> list = new ArrayList<>();
                list.add(faultBean.getFaultID());
                mPresenter.deleteMessageFault(list.toArray(new String[0]));
            }
        });
    }

    private void initSearchData() {
        getTypes();
        mAdapter2 = new FindPictureListAdapter(R.layout.item_findpicture2, mFaultList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvType.setLayoutManager(gridLayoutManager);
        rvType.setAdapter(mAdapter2);
        // The wheel allows only the last 90 days up to today; the listener writes the picked day
        // into whichever date timeType selects, with month and day passed through
        // TimeFormatUtil.formatTimeUnit1.
        DateEntity endDate = DateEntity.today();
        Date startDate = DateUtil.afterDate(-90);
        DateEntity startDateEntity = DateEntity.specify(startDate);
        wheelLayout.setRange(startDateEntity, endDate);
        wheelLayout.setOnDateSelectedListener((year, month, day) -> {
            LogUtils.v(TAG, "选择的时间是：" + year + "-" + month + "-" + day);
            if (timeType == 1) {
                dateStart = year + "-" + TimeFormatUtil.formatTimeUnit1(month) + "-" + TimeFormatUtil.formatTimeUnit1(day);
            } else {
                dateEnd = year + "-" + TimeFormatUtil.formatTimeUnit1(month) + "-" + TimeFormatUtil.formatTimeUnit1(day);
            }
        });
        // initDate runs after setRange so the default value falls inside the new range.
        initDate();
    }

    private void initDate() {
        LogUtils.v(TAG, "initDate   》》》》》 ");
        // Defaults to the last 30 days up to today and puts the wheel back on the start date with
        // rb1 checked.
        Date startDate = DateUtil.afterDate(-30);
        dateStart = TimeFormatUtil.getDate2(startDate);
        dateEnd = TimeFormatUtil.getDate2(new Date());
        DateEntity defaultValue = DateEntity.specify(startDate);
        timeType = 1;
        rb1.setChecked(true);
        wheelLayout.setDefaultValue(defaultValue);
    }

    private void initSearchCondition() {
        // Builds the default description from the "all types" label plus message_find_8, resets
        // the page and dates, fetches, then re-selects only the "all" type option.
        conditionDesc = new StringBuilder();
        conditionDesc.append(mContext.getResources().getString(R.string.message_fault_type_0)).append(",").append(mContext.getResources().getString(R.string.message_find_8));
        defaultConditions = conditionDesc.toString();
        tvSearch.setText(conditionDesc.toString());
        page = 1;
        initDate();
        getData(mGroupInfo);
        //重置消息类型选择
        if (!mFaultList.isEmpty()) {
            for (FindPictureBean bean : mFaultList) {
                bean.setCheck(false);
            }
            mFaultList.get(0).setCheck(true);
            if (mAdapter2 != null) {
                mAdapter2.notifyDataSetChanged();
            }
        }
    }

    private void getTypes() {
        // Labels and codes are not numbered alike: message_fault_type_3 maps to code "4" and
        // message_fault_type_4 to code "3"; generateDes uses the same pairing, so both must change
        // together.
        FindPictureBean bean = new FindPictureBean();
        bean.setStr(mContext.getResources().getString(R.string.message_fault_type_0));
        bean.setFaultType("0");
        bean.setCheck(true);
        mFaultList.add(bean);
        FindPictureBean bean2 = new FindPictureBean();
        bean2.setStr(mContext.getResources().getString(R.string.message_fault_type_2));
        bean2.setFaultType("2");
        mFaultList.add(bean2);
        FindPictureBean bean3 = new FindPictureBean();
        bean3.setStr(mContext.getResources().getString(R.string.message_fault_type_3));
        bean3.setFaultType("4");
        mFaultList.add(bean3);
        FindPictureBean bean4 = new FindPictureBean();
        bean4.setStr(mContext.getResources().getString(R.string.message_fault_type_4));
        bean4.setFaultType("3");
        mFaultList.add(bean4);
        FindPictureBean bean5 = new FindPictureBean();
        bean5.setStr(mContext.getResources().getString(R.string.message_fault_type_5));
        bean5.setFaultType("21");
        mFaultList.add(bean5);
        FindPictureBean bean6 = new FindPictureBean();
        bean6.setStr(mContext.getResources().getString(R.string.message_fault_type_6));
        bean6.setFaultType("5");
        mFaultList.add(bean6);
    }

    //获取故障消息列表数据
    private void getData(GroupInfo group) {
        // The request spans dateStart from 00:00:00 to dateEnd at 23:59:59 local time, converted
        // to UTC, with a page size of 30 that matches the short-page check in
        // getMessageFaultSuccess; no fault types are sent on this path.
        rvFault.setVisibility(View.VISIBLE);
        ApiFaultBean bean = new ApiFaultBean(
                group.getGroupId(),
                DateUtil.localToUtc(dateStart + " 00:00:00"),
                DateUtil.localToUtc(dateEnd + " 23:59:59"),
                page,
                30);
        mPresenter.getMessageFaultList(bean);
    }

    //页面编辑模式切换
    private void uiEditSwitch(boolean show) {
        // Edit mode turns off refresh and load-more so the rows cannot be replaced while selected,
        // swaps the header buttons for the select and delete bar, and flags each row for edit
        // display.
        if (show) {
            mSwipeRefreshLayout.setEnableRefresh(false);
            mSwipeRefreshLayout.setEnableLoadMore(false);
            ivEdit.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            llBack.setVisibility(View.GONE);
            tvSelect.setVisibility(View.VISIBLE);
            rlDelete.setVisibility(View.VISIBLE);
            for (MessageFaultBean bean : faultBeans) {
                bean.setHaveEdit(true);
            }
        } else {
            // The edit icon is shown again only when rows exist; on an empty list it keeps
            // whatever visibility the callbacks set.
            mSwipeRefreshLayout.setEnableRefresh(true);
            mSwipeRefreshLayout.setEnableLoadMore(true);
            if (!faultBeans.isEmpty()) {
                for (MessageFaultBean bean : faultBeans) {
                    bean.setHaveEdit(false);
                }
                ivEdit.setVisibility(View.VISIBLE);
            }
            cancel.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.GONE);
            rlDelete.setVisibility(View.GONE);
        }
        faultAdapter.notifyDataSetChanged();
    }

    //消息切换为全选/非全选模式
    private void uiChangeSelect(boolean select) {
        // On an empty list nothing changes, including the label.
        if (!faultBeans.isEmpty()) {
            for (MessageFaultBean bean : faultBeans) {
                bean.setCheck(select);
            }
            if (select) {
                tvSelect.setText(mContext.getResources().getString(R.string.cancel));
            } else {
                tvSelect.setText(mContext.getResources().getString(R.string.title_left_1));
            }
            faultAdapter.notifyDataSetChanged();
        }
    }

    //标为已读
    private void modifyMessageState() {
        // The unread ids only decide whether to send; the request itself carries an empty message
        // id, the group id and state 2, and modifyMessageStateSuccess treats an empty id as "mark
        // every unread row".
        ArrayList<String> list = new ArrayList<>();
        for (MessageFaultBean bean : faultBeans) {
            if (bean.getFaultPushState() < 2) {
                list.add(bean.getFaultID());
            }
        }
        if (!list.isEmpty()) {
            ApiMessageModifyBean bean = new ApiMessageModifyBean(
                    "",
                    mGroupInfo.getGroupId(),
                    2);
            mPresenter.modifyMessageFaultState(bean);
        } else {
            LogUtils.v(TAG, "没有未读的故障信息");
        }
    }

    //删除消息
    private void deleteMessage() {
        // Collects the checked rows; with none checked a toast is shown and no request is made.
        ArrayList<String> list = new ArrayList<>();
        for (MessageFaultBean bean : faultBeans) {
            if (bean.isCheck()) {
                list.add(bean.getFaultID());
            }
        }
        if (!list.isEmpty()) {
            mPresenter.deleteMessageFault(list.toArray(new String[0]));
        } else {
            ToastUtils.show(mContext.getResources().getString(R.string.toast_message_1));
        }
    }

    private void searchFaultMessage() {
        // Stripping dashes turns the dates into integers that compare in calendar order as long as
        // month and day are two digits; a start after the end stops the search with a toast.
        int startTime = Integer.parseInt(dateStart.replace("-", ""));
        int endTime = Integer.parseInt(dateEnd.replace("-", ""));
        if (startTime > endTime) {
            ToastUtils.show(mActivity.getString(R.string.toast_find_2));
            return;
        }
        ApiFaultBean bean;
        // Each checked code is followed by a comma, as in "2,4,"; String.split drops the trailing
        // empty entry, giving the two codes "2" and "4".
        StringBuilder faultTypeStr = new StringBuilder();
        for (int i = 0; i < mFaultList.size(); i++) {
            if (mFaultList.get(i).isCheck()) {
                faultTypeStr.append(mFaultList.get(i).getFaultType()).append(",");
            }
        }
        // When nothing is checked, or the "all" option "0" is among the checked codes, the request
        // is sent with the fixed full code list instead of the selection.
        if (TextUtils.isEmpty(faultTypeStr.toString())) {
            conditionDesc.append(mContext.getResources().getString(R.string.message_fault_type_0)).append(",")
                    .append(dateStart.replace("-", "")).append("-").append(dateEnd.replace("-", ""));
            bean = new ApiFaultBean(mGroupInfo.getGroupId(),
                    "2,3,4,5,6,7,8,9,10,21".split(","),
                    DateUtil.localToUtc(dateStart + " 00:00:00"),
                    DateUtil.localToUtc(dateEnd + " 23:59:59"),
                    1, 30);
        } else {
            if (Arrays.asList(faultTypeStr.toString().split(",")).contains("0")) {
                conditionDesc.append(mContext.getResources().getString(R.string.message_fault_type_0)).append(",")
                        .append(dateStart.replace("-", "")).append("-").append(dateEnd.replace("-", ""));
                bean = new ApiFaultBean(mGroupInfo.getGroupId(),
                        "2,3,4,5,6,7,8,9,10,21".split(","),
                        DateUtil.localToUtc(dateStart + " 00:00:00"),
                        DateUtil.localToUtc(dateEnd + " 23:59:59"),
                        1, 30);
            } else {
                // generateDes ends with a comma, so the description reads as the type labels
                // followed by the start and end dates as digits joined by a dash.
                conditionDesc.append(generateDes(faultTypeStr.toString())).append(dateStart.replace("-", "")).append("-")
                        .append(dateEnd.replace("-", ""));
                bean = new ApiFaultBean(mGroupInfo.getGroupId(),
                        faultTypeStr.toString().split(","),
                        DateUtil.localToUtc(dateStart + " 00:00:00"),
                        DateUtil.localToUtc(dateEnd + " 23:59:59"),
                        1, 30);
            }
        }
        // Load-more is turned off because its path calls getData, which sends no fault types and
        // would page through unfiltered results.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mPresenter.getMessageFaultList(bean);
    }

    private String generateDes(String faultType) {
        StringBuilder des = new StringBuilder();
        // Labels follow this fixed check order, not the order in which options were ticked, and
        // each label ends with a comma.
        if (Arrays.asList(faultType.split(",")).contains("2")) {
            des.append(mContext.getResources().getString(R.string.message_fault_type_2)).append(",");
        }
        if (Arrays.asList(faultType.split(",")).contains("4")) {
            des.append(mContext.getResources().getString(R.string.message_fault_type_3)).append(",");
        }
        if (Arrays.asList(faultType.split(",")).contains("3")) {
            des.append(mContext.getResources().getString(R.string.message_fault_type_4)).append(",");
        }
        if (Arrays.asList(faultType.split(",")).contains("21")) {
            des.append(mContext.getResources().getString(R.string.message_fault_type_5)).append(",");
        }
        if (Arrays.asList(faultType.split(",")).contains("5")) {
            des.append(mContext.getResources().getString(R.string.message_fault_type_6)).append(",");
        }
        return des.toString();
    }

    /*-------------------------------故障数据返回接口----------------------------------*/
    @Override
    public void getMessageFaultSuccess(ArrayList<MessageFaultBean> list) {
        // An update event is posted on every successful fetch, before the rows are merged.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MESSAGE));
        if (!loadMoreFlag) {
            faultBeans.clear();
        }
        if (list != null) {
            // The short-page check counts raw server rows before type 1 is filtered out, so a full
            // page of 30 still allows load-more even if fewer rows stay visible.
            if (list.size() < 30) {
                LogUtils.v(TAG, "没有更多故障数据！");
                mSwipeRefreshLayout.setEnableLoadMore(false);
            }
            for (MessageFaultBean bean : list) {
                //过滤故障类型为1的记录
                if (bean.getFaultType() != 1) {
                    faultBeans.add(bean);
                }
            }
        }
        LogUtils.v(TAG, "获取到故障消息条数：" + faultBeans.size());
        if (!faultBeans.isEmpty()) {
            ivEdit.setVisibility(View.VISIBLE);
            llNoMessage.setVisibility(View.GONE);
            rvFault.setVisibility(View.VISIBLE);
            for (MessageFaultBean faultBean : faultBeans) {
                // Each row is resolved on its own inside the try, so an exception on one row, such
                // as a null lamp id hitting equals, is logged and the loop goes on to the next
                // row.
                try {
                    // Type 21 gets a fixed gateway label; other rows look for a matching lamp in
                    // the current group's lamps first, then fall back to the group's energy
                    // devices, and keep no name when neither matches.
                    if (faultBean.getFaultType() == 21) {
                        faultBean.setLampName(mContext.getResources().getString(R.string.gateway_set_1));
                    } else {
                        boolean isHaveActuator = false;
                        for (LampInfo lampInfo : Global.currentGroupLamps) {
                            if (faultBean.getFaultLampID().equals(lampInfo.getLampsID())) {
                                faultBean.setLampName(lampInfo.getLampsName());
                                isHaveActuator = true;
                                break;
                            }
                        }
                        if (!isHaveActuator) {
                            for (EnergyPowerInfo socketInfo : Global.currentGroupEnergy) {
                                if (faultBean.getFaultLampID().equals(socketInfo.getEnergyID())) {
                                    faultBean.setLampName(socketInfo.getName());
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "解析异常:" + e.getMessage());
                }
            }
        } else {
            ivEdit.setVisibility(View.INVISIBLE);
            llNoMessage.setVisibility(View.VISIBLE);
            rvFault.setVisibility(View.GONE);
        }
        faultAdapter.notifyDataSetChanged();
        // The description is applied and the search panel closed only once results arrive, so a
        // search that stops early leaves the panel open.
        if (displaySearch) {
            tvSearch.setText(conditionDesc.toString());
            displaySearch = false;
            llData.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        }
        updateReadTv();
    }

    @Override
    public void stopRefresh() {
        LogUtils.v(TAG, "停止刷新！");
        // A refresh also resets the no-more-data state so paging can resume; when neither flag is
        // set nothing is finished.
        if (refreshFlag) {
            refreshFlag = false;
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.resetNoMoreData();
        } else if (loadMoreFlag) {
            loadMoreFlag = false;
            mSwipeRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void deleteMessageSuccess(String[] deleteIds) {
        // The update event goes out only when the dialog's group is still the global current
        // group.
        if (mGroupInfo.getGroupId().equals(Global.currentGroup.getGroupId())) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MESSAGE));
        }
        // Each pass of the inner scan removes at most the first row with this id and then stops,
        // so a unique id is removed on the first pass and the remaining outer passes find nothing.
        for (String id : deleteIds) {
            for (int i = 0; i < faultBeans.size(); i++) {
                Iterator<MessageFaultBean> iterator = faultBeans.iterator();
                while (iterator.hasNext()) {
                    if (id.equals(iterator.next().getFaultID())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        LogUtils.v(TAG, "删除后故障列表数量：" + faultBeans.size());
        faultAdapter.notifyDataSetChanged();
        //检查列表是否为空
        if (faultBeans.isEmpty()) {
            uiEditSwitch(false);
            ivEdit.setVisibility(View.INVISIBLE);
            llNoMessage.setVisibility(View.VISIBLE);
            rvFault.setVisibility(View.GONE);
        }
        updateReadTv();
        ToastUtils.show(mContext.getResources().getString(R.string.toast_deleted));
    }

    @Override
    public void modifyMessageStateSuccess(String msgID) {
        LogUtils.v(TAG, "修改消息已读状态成功！");
        if (mGroupInfo.getGroupId().equals(Global.currentGroup.getGroupId())) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MESSAGE));
        }
        // A non-empty id marks that single row as read; an empty id, as sent by the batch request,
        // marks every row below state 2.
        if (!TextUtils.isEmpty(msgID)) {
            for (MessageFaultBean bean : faultBeans) {
                if (bean.getFaultID().equals(msgID)) {
                    bean.setFaultPushState(2);
                    break;
                }
            }
        } else {
            for (MessageFaultBean bean : faultBeans) {
                if (bean.getFaultPushState() < 2) {
                    bean.setFaultPushState(2);
                }
            }
        }
        updateReadTv();
        faultAdapter.notifyDataSetChanged();
    }

    private void updateReadTv() {
        // The mark-read button is highlighted while any row has a push state below 2 and greyed
        // out otherwise; Context.getColor needs API level 23.
        boolean isHaveNoRead = false;
        for (MessageFaultBean bean : faultBeans) {
            if (bean.getFaultPushState() < 2) {
                isHaveNoRead = true;
                break;
            }
        }
        if (isHaveNoRead) {
            tvComplete.setTextColor(mActivity.getColor(R.color.bubble_text_select));
        } else {
            tvComplete.setTextColor(mActivity.getColor(R.color.gray_dialog_text));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fault_detail;
    }

    @Override
    public void getMessageAlarmSuccess(ArrayList<MessageAlarmBean> list) {

    }
}
