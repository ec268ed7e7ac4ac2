package com.belvovio.zhengdonghui.belvovio.new_bean;

import com.belvovio.zhengdonghui.belvovio.bean.SetPasswordResult;

/**
 * Reply of the gesture password login ({code, msg}). GestureResetPasswordCallback reads it as a
 * SetPasswordResult, so it is one.
 */
public class GesturePasswordResult extends SetPasswordResult {
}
