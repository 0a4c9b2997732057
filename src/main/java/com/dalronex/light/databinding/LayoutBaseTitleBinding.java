/*
 * Binds the shared title bar layout, whose root LinearLayout holds eleven id-bearing views. These
 * include a status area, the title bar row and background, back and two menu icons, a title, left,
 * right and menu texts, and a FrameLayout. inflate creates the views and hands the root to bind.
 * bind looks up the eleven views in declaration order and builds the binding only when every one
 * exists. Callers reach the views through the public final fields and the root through getRoot.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

/**
 * 公用标题栏 layout_base_title.xml
 */
public final class LayoutBaseTitleBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it with its concrete
     * LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The one FrameLayout in this binding, found by id like the others.
     */
    @NonNull
    public final FrameLayout baseContent;

    @NonNull
    public final ImageView baseMenu;

    /**
     * A second menu icon, separate from baseMenu; both must be present in the layout for bind to
     * succeed.
     */
    @NonNull
    public final ImageView baseMenu2;

    @NonNull
    public final ImageView baseTitleBack;

    @NonNull
    public final RelativeLayout baseTitleBg;

    @NonNull
    public final TextView baseTitleName;

    @NonNull
    public final LinearLayout llTitleBar;

    @NonNull
    public final RelativeLayout rlStatus;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvMenu;

    @NonNull
    public final TextView tvRight;

    /**
     * Private, so the only way to get an instance is bind, which passes in views it has already
     * checked for null.
     */
    private LayoutBaseTitleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout baseContent,
                                   @NonNull ImageView baseMenu, @NonNull ImageView baseMenu2,
                                   @NonNull ImageView baseTitleBack, @NonNull RelativeLayout baseTitleBg,
                                   @NonNull TextView baseTitleName, @NonNull LinearLayout llTitleBar,
                                   @NonNull RelativeLayout rlStatus, @NonNull TextView tvLeft,
                                   @NonNull TextView tvMenu, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.baseContent = baseContent;
        this.baseMenu = baseMenu;
        this.baseMenu2 = baseMenu2;
        this.baseTitleBack = baseTitleBack;
        this.baseTitleBg = baseTitleBg;
        this.baseTitleName = baseTitleName;
        this.llTitleBar = llTitleBar;
        this.rlStatus = rlStatus;
        this.tvLeft = tvLeft;
        this.tvMenu = tvMenu;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBaseTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater gets parent with attach false, so the returned view is this layout's root
        // and its layout params suit parent. The root is then added by hand when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_base_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBaseTitleBinding bind(@NonNull View rootView) {

        // Holds the id of the lookup in progress, which the error path turns into a name once a
        // break leaves the block.
        int id;
        missingId:
        {
            // Lookups run in field order, so if both base_content and tv_right are missing, the
            // exception names base_content.
            id = R.id.base_content;
            FrameLayout baseContent = ViewBindings.findChildViewById(rootView, id);
            if (baseContent == null) {
                break missingId;
            }

            id = R.id.base_menu;
            ImageView baseMenu = ViewBindings.findChildViewById(rootView, id);
            if (baseMenu == null) {
                break missingId;
            }

            id = R.id.base_menu2;
            ImageView baseMenu2 = ViewBindings.findChildViewById(rootView, id);
            if (baseMenu2 == null) {
                break missingId;
            }

            id = R.id.base_title_back;
            ImageView baseTitleBack = ViewBindings.findChildViewById(rootView, id);
            if (baseTitleBack == null) {
                break missingId;
            }

            id = R.id.base_title_bg;
            RelativeLayout baseTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (baseTitleBg == null) {
                break missingId;
            }

            id = R.id.base_title_name;
            TextView baseTitleName = ViewBindings.findChildViewById(rootView, id);
            if (baseTitleName == null) {
                break missingId;
            }

            // ll_title_bar is a child found by id, unlike the root LinearLayout, which bind only
            // casts.
            id = R.id.ll_title_bar;
            LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (llTitleBar == null) {
                break missingId;
            }

            id = R.id.rl_status;
            RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
            if (rlStatus == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_menu;
            TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvMenu == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LayoutBaseTitleBinding((LinearLayout) rootView, baseContent, baseMenu, baseMenu2,
                    baseTitleBack, baseTitleBg, baseTitleName, llTitleBar, rlStatus, tvLeft, tvMenu, tvRight);
        }
        // Reached only through a break. getResourceName converts the stored id into the
        // package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
