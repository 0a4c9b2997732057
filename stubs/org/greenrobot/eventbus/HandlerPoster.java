// Replacement for the eventbus Android library's HandlerPoster (the served eventbus-java has none).
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

/**
 * Replacement for the eventbus Android library's HandlerPoster: delivers each event of a MAIN
 * subscriber on the looper's thread, in the order posted.
 */
public class HandlerPoster extends Handler implements Poster {
    private final EventBus eventBus;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        post(() -> eventBus.invokeSubscriber(pendingPost));
    }
}
