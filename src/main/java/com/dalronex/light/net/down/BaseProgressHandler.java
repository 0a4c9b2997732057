/*
 * Defines the send, handle and report steps of the progress contract, plus a Handler subclass that
 * passes each message it receives back to its owning BaseProgressHandler.
 */
package com.dalronex.light.net.down;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class BaseProgressHandler {

    protected abstract void sendMessage(ProgressBean progress);
    protected abstract void handleMessage(Message message);
    protected abstract void onProgress(long progress, long total, boolean done);


    protected static class ResponseHandler extends Handler {

        private final BaseProgressHandler mBaseProgressHandler;

        /**
         * The looper given here sets the thread on which the owner's handleMessage runs.
         */
        public ResponseHandler(BaseProgressHandler baseProgressHandler, Looper looper) {
            super(looper);
            mBaseProgressHandler = baseProgressHandler;
        }

        @Override
        public void handleMessage(Message message) {
            mBaseProgressHandler.handleMessage(message);
        }
    }
}
