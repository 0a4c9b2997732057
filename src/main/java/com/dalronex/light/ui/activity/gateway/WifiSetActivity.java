/*
 * Lets the user choose a 2.4 GHz Wi-Fi network, either the phone's current connection or an entry
 * from the scan list, then sends that name and a typed password to the gateway over BLE. initView
 * fills in the current network, wires the list and tap handlers, and registers for EventBus
 * events, while scanFinish refills and re-sorts the list the adapter shows. setWifiPwd schedules
 * zero-terminated, chunked write packets on a main-thread Handler and arms a 20-second timeout. A
 * Msg_SET_WIFI event arriving while isClickResponse is set cancels that timeout and closes the
 * screen, and onDestroy drops every pending Handler task.
 */
package com.dalronex.light.ui.activity.gateway;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.adapter.WifiListAdapter;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseWifiActivity;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.WifiPasswordDialog;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.UpdateUtil;
import com.dalronex.light.utils.net.MyWifiManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scut.carson_ho.diy_view.WifiBean;

public class WifiSetActivity extends BaseWifiActivity {

    @BindView(R.id.tv_my_wifi)
    TextView tvMyWifi;
    @BindView(R.id.rv_wifi)
    RecyclerView rvWifi;

    private WifiListAdapter mAdapter;
    private final ArrayList<WifiBean> wifiBeans = new ArrayList<>();
    /**
     * True only between sending credentials and either the success event or the timeout, so a
     * Msg_SET_WIFI event arriving at any other time is ignored.
     */
    private boolean isClickResponse;

    private Handler mHandler;
    /**
     * Timeout path: clearing the flag first means a success event arriving after the 20 s no
     * longer shows a success toast or closes the screen.
     */
    private final Runnable setRunOut = () -> {
        isClickResponse = false;
        DialogHelper.dismiss();
        ToastUtils.show(getString(R.string.toast_smart_operate_fail));
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_wifi_set;
    }

