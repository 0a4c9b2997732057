/*
 * Holds typed references to the root LinearLayout of activity_mode_custom_odm2 and sixteen views
 * inside it, including three DragViewOdm2 views and two different seek bar classes. Callers either
 * inflate the layout with one of the inflate overloads or pass an already inflated view to bind,
 * and both paths end in bind. bind looks up every view by id and either builds the instance
 * through the private constructor or throws. The fields are final, so a binding stays tied to the
 * one view tree it was made from.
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
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar;
import com.dalronex.light.ui.views.dragview.DoubleSlideSeekBar2;
import com.dalronex.light.ui.views.dragview.DragViewOdm2;

import scut.carson_ho.diy_view.SuperDialogEditText;

/**
 * Instances can only come from bind, since the constructor is private, and every public field has
 * been checked non-null there before construction.
 */
public final class ActivityModeCustomOdm2Binding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as a LinearLayout rather
     * than a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * drag1, drag2 and drag3 share the DragViewOdm2 type and are resolved one after another by
     * R.id.drag1, R.id.drag2 and R.id.drag3 in bind.
     */
    @NonNull
    public final DragViewOdm2 drag1;

    @NonNull
    public final DragViewOdm2 drag2;

    @NonNull
    public final DragViewOdm2 drag3;

    /**
     * Despite the tv in its name, editTv is a SuperDialogEditText from the scut.carson_ho.diy_view
     * library, not a plain TextView.
     */
    @NonNull
    public final SuperDialogEditText editTv;

    @NonNull
    public final ImageView iv22;

    @NonNull
    public final ImageView ivAls;

    @NonNull
    public final LinearLayout llNight;

    @NonNull
    public final RelativeLayout rlModeTemp;

    @NonNull
    public final RelativeLayout rlRoot;

    /**
     * slideRule and slideRule2 are separate classes, so the view declared in the layout for each
     * id must match the field's type, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final DoubleSlideSeekBar slideRule;

    @NonNull
    public final DoubleSlideSeekBar2 slideRule2;

    @NonNull
    public final TextView tvComplete;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvSmartConfirm;

    @NonNull
    public final TextView tvSource;

    @NonNull
    public final TextView tvTemp;

    private ActivityModeCustomOdm2Binding(@NonNull LinearLayout rootView, @NonNull DragViewOdm2 drag1,
            @NonNull DragViewOdm2 drag2, @NonNull DragViewOdm2 drag3, @NonNull SuperDialogEditText editTv,
            @NonNull ImageView iv22, @NonNull ImageView ivAls, @NonNull LinearLayout llNight,
            @NonNull RelativeLayout rlModeTemp, @NonNull RelativeLayout rlRoot, @NonNull DoubleSlideSeekBar slideRule,
            @NonNull DoubleSlideSeekBar2 slideRule2, @NonNull TextView tvComplete, @NonNull TextView tvCopy,
            @NonNull TextView tvSmartConfirm, @NonNull TextView tvSource, @NonNull TextView tvTemp) {
        this.rootView = rootView;
        this.drag1 = drag1;
        this.drag2 = drag2;
        this.drag3 = drag3;
        this.editTv = editTv;
        this.iv22 = iv22;
        this.ivAls = ivAls;
        this.llNight = llNight;
        this.rlModeTemp = rlModeTemp;
        this.rlRoot = rlRoot;
        this.slideRule = slideRule;
        this.slideRule2 = slideRule2;
        this.tvComplete = tvComplete;
        this.tvCopy = tvCopy;
        this.tvSmartConfirm = tvSmartConfirm;
        this.tvSource = tvSource;
        this.tvTemp = tvTemp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * to anything.
     */
    @NonNull
    public static ActivityModeCustomOdm2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModeCustomOdm2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root; attaching is
        // left to the check below, which adds the root as parent's last child. With attachToParent
        // true, parent must not be null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_mode_custom_odm2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, such as by an activity; rootView must be a
     * LinearLayout, or the cast at the end throws ClassCastException even after all lookups
     * succeed.
     */
    @NonNull
    public static ActivityModeCustomOdm2Binding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each step sets id before its lookup, so when a break leaves the block, id still holds
        // the id that failed. For example, if drag1 is present but drag2 and edit_tv are both
        // missing, the block exits at R.id.drag2 and only that id is reported.
        missingId: {
            id = R.id.drag1;
            DragViewOdm2 drag1 = ViewBindings.findChildViewById(rootView, id);
            if (drag1 == null) {
                break missingId;
            }

            id = R.id.drag2;
            DragViewOdm2 drag2 = ViewBindings.findChildViewById(rootView, id);
            if (drag2 == null) {
                break missingId;
            }

            id = R.id.drag3;
            DragViewOdm2 drag3 = ViewBindings.findChildViewById(rootView, id);
            if (drag3 == null) {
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

            id = R.id.iv_als;
            ImageView ivAls = ViewBindings.findChildViewById(rootView, id);
            if (ivAls == null) {
                break missingId;
            }

            id = R.id.ll_night;
            LinearLayout llNight = ViewBindings.findChildViewById(rootView, id);
            if (llNight == null) {
                break missingId;
            }

            id = R.id.rl_mode_temp;
            RelativeLayout rlModeTemp = ViewBindings.findChildViewById(rootView, id);
            if (rlModeTemp == null) {
                break missingId;
            }

            id = R.id.rl_root;
            RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
            if (rlRoot == null) {
                break missingId;
            }

            id = R.id.slide_rule;
            DoubleSlideSeekBar slideRule = ViewBindings.findChildViewById(rootView, id);
            if (slideRule == null) {
                break missingId;
            }

            id = R.id.slide_rule2;
            DoubleSlideSeekBar2 slideRule2 = ViewBindings.findChildViewById(rootView, id);
            if (slideRule2 == null) {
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

            id = R.id.tv_temp;
            TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp == null) {
                break missingId;
            }

            return new ActivityModeCustomOdm2Binding((LinearLayout) rootView, drag1, drag2, drag3, editTv, iv22,
                    ivAls, llNight, rlModeTemp, rlRoot, slideRule, slideRule2, tvComplete, tvCopy, tvSmartConfirm,
                    tvSource, tvTemp);
        }
        // getResourceName turns the int id into its full package:type/name form for the message,
        // so the error names the layout entry instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
