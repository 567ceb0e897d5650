package com.zallazo.business.webrtcsdk;

public final class R {

    private R(){
    }

}