    @Override
    protected void initView() {
        super.initView();
        // A main-looper Handler runs the packet writes, the timeout and the delayed finish on the
        // same thread as the MAIN-mode subscriber below, so isClickResponse is not shared across
        // threads.
        mHandler = new Handler(Looper.getMainLooper());
        titleName.setText(R.string.wifi_set_net);
        /*建议用户在wifi环境下操作*/
        wifiCheck(mActivity);
        String ssid = MyWifiManager.getSsid(WifiSetActivity.this);
        LogUtils.v(TAG, "当前连接的wifi：" + ssid);
        // A 5G current network leaves the text empty, which also makes taps on tvMyWifi do nothing
        // because its listener requires non-empty text; an empty SSID leaves the field untouched.
        if (!TextUtils.isEmpty(ssid)) {
            if (MyWifiManager.isWifi5G(MyWifiManager.getWifiInfo(WifiSetActivity.this))) {
                tvMyWifi.setText("");
                tvMyWifi.setHint(R.string.network_set_tip2);
                LogUtils.v(TAG, "当前连接是5G wifi,不支持");
            } else {
                tvMyWifi.setText(ssid);
            }
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvWifi.setLayoutManager(mLayoutManager);
        // The adapter shares the wifiBeans instance, so scanFinish must refill that list in place
        // rather than replace it.
        mAdapter = new WifiListAdapter(R.layout.item_wifi_list, wifiBeans);
        rvWifi.setAdapter(mAdapter);
        // Entries flagged 5G, which also carry a name suffix from scanFinish, are rejected here
        // before any password dialog opens.
        mAdapter.setOnItemClickListener((helper, view, position) -> {
            LogUtils.v(TAG, "选择的wifi：" + wifiBeans.get(position).getWifiName());
            if (wifiBeans.get(position).isIs5G()) {
                tvMyWifi.setText("");
                tvMyWifi.setHint(R.string.network_set_tip2);
                LogUtils.v(TAG, "5G wifi暂不支持！");
            } else {
                tvMyWifi.setText(wifiBeans.get(position).getWifiName());
                setWifiPwd();
            }
        });
        tvMyWifi.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(tvMyWifi.getText())) {
                setWifiPwd();
            }
        });
        Global.wifiApn = true;
        EventBus.getDefault().register(this);
    }

    /**
     * The network name is read from tvMyWifi when the password is confirmed, so whatever the field
     * shows at that moment is what is sent. If BLE is down, it returns before showing progress or
     * arming the timeout.
     */
    private void setWifiPwd() {
        new WifiPasswordDialog(mContext, mActivity).show(password -> {
            /*设置wifi*/
            LogUtils.v(TAG, "输入的密码长度：" + password.length());
            if (SmartHomeApp.bleManagerUtil == null || !SmartHomeApp.isConnected) {
                CommonShow.showBleDisconnect(mActivity);
                return;
            }
            DialogHelper.showProgressDialog(mContext);
            String wifi = tvMyWifi.getText().toString();
            byte[] nameBytes = wifi.getBytes();
            // One extra byte holds a zero terminator: "Home" (4 bytes in the default charset,
            // UTF-8 on Android) becomes a 5-byte buffer before splitting.
            byte[] nameBuff = new byte[nameBytes.length + 1];
            System.arraycopy(nameBytes, 0, nameBuff, 0, nameBytes.length);
            nameBuff[nameBytes.length] = 0;
            ArrayList<byte[]> namePlist = UpdateUtil.splitList(nameBuff, 5);
            for (int i = 0; i < namePlist.size(); i++) {
                byte[] byte1 = namePlist.get(i);
                // The gateway number is stored in decimal, and a non-number throws
                // NumberFormatException. Packets are sent 300 ms apart.
                final int index = i;
                mHandler.postDelayed(() -> {
                    if (SmartHomeApp.bleManagerUtil != null) {
                        SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.setWifiName(Integer.parseInt(Global.currentGroup.getGatewayNumber()), index, byte1));
                    }
                }, i * 300L);
            }
            // The password batch starts one second after the last name packet: with 3 name chunks,
            // name packets go at 0, 300 and 600 ms and password chunks at 1900, 2200 ms and so on.
            mHandler.postDelayed(() -> {
                byte[] passwordBytes = password.getBytes();
                byte[] passwordBuff = new byte[passwordBytes.length + 1];
                System.arraycopy(passwordBytes, 0, passwordBuff, 0, passwordBytes.length);
                passwordBuff[passwordBytes.length] = 0;
                ArrayList<byte[]> passwordPlist = UpdateUtil.splitList(passwordBuff, 5);
                for (int i = 0; i < passwordPlist.size(); i++) {
                    byte[] byte1 = passwordPlist.get(i);
                    final int index = i;
                    mHandler.postDelayed(() -> SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.setWifiPwd(Integer.parseInt(Global.currentGroup.getGatewayNumber()), index, byte1)), i * 300L);
                }
            }, namePlist.size() * 300L + 1000);
            // The flag and the 20 s timeout are armed right after scheduling, so the timeout
            // counts from the confirm tap, not from the last packet.
            isClickResponse = true;
            mHandler.postDelayed(setRunOut, 20000);
        });
    }


    @Override
    public void scanFinish() {
        /*wifi列表显示*/
        List<ScanResult> scanResults = MyWifiManager.getWifiListStr(WifiSetActivity.this);
        // Old entries are cleared before the null-or-empty check, so an empty scan leaves the list
        // empty and shows a hint instead of stale results.
        wifiBeans.clear();
        if (scanResults != null && !scanResults.isEmpty()) {
            for (int i = 0; i < scanResults.size(); i++) {
                WifiBean wifiBean = new WifiBean();
                wifiBean.setSignalLevel(scanResults.get(i).level);
                // stateNumber stores a drawable resource id chosen from the RSSI, not a numeric
                // level.
                wifiBean.setStateNumber(getWifiSignalLevel(scanResults.get(i).level));
                String name = scanResults.get(i).SSID;
                if (is5G(scanResults.get(i).frequency)) {
                    wifiBean.setIs5G(true);
                    name += getResources().getString(R.string.wifi_info);
                }
                wifiBean.setWifiName(name);
                wifiBeans.add(wifiBean);
            }
            // Sorted strongest first: RSSI is negative dBm, so -45 comes ahead of -72, and the
            // subtraction cannot overflow at these magnitudes.
            wifiBeans.sort((a, b) -> b.getSignalLevel() - a.getSignalLevel());
        } else {
            tvMyWifi.setText("");
            tvMyWifi.setHint(R.string.DeviceNetSettingActivity4);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Open interval in MHz: 5180 counts as 5G, while 2437, 4900 and 5900 do not.
     */
    public static boolean is5G(int freq) {
        return freq > 4900 && freq < 5900;
    }

    /**
     * Strict thresholds: -45 gives rssi1, -50 falls to rssi2, -75 gives rssi3, and -80 or lower
     * gives rssi4.
     */
    private int getWifiSignalLevel(int value) {
        if (value > -50) {
            return R.mipmap.rssi1;
        } else if (value > -70) {
            return R.mipmap.rssi2;
        } else if (value > -80) {
            return R.mipmap.rssi3;
        } else {
            return R.mipmap.rssi4;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
        if (event.getEventType().equals(BaseEvent.EventType.Msg_SET_WIFI)) {
            if (isClickResponse) {
                isClickResponse = false;
                // Removing the timeout keeps a failure toast from following the success toast;
                // write packets still queued are left to run.
                mHandler.removeCallbacks(setRunOut);
                DialogHelper.dismiss();
                ToastUtils.show(getString(R.string.toast_set_success));
                // The finish is posted on the same Handler, so if the activity is destroyed within
                // those 2 s, onDestroy's removeCallbacksAndMessages drops it.
                mHandler.postDelayed(this::finish, 2000);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.v(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.v(TAG, "onStop()");
    }

    @Override
    public void onDestroy() {
        Global.wifiApn = false;
        EventBus.getDefault().unregister(this);
        // Clearing every pending task keeps queued BLE writes, the timeout and the delayed finish
        // from running after the screen is gone; the null check covers destruction before initView
        // created the Handler.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

}
