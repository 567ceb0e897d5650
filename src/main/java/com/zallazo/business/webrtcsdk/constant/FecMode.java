/*
 * Lists forward error correction modes as source-retained int constants, with noFec as -1.
 */
package com.zallazo.business.webrtcsdk.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 前向纠错模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FecMode {
    int noFec = -1;
    int flexFec = 0;
    int rsFec = 1;
}
