/*
 * Callback contract reporting connection state codes, text messages, and errors with optional
 * detail.
 */
package com.smart.base;

public interface ConnectionListener {
    void onState(int state);

    void onText(String text);

    void onTextPair(String text, String ext);

    void onError(String error);

    void onErrorDetail(String message, String detail);
}
