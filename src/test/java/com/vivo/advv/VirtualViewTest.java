package com.vivo.advv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The template engine the ad styles render with: a loaded template is built and bound to the ad's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VirtualViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String TEMPLATE = "{\"templates\":{\"card\":{\"type\":\"FrameLayout\",\"name\":\"root\","
            + "\"layoutWidth\":\"match_parent\",\"layoutHeight\":100,\"children\":["
            + "{\"type\":\"NText\",\"name\":\"title\",\"text\":\"${ad.title}\",\"visibility\":\"${ad.shown}\"},"
            + "{\"type\":\"NLine\",\"name\":\"divider\",\"layoutHeight\":1,\"color\":\"#FF0000\"}]}}}";

    @Test
    public void templateIsBuiltAndBoundToData() throws Exception {
        VafContext vafContext = loadTemplate();
        assertNull(vafContext.getContainerService().getContainer("missing", true, 1f));

        View container = vafContext.getContainerService().getContainer("card", true, 1f);
        assertNotNull(container);
        ViewBase root = ((IContainer) container).getVirtualView();
        ViewBase title = root.findViewBaseByName("title");
        assertTrue(title instanceof NativeText);
        assertNotNull(root.findViewBaseByName("divider"));

        root.setVData(new JSONObject("{\"ad\":{\"title\":\"Play now\",\"shown\":2}}"));
        TextView text = (TextView) title.getNativeView();
        assertEquals("Play now", text.getText().toString());
        assertEquals(ViewBase.GONE, title.getVisibility());
        assertEquals(View.GONE, text.getVisibility());
    }

    @Test
    public void decimalPriceIsShownAsText() throws Exception {
        ViewBase root = ((IContainer) loadTemplate().getContainerService().getContainer("card", true, 1f)).getVirtualView();
        root.setVData(new JSONObject("{\"ad\":{\"title\":19.9}}"));
        assertEquals("19.9", ((TextView) root.findViewBaseByName("title").getNativeView()).getText().toString());
    }

    /** Writes the template to a file and loads it into a new context on an activity. */
    private VafContext loadTemplate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = folder.newFile("styles.json");
        FileOutputStream out = new FileOutputStream(file);
        out.write(TEMPLATE.getBytes("UTF-8"));
        out.close();

        VafContext vafContext = new VafContext(activity);
        ViewManager viewManager = vafContext.getViewManager();
        viewManager.init(activity, 1080);
        assertEquals(1, viewManager.loadBinFileSync(file.getPath()));
        return vafContext;
    }
}
