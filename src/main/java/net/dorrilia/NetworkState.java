/*
 * Immutable value holding four network flags, with two equivalent getter sets, copy and a
 * mask-driven copyDefault, plus toString, equals and hashCode over all four flags.
 */
package net.dorrilia;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 网络状态。
 */

public final class NetworkState {

    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    // 默认参数版本：mask 的各位置位时沿用 thiz 对应字段
    public static NetworkState copyDefault(NetworkState thiz,
                                           boolean isConnected,
                                           boolean isValidated,
                                           boolean isMetered,
                                           boolean isNotRoaming,
                                           int mask, Object handler) {
        // Bit 1 keeps isConnected, 2 isValidated, 4 isMetered and 8 isNotRoaming from thiz; for
        // example, mask 5 keeps thiz's connected and metered flags and takes the given validated
        // and notRoaming values.
        if ((mask & 1) != 0) isConnected = thiz.isConnectedState();
        if ((mask & 2) != 0) isValidated = thiz.isValidatedState();
        if ((mask & 4) != 0) isMetered = thiz.isMeteredState();
        if ((mask & 8) != 0) isNotRoaming = thiz.isNotRoamingState();
        return thiz.copy(isConnected, isValidated, isMetered, isNotRoaming);
    }

    /**
     * isConnectedState and getConnected return the same field, as does each of the other three
     * pairs, so either name may be used.
     */
    public final boolean isConnectedState() {
        return isConnected;
    }

    public final boolean isValidatedState() {
        return isValidated;
    }

    public final boolean isMeteredState() {
        return isMetered;
    }

    public final boolean isNotRoamingState() {
        return isNotRoaming;
    }

    @NotNull
    public final NetworkState copy(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        // copy always allocates a new object, even when every argument matches this one.
        return new NetworkState(isConnected, isValidated, isMetered, isNotRoaming);
    }

    @Override
    @NotNull
    public String toString() {
        return "NetworkState(isConnected=" + isConnected + ", isValidated=" + isValidated
                + ", isMetered=" + isMetered + ", isNotRoaming=" + isNotRoaming + ")";
    }

    @Override
    public int hashCode() {
        // Folds the four 0/1 flags in base 31, so each of the 16 flag combinations gets its own
        // hash; all true gives ((1*31+1)*31+1)*31+1 = 30784.
        int i = isConnected ? 1 : 0;
        i = i * 31 + (isValidated ? 1 : 0);
        i = i * 31 + (isMetered ? 1 : 0);
        i = i * 31 + (isNotRoaming ? 1 : 0);
        return i;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof NetworkState)) return false;
        NetworkState o = (NetworkState) other;
        // Every field is compared, matching the fields hashCode and toString use, so equal objects
        // always share a hash.
        if (isConnected != o.isConnected) return false;
        if (isValidated != o.isValidated) return false;
        if (isMetered != o.isMetered) return false;
        if (isNotRoaming != o.isNotRoaming) return false;
        return true;
    }

    public final boolean getConnected() {
        return this.isConnected;
    }

    public final boolean getValidated() {
        return this.isValidated;
    }

    public final boolean getMetered() {
        return this.isMetered;
    }

    public final boolean getNotRoaming() {
        return this.isNotRoaming;
    }
}
