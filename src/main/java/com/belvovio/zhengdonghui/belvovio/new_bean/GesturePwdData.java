/*
 * Holds a single lock_time string behind a getter and setter; the fixed serialVersionUID keeps
 * stored copies readable across builds as long as the field set stays the same.
 */
package com.belvovio.zhengdonghui.belvovio.new_bean;

import java.io.Serializable;

public class GesturePwdData implements Serializable {

    private static final long serialVersionUID = 3322018716517263L;

    private String lock_time;

    public String getLock_time() {
        return lock_time;
    }

    public void setLock_time(String lock_time) {
        this.lock_time = lock_time;
    }


    @Override
    public String toString() {
        return "GesturePasswordDataResult{" +
                "lock_time='" + lock_time + '\'' +
                '}';
    }

}
