/*
 * Wires MySettingActivity to its layout. The constructor looks up five views and stores them in
 * the activity's fields, then gives six rows click listeners that forward to onViewClicked. Each
 * row is also kept here so unbind can remove its listener. unbind clears all of these, and a
 * second call throws because target was already nulled.
 */
package com.dalronex.light.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalronex.light.R;

/**
 * 应用设置
 *
 */

public class MySettingActivity_ViewBinding implements Unbinder {
    private MySettingActivity target;
    private View rlTestView;
    private View rlDeleteLogView;
    private View rlLangView;
    private View rlAppVersionView;
    private View rlAgreementView;
    private View rlPrivacyView;

    /**
     * Uses the window's decor view as the search root, so lookups cover the whole activity layout.
     */
    public MySettingActivity_ViewBinding(MySettingActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
        this.target=target;
        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.tvVersionName= Utils.findRequiredViewAsType(source, R.id.versionName, "field 'tvVersionName'", TextView.class);
        target.tvLang= Utils.findRequiredViewAsType(source, R.id.tv_lang, "field 'tvLang'", TextView.class);
        target.switchingPushNotification= Utils.findRequiredViewAsType(source, R.id.switching_push_notification, "field 'switchingPushNotification'", SwitchCompat.class);
        target. ivDot= Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivDot'", ImageView.class);
        target.ivArrow= Utils.findRequiredViewAsType(source, R.id.iv_app_ver, "field 'ivArrow'", ImageView.class);
        // The same pattern repeats for each row; DebouncingOnClickListener ignores further clicks
        // until the main thread has handled the first, so a quick double tap reaches onViewClicked
        // once.
        view=Utils.findRequiredView(source, R.id.rl_test, "method 'onViewClicked'");
        // Saved so unbind can detach this listener.
        rlTestView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view= Utils.findRequiredView(source, R.id.rl_delete_log, "method 'onViewClicked'");
        rlDeleteLogView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view= Utils.findRequiredView(source, R.id.rl_lang, "method 'onViewClicked'");
        rlLangView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view= Utils.findRequiredView(source, R.id.rl_app_version, "method 'onViewClicked'");
        rlAppVersionView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view= Utils.findRequiredView(source, R.id.rl_agreement, "method 'onViewClicked'");
        rlAgreementView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view= Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClicked'");
        rlPrivacyView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied into a local before the field is nulled, so the activity's fields can
        // still be cleared after the guard.
        MySettingActivity target=this.target;
        if (target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvVersionName=null;
        target.tvLang=null;
        target.switchingPushNotification=null;
        target. ivDot=null;
        target.ivArrow=null;
        // Listeners are removed before the references are dropped, so a row that outlives this
        // binding cannot call back into the activity.
        rlTestView.setOnClickListener(null);
        rlTestView=null;
        rlDeleteLogView.setOnClickListener(null);
        rlDeleteLogView=null;
        rlLangView.setOnClickListener(null);
        rlLangView=null;
        rlAppVersionView.setOnClickListener(null);
        rlAppVersionView=null;
        rlAgreementView.setOnClickListener(null);
        rlAgreementView=null;
        rlPrivacyView.setOnClickListener(null);
        rlPrivacyView=null;
    }
}
