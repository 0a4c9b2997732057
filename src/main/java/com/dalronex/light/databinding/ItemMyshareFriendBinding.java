/*
 * Inflates a friend list item and binds eight children: a round head image, two relative layouts,
 * a swipe menu container, three text views and a divider view. inflate creates the
 * LinearLayout-rooted tree and passes it to bind. bind resolves each ID in order and either builds
 * the binding or throws naming the first absent ID. Views are found by searching the whole tree,
 * so each can sit at any depth.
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

import com.lib.swipemenu.EasySwipeMenuLayout;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.RoundImageView;

public final class ItemMyshareFriendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundImageView ivHead;

    @NonNull
    public final RelativeLayout rlArea;

    @NonNull
    public final RelativeLayout rlRight;

    @NonNull
    public final EasySwipeMenuLayout swipeMenu;

    @NonNull
    public final TextView tvArrow;

    @NonNull
    public final TextView tvUserDesc;

    @NonNull
    public final TextView tvUserName;

    /**
     * Typed as plain View, so a view of any class carrying this ID satisfies the binding; the
     * lookup only checks that the ID is present.
     */
    @NonNull
    public final View viewLine;

    private ItemMyshareFriendBinding(@NonNull LinearLayout rootView,
            @NonNull RoundImageView ivHead, @NonNull RelativeLayout rlArea,
            @NonNull RelativeLayout rlRight, @NonNull EasySwipeMenuLayout swipeMenu,
            @NonNull TextView tvArrow, @NonNull TextView tvUserDesc, @NonNull TextView tvUserName,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.rlArea = rlArea;
        this.rlRight = rlRight;
        this.swipeMenu = swipeMenu;
        this.tvArrow = tvArrow;
        this.tvUserDesc = tvUserDesc;
        this.tvUserName = tvUserName;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyshareFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyshareFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The item is inflated detached and then passed to addView, so when attachToParent is true
        // it joins parent as its last child.
        View root = inflater.inflate(R.layout.item_myshare_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyshareFriendBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID here, and the labelled block is left with break on the
        // first null. The code after the block therefore sees the ID of that missing view.
        int id;
        missingId: {
            id = R.id.iv_head;
            RoundImageView ivHead = rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.rl_area;
            RelativeLayout rlArea = rootView.findViewById(id);
            if (rlArea == null) {
                break missingId;
            }

            id = R.id.rl_right;
            RelativeLayout rlRight = rootView.findViewById(id);
            if (rlRight == null) {
                break missingId;
            }

            id = R.id.swipe_menu;
            // The assignment casts whatever view has this ID to EasySwipeMenuLayout. A view of
            // another class here throws ClassCastException rather than reporting a missing ID.
            EasySwipeMenuLayout swipeMenu = rootView.findViewById(id);
            if (swipeMenu == null) {
                break missingId;
            }

            id = R.id.tv_arrow;
            TextView tvArrow = rootView.findViewById(id);
            if (tvArrow == null) {
                break missingId;
            }

            id = R.id.tv_user_desc;
            TextView tvUserDesc = rootView.findViewById(id);
            if (tvUserDesc == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the constructor stores them as given,
            // so the binding holds direct references to views inside rootView.
            return new ItemMyshareFriendBinding((LinearLayout) rootView, ivHead, rlArea, rlRight, swipeMenu, tvArrow, tvUserDesc, tvUserName, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
