package com.belvovio.zhengdonghui.belvovio.new_object;

import java.io.Serializable;

/**
 * Parsed from a server reply whose fields no caller reads, so it holds none.
 */
public class NewAboutBean implements Serializable {
}
