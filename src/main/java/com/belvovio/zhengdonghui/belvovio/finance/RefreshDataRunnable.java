/*
 * Wraps TransferFragment.loadFirstPage in a Runnable; running it does nothing else.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

class RefreshDataRunnable implements Runnable {

    final TransferFragment owner;
    RefreshDataRunnable(TransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadFirstPage();
    }

}
