package com.dalronex.light.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs background work. The pool grows as needed: a firmware update spins in one task while
 * the writes it waits on run in another.
 */
public class TaskManager {
    private static final TaskManager taskManager = new TaskManager();
    private final AtomicInteger threadCount = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "tzz_task-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private TaskManager() {
    }

    public static TaskManager getTaskManager() {
        return taskManager;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
