/*
 * Single callback that delivers an integer event code with a message.
 */
package com.smart.base;

public interface EventListener {
    void onEvent(int event, String message);
}
