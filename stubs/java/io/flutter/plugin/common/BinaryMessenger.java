// Stand-in for the Flutter engine (io.flutter, not served; no Dart program runs here): the
// messenger between the app's code and Dart, with the members the health-ring module calls.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Sends binary messages to Dart on a named channel and receives Dart's messages for the handlers
 * set here.
 */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        /** The reply; null when Dart has no handler for the channel. */
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
