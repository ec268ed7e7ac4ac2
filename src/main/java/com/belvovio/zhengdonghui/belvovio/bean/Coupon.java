package com.belvovio.zhengdonghui.belvovio.bean;

import java.io.Serializable;

/**
 * Parsed from a server reply whose fields no caller reads, so it holds none.
 */
public class Coupon implements Serializable {
}
