/*
 * An abstract state with two nested final cases: the stateless DefaultState, which has a shared
 * DEFAULT instance, and ConstraintsNotMet, which carries an int reason and compares by it. Every
 * constructor ignores its arguments.
 */
package net.dorrilia;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 约束状态。子类：{@link DefaultState} / {@link ConstraintsNotMet}。
 */
public abstract class ConstraintState {

    public ConstraintState() {}

    public ConstraintState(DefaultConstructorMarker marker) {}

    public ConstraintState(int i) {}

    /**
     * DefaultState does not override equals, so only the same instance compares equal; a new
     * DefaultState() is not equal to DEFAULT.
     */
    public static final class DefaultState extends ConstraintState {

        @NotNull
        public static final DefaultState DEFAULT = new DefaultState(0);

        public DefaultState() {
            super(0);
        }

        public DefaultState(int i) {
            super(0);
        }
    }

    /**
     * 约束未满足，reason 为原因码。
     */
    public static final class ConstraintsNotMet extends ConstraintState {

        public final int reason;

        public ConstraintsNotMet(int reason) {
            super(0);
            this.reason = reason;
        }

        public final int getReason() {
            return reason;
        }

        public final int component1() {
            return reason;
        }

        @NotNull
        public final ConstraintsNotMet copy(int reason) {
            return new ConstraintsNotMet(reason);
        }

        // 默认参数版本：mask 第 1 位置位时沿用 thiz 的 reason
        public static ConstraintsNotMet copyDefault(ConstraintsNotMet thiz, int reason, int mask, Object handler) {
            // For example, copyDefault(x, 7, 1, null) with x.reason 3 yields reason 3, while mask
            // 0 yields 7.
            if ((mask & 1) != 0) {
                reason = thiz.getReason();
            }
            return thiz.copy(reason);
        }

        @Override
        @NotNull
        public String toString() {
            return "ConstraintsNotMet(reason=" + reason + ")";
        }

        @Override
        public int hashCode() {
            // Returning reason keeps hashCode consistent with equals, which compares only reason;
            // ConstraintsNotMet(2) equals any other ConstraintsNotMet(2).
            return reason;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // The class is final, so this instanceof test keeps equals symmetric.
            if (!(other instanceof ConstraintsNotMet)) return false;
            return reason == ((ConstraintsNotMet) other).reason;
        }
    }
}
