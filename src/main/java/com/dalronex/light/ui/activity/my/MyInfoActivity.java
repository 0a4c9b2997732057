/*
 * Shows the signed-in user's profile screen: it loads the avatar from a local cached copy or from
 * the remote address, and lets the user pick a new one from the gallery once camera and storage
 * permissions are granted. A picked image is shown at once. A TaskManager worker then decodes it
 * with Glide, JPEG-compresses it and Base64-encodes it, and posts the upload to the presenter on
 * the main thread. changeHeadSucceed stores the server path that comes back. The shared field url
 * holds the current avatar path, and flagChange stops onResume from reloading it once a pick has
 * begun; the other rows open password change or account cancellation, or confirm a log-out.
 */
package com.dalronex.light.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.xtoast.XToast;
import com.lib.circle.RcImageViewNatif;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dalronex.light.R;
import com.dalronex.light.base.BaseDialog;
import com.dalronex.light.base.baseactivity.BaseTitleMvpActivity;
import com.dalronex.light.engine.GlideEngine;
import com.dalronex.light.global.UserManagement;
import com.dalronex.light.mvp.presenter.my.MyPresenter;
import com.dalronex.light.mvp.pvicontract.my.IMyContract;
import com.dalronex.light.shapp.SmartHomeApp;
import com.dalronex.light.ui.views.dialog.UnifyTipDialog;
import com.dalronex.light.utils.ApiUtil;
import com.dalronex.light.utils.BitmapTools;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.TaskManager;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class MyInfoActivity extends BaseTitleMvpActivity<MyPresenter> implements IMyContract.View {

    @BindView(R.id.my_head)
    RcImageViewNatif myHead;

    /**
     * Avatar path or address. It starts as the stored head picture and is replaced by the
     * gallery's real path after a pick, which runLoadImg then reads on the worker thread.
     */
    private String url;
    private UnifyTipDialog comTextDialog;
    /**
     * Raised when the picker opens and cleared only in onDestroy; while it is set, onResume no
     * longer reloads url into the view.
     */
    private boolean flagChange;
    /**
     * Main-looper handler through which the worker posts UI work; onDestroy empties its queue.
     */
    private Handler mHandler;

    @Override
    protected void initView() {
        super.initView();
        mHandler =new Handler(Looper.getMainLooper());
        this.titleName.setText(R.string.my_person_info);
        // A locally cached file is preferred; when BitmapTools finds none, the remote address is
        // loaded directly and a copy is saved so later visits can use the local file.
        url = UserManagement.getInstance().getHeadPic();
        if (!TextUtils.isEmpty(url)) {
            String name = BitmapTools.getImageFile(mContext, url);
            LogUtils.v(TAG, "网络头像路径名称：" + name);
            if (!TextUtils.isEmpty(name)) {
                glideOption(name);
            } else {
                glideOption(url);
                BitmapTools.saveImgToLocal(mContext, url);
            }
        }
    }

    private void glideOption(String name) {
        // Loads through the application context with share_head as the placeholder, so an empty or
        // failing path still shows the default image.
        GlideEngine.createGlideEngine().loadImageHead(name, SmartHomeApp.getInstance(), R.mipmap.share_head, myHead);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_info;
    }

    /**
     * Camera permission is asked first, and storage is checked only after it is granted; a refusal
     * stops the chain with just a log, and no picker opens.
     */
    private void checkCamera() {
        String[] permissions_c = new String[]{Permission.CAMERA};
        if (XXPermissions.isGranted(mContext, permissions_c)) {
            checkStorage();
        } else {
            // The top tip explains the request for five seconds while the system permission dialog
            // is showing.
            XToast xtoast = new XToast<>(mActivity);
            xtoast.setGravity(Gravity.TOP);
            xtoast.setView(R.layout.dialog_permission_tip);
            xtoast.setText(R.id.tv1, getString(R.string.permission_tip7));
            xtoast.setText(R.id.tv2, getString(R.string.permission_tip8));
            xtoast.setDuration(5 * 1000);
            xtoast.show();
            XXPermissions.with(mContext).permission(permissions_c).request((permissions, all) -> {
                if (all) {
                    LogUtils.v(TAG, "checkCamera获取所有权限成功");
                    checkStorage();
                } else {
                    LogUtils.e(TAG, "checkCamera部分权限授予失败！");
                }
            });

        }
    }

    private void checkStorage() {
        // Level 33 and up skip the storage request entirely, levels 30 to 32 ask only for read
        // access, and older releases ask for read and write together.
        if (Build.VERSION.SDK_INT >= 33) {
            modifyHeadPicture();
        } else if (Build.VERSION.SDK_INT >= 30) {//Android 11 及以上系统
            String[] permissions = new String[]{Permission.READ_EXTERNAL_STORAGE};
            if (XXPermissions.isGranted(mContext, permissions)) {
                modifyHeadPicture();
            } else {
                XToast xtoast = new XToast<>(mActivity);
                xtoast.setGravity(Gravity.TOP);
                xtoast.setView(R.layout.dialog_permission_tip);
                xtoast.setText(R.id.tv1, getString(R.string.permission_tip1));
                xtoast.setText(R.id.tv2, getString(R.string.permission_tip2));
                xtoast.setDuration(5 * 1000);
                xtoast.show();
                XXPermissions.with(mContext).permission(permissions).request((permissions1, all) -> {
                    if (all) {
                        LogUtils.v(TAG, "checkStorage获取所有权限成功");
                        modifyHeadPicture();
                    } else {
                        LogUtils.e(TAG, "checkStorage部分权限授予失败！");
                    }
                });
            }
        } else {
            String[] permissions_op = new String[]{Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
            if (XXPermissions.isGranted(mContext, permissions_op)) {
                modifyHeadPicture();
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
                        modifyHeadPicture();
                    } else {
                        LogUtils.e(TAG, "checkStorage部分权限授予失败！");
                    }
                });

            }

        }
    }

    private void modifyHeadPicture() {
        // Raised before the picker opens so that the onResume which follows the picker screen does
        // not reload the avatar over the one just chosen.
        flagChange = true;
        // Single-select image gallery with a camera tile and no GIFs; the minimum of one item is
        // what onResult relies on when it reads result.get(0).
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(1).setMinSelectNum(1).setSelectionMode(SelectModeConfig.SINGLE).isPreviewImage(true).isPreviewVideo(false).isPreviewAudio(false).isDisplayCamera(true).isGif(false).isOpenClickSound(false).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // url is overwritten before the extension check, so even a rejected path replaces
                // the previous avatar path.
                url = result.get(0).getRealPath();
                LogUtils.v(TAG, "本地头像路径：" + url);
                if (!TextUtils.isEmpty(url)) {
                    // Only these six exact suffixes pass; a mixed-case one such as .Jpg, or a
                    // .webp file, is rejected and nothing is uploaded.
                    if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".PNG") || url.endsWith(".JPG") || url.endsWith(".jpeg") || url.endsWith(".JPEG")) {
                        glideOption(url);
                        LogUtils.v(TAG, "选择头像成功，选择的图片路径：" + url);
                        // The loading indicator is shown before the worker is queued; the failure
                        // path in runLoadImg hides it again.
                        showLoading();
                        TaskManager.getTaskManager().execute(runLoadImg);
                    } else {
                        LogUtils.v(TAG, "选择头像失败,选择的不是常规图片！");
                    }
                }
            }

            @Override
            public void onCancel() {
                LogUtils.v(TAG, "取消图片选择！");
            }
        });
    }

    /**
     * Returns the bitmap as Base64 JPEG text, lowering the quality until the output fits within
     * 100 KB or the quality runs out. Example: a 350 KB first result loops at 100, 95, 90 and so
     * on until a pass gives under 102400 bytes. If size stays too high, the pass at 5 runs, ratio
     * becomes 0 and the loop ends whatever the size.
     */
    private String bitmap2StrByBase64(Bitmap bit) {
        //压缩Bitmap到100kb以内
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ratio = 100;
        bit.compress(Bitmap.CompressFormat.JPEG, ratio, baos);
        // Integer division means anything under 102400 bytes counts as within 100 KB.
        while (baos.toByteArray().length / 1024 > 100 && ratio > 0) {
            baos.reset(); //重置baos即清空baos
            //按ratio%压缩，把压缩后的数据存放到baos中
            bit.compress(Bitmap.CompressFormat.JPEG, ratio, baos);
            ratio -= 5;//每次都减少5
        }
        byte[] datas = baos.toByteArray();
        // Base64.DEFAULT wraps the encoded text with line breaks.
        return Base64.encodeToString(datas, Base64.DEFAULT);
    }

    /**
     * Glide's submit().get() blocks, so this must run off the main thread; it is queued on
     * TaskManager. If decoding fails, nothing is uploaded: the loading ends with the upload-failed
     * message.
     */
    private final Runnable runLoadImg = new Runnable() {
        @Override
        public void run() {
            //这里压缩Bitmap
            Bitmap bitmap = null;
            String imgStr = null;
            try {
                // Blocks this worker until Glide decodes the bitmap from the picked url;
                // interruption or a load failure leaves imgStr null.
                bitmap = Glide.with(mActivity).asBitmap().load(url).submit().get();
                imgStr = bitmap2StrByBase64(bitmap);
            } catch (InterruptedException | ExecutionException e) {
                LogUtils.v(TAG, "头像处理失败！" + e.getMessage());
            }
            if (TextUtils.isEmpty(imgStr)) {
                mHandler.post(() -> {
                    hideLoading();
                    showMsg(getString(R.string.code_33));
                });
                return;
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            String finalImgStr = imgStr;
            // The upload name is the last path segment, so /storage/DCIM/a.jpg sends a.jpg; with
            // no slash, lastIndexOf gives -1 and the whole path is sent.
            mHandler.post(()-> mPresenter.changeHead(finalImgStr, url.substring(url.lastIndexOf("/") + 1)));
            LogUtils.v(TAG, "上传文件的名称：" + url.substring(url.lastIndexOf("/") + 1));
        }
    };

    @OnClick({R.id.rl_head, R.id.Change_Password, R.id.Cancel, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar row starts the camera-then-storage permission chain, which ends in the
            // picker.
            case R.id.rl_head:
                checkCamera();
                break;
            case R.id.Change_Password:
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;
            case R.id.Cancel:
                startActivity(new Intent(mContext, LogoutActivity.class));
                break;
            case R.id.tv_exit:
                exitAccount();
                break;
            default:
        }
    }

    private void exitAccount() {
        // The dialog is built on the first tap and reused on later ones.
        if (comTextDialog == null) comTextDialog = new UnifyTipDialog(mContext, mActivity);
        comTextDialog.show(getString(R.string.MySetingActivity1), new BaseDialog.DialogClickListener() {
            @Override
            public void negativeClick(View view) {

            }

            @Override
            public void positiveClick(View view) {
                // On confirm, this calls ApiUtil's login with the context, stores an empty
                // Password value, and removes the push alias using sequence 104.
                ApiUtil.getApiUtil().login(mContext);
                MMKV.defaultMMKV().encode("Password", "");
                JPushInterface.deleteAlias(mContext, 104);
            }
        });
    }

    @Override
    public void changeHeadSucceed(String headPicturePath) {
        LogUtils.v(TAG, "更新头像成功！服务器路径：" + headPicturePath);
        // Updates both the in-memory user record and the persisted HeadPath key, so the server
        // path is kept across restarts.
        UserManagement.getInstance().setHeadPic(headPicturePath);
        MMKV.defaultMMKV().encode("HeadPath", headPicturePath);
    }

    @Override
    protected void onResume() {
        // Reloads the current avatar on each resume until a pick has begun; after that, the picked
        // image already in the view is kept.
        if (!TextUtils.isEmpty(url)) {
            if (!flagChange) {
                glideOption(url);
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Clears the pick flag and drops any worker posts still pending, so none of them run after
        // the screen is destroyed.
        flagChange = false;
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        LogUtils.v(TAG, "onDestroy()");
        super.onDestroy();
    }

}
