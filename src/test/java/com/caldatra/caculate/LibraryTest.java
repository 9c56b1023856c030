/*
 * Tests small library-side pieces in isolation: an OkHttp client built with NullAuthenticator and
 * a ListenerFactory, DnsResolver, the TextOps helpers, and the IResultReceiver binder behind
 * ResultReceiver. The HTTP test runs against MockWebServer. The binder tests write a receiver to a
 * Parcel, read its binder back and drive onTransact directly, so everything stays in one process.
 */
package com.caldatra.caculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

import androidx.core.view.ContentInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;

import app.calc.util.TextOps;
import app.ipc.result.IResultReceiver;
import app.content.receive.ContentReceiveBehavior;
import app.lazy.switchmap.LazyModeSwitchMap;
import app.net.DnsResolver;
import app.net.ListenerFactory;
import app.net.NullAuthenticator;
import kotlin.LazyThreadSafetyMode;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void aChallengeIsDeclinedAndEveryCallSharesTheListener() throws Exception {
        // Counts callStart on the one shared listener; a count of 2 after two calls shows that
        // both calls got it.
        AtomicInteger starts = new AtomicInteger();
        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(NullAuthenticator.INSTANCE)
                .eventListenerFactory(new ListenerFactory(new EventListener() {
                    @Override
                    public void callStart(Call call) {
                        starts.incrementAndGet();
                    }
                }))
                .build();
        try (MockWebServer server = new MockWebServer()) {
            // A 401 with a Basic challenge. The authenticator declines it, so the first call
            // returns the 401 instead of retrying, and the second queued response is left for the
            // second call; two requests in all prove that.
            server.enqueue(new MockResponse().setResponseCode(401).addHeader("WWW-Authenticate", "Basic realm=\"x\""));
            server.enqueue(new MockResponse());
            try (Response response = client.newCall(new Request.Builder().url(server.url("/")).build()).execute()) {
                assertEquals(401, response.code());
            }
            client.newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
            assertEquals(2, server.getRequestCount());
        }
        assertEquals(2, starts.get());
    }

    @Test
    public void dnsResolvesThroughTheSystemAndRefusesNull() throws Exception {
        assertFalse(DnsResolver.resolveAll("localhost").isEmpty());
        // A null host is refused with UnknownHostException.
        assertThrows(UnknownHostException.class, () -> DnsResolver.resolveAll(null));
    }

    @Test
    public void smallLibraryCalls() {
        ContentInfoCompat payload = new ContentInfoCompat.Builder(ClipData.newPlainText("l", "t"),
                ContentInfoCompat.SOURCE_CLIPBOARD).build();
        // The receive behaviour hands back the very same payload object, so none of the content is
        // taken.
        assertSame(payload, ContentReceiveBehavior.INSTANCE.onReceiveContent(payload));
        // The switch map gives each LazyThreadSafetyMode, indexed by ordinal, a case number
        // counting from 1 in the enum's order.
        int[] map = LazyModeSwitchMap.$SwitchMap$kotlin$LazyThreadSafetyMode;
        assertEquals(1, map[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()]);
        assertEquals(2, map[LazyThreadSafetyMode.PUBLICATION.ordinal()]);
        assertEquals(3, map[LazyThreadSafetyMode.NONE.ordinal()]);
        assertEquals("bcd", TextOps.substringRelative("abcdef", -2, 1));
    }

    @Test
    public void theExceptionLabelNamesTheRecyclerViewsParts() {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager layout = new LinearLayoutManager(view.getContext());
        view.setLayoutManager(layout);
        String label = TextOps.appendExceptionLabel(view, new StringBuilder("failed:"));
        // Only the start is compared, because the context's text is not pinned. The label is the
        // prefix, a space, the view, then the adapter, layout and context entries.
        assertTrue(label, label.startsWith("failed: " + view + ", adapter:null, layout:" + layout + ", context:"));
    }

    @Test
    public void aReceiverRebuiltFromAParcelDeliversToTheOriginal() throws Exception {
        Bundle[] got = new Bundle[1];
        int[] code = new int[1];
        // A receiver bound to the main looper posts its results there, so the test idles that
        // looper before reading code and got.
        ResultReceiver original = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                code[0] = resultCode;
                got[0] = resultData;
            }
        };
        Parcel parcel = Parcel.obtain();
        // Writing the receiver puts its binder into the parcel; the receiver rebuilt from that
        // parcel sends back to the original.
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle data = new Bundle();
        data.putString("k", "v");
        ResultReceiver.CREATOR.createFromParcel(parcel).send(7, data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, code[0]);
        assertEquals("v", got[0].getString("k"));
        // A binder from another process: the Proxy's parcel, read by the original's stub.
        parcel.setDataPosition(0);
        // Reading the same parcel again yields the original's local binder, which is the stub
        // itself.
        IResultReceiver.Stub stub = (IResultReceiver.Stub) parcel.readStrongBinder();
        // A bare Binder has no local interface attached, so asInterface builds a proxy for it.
        // send then goes through a real transaction into the stub.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int c, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.onTransact(c, data, reply, flags);
            }
        };
        IResultReceiver.Stub.asInterface(remote).send(8, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, code[0]);
        // A null bundle arrives as null.
        assertNull(got[0]);
    }

    @Test
    public void theBinderAnswersItsDescriptorAndRefusesAnotherInterface() throws Exception {
        ResultReceiver receiver = new ResultReceiver((Handler) null);
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IResultReceiver.Stub binder = (IResultReceiver.Stub) parcel.readStrongBinder();
        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION makes the stub write its descriptor into the reply.
        assertTrue(binder.onTransact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        reply.setDataPosition(0);
        assertEquals("android.support.v4.os.IResultReceiver", reply.readString());
        Parcel other = Parcel.obtain();
        // The interface token is checked before any argument is read, so code 1 with a foreign
        // token is refused with SecurityException.
        other.writeInterfaceToken("some.other.Interface");
        other.writeInt(1);
        other.writeInt(0);
        other.setDataPosition(0);
        assertThrows(SecurityException.class, () -> binder.onTransact(1, other, null, 0));
    }
}
