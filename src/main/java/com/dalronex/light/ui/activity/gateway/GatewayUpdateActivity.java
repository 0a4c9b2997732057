/*
 * Runs a gateway firmware update screen with a timed progress ring and status polling. Tapping the
 * download view, if the group permission allows, resets state, asks the presenter for the gateway
 * version and starts a handler message that reschedules itself. The presenter callbacks then set
 * or clear the flags that this handler reads. Progress climbs to 20 on its own, and goes on toward
 * 99 only once getGateWayVerSuccess sets isRequestUpdate. Otherwise the handler polls the update
 * status every 10 s until a success state, a failure callback or a 3-minute timeout. While
 * isUpdating is true, back presses show a dialog instead of closing.
 */
package com.dalronex.light.ui.activity.gateway;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalronex.light.R;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.entity.lamp.DeviceUpdateInfo;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.mvp.presenter.lamps.GatewayUpdatePresenter;
import com.dalronex.light.mvp.pvicontract.lamps.IGatewayUpdateContract;
import com.dalronex.light.ui.views.customcomponent.CircleView;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.LogUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class GatewayUpdateActivity extends BaseTitleMvpActivity<GatewayUpdatePresenter> implements IGatewayUpdateContract.View {

    @BindView(R.id.tv_ble_version)
    TextView tvBleVersion;
    @BindView(R.id.pb_update)
    CircleView uploadProgress;
    @BindView(R.id.progress)
    TextView textViewPercentage;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_update_state)
    TextView tvUpdateState;

    /**
     * Message code that only the handler callback reacts to.
     */
    private static final int UPDATE_PROGRESS = 0x11;
    private ManagerTipDialog comTextDialog;
    /**
     * Percentage shown on the ring; the handler raises it by one per tick, and success sets it to
     * 100.
     */
    private int progressValue;
    /**
     * True from a download tap until success or failure; it gates polling and the back-press
     * dialog.
     */
    private boolean isUpdating;
    /**
     * Set once the presenter reports the gateway version, which lets progress pass 20; failure
     * clears it.
     */
    private boolean isRequestUpdate;
    /**
     * Start of the 3-minute polling window, set at the tap and again when the version call
     * succeeds, so the window counts from the later of the two.
     */
    private long currentUpdateDuration;

    private DeviceUpdateInfo deviceUpdateInfo;

    /**
     * Bound to the looper of the creating thread. Ticks run 500 ms apart, so going from 0 to 20
     * takes 20 ticks (10 s), and 20 to 99 takes another 79 ticks (about 39.5 s). Returning false
     * lets the Handler's own handleMessage run as well.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()), msg -> {
        if (msg.what == UPDATE_PROGRESS) {
            uploadProgress.setPercent(progressValue);
            String percent = String.format(getString(R.string.unit_percent), progressValue);
            textViewPercentage.setText(percent);
            if (progressValue < 20) {
                progressValue++;
                this.mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
            } else if (progressValue < 99 && isRequestUpdate) {
                progressValue++;
                this.mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
            } else {
                // Reached at 99, or at 20 or more while the version reply is still pending; either
                // way the handler polls instead of advancing. When isUpdating is false, no message
                // is posted and the chain stops.
                if (isUpdating) {
                    // poll the gateway state every 10 s for at most 3 minutes
                    if ((System.currentTimeMillis() - currentUpdateDuration) < 3 * 60 * 1000) {
                        mPresenter.getGatewayUpdateStatus(Global.currentGroup.getGroupId());
                        this.mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 10 * 1000);
                    } else {
                        showUpdateFailMsg(getString(R.string.ble_update_22));
                    }
                }
            }
        }
        return false;
    });

    @Override
    protected int getContentView() {
        return R.layout.activity_ble_update;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");

        titleBack.setOnClickListener(v -> back());
        titleName.setText(R.string.gateway_update_1);

        deviceUpdateInfo = (DeviceUpdateInfo) getIntent().getSerializableExtra(BleConfig.deviceInfo);
        uploadProgress.setPaintColor(
                getResources().getColor(R.color.ble_update_bg, null),
                getResources().getColor(R.color.ble_update_progress, null),
                getResources().getInteger(R.integer.progress_width));
        uploadProgress.setPercent(0);

        // Without update info there is no version to show, so the screen closes.
        if (deviceUpdateInfo != null) {
            tvBleVersion.setText(deviceUpdateInfo.getGatewayVersionName());
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_download)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_download) {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.MANAGER_DEVICE.getCmd())) {
                downLoadFirmware();
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        }
    }

    private void downLoadFirmware() {
        progressValue = 0;
        isUpdating = true;
        isRequestUpdate = false;
        currentUpdateDuration = System.currentTimeMillis();
        tvDownload.setVisibility(View.GONE);
        tvUpdateState.setText(getString(R.string.ble_update_19));
        mPresenter.getGatewayVersion(Global.currentGroup.getGroupId());
        // Clearing pending ticks before sending one keeps a single chain running, so a retry does
        // not double the tick rate.
        mHandler.removeMessages(UPDATE_PROGRESS);
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
    }

    private void showUpdateFailMsg(String msg) {
        isUpdating = false;
        tvDownload.setVisibility(View.VISIBLE);
        tvDownload.setText(getString(R.string.mcu_update_12));
        tvUpdateState.setText(msg);
    }

    private void showSuccessMessage() {
        LogUtils.v(TAG, "M、升级完成！");
        isUpdating = false;
        progressValue = 100;
        uploadProgress.setPercent(100);
        String percent = String.format(getString(R.string.unit_percent), progressValue);
        textViewPercentage.setText(percent);
        tvUpdateState.setText(getString(R.string.ble_update_14));
        // Goes through the same handler, so onDestroy also cancels this delayed finish.
        mHandler.postDelayed(this::finish, 2000);
    }

    @Override
    public void getGateWayVerSuccess() {
        isRequestUpdate = true;
        currentUpdateDuration = System.currentTimeMillis();
    }

    @Override
    public void checkGateWayUpdateSuccess(int state) {
        LogUtils.v(TAG, "checkGateWayUpdateSuccess  >>> " + state);
        // Only states 3 and 5 end the update; any other state leaves polling running until the
        // timeout.
        if (state == 3 || state == 5) {
            Global.currentGroup.setGatewayVersion(deviceUpdateInfo.getGatewayVersionName());
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP_VERSION));
            showSuccessMessage();
        }
    }

    @Override
    public void updateGatewayFail(String msg) {
        // After this, progress below 20 still rises to 20, and then the chain stops because
        // isUpdating is false.
        isRequestUpdate = false;
        showUpdateFailMsg(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back() {
        // Creates the dialog lazily and reuses it on later presses.
        if (isUpdating) {
            if (comTextDialog == null)
                comTextDialog = new ManagerTipDialog(mContext, mActivity);
            comTextDialog.show(getString(R.string.ble_update_19));
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.v(TAG, "onResume()");
    }

    @Override
    public void onDestroy() {
        // Drops pending ticks and the delayed finish, so nothing touches views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        LogUtils.v(TAG, "onDestroy()");
    }
}
