/*
 * Stand-in for the GeTui push SDK's pushed (transparent) message: its payload bytes.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    /**
     * Only the payload here, while the SDK's message also carries task and message ids.
     */
    public byte[] getPayload() {
        return payload;
    }
}
