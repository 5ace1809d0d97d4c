package com.vivo.ad.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ListView;

import com.vivo.ad.model.AdElement;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A2: picking a reason in the feedback dialog reports it to the ad server and marks the ad. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The SDK's init fetches its config: from this machine, where nothing answers.
        RequestMethod.setServer("http://127.0.0.1:1");
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        RequestMethod.setServer(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pickedReasonIsReported() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo();
        ArrayList<AdElement> reasons = new ArrayList<>();
        reasons.add(new AdElement());
        ad.setExtraList(reasons);
        FeedbackDialog dialog = new FeedbackDialog(activity, Gravity.CENTER, 0);
        dialog.setData(ad, "report-7");
        // show() fills the list; the looper is not run, so the rows (whose colours are hidden
        // strings) are never laid out.
        dialog.show();
        ListView list = findList(dialog.getWindow().getDecorView());
        assertNotNull(list);
        list.performItemClick(null, 0, 0);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().contains("event=feedback") && request.getPath().contains("reportId=report-7"));
        assertTrue(ad.getConfig().hasReported());
    }

    @Test
    public void reasonOnAdWithoutConfigClosesTheDialog() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo();
        ad.setConfig(null);
        ArrayList<AdElement> reasons = new ArrayList<>();
        reasons.add(new AdElement());
        ad.setExtraList(reasons);
        FeedbackDialog dialog = new FeedbackDialog(activity, Gravity.CENTER, 0);
        dialog.setData(ad, "report-8");
        dialog.show();
        findList(dialog.getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
