/*
 * Base fragment that wraps each subclass layout in a shared title layout. onCreateView inflates
 * the title frame, looks up its bar views, wires the back button to finish the host activity, and
 * inflates the subclass content into the content frame. It then binds ButterKnife to that content
 * and runs initView and initData. Unlike BaseFragment, every onCreateView call inflates a fresh
 * hierarchy, so the init hooks run again each time. Any exception is logged and the root built so
 * far is returned.
 */
package com.dalronex.light.base.basefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.R;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.MultiLanguageUtil;

public abstract class BaseTitleFragment extends Fragment {

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    public final String TAG = "tzz_" + getClass().getSimpleName();

    /**
     * Holds the subclass's content view, which is added under the title bar.
     */
    protected FrameLayout mFlContent;

    protected ViewGroup mRootView;
    protected Context mContext;
    /**
     * Captured in onAttach and used by the back button to finish the host activity.
     */
    protected Activity activity;
    protected TextView mTvTitleName;
    protected TextView mTvRight;
    protected ImageView mIvTitleBack;
    protected ImageView mIvMenu;
    protected RelativeLayout mRlTitleBg;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
    }

    public void beforeInit() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeInit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {

            MultiLanguageUtil.setConfiguration(mContext);
            // Each call replaces mRootView, so title view fields always refer to the newest
            // hierarchy.
            mRootView = (ViewGroup) inflater.inflate(R.layout.layout_base_title, container, false);

            // If one of these ids is missing, findViewById returns null. The setOnClickListener
            // call below then throws, and the exception is caught, so the content is never added.
            mIvTitleBack = mRootView.findViewById(R.id.base_title_back);
            mTvTitleName = mRootView.findViewById(R.id.base_title_name);
            mTvRight = mRootView.findViewById(R.id.tv_right);
            mIvMenu = mRootView.findViewById(R.id.base_menu);
            mRlTitleBg = mRootView.findViewById(R.id.base_title_bg);
            mFlContent = mRootView.findViewById(R.id.base_content);

            // Back finishes the whole host activity rather than popping this fragment.
            mIvTitleBack.setOnClickListener(view -> {
                LogUtils.v(TAG, "onBackPressed>>>>>");
                activity.finish();
            });

            // The container supplies layout parameters only; the view is then added to mFlContent
            // instead.
            View view = inflater.inflate(getLayoutId(), container, false);
            // Binding is limited to the content view, so title views are found by id above rather
            // than injected.
            ButterKnife.bind(this, view);
            mFlContent.addView(view);

            initView();
            initData();
        } catch (Exception e) {
            // Errors are logged only, and the partly built root is still returned.
            LogUtils.v(TAG, "onCreateView异常：" + e.getMessage());
        }
        return mRootView;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
