/*
 * Inflates the style-edit dialog layout and binds its eight named children to public final fields
 * of one holder: a banner, two icons, two relative layouts, a completion text and two scene-name
 * edit fields. inflate builds the tree under an optional parent and passes it to bind. bind
 * resolves the IDs in a fixed order and stops at the first one that is absent. Once constructed, a
 * binding never changes which views it points at.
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

import com.lib.banner.Banner;
import com.dalronex.light.R;

import scut.carson_ho.diy_view.SuperEditText;

public final class DialogStyleEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final RelativeLayout rlAuto;

    @NonNull
    public final RelativeLayout rlTemp;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final SuperEditText tvSceneName;

    @NonNull
    public final SuperEditText tvSceneName2;

    private DialogStyleEditBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
            @NonNull ImageView ivIcon, @NonNull ImageView ivIcon2, @NonNull RelativeLayout rlAuto,
            @NonNull RelativeLayout rlTemp, @NonNull TextView tvComplete,
            @NonNull SuperEditText tvSceneName, @NonNull SuperEditText tvSceneName2) {
        this.rootView = rootView;
        this.banner = banner;
        this.ivIcon = ivIcon;
        this.ivIcon2 = ivIcon2;
        this.rlAuto = rlAuto;
        this.rlTemp = rlTemp;
        this.tvComplete = tvComplete;
        this.tvSceneName = tvSceneName;
        this.tvSceneName2 = tvSceneName2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStyleEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStyleEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView, so the returned root is always the inflated layout itself;
        // when attachToParent is true, parent must be non-null or addView fails.
        View root = inflater.inflate(R.layout.dialog_style_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStyleEditBinding bind(@NonNull View rootView) {
        // Holds the ID being resolved, and each break leaves it on the failing lookup. For
        // example, a layout lacking both iv_icon and rl_temp reports iv_icon, the earlier one in
        // this order.
        int id;
        missingId: {
            id = R.id.banner;
            // findViewById searches rootView and all its descendants, so the banner may sit at any
            // depth; a view of another class under this ID fails the assignment with
            // ClassCastException.
            Banner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon2;
            ImageView ivIcon2 = rootView.findViewById(id);
            if (ivIcon2 == null) {
                break missingId;
            }

            id = R.id.rl_auto;
            RelativeLayout rlAuto = rootView.findViewById(id);
            if (rlAuto == null) {
                break missingId;
            }

            id = R.id.rl_temp;
            RelativeLayout rlTemp = rootView.findViewById(id);
            if (rlTemp == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            TextView tvComplete = rootView.findViewById(id);
            if (tvComplete == null) {
                break missingId;
            }

            id = R.id.tv_scene_name;
            SuperEditText tvSceneName = rootView.findViewById(id);
            if (tvSceneName == null) {
                break missingId;
            }

            id = R.id.tv_scene_name2;
            SuperEditText tvSceneName2 = rootView.findViewById(id);
            if (tvSceneName2 == null) {
                break missingId;
            }

            // Reaching here means all eight lookups succeeded; the cast requires the layout's top
            // element to be a LinearLayout, otherwise a ClassCastException is thrown instead of a
            // binding.
            return new DialogStyleEditBinding((LinearLayout) rootView, banner, ivIcon, ivIcon2,
                    rlAuto, rlTemp, tvComplete, tvSceneName, tvSceneName2);
        }
        // getResourceName turns the numeric ID into its full package:type/name form for the
        // message, so the exception names the absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
