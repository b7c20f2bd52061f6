// Stand-in for the Flutter engine (io.flutter, not served): a channel of method calls from Dart,
// coded as Flutter's standard method codec does (call: name, arguments; reply: 0 + result,
// 1 + code, message, details; no reply bytes for "not implemented").
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** Answers Dart's method calls on a named channel with the handler set here. */
public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            message.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            Object method = Codec.CODEC.readValue(message);
            Object arguments = Codec.CODEC.readValue(message);
            handler.onMethodCall(new MethodCall((String) method, arguments), new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(Codec.envelope(0, result));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(Codec.envelope(1, Arrays.asList(errorCode, errorMessage, errorDetails)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            });
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private static final class Codec extends StandardMessageCodec {
        static final Codec CODEC = new Codec();

        static ByteBuffer envelope(int kind, Object value) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(kind);
            CODEC.writeValue(stream, value);
            ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
            buffer.put(stream.toByteArray());
            return buffer;
        }
    }
}
