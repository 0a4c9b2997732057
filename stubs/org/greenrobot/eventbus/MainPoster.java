package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Android EventBus artifact's main-thread poster: each event for a
 * ThreadMode.MAIN subscriber is handed to the subscriber on the main looper, in order.
 */
public class MainPoster implements Poster {
    private final EventBus eventBus;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainPoster(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        handler.post(() -> eventBus.invokeSubscriber(pendingPost));
    }
}
