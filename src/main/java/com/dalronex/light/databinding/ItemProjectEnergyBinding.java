/*
 * Binds the item_project_energy layout, a RelativeLayout root that also fills the llRoot field and
 * holds an EasySwipeMenuLayout together with image, linear-layout, relative-layout and text
 * children. inflate builds the view tree and passes its root to bind. bind looks up ten children
 * by id in field order, reuses the root for llRoot, and calls the private constructor only when
 * all were found. The first lookup that returns null skips the rest, and the view is reported by
 * name in a NullPointerException. The fields are final, so one binding always refers to the same
 * views.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;

public final class ItemProjectEnergyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivDot;
    @NonNull
    public final ImageView ivLampIcon;
    @NonNull
    public final ImageView ivLampOffline;
    @NonNull
    public final LinearLayout llArrow;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llRight;
    /**
     * Despite its prefix, this field is typed RelativeLayout and is the same object as the root,
     * set in bind by casting rootView.
     */
    @NonNull
    public final RelativeLayout llRoot;
    @NonNull
    public final RelativeLayout rlEdit;
    @NonNull
    public final RelativeLayout rlRight;
    /**
     * Typed as the library's EasySwipeMenuLayout, so a swipe_menu view of any other class fails
     * the assignment in bind with a ClassCastException.
     */
    @NonNull
    public final EasySwipeMenuLayout swipeMenu;
    @NonNull
    public final TextView tvLampName;

    private ItemProjectEnergyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDot, @NonNull ImageView ivLampIcon, @NonNull ImageView ivLampOffline, @NonNull LinearLayout llArrow, @NonNull LinearLayout llContent, @NonNull LinearLayout llRight, @NonNull RelativeLayout llRoot, @NonNull RelativeLayout rlEdit, @NonNull RelativeLayout rlRight, @NonNull EasySwipeMenuLayout swipeMenu, @NonNull TextView tvLampName) {
        this.rootView = rootView;
        this.ivDot = ivDot;
        this.ivLampIcon = ivLampIcon;
        this.ivLampOffline = ivLampOffline;
        this.llArrow = llArrow;
        this.llContent = llContent;
        this.llRight = llRight;
        this.llRoot = llRoot;
        this.rlEdit = rlEdit;
        this.rlRight = rlRight;
        this.swipeMenu = swipeMenu;
        this.tvLampName = tvLampName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProjectEnergyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProjectEnergyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that attachToParent alone controls the addView below;
        // a true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.item_project_energy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProjectEnergyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            // Lookups follow field order, and each one ends the block on null. For a layout
            // lacking ll_content and swipe_menu, iv_dot through ll_arrow are found, id stops at
            // R.id.ll_content, and swipe_menu is never searched.
            id = R.id.iv_dot;
            ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
            if (ivDot == null) {
                break missingId;
            }

            id = R.id.iv_lamp_icon;
            ImageView ivLampIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLampIcon == null) {
                break missingId;
            }

            id = R.id.iv_lamp_offline;
            ImageView ivLampOffline = ViewBindings.findChildViewById(rootView, id);
            if (ivLampOffline == null) {
                break missingId;
            }

            id = R.id.ll_arrow;
            LinearLayout llArrow = ViewBindings.findChildViewById(rootView, id);
            if (llArrow == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_right;
            LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            // llRoot comes from casting the root, not from a lookup, so it can never be the
            // missing view.
            RelativeLayout llRoot = (RelativeLayout) rootView;

            id = R.id.rl_edit;
            RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
            if (rlEdit == null) {
                break missingId;
            }

            id = R.id.rl_right;
            RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
            if (rlRight == null) {
                break missingId;
            }

            // Every child is searched from the root, so swipe_menu and the views listed after it
            // are found by id wherever they sit in the tree below it.
            id = R.id.swipe_menu;
            EasySwipeMenuLayout swipeMenu = ViewBindings.findChildViewById(rootView, id);
            if (swipeMenu == null) {
                break missingId;
            }

            id = R.id.tv_lamp_name;
            TextView tvLampName = ViewBindings.findChildViewById(rootView, id);
            if (tvLampName == null) {
                break missingId;
            }

            // All ten looked-up views were found; the root is cast again here for the rootView
            // field, giving the same object as llRoot.
            return new ItemProjectEnergyBinding((RelativeLayout) rootView, ivDot, ivLampIcon,
                    ivLampOffline, llArrow, llContent, llRight, llRoot, rlEdit, rlRight, swipeMenu,
                    tvLampName);
        }
        // id is the last lookup tried, and getResourceName renders it as package:id/name text for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
