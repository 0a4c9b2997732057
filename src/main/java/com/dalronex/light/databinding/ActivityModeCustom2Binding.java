/*
 * Binds the activity_mode_custom2 layout to typed, final fields so callers can reach its views
 * without looking them up themselves. Both inflate overloads build the view tree and hand its root
 * to bind. bind looks up the seventeen required children by resource ID in a fixed order. When all
 * are found, it passes them with the root to the private constructor. The binding keeps only the
 * references captured at that moment and never searches the tree again, and the first missing
 * child ends binding with a NullPointerException naming its ID.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.dalronex.light.ui.views.dragview.DragView2;

import scut.carson_ho.diy_view.SuperDialogEditText;

public final class ActivityModeCustom2Binding implements ViewBinding {
    /**
     * The field is private and reached through getRoot. bind casts the root to LinearLayout, so a
     * layout whose top element is another type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DragView2 drag1;

    @NonNull
    public final DragView2 drag2;

    @NonNull
    public final DragView2 drag3;

    @NonNull
    public final EditText editTime;

    @NonNull
    public final SuperDialogEditText editTv;

    @NonNull
    public final ImageView iv22;

    @NonNull
    public final LinearLayout llNight;

    @NonNull
    public final LinearLayout llPir;

    @NonNull
    public final RelativeLayout rlModeTemp;

    @NonNull
    public final RelativeLayout rlRoot;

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

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null; the constructor itself only stores the references.
     */
    private ActivityModeCustom2Binding(@NonNull LinearLayout rootView, @NonNull DragView2 drag1,
            @NonNull DragView2 drag2, @NonNull DragView2 drag3, @NonNull EditText editTime,
            @NonNull SuperDialogEditText editTv, @NonNull ImageView iv22, @NonNull LinearLayout llNight,
            @NonNull LinearLayout llPir, @NonNull RelativeLayout rlModeTemp, @NonNull RelativeLayout rlRoot,
            @NonNull DoubleSlideSeekBar slideRule, @NonNull DoubleSlideSeekBar2 slideRule2,
            @NonNull TextView tvComplete, @NonNull TextView tvCopy, @NonNull TextView tvSmartConfirm,
            @NonNull TextView tvSource, @NonNull TextView tvTemp) {
        this.rootView = rootView;
        this.drag1 = drag1;
        this.drag2 = drag2;
        this.drag3 = drag3;
        this.editTime = editTime;
        this.editTv = editTv;
        this.iv22 = iv22;
        this.llNight = llNight;
        this.llPir = llPir;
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

    /**
     * Narrows the ViewBinding return type to LinearLayout so callers get the root without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a null parent with no attachment. With no container, the inflater has no
     * parent to generate layout parameters for the root.
     */
    @NonNull
    public static ActivityModeCustom2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModeCustom2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asked to attach. The call
        // therefore returns the layout's own root, with layout parameters from parent when there
        // is one, instead of returning parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_mode_custom2, parent, false);
        // When this is true, parent must be non-null. The one-argument overload never takes this
        // branch because it passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a view already inflated from this layout and either returns a fully populated
     * binding or throws; it never returns null.
     */
    @NonNull
    public static ActivityModeCustom2Binding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its ID is then reported.
        int id;
        missingId: {
            // Each step writes id before searching, so on leaving the block id holds the first ID
            // that was not found. For example, if drag1 and drag2 exist but drag3 does not, id is
            // R.id.drag3 and the later IDs are never checked.
            id = R.id.drag1;
            DragView2 drag1 = ViewBindings.findChildViewById(rootView, id);
            if (drag1 == null) {
                break missingId;
            }

            id = R.id.drag2;
            DragView2 drag2 = ViewBindings.findChildViewById(rootView, id);
            if (drag2 == null) {
                break missingId;
            }

            id = R.id.drag3;
            DragView2 drag3 = ViewBindings.findChildViewById(rootView, id);
            if (drag3 == null) {
                break missingId;
            }

            id = R.id.edit_time;
            EditText editTime = ViewBindings.findChildViewById(rootView, id);
            if (editTime == null) {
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

            id = R.id.ll_night;
            LinearLayout llNight = ViewBindings.findChildViewById(rootView, id);
            if (llNight == null) {
                break missingId;
            }

            id = R.id.ll_pir;
            LinearLayout llPir = ViewBindings.findChildViewById(rootView, id);
            if (llPir == null) {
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

            // Reached only when all seventeen lookups succeeded.
            return new ActivityModeCustom2Binding((LinearLayout) rootView, drag1, drag2, drag3, editTime, editTv, iv22,
                    llNight, llPir, rlModeTemp, rlRoot, slideRule, slideRule2, tvComplete, tvCopy, tvSmartConfirm,
                    tvSource, tvTemp);
        }
        // Converts the numeric ID into its package:id/entry resource name, so a missing edit_time
        // view produces a message ending in id/edit_time.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning a partly filled binding, which keeps every public field
        // non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
