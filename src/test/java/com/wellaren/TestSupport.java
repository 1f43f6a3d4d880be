/*
 * Helpers shared by the Robolectric tests: starting the local iTunes and forum HTTP servers, and
 * waiting for asynchronous work to finish.
 */
package com.wellaren;

import com.sun.net.httpserver.HttpServer;
import com.wellaren.stub.ForumServer;
import com.wellaren.stub.ITunesServer;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * Starts the stand-in servers on the ports of the shipped settings, and waits for the app's
 * background tasks.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static HttpServer startITunes() throws Exception {
        // Each call starts a new server, which the caller must stop.
        return ITunesServer.start(8081, "stubs/data/podcasts.tsv");
    }

    public static HttpServer startForum() throws Exception {
        return ForumServer.start(8082, "stubs/data/forum.tsv");
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The main looper is idled before each check so that results posted by background tasks
        // are delivered. The condition is tested before the deadline, so a late success still
        // counts, and the 20 ms sleep gives worker threads time to run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
