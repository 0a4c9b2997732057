/*
 * Base activity that fixes the screen to portrait and then runs a set sequence in onCreate:
 * beforeInit, then the getContentView layout, ButterKnife binding, registration with
 * ActivityManager as the current activity and context, and finally initView. Any exception in that
 * sequence is logged and swallowed, so the activity stays open with only part of its setup done.
 * onDestroy removes the activity from ActivityManager again.
 */
package com.dalronex.light.base.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.LogUtils;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    public Activity mActivity;
    public Context mContext;
    protected final String TAG = "tzz_" + this.getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception thrown from here on skips the remaining steps, including ActivityManager
        // registration and initView.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Runs before the content view exists and before mContext and mActivity are set, so an
            // override sees both fields as null.
            beforeInit(savedInstanceState);
            setContentView(getContentView());
            mContext = this;
            mActivity = this;
            // Has to come after setContentView, because ButterKnife resolves the bound views from
            // the content that is already set.
            ButterKnife.bind(this);
            ActivityManager.getInstance().pushActivity(this);
            ActivityManager.getInstance().setCurActivity(this);
            ActivityManager.getInstance().setContext(this);
            initView();
        } catch (Exception e) {
            LogUtils.e(TAG, "onCreate异常：" + e.getMessage());
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The portrait request is skipped only on API level 26 and only when the theme is
        // translucent or floating; every other case passes through to the framework.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {//8.0版本问题
            LogUtils.v(TAG, "当前activity不需要设置竖屏！");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 通过反射判断方法及参数正确性来确定当前activity的主题是否不需要设置方向，避免IllegalStateException
     */
    private boolean isTranslucentOrFloating() {
        // Starts false, so if the reflection fails the orientation request still goes ahead.
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the framework's internal Window attribute array by reflection so the theme's
            // window attributes can be resolved.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            // Invoked with a null receiver because the framework method is static.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    public void beforeInit(@Nullable Bundle savedInstanceState) {
    }

    protected abstract int getContentView();

    protected void initView() {

    }

    /**
     * onCreate never calls this, so a subclass that wants the transparent bar has to call it
     * itself.
     */
    public void setStatusBarTransparency() {
        ImmersionBar.with(this)
                .transparentStatusBar()//透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.bar_bottom_main)//导航栏颜色，不写默认黑色
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Null or empty text shows nothing. Posting through runOnUiThread lets background threads call
     * this.
     */
    protected void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            runOnUiThread(() -> ToastUtils.show(text));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the ActivityManager stack that onCreate pushed it onto.
        ActivityManager.getInstance().popActivity(this);
    }
}
