// Stand-in for the UMeng share SDK (com.umeng.socialize): the share service is not rebuilt; only the members this app calls, written from its callers.
// The system chooser replaces the share board, so these settings are kept and not drawn.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int mMenuItemBackgroundShape;
    private boolean mCancelButtonVisibility = true;
    private boolean mIndicatorVisibility = true;
    private boolean mTitleVisibility = true;
    private int mShareboardBackgroundColor;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        mCancelButtonVisibility = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        mIndicatorVisibility = visible;
        return this;
    }

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        mTitleVisibility = visible;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        mShareboardBackgroundColor = color;
        return this;
    }
}
