/*
 * Starts, resumes and confirms downloads for models kept in AdDownloadManager, and routes
 * deep-link URIs either to opening an app or to a market failure path. The showDialog overloads
 * lead through showDialogAsync and CallbackRunner into showDownloadDialog. handleUriDownload leads
 * the same way into doHandleUriDownload. When a caller passes no event config or controller, both
 * paths use getDefaultEventConfig and getDefaultController, and every start goes through the one
 * DownloadManager2 held in downloadStarter. startDownload and continueDownload rebuild config and
 * controller from what AdDownloadManager stored under a download id, which doHandleUriDownload
 * stores for each model it handles.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.BaseDownloadController;
import com.ss.android.download.api.download.BaseEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DialogModel;
import com.ss.android.download.api.utils.UriUtils;
import com.ss.android.downloadad.api.DownloadApi;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfo2;
import com.ss.android.downloadlib.addownload.model.DownloadResult;
import com.ss.android.downloadlib.exception.CallbackRunner;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.deeplink.DeepLinkHandler;
import com.ss.android.downloadlib.jump.DownloadLog;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.downloadlib.jump.ResultResolver;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance; it holds no per-download state itself, since
 * models, configs and controllers live in AdDownloadManager and are looked up by id on each call.
 */
public class DownloadHandler implements DownloadApi {

    /**
     * Tag passed to DownloadLog.log when the confirmation dialog is about to be shown.
     */
    private static String TAG = "f";
    /**
     * Volatile so that a thread reading a non-null value in getInstance's unlocked check also sees
     * the fully built instance.
     */
    private static volatile DownloadHandler sInstance;
    /**
     * DownloadManager2 instance that every start, registration and recycle call in this class goes
     * through.
     */
    private DownloadManager2 downloadStarter;

