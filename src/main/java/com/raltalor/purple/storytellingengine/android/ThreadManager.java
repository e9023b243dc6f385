/*
 * Hands out named background executors and handler threads. Each one is created on its first
 * request, and later requests with the same name return the same instance. Single-thread
 * executors, thread pools and handler threads are kept in three separate maps, so one name can
 * exist once in each kind without clashing, and every map access goes through a synchronized
 * method. quitHandlerThread stops and forgets one handler thread, while shutdownAll stops
 * everything and clears the maps so later requests build fresh instances.
 */
package com.raltalor.purple.storytellingengine.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

public class ThreadManager {

    /**
     * Read once when the class loads and used to size every thread pool.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private final Map<String, ExecutorService> singleThreadExecutors = new HashMap<>();

    private final Map<String, ExecutorService> threadPools = new HashMap<>();

    private final Map<String, HandlerThread> handlerThreads = new HashMap<>();

    private final Handler mainHandler;

    public ThreadManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The thread is named "ST-" plus the name, for example "ST-LoadPageExecutorThread". Tasks
     * submitted under one name run one at a time, in submission order.
     */
    public synchronized ExecutorService getSingleThreadExecutor(String name) {
        if (!singleThreadExecutors.containsKey(name)) {
            NamedThreadFactory threadFactory = new NamedThreadFactory(String.format("ST-%s", name));
            singleThreadExecutors.put(name, Executors.newSingleThreadExecutor(threadFactory));
        }
        return singleThreadExecutors.get(name);
    }

    public synchronized ExecutorService getThreadPool(String name) {
        if (!threadPools.containsKey(name)) {
            ThreadFactory threadFactory = new CountingThreadFactory(String.format("ST-TP-%s", name));
            BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
            // The core size is half the processor count and the maximum is the full count, for
            // example 4 and 8 on an eight-core device. Idle threads above the core size end after
            // 60 seconds, and waiting tasks sit in an unbounded queue.
            ThreadPoolExecutor pool = new ThreadPoolExecutor(
                    CPU_COUNT / 2,
                    CPU_COUNT,
                    60,
                    TimeUnit.SECONDS,
                    queue,
                    threadFactory);
            threadPools.put(name, pool);
        }
        return threadPools.get(name);
    }

    public synchronized HandlerThread getHandlerThread(final String name) {
        if (!handlerThreads.containsKey(name)) {
            // The thread is started before it is stored, so every caller receives a running
            // thread.
            HandlerThread handlerThread = new HandlerThread(String.format("ST-HT-%s", name), android.os.Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            handlerThreads.put(name, handlerThread);
        }
        return handlerThreads.get(name);
    }

    public synchronized void quitHandlerThread(String name) {
        HandlerThread handlerThread = handlerThreads.remove(name);
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. Passing null to
     * removeCallbacksAndMessages clears every pending post on the main handler.
     */
    synchronized void shutdownAll() {
        for (ExecutorService executorService : singleThreadExecutors.values()) {
            executorService.shutdownNow();
        }
        for (ExecutorService pool : threadPools.values()) {
            pool.shutdownNow();
        }

        for (HandlerThread handlerThread : handlerThreads.values()) {
            handlerThread.quit();
        }
        mainHandler.removeCallbacksAndMessages(null);

        singleThreadExecutors.clear();
        threadPools.clear();
        handlerThreads.clear();
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private final String name;

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(@Nonnull Runnable r) {
            Thread thread = new Thread(r, getName());
            // Every thread made by these factories runs at the lowest Java priority.
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }

        protected String getName() {
            return name;
        }
    }

    private static class CountingThreadFactory extends NamedThreadFactory {

        private final AtomicInteger counter = new AtomicInteger();

        CountingThreadFactory(String name) {
            super(name);
        }

        @Override
        protected String getName() {
            String name = super.getName();
            // Appends a running count so pool threads can be told apart, for example "ST-TP-x #1"
            // and then "ST-TP-x #2".
            return String.format(Locale.ENGLISH, "%s #%d", name, counter.incrementAndGet());
        }
    }
}
