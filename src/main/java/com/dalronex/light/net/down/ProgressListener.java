/*
 * Callback receiving bytes read so far, the total length and a completion flag.
 */
package com.dalronex.light.net.down;

public interface ProgressListener {

    /**
     * 下载监听
     */
    void onProgress(long progress, long total, boolean done);

}
