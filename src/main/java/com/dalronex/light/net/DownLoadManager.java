/*
 * Downloads a file through DownloadApi, writes a response body to disk, and starts the system
 * installer for a saved APK. down subscribes a BaseApiCallback to the streaming request with
 * addObservable's threading. downloadTool copies the body into a file and reads the static flag
 * that cancels a copy. installApk rebuilds the location from the URL's last path segment, so it
 * expects the APK under that name in the app's external Downloads directory.
 */
package com.dalronex.light.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.dalronex.light.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.ResponseBody;

public class DownLoadManager {
    private static final String TAG = "tzz_DownLoadManager";
    /**
     * Checked after every read in downloadTool; false stops the current copy and every later one
     * with a false result until it is set back to true.
     */
    public static boolean flag = true;

    public static void down(String url, BaseApiCallback<ResponseBody> callback) {
        ApiManager.addObservable(ApiManager.getDownLoadService().download(url)).subscribe(callback);
    }

    /**
     * 下载
     *
     * @param path 下载路径
     * @return 是否下载完成
     */
    public static boolean downloadTool(String path, ResponseBody responseBody) {
        // 此处需要在子线程，防止阻塞主线程
        boolean isSuccess = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(path);
            // 4 KB per read; the loop writes only the c bytes actually read, since read may return
            // fewer than the buffer holds.
            byte[] byteImg = new byte[1024 * 4];
            int c = 0;
            in = responseBody.byteStream();
            // Only logged; it is -1 when the length is unknown, and the loop does not depend on
            // it.
            long total = responseBody.contentLength();
            LogUtils.e(TAG, "downloadTool 下载文件大小：" + total);

            // 使用 Files.newOutputStream 替代 FileOutputStream
            out = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    Files.newOutputStream(file.toPath()) :
                    new FileOutputStream(file);

            // 每次读取后检查 flag，被取消时视为下载失败
            while (true) {
                c = in.read(byteImg);
                // Checked before the write, so the chunk just read is dropped and isSuccess stays
                // false; bytes already written stay in the file.
                if (!flag) {
                    break;
                }
                if (c == -1) {
                    out.flush();
                    isSuccess = true;
                    break;
                }
                out.write(byteImg, 0, c);
            }

        } catch (IOException e) {
            LogUtils.e(TAG, "downloadTool 下载失败：" + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "downloadTool 下载失败：" + e);
                // A close failure turns even a fully read download into a false result.
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    public static void installApk(Context context, String apkUrl) {
        try {
            // 从URL中提取文件名 (APK在应用沙盒的路径格式)
            String[] splits = apkUrl.split("/");
            String fileName = splits[splits.length - 1];
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            String path = file.getAbsolutePath();

            // 检查APK文件是否存在
            File apkFile = new File(path);
            if (!apkFile.exists()) {
                LogUtils.e(TAG, "APK文件不存在: " + path);
                return;
            }

            // 设置文件权限
            setPermission(path);

            // 创建意图
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The authority must match a FileProvider declared by the app and the file must lie
            // under its configured paths, or getUriForFile throws and control moves to the catch.
            Uri uri = FileProvider.getUriForFile(context, "com.dalronex.light.fileProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            // 检查是否有安装未知应用的权限 (Android 8.0及以上)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without the install permission the user is sent to this app's settings page and
                // the method returns; the install is not retried here.
                if (!context.getPackageManager().canRequestPackageInstalls()) {
                    LogUtils.e(TAG, "没有安装未知应用的权限");
                    // 跳转到设置界面授权
                    Intent permissionIntent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + context.getPackageName()));
                    permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(permissionIntent);
                    return;
                }
            }

            // 启动安装
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "installApk异常：" + e.getMessage());
            // 如果第一次尝试失败，尝试备用方案
            try {
                // Repeats the same intent without the existence and permission checks; a failure
                // here is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String[] splits = apkUrl.split("/");
                String fileName = splits[splits.length - 1];
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                String path = file.getAbsolutePath();

                Uri uri = FileProvider.getUriForFile(context, "com.dalronex.light.fileProvider", new File(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } catch (Exception ex) {
                LogUtils.e(TAG, "安装APK最终尝试失败：" + ex.getMessage());
            }
        }
    }

    private static void setPermission(String absolutePath) {
        // Runs chmod in a separate process and waits for it; a failure to start is printed and
        // installApk carries on.
        String[] command = {"chmod", "777", absolutePath};
        ProcessBuilder builder = new ProcessBuilder(command);
        try {
            Process process = builder.start();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                // The three process streams are closed and the process destroyed even when waitFor
                // was interrupted.
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace(System.err);
        }
    }

}
