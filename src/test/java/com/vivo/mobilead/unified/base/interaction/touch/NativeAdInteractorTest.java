package com.vivo.mobilead.unified.base.interaction.touch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An ad with no interactive size falls back to plain display: its views are shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeAdInteractorTest {

    @Test
    public void fallbackShowsTheAd() {
        Context context = RuntimeEnvironment.getApplication();
        VafContext vafContext = new VafContext(context);
        ViewBase root = new NativeText(vafContext, new ViewCache());
        root.setVisibility(ViewBase.INVISIBLE);
        NativeAdInteractor interactor = new NativeAdInteractor(vafContext, context, new AdInfo(), 0, null, null, null);
        interactor.bindView(root);
        interactor.showAd(1f, null);
        assertEquals(ViewBase.VISIBLE, root.getVisibility());
    }
}
