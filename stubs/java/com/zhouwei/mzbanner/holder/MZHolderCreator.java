// Stand-in for the MZBannerView library (com.zhouwei.mzbanner): only the members this app calls, written from its callers.
package com.zhouwei.mzbanner.holder;

/**
 * 每一页都向它要一个新的 ViewHolder。
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
