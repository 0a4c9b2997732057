/*
 * Holds typed references to the NestedScrollView root of activity_my_app and nine views inside it:
 * four ImageViews, three RelativeLayouts, a SwitchCompat and a TextView. Both inflate overloads
 * funnel into bind. bind resolves every id in a fixed order and either returns a binding with all
 * fields filled or throws, naming the first id it could not find. The fields are final, so one
 * binding belongs to one view tree for its lifetime.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ActivityMyAppBinding implements ViewBinding {
    /**
     * The root is typed as NestedScrollView, and bind relies on this when it casts the view passed
     * in.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView ivApp;

    @NonNull
    public final ImageView ivDot;

    @NonNull
    public final ImageView ivLang;

    @NonNull
    public final ImageView ivTest;

    @NonNull
    public final RelativeLayout rlAppVersion;

    @NonNull
    public final RelativeLayout rlLang;

    @NonNull
    public final RelativeLayout rlTest;

    /**
     * switchingPushNotification is the androidx SwitchCompat, so the layout must declare that
     * class or a subclass for switching_push_notification for the typed lookup in bind to succeed.
     */
    @NonNull
    public final SwitchCompat switchingPushNotification;

    @NonNull
    public final TextView tvLang;

    private ActivityMyAppBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivApp, @NonNull ImageView ivDot,
            @NonNull ImageView ivLang, @NonNull ImageView ivTest, @NonNull RelativeLayout rlAppVersion,
            @NonNull RelativeLayout rlLang, @NonNull RelativeLayout rlTest,
            @NonNull SwitchCompat switchingPushNotification, @NonNull TextView tvLang) {
        this.rootView = rootView;
        this.ivApp = ivApp;
        this.ivDot = ivDot;
        this.ivLang = ivLang;
        this.ivTest = ivTest;
        this.rlAppVersion = rlAppVersion;
        this.rlLang = rlLang;
        this.rlTest = rlTest;
        this.switchingPushNotification = switchingPushNotification;
        this.tvLang = tvLang;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyAppBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the layout's own root
        // rather than the parent, while parent still supplies layout params. attachToParent true
        // needs a non-null parent for the addView call below.
        View root = inflater.inflate(R.layout.activity_my_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyAppBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is assigned before each lookup so the code after the block knows which view was
        // missing. The order here, iv_app through tv_lang, decides which id is reported when
        // several are absent.
        missingId: {
            id = R.id.iv_app;
            ImageView ivApp = ViewBindings.findChildViewById(rootView, id);
            if (ivApp == null) {
                break missingId;
            }

            id = R.id.iv_dot;
            ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
            if (ivDot == null) {
                break missingId;
            }

            id = R.id.iv_lang;
            ImageView ivLang = ViewBindings.findChildViewById(rootView, id);
            if (ivLang == null) {
                break missingId;
            }

            id = R.id.iv_test;
            ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
            if (ivTest == null) {
                break missingId;
            }

            id = R.id.rl_app_version;
            RelativeLayout rlAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (rlAppVersion == null) {
                break missingId;
            }

            id = R.id.rl_lang;
            RelativeLayout rlLang = ViewBindings.findChildViewById(rootView, id);
            if (rlLang == null) {
                break missingId;
            }

            id = R.id.rl_test;
            RelativeLayout rlTest = ViewBindings.findChildViewById(rootView, id);
            if (rlTest == null) {
                break missingId;
            }

            id = R.id.switching_push_notification;
            SwitchCompat switchingPushNotification = ViewBindings.findChildViewById(rootView, id);
            if (switchingPushNotification == null) {
                break missingId;
            }

            id = R.id.tv_lang;
            TextView tvLang = ViewBindings.findChildViewById(rootView, id);
            if (tvLang == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned views; the cast requires the root to be
            // a NestedScrollView.
            return new ActivityMyAppBinding((NestedScrollView) rootView, ivApp, ivDot, ivLang, ivTest, rlAppVersion,
                    rlLang, rlTest, switchingPushNotification, tvLang);
        }
        // The numeric id is turned into a readable resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
