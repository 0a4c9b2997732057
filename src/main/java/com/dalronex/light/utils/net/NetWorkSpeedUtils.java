/*
 * Measures download speed by sampling the received-byte total in KB once per second on a single
 * daemon thread. Each sample's change is divided by the elapsed time, and the result is posted to
 * the caller's Handler as text. startSpeedCheck records the first sample and starts the repeating
 * task. stopSpeedCheck shuts the executor down, and a shut-down executor rejects new tasks, so the
 * same instance cannot be started again.
 */
package com.dalronex.light.utils.net;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import com.dalronex.light.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

/**
 * 获取网络速度工具类
 */
public class NetWorkSpeedUtils {

    private static final String TAG = "tzz_" + NetWorkSpeedUtils.class.getSimpleName();
    public static final int MESSAGE_NETWORK_SPEED = 0x3EA;
    private final Context context;

    private long lastTotalRxBytes = 0;

    private long lastTimeStamp = 0;

    private double averageSpeed = 0;

    private final Handler mHandler;

    private final ScheduledExecutorService executorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    public NetWorkSpeedUtils(Context mContext, Handler mHandler) {
        this.context = mContext;
        this.mHandler = mHandler;
    }

    /**
     * 每隔1秒执行一次获取网速Task
     */
    public void startSpeedCheck() {
        LogUtils.v(TAG, "开始网络检测--》startSpeedCheck()");
        // The baseline is taken before scheduling so the first run measures only the first second,
        // not all traffic counted so far.
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        //延时1000 MS重复每1000 MS执行一次
        executorService.scheduleAtFixedRate(this::showNetSpeed, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 结束检测网速的Task
     */
    public void stopSpeedCheck() {
        LogUtils.v(TAG, "停止网络检测--》stopSpeedCheck()");
        executorService.shutdown();
    }

    private long getTotalRxBytes() {
        // Returns 0 when per-UID counters are unsupported. Otherwise it returns the device-wide
        // received total, not only this app's, in whole KB because integer division drops the
        // remainder.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED
                ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);
    }

    /**
     * Example: readings of 5000 KB and then 5300 KB taken 1200 ms apart give 300 / 1.2 = 250 KB/s,
     * which is sent as "250.00 KB/s".
     */
    private void showNetSpeed() {
        long totalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        //两次时间戳之间流量除以时间差得到网络速度；两次代码执行时间不一定刚好1s，所以不能直接把两次的流量差值作为网速展示
        double kb = (totalRxBytes - lastTotalRxBytes) / (((nowTimeStamp - lastTimeStamp) * 1.0 / 1000));
        //求两次网速的平均值
        if (averageSpeed == 0) {
            averageSpeed = kb;
        } else {
            averageSpeed = (averageSpeed + kb) / 2;
        }
        // Moving the baseline forward makes the next run measure only its own interval.
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;
        // The text travels through the Handler, so it is handled on that handler's looper thread
        // rather than on the scheduler thread.
        Message m = mHandler.obtainMessage();
        m.what = MESSAGE_NETWORK_SPEED;
        m.obj = new DecimalFormat("0.00").format(kb) + " KB/s";
        mHandler.sendMessage(m);
    }

}
