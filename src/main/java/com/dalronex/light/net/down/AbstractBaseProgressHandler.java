/*
 * Delivers progress on the main thread: sendMessage posts a ProgressBean to the main-looper
 * handler, which hands it back to handleMessage, where it is unpacked into onProgress.
 */
package com.dalronex.light.net.down;

import android.os.Looper;
import android.os.Message;

public abstract class AbstractBaseProgressHandler extends BaseProgressHandler{

    private static final int DOWNLOAD_PROGRESS = 1;
    private final ResponseHandler mHandler;


    public AbstractBaseProgressHandler(){
        // Binding to the main looper makes onProgress run on the UI thread, whichever thread calls
        // sendMessage.
        mHandler = new ResponseHandler(this, Looper.getMainLooper());
    }


    @Override
    protected void sendMessage(ProgressBean mProgressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, mProgressBean).sendToTarget();
    }


    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case DOWNLOAD_PROGRESS:
                ProgressBean bean = (ProgressBean) msg.obj;
                onProgress(bean.getBytesRead(), bean.getContentLength(), bean.isDone());
                break;
        }
    }
}
