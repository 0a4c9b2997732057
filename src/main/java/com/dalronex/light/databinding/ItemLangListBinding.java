/*
 * Binds the item_lang_list layout, a LinearLayout holding a text view and a plain View named
 * viewLine. inflate builds the view tree and passes it to bind. bind finds both children by id and
 * either returns a new instance or throws, naming the first id it could not find.
 */
package com.dalronex.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalronex.light.R;

public final class ItemLangListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvItem;
    @NonNull
    public final View viewLine;

    private ItemLangListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItem, @NonNull View viewLine) {
        this.rootView = rootView;
        this.tvItem = tvItem;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLangListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLangListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root stays detached here so that the explicit addView below is the only attach;
        // attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.item_lang_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLangListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.tv_item;
            TextView tvItem = ViewBindings.findChildViewById(rootView, id);
            if (tvItem == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose root is another type fails here
            // even when both children were found.
            return new ItemLangListBinding((LinearLayout) rootView, tvItem, viewLine);
        }
        // If tv_item is missing, view_line is never searched, so a layout missing both views
        // reports only tv_item.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
