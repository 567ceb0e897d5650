/*
 * Defines UI events as immutable value classes. ToastEvent carries a message and a duration.
 * ShowLoadingDialog carries a message, a cancelable flag, a maximum blocking time and two optional
 * callbacks. MessageEvent wraps a Bundle, and NoopEvent is a field-less event with a shared
 * instance. Each value class exposes componentN accessors, a copy method and a static copy$default
 * whose int mask chooses which fields keep the source's values, following Kotlin's
 * default-argument calling convention. equals and hashCode cover every field, so two events built
 * from equal parts compare equal.
 */
package cn.torvorio.library_framework_xg.ui.activity;

import android.os.Bundle;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * UI 事件定义（例如 Toast、加载弹窗、消息）。
 */
public abstract class UiEvent {
    /**
     * Toast 事件。
     */
    public static final class ToastEvent extends UiEvent {
        public final @NotNull String message;
        /**
         * Toast 的持续时长，默认为 0。
         */
        public final int duration;

        // 默认参数构造：mask 的第 2 位表示使用默认时长
        public ToastEvent(@NotNull String message, int duration, int mask, DefaultConstructorMarker marker) {
            // Only mask bit 2 matters, because message has no default. For example, new
            // ToastEvent("hi", 500, 2, null) gives duration 0, while mask 0 keeps 500. The marker
            // argument is ignored.
            this(message, (mask & 2) != 0 ? 0 : duration);
        }

        /**
         * Kotlin's ToastEvent(message): the default duration 0.
         */
        public ToastEvent(@NotNull String message) {
            this(message, 0);
        }

        public ToastEvent(@NotNull String message, int duration) {
            this.message = message;
            this.duration = duration;
        }

        public static ToastEvent copy$default(ToastEvent source, String message, int duration, int mask, Object marker) {
            // Bit 1 keeps the source's message and bit 2 keeps its duration. For example, a source
            // of ("a", 3) called with ("b", 9) and mask 2 yields ("b", 3). The source is never
            // changed because copy always builds a new event.
            return source.copy((mask & 1) != 0 ? source.message : message, (mask & 2) != 0 ? source.duration : duration);
        }

        /**
         * componentN return the fields in declaration order, which lets Kotlin callers destructure
         * an event as (message, duration).
         */
        public @NotNull String component1() {
            return message;
        }

        public int component2() {
            return duration;
        }

        public @NotNull ToastEvent copy(@NotNull String message, int duration) {
            return new ToastEvent(message, duration);
        }

        public int getDuration() {
            return duration;
        }

        public @NotNull String getMessage() {
            return message;
        }

