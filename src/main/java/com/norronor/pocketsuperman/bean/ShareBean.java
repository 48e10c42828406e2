/*
 * Empty class with no fields; unlike most beans here, it does not extend CommBean.
 */
package com.norronor.pocketsuperman.bean;

public class ShareBean {
}
