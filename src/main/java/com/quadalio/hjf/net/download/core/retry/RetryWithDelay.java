/*
 * Given to retryWhen, it turns each upstream error either into a timer, whose tick resubscribes,
 * or into the same error, which ends the stream.
 */
package com.quadalio.hjf.net.download.core.retry;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Retries a failed connection up to 3 times, waiting 3 s more before each attempt.
 */
public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private int count = 3;
    private long delay = 3000;
    private int retried;

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(e -> {
            if ((e instanceof ConnectException || e instanceof SocketTimeoutException
                    || e instanceof TimeoutException) && retried < count) {
                // retried lives on the instance and is never reset, so three retries is the total
                // for everything this instance handles. The waits are 3000, 6000 and 9000 ms.
                retried++;
                return Flowable.timer(delay * retried, TimeUnit.MILLISECONDS);
            }
            // Other exception types, and a fourth timeout or connect failure, pass through at once
            // as errors.
            return Flowable.error(e);
        });
    }
}
