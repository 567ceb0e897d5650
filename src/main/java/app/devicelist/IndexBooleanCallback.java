package app.devicelist;

import app.util2.MyDialogUtils;

/**
 * A dialog callback that ignores the boolean it receives, whatever its value.
 */
public final class IndexBooleanCallback implements MyDialogUtils.BooleanCallback {
    public IndexBooleanCallback() {}

    @Override
    public final void onResult(boolean value) {
        // The result is ignored.
    }

    // The argument is not used.
    public IndexBooleanCallback(int i) {}
}
