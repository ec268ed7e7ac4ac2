/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.belvovio.zhengdonghui.belvovio.api;

public class Placeholder {
}
