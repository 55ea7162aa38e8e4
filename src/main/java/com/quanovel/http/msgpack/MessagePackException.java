/*
 * Checked error for MessagePack data that can't be read or has the wrong shape.
 */
package com.quanovel.http.msgpack;

public final class MessagePackException extends Exception {

    public MessagePackException(String s) {
        super(s);
    }

    public MessagePackException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
