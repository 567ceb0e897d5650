package cn.torvorio.library_framework_xg.repository.api_result_base;

import app.error.ErrorInfo;

/**
 * The server's common envelope {code, msg, data}, implemented by the BaseResult* beans.
 * Java, so that Kotlin reads isSuccess both as a call and as a property.
 */
public interface IBaseResponse<T> {
    /**
     * Code of a successful call.
     */
    int SUCCESS_CODE = 200;

    /**
     * Null when the server sends no data (BaseResultObject, BaseResultEmpty).
     */
    T data();

    int code();

    String msg();

    default boolean isSuccess() {
        return code() == SUCCESS_CODE;
    }

    /**
     * The server answers an expired or unknown token with the same code as HTTP 401.
     */
    default boolean isTokenInvalid() {
        return code() == ErrorInfo.TOKEN_ERROR.code;
    }
}
