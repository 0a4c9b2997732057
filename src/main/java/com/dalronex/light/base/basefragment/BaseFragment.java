/*
 * Base fragment that inflates its subclass's layout once and keeps the root view, binding
 * ButterKnife views before initView and initData run. If onCreateView is called again, the same
 * root is detached from its old parent and returned, so the init hooks run only once per fragment
 * instance. The language setting is applied to the context before each view creation. onAttach
 * sets mContext and onDetach clears it, so code using mContext must run while the fragment is
 * attached.
 */
package com.dalronex.light.base.basefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hjq.toast.ToastUtils;
import com.dalronex.light.utils.LogUtils;
import com.dalronex.light.utils.MultiLanguageUtil;

public abstract class BaseFragment extends Fragment {

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * The tag is built from the runtime subclass name, so each subclass logs under its own tag.
     */
    public final String TAG = "tzz_" + getClass().getSimpleName();
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ViewGroup mRootView;
    protected Activity mActivity;

    /**
     * Stays null unless a subclass assigns it.
     */
    protected String fragmentId;

    public String getFragmentId() {
        return fragmentId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach mContext is null, while mActivity keeps its last value.
        mContext = null;
    }

    public void beforeInit() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // beforeInit runs after the framework's onCreate and before any view exists.
        beforeInit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MultiLanguageUtil.setConfiguration(mContext);
        try {
            // A kept root view can have only one parent, so it is removed from the previous
            // container before being returned again; this path skips binding and init.
            if (mRootView != null) {
                ViewGroup parent = (ViewGroup) mRootView.getParent();
                if (parent != null) {
                    parent.removeView(mRootView);
                }
            } else {
                // Inflated with attachToRoot false because the fragment manager adds the returned
                // view to the container itself.
                mRootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
                mInflater = inflater;
                // Binding happens before initView so that subclasses see their injected view
                // fields filled in.
                ButterKnife.bind(this, mRootView);
                initView();
                initData();
            }
        } catch (Exception e) {
            // Any failure is only logged. If it happened during inflation, mRootView stays null
            // and null is returned.
            LogUtils.v(TAG, "异常信息：" + e.getMessage());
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
