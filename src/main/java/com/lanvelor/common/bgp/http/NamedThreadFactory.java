/*
 * Each new thread gets a name from a per-factory counter; incrementAndGet starts at 1 and stays
 * unique even when threads are created at the same time.
 */
package com.lanvelor.common.bgp.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names HttpUtil's pool threads "bgp-http-1", "bgp-http-2", ...
 */
public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "bgp-http-" + count.incrementAndGet());
    }
}
