// Stand-in for the Flutter engine (io.flutter, not served): message codec interface.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Turns a message into bytes and back. */
public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
