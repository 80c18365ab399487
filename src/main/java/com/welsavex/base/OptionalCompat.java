/*
 * Gathers small static helpers over java.util and Android: unwrapping optionals with a fallback
 * supplier or a thrown exception, building immutable ordered spliterators over collections,
 * setting progress with animation, and shutting an executor down while waiting until it ends.
 */
package com.welsavex.base;

import android.os.Build;
import android.widget.ProgressBar;

import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class OptionalCompat {
    public static void wrapOptional(WrappedValue value) {
        Optional.of(value);
    }

    public static void wrapLong(Long value) {
        Optional.of(value);
    }

    public static void emptyOptional() {
        Optional.empty();
    }

    public static void checkPresent(Optional optional) {
        optional.isPresent();
    }

    /**
     * Returns the value if present, otherwise whatever Suppliers.EMPTY yields.
     */
    public static Object orElseEmpty(Optional optional) {
        return optional.orElseGet(Suppliers.EMPTY);
    }

    public static Object requireValue(Optional<?> optional) {
        // An empty optional makes orElseThrow throw the exception that Suppliers.NO_VALUE creates.
        return optional.orElseThrow(Suppliers.NO_VALUE);
    }

    public static Spliterator createSpliterator(OrderedCollection collection) {
        // The collection's size adds SIZED.
        return Spliterators.spliterator(collection, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    public static Spliterator createSpliteratorOf(OrderedList list) {
        return Spliterators.spliterator(list, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
    }

    /**
     * ProgressBar.setProgress with an animate flag exists only from API 24, so callers need that
     * level.
     */
    public static void setProgressAnimated(ProgressBar progressBar, int progress) {
        progressBar.setProgress(progress, true);
    }

    public static void shutdownAndAwait(ManagedExecutorService executorService) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The common pool is skipped on SDK levels above 23, since shutdown() does not stop it.
        if (sdkInt > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        if (executorService.isTerminated()) {
            return;
        }
        executorService.shutdown();
        boolean interrupted = false;
        boolean terminated = false;
        // Waits in one-day slices until termination; the first interrupt forces shutdownNow, later
        // ones are ignored, and the interrupt flag is set again at the end.
        while (!terminated) {
            try {
                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (interrupted) {
                    continue;
                } else {
                    executorService.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
