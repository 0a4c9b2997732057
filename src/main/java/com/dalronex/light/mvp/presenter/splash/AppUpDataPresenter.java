/*
 * Downloads an update APK into the app's external downloads directory, naming the file after the
 * last segment of the URL. If no such file exists, it shows a progress dialog, downloads the file,
 * writes the body on a TaskManager worker and posts success or failure back to the UI thread. If
 * the file already exists and RomUtil.isMiui() is true, the existing file is reused as is. On
 * other systems the file is deleted and downloaded again in the same way, and if the delete fails,
 * the failure is reported. A failed write or failed request deletes the file so that a later call
 * does not find it and reuse it.
 */
package com.dalronex.light.mvp.presenter.splash;

import android.os.Environment;

import com.dalronex.light.base.basepresenter.BasePresenter;
import com.dalronex.light.mvp.pvicontract.splash.IAppUpDataContract;
import com.dalronex.light.net.BaseApiCallback;
import com.dalronex.light.net.DownLoadManager;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.RomUtil;
import com.dalronex.light.utils.TaskManager;

import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.ResponseBody;

/**
 * Desc ${下载APP管理者}
 */
public class AppUpDataPresenter extends BasePresenter<IAppUpDataContract.View> implements IAppUpDataContract.Presenter {

    private static final String TAG = "tzz_AppUpDataPresenter";

    /**
     * 下载APP
     */
    @Override
    public void download(String url) {
        // Splits the URL on slashes and takes the last element as the file name: "a/b/app.apk"
        // gives "app.apk", and a URL with no slash is used whole.
        String[] strings = url.split("/");
        //APP保存在应用外部存储的下载目录中
        File apkFile = new File(mView.getCurContext().getExternalFilesDir
                (Environment.DIRECTORY_DOWNLOADS), strings[strings.length - 1]);
        //判断该APP是否存在
        if (!apkFile.exists()) {
            //不存在,进行下载第一次下载
            DownLoadManager.flag = true;
            // The dialog is shown before the request starts, so progress can be displayed from the
            // first byte.
            mView.downloadProgressDialog();
            DownLoadManager.down(url, new BaseApiCallback<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void tokenError(String error) {
                    // mView is checked in each callback here because it may be null by the time
                    // the download returns.
                    if (mView != null) {
                        mView.showMsg(error);
                        ApiUtil.getApiUtil().login(mView.getCurContext());
                    }
                }

                @Override
                public void onSuccess(ResponseBody response) {
                    String apkPath = apkFile.getAbsolutePath();
                    LogUtils.v(TAG, "下载apk在本地的路径：" + apkPath);
                    // The body is written to disk on a TaskManager thread, so each view update is
                    // posted back with runOnUiThread.
                    TaskManager.getTaskManager().execute(() -> {
                        // Returns whether the response body was fully written to apkPath.
                        boolean state = DownLoadManager.downloadTool(apkPath, response);
                        if (state) {
                            //下载安装包到本地成功
                            if (mView != null) {
                                mView.getCurActivity().runOnUiThread(() ->
                                        mView.downloadSucceed(apkPath));
                            }
                        } else {
                            // 下载失败，结束加载
                            if (mView != null) {
                                // The partial file is removed; otherwise the exists() check above
                                // would send the next call to the existing-file branch.
                                LogUtils.v(TAG, "删除文件1结果：" + apkFile.delete());
                                mView.getCurActivity().runOnUiThread(() -> mView.downloadDefeated());
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    // The file is deleted before the view check, so cleanup happens even when no
                    // view is attached.
                    LogUtils.v(TAG, "删除文件2结果：" + apkFile.delete());
                    if (mView != null) {
                        mView.downloadDefeated();
                    }
                }
            });
        } else {
            LogUtils.v(TAG, "待升级apk已存在:" + apkFile.getAbsolutePath());
            // When RomUtil.isMiui() is true, the existing file is handed straight to the view
            // without being deleted or checked.
            if (RomUtil.isMiui()) {
                LogUtils.v(TAG, "小米系统赋值权限后会重新启动APP下载");
                mView.downloadSucceed(apkFile.getAbsolutePath());
            } else if (apkFile.delete()) {
                DownLoadManager.flag = true;
                mView.downloadProgressDialog();
                //存在,删除后重新下载
                DownLoadManager.down(url, new BaseApiCallback<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void tokenError(String error) {
                        mView.showMsg(error);
                        ApiUtil.getApiUtil().login(mView.getCurContext());
                    }

                    @Override
                    public void onSuccess(ResponseBody response) {
                        String apkPath = apkFile.getAbsolutePath();
                        LogUtils.v(TAG, "下载apk在本地的路径：" + apkPath);
                        TaskManager.getTaskManager().execute(() -> {
                            boolean state = DownLoadManager.downloadTool(apkPath, response);
                            if (state) {
                                //下载安装包到本地成功
                                if (mView != null) {
                                    mView.getCurActivity().runOnUiThread(() ->
                                            mView.downloadSucceed(apkPath));
                                }
                            } else {
                                // 下载失败，结束加载
                                LogUtils.v(TAG, "删除文件1结果：" + apkFile.delete());
                                if (mView != null) {
                                    mView.getCurActivity().runOnUiThread(() ->
                                            mView.downloadDefeated());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        LogUtils.v(TAG, "删除文件2结果：" + apkFile.delete());
                        mView.downloadDefeated();
                    }
                });
            } else {
                // The existing file could not be removed, so failure is reported without trying to
                // download.
                LogUtils.v(TAG, "文件删除失败");
                mView.downloadDefeated();
            }
        }
    }
}
