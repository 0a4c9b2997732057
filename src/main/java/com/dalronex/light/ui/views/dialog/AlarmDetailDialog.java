/*
 * Shows a full-screen, bottom-anchored dialog that lists alarm messages for the current group,
 * loaded page by page through the presenter, with a pick-all or per-item delete mode, a
 * mark-all-read action and a date-range search. show(int) wires the listeners and calls initHead,
 * which picks the group and starts the first fetch through initSearchCondition, initDate and
 * getData. The presenter answers through the IMessageContract.View callbacks, which edit
 * alarmBeans in place and refresh the adapter that shares that list. The page, refreshFlag and
 * loadMoreFlag fields decide whether a result replaces or extends the list and which spinner
 * stopRefresh ends.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.dalronex.light.R;
import com.dalronex.light.adapter.AlarmListAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.BaseMvpDialog;
import com.dalronex.light.bean.gateway.ApiAlarmBean;
import com.dalronex.light.bean.gateway.ApiMessageModifyBean;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.LampInfo;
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
import java.util.Date;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class AlarmDetailDialog extends BaseMvpDialog<MessagePresenter> implements
        IMessageContract.View {
    private static final String TAG = "tzz_AlarmDetailDialog";
    @BindView(R.id.iv_back)
    ImageView cancel;
    private final Context mContext;
    private final Activity mActivity;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by pull-to-refresh so that stopRefresh finishes the refresh spinner and restores the
     * load-more footer.
     */
    private boolean refreshFlag;
    /**
     * While true, the next alarm result is appended instead of replacing the list; only
     * stopRefresh clears it.
     */
    private boolean loadMoreFlag;
    /**
     * True while the search panel is open, so a search result can close it and show the new
     * condition text.
     */
    private boolean displaySearch;
    /**
     * Start and end days as dash-separated year, month and day strings; the wheel writes whichever
     * one timeType selects.
     */
    private String dateStart;
    private String dateEnd;
    /**
     * Backs the adapter directly; every change here must be followed by an adapter notify to show
     * on screen.
     */
    private final ArrayList<MessageAlarmBean> alarmBeans = new ArrayList<>();
    /**
     * Page to request next; reset to 1 whenever a new query starts and raised by load-more.
     */
    private int page = 1;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.ll_operate)
    LinearLayout llBack;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_delete)
    LinearLayout rlDelete;
    @BindView(R.id.tv_edit_cancel)
    TextView tvEditCancel;
    @BindView(R.id.iv_message_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_condition_des)
    TextView tvSearch;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    @BindView(R.id.rv_fault_data)
    RecyclerView rvAlarm;
    private AlarmListAdapter alarmAdapter;
    /**
     * Text of the search condition label, rebuilt for each new query.
     */
    private StringBuilder conditionDesc;
    @BindView(R.id.iv_message_find)
    ImageView ivSearchCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_condition)
    RelativeLayout llCondition;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.iv_condition_cancel)
    ImageView ivConditionCancel;
    /**
     * Label text of the unfiltered state, used to tell whether a search condition is in effect.
     */
    private String defaultConditions;
    @BindView(R.id.picker_duration)
    DateWheelLayout wheelLayout;
    /**
     * 1 when the wheel edits dateStart, 2 when it edits dateEnd; follows the radio buttons.
     */
    private int timeType = 1;
    /**
     * Group whose alarms are shown; stays null when no current group id exists, and most actions
     * then show a toast instead.
     */
    private GroupInfo mGroupInfo;

    public AlarmDetailDialog(Context con, Activity mActivity) {
        super(con, mActivity);
        mContext = con;
        this.mActivity = mActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alarm_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(true);

        //获取对话框当前的参数值，设置窗口尺寸
        Window window = this.getWindow();
        // Width is the full screen width and height the full screen height, so the dialog covers
        // the screen from the bottom.
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtil.getScreenWidth(mActivity);
        //宽度为屏幕宽度
        p.height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f);
        //高度为屏幕高度
        p.alpha = 1.0f;       //设置本身透明度
        p.gravity = Gravity.BOTTOM;    //设置重力
        window.setAttributes(p);
        // Must run before any bound view is used; show(int) calls show() first so that this has
        // run before its own setup.
        ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.v(TAG, "dismiss()");
    }

    /**
     * messageType is only logged; the list always shows alarms.
     */
    public void show(int messageType) {
        show();
        LogUtils.v(TAG, "消息类型：" + messageType);
        // Static default, so it applies to refresh layouts created after this call.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context);
        });
        // Keeps load-more from firing when a short list does not fill the screen.
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        initHead();
        setListener();
        initSearchData();
    }

    /**
     * Registers every click, refresh and selection handler; called on each show(int), replacing
     * earlier listeners.
     */
    private void setListener() {
        //下拉刷新、上啦加载更多
        mSwipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            LogUtils.v(TAG, "下拉刷新消息！");
            // With no group there is nothing to query, so the spinner is closed at once.
            if (mGroupInfo == null) {
                mSwipeRefreshLayout.finishRefresh();
                return;
            }
            refreshFlag = true;
            initSearchCondition();
            uiEditSwitch(false);
        });

        // Raises page and appends the next 30 rows; getMessageAlarmSuccess disables load-more when
        // a page comes back short.
        mSwipeRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            LogUtils.v(TAG, "上拉加载更多消息！");
            loadMoreFlag = true;
            page++;
            getData(mGroupInfo);
            uiEditSwitch(false);
        });


        cancel.setOnClickListener(view -> dismiss());

        // Marks all unread alarms as read, but only for users whose group permission includes
        // device management.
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

        tvDelete.setOnClickListener(v -> {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                deleteMessage();
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }

        });

        // Edit mode is entered only when there is at least one alarm to select.
        ivEdit.setOnClickListener(v -> {
            if (mGroupInfo != null) {
                if (!alarmBeans.isEmpty()) {
                    uiEditSwitch(true);
                }
            } else {
                ToastUtils.show(mContext.getResources().getString(R.string.toast_home_1));
            }
        });

        tvSelect.setOnClickListener(v -> {
            if (mGroupInfo != null) {
                // The button reads title_left_1 when not everything is selected, so a click
                // selects all; otherwise it deselects all.
                uiChangeSelect(tvSelect.getText().toString().equals(mContext.getResources().getString(R.string.title_left_1)));
            } else {
                ToastUtils.show(mContext.getResources().getString(R.string.toast_home_1));
            }
        });

        tvEditCancel.setOnClickListener(v -> {
            uiEditSwitch(false);
            uiChangeSelect(false);
        });

        // Swaps the list area for the search panel; the panel stays open until a search result
        // arrives or the user closes it.
        tvSearch.setOnClickListener(v -> {
            displaySearch = true;
            llData.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
        });

        ivSearchCancel.setOnClickListener(v -> {
            displaySearch = false;
            llData.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        });

        // conditionDesc is emptied here so searchMessage can write just the date range into it.
        tvConfirm.setOnClickListener(v -> {
            if (mGroupInfo != null) {
                conditionDesc = new StringBuilder();
                searchMessage();
                uiEditSwitch(false);
                ivConditionCancel.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.show(mContext.getResources().getString(R.string.toast_home_1));
            }
        });

        // Reloads the default 30-day list only when a search condition is showing, then leaves the
        // list in normal mode.
        ivConditionCancel.setOnClickListener(v -> {
            if (!tvSearch.getText().toString().equals(defaultConditions)) {
                initSearchCondition();
            }
            uiEditSwitch(false);
            ivConditionCancel.setVisibility(View.INVISIBLE);
            mSwipeRefreshLayout.resetNoMoreData();
        });

        // Switching buttons points the wheel at the other day and moves it to that day's current
        // value.
        rg.setOnCheckedChangeListener((radioGroup, i) -> {
            LogUtils.v(TAG, "OnCheckedChange 》》》" + i);
            if (i == R.id.rb1) {
                timeType = 1;
                DateEntity defaultEntity1 = DateEntity.specify(DateUtil.getDate(dateStart));
                wheelLayout.setDefaultValue(defaultEntity1);
            } else if (i == R.id.rb2) {
                timeType = 2;
                DateEntity defaultEntity2 = DateEntity.specify(DateUtil.getDate(dateEnd));
                wheelLayout.setDefaultValue(defaultEntity2);
            }
        });
    }


    /**
     * Takes the current group if it has an id and starts the first load; otherwise shows the empty
     * view. The adapter is created either way.
     */
    private void initHead() {
        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
            mGroupInfo = Global.currentGroup;
            initSearchCondition();
        } else {
            llNoMessage.setVisibility(View.VISIBLE);
            rvAlarm.setVisibility(View.GONE);
        }

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        rvAlarm.setLayoutManager(linearLayoutManager);
        // The item callback asks the presenter to mark that single alarm as state 2;
        // modifyMessageStateSuccess then updates just that bean.
        alarmAdapter = new AlarmListAdapter(R.layout.item_alarm_list, alarmBeans, bean -> {
            //标记消息为已读
            ApiMessageModifyBean apiMessageModifyBean = new ApiMessageModifyBean(bean.getAlarmID(), Global.currentGroup.getGroupId(), 2);
            mPresenter.modifyMessageAlarmState(apiMessageModifyBean);
        });
        rvAlarm.setAdapter(alarmAdapter);

        // The right-hand child of a row deletes only that alarm, reusing the same presenter call
        // as batch deletion.
        alarmAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MessageAlarmBean bean = alarmBeans.get(position);
            if (view.getId() == R.id.rl_right) {
                //删除警告
                ArrayList<String> delDeviceIds = new ArrayList<>();
                delDeviceIds.add(bean.getAlarmID());
                mPresenter.deleteMessageAlarm(delDeviceIds.toArray(new String[0]));
            }
        });
    }

    /**
     * Limits the wheel to the 90 days up to today, with the earlier bound passed first, then
     * resets the default dates.
     */
    private void initSearchData() {
        //创建一个范围，从90天前到今天，并转化成 DateEntity 对象
        DateEntity startEntity = DateEntity.today();
        DateEntity endEntity = DateEntity.specify(DateUtil.afterDate(-90));
        wheelLayout.setRange(endEntity, startEntity);

        // Each wheel change rewrites only the date chosen by timeType; nothing is fetched until
        // confirm is pressed.
        wheelLayout.setOnDateSelectedListener((year, month, day) -> {
            LogUtils.v(TAG, "选择的时间是：" + year + "-" + month + "-" + day);
            if (timeType == 1) {
                dateStart = year + "-" + TimeFormatUtil.formatTimeUnit1(month) + "-" + TimeFormatUtil.formatTimeUnit1(day);
            } else {
                dateEnd = year + "-" + TimeFormatUtil.formatTimeUnit1(month) + "-" + TimeFormatUtil.formatTimeUnit1(day);
            }
        });

        initDate();

    }

    /**
     * Resets the query window to the last 30 days and points the wheel at the start date.
     */
    private void initDate() {
        LogUtils.v(TAG, "initDate   》》》》》 ");
        Date start = DateUtil.afterDate(-30);
        Date end = new Date();
        dateStart = TimeFormatUtil.getDate2(start);
        dateEnd = TimeFormatUtil.getDate2(end);

        DateEntity defaultEntity1 = DateEntity.specify(start);
        // dateStart is set before rb1 is checked because the radio listener reads dateStart to
        // position the wheel.
        timeType = 1;
        rb1.setChecked(true);
        wheelLayout.setDefaultValue(defaultEntity1);
    }

    /**
     * Resets the label, page and dates to the default query and fetches the first page.
     */
    private void initSearchCondition() {
        conditionDesc = new StringBuilder();
        conditionDesc.append(mContext.getResources().getString(R.string.message_find_8));
        defaultConditions = conditionDesc.toString();
        tvSearch.setText(conditionDesc.toString());
        this.page = 1;
        initDate();
        getData(mGroupInfo);
    }


    /**
     * Requests one page of 30 alarms for the group between the start and end days.
     */
    private void getData(GroupInfo groupInfo) {
        rvAlarm.setVisibility(View.VISIBLE);
        // Local day bounds 00:00:00 and 23:59:59 are turned into UTC, so the whole of both local
        // days is covered.
        ApiAlarmBean alarmBean = new ApiAlarmBean(groupInfo.getGroupId(), DateUtil.localToUtc(dateStart + " 00:00:00"), DateUtil.localToUtc(dateEnd + " 23:59:59"), page, 30);
        mPresenter.getMessageAlarmList(alarmBean);
    }


    /**
     * Edit mode hides navigation, shows select and delete controls and stops refresh and load-more
     * so the list cannot change while items are being picked.
     */
    private void uiEditSwitch(boolean editMode) {
        if (editMode) {
            mSwipeRefreshLayout.setEnableRefresh(false);
            mSwipeRefreshLayout.setEnableLoadMore(false);
            ivEdit.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            llBack.setVisibility(View.GONE);
            tvSelect.setVisibility(View.VISIBLE);
            rlDelete.setVisibility(View.VISIBLE);
            for (MessageAlarmBean alarmInfo : alarmBeans) {
                alarmInfo.setHaveEdit(true);
            }
        } else {
            // Leaving edit mode turns loading more back on and shows the edit icon only if alarms
            // remain.
            mSwipeRefreshLayout.setEnableRefresh(true);
            mSwipeRefreshLayout.setEnableLoadMore(true);
            if (!alarmBeans.isEmpty()) {
                for (MessageAlarmBean alarmInfo : alarmBeans) {
                    alarmInfo.setHaveEdit(false);
                }
                ivEdit.setVisibility(View.VISIBLE);
            }
            cancel.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.GONE);
            rlDelete.setVisibility(View.GONE);
        }
        alarmAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every bean's check flag and swaps the button text between cancel and select-all; with
     * an empty list nothing changes.
     */
    private void uiChangeSelect(boolean isSelect) {
        if (!alarmBeans.isEmpty()) {
            for (MessageAlarmBean alarmInfo : alarmBeans) {
                alarmInfo.setCheck(isSelect);
            }
            if (isSelect) {
                tvSelect.setText(mContext.getResources().getString(R.string.cancel));
            } else {
                tvSelect.setText(mContext.getResources().getString(R.string.title_left_1));
            }
            alarmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unread ids are only counted; the request carries an empty alarm id, which the success
     * callback reads as marking all alarms read.
     */
    private void modifyMessageState() {
        ArrayList<String> unReadIds = new ArrayList<>();
        for (MessageAlarmBean bean : alarmBeans) {
            if (bean.getAlarmPushState() < 2) {
                unReadIds.add(bean.getAlarmID());
            }
        }
        // With no alarm below state 2 no request is sent and only a log line is written.
        if (!unReadIds.isEmpty()) {
            ApiMessageModifyBean apiMessageModifyBean = new ApiMessageModifyBean("", mGroupInfo.getGroupId(), 2);
            mPresenter.modifyMessageAlarmState(apiMessageModifyBean);
        } else {
            LogUtils.v(TAG, "没有未读的报警信息");
        }
    }

    /**
     * Sends the ids of all checked alarms in one request, or shows a toast when none is checked.
     */
    private void deleteMessage() {
        ArrayList<String> delDeviceIds = new ArrayList<>();
        for (MessageAlarmBean bean : alarmBeans) {
            if (bean.isCheck()) {
                delDeviceIds.add(bean.getAlarmID());
            }
        }
        if (!delDeviceIds.isEmpty()) {
            mPresenter.deleteMessageAlarm(delDeviceIds.toArray(new String[0]));
        } else {
            ToastUtils.show(mContext.getResources().getString(R.string.toast_message_2));
        }
    }

    /**
     * Checks the date order, then fetches page 1 of the chosen range.
     */
    private void searchMessage() {
        // Dashes are removed and the digits compared as integers; a start larger than the end
        // shows a toast and sends nothing.
        int startMaxTime = Integer.parseInt(dateStart.replace("-", ""));
        int endMinTime = Integer.parseInt(dateEnd.replace("-", ""));
        if (startMaxTime > endMinTime) {
            ToastUtils.show(mActivity.getString(R.string.toast_find_2));
        } else {
            // The label becomes the two dates without dashes, joined by a dash.
            conditionDesc.append(dateStart.replace("-", "")).append("-").append(dateEnd.replace("-", ""));
            this.page = 1;
            ApiAlarmBean alarmBean = new ApiAlarmBean(mGroupInfo.getGroupId(), DateUtil.localToUtc(dateStart + " 00:00:00"), DateUtil.localToUtc(dateEnd + " 23:59:59"), 1, 30);
            // Load-more stays off until a full page of search results re-enables it through
            // refresh or condition reset.
            mSwipeRefreshLayout.setEnableLoadMore(false);
            mPresenter.getMessageAlarmList(alarmBean);
        }
    }


    @Override
    public void getMessageFaultSuccess(ArrayList<MessageFaultBean> messageFaultBeans) {

    }

    /**
     * Replaces or extends alarmBeans, fills in device names, switches between list and empty view,
     * and closes the search panel if it was open.
     */
    @Override
    public void getMessageAlarmSuccess(ArrayList<MessageAlarmBean> messageAlarmBeans) {
        // Posted on every result so other screens can update their message state.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MESSAGE));
        // Any request not started by load-more replaces the list.
        if (!loadMoreFlag) {
            alarmBeans.clear();
        }
        if (messageAlarmBeans != null) {
            // The check uses the raw page size before filtering, so a page of 30 keeps load-more
            // on even if some rows are skipped; 29 or fewer turns it off.
            if (messageAlarmBeans.size() < 30) {
                LogUtils.v(TAG, "没有更多报警数据！");
                mSwipeRefreshLayout.setEnableLoadMore(false);
            }
            // Alarms of type 21 are left out of the list.
            for (MessageAlarmBean alarmBean : messageAlarmBeans) {
                if (alarmBean.getAlarmType() != 21) {
                    alarmBeans.add(alarmBean);
                }
            }
        }
        LogUtils.v(TAG, "获取到报警消息条数：" + alarmBeans.size());
        if (!alarmBeans.isEmpty()) {
            ivEdit.setVisibility(View.VISIBLE);
            llNoMessage.setVisibility(View.GONE);
            rvAlarm.setVisibility(View.VISIBLE);
            for (MessageAlarmBean alarm : alarmBeans) {
                boolean existFound = false;
                // Names come from the group's lamps first and, if no lamp id matches, from its
                // energy devices; an alarm matching neither keeps its current name.
                for (LampInfo lamp : Global.currentGroupLamps) {
                    if (alarm.getAlarmLampID().equals(lamp.getLampsID())) {
                        alarm.setLampName(lamp.getLampsName());
                        existFound = true;
                        break;
                    }
                }
                if (!existFound) {
                    for (EnergyPowerInfo energy : Global.currentGroupEnergy) {
                        if (alarm.getAlarmLampID().equals(energy.getEnergyID())) {
                            alarm.setLampName(energy.getName());
                            break;
                        }
                    }
                }
            }
        } else {
            ivEdit.setVisibility(View.INVISIBLE);
            llNoMessage.setVisibility(View.VISIBLE);
            rvAlarm.setVisibility(View.GONE);
        }
        alarmAdapter.notifyDataSetChanged();

        // A result while the search panel is open commits the new condition text and returns to
        // the list.
        if (displaySearch) {
            tvSearch.setText(conditionDesc.toString());
            displaySearch = false;
            llData.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        }

        // Called last so the complete button colour reflects the final list.
        updateReadTv();
    }

    /**
     * Ends whichever spinner started the request and clears its flag; refresh also restores
     * load-more after a short page disabled it.
     */
    @Override
    public void stopRefresh() {
        LogUtils.v(TAG, "停止刷新！");
        if (refreshFlag) {
            refreshFlag = false;
            mSwipeRefreshLayout.finishRefresh();
            mSwipeRefreshLayout.resetNoMoreData();
        } else if (loadMoreFlag) {
            loadMoreFlag = false;
            mSwipeRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Removes the deleted alarms from the list and shows the empty view, leaving edit mode, if
     * none remain.
     */
    @Override
    public void deleteMessageSuccess(String[] alarmIds) {
        // The update event is posted only while this dialog's group is still the current group.
        if (mGroupInfo.getGroupId().equals(Global.currentGroup.getGroupId())) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MESSAGE));
        }
        // For each id the inner scan is repeated once per list entry, and each pass removes at
        // most the first bean with that id.
        for (String alarmId : alarmIds) {
            //遍历报警消息
            for (int index = 0; index < alarmBeans.size(); index++) {
                //iterator.remove() 只删除一条数据
                Iterator<MessageAlarmBean> iterator = alarmBeans.iterator();
                while (iterator.hasNext()) {
                    if (alarmId.equals(iterator.next().getAlarmID())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        LogUtils.v(TAG, "删除后报警列表数量：" + alarmBeans.size());
        alarmAdapter.notifyDataSetChanged();
        // An empty list leaves edit mode so the select and delete bar is hidden.
        if (alarmBeans.isEmpty()) {
            uiEditSwitch(false);
            ivEdit.setVisibility(View.INVISIBLE);
            llNoMessage.setVisibility(View.VISIBLE);
            rvAlarm.setVisibility(View.GONE);
        }
        updateReadTv();
        ToastUtils.show(mContext.getResources().getString(R.string.toast_deleted));
    }

    /**
     * A non-empty id marks that one alarm as state 2; an empty id, as sent by modifyMessageState,
     * marks every alarm below state 2.
     */
    @Override
    public void modifyMessageStateSuccess(String alarmId) {
        LogUtils.v(TAG, "修改消息已读状态成功！");
        if (mGroupInfo.getGroupId().equals(Global.currentGroup.getGroupId())) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_MESSAGE));
        }
        // The loop stops at the first bean with a matching id.
        if (!TextUtils.isEmpty(alarmId)) {
            for (MessageAlarmBean bean : alarmBeans) {
                if (bean.getAlarmID().equals(alarmId)) {
                    bean.setAlarmPushState(2);
                    break;
                }
            }
        } else {
            //全部修改
            for (MessageAlarmBean bean : alarmBeans) {
                if (bean.getAlarmPushState() < 2) {
                    bean.setAlarmPushState(2);
                }
            }
        }
        updateReadTv();
        alarmAdapter.notifyDataSetChanged();
    }

    /**
     * The complete button is highlighted when any alarm is still below state 2 and greyed
     * otherwise; with an empty list it is greyed.
     */
    private void updateReadTv() {
        boolean exit = false;
        for (MessageAlarmBean bean : alarmBeans) {
            if (bean.getAlarmPushState() < 2) {
                exit = true;
                break;
            }
        }
        if (exit) {
            tvComplete.setTextColor(mActivity.getColor(R.color.bubble_text_select));
        } else {
            tvComplete.setTextColor(mActivity.getColor(R.color.gray_dialog_text));
        }
    }
}
