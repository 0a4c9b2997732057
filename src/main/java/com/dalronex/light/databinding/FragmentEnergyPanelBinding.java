/*
 * Gives typed access to the views of the energy panel layout. The two inflate methods inflate the
 * layout without attaching it, add the root to the parent only when asked, and then pass it to
 * bind. bind looks up every required child by ID in a fixed order and stops at the first one it
 * cannot find. When all are found it builds the binding, whose public final fields keep those
 * views for the binding's whole life. A missing view ends in a NullPointerException that names the
 * resource, so callers never receive a partly filled binding.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.TempRingView;

/**
 * A viewbinding for {@link R.layout#fragment_energy_panel}
 * Provides direct reference to the listed view.
 *
 */
public final class FragmentEnergyPanelBinding implements ViewBinding {
    /**
     * Layout root as passed to bind; it is cast to LinearLayout only after every child lookup has
     * succeeded, so a root of another type throws ClassCastException at that point.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field from here to viewPower is filled from the lookup with the matching
     * R.id in bind, so none of them is null once a binding exists.
     */
    public final ImageView ivAlphaWarn;

    public final ImageView ivIcon1;

    public final ImageView ivIcon2;

    public final ImageView ivIcon3;

    public final ImageView ivIcon4;

    public final ImageView ivIcon5;

    public final ImageView ivIcon6;

    public final ImageView ivIcon7;

    public final ImageView ivIcon8;

    public final ImageView ivPower;

    public final ImageView ivProtect;

    public final ImageView ivRing;

    public final ImageView ivSwitch;

    public final LinearLayout llCharge;

    public final LinearLayout llIcon;

    public final RelativeLayout rlData;

    public final RelativeLayout rlModule1;

    /**
     * Declared as LinearLayout, unlike the RelativeLayout fields rlData, rlModule1, rlModule3 and
     * rlModule4; bind assigns the found view to this type, so the layout element must be a
     * LinearLayout or the assignment fails with ClassCastException.
     */
    public final LinearLayout rlModule2;

    public final RelativeLayout rlModule3;

    public final RelativeLayout rlModule4;

    /**
     * SmartRefreshLayout comes from the SmartRefresh library rather than the platform, so that
     * library must be on the classpath for this binding to load.
     */
    public final SmartRefreshLayout swipeLayout;

    public final TextView tvAlphaFrequency;

    public final TextView tvAlphaIcon1;

    public final TextView tvAlphaIcon2;

    public final TextView tvAlphaIcon3;

    public final TextView tvAlphaIcon4;

    public final TextView tvAlphaIcon5;

    public final TextView tvAlphaIcon6;

    public final TextView tvAlphaIcon7;

    public final TextView tvAlphaIcon8;

    public final TextView tvAlphaTotal;

    public final TextView tvChargeIcon;

    public final TextView tvEnergyPower;

    public final TextView tvEnergyVoltage;

    public final TextView tvPower;

    public final TextView tvUnionIcon;

    public final TempRingView viewPower;

