/*
 * Hosts the app's main screen: a bottom tab bar switching four fragments, plus the glue between
 * the server presenter, the Bluetooth LE layer and the shared state in Global and SmartHomeApp. At
 * startup initView sets up crash reporting and JPush push, clears cached LitePal tables after an
 * app version change, and asks the presenter for scenes or area groups. Presenter callbacks then
 * run a fixed chain: updateListAreas calls initMyData, which chooses the current area and group
 * and requests its lamps, and getGroupLampsSucceed merges the fresh device lists with cached live
 * values. The EventBus subscriber and a Bluetooth state receiver feed requests back into that
 * chain, and BLE connection events drive the wake-up and time-sync commands.
 */
package com.dalronex.light.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.clj.fastble.BleManager;
import com.clj.fastble.utils.PermissionUtil;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseMvpActivity;
import com.dalronex.light.engine.AreaManager;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.GroupLampInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.message.MessageCountBean;
import com.dalronex.light.entity.scenes.AutoTimingParam;
import com.dalronex.light.entity.scenes.SyncScene;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.enums.LampStateEnum;
import com.dalronex.light.enums.ProjectDeviceEnum;
import com.dalronex.light.enums.SceneKindEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.IdentifyCmdManager;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.Collect;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.model.LightModelInfo;
import com.dalronex.light.model.ScenePicturesModel;
import com.dalronex.light.mvp.presenter.MainPresenter;
import com.dalronex.light.mvp.pvicontract.IMainContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.fragment.MapFragment1;
import com.dalronex.light.ui.fragment.MyFragment;
import com.dalronex.light.ui.fragment.ProjectFragment;
import com.dalronex.light.ui.fragment.ScenesFragment;
import com.dalronex.light.ui.views.dialog.AdsDialog;
import com.dalronex.light.ui.views.dialog.ComEditTitleDialog;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.loading.DialogWeiboUtils;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.GroupCollectUtil;
import com.dalronex.light.utils.LampUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements IMainContract.View, RadioGroup.OnCheckedChangeListener {

    public static ArrayList<String> ignoreState = new ArrayList<>();
    public static ArrayList<String> getSignCodes = new ArrayList<>();
    @BindView(R.id.rb_project)
    RadioButton rbHome;
    @BindView(R.id.rb_home_map)
    RadioButton rbMap;
    @BindView(R.id.rb_home_scenes)
    RadioButton rbScenes;
    @BindView(R.id.rb_home_system)
    RadioButton rbSystem;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.iv_dot)
    ImageView ivDot;
    @BindView(R.id.tv_dot)
    TextView tvDot;

    /**
     * Time of the last back press that showed the exit toast; onBackPressed compares the next
     * press against it.
     */
    private long startTime;

    /**
     * Created once in initView and kept so switchFragment can hide and show the same instances;
     * menuItem3 is also released in onDestroy.
     */
    private ProjectFragment menuItem1;
    private ScenesFragment menuItem2;
    private MapFragment1 menuItem3;
    private MyFragment menuItem4;

    private FragmentManager mFm;
    private FragmentTransaction transaction;
    /**
     * Index i of this list and of mFragmentTagList describe the same tab (0 project, 1 scenes, 2
     * map, 3 system), so the two must stay in step.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private final String[] mFragmentTagList = {"OneFragment", "TwoFragment", "ThreeFragment", "FourFragment",};
    /**
     * The fragment now visible in R.id.container; switchFragment hides it before showing the next
     * one.
     */
    private Fragment mCurrentFragmen = null;
    private Handler mHandler;
    /**
     * Timestamp of the last accepted CONNECT_BLE rescan, used as a 1500 ms debounce;
     * checkPermissions resets it to 0 when the group has no devices, so the next CONNECT_BLE is
     * never debounced.
     */
    private long replyStart;

    /**
     * True between onResume and onPause; the Bluetooth receiver reads it to skip auto-scanning
     * while the screen is in the background after a lamp scan.
     */
    private boolean isResume;
    /**
     * Set just before the wake-up command is written on connect and cleared by the first
     * wakeupSuccess reply, so one write triggers at most one time sync.
     */
    private boolean isClickedResponse;
    /**
     * Created lazily the first time the promotion dialog is needed, then reused.
     */
    private AdsDialog adsDialog;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        setStatusBarTransparency();
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        //注册事件
        EventBus.getDefault().register(this);
        // The handler must exist before initSdk, which posts a delayed task on it; every delayed
        // task in this class goes through it, and onDestroy removes them all.
        mHandler = new Handler(getMainLooper());
        initSdk();

        menuItem1 = new ProjectFragment();
        menuItem2 = new ScenesFragment();
        menuItem3 = new MapFragment1();
        menuItem4 = new MyFragment();

        mFragmentList.clear();
        mFragmentList.add(0, menuItem1);
        mFragmentList.add(1, menuItem2);
        mFragmentList.add(2, menuItem3);
        mFragmentList.add(3, menuItem4);

        mCurrentFragmen = mFragmentList.get(0);
        mFm = getSupportFragmentManager();
        // Removing whatever the FragmentManager restored after a recreation keeps stale copies of
        // the tab fragments from stacking under the freshly added one.
        transaction = mFm.beginTransaction();
        //移除所有
        for (Fragment fragment : mFm.getFragments()) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Only the project tab is added now; the other three are added the first time
        // switchFragment shows them.
        transaction.add(R.id.container, mCurrentFragmen, mFragmentTagList[0]);
        transaction.commitAllowingStateLoss();
        //获取当前的版本信息：从sp中
        long decodeLong = MMKV.defaultMMKV().decodeLong("ver_local", 0);
        //现在的版本信息；从封装的工具中
        long appVersionCode = AppInfoUtil.getAppVersionCode(mContext);
        // Example: a stored ver_local of 41 with a current version code of 42 means the app was
        // updated, so the stored code becomes 42 and the cached tables below are wiped.
        if (decodeLong != appVersionCode) {
            //将最新的版本信息保存
            MMKV.defaultMMKV().encode("ver_local", appVersionCode);
            // Emptying ScenePicturesModel makes initData find no scene pictures and fetch the
            // system scenes from the server again instead of using stale data.
            LitePal.deleteAll(ScenePicturesModel.class);
            LitePal.deleteAll(LampTypeInfo.class);
            LitePal.deleteAll(LightModelInfo.class);
        }
        //初始化控制控制的显示隐藏 MapFragment1
        initSlide(MMKV.defaultMMKV().decodeBool("all_odm", false));
        //设置监听
        initListeners();

        //拉起权限申请
        initPermission();

        // 初始化 BLE
        initBluetooth();

        //获取系统场景信息
        initData();

        //监听蓝牙开关变化
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Bond-state broadcasts are added to the same filter, so they reach the receiver as well.
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.setPriority(Integer.MAX_VALUE);
        // The receiver stays registered for the whole activity life and is unregistered in
        // onDestroy.
        registerReceiver(mStatusReceive, filter);

        // The version query is held back 5 seconds so it does not compete with the startup
        // requests above.
        mHandler.postDelayed(() -> mPresenter.androidVersion(), 5000);
    }


    /**
     * Bugly crash reporting gets its channel, version and package from the app; JPush is started,
     * and its registration and alias work waits 3 seconds on mHandler.
     */
    private void initSdk() {
        // 初始化 bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel(AppInfoUtil.getAppName());
        strategy.setAppVersion(AppInfoUtil.getVersionName());
        strategy.setAppPackageName(getPackageName());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        // 初始化 极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
        JCollectionAuth.setAuth(mContext, true);
        mHandler.postDelayed(() -> {
            // The registration ID is read only after the delay; it may be empty if JPush has not
            // yet registered.
            String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
            LogUtils.v(TAG, "极光注册ID:" + registrationID);
            // Binds the push alias to the logged-in user name so pushes can be addressed per user;
            // 101 is the sequence number of this call.
            JPushInterface.setAlias(mContext, 101, UserManagement.getInstance().getUserName());
            // A nonzero getIsPush value means the user turned push off, so delivery is stopped
            // right after the alias is set.
            if (UserManagement.getInstance().getIsPush() != 0) {
                JPushInterface.stopPush(getApplicationContext());
            }
        }, 3000);
    }

    private void initListeners() {
        rg.setOnCheckedChangeListener(this);
    }

    private void initData() {

        // The red dot on the system tab reflects a pending app update flag stored in MMKV.
        if (MMKV.defaultMMKV().decodeBool("app_update", false)) {
            //显示新版本提示
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }

        // The device identifier is generated once and cached in MMKV, so Global.PHONE_INFO keeps
        // the same value across launches.
        String phoneInfo = MMKV.defaultMMKV().getString("phone_info", "");
        if (TextUtils.isEmpty(phoneInfo)) {
            phoneInfo = AppInfoUtil.getUniqueId(mContext);
            MMKV.defaultMMKV().encode("phone_info", phoneInfo);
        }
        Global.PHONE_INFO = phoneInfo;
        LogUtils.e(TAG, "手机唯一标识=" + phoneInfo);
        // 获取当前手机品牌和型号
        String phoneModel = MMKV.defaultMMKV().getString("phone_MODEL", "");
        if (TextUtils.isEmpty(phoneModel)) {
            // Stored as brand and model joined by an underscore, for example "Acme_X1"; it is
            // written only on the first run.
            MMKV.defaultMMKV().encode("phone_MODEL", Build.BRAND + "_" + Build.MODEL);
        } else {
            LogUtils.e(TAG, "手机品牌信息=" + phoneModel);
        }
        // Restores the bonded-device addresses that checkPermissions saved on an earlier run.
        Set<String> strings = MMKV.defaultMMKV().decodeStringSet("phone_bond");
        if (strings != null) {
            Global.listBondDevices = strings;
        }
        LogUtils.v(TAG, "获取系统场景信息、型号信息");
        List<ScenePicturesModel> all = LitePal.findAll(ScenePicturesModel.class);
        // A missing scene table, or a first row with no open-state image URL, counts as no cached
        // scenes: system scenes are fetched first; otherwise area groups are loaded at once and
        // the cached pictures are checked.
        if (all.isEmpty() || TextUtils.isEmpty(all.get(0).getPic_OpenUrl())) {
            LogUtils.v(TAG, "数据库还没有存储场景图片信息");
            //拉取系统参数
            mPresenter.getSystemScenesI();
        } else {
            mPresenter.getAreaGroups(true);
            downloadScenePic();
        }
    }

    /**
     * Shows or hides the map tab and its badge, then selects the project tab; any exception is
     * logged and swallowed.
     */
    public void initSlide(boolean state) {
        try {
            if (state) {
                //可见
                rbMap.setVisibility(View.VISIBLE);
                tvDot.setVisibility(View.VISIBLE);
            } else {
                rbMap.setVisibility(View.GONE);
                tvDot.setVisibility(View.GONE);
            }
            // Checking the project button switches to fragment 0 through onCheckedChanged only
            // when the listener is set and the state changes; in initView the listener is attached
            // after this call, so nothing switches there.
            rbHome.setChecked(true);
        } catch (Exception e) {
            LogUtils.e(TAG, "initSlide:" + e.getMessage());
        }
    }

    /**
     * 获取通知权限
     */
    private void initPermission() {
        //判断是否授予了通知权限
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
        // An already granted notification permission needs no request.
        if (checkSelfPermission == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            LogUtils.v(TAG, "已获取到通知栏权限");
        } else {
            XXPermissions mXXPermissions = XXPermissions.with(this);
            // The runtime request is made only on API 33 and up, where POST_NOTIFICATIONS exists
            // as a runtime permission; below that nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mXXPermissions.permission(Manifest.permission.POST_NOTIFICATIONS);
                mXXPermissions.request((permissions, result) -> {
                    if (result) {
                        LogUtils.v(TAG, "获取所有权限成功");
                    } else {
                        showDenialTip();
                        LogUtils.e(TAG, "部分权限授予失败！");
                    }
                });
            }
        }
    }

    /**
     * 权限被拒绝时提示用户
     */
    private void showDenialTip() {
        // The dialog's single button just dismisses it; no retry is offered.
        DeviceDeleteEnforceDialog dialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
        dialog.show(getString(R.string.function_limited), getString(R.string.location_refused), (view, message) -> dialog.dismiss());
    }

    /**
     * 初始化蓝牙参数
     */
    private void initBluetooth() {
        // 初始化 BleManager
        BleManager.getInstance().init(getApplication(), mActivity);
        // Connection attempts are retried twice, 3000 ms apart, and give up after 20000 ms; each
        // read or write times out after 5000 ms.
        BleManager.getInstance().enableLog(true).setReConnectCount(2, 3000).setConnectOverTime(20000).setOperateTimeout(5000);
        // 检查蓝牙是否可用
        if (!BleManager.getInstance().isSupportBle()) {
            LogUtils.e(TAG, "设备不支持Ble蓝牙功能");
            // Startup continues after the dialog; later BLE calls are still made on such a device.
            new ManagerTipDialog(mContext, mActivity).show(getString(R.string.toast_main_1));
        }
    }

    /**
     * 检查相关权限，并尝试扫描
     */
    private void checkPermissions() {
        // The try covers only the synchronous part; the task body runs later on a TaskManager
        // thread, outside this catch.
        try {
            // With no current group there is nothing to connect to, so no scan is made.
            if (TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
                return;
            }

            // A group with no lamps and no energy devices needs no BLE link; resetting replyStart
            // lets the next CONNECT_BLE through at once.
            if (Global.currentGroupLamps.isEmpty() && Global.currentGroupEnergy.isEmpty()) {
                replyStart = 0;
                LogUtils.v(TAG, "checkPermissions  >>>2");
            } else {
                LogUtils.v(TAG, "checkPermissions  >>>1");
                // The flag passed is the negation of CommonShow.runGateway().
                BleUtil mBleUtil = BleUtil.getApiUtil(mHandler, !CommonShow.runGateway());
                // Permission checks and the bonded-device query run off the main thread.
                TaskManager.getTaskManager().execute(() -> {
                    if (mBleUtil.hasBlePermission(mActivity) && mBleUtil.checkGranted(mActivity)) {
                        BluetoothManager manager = (BluetoothManager) MainActivity.this.getSystemService(BLUETOOTH_SERVICE);
                        BluetoothAdapter adapters = manager.getAdapter();
                        boolean blePermission = PermissionUtil.getBlePermission();
                        if (blePermission) {
                            PermissionUtil.checkBlePermission();
                            // Scanning is started on the UI thread while this thread carries on
                            // building the bonded list.
                            runOnUiThread(mBleUtil::startScanning);
                            // The bonded list is rebuilt from the adapter each time, so devices
                            // unpaired since the last scan drop out.
                            Global.listBondDevices.clear();
                            Set<BluetoothDevice> bondedDevices = adapters.getBondedDevices();
                            if (!bondedDevices.isEmpty()) {
                                for (BluetoothDevice device : bondedDevices) {
                                    Global.listBondDevices.add(device.getAddress());
                                    LogUtils.v(TAG, "手机绑定设备：" + device.getAddress());
                                }
                            }
                            // Persisted so initData can restore it on the next launch, then
                            // UPDATE_IDENTIFY_BIND tells listeners that the list changed.
                            MMKV.defaultMMKV().encode("phone_bond", Global.listBondDevices);
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_IDENTIFY_BIND));
                        } else {
                            LogUtils.e(TAG, "未授权蓝牙配对权限》》》》》》");
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "checkPermissions异常：" + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a canceled GPS, location or Bluetooth screen does
        // nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                //校验GPS是否已开启
                if (PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                    LogUtils.v(TAG, "开启了GPS");
                    checkPermissions();
                }
            } else if (requestCode == 18) {
                LogUtils.v(TAG, "赋予了定位权限");
                checkPermissions();
            } else if (requestCode == 19) {
                // Request 19 only logs, because turning Bluetooth on also sends STATE_ON to
                // mStatusReceive, which calls checkPermissions.
                LogUtils.v(TAG, "开启了蓝牙开关，执行蓝牙状态变化监听流程");
            }
        }
    }

    @Override
    public void updateListAreas(boolean showLoading) {
        LogUtils.v(TAG, "获取区域群组信息成功！" + showLoading);
        initMyData(showLoading);
    }

    @Override
    public void getGroupLampsSucceed(GroupLampInfo groupLampInfo) {
        LogUtils.v(TAG, "getGroupLampsSucceed ------");
        //更新群组-网关在离线状态；
        Global.currentGroup.setGroupIsOnline(groupLampInfo.getGroupIsOnline());
        Global.currentGroup.setDelLamps(groupLampInfo.getDelLamps());
        Global.currentGroup.setUsingEleState(groupLampInfo.getUsingEleState());

        // Example: a group with two lamps, a nonzero group state and no energy devices gets the
        // list [lamp cmd, gateway cmd]; the order is always lamp, gateway, energy.
        ArrayList<String> list = new ArrayList<>();
        if (groupLampInfo.getLamps().length > 0) {
            list.add(ProjectDeviceEnum.PROJECT_LAMP.getCmd());
        }
        if (Global.currentGroup.getGroupState() != 0) {
            list.add(ProjectDeviceEnum.PROJECT_GATEWAY.getCmd());
        }
        if (groupLampInfo.getEnergys().length > 0) {
            list.add(ProjectDeviceEnum.PROJECT_ENERGY.getCmd());

            //弹窗引导用户关注粉丝
            if (!MMKV.defaultMMKV().decodeBool("has_show", false)) {
                // SmartHomeApp.isStart limits the promotion dialog to one showing per process even
                // when this callback repeats, and it is shown only for groups with energy devices.
                if (!SmartHomeApp.isStart) {
                    if (adsDialog == null) adsDialog = new AdsDialog(mContext, mActivity);
                    SmartHomeApp.isStart = true;
                    adsDialog.show(new BaseDialog.DialogClickListener() {
                        @Override
                        public void positiveClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            try {
                                // Tries the app-specific URI first; if no activity can take it,
                                // the exception falls through to the web address.
                                Uri content_url = Uri.parse("fb://page/100000000000000");
                                intent.setData(content_url);
                                startActivity(intent);
                            } catch (Exception e) {
                                Uri url = Uri.parse("https://www.facebook.com/examplebrand/");
                                intent.setData(url);
                                startActivity(intent);
                            }
                            adsDialog.dismiss();
                        }

                        @Override
                        public void negativeClick(View v) {

                        }
                    });
                }
            }
        }
        Global.currentGroup.setTypeList(list);

        // A comma-separated sign-code string such as "01,0A" becomes the list ["01", "0A"] of
        // delete codes; an empty string leaves the previous delete codes in place.
        if (!TextUtils.isEmpty(groupLampInfo.getResSignCode())) {
            List asList = Arrays.asList(groupLampInfo.getResSignCode().split(","));
            ArrayList<String> strings = new ArrayList<>(asList);
            Global.currentGroup.setDeleteCodes(strings);
        }

        // Merging and sorting finish before UPDATE_GROUP_LAMP_INFO is posted, so subscribers read
        // the final lists.
        boolean state = updateDeviceData(groupLampInfo);
        dealEnergyData(groupLampInfo);
        //数据排序
        orderData();

        //首页界面显示更改
        boolean isAllOdm = MMKV.defaultMMKV().decodeBool("all_odm", false);
        // The map tab is rebuilt only when the group's all-ODM status differs from the stored one,
        // and the new value is saved for the next start.
        if (GroupCollectUtil.allOdmType() != isAllOdm) {
            LogUtils.v(TAG, "更新首页item显示");
            initSlide(GroupCollectUtil.allOdmType());
            MMKV.defaultMMKV().encode("all_odm", GroupCollectUtil.allOdmType());
        } else {
            LogUtils.v(TAG, "和上次首页item一致");
        }

        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP_LAMP_INFO));
        mPresenter.getGroupModel(Global.currentGroup.getGroupId());

        //本地缺少灯具型号信息时重新拉取
        if (!state) {
            // A lamp type missing from LitePal means the type table is behind the server, so types
            // are fetched again after 3 seconds.
            mHandler.postDelayed(() -> {
                mPresenter.getLampTypes(true);
            }, 3000);
        }
    }

    /**
     * 更新灯状态,保存增量数据
     *
     * @param groupLampInfo
     * @return 所有灯具型号是否都已存在本地数据库
     */
    private boolean updateDeviceData(GroupLampInfo groupLampInfo) {
        // 更新群组灯状态
        ArrayList<LampInfo> lampCaches = new ArrayList<>(Global.currentGroupLamps);
        // The old list is copied before it is cleared so live values known only on the client
        // (signal, modes, state) can be carried onto the fresh server objects.
        Global.currentGroupLamps.clear();
        Global.currentGroupLamps.addAll(Arrays.asList(groupLampInfo.getLamps()));
        boolean state = true;
        for (int i = 0; i < Global.currentGroupLamps.size(); i++) {
            LampInfo lampCur = Global.currentGroupLamps.get(i);
            // Each lamp's type is looked up in the local type table; one missing type is enough to
            // return false.
            LampTypeInfo first = LitePal.where("LampType_DeviceType=?", lampCur.getLampType()).findFirst(LampTypeInfo.class);
            if (first == null) {
                state = false;
            }

            // Old and new entries are paired by lamp ID; unmatched new lamps keep the server's
            // values.
            for (LampInfo lampInfo : lampCaches) {
                if (!lampCur.getLampsID().equals(lampInfo.getLampsID())) {
                    continue;
                }
                // Lamps whose type contains ModelDtl01 keep their mode list, those containing
                // ModelDtl02 keep their voice modes, and both keep the first-sync flag.
                if (lampCur.getLampType().contains(Global.ModelDtl01)) {
                    lampCur.setListModes(lampInfo.getListModes());
                    lampCur.setFirstSync(lampInfo.isFirstSync());
                } else if (lampCur.getLampType().contains(Global.ModelDtl02)) {
                    lampCur.setListVoiceMode(lampInfo.getListVoiceMode());
                    lampCur.setFirstSync(lampInfo.isFirstSync());
                }
                lampCur.setRssi(lampInfo.getRssi());
                // While a BLE link is up, state, low power and battery level read over Bluetooth
                // take precedence over the server's; without a link these stay as the server sent
                // them and the loop keeps scanning the cache.
                if (SmartHomeApp.isConnected) {
                    lampCur.setLampState(lampInfo.getLampState());
                    lampCur.setLowPower(lampInfo.isLowPower());
                    lampCur.setLampEleLevel(lampInfo.getLampEleLevel());
                    break;
                }
            }

            //更新当前连接状态的对象
            if (SmartHomeApp.bleDeviceConnect != null) {
                // The connected device's signal strength overrides the cached one when its MAC
                // matches, ignoring case.
                if (SmartHomeApp.bleDeviceConnect.getMac().equalsIgnoreCase(lampCur.getLampsMac())) {
                    lampCur.setRssi(SmartHomeApp.bleDeviceConnect.getRssi());
                    LogUtils.e(TAG, ">>>>>>>lampCur>>>>>>>>>>>" + lampCur.getRssi());
                }
            }
        }
        return state;
    }

    /**
     * 更新储能数据
     *
     * @param groupLampInfo
     */
    private void dealEnergyData(GroupLampInfo groupLampInfo) {
        // 更新储能在离线状态
        ArrayList<EnergyPowerInfo> lampCaches = new ArrayList<>(Global.currentGroupEnergy);
        // Same merge as updateDeviceData: copy, clear, refill from the server, then pair by energy
        // ID.
        Global.currentGroupEnergy.clear();
        Global.currentGroupEnergy.addAll(Arrays.asList(groupLampInfo.getEnergys()));

        // Signal and quick-control data are always carried over; the cached online flag wins only
        // while a BLE link is up.
        for (EnergyPowerInfo energyCur : Global.currentGroupEnergy) {
            for (EnergyPowerInfo stationInfo : lampCaches) {
                if (!energyCur.getEnergyID().equals(stationInfo.getEnergyID())) {
                    continue;
                }
                energyCur.setRssi(stationInfo.getRssi());
                energyCur.setQuickBean(stationInfo.getQuickBean());
                if (SmartHomeApp.isConnected) {
                    energyCur.setIsOnLine(stationInfo.getIsOnLine());
                    break;
                }
            }
            if (SmartHomeApp.bleDeviceConnect != null) {
                if (SmartHomeApp.bleDeviceConnect.getMac().equalsIgnoreCase(energyCur.getMac())) {
                    energyCur.setRssi(SmartHomeApp.bleDeviceConnect.getRssi());
                    LogUtils.e(TAG, ">>>>>>>>energyPowerInfo>>>>>>>>>>" + energyCur.getRssi());
                }
            }
        }
    }

    /**
     * 设备排序
     */
    private void orderData() {
        // Lists of zero or one item are left as they are.
        if (Global.currentGroupLamps.size() > 1) {
            LampUtil.lampSort(Global.currentGroupLamps, false, false, false);
        }
        if (Global.currentGroupEnergy.size() > 1) {
            LampUtil.energySort(Global.currentGroupEnergy);
        }
    }

    @Override
    public void getMessageCountSuccess(MessageCountBean body) {
        LogUtils.v(TAG, "获取到的消息数量；" + body);
        // The stored update flag keeps the dot visible even when there are no alarms or faults.
        boolean appUpdate = MMKV.defaultMMKV().decodeBool("app_update", false);
        if (body != null) {
            Global.countBean.setAlarmCount(body.getAlarmCount());
            Global.countBean.setFaultCount(body.getFaultCount());
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MESSAGE_GET_COUNT));
            // Example: 0 alarms and 2 faults set hasTip to true; a null body keeps the previous
            // hasTip and only asks the profile page to refresh its version info.
            hasTip = body.getAlarmCount() > 0 || body.getFaultCount() > 0;
        } else {
            //  通知个人中心 更新最新版本
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_APP_VERSION));
        }

        if (hasTip || appUpdate) {
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void downloadLampIcon() {
        LogUtils.v(TAG, "downloadLampIcon()");
        // Waits 15 seconds, then downloads on a TaskManager thread so startup requests and the UI
        // are not slowed.
        mHandler.postDelayed(() -> TaskManager.getTaskManager().execute(() -> {
            List<LampTypeInfo> all = LitePal.findAll(LampTypeInfo.class);
            for (LampTypeInfo lampTypeInfo : all) {
                String lampType_icon = lampTypeInfo.getLampType_Icon();
                String file = BitmapTools.getImageFile(mContext, lampType_icon);
                // Only icons that have a URL but no local file are downloaded, so repeated calls
                // fetch nothing new.
                if (TextUtils.isEmpty(file) && !TextUtils.isEmpty(lampType_icon)) {
                    BitmapTools.saveImgToLocal(mContext, lampType_icon);
                }
            }
        }), 15000);
    }

    @Override
    public void downloadModesIcon() {
        LogUtils.v(TAG, "downloadModesIcon()");
        // Same delayed background pass as downloadLampIcon, for mode pictures; errors are logged
        // and end the pass.
        mHandler.postDelayed(() -> TaskManager.getTaskManager().execute(() -> {
            try {
                List<LightModelInfo> all = LitePal.findAll(LightModelInfo.class);
                for (LightModelInfo modelInfo : all) {
                    String newPicUrl = modelInfo.getNewPicUrl();
                    String file = BitmapTools.getImageFile(mContext, newPicUrl);
                    if (TextUtils.isEmpty(file) && !TextUtils.isEmpty(newPicUrl)) {
                        BitmapTools.saveImgToLocal(mContext, newPicUrl);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "downloadModesIcon异常：" + e.getMessage());
            }
        }), 15000);
    }

    @Override
    public void downloadScenePic() {
        LogUtils.v(TAG, "downloadScenePic()");
        //异步执行图片下载操作
        mHandler.postDelayed(() -> TaskManager.getTaskManager().execute(() -> {
            // Each scene carries two pictures, open and closed, and each is fetched only if it is
            // missing locally.
            List<ScenePicturesModel> all = LitePal.findAll(ScenePicturesModel.class);
            for (ScenePicturesModel scenePicturesModel : all) {
                String pic_OpenUrl = scenePicturesModel.getPic_OpenUrl();
                String file = BitmapTools.getImageFile(mContext, pic_OpenUrl);
                if (TextUtils.isEmpty(file) && !TextUtils.isEmpty(pic_OpenUrl)) {
                    BitmapTools.saveImgToLocal(mContext, pic_OpenUrl);
                }
                String pic_CloseUrl = scenePicturesModel.getPic_CloseUrl();
                String file1 = BitmapTools.getImageFile(mContext, pic_CloseUrl);
                if (TextUtils.isEmpty(file1) && !TextUtils.isEmpty(pic_CloseUrl)) {
                    BitmapTools.saveImgToLocal(mContext, pic_CloseUrl);
                }
            }
        }), 15000);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab button to its index in mFragmentList and mFragmentTagList.
        switch (checkedId) {
            case R.id.rb_home_map:
                switchFragment(mFragmentList.get(2), mFragmentTagList[2]);
                break;
            case R.id.rb_home_scenes:
                switchFragment(mFragmentList.get(1), mFragmentTagList[1]);
                break;
            case R.id.rb_home_system:
                switchFragment(mFragmentList.get(3), mFragmentTagList[3]);
                break;
            case R.id.rb_project:
                switchFragment(mFragmentList.get(0), mFragmentTagList[0]);
                break;
            default:
                break;
        }
    }

    /**
     * 切换显示的页面
     */
    private void switchFragment(Fragment targetFragment, String tag) {
        // Selecting the tab already shown does nothing.
        if (mCurrentFragmen != targetFragment) {
            transaction = mFm.beginTransaction();
            // A fragment is added with its tag the first time it is shown; later it is only hidden
            // or shown, so its state survives tab changes.
            if (!targetFragment.isAdded()) {
                transaction.hide(mCurrentFragmen).add(R.id.container, targetFragment, tag).show(targetFragment);
            } else {
                transaction.hide(mCurrentFragmen).show(targetFragment);
            }
            mCurrentFragmen = targetFragment;
            // Allowing state loss lets a switch made after onSaveInstanceState commit instead of
            // throwing.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtils.v(TAG, "onSaveInstanceState:" + outState);
        // This overload runs only for persistable activities; it passes the outgoing bundle to
        // updateFragment.
        updateFragment(outState);
    }

    /**
     * With no bundle a new project fragment is added as the current one; with a bundle the four
     * tab fragments are found by the same tags switchFragment uses.
     */
    private void updateFragment(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFm = fragmentManager;
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ProjectFragment projectFragment = new ProjectFragment();
            menuItem1 = projectFragment;
            mCurrentFragmen = projectFragment;
            fragmentTransaction.add(R.id.container, projectFragment, mFragmentTagList[0]).commitAllowingStateLoss();
        } else {
            ProjectFragment projectFragment = (ProjectFragment) fragmentManager.findFragmentByTag(mFragmentTagList[0]);
            ScenesFragment scenesFragment = (ScenesFragment) mFm.findFragmentByTag(mFragmentTagList[1]);
            MapFragment1 mapFragment = (MapFragment1) mFm.findFragmentByTag(mFragmentTagList[2]);
            MyFragment myFragment = (MyFragment) mFm.findFragmentByTag(mFragmentTagList[3]);
            mFm.beginTransaction().show(projectFragment).hide(scenesFragment).hide(mapFragment).hide(myFragment);
        }
    }

    /**
     * 处理通知中的数据；
     * 格式：{"ClientID": "IOT_1014_001","State": 1}
     */
    //收到透传消息后会执行
    private void updateGroupState(BaseEvent event) {
        // Handles a pushed gateway message such as {"ClientID": "...", "State": 1}; the result
        // string must hold that JSON.
        LogUtils.v(TAG, "updateGroupState()");
        try {
            String result = (String) event.getObject();
            JSONObject dataJson = new JSONObject(result);
            // A missing ClientID or State key throws, and the catch below logs it and ignores the
            // message.
            String clientId = dataJson.getString("ClientID");
            int state = dataJson.getInt("State");

            //0代表离线，1代表在线
            if (Global.currentGroup.getGroupId().equals(clientId)) {
                // Only a message for the current group changes state and posts
                // UPDATE_GROUP_GATEWAY_STATE; other groups' messages are ignored.
                Global.currentGroup.setGroupIsOnline(state);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP_GATEWAY_STATE));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "updateGroupState 通知解析异常信息：" + e.getMessage());
        }
    }

    /**
     * 更新灯状态
     */
    private void updateLampState(BaseEvent event) {
        // Expects a string payload like {"GroupID": "...", "data": [{"LampID": "...", "State": n,
        // ...}]}; messages for other groups are dropped.
        try {
            String result = (String) event.getObject();
            JSONObject dataJson = new JSONObject(result);
            String groupId = dataJson.getString("GroupID");
            JSONArray array = dataJson.getJSONArray("data");
            LogUtils.v(TAG, "解析结果：" + array);
            //对比与群组Id是否一致
            if (groupId.equals(Global.currentGroup.getGroupId())) {
                //更新灯；
                for (int i = 0; i < array.length(); i++) {
                    // Each item is checked against both lamps and energy devices, since the same
                    // LampID field carries the sign code of either kind.
                    JSONObject itemObject = (JSONObject) array.get(i);
                    String lampSignCode = itemObject.getString("LampID");
                    int lampState = itemObject.getInt("State");
                    for (LampInfo lampInfo : Global.currentGroupLamps) {
                        if (!lampInfo.getLampsSignCode().equals(lampSignCode)) {
                            continue;
                        }
                        LogUtils.v(TAG, "灯具：" + lampInfo.getLampsName() + ">>>>>>>" + lampState);
                        // Any state other than the offline code counts as online, and the raw
                        // state is stored as the lamp state.
                        if (lampState != LampStateEnum.LampOffline.getCmd()) {
                            lampInfo.setLampOnline(1);
                        } else {
                            lampInfo.setLampOnline(0);
                        }
                        lampInfo.setLampState(lampState);
                        // States at or above the LampLow code are all treated as low power.
                        lampInfo.setLowPower(lampState >= LampStateEnum.LampLow.getCmd());

                        // ODM2 lamps must also carry EleLevel; a missing key throws, which skips
                        // the remaining items and the refresh event. A level of 0 keeps the
                        // previous value.
                        if (Global.ModelOdm2.equalsIgnoreCase(lampInfo.getLampType())) {
                            int eleLevel = itemObject.getInt("EleLevel");
                            if (eleLevel != 0) {
                                lampInfo.setLampEleLevel(String.valueOf(eleLevel));
                            }
                        }
                        break;
                    }

                    // Energy devices only get their online flag from the message.
                    for (EnergyPowerInfo energyPowerInfo : Global.currentGroupEnergy) {
                        if (!energyPowerInfo.getSignCode().equals(lampSignCode)) {
                            continue;
                        }

                        LogUtils.v(TAG, "储能设备：" + energyPowerInfo.getName() + ">>>>>>>" + lampState);
                        if (lampState != LampStateEnum.LampOffline.getCmd()) {
                            energyPowerInfo.setIsOnLine(1);
                        } else {
                            energyPowerInfo.setIsOnLine(0);
                        }
                        break;
                    }
                }
                //更新完成。发出刷新界面的通知
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_STATE));
            }
        } catch (Exception e) {
            // Any parse failure abandons the whole message without posting UPDATE_LAMP_STATE.
            LogUtils.e(TAG, "updateLampState 通知解析异常信息：" + e.getMessage());
        }
    }

    /**
     * 收到广播，切换区域
     */
    private void changeArea() {
        //当前处于BLE连接状态：停止当前连接，再进行目标区域操作
        if (SmartHomeApp.isConnected) {
            // The flag is cleared before disconnecting so callbacks fired by the disconnect see a
            // closed link.
            SmartHomeApp.isConnected = false;
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
        }
        //判断如果正在蓝牙连接中的话 进行校正
        if (SmartHomeApp.isConnecting) {
            LogUtils.v(TAG, "上一次连接状态未结束！");
            // A connection still in progress can only be stopped by destroying the BleManager.
            BleManager.getInstance().destroy();
            SmartHomeApp.isConnecting = false;
        }

        //所有设备列表的默认值
        Global.currentGroup = new GroupInfo();
        // Device lists are emptied so no screen shows the old area's devices while the new one
        // loads.
        Global.currentGroupLamps.clear();
        Global.currentGroupEnergy.clear();
        Global.fragmentType = "";
        showLoading();
        // getAreaGroups leads back to updateListAreas and initMyData, which pick the new area from
        // the stored area_Id.
        mPresenter.getAreaGroups(true);
    }

    /**
     * Chooses the current area and group from AreaManager and the stored IDs, rebuilds groupList
     * and the scene list, and with showLoading also requests the group's lamps.
     */
    protected void initMyData(boolean showLoading) {
        LogUtils.v(TAG, "initMyData()");
        Global.groupList.clear();
        // groupList is cleared above first, so it never mixes groups from two areas.
        Global.areaId = MMKV.defaultMMKV().decodeString("area_Id", "");
        LogUtils.v(TAG, "areaId:" + Global.areaId);
        if (!AreaManager.getInstance().areaLists.isEmpty()) {
            boolean state = false;
            if (!TextUtils.isEmpty(Global.areaId)) {
                for (AreaGroupBean bean : AreaManager.getInstance().areaLists) {
                    // The stored area is chosen when it is still in the list; it is marked default
                    // and becomes Global.currentArea.
                    if (bean.getAreID().equals(Global.areaId)) {
                        bean.setIsDefault(1);
                        Global.currentArea = bean;
                        GroupInfo[] groupInfos = Global.currentArea.getGroupInfo();
                        if (groupInfos.length > 0) {
                            String groupId = MMKV.defaultMMKV().decodeString("group_Id", "");
                            //当前区域确定了群组信息
                            Global.currentGroup = groupInfos[groupInfos.length - 1];
                            // The last group of the area is the default, replaced by the group
                            // matching the stored group_Id if it exists; the chosen ID is saved
                            // back.
                            for (GroupInfo info : groupInfos) {
                                if (info.getGroupId().equals(groupId)) {
                                    Global.currentGroup = info;
                                    break;
                                }
                            }
                            MMKV.defaultMMKV().encode("group_Id", Global.currentGroup.getGroupId());
                            LogUtils.v(TAG, "当前显示的灯具群：" + Global.currentGroup.getGroupId());
                            List<GroupInfo> asList = Arrays.asList(groupInfos);
                            Global.groupList.addAll(asList);
                        } else {
                            Global.currentGroup = new GroupInfo();
                        }
                        state = true;
                        break;
                    }
                }
            }
            // Reached when no area ID is stored or it no longer exists: the first area is used,
            // and its last group is taken without looking at the stored group_Id.
            if (!state) {//更新区域，显示区域的第一个分组信息
                AreaGroupBean bean = AreaManager.getInstance().areaLists.get(0);
                bean.setIsDefault(1);
                Global.currentArea = bean;
                Global.areaId = Global.currentArea.getAreID();
                MMKV.defaultMMKV().encode("area_Id", Global.areaId);
                GroupInfo[] groupInfos = Global.currentArea.getGroupInfo();
                if (groupInfos.length > 0) {
                    //当前区域确定了群组信息
                    Global.currentGroup = groupInfos[groupInfos.length - 1];
                    MMKV.defaultMMKV().encode("group_Id", Global.currentGroup.getGroupId());
                    List<GroupInfo> asList = Arrays.asList(groupInfos);
                    Global.groupList.addAll(asList);
                } else {
                    Global.currentGroup = new GroupInfo();
                }
            }
        } else {
            //没有区域数据时重置当前的群组和区域对象，方便显示添加群组页面；
            Global.currentArea = new AreaGroupBean();
            Global.currentGroup = new GroupInfo();
        }

        // Example: groups [A, B, C] with no stored ID make C current and groupList [C, B, A], so
        // the current default comes first.
        if (Global.groupList.size() > 1) {
            Collections.reverse(Global.groupList);
        }

        // Lamps are requested only when loading was asked for; a group without an ID clears both
        // device lists and hides any spinner.
        if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
            // 更新单灯列表
            if (showLoading) {
                mPresenter.getGroupLamps(Global.currentGroup.getGroupId());
            }
        } else {
            if (showLoading) {
                hideLoading();
            }
            Global.currentGroupLamps.clear();
            Global.currentGroupEnergy.clear();
        }
        //刷新场景数据；
        initSceneData();
        // Sent after the scene list is rebuilt, so listeners see matching area, group and scene
        // data.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_AREA_GROUP_INFO));
    }


    /**
     * Rebuilds Global.listAllScenes for the current group in a fixed order: local collects,
     * temporary scenes, automations, then the sync scene.
     */
    private void initSceneData() {
        Global.listAllScenes.clear();
        // 本地采集处理
        ArrayList<Collect> localCollects = new ArrayList<>();
        Collect[] collects = Global.currentGroup.getCollects();
        for (Collect collect : collects) {
            //筛选出标识码小于225的场景；
            int i = Integer.parseInt(collect.getCollectSignCode(), 16);
            // Sign codes are parsed as base 16: "1A" gives 26 and is kept, "E1" gives 225 and is
            // skipped.
            if (i < 0xe1) {
                localCollects.add(collect);
            }
        }
        if (!localCollects.isEmpty()) {
            for (Collect json : localCollects) {
                UserScenes userScenes = BitmapTools.conversionUserScenes(json);
                Global.listAllScenes.add(userScenes);
            }
        }
        // 临时场景处理
        UserScenes[] scenes = Global.currentGroup.getScenes();
        for (UserScenes userScene : scenes) {
            // Temporary scenes are tagged with the temporary kind so they can be told apart in the
            // merged list.
            userScene.setSceneClass(SceneKindEnum.SCENE_TEMPORARY.getCmd());
            Global.listAllScenes.add(userScene);
        }
        // 自动化处理
        ArrayList<AutoTimingParam> autoTimerParams = new ArrayList<>(Arrays.asList(Global.currentGroup.getSmarts()));
        // Each automation is converted into a UserScenes entry.
        for (AutoTimingParam autoTimerParam : autoTimerParams) {
            UserScenes userScenes = BitmapTools.conversionUserScenes(autoTimerParam);
            Global.listAllScenes.add(userScenes);
        }

        // 同步数据处理
        SyncScene syncScene = Global.currentGroup.getSync();
        // The sync scene is added only when it has an ID.
        if (!TextUtils.isEmpty(syncScene.getSyncID())) {
            Global.listAllScenes.add(BitmapTools.conversionUserScenes(syncScene));
        }
    }

    /**
     * 群组切换
     */
    private void changeGroup() {
        // The badge is hidden until a message count is fetched for the new group.
        ivDot.setVisibility(View.GONE);
        //停止当前连接，再进行目标群组操作
        if (SmartHomeApp.isConnecting) {
            // Unlike changeArea, an in-progress connection and a finished one are handled as
            // alternatives: only one of the two branches runs.
            LogUtils.v(TAG, "上一次连接状态未结束！");
            BleManager.getInstance().destroy();
            SmartHomeApp.isConnecting = false;
        } else {
            if (SmartHomeApp.isConnected) {
                LogUtils.v(TAG, "断开上一次连接！");
                SmartHomeApp.isConnected = false;
                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                BleManager.getInstance().disconnectAllDevice();
            }
        }

        // The reloaded area groups feed initMyData, which reads the new group from the stored
        // group_Id.
        showLoading();
        mPresenter.getAreaGroups(true);
    }

    /**
     * 设置系统时间
     */
    private void setOdmTime() {
        // Runs only when a BLE manager exists; with energy devices it syncs the phone clock to the
        // device before waking it.
        if (SmartHomeApp.bleManagerUtil != null) {
            if (!Global.currentGroupEnergy.isEmpty()) {
                //自动补充当前手机时间到时间同步函数中
                Calendar calendar = Calendar.getInstance(); // 获取当前时间
                // The year is sent as an offset from 2000, so a year of 2000 + n goes out as n;
                // MONTH is 0-based, so January becomes 1.
                int year = calendar.get(Calendar.YEAR) - 2000; // 年
                int month = calendar.get(Calendar.MONTH) + 1; // 月，从0开始，所以加1
                int day = calendar.get(Calendar.DAY_OF_MONTH); // 日
                int hour = calendar.get(Calendar.HOUR_OF_DAY); // 小时
                int minute = calendar.get(Calendar.MINUTE); // 分钟
                int second = calendar.get(Calendar.SECOND); // 秒
                // Month with day, and day with hour, are packed into single values by
                // DataHandlerUtils before the command is built.
                SmartHomeApp.bleManagerUtil.write(IdentifyCmdManager.dataSetTimeAll(year, DataHandlerUtils.mergeBitMonth((byte) month, (byte) day), DataHandlerUtils.mergeBitHour((byte) day, (byte) hour), minute, second));
                // Msg_WAKE_UP follows 500 ms later so the time command is written first.
                mHandler.postDelayed(() -> EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.Msg_WAKE_UP)), 500);
            } else {
                // Without energy devices there is no clock to set, so the wake-up event goes out
                // at once.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.Msg_WAKE_UP));
            }
        }
    }

    /**
     * Keeps the last alarm or fault result so the red dot stays right when a later count request
     * returns null.
     */
    private boolean hasTip = false;

    private void createProject() {
        // The dialog is shown on the activity on top, which may not be this one when PROJECT_ADD
        // arrives.
        Activity curActivity = ActivityManager.getInstance().getCurActivity().get();
        new ComEditTitleDialog(mContext, curActivity).showFocus(getString(R.string.dialog_share_info_1), "", getString(R.string.dialog_share_info_1), (v, message) -> {
            //请求添加新区域
            mPresenter.addArea(message, "", null);
        });
    }

    /**
     * 区域新增成功
     */
    @Override
    public void addAreaSucceed(AreaGroupBean areaGroup) {
        // Adds a newly created area at the head of the list.
        LogUtils.v(TAG, "新增区域成功！" + areaGroup.getAreName());
        AreaManager.getInstance().getAreaLists().add(0, areaGroup);
        // UPDATE_AREA also reaches this activity's subscriber, which reloads area groups without a
        // spinner.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_AREA));
        ToastUtils.show(getString(R.string.toast_6));
    }

    @Override
    public void netRequestFinish() {
        //网络请求结束后，隐藏加载动画
        mHandler.postDelayed(this::hideLoading, 1000);
    }

    /**
     * 连按退出
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast and stores the time; a second press at 1500 ms
        // closes every activity, while one at 2500 ms shows the toast again and restarts the
        // timer.
        if ((System.currentTimeMillis() - startTime) < 2000) {
            //清空进入APP的计时器，为下一次进入准备
            Global.freshStart = 0L;

            ActivityManager.getInstance().finishAllActivity();
        } else {
            ToastUtils.show(getString(R.string.MainActivity1));
            startTime = System.currentTimeMillis();
        }
    }

    //  这里接收EventBus发送的订阅消息；
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        // Runs on the main thread, so every branch can touch views directly; most branches just
        // reload area groups, with or without a loading spinner.
        if (event.getEventType().equals(BaseEvent.EventType.CHANGE_AREA)) {
            LogUtils.v(TAG, "CHANGE_AREA》》  接收到切换区域信息：" + event.getEventType());
            changeArea();
        } else if (event.getEventType().equals(BaseEvent.EventType.CHANGE_GROUP)) {
            LogUtils.v(TAG, "CHANGE_GROUP》》 收到切换了灯具群的信息");
            changeGroup();
        } else if (event.getEventType().equals(BaseEvent.EventType.DELETE_GROUP)) {
            //删除群组要请求新的区域信息；
            LogUtils.v(TAG, "DELETE_GROUP》》收到删除了灯具群/区域的信息 ---重新获取区域群组信息");
            mPresenter.getAreaGroups(true);
        } else if (event.getEventType().equals(BaseEvent.EventType.DELETE_AREA)) {
            //删除当前区域的信息
            LogUtils.v(TAG, "DELETE_AREA》》收到删除了当前区域的信息");
            Global.fragmentType = "";
            initMyData(true);
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_AREA)) {
            //刷新区域的信息
            LogUtils.v(TAG, "UPDATE_AREA》》收到更新区域信息");
            mPresenter.getAreaGroups(false);
        } else if (event.getEventType().equals(BaseEvent.EventType.CREATE_GROUP)) {
            //新建分组也要更新最新的区域群组信息
            LogUtils.v(TAG, "CREATE_GROUP》》收到新创建灯具群的信息---重新获取区域群组信息");
            mPresenter.getAreaGroups(true);
        } else if (event.getEventType().equals(BaseEvent.EventType.ADD_GROUP_LAMP)) {
            LogUtils.v(TAG, "ADD_GROUP_LAMP》》收到灯具群新增灯具入网成功的信息");
            mPresenter.getAreaGroups(true);
        } else if (event.getEventType().equals(BaseEvent.EventType.CONNECT_BLE)) {
            LogUtils.v(TAG, "CONNECT_BLE 》》》收到蓝牙连接信息");
            //重连
            if (System.currentTimeMillis() - replyStart > 1500) {
                replyStart = System.currentTimeMillis();
                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                BleManager.getInstance().disconnectAllDevice();
                checkPermissions();
            } else {
                LogUtils.v(TAG, "CONNECT_BLE》》当前正在扫描蓝牙");
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_GROUP)) {
            LogUtils.v(TAG, "UPDATE_GROUP》》收到更新了灯具群/组状态的信息");
            mPresenter.getAreaGroups(false);
        } else if (event.getEventType().equals(BaseEvent.EventType.DELETE_GROUP_LAMP)) {
            LogUtils.v(TAG, "DELETE_GROUP_LAMP》》收到灯具群灯具退网成功的信息");
            mPresenter.getAreaGroups(true);
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_COLLECT_LAMP) || event.getEventType().equals(BaseEvent.EventType.ADD_COLLECT)) {
            mPresenter.getAreaGroups(true);
        } else if (event.getEventType().equals(BaseEvent.EventType.SCENE_FRESH)) {
            mPresenter.getAreaGroups(true);
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_VERSION) || event.getEventType().equals(BaseEvent.EventType.PROJECT_LAMP_FRESH)) {
            // Lamp-only refresh: the area and group stay the same, only the current group's lamps
            // are reloaded.
            showLoading();
            mPresenter.getGroupLamps(Global.currentGroup.getGroupId());
        } else if (event.getEventType().equals(BaseEvent.EventType.NOTIFICATION_GROUP)) {
            updateGroupState(event);
        } else if (event.getEventType().equals(BaseEvent.EventType.NOTIFICATION_LAMP)) {
            updateLampState(event);
        } else if (event.getEventType().equals(BaseEvent.EventType.SMART_MODIFY)) {
            LogUtils.v(TAG, "SMART_ 接收到自动化列表更新信息");
            mPresenter.getAreaGroups(false);
        } else if (event.getEventType().equals(BaseEvent.EventType.Msg_ADD_LISTENER)) {
            //注册蓝牙监听事件
            addBleListener();
        } else if (event.getEventType().equals(BaseEvent.EventType.NOTIFICATION_MESSAGE) || event.getEventType().equals(BaseEvent.EventType.UPDATE_MESSAGE)) {
            // Message counts exist only for gateway groups, those with a nonzero group state.
            if (Global.currentGroup.getGroupState() != 0) {
                LogUtils.v(TAG, "NOTIFICATION_MESSAGE》》更新当前网关群的所有报警、故障信息数量");
                mPresenter.getMessageCount(Global.currentGroup.getGroupId());
            }
        } else if (event.getEventType().equals(BaseEvent.EventType.MODE_CUSTOM_DELETE)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            // The event object must be the LightModelInfo being deleted.
            LightModelInfo modeCur = (LightModelInfo) (event.getObject());
            mPresenter.deleteLampMode(Global.currentGroup.getGroupId(), modeCur.getModelID());
        } else if (event.getEventType().equals(BaseEvent.EventType.SCENE_RESET_LAMP)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            mPresenter.getAreaGroups(true);
        } else if (event.getEventType().equals(BaseEvent.EventType.UPDATE_LAMP_TYPE)) {
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            mPresenter.getLampTypes(true);
        } else if (event.getEventType() == BaseEvent.EventType.PROJECT_ADD) {
            createProject();
        }
    }

    /**
     * 注册蓝牙连接状态监听
     */
    private void addBleListener() {
        // Replaces any earlier listener on the shared BLE manager; called from Msg_ADD_LISTENER
        // and from onResume, and it assumes bleManagerUtil is set.
        SmartHomeApp.bleManagerUtil.setListener((state, data) -> {
            LogUtils.v(TAG, "接收到的蓝牙监听信息：" + state);
            switch (state) {
                case "wakeupSuccess"://天梯唤醒回复
                    // Only the reply to this activity's own wake-up write is acted on; a reply
                    // with isClickedResponse false is ignored.
                    if (isClickedResponse) {
                        isClickedResponse = false;
                        // Time is synced 3 seconds after the reply if the user did not just come
                        // back from a lamp scan or the window is visible.
                        if (!Global.isScanLampBack || mActivity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                            //当前处于前台
                            LogUtils.v(TAG, "接收到唤醒指令回复成功：MSG_AWAKE_SUCCESS");
                            //延迟设置时间
                            mHandler.postDelayed(this::setOdmTime, 3000);
                        }
                    }
                    break;
                case "timeOut":
                // A failed or timed-out connection marks the current group disconnected and closes
                // any loading dialog.
                case "disconnect":
                    LogUtils.v(TAG, "蓝牙连接失败");
                    if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
                        Global.currentGroup.setConnected(false);
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP_CONNECT_STATE));
                    }
                    DialogWeiboUtils.closeDialog();
                    break;
                case "handDisconnect":
                case "interrupt":
                    LogUtils.e(TAG, "蓝牙连接中断了！");
                    // A dropped link is reported only when a recognizer is not being bound, since
                    // binding drops the link itself.
                    if (!Global.bindingRecognizer) {
                        Global.currentGroup.setConnected(false);
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP_CONNECT_STATE));
                    }
                    break;
                case "connect":
                    LogUtils.v(TAG, "蓝牙连接成功！");
                    if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
                        // A group with no lamps, no energy devices and a group state of 0 or less
                        // has nothing to talk to, so the new link is closed at once.
                        if (Global.currentGroupLamps.isEmpty() && Global.currentGroupEnergy.isEmpty() && Global.currentGroup.getGroupState() <= 0) {
                            LogUtils.v(TAG, "MSG_CONNECT  >>>> 8");
                            //当前群组下没有设备，不保持连接
                            DialogWeiboUtils.closeDialog();
                            SmartHomeApp.isConnected = false;
                            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                            BleManager.getInstance().disconnectAllDevice();
                        } else {
                            LogUtils.v(TAG, "MSG_CONNECT  >>>> 1");
                            Global.currentGroup.setConnected(true);
                            // While a gateway refresh runs without WiFi APN, the link is kept but
                            // no wake-up is sent.
                            if (Global.gatewayRefreshing && !Global.wifiApn) {
                                DialogWeiboUtils.closeDialog();
                                LogUtils.v(TAG, "MSG_CONNECT  >>>> 7");
                            } else {
                                LogUtils.v(TAG, "MSG_CONNECT  >>>> 2");
                                if (!Global.isScanLampBack || mActivity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                                    LogUtils.v(TAG, "MSG_CONNECT  >>>> 3");
                                    //发送数据
                                    DialogWeiboUtils.updateTip(getString(R.string.dialog_loading_6));
                                    // Timeline: connect at 0 ms, wake-up written at 350 ms, dialog
                                    // closed at 3350 ms whether or not a reply came; a
                                    // wakeupSuccess reply then schedules the time sync 3 seconds
                                    // later.
                                    mHandler.postDelayed(() -> {
                                        //发送唤醒指令：
                                        if (SmartHomeApp.bleManagerUtil != null && !Global.isScanLampBack) {
                                            LogUtils.v(TAG, "MSG_CONNECT  >>>> 4");
                                            isClickedResponse = true;
                                            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataAwake());
                                        } else {
                                            DialogWeiboUtils.closeDialog();
                                            LogUtils.v(TAG, "MSG_CONNECT  >>>> 5");
                                        }
                                    }, 350);
                                    mHandler.postDelayed(DialogWeiboUtils::closeDialog, 3350);
                                } else {
                                    DialogWeiboUtils.closeDialog();
                                    LogUtils.v(TAG, "MSG_CONNECT  >>>> 6");
                                }
                            }
                        }
                    } else {
                        // Without a current group the link is dropped and the manager disconnects
                        // every device.
                        DialogWeiboUtils.closeDialog();
                        SmartHomeApp.isConnected = false;
                        BleManager.getInstance().disconnectAllDevice();
                    }
                    // Every connect outcome ends with this event so the connection indicator is
                    // redrawn.
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP_CONNECT_STATE));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 系统广播监听
     */
    private final BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // A missing state extra gives 0, which matches no case and is ignored.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF:
                            LogUtils.v(TAG, "蓝牙监听：STATE_OFF");
                            // Turning Bluetooth off drops every GATT link, so the manager is torn
                            // down and the stored device cleared; a fresh connect is needed once
                            // it is back on.
                            if (SmartHomeApp.bleManagerUtil != null) {
                                //蓝牙开关关闭了；GATT 全部失效了；需要重新建立连接
                                SmartHomeApp.bleManagerUtil.bleManageDestroy();
                                SmartHomeApp.bleDeviceConnect = null;
                                if (!TextUtils.isEmpty(Global.currentGroup.getGroupId())) {
                                    Global.currentGroup.setConnected(false);
                                }
                                //刷新页面信息
                                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_GROUP_CONNECT_STATE));
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            LogUtils.v(TAG, "蓝牙监听：STATE_TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            LogUtils.v(TAG, "蓝牙监听：STATE_ON");
                            //扫描返回且不在前台、或正在绑定灯具时，不处理蓝牙开启状态
                            if (!(Global.isScanLampBack && !isResume) && !Global.bindingRecognizer) {
                                checkPermissions();
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            LogUtils.v(TAG, "蓝牙监听：STATE_TURNING_OFF");
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "异常信息：" + e.getMessage());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the current one, which createProject later uses to show its
        // dialog.
        ActivityManager.getInstance().setCurActivity(this);
        ActivityManager.getInstance().setContext(this);
        isResume = true;
        LogUtils.e(TAG, Global.currentGroupLamps.size() + ";" + SmartHomeApp.isConnected + ";" + Global.isScanLampBack);
        // Coming back from a lamp scan without a link drops any half-open connection and starts a
        // new scan.
        if (!SmartHomeApp.isConnected && Global.isScanLampBack) {
            LogUtils.v(TAG, "开启蓝牙自动扫描连接");
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
            //准备蓝牙操作的进行校验；
            checkPermissions();
        }

        // The flag is consumed so only the first resume after a scan does this.
        if (Global.isScanLampBack) {
            Global.isScanLampBack = false;
        }

        // Re-attaches the BLE listener, since other screens may have replaced it on the shared
        // manager.
        if (SmartHomeApp.bleManagerUtil != null && SmartHomeApp.bleDeviceConnect != null) {
            addBleListener();
        }
        LogUtils.v(TAG, "onResume()");
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the receiver sees the activity as paused right away.
        isResume = false;
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    //注销并销毁所有蓝牙连接和蓝牙管理器
    @Override
    protected void onDestroy() {
        try {
            // Unregistering from EventBus first stops events from arriving during teardown.
            EventBus.getDefault().unregister(this);
            menuItem3.freeResource();
            if (mHandler != null) {
                // Removes all pending delayed tasks (downloads, time sync, dialog closes) so none
                // runs after destruction.
                mHandler.removeCallbacksAndMessages(null);
            }
            //解除别名绑定
            JPushInterface.deleteAlias(mContext, 104);
            // Links are closed before the managers are destroyed.
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();

            if (SmartHomeApp.bleManagerUtil != null) {
                SmartHomeApp.bleManagerUtil.bleManageDestroy();
            }
            LogUtils.v(TAG, "断开所有蓝牙连接和释放蓝牙管理器");
            //注销广播监听器
            if (mStatusReceive != null) {
                unregisterReceiver(mStatusReceive);
            }
        } catch (Exception e) {
            // A failure at any step skips the steps after it, but super.onDestroy still runs.
            LogUtils.e(TAG, "onDestroy异常：" + e.getMessage());
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        // Layout that holds the container and the tab bar bound above.
        return R.layout.activity_main;
    }

}
