package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The server replacement for tests: started once (per test class loader) on a free port, with the
 * elink.server setting pointed at it. Call start() in @BeforeClass, before the Application is made.
 */
public final class TestServer {
    private static StubServer sServer;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (sServer == null) {
            try {
                sServer = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("elink.server", sServer.url());
        return sServer;
    }

    /**
     * Waits until no request of the app is on its way and delivers the last replies, so that none
     * lands in the next test (whose database is another).
     */
    public static void settle() {
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) com.normevik.httplib.RetrofitUtils.getRetrofit().callFactory();
        // a reply may send the next request (e.g. a record's upload, then the user's data)
        do {
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0);
    }

    /** Runs the main looper (where replies are delivered) until the condition holds, at most 30 s (a loaded machine is slow). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply from the server");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
