// Stand-in for the zhouyou XRecyclerView library (com.zhouyou.recyclerview): only the members this app calls, written from its callers.
package com.zhouyou.recyclerview.divider;

import android.content.Context;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder, false);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
