/*
 * Sets up process-wide state when the app starts. attachBaseContext runs first: it initializes
 * MMKV and wraps the base context through MultiLanguageUtil. onCreate then configures logging and
 * LitePal, fills the localized date strings, and derives languageNum from the stored or system
 * language. It also registers activity callbacks that re-apply the stored locale, installs a crash
 * handler that relaunches MainActivity, and tracks whether the app is in the foreground or
 * background. A static initializer sets SmartRefreshLayout defaults before any instance exists.
 * Among the public static fields, this class assigns only the string arrays, the day strings and
 * languageNum.
 */
package com.dalronex.light.shapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.clj.fastble.data.BleDevice;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.BlackToastStyle;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dalronex.light.R;
import com.dalronex.light.engine.BleManagerUtil;
import com.dalronex.light.enums.LangEnum;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.ui.activity.MainActivity;
import com.dalronex.light.utils.AppFrontBackHelper;
import com.dalronex.light.utils.AppInfoUtil;
import com.dalronex.light.utils.DynamicTimeFormat;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.MultiLanguageUtil;
import com.dalronex.light.utils.PermissionInterceptor;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

import org.litepal.LitePal;

public class SmartHomeApp extends Application {
    private static final String TAG = "tzz_SmartHomeApp";
    /**
     * This class never assigns the field, so it stays null until something else sets it.
     */
    public static BleManagerUtil bleManagerUtil;
    public static boolean isStart = false;
    public static boolean isConnected = false;
    public static boolean isConnecting = false;
    public static BleDevice bleDeviceConnect;
    /**
     * Holds 1 until changeLanguage in onCreate replaces it with a LangEnum command value.
     */
    public static int languageNum = 1;

    /**
     * 星期的数组
     */
    public static String[] weeks = new String[7];
    /**
     * 时刻的数组
     */
    public static String[] moments = new String[5];
    /**
     * Set by initString to the localized "yesterday" string, alongside dayBefore.
     */
    public static String timeYesterday;
    /**
     * 前天
     */
    public static String dayBefore;


    /**
     * Assigned in onCreate, so getInstance returns null before then. restartApp depends on it
     * being set.
     */
    private static SmartHomeApp instance;
    /**
     * Kept as a field so that onTerminate can unregister the same helper.
     */
    private AppFrontBackHelper helper;

    public SmartHomeApp() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The log format hides thread info, prints 2 stack frames after skipping 7, and tags each
        // entry with the app name.
        final PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(2)
                .methodOffset(7)
                .tag(AppInfoUtil.getAppName())
                .build();
        // isLoggable returns false for every priority and tag, so no Logger call prints anything
        // through this adapter.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        // Logger.t sets a tag for the next log call only.
        Logger.t(TAG);
        Logger.v("onCreate()");
        // 初始化 LitePal 数据库
        LitePal.initialize(this);
        // getDatabase opens or creates the database, so this call must come after
        // LitePal.initialize.
        LogUtils.v(TAG, "获取数据库：" + LitePal.getDatabase().getPath());

        LogUtils.setDebug(true);
        // Set before the crash handler is installed, because restartApp dereferences instance.
        instance = this;
        // The strings are read through the resources as wrapped in attachBaseContext.
        // changeLanguage runs afterwards, and nothing here refills the arrays if it switches the
        // locale.
        initString();
        changeLanguage();
        registerActivityLifecycleCallbacks(callbacks);

