/*
 * Wraps an okio Timeout and forwards each overridden timeout, deadline, cancel and wait call to a
 * delegate that can be swapped at any time. Settings made through the wrapper land on the
 * delegate, so wrappers sharing one delegate see each other's changes. After a swap, settings made
 * on the old delegate do not carry over.
 */
package app.timeout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;

import org.jetbrains.annotations.NotNull;
import okio.Timeout;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.JvmName;

public class ForwardingTimeout extends Timeout {
    @NotNull
    public Timeout delegate;

    public ForwardingTimeout(@NotNull Timeout delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @JvmName(name = "delegate")
    @NotNull
    public final Timeout getDelegate() {
        return this.delegate;
    }

    /**
     * Swaps the delegate and returns this wrapper for chaining; later calls go to the new
     * delegate.
     */
    @NotNull
    public final ForwardingTimeout setDelegate(@NotNull Timeout delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
        return this;
    }

    /**
     * Performs the same swap as setDelegate without returning anything; a null argument is
     * rejected by the check.
     */
    public final void replaceDelegate(Timeout delegate) {
        Intrinsics.checkNotNullParameter(delegate, "<set-?>");
        this.delegate = delegate;
    }

    /**
     * Returns the delegate's result rather than this wrapper, so calls chained on that result
     * bypass the wrapper.
     */
    @Override
    @NotNull
    public Timeout timeout(long timeout, @NotNull TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        return this.delegate.timeout(timeout, unit);
    }

    @Override
    @NotNull
    public Timeout deadlineNanoTime(long deadlineNanoTime) {
        return this.delegate.deadlineNanoTime(deadlineNanoTime);
    }

    /**
     * Answered from whichever delegate is current at the time of the call.
     */
    @Override
    public long timeoutNanos() {
        return this.delegate.timeoutNanos();
    }

    @Override
    public boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    @NotNull
    public Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    @NotNull
    public Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    /**
     * Throws according to the delegate's deadline and cancel state, not any state inherited by
     * this object.
     */
    @Override
    public void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    /**
     * The whole wait is handed over, so the delegate's timeout and deadline bound how long it
     * blocks.
     */
    @Override
    public void awaitSignal(@NotNull Condition condition) throws java.io.InterruptedIOException {
        Intrinsics.checkNotNullParameter(condition, "condition");
        this.delegate.awaitSignal(condition);
    }

    @Override
    public void waitUntilNotified(@NotNull Object monitor) throws java.io.InterruptedIOException {
        Intrinsics.checkNotNullParameter(monitor, "monitor");
        this.delegate.waitUntilNotified(monitor);
    }
}
