/*
 * Shows the app's QR code image and saves it to the device's DCIM folder when the next button is
 * tapped. initView decodes the bundled bitmap. A tap goes through a storage permission check; then
 * startSavePhoto shows a progress dialog and queues runLoadImg on TaskManager. The worker writes
 * the bytes and reports success or failure; on success it asks the media scanner to index the
 * file, and it dismisses the dialog in every case.
 */
package com.dalronex.light.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.dalronex.light.R;
import com.dalronex.light.base.baseactivity.BaseTitleActivity;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.ClickFilter;
import com.dalronex.light.utils.DialogHelper;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.TaskManager;

public class MyRecommendActivity extends BaseTitleActivity {
    /**
     * Decoded once in initView; if it is null, the save reports failure.
     */
    private Bitmap qrCodeImg;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * 在后台线程把二维码图片保存到本地相册
     */
    private final Runnable runLoadImg = new Runnable() {
        @Override
        public void run() {
            boolean savedInfo = false;
            try {//保存到本地相册
                // Folder under DCIM on primary external storage; the file name is fixed, so every
                // save uses the same name.
                String fileDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/mesh/photo/";
                String Name = "ACEPLUS_qrcode.JPG";
                if (qrCodeImg == null) {
                    LogUtils.v("capture", "bitmap == null ");
                } else {
                    byte[] bytes = BitmapTools.bitmapToByteArray(qrCodeImg);
                    savedInfo = BitmapTools.saveRecommendImage(bytes, fileDir, Name);
                }
                // Failure covers both a missing bitmap and saveRecommendImage returning false.
                if (!savedInfo) {
                    runOnUiThread(() -> ToastUtils.show(getString(R.string.save_fail)));
                } else {
                    String showFile = Environment.getExternalStorageDirectory().toString() + "/DCIM/mesh/photo/";
                    ToastUtils.show(getResources().getString(R.string.save_success) + ":" + showFile);
                    updateSystemAlbum(showFile + "/" + Name);
                }
            } finally {
                // This finally block runs even if saving throws, so the progress dialog from
                // startSavePhoto is dismissed either way.
                LogUtils.v(TAG, "保存二维码图片完成！");
                runOnUiThread(DialogHelper::dismiss);
            }

        }
    };


    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.MyRecommendActivity1));
        tvNext.setOnClickListener(view -> checkStorage());
        qrCodeImg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_code);
        // Language index 0 gets wide letter spacing on the button.
        if (SmartHomeApp.languageNum == 0) {
            tvNext.setLetterSpacing(1.0f);
        }
    }

    private void checkStorage() {
        // From level 33 the save runs with no permission request; below that, read and write
        // storage must both be granted, and a refusal only logs.
        if (Build.VERSION.SDK_INT >= 33) {
            startSavePhoto();
        } else {
            String[] permissions_op = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
            if (XXPermissions.isGranted(mContext, permissions_op)) {
                startSavePhoto();
            } else {
                XToast xtoast = new XToast<>(mActivity);
                xtoast.setGravity(Gravity.TOP);
                xtoast.setView(R.layout.dialog_permission_tip);
                xtoast.setText(R.id.tv1, getString(R.string.permission_tip1));
                xtoast.setText(R.id.tv2, getString(R.string.permission_tip2));
                xtoast.setDuration(5 * 1000);
                xtoast.show();
                XXPermissions.with(mContext).permission(permissions_op).request((permissions, all) -> {
                    if (all) {
                        LogUtils.v(TAG, "checkStorage获取所有权限成功");
                        startSavePhoto();
                    } else {
                        LogUtils.e(TAG, "checkStorage部分权限授予失败！");
                    }
                });

            }

        }

    }

    private void startSavePhoto() {
        // A fast repeat tap is dropped before a second dialog and worker can start.
        if (ClickFilter.isFastClick()) {
            return;
        }
        DialogHelper.showProgressDialog(MyRecommendActivity.this);
        TaskManager.getTaskManager().execute(runLoadImg);

    }

    private void updateSystemAlbum(String filePath) {
        // Broadcasts a file URI so the media scanner indexes the saved image.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_recommend;
    }

}
