// Stand-in for the AndroidAutoSize library (me.jessyan.autosize): the marker interface this app implements. No screen adaptation is done here.
package me.jessyan.autosize.internal;

/**
 * 标记：实现它的界面不做屏幕适配。
 */
public interface CancelAdapt {
}
