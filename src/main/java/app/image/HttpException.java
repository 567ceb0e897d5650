/*
 * Carries an HTTP failure as an IOException whose status code is kept both in the message and in a
 * field. Each constructor funnels into the four-argument one, which builds the message text and
 * stores the code.
 */
package app.image;

import java.io.IOException;

import androidx.annotation.Nullable;

/**
 * Exception for an error http status code.
 */
public final class HttpException extends IOException {

  public static final long SERIAL_VERSION_ID = 1L;

  /**
   * Placed in the code field by the message-only constructor, which has no status to report.
   */
  public static final int UNKNOWN_STATUS_CODE = -1;

  public final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed", statusCode);
  }

  @Deprecated
  public HttpException(String message) {
    this(message, UNKNOWN_STATUS_CODE);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, /* cause= */ null);
  }

  public HttpException(String message, int statusCode, @Nullable Throwable cause) {
    // For example, new HttpException(404) gives the message "Http request failed, status code:
    // 404".
    super(message + ", status code: " + statusCode, cause);
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
