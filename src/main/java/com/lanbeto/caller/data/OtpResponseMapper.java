/*
 * Casts its argument to JSONObject and returns OtpApiClient.discardResponse of it. Any other input
 * throws ClassCastException.
 */
package com.lanbeto.caller.data;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class OtpResponseMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return OtpApiClient.discardResponse((JSONObject) obj);
    }
}
