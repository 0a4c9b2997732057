/*
 * Shows a list of fault messages for the current energy device, read from a four-byte fault field
 * at the end of a reply. initView sends one request. It goes over Bluetooth when a link is up, or
 * through the presenter via the gateway otherwise. Bluetooth replies arrive as EventBus events and
 * gateway replies through getBatterySucceed, and both end in dealReplyData. The isClickResponse
 * flag and a ten-second timeout runnable on the main-thread handler tie the request to its first
 * reply. An accepted reply clears the flag and cancels the timeout, while the timeout clears the
 * flag, hides the dialog and shows a toast.
 */
package com.dalronex.light.ui.activity.energy;

import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.EnergyFaultAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.energy.EnergyDataInfo;
import com.dalronex.light.entity.energy.EnergyFaultBean;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.mvp.presenter.energy.EnergyFaultPresenter;
import com.dalronex.light.mvp.pvicontract.energy.EnergyFaultContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlphaFaultActivity extends BaseTitleMvpActivity<EnergyFaultPresenter> implements EnergyFaultContract.View {

    @BindView(R.id.rv_data)
    RecyclerView rvData;

    /**
     * Set when a request goes out and cleared by the first accepted reply or by the timeout;
     * replies arriving while it is false are ignored, so duplicate or unrequested replies do not
     * rebuild the list.
     */
    private boolean isClickResponse;

    private EnergyFaultAdapter mAdapter;

    /**
     * Passed to the adapter in initView; dealReplyData refills this same list in place and then
     * notifies the adapter.
     */
    private final ArrayList<EnergyFaultBean> faultData = new ArrayList<>();

    private Handler mHandler;

    @Override
    protected void initView() {
        super.initView();
        // Created before getFaultInfo runs, because the Bluetooth path posts the timeout on it.
        mHandler = new Handler(getMainLooper());
        titleName.setText(getString(R.string.title_15));
        getFaultInfo();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvData.setLayoutManager(manager);
        mAdapter = new EnergyFaultAdapter(R.layout.item_alpha_fault, faultData);
        rvData.setAdapter(mAdapter);
    }

    private void getFaultInfo() {
        // Bluetooth is tried first, then the gateway if CommonShow.runGateway() allows it; if
        // neither is available only a tip is shown, and no request or timeout is started.
        if (SmartHomeApp.isConnected && SmartHomeApp.bleManagerUtil != null) {
            DialogHelper.showProgressDialog(mContext);
            isClickResponse = true;
            // The sign code is held as a string and parsed for the command, so a non-numeric code
            // throws NumberFormatException here.
            SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataEnergyFault(Integer.parseInt(Global.energyInfo.getSignCode())));
            // Only the Bluetooth path arms the timeout here; the gateway path arms it in
            // getBatterySucceed.
            mHandler.postDelayed(runGetFaultOut, 10000);
        } else if (CommonShow.runGateway()) {
            isClickResponse = true;
            mPresenter.getLampBattery(Global.currentGroup.getGroupId(), Global.energyInfo.getEnergyID());
        } else {
            CommonShow.showGatewayTip(mActivity);
        }

    }

    /**
     * Runs on the main thread, so it shares the flag and the list with the timeout and the UI
     * without locking; only Msg_GET_Fault events are handled, and their payload is cast to a byte
     * array.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        if (event.getEventType().equals(BaseEvent.EventType.Msg_GET_Fault)) {
            byte[] object = (byte[]) event.getObject();
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            dealReplyData(object);
        }
    }

    /**
     * Gives up on the pending request: later replies are ignored because the flag is cleared.
     */
    private final Runnable runGetFaultOut = () -> {
        DialogHelper.dismiss();
        isClickResponse = false;
        ToastUtils.show(getString(R.string.lamp_fault_11));
    };

    /**
     * Fault flags come from the last four bytes whatever the reply length, so a reply shorter than
     * four bytes throws ArrayIndexOutOfBoundsException. Each byte is split by
     * DataHandlerUtils.getBit, and each checked entry equal to 1 adds one row in the fixed order
     * below. If no checked entry is 1, the list ends up empty.
     */
    private void dealReplyData(byte[] res) {
        if (isClickResponse) {
            DialogHelper.dismiss();
            isClickResponse = false;
            faultData.clear();
            mHandler.removeCallbacks(runGetFaultOut);
            List<Integer> byte0 = DataHandlerUtils.getBit(res[res.length - 4]);
            List<Integer> byte1 = DataHandlerUtils.getBit(res[res.length - 3]);
            List<Integer> byte2 = DataHandlerUtils.getBit(res[res.length - 2]);
            List<Integer> byte3 = DataHandlerUtils.getBit(res[res.length - 1]);

            // In the first byte, entries 0, 1, 2 and 4 are checked and entry 3 is not read. For
            // example, entries 1,0,1,0,1 add the fault1, fault3 and fault15 strings.
            if (byte0.get(0) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault1)));
            }
            if (byte0.get(1) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault2)));
            }
            if (byte0.get(2) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault3)));
            }
            if (byte0.get(4) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault15)));
            }


            // The same rule covers entries 0 to 2 of the second byte, 0 to 3 of the third and 0 to
            // 2 of the fourth.
            if (byte1.get(0) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault5)));
            }
            if (byte1.get(1) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault6)));
            }
            if (byte1.get(2) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault7)));
            }

            if (byte2.get(0) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault8)));
            }
            if (byte2.get(1) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault9)));
            }
            if (byte2.get(2) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault10)));
            }
            if (byte2.get(3) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault11)));
            }

            if (byte3.get(0) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault12)));
            }
            if (byte3.get(1) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault13)));
            }
            if (byte3.get(2) == 1) {
                faultData.add(new EnergyFaultBean(1, getString(R.string.alpha_fault14)));
            }
            // The whole list is refreshed because rows may have been removed as well as added.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The gateway path arms the timeout before parsing, so dealReplyData can cancel it when it
     * accepts the reply. A null or empty message, or an ignored reply, still ends in the timeout
     * toast after ten seconds.
     */
    @Override
    public void getBatterySucceed(EnergyDataInfo batteryInfo) {
        mHandler.postDelayed(runGetFaultOut, 10000);
        if (null != batteryInfo && !TextUtils.isEmpty(batteryInfo.getMsg0())) {
            dealReplyData(DataHandlerUtils.hexStringToBytes(batteryInfo.getMsg0()));
        }
    }

    /**
     * Bluetooth replies reach this activity only between onStart and onStop; one arriving while
     * the activity is stopped is not delivered here, and the timeout covers it.
     */
    @Override
    protected void onStart() {
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending timeout so it cannot show dialogs or toasts after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_alpha_fault;
    }


}
