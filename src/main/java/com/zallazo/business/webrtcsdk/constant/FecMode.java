package com.zallazo.business.webrtcsdk.constant;

import bh.a_2;
import bh.e_2;

/**
 * 前向纠错模式
 */
@e_2(a_2.SOURCE)
public @interface FecMode {
    /**
     * noFec is -1, outside the 0-based range used by the two correction modes.
     */
    int noFec = -1;
    int flexFec = 0;
    int rsFec = 1;
}
