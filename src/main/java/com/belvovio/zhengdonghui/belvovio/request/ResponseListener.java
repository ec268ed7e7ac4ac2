/*
 * Receives a request's typed result or its error; both callbacks are annotated for the main
 * thread.
 */
package com.belvovio.zhengdonghui.belvovio.request;

public interface ResponseListener< P, E > {

    @android.support.annotation.MainThread
    void onSuccess(P response);

    @android.support.annotation.MainThread
    void onError(E error);
}
