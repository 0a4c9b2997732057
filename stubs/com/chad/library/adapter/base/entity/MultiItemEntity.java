package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: an item that names its view
 * type for the multi-type adapters.
 */
public interface MultiItemEntity {
    int getItemType();
}
