package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

/**
 * Parsed from a server reply whose fields no caller reads, so it holds none.
 */
public class Paymentlist_Invest implements Serializable {
}
