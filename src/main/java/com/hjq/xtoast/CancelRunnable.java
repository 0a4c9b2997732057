/*
 * Runnable that cancels an XToast through a weak reference when run, doing nothing if the toast
 * was collected or is no longer showing.
 */
package com.hjq.xtoast;

import java.lang.ref.WeakReference;

final class CancelRunnable extends WeakReference<XToast> implements Runnable {

    CancelRunnable(XToast xtoast) {
        super(xtoast);
    }

    @Override
    public void run() {
        XToast xtoast = get();
        if (xtoast == null || !xtoast.isShow()) {
            return;
        }
        xtoast.cancel();
    }
}
