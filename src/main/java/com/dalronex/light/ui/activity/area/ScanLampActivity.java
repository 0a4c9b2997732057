package com.dalronex.light.ui.activity.area;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanner;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.dalronex.light.R;
import com.dalronex.light.adapter.ScanDeviceListAdapter;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.BaseEvent;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.bean.area.ApiAddDtlBean;
import com.dalronex.light.bean.area.ApiAddGroupBean;
import com.dalronex.light.bean.area.ApiAddLampsBean;
import com.dalronex.light.bean.area.ApiLamp;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.lamp.BluetoothDeviceBean;
import com.dalronex.light.entity.lamp.DeviceSettingBean;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.enums.GroupPermissionEnum;
import com.dalronex.light.enums.InternetAccessEnum;
import com.dalronex.light.enums.LampStateEnum;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.enums.ProjectDeviceEnum;
import com.dalronex.light.global.BleCmdManager;
import com.dalronex.light.global.BleConfig;
import com.dalronex.light.global.Global;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.GroupInfo;
import com.dalronex.light.model.LampTypeInfo;
import com.dalronex.light.mvp.presenter.area.AddLampGroupPresenter;
import com.dalronex.light.mvp.pvicontract.area.IAddLampGroupContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.customcomponent.WrapContentLinearLayoutManager;
import com.dalronex.light.ui.views.dialog.DeviceDeleteEnforceDialog;
import com.dalronex.light.ui.views.dialog.DeviceOutTipDialog;
import com.dalronex.light.ui.views.dialog.ManagerTipDialog;
import com.dalronex.light.ui.views.dialog.NetworkEditTitleDialog;
import com.dalronex.light.ui.views.dialog.ScanBleTipDialog;
import com.dalronex.light.ui.views.loading.DialogAddUtils;
import com.dalronex.light.ui.views.loading.DialogScanUtils;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.BleUtil;
import com.dalronex.light.utils.CommonShow;
import com.dalronex.light.utils.DataHandlerUtils;
import com.dalronex.light.utils.DateUtil;
import com.dalronex.light.utils.GroupCollectUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.PermissionCheckUtil;
import com.dalronex.light.utils.TaskManager;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class ScanLampActivity extends BaseTitleMvpActivity<AddLampGroupPresenter> implements IAddLampGroupContract.View {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_device_count)
    TextView tvCount;
    private boolean refuse;
    //设备适配器
    private ScanDeviceListAdapter deviceListAdapter;
    //扫描的蓝牙设备集合
    private final ArrayList<BleDevice> listDevices = new ArrayList<>();
    //选择的蓝牙设备集合
    private final ArrayList<BleDevice> listCheckDevices = new ArrayList<>();
    //一键添加中是否有设备失败
    private boolean isOneKeyFail;
    //判断是否在入网的时候中断退出
    private boolean isInterrupt;
    //控制退录的标志位
    private boolean isNetWorking;
    //灯具群的前缀
    private String prefixName;
    private String prefixOneKey = "";
    //当前需要入网的灯具设备
    private BluetoothDeviceBean deviceBeanNetIn;
    //灯具的组key
    private String groupKey;
    //灯具的号码和对应展示的号码
    private String lampCode, lampNameCode;
    private GroupInfo groupInfo;
    private String groupId;
    //添加灯具的类型
    private int addLampType;
    //上传服务器的设备信息
    private ApiLamp apiLamp;
    //是否上传成功
    private boolean isUpload = true;
    //分包拼接的标记位
    private boolean flagPackage0, flagPackage1, flagPackage2;
    //入网数据是否还未处理
    private boolean isClickedResponse;
    //蓝牙的ip87信息
    private final byte[] replyContent = new byte[75];
    //灯具的亮度和色温信息
    private final ArrayList<DeviceSettingBean> list = new ArrayList<>();
    private DeviceSettingBean deviceSettingBean1, deviceSettingBean2, deviceSettingBean3;
    //创建区域和组的实体类
    private AreaGroupBean areaGroupBean;
    private final Gson gson = new Gson();
    //区域内的灯具集合
    private final ArrayList<LampInfo> dataLamps = new ArrayList<>();
    private final ArrayList<EnergyPowerInfo> dataEmergency = new ArrayList<>();
    private int hasNetIn = 0, waitNetIn = 0;
    private final Map<String, String> typeMap = new HashMap<>();
    private String lampName;
    private NetworkEditTitleDialog scanBleNameDialog;
    private boolean failScan;
    private Handler mHandler;
    //连接超时
    private final Runnable conTimeout = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed()) {
                LogUtils.e(TAG, "蓝牙连接无状态返回！");
                isNetWorking = false;
                BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                BleManager.getInstance().disconnectAllDevice();
                ToastUtils.show(getString(R.string.toast_scan_2));
                DialogAddUtils.closeDialog();
            }
        }
    };
    //名称输入超时
    private final Runnable inputNameOut = new Runnable() {
        @Override
        public void run() {
            if (scanBleNameDialog != null) {
                uploadToServer(apiLamp);
                scanBleNameDialog.dismiss();
            }
        }
    };
    //上传失败的超时处理
    private final Runnable workOutRun = () -> uploadFail();
    private final Runnable workInRun = () -> runOneKeyAdd();

    @Override
    protected int getContentView() {
        return R.layout.activity_device_scanning;
    }

    @Override
    protected void initView() {
        super.initView();
        LogUtils.v(TAG, "initView()");
        mHandler = new Handler(getMainLooper());
        tvSelect.setText(getString(R.string.title_left_1));
        tvSelect.setOnClickListener(view -> {
            BluetoothManager bleManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bleAdapter = bleManager.getAdapter();
            if (!bleAdapter.isEnabled()) {
                updateCloseBluetooth();
            } else {
                //选择或者取消
                if (getString(R.string.title_left_1).equals(tvSelect.getText().toString())) {
                    for (BleDevice device : listDevices) {
                        if ((device.getRssi() > -85) && !device.getName().startsWith(Global.PrefStr2)) {
                            boolean isGateway = device.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway) ||
                                    device.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway2);
                            if ((Global.currentGroup.getGroupState() == 0) || !isGateway) {
                                device.setChecked(true);
                            } else {
                                LogUtils.v(TAG, "=======已经是网关群时扫描到4G网关忽略");
                            }
                        }
                    }
                    deviceListAdapter.notifyDataSetChanged();
                    tvSelect.setText(getString(R.string.cancel));
                } else {
                    for (BleDevice device : listDevices) {
                        if (device.isChecked()) {
                            device.setChecked(false);
                        }
                    }
                    deviceListAdapter.notifyDataSetChanged();
                    tvSelect.setText(getString(R.string.title_left_1));
                }
            }
        });
        Global.isNetIn = true;
        titleName.setText(getString(R.string.project_add_device));
        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(R.mipmap.add_tip);
        //获取区域内创建组的实体类
        areaGroupBean = (AreaGroupBean) getIntent().getSerializableExtra("AreaInfo");
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("GroupInfo");
        if (groupInfo != null) {
            initGroupInfo(groupInfo);
        } else {
            LogUtils.v(TAG, "需要新建灯具群 >>>>>>>>>>>>");
        }
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        rvData.setLayoutManager(linearLayoutManager);
        deviceListAdapter = new ScanDeviceListAdapter(groupInfo, mHandler, mActivity, R.layout.item_scan_devices_list, listDevices);
        rvData.setAdapter(deviceListAdapter);
        initData();
        checkLocation();
    }

    private void initData() {
        deviceSettingBean1 = new DeviceSettingBean(1, 0, 0, 0);
        deviceSettingBean2 = new DeviceSettingBean(2, 0, 0, 0);
        deviceSettingBean3 = new DeviceSettingBean(3, 0, 0, 0);
        list.add(deviceSettingBean1);
        list.add(deviceSettingBean2);
        list.add(deviceSettingBean3);
        String count = String.format(getString(R.string.scan_lamp_1), 0);
        tvCount.setText(count);
        ivMenu.setOnClickListener(view -> startActivity(new Intent(mContext, AddTipActivity.class)));
    }

    /**
     * 共享/指定组
     *
     * @param groupInfo 实体类
     */
    private void initGroupInfo(GroupInfo groupInfo) {
        LogUtils.v(TAG, "灯具群信息：" + groupInfo.getGroupName() + "/GroupPrefix=" + groupInfo.getGroupPrefix());
        prefixName = groupInfo.getGroupPrefix();
        groupKey = groupInfo.getGroupSecrecy();
        groupId = groupInfo.getGroupId();
    }

    @OnClick({R.id.tv_add_device, R.id.tv_scanning})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_add_device) {
            if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                clickOneKey();
            } else {
                CommonShow.showNoAuthorityTip(mContext);
            }
        } else if (viewId == R.id.tv_scanning) {
            clickScan();
        }
    }

    private void clickOneKey() {
        //把当前灯具群灯具添加到添加集合中
        dataLamps.clear();
        dataEmergency.clear();
        if (!Global.currentGroupLamps.isEmpty()) {
            for (LampInfo info : Global.currentGroupLamps) {
                dataLamps.add(info.clone());
            }
        }
        if (!Global.currentGroupEnergy.isEmpty()) {
            for (EnergyPowerInfo info : Global.currentGroupEnergy) {
                dataEmergency.add(info.clone());
            }
        }
        BluetoothManager bleManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bleAdapter = bleManager.getAdapter();
        if (!bleAdapter.isEnabled()) {
            updateCloseBluetooth();
        } else {
            listCheckDevices.clear();
            //统计选中的网关数量
            int hasGateway = 0;
            for (BleDevice device : listDevices) {
                if (device.isChecked()) {
                    listCheckDevices.add(device);
                    if (!TextUtils.isEmpty(device.getName()) && (device.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway) ||
                            device.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway2))) {
                        hasGateway++;
                    }
                }
            }
            if (listCheckDevices.isEmpty()) {
                ToastUtils.show(getString(R.string.toast_scan_1));
            } else if (hasGateway > 1) {
                DeviceOutTipDialog tipDialog = new DeviceOutTipDialog(mContext, mActivity);
                tipDialog.show(getString(R.string.dialog_scan_gateway_1), getString(R.string.dialog_scan_gateway_2), (context, txt) -> {
                });
            } else {
                Global.isScanLampBack = true;
                if (groupInfo != null) {
                    //灯具群已存在
                    showLoading();
                    if (SmartHomeApp.isConnected) {
                        //先清空设备重连
                        BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                        BleManager.getInstance().disconnectAllDevice();
                        mHandler.postDelayed(() -> conConnect(), 1200);
                    } else if (SmartHomeApp.isConnecting) {
                        LogUtils.v(TAG, "首页正在蓝牙连接，先等待关闭连接");
                        BleManager.getInstance().destroy();
                        SmartHomeApp.isConnecting = false;
                        mHandler.postDelayed(() -> conConnect(), 3000);
                    } else {
                        conConnect();
                    }
                } else {
                    autoCreateGroup();
                }
            }
        }
    }

    private void conConnect() {
        isOneKeyFail = false;
        isInterrupt = false;
        hasNetIn = 0;
        waitNetIn = listCheckDevices.size();
        mPresenter.getNetStatus();
    }

    /**
     * 蓝牙扫描
     *
     */
    private void clickScan() {
        BleUtil apiUtil = BleUtil.getApiUtil(mHandler, true);
        TaskManager.getTaskManager().execute(() -> {
            if (apiUtil.hasBlePermission(mActivity)) {
                if (apiUtil.checkGranted(mActivity)) {
                    //有扫描权限
                    runOnUiThread(() -> startScanning());
                }
            }
        });
    }

    private void addLightTip() {
        final ScanBleTipDialog dialog = new ScanBleTipDialog(mContext, mActivity);
        dialog.show(null, new BaseDialog.DialogClickListener() {
            @Override
            public void positiveClick(View v) {
                if (CommonShow.hasGroupPermission(GroupPermissionEnum.ADD_DELETE.getCmd())) {
                    autoCreateGroup();
                } else {
                    CommonShow.showNoAuthorityTip(mContext);
                }
            }

            @Override
            public void negativeClick(View v) {
                finish();
            }
        });
    }

    /**
     * 自动创建组
     */
    private void autoCreateGroup() {
        String areaId = UserManagement.getInstance().getUserName().substring(0, 2) +
                GroupCollectUtil.getGroupId(areaGroupBean.getGroupInfo());
        String numberId = String.valueOf(System.currentTimeMillis());
        String groupSecrecy = numberId.substring(numberId.length() - 8);
        groupInfo = new GroupInfo();
        groupInfo.setGroupName("Group" + (Global.currentArea.getGroupInfo().length + 1));
        groupInfo.setGroupPrefix(areaId);
        groupInfo.setGroupSecrecy(groupSecrecy);
        groupInfo.setGroupDescribe("");
        ApiAddGroupBean addGroupBean = new ApiAddGroupBean(areaId, groupInfo.getGroupName(), groupSecrecy, "", areaGroupBean.getAreID());
        mPresenter.createGroup(addGroupBean);
    }

    @SuppressLint({"ClickableViewAccessibility", "RtlHardcoded", "NotifyDataSetChanged", "SetTextI18n"})
    private void dealData(boolean isEnd, boolean isShort) {
        hasNetIn++;
        DialogAddUtils.updateTip("(" + hasNetIn + "/" + waitNetIn + ")");
        LogUtils.v(TAG, "====合并灯具信息====" + DataHandlerUtils.bytesToHexStr(replyContent));
        List<Integer> values = DataHandlerUtils.bytesToArrayList(replyContent);
        //0和1协议不同
        String lightType = String.valueOf(replyContent[0]);
        String groupId = String.valueOf(replyContent[1]);
        String codeId = String.valueOf((values.get(2) + (values.get(3) << 8)));
        //亮度
        deviceSettingBean1.setLuminance(values.get(6));
        deviceSettingBean2.setLuminance(values.get(7));
        deviceSettingBean3.setLuminance(values.get(8));
        //小时
        deviceSettingBean1.setHour(values.get(9));
        deviceSettingBean2.setHour(values.get(10));
        deviceSettingBean3.setHour(values.get(11));
        //感应开关
        deviceSettingBean1.setPirOn(values.get(12));
        deviceSettingBean2.setPirOn(values.get(13));
        deviceSettingBean3.setPirOn(values.get(14));
        //色温的数据
        deviceSettingBean1.setColorTemp(values.get(15));
        deviceSettingBean1.setRC(values.get(16));
        deviceSettingBean1.setGC(values.get(17));
        deviceSettingBean1.setBC(values.get(18));
        //色温的数据
        deviceSettingBean2.setColorTemp(values.get(19));
        deviceSettingBean2.setRC(values.get(20));
        deviceSettingBean2.setGC(values.get(21));
        deviceSettingBean2.setBC(values.get(22));
        //色温的数据
        deviceSettingBean3.setColorTemp(values.get(23));
        deviceSettingBean3.setRC(values.get(24));
        deviceSettingBean3.setGC(values.get(25));
        deviceSettingBean3.setBC(values.get(26));
        final String allLuminance = gson.toJson(list);
        byte[] mcuVersionByte = new byte[6];
        System.arraycopy(replyContent, 27, mcuVersionByte, 0, mcuVersionByte.length);
        String mcu_Version = new String(mcuVersionByte);
        byte[] btVersionByte = new byte[8];
        System.arraycopy(replyContent, 33, btVersionByte, 0, btVersionByte.length);
        String bt_Version = new String(btVersionByte);
        byte[] typeByte = new byte[7];
        System.arraycopy(replyContent, 41, typeByte, 0, typeByte.length);
        int lengthType = typeByte.length;
        for (int i = 0; i < typeByte.length; i++) {
            if (typeByte[i] == '\u0000') {
                lengthType = i;
                break;
            }
        }
        byte[] typeByteFormatting = new byte[lengthType];
        System.arraycopy(typeByte, 0, typeByteFormatting, 0, lengthType);
        String deviceType = new String(typeByteFormatting).replace(" ", "");
        deviceBeanNetIn.setDeviceType(deviceType);
        LogUtils.v(TAG, "型号：" + deviceType);
        lampName = deviceType;
        byte[] currentByte = new byte[6];
        System.arraycopy(replyContent, 48, currentByte, 0, currentByte.length);
        final String currentVersion = new String(currentByte);
        double latitude = 0, longitude = 0;
        if (Global.ModelGps.equalsIgnoreCase(deviceType)) {
            int southInt = values.get(54);
            int westInt = values.get(59);
            int latitudeInt = (values.get(55) + (values.get(56) << 8) + (values.get(57) << 16) + (values.get(58) << 24));
            int longitudeInt = (values.get(60) + (values.get(61) << 8) + (values.get(62) << 16) + (values.get(63) << 24));
            double latitudeDouble = BigDecimal.valueOf(latitudeInt / 100000.0).setScale(5, RoundingMode.HALF_UP).doubleValue();
            double longitudeDouble = BigDecimal.valueOf(longitudeInt / 100000.0).setScale(5, RoundingMode.HALF_UP).doubleValue();
            latitude = southInt == 83 ? -latitudeDouble : latitudeDouble;
            longitude = westInt == 87 ? -longitudeDouble : longitudeDouble;
        }
        if (isEnd) {
            int numberMcu = Integer.parseInt(currentVersion.substring(1, 2));
            //是否注册WiFi信息
            int registWifi = (numberMcu >= 5 ? 1 : 0);
            if (Arrays.asList(BleConfig.LANTERN_TYPE).contains(deviceType)) {
                apiLamp = new ApiLamp(lampName + "_" + lampNameCode, lampCode, deviceBeanNetIn.getBleDevice().getMac(), deviceType,
                        lightType, allLuminance, codeId, groupId, bt_Version, mcu_Version, currentVersion,
                        bt_Version, 0, 2, registWifi);
            } else if (deviceType.toUpperCase(Locale.getDefault()).startsWith(Global.ModelDtl02) ||
                    deviceType.toUpperCase(Locale.getDefault()).startsWith(Global.ModelBms)) {
                //dtl mcu版本3字节
                byte[] version = new byte[3];
                System.arraycopy(replyContent, 54, version, 0, version.length);
                StringBuilder versionStr = new StringBuilder("V");
                for (int i = 0; i < version.length; i++) {
                    byte temp = version[i];
                    if (i < (version.length - 1)) {
                        versionStr.append(temp).append(".");
                    } else {
                        versionStr.append(temp);
                    }
                }
                apiLamp = new ApiLamp(lampName + "_" + lampNameCode, lampCode, deviceBeanNetIn.getBleDevice().getMac(), deviceType,
                        lightType, allLuminance, codeId, groupId, bt_Version, mcu_Version, currentVersion,
                        bt_Version, addLampType, 1, versionStr.toString(), 1);
            } else if (Global.ModelGps.equalsIgnoreCase(deviceType)) {
                apiLamp = new ApiLamp(lampName + "_" + lampNameCode, lampCode, deviceBeanNetIn.getBleDevice().getMac(), deviceType,
                        lightType, allLuminance, codeId, groupId, bt_Version, mcu_Version, currentVersion,
                        bt_Version, addLampType, 1, registWifi, String.valueOf(longitude), String.valueOf(latitude));
            } else {
                apiLamp = new ApiLamp(lampName + "_" + lampNameCode, lampCode, deviceBeanNetIn.getBleDevice().getMac(), deviceType,
                        lightType, allLuminance, codeId, groupId, bt_Version, mcu_Version, currentVersion,
                        bt_Version, addLampType, 1, registWifi);
            }
        } else if (isShort) {
            //网关设备
            byte[] mcuByte = new byte[6];
            System.arraycopy(replyContent, 0, mcuByte, 0, mcuByte.length);
            String mcuVersion = new String(mcuByte);
            int numberMcu = Integer.parseInt(mcuVersion.substring(1, 2));
            //是否注册WiFi信息
            int registWifi = (numberMcu >= 5 ? 1 : 0);
            byte[] btByte = new byte[6];
            System.arraycopy(replyContent, 6, btByte, 0, btByte.length);
            String btVersion = new String(btByte);
            apiLamp = new ApiLamp(lampName + "_" + lampNameCode, lampCode, deviceBeanNetIn.getBleDevice().getMac(),
                    mcuVersion, btVersion, addLampType, registWifi);
        } else {
            apiLamp = new ApiLamp(lampName + "_" + lampNameCode,
                    lampCode, deviceBeanNetIn.getBleDevice().getMac(), addLampType);
        }
        if (!isShort) {
            if (isDestroyed()) {
                return;
            }
            LampTypeInfo info = LitePal.where("LampType_DeviceType=?", deviceType).findFirst(LampTypeInfo.class);
            if (info != null) {
                LogUtils.v(TAG, "匹配到的灯具类型；" + info);
                if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()) {
                    prefixOneKey = info.getLampType_ChNickName();
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()) {
                    prefixOneKey = info.getLampType_FrNickName();
                } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd()) {
                    prefixOneKey = info.getLampType_SpNickName();
                } else {
                    prefixOneKey = info.getLampType_UsNickName();
                }
            } else {
                prefixOneKey = lampName;
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_TYPE));
            }
            for (Map.Entry<String, String> entry : typeMap.entrySet()) {
                if (entry.getKey().equals(deviceType)) {
                    lampName = entry.getValue();
                    apiLamp.setName(lampName + "_" + lampNameCode);
                    uploadToServer(apiLamp);
                    return;
                }
            }
            final String keyName = deviceType;
            //50秒的输入超时
            mHandler.postDelayed(inputNameOut, 50000);
            if (scanBleNameDialog == null) {
                //名称输入弹窗
                scanBleNameDialog = new NetworkEditTitleDialog(mContext, mActivity);
            }
            scanBleNameDialog.show(getString(R.string.dialog_scan_2), prefixOneKey, getString(R.string.dialog_scan_2), (view, prefixOneKey) -> {
                LogUtils.v(TAG, "用户输入的灯具名称是：" + prefixOneKey);
                mHandler.removeCallbacks(inputNameOut);
                if (!TextUtils.isEmpty(prefixOneKey)) {
                    this.prefixOneKey = prefixOneKey;
                    //记录已修改的文本
                    typeMap.put(keyName, prefixOneKey);
                    lampName = prefixOneKey;
                    apiLamp.setName(lampName + "_" + lampNameCode);
                }
                uploadToServer(apiLamp);
            });
        } else {
            uploadToServer(apiLamp);
        }
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    private void dealEnergy() {
        hasNetIn++;
        DialogAddUtils.updateTip("(" + hasNetIn + "/" + waitNetIn + ")");
        LogUtils.v(TAG, "====合并灯具信息====" + DataHandlerUtils.bytesToHexStr(replyContent));
        //型号
        byte[] typeByte = new byte[7];
        System.arraycopy(replyContent, 0, typeByte, 0, typeByte.length);
        int lengthType = typeByte.length;
        for (int i = 0; i < typeByte.length; i++) {
            if (typeByte[i] == '\u0000') {
                lengthType = i;
                break;
            }
        }
        byte[] typeByteFormatting = new byte[lengthType];
        System.arraycopy(typeByte, 0, typeByteFormatting, 0, lengthType);
        //{型号}
        String deviceType = new String(typeByteFormatting).replace(" ", "");
        deviceBeanNetIn.setDeviceType(deviceType);
        LogUtils.v(TAG, "型号：" + deviceType);
        //MCU版本号
        byte[] mcuBack = new byte[6];
        System.arraycopy(replyContent, 7, mcuBack, 0, mcuBack.length);
        String mcu_Version = new String(mcuBack);
        //MCULCD版本号
        byte[] mcuLcd = new byte[3];
        System.arraycopy(replyContent, 13, mcuLcd, 0, mcuLcd.length);
        StringBuilder mcuLcdVersion = new StringBuilder("V");
        for (int i = 0; i < mcuLcd.length; i++) {
            byte temp = mcuLcd[i];
            if (i < (mcuLcd.length - 1)) {
                mcuLcdVersion.append(temp).append(".");
            } else {
                mcuLcdVersion.append(temp);
            }
        }
        //蓝牙版本号
        byte[] bt_Byte = new byte[3];
        System.arraycopy(replyContent, 16, bt_Byte, 0, bt_Byte.length);
        StringBuilder btVersion = new StringBuilder("V");
        for (int i = 0; i < bt_Byte.length; i++) {
            byte temp = bt_Byte[i];
            if (i < (bt_Byte.length - 1)) {
                btVersion.append(temp).append(".");
            } else {
                btVersion.append(temp);
            }
        }
        //协议时间
        byte[] currentByte = new byte[8];
        System.arraycopy(replyContent, 19, currentByte, 0, currentByte.length);
        final String currentVersion = new String(currentByte);
        //协议版本
        byte[] btEnd = new byte[6];
        System.arraycopy(replyContent, 27, btEnd, 0, btEnd.length);
        String endBtVersion = new String(btEnd);
        int numberMcu = Integer.parseInt(endBtVersion.substring(1, 2));
        //是否注册WiFi信息
        int registWifi = (numberMcu >= 5 ? 1 : 0);
        LampTypeInfo info = LitePal.where("LampType_DeviceType=?", deviceType).findFirst(LampTypeInfo.class);
        if (info != null) {
            LogUtils.v(TAG, "匹配到的灯具类型；" + info);
            if (SmartHomeApp.languageNum == LangEnum.LANG_ZH.getCmd()) {
                prefixOneKey = info.getLampType_ChNickName();
            } else if (SmartHomeApp.languageNum == LangEnum.LANG_FR.getCmd()) {
                prefixOneKey = info.getLampType_FrNickName();
            } else if (SmartHomeApp.languageNum == LangEnum.LANG_ES.getCmd()) {
                prefixOneKey = info.getLampType_SpNickName();
            } else {
                prefixOneKey = info.getLampType_UsNickName();
            }
        } else {
            if (deviceType.contains(Global.ModeAlpha800)) {
                prefixOneKey = getString(R.string.project_energy);
            } else {
                prefixOneKey = deviceType;
            }
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_LAMP_TYPE));
        }
        LogUtils.v(TAG, "mcuVersion=" + mcu_Version + "/btVersion=" + endBtVersion + "/type=" + deviceType + "/btDate" + currentVersion);
        apiLamp = new ApiLamp(prefixOneKey + "_" + lampNameCode, lampCode, deviceBeanNetIn.getBleDevice().getMac(), deviceType,
                currentVersion, mcu_Version, endBtVersion, currentVersion,
                addLampType, btVersion.toString(), registWifi, mcuLcdVersion.toString());
        for (Map.Entry<String, String> entry : typeMap.entrySet()) {
            if (entry.getKey().equals(deviceType)) {
                lampName = entry.getValue();
                apiLamp.setName(lampName + "_" + lampNameCode);
                uploadToServer(apiLamp);
                return;
            }
        }
        final String keyName = deviceType;
        //50秒的输入超时
        mHandler.postDelayed(inputNameOut, 50000);
        if (scanBleNameDialog == null) {
            //名称输入弹窗
            scanBleNameDialog = new NetworkEditTitleDialog(mContext, mActivity);
        }
        scanBleNameDialog.show(getString(R.string.dialog_scan_2), prefixOneKey, getString(R.string.dialog_scan_2), (view, prefixOneKey) -> {
            LogUtils.v(TAG, "用户输入的储能电源名称是：" + prefixOneKey);
            mHandler.removeCallbacks(inputNameOut);
            if (!TextUtils.isEmpty(prefixOneKey)) {
                this.prefixOneKey = prefixOneKey;
                //记录已修改的文本
                typeMap.put(keyName, prefixOneKey);
                lampName = prefixOneKey;
                apiLamp.setName(lampName + "_" + lampNameCode);
            }
            uploadToServer(apiLamp);
        });
    }

    /**
     * 上传到数据库
     *
     * @param apiLamp 数据库类
     */
    private void uploadToServer(ApiLamp apiLamp) {
        if (!TextUtils.isEmpty(groupId)) {
            if (!isInterrupt) {
                if (apiLamp.getModel().toUpperCase(Locale.getDefault()).startsWith(Global.ModelDtl02)) {
                    //上传灯具到组接口
                    addLampType = InternetAccessEnum.DEVICE_LAMP.getCmd();
                    apiLamp.setIsGateway(0);
                    ApiLamp[] newLamps = new ApiLamp[1];
                    newLamps[0] = apiLamp;
                    ApiAddDtlBean addDtlBean = new ApiAddDtlBean(groupId, newLamps);
                    mPresenter.addDtlToGroup(addDtlBean);
                } else {
                    //上传灯具到组接口
                    ApiAddLampsBean addLampBean = new ApiAddLampsBean(groupId, apiLamp);
                    mPresenter.addLampToGroup(addLampBean);
                }
            } else {
                //中断蓝牙连接时的跳转
                isInterrupt = false;
                runOneKeyAdd();
            }
        }
    }

    /**
     * 一键添加选中的设备
     */
    @SuppressLint("CheckResult")
    private void oneKeyAdd() {
        try {
            if ((dataLamps.size() + dataEmergency.size()) >= 100) {
                isNetWorking = false;
                DialogAddUtils.closeDialog();
                addLightTip();
            } else if (listCheckDevices.isEmpty()) {
                addLampInterrupt();
            } else {
                //连接设备
                BleDevice connectDevice = listCheckDevices.get(0);
                LogUtils.v(TAG, "一键添加蓝牙连接：" + connectDevice.getMac() + ">>>" + connectDevice.getName());
                deviceBeanNetIn = null;
                deviceBeanNetIn = new BluetoothDeviceBean();
                deviceBeanNetIn.setBleDevice(connectDevice);
                if (SmartHomeApp.bleManagerUtil != null) {
                    SmartHomeApp.bleManagerUtil.bleManageDestroy();
                }
                SmartHomeApp.bleManagerUtil = BleManagerUtil.getBelManage(deviceBeanNetIn);
                SmartHomeApp.bleManagerUtil.connect(true);
                //开启灯具入网连接超时
                mHandler.postDelayed(conTimeout, 60000);
                SmartHomeApp.bleManagerUtil.setListener((event, data) -> {
                    LogUtils.v(TAG, "接收到的蓝牙信息：" + event);
                    //跳转入网流程
                    if (event.equals("disconnect")) {
                        if (!isDestroyed()) {
                            //取消灯具入网连接超时
                            mHandler.removeCallbacks(conTimeout);
                            runOnUiThread(() -> {
                                isOneKeyFail = true;
                                listCheckDevices.remove(connectDevice);
                                deviceListAdapter.notifyDataSetChanged();
                            });
                            mHandler.postDelayed(() -> oneKeyAdd(), 1200);
                        }
                    } else if (event.equals("workInSend")) {
                        //开启蓝牙入网
                        //判断设备名称是不是空
                        if (TextUtils.isEmpty(connectDevice.getName())) {
                            LogUtils.v(TAG, "设备名称为空，重新扫描！");
                            isOneKeyFail = true;
                            runOneKeyAdd();
                            return;
                        }
                        //取消灯具入网连接超时
                        mHandler.removeCallbacks(conTimeout);
                        //灯具的标记位设备的类型
                        boolean isGateway = connectDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway) ||
                                connectDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway2);
                        //分配灯具号，没有可用号时使用已删除的号
                        lampCode = GroupCollectUtil.getLampId(dataLamps, dataEmergency);
                        if (TextUtils.isEmpty(lampCode)) {
                            if (Global.currentGroup.getDeleteCodes().isEmpty()) {
                                addLampToGroupFail();
                                return;
                            } else {
                                lampCode = Global.currentGroup.getDeleteCodes().get(0);
                                //当前的灯具号删除
                                Global.currentGroup.getDeleteCodes().removeIf(allCode -> allCode.equals(lampCode));
                            }
                        }
                        lampNameCode = GroupCollectUtil.formatIndexUnit(Integer.parseInt(lampCode));
                        if (isGateway) {
                            if (connectDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway)) {
                                addLampType = InternetAccessEnum.DEVICE_GATEWAY.getCmd();
                            } else if (connectDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway2)) {
                                addLampType = InternetAccessEnum.DEVICE_WIFI.getCmd();
                            }
                        } else if (connectDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefEnergy)) {
                            LogUtils.v(TAG, "储能电源入网");
                            addLampType = InternetAccessEnum.DEVICE_ENERGY.getCmd();
                        } else {
                            LogUtils.v(TAG, "普通灯具入网");
                            addLampType = InternetAccessEnum.DEVICE_LAMP.getCmd();
                        }
                        flagPackage0 = false;
                        flagPackage1 = false;
                        flagPackage2 = false;
                        isClickedResponse = true;
                        if (SmartHomeApp.bleManagerUtil != null) {
                            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataNetWorkIn(groupKey, prefixName, Integer.parseInt(lampCode)));
                        }
                        //设置超时时间
                        mHandler.postDelayed(() -> {
                            if (isDestroyed()) {
                                return;
                            }
                            if (deviceBeanNetIn.getBleDevice().getMac().equals(connectDevice.getMac())) {
                                //判断入网的时候灯具没有反馈
                                if (!flagPackage0 && !flagPackage1 && !flagPackage2) {
                                    LogUtils.v(TAG, "接收入网指令返回的灯具信息超时！");
                                    if (SmartHomeApp.bleManagerUtil != null) {
                                        //发送退网指令
                                        SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataCheckNetIn(0));
                                    }
                                    hasNetIn++;
                                    isOneKeyFail = true;
                                    //再次清空设备重连
                                    mHandler.postDelayed(() -> {
                                        //断开灯具设备连接
                                        BleManager.getInstance().disconnect(deviceBeanNetIn.getBleDevice());
                                        BleManager.getInstance().disconnectAllDevice();
                                        runOneKeyAdd();
                                    }, 6000);
                                } else if (flagPackage0 && flagPackage1 && flagPackage2) {
                                    LogUtils.v(TAG, "正常入网，已处理数据");
                                } else {
                                    LogUtils.v(TAG, "只接收到部分入网数据!");
                                    if (isClickedResponse) {
                                        isClickedResponse = false;
                                        dealData(false, false);
                                    }
                                }
                            }
                        }, 10000);
                    } else if (event.equals("workInSuccess")) {
                        //蓝牙数据处理
                        if (data.length == 0) {
                            return;
                        }
                        //设备返回数据的十六进制
                        String actIp87Str = DataHandlerUtils.bytesToHexStr(data);
                        LogUtils.v(TAG, "获取到的设备入网信息：" + actIp87Str);
                        boolean isGateway = connectDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway) ||
                                connectDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefGateway2);
                        if ((data.length == 14) && isGateway) {
                            LogUtils.v(TAG, "网关新协议入网信息");
                            flagPackage0 = true;
                            flagPackage1 = true;
                            flagPackage2 = true;
                            copyToReply(data, 2, 0, data.length - 2);
                            if (isClickedResponse) {
                                isClickedResponse = false;
                                dealData(false, true);
                            }
                        } else if ((data.length == 1) && isGateway) {
                            flagPackage0 = true;
                            flagPackage1 = true;
                            flagPackage2 = true;
                            if (isClickedResponse) {
                                isClickedResponse = false;
                                dealData(false, true);
                            }
                        } else if ((actIp87Str != null) && actIp87Str.startsWith("550A")) {
                            //DTL老协议
                            flagPackage0 = true;
                            flagPackage1 = true;
                            flagPackage2 = true;
                            copyToReply(data, 2, 0, data.length - 3);
                            if (isClickedResponse) {
                                isClickedResponse = false;
                                dealData(true, false);
                            }
                        } else if (data.length > 3) {
                            //去掉头尾信息
                            switch (data[1]) {
                                case 0:
                                    flagPackage0 = true;
                                    copyToReply(data, 2, 0, data.length - 2);
                                    break;
                                case 1:
                                    flagPackage1 = true;
                                    copyToReply(data, 2, 18, data.length - 2);

                                    //储能电源后续的讯息
                                    if (addLampType == InternetAccessEnum.DEVICE_ENERGY.getCmd()) {
                                        flagPackage2 = true;
                                        if (isClickedResponse) {
                                            isClickedResponse = false;
                                            dealEnergy();
                                        }
                                    }
                                    break;
                                case 2:
                                    flagPackage2 = true;
                                    copyToReply(data, 2, 36, data.length - 2);
                                    break;
                                default:
                                    break;
                            }
                            if (flagPackage0 && flagPackage1 && flagPackage2 && isClickedResponse) {
                                isClickedResponse = false;
                                dealData(true, false);
                            }
                        }
                    } else if (event.contains("interrupt")) {
                        //中断重置，
                        isInterrupt = true;
                        isOneKeyFail = true;
                        isNetWorking = false;
                        flagPackage0 = false;
                        flagPackage1 = false;
                        flagPackage2 = false;
                        if (scanBleNameDialog != null) {
                            scanBleNameDialog.dismiss();
                        }
                        DialogAddUtils.closeDialog();
                    } else if (event.equals("workInSuccess1")) {
                        //上传成功，取消超时
                        mHandler.removeCallbacks(workInRun);
                        runOneKeyAdd();
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "oneKeyAdd异常：" + e.getMessage());
            isOneKeyFail = true;
            addLampInterrupt();
        }
    }

    private void copyToReply(byte[] data, int srcPos, int destPos, int length) {
        int count = Math.min(Math.min(length, data.length - srcPos), replyContent.length - destPos);
        if (count > 0) {
            System.arraycopy(data, srcPos, replyContent, destPos, count);
        }
    }

    /**
     * 入网异常中断
     */
    private void addLampInterrupt() {
        BleManager.getInstance().disconnectAllDevice();
        isNetWorking = false;
        DialogAddUtils.closeDialog();
        //刷新灯具数据
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.ADD_GROUP_LAMP));
        LogUtils.e(TAG, "列表没有可操作设备！");
        //其中有一个设备失败的时候弹窗提示
        if (isOneKeyFail) {
            ToastUtils.show(getString(R.string.toast_scan_3));
        }
    }

    /**
     * 开始蓝牙扫描
     */
    private void startScanning() {
        failScan = false;
        try {
            if (SmartHomeApp.bleManagerUtil != null) {
                if (SmartHomeApp.bleDeviceConnect.getName().startsWith(Global.PrefStr1) ||
                        SmartHomeApp.bleDeviceConnect.getName().startsWith(Global.PrefStr2)) {
                    //断开灯具设备连接
                    BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
                    BleManager.getInstance().disconnectAllDevice();
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "bleManagerUtil异常:" + e.getMessage());
        }
        try {
            //开始扫描设备
            BleManager.getInstance().scan(new BleScanCallback() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onScanStarted(boolean success) {
                    LogUtils.v(TAG, "本次扫描开启标识：" + success);
                    if (!success) {
                        if (BleScanner.getInstance().getScanState() != BleScanState.STATE_IDLE) {
                            LogUtils.v(TAG, "scan action already exists, complete the previous scan action first");
                        } else {
                            mHandler.postDelayed(() -> {
                                if (!failScan) {
                                    //判断手机蓝牙是否打开，位置是否开启
                                    if (BleUtil.checkBleOpen(mContext) && PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                                        startScanning();
                                    }
                                }
                            }, 3000);
                        }
                    } else {
                        //弹出扫描弹窗
                        DialogScanUtils.createLoadingDialog(mContext, getString(R.string.dialog_scan_7), () -> {
                            LogUtils.v(TAG, "单击了取消蓝牙扫描");
                            failScan = true;
                            hideLoading();
                            BleManager.getInstance().cancelScan();
                        });
                    }
                    tvSelect.setText(getString(R.string.title_left_1));
                    listDevices.clear();
                    listCheckDevices.clear();
                    String count = String.format(getString(R.string.scan_lamp_1), 0);
                    tvCount.setText(count);
                    deviceListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onLeScan(BleDevice bleDevice) {
                    super.onLeScan(bleDevice);
                    updateBleDevices(bleDevice);
                }

                @Override
                public void onScanning(BleDevice result) {
                    LogUtils.v(TAG, "扫描到新设备：" + result);
                }

                @Override
                public void onScanFinished(List<BleDevice> scanResultList) {
                    scanFinish();
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, "扫描失败：" + e.getMessage());
        }
    }

    /**
     * 更新蓝牙扫描信息
     *
     * @param bleDevice 当前单个蓝牙设备的信息
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateBleDevices(BleDevice bleDevice) {
        //信息包含
        try {
            if (!TextUtils.isEmpty(bleDevice.getName())) {
                if (!bleDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefStr1) &&
                        !bleDevice.getName().startsWith(Global.PrefStr2)) {
                    return;
                }
            } else {
                return;
            }
            // 1.1 不添加已入网的灯具
            if (DateUtil.inGroup(bleDevice.getMac())) {
                return;
            }
            // 1.3 蓝牙已存在则更新信号
            boolean isExist = false;
            for (BleDevice device : listDevices) {
                if (device.getMac().equals(bleDevice.getMac())) {
                    device.setRssi(bleDevice.getRssi());
                    isExist = true;
                    break;
                }
            }
            // 首页已连接的设备不添加到列表
            if (SmartHomeApp.isConnected) {
                if (bleDevice.getMac().equalsIgnoreCase(SmartHomeApp.bleDeviceConnect.getMac()) &&
                        !bleDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefStr1)) {
                    LogUtils.v(TAG, "当前首页连接设备：" + bleDevice.getName());
                    isExist = true;
                }
            }
            // 1.4 蓝牙不存在添加
            if (!isExist) {
                listDevices.add(bleDevice);
                String count = String.format(getString(R.string.scan_lamp_1), listDevices.size());
                tvCount.setText(count);
                if (listDevices.size() > 1) {
                    //大到小排序
                    listDevices.sort((obj1, obj2) -> {
                        if (obj1 instanceof BleDevice && obj2 instanceof BleDevice) {
                            int temp1 = ((BleDevice) obj1).getRssi();
                            int temp2 = ((BleDevice) obj2).getRssi();
                            return -(temp1 - temp2);
                        } else {
                            throw new ClassCastException("不能转换为Emp类型");
                        }
                    });
                }
                deviceListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "updateBleDevices异常信息：" + e.getMessage());
        }
    }

    /**
     * 蓝牙扫描完成操作
     */
    @SuppressLint("NotifyDataSetChanged")
    private void scanFinish() {
        try {
            //关闭软件扫描弹窗
            DialogScanUtils.closeDialog();
            Iterator<BleDevice> iterator = listDevices.iterator();
            while (iterator.hasNext()) {
                BleDevice bleDevice = iterator.next();
                if ((bleDevice == null) || TextUtils.isEmpty(bleDevice.getName())) {
                    //出错场景
                    LogUtils.e(TAG, "scanFinish 异常null设备为" + bleDevice.getMac());
                    iterator.remove();
                } else if (!bleDevice.getName().toUpperCase(Locale.getDefault()).startsWith(Global.PrefStr1) &&
                        !bleDevice.getName().startsWith(Global.PrefStr2)) {
                    LogUtils.v(TAG, "scanFinish 移除名字异常设备！" + bleDevice.getName());
                    iterator.remove();
                }
            }
            deviceListAdapter.notifyDataSetChanged();
            String count = String.format(getString(R.string.scan_lamp_1), listDevices.size());
            tvCount.setText(count);
            LogUtils.v(TAG, "scanFinish 扫描结束的设备：" + listDevices);
        } catch (Exception e) {
            LogUtils.e(TAG, "scanFinish 异常信息：" + e.getMessage());
        }
    }

    /**
     * 新建组并灯具入组成功
     *
     * @param respGroup 返回的groupId
     */
    @Override
    public void addLampAndGroupSucceed(String respGroup) {
        LogUtils.v(TAG, "创建灯具群成功！");
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CREATE_GROUP));
        MMKV.defaultMMKV().encode("group_Id", respGroup);
        groupInfo.setGroupId(respGroup);
        Global.currentGroup = groupInfo;
        initGroupInfo(groupInfo);
        Global.currentGroupLamps.clear();
        Global.currentGroupEnergy.clear();
        clickOneKey();
    }

    /**
     * 灯具入组成功
     */
    @Override
    public void addLampToGroupSucceed() {
        if ((addLampType == InternetAccessEnum.DEVICE_GATEWAY.getCmd()) || (addLampType == InternetAccessEnum.DEVICE_WIFI.getCmd())) {
            LogUtils.v(TAG, "添加网关设备到灯具群成功！");
            Global.currentGroup.setGatewayNumber(lampCode);
        } else if (addLampType == InternetAccessEnum.DEVICE_ENERGY.getCmd()) {
            LogUtils.v(TAG, "添加储能电源设备到灯具群成功！");
            EnergyPowerInfo info = new EnergyPowerInfo();
            info.setSignCode(lampCode);
            info.setProductType(deviceBeanNetIn.getDeviceType());
            info.setIsOnLine(1);
            dataEmergency.add(info);
            Global.fragmentType = ProjectDeviceEnum.PROJECT_ENERGY.getCmd();
        } else {
            LogUtils.v(TAG, "添加灯具设备到灯具群成功！");
            LampInfo info = new LampInfo();
            info.setLampsSignCode(lampCode);
            info.setLampState(LampStateEnum.LampOn.getCmd());
            info.setLampOnline(1);
            dataLamps.add(info);
            Global.fragmentType = ProjectDeviceEnum.PROJECT_LAMP.getCmd();
        }
        //移除当前集合中的蓝牙
        for (int i = 0; i < listDevices.size(); i++) {
            if (listDevices.get(i).getMac().equalsIgnoreCase(deviceBeanNetIn.getBleDevice().getMac())) {
                listDevices.remove(i);
                deviceListAdapter.notifyItemRemoved(i);
                break;
            }
        }
        //通知设备入网成功，等待设备确认
        if (SmartHomeApp.bleManagerUtil != null) {
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataCheckNetIn(1));
            mHandler.postDelayed(workInRun, 6000);
        } else {
            runOneKeyAdd();
        }
    }

    /**
     * 灯具入组失败，设备没成功上传服务器
     */
    @Override
    public void addLampToGroupFail() {
        LogUtils.v(TAG, "上传到灯具群失败！" + deviceBeanNetIn.getBleDevice().getMac());
        isUpload = false;
        if (SmartHomeApp.bleManagerUtil != null) {
            //发送退网指令
            SmartHomeApp.bleManagerUtil.write(BleCmdManager.dataCheckNetIn(0));
            mHandler.postDelayed(workOutRun, 6000);
        } else {
            uploadFail();
        }
    }

    private void uploadFail() {
        if (!isUpload) {
            isUpload = true;
            BleManager.getInstance().disconnect(SmartHomeApp.bleDeviceConnect);
            BleManager.getInstance().disconnectAllDevice();
            DialogAddUtils.closeDialog();
            isNetWorking = false;
            ManagerTipDialog dialog = new ManagerTipDialog(mContext, mActivity);
            dialog.show(getString(R.string.dialog_tip_6));
        }
    }

    /**
     * 获取网络开关状态成功
     */
    @Override
    public void getNetStateSucceed() {
        isNetWorking = true;
        //弹窗显示操作进度
        DialogAddUtils.createLoadingDialog(mContext, getString(R.string.dialog_loading_1), "(" + hasNetIn + "/" + waitNetIn + ")");
        oneKeyAdd();
    }

    /**
     * 获取网络开关状态失败
     */
    @Override
    public void getNetStateFail() {
        ManagerTipDialog errorNotesDialog = new ManagerTipDialog(mContext, mActivity);
        errorNotesDialog.show(getString(R.string.dialog_tip_4));
    }

    private void runOneKeyAdd() {
        listCheckDevices.remove(deviceBeanNetIn.getBleDevice());
        //断开灯具设备连接
        BleManager.getInstance().disconnect(deviceBeanNetIn.getBleDevice());
        //判断是否还有没入网的灯具
        if (!listCheckDevices.isEmpty()) {
            oneKeyAdd();
        } else {
            isNetWorking = false;
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.ADD_GROUP_LAMP));
            //其中有一个设备失败的时候弹窗提示
            if (isOneKeyFail) {
                DialogAddUtils.closeDialog();
                ToastUtils.show(getString(R.string.toast_scan_3));
                startScanning();
            } else {
                ToastUtils.show(getString(R.string.toast_scan_5));
                //延时关闭进度
                mHandler.postDelayed(() -> {
                    DialogAddUtils.closeDialog();
                    finish();
                }, 2000);
            }
        }
    }

    /**
     * evenbus订阅主线程
     *
     * @param event 广播携带的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(BaseEvent event) {
        if (event.getEventType().equals(BaseEvent.EventType.REFRESH_SCAN_DEVICE)) {
            //事件，操作
            LogUtils.v(TAG, "接收到的订阅信息：" + event.getEventType());
            //直接更新扫描失败
            updateCloseBluetooth();
        }
    }

    private void updateCloseBluetooth() {
        listDevices.clear();
        listCheckDevices.clear();
        String count = String.format(getString(R.string.scan_lamp_1), 0);
        tvCount.setText(count);
        deviceListAdapter.notifyDataSetChanged();
        ToastUtils.show(getString(R.string.toast_scan_7));
    }

    private void jumpPhoneSetting() {
        ApplicationInfo appInfo = getApplicationInfo();
        try {
            Intent localIntent = new Intent();
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", appInfo.packageName, null));
            startActivity(localIntent);
        } catch (Throwable e) {
            LogUtils.v(TAG, "jumpPhoneSetting异常:" + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                refuse = true;
                if (PermissionCheckUtil.checkGpsIsOpen(mContext)) {
                    startScanning();
                }
            } else {
                refuse = false;
                LogUtils.v(TAG, "开启定位拒绝....");
            }
        } else if (requestCode == 18) {
            if (resultCode == RESULT_OK) {
                refuse = true;
                checkBle();
            } else {
                refuse = false;
                LogUtils.v(TAG, "赋予定位权限拒绝....");
            }
        } else if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                refuse = true;
                if (PermissionCheckUtil.checkGpsIsOpen(mActivity)) {
                    startScanning();
                }
            } else {
                refuse = false;
                LogUtils.v(TAG, "开启蓝牙权限拒绝....");
            }
        }
    }

    private void checkLocation() {
        String[] permission;
        if (AppInfoUtil.isPad(mContext)) {
            permission = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
        } else {
            permission = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        }
        if (!XXPermissions.isGranted(mContext, permission)) {
            XToast toast = new XToast(mActivity);
            toast.setGravity(Gravity.TOP);
            toast.setView(R.layout.dialog_permission_tip);
            toast.setText(R.id.tv1, getString(R.string.permission_tip5));
            toast.setText(R.id.tv2, getString(R.string.permission_tip6));
            toast.setDuration(5000);
            toast.show();
            XXPermissions.with(mContext).permission(permission).request((permissions, allGranted) -> {
                if (allGranted) {
                    LogUtils.v(TAG, "checkLocation获取所有权限成功");
                    checkBle();
                } else {
                    LogUtils.e(TAG, "checkLocation部分权限授予失败！");
                }
            });
        } else {
            checkBle();
        }
    }

    private void checkBle() {
        BleUtil apiUtil = BleUtil.getApiUtil(mHandler, true);
        String[] blePermissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
        if (!XXPermissions.isGranted(mContext, blePermissions)) {
            XToast toast = new XToast(mActivity);
            toast.setGravity(Gravity.TOP);
            toast.setView(R.layout.dialog_permission_tip);
            toast.setText(R.id.tv1, getString(R.string.permission_tip3));
            toast.setText(R.id.tv2, getString(R.string.permission_tip4));
            toast.setDuration(5000);
            toast.show();
            XXPermissions.with(mContext).permission(blePermissions).request((permissions, allGranted) -> {
                if (allGranted) {
                    LogUtils.v(TAG, "checkBle获取所有权限成功");
                    refuse = true;
                    startScanning();
                } else {
                    LogUtils.e(TAG, "checkBle部分权限授予失败！");
                }
            });
        } else {
            TaskManager.getTaskManager().execute(() -> {
                if (apiUtil.hasBlePermission(mActivity)) {
                    //有扫描权限
                    if (apiUtil.checkGranted(mActivity)) {
                        refuse = true;
                        runOnUiThread(() -> startScanning());
                    } else {
                        runOnUiThread(() -> {
                            DeviceDeleteEnforceDialog enforceDialog = new DeviceDeleteEnforceDialog(mContext, mActivity);
                            enforceDialog.show(getString(R.string.function_limited), getString(R.string.location_refused), (view, text) -> {
                                jumpPhoneSetting();
                                enforceDialog.dismiss();
                            });
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils.v(TAG, "onBackPressed()");
        if (!isNetWorking) {
            super.onBackPressed();
        } else {
            ToastUtils.show(getString(R.string.toast_scan_6));
        }
    }

    @Override
    public void onResume() {
        if ((!isNetWorking) && refuse && (BleScanner.getInstance().getScanState() == BleScanState.STATE_IDLE)) {
            startScanning();
        }
        LogUtils.v(TAG, "onResume()  >>>" + isNetWorking + ">>>>>" + refuse);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LogUtils.v(TAG, "onPause()");
        super.onPause();
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        LogUtils.v(TAG, "onStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        LogUtils.v(TAG, "onStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Global.isNetIn = false;
        DialogAddUtils.closeDialog();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }
}
