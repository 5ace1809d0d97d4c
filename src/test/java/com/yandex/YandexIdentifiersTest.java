package com.yandex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.yandex.metrica.identifiers.impl.GoogleAdIdProvider;
import com.yandex.metrica.identifiers.impl.IdentifierProviders;
import com.yandex.metrica.networktasks.api.ExponentialBackoffPolicy;
import com.yandex.metrica.networktasks.api.NetworkTask;
import com.yandex.metrica.networktasks.impl.c;
import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;
import com.yandex.varioqub.appmetricaadapter.impl.j;
import com.yandex.varioqub.appmetricaadapter.impl.k;
import com.yandex.varioqub.protobuf.nano.MessageNano;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YandexIdentifiersTest {

    @Test
    public void googleAdIdWithoutPlayServicesGivesNotAvailable() {
        IdentifierProviders providers = new IdentifierProviders(
                Collections.singletonMap("google", new GoogleAdIdProvider()));
        Bundle bundle = providers.getBundle(RuntimeEnvironment.getApplication(), "google");
        assertNotNull(bundle);
        boolean found = false;
        for (String key : bundle.keySet()) {
            found |= "not_available".equals(bundle.get(key));
        }
        assertTrue(found);
    }

    @Test
    public void adapterWithoutAnalyticsLibraryAnswersNothing() {
        final boolean[] called = new boolean[1];
        new j().requestDeviceId(RuntimeEnvironment.getApplication(), new AdapterIdentifiersCallback() {
            @Override
            public void onSuccess(String value) {
                called[0] = true;
            }

            @Override
            public void onError(String reason) {
                called[0] = true;
            }
        });
        assertFalse(called[0]);
    }

    @Test
    public void networkTaskTriesTheNextHostAfterAFailure() throws Exception {
        MockWebServer bad = new MockWebServer();
        MockWebServer good = new MockWebServer();
        bad.enqueue(new MockResponse().setResponseCode(500));
        good.enqueue(new MockResponse().setResponseCode(200));
        bad.start();
        good.start();
        c sender = new c();
        try {
            NetworkTask task = new NetworkTask(
                    Arrays.asList(bad.url("/report").toString(), good.url("/report").toString()),
                    "payload".getBytes(StandardCharsets.UTF_8), () -> true,
                    new ExponentialBackoffPolicy(), new NetworkTask.RetryPolicyConfig(600, 1));
            sender.submit(task).get(10, TimeUnit.SECONDS);
            assertEquals(NetworkTask.State.SUCCESS, task.getState());
            assertEquals("payload", good.takeRequest().getBody().readUtf8());
            assertEquals(1, bad.getRequestCount());
        } finally {
            sender.stop();
            bad.shutdown();
            good.shutdown();
        }
    }

    @Test
    public void backoffWaitsAfterAFailedRound() {
        ExponentialBackoffPolicy policy = new ExponentialBackoffPolicy();
        NetworkTask.RetryPolicyConfig config = new NetworkTask.RetryPolicyConfig(600, 60);
        assertTrue(policy.canBeExecuted(config));
        policy.onAllHostsAttemptsFinished(false);
        assertFalse(policy.canBeExecuted(config));
        policy.onAllHostsAttemptsFinished(true);
        assertTrue(policy.canBeExecuted(config));
    }

    @Test
    public void experimentsMessageSurvivesARoundTrip() throws Exception {
        k message = new k();
        message.a = "exp";
        message.b = new long[]{1L, 300L, -5L};
        k copy = MessageNano.mergeFrom(new k(), MessageNano.toByteArray(message));
        assertEquals("exp", copy.a);
        assertArrayEquals(new long[]{1L, 300L, -5L}, copy.b);
    }
}
