package app.device.ids;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;

/** G3: the vendor OAID fetchers pick a source by manufacturer and read the id from the vendor's service. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    /** The routed texts (hidden here) all name this device's vendor, whose service answers each call with answer. */
    private static Application bindVendorService(IntFunction<String> answer) {
        final String vendor = Build.MANUFACTURER.toUpperCase();
        CallRegistry.register(16777217, new CallRegistry.CallHandler() {
            @Override
            protected Object handle(int code, long value, String name, Object argument) {
                return vendor;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(vendor, vendor), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString(answer.apply(code));
                return true;
            }
        });
        return app;
    }

    /** Runs the main looper until an id arrives, for at most about five seconds. */
    private static String awaitId(LinkedBlockingQueue<String> ids) throws InterruptedException {
        String id = null;
        for (int i = 0; i < 100 && id == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            id = ids.poll(50, TimeUnit.MILLISECONDS);
        }
        return id;
    }

    @Test
    public void vendorServiceAnswersTheId() throws Exception {
        Application app = bindVendorService(code -> "vendor-oaid-" + code);
        final LinkedBlockingQueue<String> ids = new LinkedBlockingQueue<>();
        new DeviceIdManager(id -> {
            if (id != null) {
                ids.add(id);
            }
        }).resolveId(app);

        String id = awaitId(ids);
        // The binder fetcher reads the id through the service's third transaction.
        assertEquals("vendor-oaid-" + (Binder.FIRST_CALL_TRANSACTION + 2), id);
    }

    @Test
    public void backgroundSourceSendsNoEarlyNull() throws Exception {
        Application app = bindVendorService(code -> "vendor-oaid");
        final LinkedBlockingQueue<String> ids = new LinkedBlockingQueue<>();
        new DeviceIdManager(id -> ids.add(String.valueOf(id))).resolveId(app);
        assertEquals("vendor-oaid", awaitId(ids));
    }

    @Test
    public void classFetcherWaitsForTheBinding() throws Exception {
        Application app = bindVendorService(code -> "class-oaid");
        final LinkedBlockingQueue<String> ids = new LinkedBlockingQueue<>();
        // The service connects on the main thread after bindService returns; the fetcher runs off it.
        new Thread(() -> new ClassIdFetcher(app).fetchId(ids::add)).start();
        String id = awaitId(ids);
        assertEquals("class-oaid", id);
    }

    @Test
    public void providerFetcherReadsTheIdFromColumnZero() {
        // The provider answers the id in its first column.
        final String uri = "content://vendorids/oaid";
        CallRegistry.register(16777217, new CallRegistry.CallHandler() {
            @Override
            protected Object handle(int code, long value, String name, Object argument) {
                return uri;
            }
        });
        Robolectric.setupContentProvider(IdProvider.class, "vendorids");
        final LinkedBlockingQueue<String> ids = new LinkedBlockingQueue<>();
        new ProviderIdFetcher(RuntimeEnvironment.getApplication()).fetchId(ids::add);
        assertEquals("provider-oaid", ids.poll());
    }

    public static class IdProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {uri.toString()});
            cursor.addRow(new Object[] {"provider-oaid"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
