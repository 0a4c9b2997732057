/*
 * Inflates the smart-duration dialog layout and resolves its duration wheel picker and completion
 * text view into one immutable holder whose root is a LinearLayout. The static inflate overloads
 * create the view tree and pass it to bind. bind looks up each child by ID and either returns a
 * fully populated binding or throws naming the first view it could not find.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalronex.light.R;
import com.dalronex.light.ui.views.customcomponent.MyTextView;
import com.dalronex.picker.wheelpicker.widget.TimeWheelLayout;

public final class DialogSmartDurationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TimeWheelLayout pickerDuration;

    @NonNull
    public final MyTextView tvComplete;

    private DialogSmartDurationBinding(@NonNull LinearLayout rootView,
            @NonNull TimeWheelLayout pickerDuration, @NonNull MyTextView tvComplete) {
        this.rootView = rootView;
        this.pickerDuration = pickerDuration;
        this.tvComplete = tvComplete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSmartDurationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSmartDurationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, but passing parent still lets it build layout
        // params from that container. Attaching is done separately below, so a null parent is
        // allowed when attachToParent is false.
        View root = inflater.inflate(R.layout.dialog_smart_duration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSmartDurationBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, after a break, it still holds the ID of the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.picker_duration;
            TimeWheelLayout pickerDuration = rootView.findViewById(id);
            if (pickerDuration == null) {
                break missingId;
            }

            id = R.id.tv_complete;
            MyTextView tvComplete = rootView.findViewById(id);
            if (tvComplete == null) {
                break missingId;
            }

            return new DialogSmartDurationBinding((LinearLayout) rootView, pickerDuration,
                    tvComplete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
