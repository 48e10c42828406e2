// Stand-in for the ImmersionBar library (com.gyf.barlibrary): only the members this app calls, written from its callers.
package com.gyf.barlibrary;

/**
 * 隐藏系统栏的方式。
 */
public enum BarHide {
    /** 状态栏和导航栏都隐藏 */
    FLAG_HIDE_BAR
}
