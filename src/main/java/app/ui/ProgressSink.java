/*
 * Sits between the upload body's buffer and the network sink, forwarding each write and then
 * updating the byte counters kept on the UploadRequestBody. The first write fires the start
 * function, every write fires progress, and the write that brings the count up to the content
 * length fires finished.
 */
package app.ui;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import org.jetbrains.annotations.NotNull;

// Forwards writes and reports start, progress and completion of the upload.
public final class ProgressSink extends ForwardingSink {
    public final UploadRequestBody body;

    public ProgressSink(Sink sink, UploadRequestBody body) {
        super(sink);
        this.body = body;
    }

    @Override
    public void write(@NotNull Buffer source, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        // Bytes are forwarded before any counting, so the callbacks report data already passed on.
        super.write(source, byteCount);
        try {
            if (UploadRequestBody.getBytesWritten(this.body) == 0) {
                UploadRequestBody.getOnUploadStart(this.body).invoke(UploadRequestBody.getLocalFilePath(this.body));
            }
        } catch (Exception e) {
        }
        // Length is fetched lazily, and fetched again after writeTo resets it to 0.
        if (UploadRequestBody.getContentLength(this.body) == 0) {
            UploadRequestBody.setContentLength(this.body, this.body.contentLength());
        }
        UploadRequestBody.setBytesWritten(this.body, UploadRequestBody.getBytesWritten(this.body) + byteCount);
        try {
            // Percent is bytes written times 100 over length, so 50 of 200 bytes gives 25.0;
            // callback errors are swallowed so they cannot abort the upload.
            UploadRequestBody.getOnUploadProgress(this.body).invoke(UploadRequestBody.getLocalFilePath(this.body), Float.valueOf((((float) UploadRequestBody.getBytesWritten(this.body)) * 100.0f) / UploadRequestBody.getContentLength(this.body)), Long.valueOf(UploadRequestBody.getBytesWritten(this.body)), Long.valueOf(UploadRequestBody.getContentLength(this.body)));
        } catch (Exception e2) {
        }
        if (UploadRequestBody.getBytesWritten(this.body) == UploadRequestBody.getContentLength(this.body)) {
            try {
                UploadRequestBody.getOnUploadFinished(this.body).invoke();
            } catch (Exception e3) {
            }
        }
    }
}
