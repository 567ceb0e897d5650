/*
 * Maps any Throwable from a network call to an ApiException carrying an ErrorInfo code and
 * message. An ApiException passes through; Retrofit HTTP errors are mapped by status 401 or 403,
 * then by a code read from the JSON error body, then to a generic HTTP error; Gson and org.json
 * parse errors become PARSE_ERROR; connection, SSL, timeout, unknown-host and EOF errors get their
 * own codes; anything else is UNKNOWN. Debug mode, read from MyAppFramework, prints every stack
 * trace and exposes raw HTTP codes.
 */
package cn.torvorio.library_framework_xg.repository.api_base;

import android.net.ParseException;

import cn.torvorio.library_framework_xg.app.MyAppFramework;

import app.error.ApiException;
import app.error.ErrorInfo;

import org.jetbrains.annotations.NotNull;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

import org.json.JSONException;


/**
 * Convert Throwable to [ApiException].
 */
public final class ApiErrorConverter {

    /**
     * Holds no state, so this one instance can be shared by all callers.
     */
    @NotNull
    public static final ApiErrorConverter instance = new ApiErrorConverter(0);

    @NotNull
    public final ApiException toApiException(@NotNull Throwable e){
        if (MyAppFramework.Companion.getInstance().isDebug()) {
            e.printStackTrace();
        }
        // Checked first so an error that is already converted is returned unchanged instead of
        // being wrapped again.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }else if (e instanceof HttpException){
            HttpException httpException = (HttpException) e;
            // Status 401 maps to TOKEN_ERROR and 403 to IDENTITY_ERROR before the body is read, so
            // any backend message in those bodies is ignored.
            if (httpException.response() != null && httpException.response().raw().code() == 401) {
                return new ApiException(ErrorInfo.TOKEN_ERROR, e);
            }
            if (httpException.response() != null && httpException.response().raw().code() == 403) {
                return new ApiException(ErrorInfo.IDENTITY_ERROR, e);
            }
            String httpErrorBody = null;
            if (httpException.response() != null && httpException.response().errorBody() != null) {
                try {
                    // string() consumes the body stream, so it is read once here and the result
                    // reused below.
                    httpErrorBody = httpException.response().errorBody().string();
                } catch (IOException ioException) {
                    // A failed body read leaves the body absent, so the generic HTTP mapping is
                    // used.
                    httpErrorBody = null;
                }
            }

            // A body that fails to parse, or parses without a code, falls through the catch to the
            // fallback below; a parsed code is kept, and a null msg is replaced by the HTTP reason
            // phrase.
            if (httpErrorBody != null && httpErrorBody.length() != 0) {
                try {
                    MyErrorFromBackend myErrorFromBackend = MyErrorFromBackend.Companion.fromJson(httpErrorBody);
                    if (myErrorFromBackend.getCode() != null) {
                        int c = myErrorFromBackend.getCode();
                        String msg = myErrorFromBackend.getMsg();
                        if (msg == null) {
                            msg = httpException.message();
                        }

                        return new ApiException(c, msg, e);
                    }
                } catch (Exception ignored) {

                }
            }

            // For example a 500 response with no usable body gives ApiException(500, its reason
            // phrase) in debug mode but the generic HTTP_ERROR otherwise.
            return MyAppFramework.Companion.getInstance().isDebug() ? new ApiException(httpException.code(), httpException.message(), e) : new ApiException(ErrorInfo.HTTP_ERROR, e);
        // The app parses with Gson only (no kotlinx.serialization), so Gson's and org.json's parse
        // errors are the ones mapped to PARSE_ERROR.
        } else if (!(e instanceof JSONException) && !(e instanceof ParseException) && !(e instanceof MalformedJsonException) && !(e instanceof JsonParseException)) {
            if (e instanceof ConnectException) {
                return new ApiException(ErrorInfo.NETWORK_ERROR, e);
            } else if (e instanceof SSLException) {
                return new ApiException(ErrorInfo.SSL_ERROR, e);
            } else if (e instanceof SocketTimeoutException) {
                return new ApiException(ErrorInfo.TIMEOUT_ERROR, e);
            } else if (e instanceof UnknownHostException) {
                return new ApiException(ErrorInfo.UNKNOWN_HOST_ERROR, e);
            } else if (e instanceof EOFException) {
                // An EOFException, where a stream ends before the expected data, gets its own code
                // and is not counted as PARSE_ERROR.
                return new ApiException(ErrorInfo.PARSE_ERROR_EOF, e);
            } else {
                // An unrecognised exception keeps the UNKNOWN code but carries its own message
                // when it has one; a null or empty message uses the UNKNOWN entry unchanged.
                if (e.getMessage() != null && e.getMessage().length() != 0) {
                    int unknownCode = ErrorInfo.UNKNOWN.code;
                    String message = e.getMessage();
                    return new ApiException(unknownCode, message, e);
                } else {
                    return new ApiException(ErrorInfo.UNKNOWN, e);
                }
            }
        } else {
            return new ApiException(ErrorInfo.PARSE_ERROR, e);
        }
    }

    public ApiErrorConverter() {}

    public ApiErrorConverter(int marker) {}

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
