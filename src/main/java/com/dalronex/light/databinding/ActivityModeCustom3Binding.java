/*
 * Binds the activity_mode_custom3 layout, whose root is a LinearLayout, to fifteen typed, final
 * fields. Either inflate overload inflates the layout and passes the root to bind. bind checks
 * each required child by ID in a fixed order, starting with ball_progress and ending with
 * tv_temp_value2, and builds the binding only when every child is present. If a child is missing,
 * it throws a NullPointerException naming the first absent ID, so callers never receive a binding
 * with a null field.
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

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.BallProgress;
import com.dalronex.light.ui.views.dragview.DragViewLight;
import com.dalronex.light.ui.views.dragview.DragViewTemp;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivityModeCustom3Binding implements ViewBinding {
    /**
     * The root is returned by getRoot; bind requires the inflated root itself to be a
     * LinearLayout, because it casts it without checking.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BallProgress ballProgress;

    @NonNull
    public final DragViewTemp drag0;

    @NonNull
    public final DragViewLight drag1;

    @NonNull
    public final SuperDialogEditText editTv;

    @NonNull
    public final ImageView ivTempBg;

    @NonNull
    public final LinearLayout llTempRoot;

    @NonNull
    public final RelativeLayout rlLight;

    @NonNull
    public final RelativeLayout rlTemp;

    @NonNull
    public final RelativeLayout rlTempValue;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvSmartConfirm;

    @NonNull
    public final TextView tvSource;

    @NonNull
    public final TextView tvTempValue1;

    @NonNull
    public final TextView tvTempValue2;

    /**
     * The constructor is private and only stores references; the null checks happen beforehand in
     * bind.
     */
    private ActivityModeCustom3Binding(@NonNull LinearLayout rootView, @NonNull BallProgress ballProgress,
            @NonNull DragViewTemp drag0, @NonNull DragViewLight drag1, @NonNull SuperDialogEditText editTv,
            @NonNull ImageView ivTempBg, @NonNull LinearLayout llTempRoot, @NonNull RelativeLayout rlLight,
            @NonNull RelativeLayout rlTemp, @NonNull RelativeLayout rlTempValue, @NonNull TextView tvComplete,
            @NonNull TextView tvCopy, @NonNull TextView tvSmartConfirm, @NonNull TextView tvSource,
            @NonNull TextView tvTempValue1, @NonNull TextView tvTempValue2) {
        this.rootView = rootView;
        this.ballProgress = ballProgress;
        this.drag0 = drag0;
        this.drag1 = drag1;
        this.editTv = editTv;
        this.ivTempBg = ivTempBg;
        this.llTempRoot = llTempRoot;
        this.rlLight = rlLight;
        this.rlTemp = rlTemp;
        this.rlTempValue = rlTempValue;
        this.tvComplete = tvComplete;
        this.tvCopy = tvCopy;
        this.tvSmartConfirm = tvSmartConfirm;
        this.tvSource = tvSource;
        this.tvTempValue1 = tvTempValue1;
        this.tvTempValue2 = tvTempValue2;
    }

    /**
     * Returns the concrete LinearLayout so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with no parent and no attachment, so the root gets no
     * layout parameters from a container.
     */
    @NonNull
    public static ActivityModeCustom3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModeCustom3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false here regardless of attachToParent, so the inflater returns the layout's
        // root rather than parent. The parent, if given, still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_mode_custom3, parent, false);
        // Attaching needs a non-null parent; passing true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree inflated from this layout and always returns a complete binding or
     * throws.
     */
    @NonNull
    public static ActivityModeCustom3Binding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its ID is then reported.
        int id;
        missingId: {
            id = R.id.ball_progress;
            BallProgress ballProgress = ViewBindings.findChildViewById(rootView, id);
            if (ballProgress == null) {
                break missingId;
            }

            // The local variable's declared type fixes what the lookup is cast to. If a view at
            // drag0 were not a DragViewTemp, this assignment would fail with ClassCastException;
            // drag1 below expects a DragViewLight instead.
            id = R.id.drag0;
            DragViewTemp drag0 = ViewBindings.findChildViewById(rootView, id);
            if (drag0 == null) {
                break missingId;
            }

            // Only this lookup is checked against this layout's R.id.drag1, and its result is
            // typed as DragViewLight.
            id = R.id.drag1;
            DragViewLight drag1 = ViewBindings.findChildViewById(rootView, id);
            if (drag1 == null) {
                break missingId;
            }

            id = R.id.edit_tv;
            SuperDialogEditText editTv = ViewBindings.findChildViewById(rootView, id);
            if (editTv == null) {
                break missingId;
            }

            id = R.id.iv_temp_bg;
            ImageView ivTempBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTempBg == null) {
                break missingId;
            }

            id = R.id.ll_temp_root;
            LinearLayout llTempRoot = ViewBindings.findChildViewById(rootView, id);
            if (llTempRoot == null) {
                break missingId;
            }

            id = R.id.rl_light;
            RelativeLayout rlLight = ViewBindings.findChildViewById(rootView, id);
            if (rlLight == null) {
                break missingId;
            }

            id = R.id.rl_temp;
            RelativeLayout rlTemp = ViewBindings.findChildViewById(rootView, id);
            if (rlTemp == null) {
                break missingId;
            }

            id = R.id.rl_temp_value;
            RelativeLayout rlTempValue = ViewBindings.findChildViewById(rootView, id);
            if (rlTempValue == null) {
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

            id = R.id.tv_temp_value1;
            TextView tvTempValue1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTempValue1 == null) {
                break missingId;
            }

            id = R.id.tv_temp_value2;
            TextView tvTempValue2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTempValue2 == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeeded; the order of the arguments must
            // match the constructor parameters one for one.
            return new ActivityModeCustom3Binding((LinearLayout) rootView, ballProgress, drag0, drag1, editTv,
                    ivTempBg, llTempRoot, rlLight, rlTemp, rlTempValue, tvComplete, tvCopy, tvSmartConfirm, tvSource,
                    tvTempValue1, tvTempValue2);
        }
        // Turns the stored numeric ID into a readable package:id/entry name. For example, a
        // missing rl_temp_value yields a message ending in id/rl_temp_value.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails loudly at bind time instead of later, when a null field would first be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
