/*
 * Row holder whose whole item view is a RecyclerView, used for nested lists.
 */
package com.dalronex.light.engine;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SceneHolder extends RecyclerView.ViewHolder{

    public RecyclerView recyclerView;

    public SceneHolder(@NonNull View itemView) {
        super(itemView);
        // The cast throws ClassCastException if the item view is any other kind of View.
        recyclerView = (RecyclerView) itemView;
    }
}