        // From here on, any thread without its own handler sends an uncaught exception to
        // restartHandler.
        Thread.setDefaultUncaughtExceptionHandler(restartHandler); // 程序崩溃时触发线程
        ToastUtils.init(this, new BlackToastStyle());
        // 权限申请拦截器
        XXPermissions.setInterceptor(new PermissionInterceptor());
        helper = new AppFrontBackHelper();
        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                Logger.v("应用切换到了前台");
            }

            @Override
            public void onBack() {
                Logger.v("应用切换到了后台");
            }
        });
    }

    @Override
    public void onTerminate() {
        // Guards against helper never having been created.
        if (helper!=null){
            helper.unRegister(this);
        }
        LogUtils.v(TAG, "onTerminate >>>>");
        super.onTerminate();
    }

    /**
     * Index 0 is Sunday and index 6 is Saturday, so Calendar.DAY_OF_WEEK minus 1 indexes weeks. In
     * moments, midday is at 0 and nighttime is at 4.
     */
    private void initString() {
        weeks[0] = getString(R.string.sunday);
        weeks[1] = getString(R.string.monday);
        weeks[2] = getString(R.string.tuesday);
        weeks[3] = getString(R.string.wednesday);

        weeks[4] = getString(R.string.thursday);
        weeks[5] = getString(R.string.friday);
        weeks[6] = getString(R.string.saturday);

        moments[0] = getString(R.string.midday);
        moments[1] = getString(R.string.early_morning);
        moments[2] = getString(R.string.morning);
        moments[3] = getString(R.string.afternoon);

        moments[4] = getString(R.string.nighttime);
        timeYesterday = getString(R.string.yesterday);
        dayBefore = getString(R.string.day_before);

    }

    /**
     * If either stored value is empty, languageNum comes from the system locale and no locale is
     * applied. Otherwise the stored language is mapped to a command. For example, "fr" gives
     * LANG_FR, while "de" matches no branch and falls back to isZh.
     */
    private void changeLanguage() {
        String userLang = MMKV.defaultMMKV().decodeString("UserLang", "");
        String userCountry = MMKV.defaultMMKV().decodeString("userCountry", "");
        if (TextUtils.isEmpty(userLang) || TextUtils.isEmpty(userCountry)) {
            languageNum = isZh();
        } else {
            // The tests use endsWith, not equality, so any value whose last letters are "zh",
            // "en", "fr" or "es" matches.
            if (userLang.endsWith("zh")) {
                languageNum = LangEnum.LANG_ZH.getCmd();
            } else if (userLang.endsWith("en")) {
                languageNum = LangEnum.LANG_EN.getCmd();
            } else if (userLang.endsWith("fr")) {
                languageNum = LangEnum.LANG_FR.getCmd();
            } else if (userLang.endsWith("es")) {
                languageNum = LangEnum.LANG_ES.getCmd();
            } else {
                languageNum = isZh();
            }
        }
        // When no choice is stored, the app keeps following the system locale.
        if (TextUtils.isEmpty(userLang) || TextUtils.isEmpty(userCountry)) {
            return;
        }

        if (MultiLanguageUtil.isSetting(this)) {
            Logger.v("和系统语言不一致，更新！");
            // Both parts come from MMKV and are known to be non-empty at this point.
            Locale locale = new Locale(userLang, userCountry);
            MultiLanguageUtil.changeAppLanguage(getApplicationContext(), locale, false);
        } else {
            Logger.v("和当前系统语言一致！");
        }

    }

    /**
     * Only onActivityCreated does any work. It re-applies the stored locale to each new activity
     * when MultiLanguageUtil.isSetting reports a mismatch.
     */
    Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // No default is given here, so a missing key may come back as null. TextUtils.isEmpty
            // treats null the same as "".
            String language = MMKV.defaultMMKV().decodeString("UserLang");
            String country = MMKV.defaultMMKV().decodeString("userCountry");
            if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
                boolean setting = MultiLanguageUtil.isSetting(activity);
                if (setting) {
                    MultiLanguageUtil.changeAppLanguage(activity, new Locale(language, country), false);
                    // The recreated activity passes through this callback again. The loop
                    // therefore ends only when isSetting returns false once the locale has been
                    // applied.
                    activity.recreate();
                }
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };


    /**
     * Maps the first system locale's language to a LangEnum command, with English as the fallback.
     * For example, a "de" system gives LANG_EN. getLocales() requires API level 24.
     */
    private int isZh() {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        String country = locale.getLanguage();
        Logger.v(TAG, "当前的系统语言：" + country);
        if (country.endsWith("zh")) {
            return LangEnum.LANG_ZH.getCmd();
        } else if (country.endsWith("fr")) {
            return LangEnum.LANG_FR.getCmd();
        } else if (country.endsWith("es")) {
            return LangEnum.LANG_ES.getCmd();
        } else {
            return LangEnum.LANG_EN.getCmd();
        }
    }

    /**
     * This runs before onCreate. MMKV is therefore initialized before the base context is wrapped
     * and before changeLanguage reads it.
     */
    @Override
    protected void attachBaseContext(Context base) {
        LogUtils.v(TAG, "attachBaseContext");
        String rootDir = MMKV.initialize(base);
        LogUtils.v(TAG, "mmkv root: " + rootDir);

        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
    }

    /**
     * Logs the exception message, which becomes "null" in the text when the message is absent, and
     * then restarts the app. Any previously installed default handler is not called.
     */
    private final Thread.UncaughtExceptionHandler restartHandler = (t, e) -> {
        LogUtils.e(TAG, "APP发生异常11111111111111111111111111111111111111:" + e.getMessage());
        restartApp();
    };

    /**
     * Closes the activities tracked by ActivityManager and requests MainActivity, then kills the
     * current process. FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
     * Application context rather than from an Activity.
     */
    public void restartApp() {
        ActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(instance, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
        //杀死该应用进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static SmartHomeApp getInstance() {
        return instance;
    }

    static {
        // This static block runs when the class loads, before onCreate, so these defaults apply to
        // every SmartRefreshLayout created afterwards.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((DefaultRefreshHeaderCreator) (context, layout) -> {
            ClassicsHeader header = new ClassicsHeader(context);
            // The time format is the localized refresh_time text followed by a "%s" slot.
            header.setTimeFormat(new DynamicTimeFormat(context.getResources().getString(R.string.refresh_time) + "%s")) ;// 修改时间格式
            // Hides the last-refresh time line of the header.
            header.setEnableLastTime(false);
            return header;
        });
        //设置全局初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((DefaultRefreshInitializer) (context, layout) -> {
            layout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
            layout.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
            layout.setEnableOverScrollBounce(true);//是否启用越界回弹
            layout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
            layout.setEnableScrollContentWhenRefreshed(true);
            layout.setPrimaryColorsId(R.color.white, R.color.common_text);//全局设置主题颜色
        });
    }
}
