/*
 * Binds the user list item layout to typed fields. The layout holds an EasySwipeMenuLayout, two
 * nested LinearLayouts, a right-hand RelativeLayout, the user name and phone model texts, and a
 * divider view. inflate builds the views and always goes through bind. bind checks six child ids
 * in a fixed order before building the binding. The root LinearLayout serves both as getRoot's
 * result and as llAreaItem.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;

/**
 * 用户列表
 */
public final class ItemUserListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llArea;

    /**
     * Not looked up by id: bind fills it with the root itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout llAreaItem;

    @NonNull
    public final RelativeLayout rlRight;

    @NonNull
    public final EasySwipeMenuLayout swipeMenu;

    @NonNull
    public final TextView tvPhoneModel;

    @NonNull
    public final TextView tvUserName;

    /**
     * Typed only as View, so callers get no widget-specific methods on the divider.
     */
    @NonNull
    public final View viewLine;

    private ItemUserListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llArea,
                                @NonNull LinearLayout llAreaItem, @NonNull RelativeLayout rlRight,
                                @NonNull EasySwipeMenuLayout swipeMenu, @NonNull TextView tvPhoneModel,
                                @NonNull TextView tvUserName, @NonNull View viewLine) {
        this.rootView = rootView;
        this.llArea = llArea;
        this.llAreaItem = llAreaItem;
        this.rlRight = rlRight;
        this.swipeMenu = swipeMenu;
        this.tvPhoneModel = tvPhoneModel;
        this.tvUserName = tvUserName;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The inflater gets parent only for layout params, with attach false, so the returned view
        // is the item root rather than parent. If attachToParent is true the root is added on the
        // next line, and parent must not be null.
        View root = inflater.inflate(R.layout.item_user_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserListBinding bind(@NonNull View rootView) {

        int id;
        // Leaving this labeled block by break is the only way to reach the throw below. On the
        // normal path the block returns.
        missingId:
        {
            id = R.id.ll_area;
            LinearLayout llArea = ViewBindings.findChildViewById(rootView, id);
            if (llArea == null) {
                break missingId;
            }

            // Casts the root rather than searching for it. The lookups only search below the root,
            // so the root's own id is never matched.
            LinearLayout llAreaItem = (LinearLayout) rootView;

            id = R.id.rl_right;
            RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
            if (rlRight == null) {
                break missingId;
            }

            id = R.id.swipe_menu;
            // The swipe menu is searched for below the root like the other views, so the layout
            // must nest it under the root LinearLayout.
            EasySwipeMenuLayout swipeMenu = ViewBindings.findChildViewById(rootView, id);
            if (swipeMenu == null) {
                break missingId;
            }

            id = R.id.tv_phone_model;
            TextView tvPhoneModel = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneModel == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root is cast a second time here. It is the same instance that llAreaItem already
            // holds.
            return new ItemUserListBinding((LinearLayout) rootView, llArea, llAreaItem, rlRight, swipeMenu,
                    tvPhoneModel, tvUserName, viewLine);
        }
        // Turns the integer id left by the failed step into its resource name, so the exception
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
