package com.qq.e.comm.plugin.splash;

import static org.junit.Assert.assertEquals;

import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.splash.load.LoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A splash whose resources cannot be loaded tells its listener once that loading failed.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashResourceLoaderTest {

    @Test
    public void splashWithoutAdDataReportsAFailure() {
        final List<String> heard = new ArrayList<>();
        SplashResourceLoader loader = new SplashResourceLoader(false);
        loader.init(new SplashHolder(null, 5000L, 300, 50), new LoadListener() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailure(DownloadError error) {
                heard.add("failure " + error.getErrorCode());
            }
        });
        loader.startLoad();
        assertEquals(1, heard.size());
        assertEquals("failure 5008", heard.get(0));
    }
}
