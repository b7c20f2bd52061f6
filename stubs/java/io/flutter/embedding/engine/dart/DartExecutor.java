// Stand-in for the Flutter engine (io.flutter, not served): the Dart side of the engine and the
// messenger between it and the app. No Dart program runs here, so a message sent to Dart is
// answered with null (as Flutter answers a channel that Dart does not handle) unless something
// plays Dart (setDartSide); Dart's messages reach the handlers the app sets through
// handleMessageFromDart. As in Flutter, a sender hands over the bytes up to its buffer's position
// and the receiver reads them from position 0.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private DartEntrypoint entrypoint;
    private DartSide dartSide;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback == null ? r -> { } : r -> callback.reply(received(r));
        if (dartSide != null) {
            dartSide.onMessage(channel, received(message), reply);
        } else {
            reply.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Sets what plays the Dart program: it receives every message the app sends to Dart. */
    public void setDartSide(DartSide dartSide) {
        this.dartSide = dartSide;
    }

    /** Delivers a message as Dart would; false when the app has no handler on the channel. */
    public boolean handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMessage(received(message), r -> reply.reply(received(r)));
        return true;
    }

    /** The bytes a sender wrote (up to its position), positioned at 0 for the receiver. */
    private static ByteBuffer received(ByteBuffer written) {
        if (written == null) {
            return null;
        }
        ByteBuffer bytes = written.duplicate();
        bytes.flip();
        ByteBuffer copy = ByteBuffer.allocateDirect(bytes.remaining());
        copy.put(bytes);
        copy.flip();
        return copy;
    }

    /** The Dart program's end of the channels. */
    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
