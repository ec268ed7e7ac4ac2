/*
 * Wraps TransferFragment.loadNextPage in a Runnable; running it does nothing else.
 */
package com.belvovio.zhengdonghui.belvovio.finance;

class UpdateListRunnable implements Runnable {

    final TransferFragment owner;
    UpdateListRunnable(TransferFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadNextPage();
    }

}
