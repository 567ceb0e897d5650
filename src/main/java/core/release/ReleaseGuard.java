/*
 * Tracks whether an object has been released and fails fast on use after release. Callers mark the
 * object with setReleased and call checkReleased before doing work, which throws
 * IllegalStateException once it is released. create picks the implementation.
 */
package core.release;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {
    public static final boolean DEBUG = false;

    public ReleaseGuard() {}

    public abstract void setReleased(boolean released);
    public abstract void checkReleased();

    public static @NonNull ReleaseGuard create() {
        // DEBUG is a constant false, so this returns the flag version; setting DEBUG to true swaps
        // in the variant that records where the release happened.
        return DEBUG ? new ExceptionReleaseGuard() : new FlagReleaseGuard();
    }

    // Remembers a stack trace of the release so a later misuse can point at it.
    public static class ExceptionReleaseGuard extends ReleaseGuard {

        /**
         * Null means not released; a non-null value is both the flag and the cause attached to the
         * later exception, so its stack trace points at the setReleased(true) call.
         */
        private volatile RuntimeException releaseCause;

        @Override
        public void setReleased(boolean released) {
            // Passing false clears the cause, so the guard can be re-armed.
            releaseCause = released ? new RuntimeException("Released") : null;
        }

        @Override
        public void checkReleased() {
            if (releaseCause != null) {
                throw new IllegalStateException("Already released", releaseCause);
            }
        }
    }

    public static class FlagReleaseGuard extends ReleaseGuard {
        public volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