        @Override
        public @NotNull String toString() {
            return "ToastEvent(message=" + message + ", duration=" + duration + ")";
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToastEvent)) {
                return false;
            }
            ToastEvent event = (ToastEvent) other;
            // Objects.equals tolerates a null message even though the field is annotated @NotNull.
            if (!Objects.equals(message, event.message)) {
                return false;
            }
            return duration == event.duration;
        }

        @Override
        public int hashCode() {
            // The hash is 31 * message.hashCode() + duration, because Integer.hashCode returns the
            // int itself. For example, ("x", 5) gives 120 * 31 + 5 = 3725. Equal events always
            // give equal hashes, and int overflow simply wraps.
            int result = message.hashCode() * 31;
            return Integer.hashCode(duration) + result;
        }
    }

    /**
     * 加载弹窗事件。
     */
    public static final class ShowLoadingDialog extends UiEvent {
        /**
         * 默认最长阻塞时长（毫秒）。
         */
        private static final long DEFAULT_MAX_BLOCKING_TIME_MILLIS = 30_000L;

        public final @NotNull String message;
        public final boolean isCancelable;
        /**
         * The constant default of 30 000 ms applies only through the one-argument constructor or
         * when mask bit 4 is set.
         */
        public final long maxBlockingTimeMillisecond;
        /**
         * The callback takes a no-argument function and returns a Boolean. A null value means no
         * callback was supplied.
         */
        public final @Nullable Function1<Function0<Unit>, Boolean> onInterruptCallback;
        public final @Nullable Function0<Unit> onDismissCallback;

        public ShowLoadingDialog(
                @NotNull String message,
                boolean isCancelable,
                long maxBlockingTimeMillisecond,
                @Nullable Function1<? super Function0<Unit>, Boolean> onInterruptCallback,
                @Nullable Function0<Unit> onDismissCallback
        ) {
            this.message = message;
            this.isCancelable = isCancelable;
            this.maxBlockingTimeMillisecond = maxBlockingTimeMillisecond;
            // The double cast through a raw Function1 narrows the wildcard parameter type to the
            // field's exact type. It is unchecked and does nothing at run time, since generics are
            // erased.
            this.onInterruptCallback = (Function1<Function0<Unit>, Boolean>) (Function1) onInterruptCallback;
            this.onDismissCallback = onDismissCallback;
        }

        /**
         * Kotlin's ShowLoadingDialog(message): every other parameter at its default (mask 0x1E
         * below).
         */
        public ShowLoadingDialog(@NotNull String message) {
            this(message, true, DEFAULT_MAX_BLOCKING_TIME_MILLIS, null, null);
        }

        // 默认参数构造：mask 的各位表示对应参数使用默认值
        public ShowLoadingDialog(
                @NotNull String message,
                boolean isCancelable,
                long maxBlockingTimeMillisecond,
                @Nullable Function1<? super Function0<Unit>, Boolean> onInterruptCallback,
                @Nullable Function0<Unit> onDismissCallback,
                int mask,
                DefaultConstructorMarker marker
        ) {
            // Bit 2 defaults isCancelable to true, bit 4 the blocking time to 30 000 ms, bit 8 the
            // interrupt callback to null and bit 0x10 the dismiss callback to null. Bit 1 is
            // ignored because message has no default. For example, (msg, false, 500, f, g) with
            // mask 0x06 becomes (msg, true, 30000, f, g).
            this(message, (mask & 2) != 0 ? true : isCancelable,
                    (mask & 4) != 0 ? DEFAULT_MAX_BLOCKING_TIME_MILLIS : maxBlockingTimeMillisecond,
                    (mask & 8) != 0 ? null : onInterruptCallback,
                    (mask & 0x10) != 0 ? null : onDismissCallback);
        }

        public static ShowLoadingDialog copy$default(ShowLoadingDialog source, String message, boolean isCancelable,
                long maxBlockingTimeMillisecond, Function1 onInterruptCallback, Function0 onDismissCallback,
                int mask, Object marker) {
            // This uses the same bit layout as the masked constructor, but a set bit takes the
            // source's field instead of a default. For example, mask 0x1E copies everything except
            // message from the source.
            return source.copy((mask & 1) != 0 ? source.message : message,
                    (mask & 2) != 0 ? source.isCancelable : isCancelable,
                    (mask & 4) != 0 ? source.maxBlockingTimeMillisecond : maxBlockingTimeMillisecond,
                    (mask & 8) != 0 ? source.onInterruptCallback : onInterruptCallback,
                    (mask & 0x10) != 0 ? source.onDismissCallback : onDismissCallback);
        }

        public @NotNull String component1() {
            return message;
        }

        public boolean component2() {
            return isCancelable;
        }

        public long component3() {
            return maxBlockingTimeMillisecond;
        }

        public @Nullable Function1<Function0<Unit>, Boolean> component4() {
            return onInterruptCallback;
        }

        public @Nullable Function0<Unit> component5() {
            return onDismissCallback;
        }

        public @NotNull ShowLoadingDialog copy(@NotNull String message, boolean isCancelable,
                long maxBlockingTimeMillisecond,
                @Nullable Function1<? super Function0<Unit>, Boolean> onInterruptCallback,
                @Nullable Function0<Unit> onDismissCallback) {
            return new ShowLoadingDialog(message, isCancelable, maxBlockingTimeMillisecond, onInterruptCallback,
                    onDismissCallback);
        }

        public @NotNull String getMessage() {
            return message;
        }

        public boolean isDismissible() {
            return isCancelable;
        }

        public long getBlockingTimeMillis() {
            return maxBlockingTimeMillisecond;
        }

        public @Nullable Function0<Unit> getDismissCallback() {
            return onDismissCallback;
        }

        public @Nullable Function1<Function0<Unit>, Boolean> getInterruptCallback() {
            return onInterruptCallback;
        }

        @Override
        public int hashCode() {
            // The fields are folded as ((((m * 31 + c) * 31 + t) * 31 + i) * 31 + d).
            // Boolean.hashCode gives 1231 for true and 1237 for false. Long.hashCode XORs the high
            // and low 32 bits, and a null callback contributes 0.
            int result = message.hashCode() * 31;
            int withCancelable = (result + Boolean.hashCode(isCancelable)) * 31;
            int withBlockingTime = (withCancelable + Long.hashCode(maxBlockingTimeMillisecond)) * 31;
            int withInterrupt = (withBlockingTime
                    + (onInterruptCallback == null ? 0 : onInterruptCallback.hashCode())) * 31;
            return withInterrupt + (onDismissCallback != null ? onDismissCallback.hashCode() : 0);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ShowLoadingDialog)) {
                return false;
            }
            ShowLoadingDialog event = (ShowLoadingDialog) other;
            if (!Objects.equals(message, event.message)) {
                return false;
            }
            if (isCancelable != event.isCancelable) {
                return false;
            }
            if (maxBlockingTimeMillisecond != event.maxBlockingTimeMillisecond) {
                return false;
            }
            // Callbacks are compared with their own equals method, so whether two dialogs match
            // depends on how those function objects define equality.
            if (!Objects.equals(onInterruptCallback, event.onInterruptCallback)) {
                return false;
            }
            if (!Objects.equals(onDismissCallback, event.onDismissCallback)) {
                return false;
            }
            return true;
        }

        @Override
        public @NotNull String toString() {
            return "ShowLoadingDialog(message=" + message + ", isCancelable=" + isCancelable
                    + ", maxBlockingTimeMillisecond=" + maxBlockingTimeMillisecond
                    + ", onInterruptCallback=" + onInterruptCallback + ", onDismissCallback=" + onDismissCallback + ")";
        }
    }

    /**
     * Holds the caller's Bundle reference itself, not a copy, so later changes to that Bundle are
     * visible through the event. Equality and hashing delegate to Bundle's own equals and
     * hashCode.
     */
    public static final class MessageEvent extends UiEvent {
        /**
         * 消息内容 Bundle。
         */
        public final @NotNull Bundle messageBundle;

        public MessageEvent(@NotNull Bundle messageBundle) {
            this.messageBundle = messageBundle;
        }

        public static MessageEvent copy$default(MessageEvent source, Bundle messageBundle, int mask, Object marker) {
            // Mask bit 1 keeps the source's bundle; otherwise the passed bundle is used.
            return source.copy((mask & 1) != 0 ? source.messageBundle : messageBundle);
        }

        public @NotNull Bundle component1() {
            return messageBundle;
        }

        public @NotNull MessageEvent copy(@NotNull Bundle messageBundle) {
            return new MessageEvent(messageBundle);
        }

        public @NotNull Bundle getBundle() {
            return messageBundle;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MessageEvent)) {
                return false;
            }
            MessageEvent event = (MessageEvent) other;
            if (!Objects.equals(messageBundle, event.messageBundle)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return messageBundle.hashCode();
        }

        @Override
        public @NotNull String toString() {
            return "MessageEvent(messageBundle=" + messageBundle + ")";
        }
    }

    /**
     * 空事件（无操作）。
     */
    public static final class NoopEvent extends UiEvent {
        /**
         * NoopEvent has no fields and does not override equals, so two references are equal only
         * if they are the same instance, such as this shared one.
         */
        public static final @NotNull NoopEvent INSTANCE = new NoopEvent();
        public NoopEvent() { }
    }
}
