/*
 * Wraps another RequestBody so its upload can be tracked: type and length are delegated, while
 * writeTo routes the wrapped body's bytes through a ProgressSink. That sink keeps the counters on
 * this object through the static accessors and calls the start, progress and finished functions.
 * The body is written at most once; after the write it is flushed, the counters are reset, and
 * later calls return at once.
 */
package app.ui;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploadRequestBody extends RequestBody {
    /**
     * Counters updated by ProgressSink; contentLength stays 0 until the first write fetches it.
     */
    public long bytesWritten;
    public long contentLength;
    /**
     * Set only after a complete write; it keeps the body from being written again.
     */
    public boolean finished;
    public final String localFilePath;
    @Nullable
    public BufferedSink bufferedSink;
    public final RequestBody requestBody;
    public final Function1<String, Unit> onUploadStart;
    public final Function4<String, Float, Long, Long,
            Unit> onUploadProgress;
    public final Function0<Unit> onUploadFinished;

    public UploadRequestBody(String localFilePathName, RequestBody requestBody,
                             Function1<? super String, Unit> onUploadStart,
                             Function4<? super String, ? super Float, ? super Long, ? super Long, Unit> onUploadProgress,
                             Function0<Unit> onUploadFinished) {
        super();
        Intrinsics.checkNotNullParameter(localFilePathName, "localFilePathName");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Intrinsics.checkNotNullParameter(onUploadStart, "onUploadStart");
        Intrinsics.checkNotNullParameter(onUploadProgress, "onUploadProgress");
        Intrinsics.checkNotNullParameter(onUploadFinished, "onUploadFinished");
        this.localFilePath = localFilePathName;
        this.requestBody = requestBody;
        this.onUploadStart = (Function1<String, Unit>) onUploadStart;
        this.onUploadProgress = (Function4<String, Float, Long, Long, Unit>) onUploadProgress;
        this.onUploadFinished = onUploadFinished;
    }

    /**
     * These static accessors let ProgressSink read and change the fields; they add no checks.
     */
    public static final Function1 getOnUploadStart(UploadRequestBody body) {
        return body.onUploadStart;
    }

    public static final void setBytesWritten(UploadRequestBody body, long value) {
        body.bytesWritten = value;
    }

    public static final void setContentLength(UploadRequestBody body, long value) {
        body.contentLength = value;
    }

    public static final long getBytesWritten(UploadRequestBody body) {
        return body.bytesWritten;
    }

    public static final long getContentLength(UploadRequestBody body) {
        return body.contentLength;
    }

    public static final String getLocalFilePath(UploadRequestBody body) {
        return body.localFilePath;
    }

    public static final Function0 getOnUploadFinished(UploadRequestBody body) {
        return body.onUploadFinished;
    }

    public static final Function4 getOnUploadProgress(UploadRequestBody body) {
        return body.onUploadProgress;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return this.requestBody.contentType();
    }

    @Override
    public boolean isOneShot() {
        // True tells OkHttp the body cannot be replayed, so it does not retry or follow redirects
        // by writing it again.
        return true;
    }

    @Override
    public void writeTo(@NotNull BufferedSink sink) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        // One-shot body: once written, later calls write nothing.
        if (this.finished) {
            return;
        }
        if (this.bufferedSink == null) {
            // Okio.buffer collects the wrapped body's writes in segments, and ProgressSink sees
            // each segment as it is emitted.
            this.bufferedSink = Okio.buffer(wrapSink(sink));
        }
        BufferedSink target = this.bufferedSink;
        Intrinsics.checkNotNull(target);
        this.requestBody.writeTo(target);
        BufferedSink flushTarget = this.bufferedSink;
        Intrinsics.checkNotNull(flushTarget);
        // Without the flush the last bytes could stay in the buffer, never reaching the network or
        // being counted, so finished would not fire.
        flushTarget.flush();
        // Counters are cleared only after the flush, so ProgressSink's equality check runs on the
        // full count first.
        this.bytesWritten = 0L;
        this.contentLength = 0L;
        this.finished = true;
    }

    public final Sink
    wrapSink(Sink sink) {
        return new ProgressSink(sink, this);
    }

    @Override
    public long contentLength() throws IOException {
        // Delegates to the wrapped body; ProgressSink uses this value as the total for its
        // percentages.
        return this.requestBody.contentLength();
    }
}