    /**
     * Reads DownloadGlobals.getContext(), so the globals must be set up before the first call to
     * getInstance.
     */
    private DownloadHandler() {
        downloadStarter = DownloadManager2.getInstance(DownloadGlobals.getContext());
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both passed the outer check from each building one.
     */
    public static DownloadHandler getInstance() {
        if (sInstance == null) {
            synchronized (DownloadHandler.class) {
                if (sInstance == null) {
                    sInstance = new DownloadHandler();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Dialog showDialog(final Context context, final String url, final boolean appInfoConfirm, final DownloadModel model,
                             final DownloadEventConfig config, final DownloadController controller,
                             final DownloadStatusChangeListener statusChangeListener, final int id) {
        // Goes through the boolean overload with isStart false, which in turn passes a null click
        // listener.
        return showDialog(context, url, appInfoConfirm, model, config, controller,
                statusChangeListener, id, false);
    }

    @Override
    public Dialog showDialog(final Context context, final String url, final boolean appInfoConfirm, final DownloadModel model,
                             final DownloadEventConfig config, final DownloadController controller,
                             final DownloadStatusChangeListener statusChangeListener, final int id,
                             /* nullable */ final IDownloadButtonClickListener listener) {
        // Same as the plain overload but keeps the caller's listener; isStart is still false.
        return showDialogAsync(context, url, appInfoConfirm, model, config, controller,
                statusChangeListener, id, false, listener);
    }

    /**
     * isStart only matters when the model id is already known: true resumes with the given config
     * and controller, false restarts from stored settings.
     */
    public Dialog showDialog(final Context context, final String url, final boolean appInfoConfirm, final DownloadModel model,
                             final DownloadEventConfig config, final DownloadController controller,
                             final DownloadStatusChangeListener statusChangeListener, final int id,
                             final boolean isStart) {
        return showDialogAsync(context, url, appInfoConfirm, model, config, controller,
                statusChangeListener, id, isStart, null);
    }

    public Dialog showDialogAsync(final Context context, final String url, final boolean appInfoConfirm, final DownloadModel model,
                                  final DownloadEventConfig config, final DownloadController controller,
                                  final DownloadStatusChangeListener statusChangeListener, final int id,
                                  final boolean isStart, /* nullable */ final IDownloadButtonClickListener listener) {
        // The dialog work runs inside CallbackRunner.run, and whatever that returns is handed back
        // to the caller.
        return CallbackRunner.run(new CallbackRunner.Task<Dialog>() {
            @Override
            public Dialog call() {
                return showDownloadDialog(context, url, appInfoConfirm, model, config, controller,
                        statusChangeListener, id, isStart, listener);
            }
        });
    }

    /**
     * Returns a Dialog only when the user must confirm. Known ids, a null context, an empty
     * download URL, the compliance case and the silent case all return null. Example: an id
     * already held by AdDownloadManager with isStart true goes to continueDownload; with isStart
     * false it goes to startDownload.
     */
    public Dialog showDownloadDialog(final Context context, final String url, final boolean appInfoConfirm, final DownloadModel model,
                                     final DownloadEventConfig config, final DownloadController controller,
                                     final DownloadStatusChangeListener statusChangeListener, final int id,
                                     final boolean isStart, /* nullable */ final IDownloadButtonClickListener listener) {
        // model must be non-null, since its id is read before any other check; known ids never
        // reach the dialog.
        if (hasDownloadInfo(model.getId())) {
            if (isStart) {
                continueDownload(model.getId(), config, controller);
            } else {
                startDownload(model.getId());
            }
            return null;
        }
        if (context == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return null;
        }
        // Registers the status listener under the caller's id before any start, so the later
        // start, whether direct or from the dialog, reports to it.
        downloadStarter.startDownloadModel(context, id, statusChangeListener, model);
        // Falls back to the defaults field by field, so a caller may pass one of config and
        // controller and get the default for the other.
        final DownloadEventConfig mergeConfig = DownloadUtils.firstNonNull(config, getDefaultEventConfig());
        final DownloadController mergeController = DownloadUtils.firstNonNull(controller, getDefaultController());
        // Sets scene 1 on the merged config object, which is the caller's own instance when one
        // was passed.
        mergeConfig.setDownloadScene(1);
        // Silent when appInfoConfirm is set or the extra JSON holds 1 under the key built here; a
        // missing key reads as 0, so only appInfoConfirm can make it silent then.
        boolean isSlience = (appInfoConfirm) | (DownloadGlobals.
                getExtraJson().optInt(decrypt_string.decrypt(new int[]{50659, 135, 138, 144, 130, 129, 143, 134, 188, 143, 147, 188, 135, 138, 130, 143, 140, 132}), 0) == 1);
        // Needs both the controller to allow the compliance dialog and ComplianceManager to class
        // the model as a deep-link web URL.
        boolean needConfirm = mergeController.enableShowComplianceDialog()
                && ComplianceManager.getInstance().isDeepLinkWebUrl(model);
        // Either case starts the download right away instead of showing the confirmation dialog
        if (needConfirm || isSlience) {
            // Mode 2 start that also carries the click listener, unlike the dialog's positive
            // button.
            downloadStarter.startDownloadWithClick(model.getDownloadUrl(), model.getId(),
                    2, mergeConfig, mergeController, listener);
            return null;
        }
        // Logs the download URL just before the confirmation dialog is built.
        DownloadLog.log(TAG, decrypt_string.decrypt(new int[]{664, 236, 234, 225, 203, 236, 249, 234, 236, 220, 247, 239, 246, 244, 247, 249, 252, 184, 235, 240, 247, 239, 184, 252, 241, 249, 244, 247, 255, 184, 249, 232, 232, 214, 249, 245, 253, 162}) + model.getDownloadUrl(), null);
        // The dialog comes from the configured download settings. Each of its three callbacks
        // reports its own event with the same model, merged config and merged controller.
        Dialog dialog = DownloadGlobals.getDownloadSettings()
                .createDialog(
                        new DialogModel.Builder(context)
                                .setTitle(model.getName())
                                .setMessage(decrypt_string.decrypt(new int[]{628, 96794, 100816, 101365, 85119, 101641, 92432, 89312, 96092, 87651, 130411}))
                                .setPositiveButton(decrypt_string.decrypt(new int[]{11084, 86818, 106728}))
                                .setNegativeButton(decrypt_string.decrypt(new int[]{1742, 87320, 92998}))
                                .setActionListener(new DialogModel.DialogActionListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        // Same mode 2 start as the no-dialog path, but with no
                                        // click listener passed.
                                        downloadStarter.startDownloadEvent(model.getDownloadUrl(),
                                                model.getId(),
                                                2,
                                                mergeConfig,
                                                mergeController);
                                        // The event is reported after the start call, and the
                                        // dialog is dismissed last.
                                        AdEventReporter.getInstance().sendEventForModel(decrypt_string.decrypt(new int[]{9143, 219, 214, 217, 211, 222, 217, 208, 232, 211, 216, 192, 217, 219, 216, 214, 211, 232, 211, 222, 214, 219, 216, 208, 232, 212, 216, 217, 209, 222, 197, 218}),
                                                model,
                                                mergeConfig,
                                                mergeController);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {
                                        // Refusing starts nothing; it only reports an event and
                                        // dismisses.
                                        AdEventReporter.getInstance().sendEventForModel(decrypt_string.decrypt(new int[]{61378, 174, 163, 172, 166, 171, 172, 165, 157, 166, 173, 181, 172, 174, 173, 163, 166, 157, 166, 171, 163, 174, 173, 165, 157, 161, 163, 172, 161, 167, 174}),
                                                model,
                                                mergeConfig,
                                                mergeController);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Cancelling only reports its event; it makes no dismiss
                                        // call of its own.
                                        AdEventReporter.getInstance().sendEventForModel(decrypt_string.decrypt(new int[]{63158, 218, 215, 216, 210, 223, 216, 209, 233, 210, 217, 193, 216, 218, 217, 215, 210, 233, 210, 223, 215, 218, 217, 209, 233, 213, 215, 216, 213, 211, 218}),
                                                model,
                                                mergeConfig,
                                                mergeController);
                                    }
                                })
                                .setStyle(0).build());
        // Reported as soon as the dialog is created, before the user has picked any button.
        AdEventReporter.getInstance().sendEventForModel(decrypt_string.decrypt(new int[]{25870, 98, 111, 96, 106, 103, 96, 105, 81, 106, 97, 121, 96, 98, 97, 111, 106, 81, 106, 103, 111, 98, 97, 105, 81, 125, 102, 97, 121}),
                model,
                mergeConfig,
                mergeController);
        return dialog;
    }

    /**
     * Checks the stored ad info first and uses its converted model; only if none exists does it
     * use a stored plain model. Returns whether either was found and handed to startDownloadModel.
     */
    @Override
    public boolean startDownloadById(final Context context, final long downloadId, final String url,
                                     final DownloadStatusChangeListener statusChangeListener, final int id) {
        final AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(downloadId);
        if (info != null) {
            downloadStarter.startDownloadModel(context, id, statusChangeListener, info.toAdDownloadModel());
            return true;
        }
        final DownloadModel model = AdDownloadManager.getInstance().getDownloadModel(downloadId);
        if (model != null) {
            downloadStarter.startDownloadModel(context, id, statusChangeListener, model);
            return true;
        }
        return false;
    }

    /**
     * Looks up only the plain model store. When found, calls recycleTask with its download URL and
     * the caller's id and returns true; ad-info-only ids give false.
     */
    @Override
    public boolean tryOpenApp(long downloadId, int id) {
        DownloadModel model = AdDownloadManager.getInstance().getDownloadModel(downloadId);
        if (model != null) {
            downloadStarter.recycleTask(model.getDownloadUrl(), id);
            return true;
        }
        return false;
    }

    /**
     * Unlike startDownloadById, prefers the stored plain model and only converts ad info when no
     * model exists. If the caller left out either config or controller, or passed a base
     * implementation of either, it defers to startDownload, which uses stored settings.
     */
    public void continueDownload(final long downloadId, final DownloadEventConfig config, final DownloadController controller) {
        final DownloadModel model = AdDownloadManager.getInstance().getDownloadModel(downloadId);
        final AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(downloadId);
        final DownloadModel thisModel = model != null ? model : (info != null ? info.toAdDownloadModel() : null);
        // An id with neither a model nor ad info is ignored without any start.
        if (thisModel == null) return;
        if (config != null && controller != null) {
            if (config instanceof BaseEventConfig || controller instanceof BaseDownloadController) {
                startDownload(downloadId);
                return;
            }
            // Only caller-supplied, non-base objects get here; the config is switched to scene 1
            // before the mode 2 start.
            config.setDownloadScene(1);
            downloadStarter.startDownloadEvent(thisModel.getDownloadUrl(), downloadId, 2, config, controller);
        } else {
            startDownload(downloadId);
        }
    }

    /**
     * Restarts an id from what AdDownloadManager stored, choosing the model the same way
     * continueDownload does.
     */
    public void startDownload(final long downloadId) {
        final DownloadModel model = AdDownloadManager.getInstance().getDownloadModel(downloadId);
        final AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfo(downloadId);
        final DownloadModel thisModel = model != null ? model : (info != null ? info.toAdDownloadModel() : null);
        if (thisModel == null) return;
        DownloadEventConfig config = AdDownloadManager.getInstance().getEventConfig(downloadId);
        DownloadController controller = AdDownloadManager.getInstance().getDownloadController(downloadId);
        // Stored base implementations are treated as absent, so the branches below replace them.
        if (config instanceof BaseEventConfig) {
            config = null;
        }
        if (controller instanceof BaseDownloadController) {
            controller = null;
        }
        // Without ad info, missing pieces come from the defaults. Example: stored config is a
        // BaseEventConfig and controller is null, so both end up as getDefaultEventConfig() and
        // getDefaultController().
        if (info == null) {
            if (config == null) {
                config = getDefaultEventConfig();
            }
            if (controller == null) {
                controller = getDefaultController();
            }
        } else {
            // With ad info, the config is built from its package name, refer and V3 flag. Click
            // events are turned off, and its labels are set here rather than through the default
            // config, which also sets an item tag and an open label.
            if (config == null) {
                config = new AdDownloadEventConfig.Builder()
                        .setClickButtonTag(info.getPackageName())
                        .setRefer(info.getRefer())
                        .setIsEnableV3Event(info.isEnableV3Event())
                        .setIsEnableClickEvent(false)
                        .setClickStartLabel(decrypt_string.decrypt(new int[]{19830, 21, 26, 31, 21, 29, 41, 5, 2, 23, 4, 2, 41, 18, 19, 2, 23, 31, 26}))
                        .setClickPauseLabel(decrypt_string.decrypt(new int[]{3226, 249, 246, 243, 249, 241, 197, 234, 251, 239, 233, 255, 197, 254, 255, 238, 251, 243, 246}))
                        .setClickContinueLabel(decrypt_string.decrypt(new int[]{6622, 189, 178, 183, 189, 181, 129, 189, 177, 176, 170, 183, 176, 171, 187, 129, 186, 187, 170, 191, 183, 178}))
                        .setClickInstallLabel(decrypt_string.decrypt(new int[]{48482, 1, 14, 11, 1, 9, 61, 11, 12, 17, 22, 3, 14, 14, 61, 6, 7, 22, 3, 11, 14}))
                        .setStorageDenyLabel(decrypt_string.decrypt(new int[]{5582, 189, 186, 161, 188, 175, 169, 171, 145, 170, 171, 160, 183, 145, 170, 171, 186, 175, 167, 162}))
                        .build();
            }
            if (controller == null) {
                // The controller comes from the ad info, not from the defaults.
                controller = info.toAdDownloadController();
            }
        }
        // Every branch above leaves a non-null config before this scene change and the mode 2
        // start.
        config.setDownloadScene(1);
        downloadStarter.startDownloadEvent(thisModel.getDownloadUrl(), downloadId, 2, config, controller);
    }

    /**
     * True when either store knows the id; showDownloadDialog uses this to choose resuming over a
     * new download.
     */
    @Override
    public boolean hasDownloadInfo(long downloadId) {
        return AdDownloadManager.getInstance().getDownloadModel(downloadId) != null
                || AdDownloadManager.getInstance().getAdInfo(downloadId) != null;
    }

    @Override
    public boolean handleUriDownload(final Context context, final Uri uri, final DownloadModel model,
                                     final DownloadEventConfig config, /* nullable */ final DownloadController controller) {
        // Passes a null click listener, so a market failure notifies no listener.
        return handleUriDownloadAsync(context, uri, model, config, controller, null);
    }

    @Override
    public boolean handleUriDownloadAsync(final Context context, final Uri uri, final DownloadModel model,
                                          final DownloadEventConfig config, final DownloadController controller,
                                          /* nullable */ final IDownloadButtonClickListener listener) {
        // The URI work runs inside CallbackRunner.run, whose Boolean is returned unchanged.
        return CallbackRunner.run(new CallbackRunner.Task<Boolean>() {
            @Override
            public Boolean call() {
                return doHandleUriDownload(context, uri, model, config, controller, listener);
            }
        });
    }

    /**
     * Returns false for an invalid URI, when the extra JSON switch is 1, when a null model does
     * not resolve to type 5, and on a type 6 result. Otherwise it stores the model and returns
     * true.
     */
    private boolean doHandleUriDownload(final Context context, final Uri uri, final DownloadModel model,
                                        final DownloadEventConfig config, final DownloadController controller0,
                                        final IDownloadButtonClickListener listener) {
        // Copied into a local because some branches below swap in a built controller.
        DownloadController controller = controller0;
        if (!UriUtils.isValidUri(uri)) return false;
        // A value of 1 under this extra JSON key turns off URI handling; optInt gives 0 when the
        // key is missing, so handling stays on.
        if (DownloadGlobals.getExtraJson().
                optInt(decrypt_string.decrypt(new int[]{37316, 160, 173, 183, 165, 166, 168, 161, 155, 169, 165, 182, 175, 161, 176})) == 1) {
            return false;
        }
        // Falls back to the global context so the resolver always gets one.
        final Context thisContext = context == null ? DownloadGlobals.getContext() : context;
        final String pkg = UriUtils.getPackageName(uri);
        // With no model there is nothing to store or report; the answer is only whether the
        // package resolves to type 5.
        if (model == null) {
            return ResultResolver.resolve(thisContext, pkg).getType() == 5;
        }
        // A non-empty package name from the URI overrides the one on an ad model.
        if (!TextUtils.isEmpty(pkg) && model instanceof AdDownloadModel) {
            ((AdDownloadModel) model).setPackageName(pkg);
        }
        // The first matching case wins. A caller's controller is switched to mode 2 in place. An
        // ad model with no URL takes the URI as its URL and gets a mode 2 controller. A URL with
        // the prefix built here also gets mode 2. Anything else gets the default controller, which
        // uses mode 0.
        if (controller != null) {
            controller.setDownloadMode(2);
        } else if (model instanceof AdDownloadModel && TextUtils.isEmpty(model.getDownloadUrl())) {
            ((AdDownloadModel) model).setDownloadUrl(uri.toString());
            controller = buildController(true);
        } else if (model.getDownloadUrl().startsWith(decrypt_string.decrypt(new int[]{31348, 25, 21, 6, 31, 17, 0}))) {
            controller = buildController(true);
        } else {
            controller = getDefaultController();
        }
        // Bundles the model with its resolved config and controller; storing them under the id
        // below is what lets startDownload and continueDownload find them later.
        DownloadInfo2 info = new DownloadInfo2(model.getId(), model,
                DownloadUtils.firstNonNull(config, getDefaultEventConfig()),
                controller);
        AdDownloadManager.getInstance().addModel(info.model);
        AdDownloadManager.getInstance().putEventConfig(info.id, info.eventConfig);
        AdDownloadManager.getInstance().putController(info.id, info.controller);
        // Short-circuits so DeepLinkHandler.handleAdClick runs only for deep-link models when the
        // setting is 1. If it returns true, the reporting and resolving below are skipped and the
        // method returns true.
        if (!DownloadUtils.isDeepLinkModel(model)
                || DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{16879, 142, 159, 159, 176, 131, 134, 129, 132, 176, 128, 159, 155})) != 1
                || !DeepLinkHandler.handleAdClick(info)) {
            // One extra object carries the URI string and a flag of 1, and is reused for the
            // failure event, which adds the error code.
            JSONObject extra = new JSONObject();
            String uriStr = uri.toString();
            DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{44200, 197, 201, 218, 195, 205, 220, 247, 221, 218, 196}), uriStr);
            DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{37189, 33, 42, 50, 43, 41, 42, 36, 33, 26, 54, 38, 32, 43, 32}), 1);
            AdEventReporter.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{21665, 204, 192, 211, 202, 196, 213, 254, 194, 205, 200, 194, 202, 254, 206, 209, 196, 207}),
                    extra,
                    info);
            // The result's message is used as the URL, with a fixed fallback built here when it is
            // null.
            final DownloadResult result = ResultResolver.resolve(thisContext, info, pkg);
            final String url = DownloadUtils.firstNonNull(result.getMessage(), decrypt_string.decrypt(new int[]{10705, 190, 161, 180, 191, 142, 188, 176, 163, 186, 180, 165}));
            // Type 5 opens the app and falls through to true. Type 6 reports a failure and returns
            // false. Any other type returns true with no further action.
            if (result.getType() == 5) {
                DeepLinkHandler.openApp(url, extra, info, true);
            } else if (result.getType() == 6) {
                final Integer errorCode = result.getCode();
                DownloadUtils.putSafely(extra, decrypt_string.decrypt(new int[]{47524, 193, 214, 214, 203, 214, 251, 199, 203, 192, 193}), errorCode);
                AdEventReporter.getInstance().sendEventWithObject(decrypt_string.decrypt(new int[]{19729, 124, 112, 99, 122, 116, 101, 78, 126, 97, 116, 127, 78, 119, 112, 120, 125, 116, 117}),
                        extra,
                        info);
                // The listener is only called when DownloadHelper.canClickAdButton allows it for
                // this model and listener.
                if (DownloadHelper.canClickAdButton(model, listener)) {
                    listener.handleMarketFailedComplianceDialog();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Default controller: the shared builder settings with download mode 0.
     */
    public static DownloadController getDefaultController() {
        return buildController(false);
    }

    /**
     * Both variants share link mode 0, the back dialog on, multiple downloads off and the old web
     * view. Only the download mode differs: 2 when isSymphonyAd is true, 0 when it is false.
     */
    public static DownloadController buildController(boolean isSymphonyAd) {
        AdDownloadController.Builder builder = new AdDownloadController.Builder()
                .setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);
        if (isSymphonyAd) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }
        return builder.build();
    }

    /**
     * Builds a new config on every call, so the scene change in showDownloadDialog never touches
     * another caller's default. Button and item tags share one value, the scene is 1, normal click
     * events and V3 events are off, and no-charge click events are on.
     */
    public static DownloadEventConfig getDefaultEventConfig() {
        String clickField = decrypt_string.decrypt(new int[]{45861, 73, 68, 75, 65, 76, 75, 66, 122, 77, 16, 122, 65, 74, 82, 75, 73, 74, 68, 65, 122, 68, 65, 122, 71, 80, 81, 81, 74, 75});
        return new AdDownloadEventConfig.Builder().setClickButtonTag(clickField).setClickItemTag(clickField)
                .setClickStartLabel(decrypt_string.decrypt(new int[]{22409, 234, 229, 224, 234, 226, 214, 250, 253, 232, 251, 253, 214, 237, 236, 253, 232, 224, 229}))
                .setClickPauseLabel(decrypt_string.decrypt(new int[]{65021, 158, 145, 148, 158, 150, 162, 141, 156, 136, 142, 152, 162, 153, 152, 137, 156, 148, 145}))
                .setClickContinueLabel(decrypt_string.decrypt(new int[]{27061, 214, 217, 220, 214, 222, 234, 214, 218, 219, 193, 220, 219, 192, 208, 234, 209, 208, 193, 212, 220, 217}))
                .setClickInstallLabel(decrypt_string.decrypt(new int[]{3545, 186, 181, 176, 186, 178, 134, 176, 183, 170, 173, 184, 181, 181, 134, 189, 188, 173, 184, 176, 181}))
                .setClickOpenLabel(decrypt_string.decrypt(new int[]{42016, 67, 76, 73, 67, 75, 127, 79, 80, 69, 78, 127, 68, 69, 84, 65, 73, 76}))
                .setStorageDenyLabel(decrypt_string.decrypt(new int[]{53578, 57, 62, 37, 56, 43, 45, 47, 21, 46, 47, 36, 51, 21, 46, 47, 62, 43, 35, 38}))
                .setDownloadScene(1)
                .setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false)
                .build();

    }
}
