package com.hjq.xtoast;

import java.lang.ref.WeakReference;

/**
 * Holds the toast weakly so a pending cancel cannot keep it alive. It does nothing once the toast
 * is collected or hidden.
 */
final class CancelRunnable extends WeakReference<Xtoast> implements Runnable {

    CancelRunnable(Xtoast xtoast) {
        super(xtoast);
    }

    @Override
    public void run() {
        Xtoast xtoast = get();
        if (xtoast == null || !xtoast.isShow()) {
            return;
        }
        xtoast.cancel();
    }
}
