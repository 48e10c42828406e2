// Stand-in for the Matisse library (com.zhihu.matisse): the image engine class this app passes in. The system picker draws its own thumbnails, so it does nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
    public GlideEngine() {
    }
}
