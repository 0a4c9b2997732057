/*
 * Binds the activity_mode_custom4 layout, whose root is a ConstraintLayout, to eleven typed, final
 * view fields. The inflate overloads build the tree and delegate to bind. bind checks each
 * required child in a fixed order, from banner to tv_view, and passes them to the private
 * constructor only when all are found. The first absent ID stops the process with a
 * NullPointerException that carries its resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lib.banner.Banner;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.Color2;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivityModeCustom4Binding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so this binding fits only a layout whose top
     * element has that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final Color2 colorTemp;

    @NonNull
    public final SuperDialogEditText editTv;

    @NonNull
    public final ImageView iv22;

    @NonNull
    public final RelativeLayout rlMode;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvMode;

    @NonNull
    public final TextView tvSmartConfirm;

    @NonNull
    public final TextView tvSource;

    @NonNull
    public final TextView tvView;

    /**
     * The constructor is private and reached only from bind after every view has been found
     * non-null; it performs no checks itself.
     */
    private ActivityModeCustom4Binding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
            @NonNull Color2 colorTemp, @NonNull SuperDialogEditText editTv, @NonNull ImageView iv22,
            @NonNull RelativeLayout rlMode, @NonNull TextView tvComplete, @NonNull TextView tvCopy,
            @NonNull TextView tvMode, @NonNull TextView tvSmartConfirm, @NonNull TextView tvSource,
            @NonNull TextView tvView) {
        this.rootView = rootView;
        this.banner = banner;
        this.colorTemp = colorTemp;
        this.editTv = editTv;
        this.iv22 = iv22;
        this.rlMode = rlMode;
        this.tvComplete = tvComplete;
        this.tvCopy = tvCopy;
        this.tvMode = tvMode;
        this.tvSmartConfirm = tvSmartConfirm;
        this.tvSource = tvSource;
        this.tvView = tvView;
    }

    /**
     * Returns the ConstraintLayout type so the root can be used without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, leaving placement of the returned root to the
     * caller.
     */
    @NonNull
    public static ActivityModeCustom4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModeCustom4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false so the layout's own root comes back. A non-null parent
        // still supplies layout parameters, and attaching happens below only on request.
        View root = inflater.inflate(R.layout.activity_mode_custom4, parent, false);
        // Requires a non-null parent when true; the one-argument overload always passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a complete binding for a tree inflated from this layout or throws; null is never
     * returned.
     */
    @NonNull
    public static ActivityModeCustom4Binding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its ID is then reported.
        int id;
        missingId: {
            // Each step sets id before its lookup, so a failed check leaves id pointing at that
            // view. For example, if banner and color_temp exist but edit_tv does not, id is
            // R.id.edit_tv and iv22 onward are never checked.
            id = R.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // The declared Color2 type is what the lookup result is cast to; a different view
            // class at color_temp fails with ClassCastException here.
            id = R.id.color_temp;
            Color2 colorTemp = ViewBindings.findChildViewById(rootView, id);
            if (colorTemp == null) {
                break missingId;
            }

            id = R.id.edit_tv;
            SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
            if (editTv == null) {
                break missingId;
            }

            id = R.id.iv22;
            ImageView iv22 = ViewBindings.findChildViewById(rootView, id);
            if (iv22 == null) {
                break missingId;
            }

            id = R.id.rl_mode;
            RelativeLayout rlMode = ViewBindings.findChildViewById(rootView, id);
            if (rlMode == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
            if (tvComplete == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_mode;
            TextView tvMode = ViewBindings.findChildViewById(rootView, id);
            if (tvMode == null) {
                break missingId;
            }

            id = R.id.tv_smart_confirm;
            TextView tvSmartConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartConfirm == null) {
                break missingId;
            }

            id = R.id.tv_source;
            TextView tvSource = ViewBindings.findChildViewById(rootView, id);
            if (tvSource == null) {
                break missingId;
            }

            id = R.id.tv_view;
            TextView tvView = ViewBindings.findChildViewById(rootView, id);
            if (tvView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null views.
            return new ActivityModeCustom4Binding((ConstraintLayout) rootView, banner, colorTemp, editTv, iv22,
                    rlMode, tvComplete, tvCopy, tvMode, tvSmartConfirm, tvSource, tvView);
        }
        // Resolves the numeric ID to its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning a partial binding, which keeps every public field non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
