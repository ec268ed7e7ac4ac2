/*
 * Yields request parameters on demand; the method is annotated for main-thread calls.
 */
package com.belvovio.zhengdonghui.belvovio.request;

public interface ParamsSupplier< Q > {
    @android.support.annotation.MainThread
    Q getParams();
}
