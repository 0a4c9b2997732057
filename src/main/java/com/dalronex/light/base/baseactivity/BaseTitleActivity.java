/*
 * Activity built around a shared title bar. onCreate first applies the ImmersionBar styling and
 * the portrait lock. It then sets layout_base_title, looks up the title bar views into public
 * fields and wires the back arrow to onBackPressed. onViewCreate inflates the subclass layout into
 * the base_content frame and binds ButterKnife to it. After registering with ActivityManager,
 * initView runs. Any exception in this sequence is logged and swallowed, leaving the setup partly
 * done.
 */
package com.dalronex.light.base.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.global.ActivityManager;
import com.dalronex.light.utils.LogUtils;

import java.lang.reflect.Method;

public abstract class BaseTitleActivity extends AppCompatActivity {

    public Context mContext;
    public Activity mActivity;
    public LinearLayout llTitleBar;

    public TextView tvLeft;
    public TextView tvRight;
    public ImageView titleBack;
    public TextView titleName;
    public ImageView ivMenu;
    public ImageView ivMenu2;
    public TextView tvMenu;
    public RelativeLayout rlStatusBg;
    public RelativeLayout rlTitleBg;
    public FrameLayout mFlContent;
    public View mRoodView;
    protected final String TAG = "tzz_" + this.getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before the content view and before mContext is set; an override that doesn't
            // call super loses the status and navigation bar styling.
            beforeInit();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.layout_base_title);
            mContext = this;
            mActivity = this;
            // These ids have to exist in layout_base_title. If base_title_back is missing, the
            // click wiring below throws, and the catch then skips onViewCreate and initView.
            llTitleBar = findViewById(R.id.ll_title_bar);
            tvLeft = findViewById(R.id.tv_left);
            tvRight = findViewById(R.id.tv_right);
            titleBack = findViewById(R.id.base_title_back);
            titleName = findViewById(R.id.base_title_name);
            ivMenu = findViewById(R.id.base_menu);
            ivMenu2 = findViewById(R.id.base_menu2);
            tvMenu = findViewById(R.id.tv_menu);
            rlStatusBg = findViewById(R.id.rl_status);
            rlTitleBg = findViewById(R.id.base_title_bg);
            mFlContent = findViewById(R.id.base_content);
            titleBack.setOnClickListener(view -> onBackPressed());
            ActivityManager.getInstance().pushActivity(this);
            ActivityManager.getInstance().setCurActivity(this);
            ActivityManager.getInstance().setContext(this);
            // Runs before initView so that the subclass views are inflated and bound when initView
            // uses them. BaseTitleMvpActivity also attaches its presenter inside this call.
            onViewCreate();
            initView();
        } catch (Exception e) {
            LogUtils.e(TAG, "onCreate异常：" + e.getMessage());
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The portrait request is skipped only on API level 26 with a translucent or floating
        // theme; all other cases pass through.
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
        // Stays false when the reflection fails, so the orientation request proceeds.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            // Static framework method, called with a null receiver on the resolved window
            // attributes.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        return isTranslucentOrFloating;
    }

    public void beforeInit() {
        ImmersionBar.with(this)
                .transparentStatusBar()//透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.bar_bottom_main)//导航栏颜色，不写默认黑色
                .navigationBarDarkIcon(true)
                .init();
    }

    protected abstract int getContentView();

    protected void onViewCreate() {
        // Inflated with a null parent, so the root layout parameters in the XML are dropped.
        // FrameLayout.addView then applies its default match_parent width and height.
        mRoodView = LayoutInflater.from(this).inflate(getContentView(), null);
        // Binds within the inflated content only. Fields annotated for title bar ids would not
        // resolve here, which is why those views are looked up by hand above.
        ButterKnife.bind(this, mRoodView);
        mFlContent.addView(mRoodView);
    }

    protected void initView() {

    }

    protected void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            runOnUiThread(() -> ToastUtils.show(text));
        }
    }

    /**
     * No empty-text check and no runOnUiThread, unlike showToast.
     */
    protected void showErrorToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity that onCreate pushed onto ActivityManager.
        ActivityManager.getInstance().popActivity(this);
    }
}