    /**
     * Private so that bind is the only way to create a binding, and it calls this only after each
     * argument has been found non-null.
     */
    private FragmentEnergyPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlphaWarn,
            @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
            @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5, @NonNull ImageView ivIcon6,
            @NonNull ImageView ivIcon7, @NonNull ImageView ivIcon8, @NonNull ImageView ivPower,
            @NonNull ImageView ivProtect, @NonNull ImageView ivRing, @NonNull ImageView ivSwitch,
            @NonNull LinearLayout llCharge, @NonNull LinearLayout llIcon, @NonNull RelativeLayout rlData,
            @NonNull RelativeLayout rlModule1, @NonNull LinearLayout rlModule2,
            @NonNull RelativeLayout rlModule3, @NonNull RelativeLayout rlModule4,
            @NonNull SmartRefreshLayout swipeLayout, @NonNull TextView tvAlphaFrequency,
            @NonNull TextView tvAlphaIcon1, @NonNull TextView tvAlphaIcon2, @NonNull TextView tvAlphaIcon3,
            @NonNull TextView tvAlphaIcon4, @NonNull TextView tvAlphaIcon5, @NonNull TextView tvAlphaIcon6,
            @NonNull TextView tvAlphaIcon7, @NonNull TextView tvAlphaIcon8, @NonNull TextView tvAlphaTotal,
            @NonNull TextView tvChargeIcon, @NonNull TextView tvEnergyPower,
            @NonNull TextView tvEnergyVoltage, @NonNull TextView tvPower, @NonNull TextView tvUnionIcon,
            @NonNull TempRingView viewPower) {
        this.rootView = rootView;
        this.ivAlphaWarn = ivAlphaWarn;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.ivIcon5 = ivIcon5;
        this.ivIcon6 = ivIcon6;
        this.ivIcon7 = ivIcon7;
        this.ivIcon8 = ivIcon8;
        this.ivPower = ivPower;
        this.ivProtect = ivProtect;
        this.ivRing = ivRing;
        this.ivSwitch = ivSwitch;
        this.llCharge = llCharge;
        this.llIcon = llIcon;
        this.rlData = rlData;
        this.rlModule1 = rlModule1;
        this.rlModule2 = rlModule2;
        this.rlModule3 = rlModule3;
        this.rlModule4 = rlModule4;
        this.swipeLayout = swipeLayout;
        this.tvAlphaFrequency = tvAlphaFrequency;
        this.tvAlphaIcon1 = tvAlphaIcon1;
        this.tvAlphaIcon2 = tvAlphaIcon2;
        this.tvAlphaIcon3 = tvAlphaIcon3;
        this.tvAlphaIcon4 = tvAlphaIcon4;
        this.tvAlphaIcon5 = tvAlphaIcon5;
        this.tvAlphaIcon6 = tvAlphaIcon6;
        this.tvAlphaIcon7 = tvAlphaIcon7;
        this.tvAlphaIcon8 = tvAlphaIcon8;
        this.tvAlphaTotal = tvAlphaTotal;
        this.tvChargeIcon = tvChargeIcon;
        this.tvEnergyPower = tvEnergyPower;
        this.tvEnergyVoltage = tvEnergyVoltage;
        this.tvPower = tvPower;
        this.tvUnionIcon = tvUnionIcon;
        this.viewPower = viewPower;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
     * on the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the inflated root gets no layout params from a parent and
     * stays detached; the caller must add it to a hierarchy.
     */
    @NonNull
    public static FragmentEnergyPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEnergyPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given but attachment is forced off here, so the inflater can still build
        // LayoutParams that suit the parent while returning the layout root itself; inflating with
        // attach set to true would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_energy_panel, parent, false);
        // Attaching is done by hand after inflation; calling with attachToParent true and a null
        // parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Whether attached or not, the root is checked by bind, so a missing child fails here
        // before the caller gets anything.
        return bind(root);
    }

    /**
     * Accepts an already inflated view as well, for example one a fragment inflated itself, and
     * applies the same checks as inflate.
     */
    @NonNull
    public static FragmentEnergyPanelBinding bind(@NonNull View rootView) {
        // The current ID is kept so the exception can name the first missing view.
        int id;
        // A break leaves this labeled block and skips the return, reaching the error path with id
        // still holding the failed lookup. Because the lookups run in order, only the first
        // missing view is reported: if both iv_icon3 and tv_power were absent, the message would
        // name iv_icon3.
        missingId: {
            id = R.id.iv_alpha_warn;
            // ViewBindings.findChildViewById returns null when no view with this ID is found under
            // the root, and that null is what triggers the break below.
            ImageView ivAlphaWarn = ViewBindings.findChildViewById(rootView, id);
            if (ivAlphaWarn == null) {
                break missingId;
            }

            id = R.id.iv_icon1;
            ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon1 == null) {
                break missingId;
            }

            id = R.id.iv_icon2;
            ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_icon3;
            ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon3 == null) {
                break missingId;
            }

            id = R.id.iv_icon4;
            ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon4 == null) {
                break missingId;
            }

            id = R.id.iv_icon5;
            ImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon5 == null) {
                break missingId;
            }

            id = R.id.iv_icon6;
            ImageView ivIcon6 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon6 == null) {
                break missingId;
            }

            id = R.id.iv_icon7;
            ImageView ivIcon7 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon7 == null) {
                break missingId;
            }

            id = R.id.iv_icon8;
            ImageView ivIcon8 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon8 == null) {
                break missingId;
            }

            id = R.id.iv_power;
            ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
            if (ivPower == null) {
                break missingId;
            }

            id = R.id.iv_protect;
            ImageView ivProtect = ViewBindings.findChildViewById(rootView, id);
            if (ivProtect == null) {
                break missingId;
            }

            id = R.id.iv_ring;
            ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
            if (ivRing == null) {
                break missingId;
            }

            id = R.id.iv_switch;
            ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.ll_charge;
            LinearLayout llCharge = ViewBindings.findChildViewById(rootView, id);
            if (llCharge == null) {
                break missingId;
            }

            id = R.id.ll_icon;
            LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
            if (llIcon == null) {
                break missingId;
            }

            id = R.id.rl_data;
            RelativeLayout rlData = ViewBindings.findChildViewById(rootView, id);
            if (rlData == null) {
                break missingId;
            }

            id = R.id.rl_module1;
            RelativeLayout rlModule1 = ViewBindings.findChildViewById(rootView, id);
            if (rlModule1 == null) {
                break missingId;
            }

            id = R.id.rl_module2;
            // The result is typed as LinearLayout to match the rlModule2 field; this is the step
            // where a layout element of another type would fail.
            LinearLayout rlModule2 = ViewBindings.findChildViewById(rootView, id);
            if (rlModule2 == null) {
                break missingId;
            }

            id = R.id.rl_module3;
            RelativeLayout rlModule3 = ViewBindings.findChildViewById(rootView, id);
            if (rlModule3 == null) {
                break missingId;
            }

            id = R.id.rl_module4;
            RelativeLayout rlModule4 = ViewBindings.findChildViewById(rootView, id);
            if (rlModule4 == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.tv_alpha_frequency;
            TextView tvAlphaFrequency = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaFrequency == null) {
                break missingId;
            }

            id = R.id.tv_alpha_icon1;
            TextView tvAlphaIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaIcon1 == null) {
                break missingId;
            }

            id = R.id.tv_alpha_icon2;
            TextView tvAlphaIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaIcon2 == null) {
                break missingId;
            }

            id = R.id.tv_alpha_icon3;
            TextView tvAlphaIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaIcon3 == null) {
                break missingId;
            }

            id = R.id.tv_alpha_icon4;
            TextView tvAlphaIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaIcon4 == null) {
                break missingId;
            }

            id = R.id.tv_alpha_icon5;
            TextView tvAlphaIcon5 = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaIcon5 == null) {
                break missingId;
            }

            id = R.id.tv_alpha_icon6;
            TextView tvAlphaIcon6 = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaIcon6 == null) {
                break missingId;
            }

            id = R.id.tv_alpha_icon7;
            TextView tvAlphaIcon7 = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaIcon7 == null) {
                break missingId;
            }

            id = R.id.tv_alpha_icon8;
            TextView tvAlphaIcon8 = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaIcon8 == null) {
                break missingId;
            }

            id = R.id.tv_alpha_total;
            TextView tvAlphaTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaTotal == null) {
                break missingId;
            }

            id = R.id.tv_charge_icon;
            TextView tvChargeIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvChargeIcon == null) {
                break missingId;
            }

            id = R.id.tv_energy_power;
            TextView tvEnergyPower = ViewBindings.findChildViewById(rootView, id);
            if (tvEnergyPower == null) {
                break missingId;
            }

            id = R.id.tv_energy_voltage;
            TextView tvEnergyVoltage = ViewBindings.findChildViewById(rootView, id);
            if (tvEnergyVoltage == null) {
                break missingId;
            }

            id = R.id.tv_power;
            TextView tvPower = ViewBindings.findChildViewById(rootView, id);
            if (tvPower == null) {
                break missingId;
            }

            id = R.id.tv_union_icon;
            TextView tvUnionIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvUnionIcon == null) {
                break missingId;
            }

            // This is the last lookup; passing it is the only way to reach the constructor call
            // below.
            id = R.id.view_power;
            TempRingView viewPower = ViewBindings.findChildViewById(rootView, id);
            if (viewPower == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view, so all the arguments are non-null
            // here; the root cast is the one remaining check.
            return new FragmentEnergyPanelBinding((LinearLayout) rootView, ivAlphaWarn, ivIcon1, ivIcon2,
                    ivIcon3, ivIcon4, ivIcon5, ivIcon6, ivIcon7, ivIcon8, ivPower, ivProtect, ivRing,
                    ivSwitch, llCharge, llIcon, rlData, rlModule1, rlModule2, rlModule3, rlModule4,
                    swipeLayout, tvAlphaFrequency, tvAlphaIcon1, tvAlphaIcon2, tvAlphaIcon3, tvAlphaIcon4,
                    tvAlphaIcon5, tvAlphaIcon6, tvAlphaIcon7, tvAlphaIcon8, tvAlphaTotal, tvChargeIcon,
                    tvEnergyPower, tvEnergyVoltage, tvPower, tvUnionIcon, viewPower);
        }
        // getResourceName turns the numeric ID into its full resource name, so a missing tv_power
        // yields a message ending in id/tv_power rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so a layout that has lost a
        // required view fails at bind time and not later at a field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
