package com.dalronex.light.global;

import com.dalronex.light.bean.identify.ApiSceneIdentify;
import com.dalronex.light.bean.scene.ApiAddTiming;
import com.dalronex.light.entity.energy.EnergyPowerInfo;
import com.dalronex.light.entity.identify.RecognizerInfo;
import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.entity.message.MessageCountBean;
import com.dalronex.light.entity.scenes.AutoTimingDetail;
import com.dalronex.light.entity.scenes.SceneColor;
import com.dalronex.light.entity.scenes.UserScenes;
import com.dalronex.light.entity.speaker.VoiceLampInfo;
import com.dalronex.light.model.AreaGroupBean;
import com.dalronex.light.model.GroupInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * App-wide state shared by the screens, and the device names and models the app matches on.
 * The state is plain static fields without synchronisation. Objects and collections start
 * non-null, since screens read them before the first server reply arrives.
 */
public class Global {

    /* ---------------- BLE advertising names ---------------- */
    /**
     * 未入网设备名称前缀。Names are compared upper-cased, so this is upper case. A device that
     * advertises it has not joined a group (or has left it); a joined lamp advertises its group
     * prefix, which is two characters of the user name followed by two digits, so it never starts
     * with this prefix.
     */
    public static final String PrefStr1 = "SL-N";
    /**
     * OTA 引导程序名称前缀。A device in its bootloader advertises PrefStr2 + MAC. The first 8
     * characters equal R.string.ota_name, which BleUpdateActivity compares with the device name.
     */
    public static final String PrefStr2 = "LIGHTOTA";
    /** 4G 网关 */
    public static final String PrefGateway = PrefStr1 + "G4";
    /** Wi-Fi 网关 */
    public static final String PrefGateway2 = PrefStr1 + "GW";
    /** 储能电源 */
    public static final String PrefEnergy = PrefStr1 + "E";
    /** 识别器 */
    public static final String PrefRecognizer = PrefStr1 + "R";
    /** 音箱 */
    public static final String PrefSpeaker = PrefStr1 + "S";

    /* ---------------- device models ---------------- */
    /*
     * The model a device reports (at most 7 ASCII characters, no spaces) and the server's
     * LampType_DeviceType. Callers test them with contains, startsWith or equalsIgnoreCase, so no
     * model contains another one.
     */
    /** 手电 */
    public static final String ModelDtl01 = "DTL-01";
    public static final String ModelDtl02 = "DTL-02";
    /** ODM 灯具 (ALS light sensor, map and ODM statistics) */
    public static final String ModelOdm2 = "ODM-02";
    /** 带 GPS 的灯具 */
    public static final String ModelGps = "GPS-01";
    /** 电池管理系统: a model family, matched with startsWith */
    public static final String ModelBms = "BMS";
    /** 储能电源型号 */
    public static final String ModeAlpha800 = "A800";

    /* ---------------- web pages ---------------- */
    public static final String URL_HELP = "http://policy.solarlamp.example/help/index.html";
    /** 安装包下载地址 */
    public static String URL_DOWNLOAD = "";

    /* ---------------- current selection ---------------- */
    public static String areaId = "";
    public static AreaGroupBean currentArea = new AreaGroupBean();
    public static GroupInfo currentGroup = new GroupInfo();
    public static ArrayList<GroupInfo> groupList = new ArrayList<>();
    public static ArrayList<LampInfo> currentGroupLamps = new ArrayList<>();
    public static ArrayList<EnergyPowerInfo> currentGroupEnergy = new ArrayList<>();
    public static ArrayList<VoiceLampInfo> currentGroupSpeaks = new ArrayList<>();
    public static ArrayList<RecognizerInfo> currentGroupIdentify = new ArrayList<>();
    public static ArrayList<UserScenes> listAllScenes = new ArrayList<>();
    /** 未读告警和故障数 */
    public static MessageCountBean countBean = new MessageCountBean();
    /** 当前操作的储能电源 */
    public static EnergyPowerInfo energyInfo = new EnergyPowerInfo();
    /** 当前操作的识别器 */
    public static RecognizerInfo recognizerInfo = new RecognizerInfo();

    /* ---------------- scene editing hand-over ---------------- */
    public static ApiAddTiming mSmart = new ApiAddTiming();
    public static AutoTimingDetail timingDetail = new AutoTimingDetail();
    public static ApiSceneIdentify identifyDetail = new ApiSceneIdentify();
    public static ArrayList<SceneColor> sceneColors = new ArrayList<>();
    public static int bannerColorPosition = 0;

    /* ---------------- phone ---------------- */
    /** 手机唯一标识 */
    public static String PHONE_INFO = "";
    /** 已配对蓝牙设备的 MAC */
    public static Set<String> listBondDevices = new HashSet<>();

    /* ---------------- screen and flow state ---------------- */
    /** ProjectFragment 当前页 (BaseFragment.getFragmentId) */
    public static String fragmentType = "";
    /** 上次刷新时间 (ms) */
    public static long freshStart = 0L;
    public static boolean isScanLampBack = false;
    /** 识别器绑定中 */
    public static boolean bindingRecognizer = false;
    public static boolean gatewayRefreshing = false;
    /** 网关 Wi-Fi 配置中 */
    public static boolean wifiApn = false;
    /** 设备入网中 */
    public static boolean isNetIn = false;

    /* ---------------- firmware updates ---------------- */
    public static boolean isUpdate = false;
    public static boolean updateMcuB1 = false;
    public static boolean meshUpdating = false;
    /** CRC of the package last sent; 0 when none is waiting for a reply */
    public static short currentPackageCRC = 0;
    public static short packageIndex = 0;
    public static short packageLdIndex = 0;
}
