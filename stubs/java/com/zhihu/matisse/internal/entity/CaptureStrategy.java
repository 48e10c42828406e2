// Stand-in for the Matisse library (com.zhihu.matisse): the capture setting this app passes in (kept, not used: the system picker offers no camera).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
