package com.bytedance.sdk.openadsdk.core.component.reward.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardVideoAd;
import com.bytedance.sdk.openadsdk.core.component.reward.action.ActionCallback;
import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogAction;
import com.bytedance.sdk.openadsdk.core.component.reward.action.RewardStepChain;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.common.decrypt_string;

import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardAdCache;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The reward page offers another reward round (cancel goes back to the ad, confirm loads the next ad); the retention steps offer their reward. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RewardDialogControllerTest {

    private static String key(int... array) {
        return decrypt_string.decrypt(array);
    }

    /** Opens the reward page on the ad; a round above 0 marks it a reward-again ad of that round (as the offer's load does). */
    private static TTBaseVideoActivity openPage(JSONObject adJson, int round) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoAd ad = new RewardVideoAd(app, AdModelFactory.parse(adJson), null);
        ad.setRewardAgain(round > 0);
        ad.setRetryCount(round);
        ad.show(host);
        ActivityController<TTBaseVideoActivity> controller =
                Robolectric.buildActivity(TTBaseVideoActivity.class, shadowOf(host).getNextStartedActivity());
        // ScreenUtils asks for the window service under hidden names (not decoded): the page's context answers them.
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        for (int[] name : new int[][] {{63436, 187, 165, 162, 168, 163, 187}, {22117, 18, 12, 11, 1, 10, 18}}) {
            context.setSystemService(decrypt_string.decrypt(name), app.getSystemService(Context.WINDOW_SERVICE));
        }
        return controller.setup().get();
    }

    /** Clicks the dialog's n-th button (RewardDialog: close, confirm, cancel). */
    private static void click(Dialog dialog, int n) {
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button && n-- == 0) {
                root.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** An ad with its session keys (as AdModelFactory/SessionKeys read them): mode 1 with the next ad's code id. */
    private static JSONObject rewardAgainAd() throws Exception {
        JSONObject sessionKeys = new JSONObject()
                .put(key(58260, 245, 243, 245, 253, 250, 203, 224, 237, 228, 241), 1)
                .put(key(3256, 200, 202, 221, 231, 203, 221, 203, 203, 209, 215, 214, 203), "900");
        return new JSONObject().put(key(36754, 251, 246), "ad-1")
                .put(key(31857, 1, 29, 16, 8, 46, 16, 22, 16, 24, 31), sessionKeys);
    }

    @Test
    public void offerDialogCancelResumesAndConfirmLoadsTheNextAd() throws Exception {
        TTBaseVideoActivity page = openPage(rewardAgainAd(), 0);
        RewardDialogController dialogs = page.getDialogController();

        dialogs.loadRewardVerify();
        assertTrue(dialogs.showReward(2));
        assertTrue(page.isDialogShowing());
        assertTrue(page.isPlaybackPaused());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        click(offer, 2);
        assertFalse(offer.isShowing());
        assertFalse(page.isDialogShowing());
        assertFalse(page.isPlaybackPaused());

        // Confirm starts the next ad's load. Its slot config comes from the material store, which is blocked by
        // hidden keys (ProviderUtils writes and reads the value type under different texts): the load ends in its
        // failure toast, and the offer may be made again.
        RewardAdCache.getInstance().saveMaterialIfValid(new AdFetchConfig.Builder().setCodeId("900").build(), "900");
        assertTrue(dialogs.showReward(2));
        offer = ShadowDialog.getLatestDialog();
        click(offer, 1);
        assertFalse(offer.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(key(1244, 88975, 87697, 90428, 90476, 101658, 105549, 130000, 102187, 103644, 87334, 86226, 103697, 102153),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialogs.showReward(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The next round's page (its ad handed on by the offer's load) offers no further round. */
    @Test
    public void nextRoundsPageOffersNoFurtherRound() throws Exception {
        RewardDialogController dialogs = openPage(rewardAgainAd(), 1).getDialogController();
        dialogs.loadRewardVerify();
        assertFalse(dialogs.showReward(2));
    }

    @Test
    public void retentionStepChainShowsTheFirstAvailableStep() throws Exception {
        // The ad's configured steps (AdSettings2's items, keys as it reads them): a threshold step with no
        // threshold (never available), then a countdown step.
        JSONArray items = new JSONArray();
        for (int type : new int[] {3, 1}) {
            items.put(new JSONObject().put(key(63300, 32, 45, 37, 40, 43, 35, 27, 48, 61, 52, 33), type));
        }
        JSONObject ad = new JSONObject().put(key(2671, 29, 10, 24, 14, 29, 11), new JSONObject()
                .put(key(41220, 118, 97, 112, 101, 109, 106, 91, 96, 109, 101, 104, 107, 99, 91, 103, 107, 106, 98, 109, 99), items));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        RewardStepChain chain = new RewardStepChain(page, AdModelFactory.parse(ad));
        chain.setTitle("Keep watching?");
        chain.setAmount(50);
        chain.setReward("coins");
        DialogAction.ActionResult result = chain.execute(new ActionCallback() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }
        });
        assertTrue(result.isSuccess());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message tells the step's reward (RewardDialog: close, icon, title, subtitle, message).
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("50 coins", ((TextView) root.getChildAt(4)).getText().toString());
        click(dialog, 1);
        assertEquals("[success]", answers.toString());
        assertFalse(dialog.isShowing());
    }
}
