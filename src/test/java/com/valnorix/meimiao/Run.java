package com.valnorix.meimiao;

import android.os.Looper;

import com.loopj.android.http.RequestHandle;
import com.valnorix.meimiao.utils.ApiClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets time pass on the main looper while the real network threads answer.
 */
final class Run {

    /** Advances the main looper's clock by millis, in steps, giving other threads real time. */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, its clock following real time, until the condition holds; fails after 10 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until every request the app has sent is answered and the answer handled
     * (also those that waited for a token, and those the answers sent).
     */
    static void untilAnswered() throws InterruptedException {
        until(() -> answered() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean answered() {
        try {
            Field waiting = ApiClient.class.getDeclaredField("pendingRequests");
            Field sent = ApiClient.class.getDeclaredField("requestHandles");
            waiting.setAccessible(true);
            sent.setAccessible(true);
            if (!((Collection<?>) waiting.get(null)).isEmpty()) {
                return false;
            }
            // A request is finished once its answer is posted to the main looper.
            for (Object handle : ((Map<?, ?>) sent.get(null)).values()) {
                if (!((RequestHandle) handle).isFinished()) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
