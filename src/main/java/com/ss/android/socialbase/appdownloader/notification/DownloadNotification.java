/*
 * Builds and posts a custom-layout Android notification for one download and rebuilds it whenever
 * the download's state changes. updateNotification calls createNotification, which maps the
 * inherited status to a notification type and picks intents, icons, texts and view visibility from
 * that type, the status, the error and per-download DownloadSettings. Helpers supply the builder,
 * the RemoteViews, the icon, the progress bar id and the PendingIntents sent to
 * DownloadHandlerService. The values that change with the download (status, byte counts, title,
 * first-show time) come from AbsNotificationItem, so updateDownloadInfo should run before
 * updateNotification for the new state to appear.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.ResourceIdLookup;
import com.ss.android.socialbase.appdownloader.ResourceIdResolver;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

/**
 * Notification item for a single download id; the id passed to super is also used for settings
 * lookups, PendingIntent request codes and the icon cache.
 */
public class DownloadNotification extends AbsNotificationItem {
   /**
    * Application context taken in the constructor, so this item keeps the application context
    * rather than the one passed in.
    */
   private final Context context;
   private final Resources resources;
   private String savePath;
   private String fileName;
   /**
    * Extra data string of the download; parseShowFlag reads it to decide whether the action button
    * is hidden.
    */
   private String extra;

   /**
    * Stores the initial file details; updateDownloadInfo later replaces them with values from each
    * DownloadInfo.
    */
   public DownloadNotification(Context context, int downloadId, String label, String savePath, String fileName, String extra) {
      super(downloadId, label);
      this.savePath = savePath;
      this.fileName = fileName;
      this.extra = extra;
      this.context = context.getApplicationContext();
      this.resources = this.context.getResources();
   }

   /**
    * Refreshes the base item's data first, then copies save path, name and extra from the same
    * DownloadInfo.
    */
   @Override
   public void updateDownloadInfo(DownloadInfo info) {
      super.updateDownloadInfo(info);
      this.savePath = info.getSavePath();
      this.fileName = info.getName();
      this.extra = info.getExtra();
   }

   /**
    * Rebuilds the whole notification from current state and shows it; willRetry only affects
    * whether the progress bar is drawn as indeterminate.
    */
   @Override
   public void updateNotification(BaseException baseException, boolean willRetry) {
      if (this.context == null) {
         return;
      }
      // Any exception while building or posting is printed and dropped, so a failed update leaves
      // no new notification and does not reach the caller.
      try {
         // The built notification is stored in the inherited field before it is shown.
         this.notification = this.createNotification(baseException, willRetry);
         this.showNotification(this.notification);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns null when the status maps to type 0; otherwise every call builds a new builder and a
    * new RemoteViews, so nothing from earlier calls carries over into the layout.
    */
   private Notification createNotification(BaseException baseException, boolean willRetry) {
      int status = this.getStatus();
      // mapDownloadStatus turns the raw status into a type; the branches below handle 1 and 4
      // together, 2 and 3 on their own, and any other non-zero type with the plain default texts.
      int notificationType = DownloadInstallUtils.mapDownloadStatus(status);
      if (notificationType == 0) {
         return null;
      }
      NotificationCompat.Builder builder = this.createBuilder();
      // Uses the first-show time rather than the current time, so the timestamp stays fixed across
      // updates.
      builder.setWhen(this.getFirstShowTime());
      int downloadId = this.getId();
      DownloadSettings settings = DownloadSettings.forDownloadId(downloadId);
      // Grouping is only applied on API 24 and above and only when this setting equals 1 (default
      // 0); the notification joins the group as a child, not as its summary.
      if (Build.VERSION.SDK_INT >= 24 && settings.optInt(decrypt_string.decrypt(new int[]{22983, 180, 162, 179, 152, 169, 168,
            179, 174, 161, 174, 164, 166, 179, 174, 168, 169, 152, 160, 181, 168, 178, 183}), 0) == 1) {
         builder.setGroup(decrypt_string.decrypt(new int[]{7184, 115, 127, 125, 62, 99, 99, 62, 113, 126, 116, 98,
               127, 121, 116, 62, 99, 127, 115, 121, 113, 124, 114, 113, 99, 117, 62, 81, 64, 64, 79, 84, 95, 71,
               94, 92, 95, 81, 84, 85, 66}));
         builder.setGroupSummary(false);
      }
      // A small icon from ResourceIdLookup wins; only when it is 0 does the per-type icon from
      // getIconRes become the small icon, and only if that is non-zero too.
      int smallIcon = ResourceIdLookup.getNotificationSmallIcon();
      boolean useStatusIcon;
      if (smallIcon != 0) {
         builder.setSmallIcon(smallIcon);
         useStatusIcon = false;
      } else {
         useStatusIcon = true;
      }
      builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
      int iconRes = this.getIconRes(notificationType, downloadId);
      if (useStatusIcon && iconRes != 0) {
         builder.setSmallIcon(iconRes);
      }
      // Default action for the content intent; the type 3 branch swaps it for another action
      // unless the status is -1 or -4.
      String action = decrypt_string.decrypt(new int[]{39211, 74, 69, 79, 89, 68, 66, 79, 5, 88, 88, 5, 66, 69, 95, 78, 69,
            95, 5, 74, 72, 95, 66, 68, 69, 5, 111, 100, 124, 101, 103, 100, 106, 111, 116, 104, 103, 98, 104, 96,
            116, 104, 100, 101, 127, 110, 101, 127});
      // Types 1, 2 and 4 get the default-action content intent and stay on screen after a tap;
      // type 3 gets auto-cancel plus a delete intent; any other type gets neither intent.
      if (notificationType != 1 && notificationType != 4 && notificationType != 2) {
         if (notificationType == 3) {
            builder.setAutoCancel(true);
            // For type 3 with status -1 or -4 the content intent keeps the default action and the
            // notification stays auto-cancel.
            if (status != -1 && status != -4) {
               // Status -3 disables auto-cancel only when this setting reads 0; its default of 1
               // keeps auto-cancel on.
               if (status == -3 && settings.optInt(decrypt_string.decrypt(new int[]{46936, 54, 55, 44, 49, 62, 49, 59, 57, 44, 49,
                     55, 54, 7, 59, 52, 49, 59, 51, 7, 49, 54, 43, 44, 57, 52, 52, 7, 57, 45, 44, 55, 7, 59, 57,
                     54, 59, 61, 52}), 1) == 0) {
                  builder.setAutoCancel(false);
               }
               action = decrypt_string.decrypt(new int[]{61956, 101, 106, 96, 118, 107, 109, 96, 42, 119, 119, 42, 109,
                     106, 112, 97, 106, 112, 42, 101, 103, 112, 109, 107, 106, 42, 64, 75, 83, 74, 72, 75, 69,
                     64, 91, 75, 84, 65, 74});
            }
            builder.setContentIntent(this.createPendingIntent(action, notificationType, downloadId));
            // The delete intent carries its own action but the same request code as the other
            // intents of this download.
            builder.setDeleteIntent(this.createPendingIntent(decrypt_string.decrypt(new int[]{48997, 4, 11, 1, 23, 10, 12, 1, 75, 22, 22,
                  75, 12, 11, 17, 0, 11, 17, 75, 4, 6, 17, 12, 10, 11, 75, 33, 42, 50, 43, 41, 42, 36, 33, 58, 45,
                  44, 33, 32}), notificationType, downloadId));
         }
      } else {
         builder.setContentIntent(this.createPendingIntent(action, notificationType, downloadId));
         builder.setAutoCancel(false);
      }
      // Progress is a whole percentage; for example 512 of 2048 bytes gives 100 * 512 / 2048 = 25,
      // and an unknown total (0 or less) shows 0.
      long curBytes = this.getCurBytes();
      long totalBytes = this.getTotalBytes();
      int progress;
      if (totalBytes > 0L) {
         progress = (int) (100L * curBytes / totalBytes);
      } else {
         progress = 0;
      }
      // When the base item has no title, a string resource looked up by name in the app context is
      // used instead.
      String title = this.getTitle();
      if (TextUtils.isEmpty(title)) {
         int titleRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{3259, 207, 207, 228, 218, 203, 203, 223, 212, 204, 213, 215,
               212, 218, 223, 222, 201, 228, 223, 212, 204, 213, 215, 212, 218, 223, 228, 206, 213, 208, 213, 212,
               204, 213, 228, 207, 210, 207, 215, 222}));
         title = this.resources.getString(titleRes);
      }
      // The custom layout is filled in below and attached to the built notification at the end.
      RemoteViews views = this.createRemoteViews();
      int actionButtonId = ResourceIdLookup.getActionButtonId();
      DownloadSettings clickSettings = DownloadSettings.forDownloadId(downloadId);
      String actionStyleKey = decrypt_string.decrypt(new int[]{64157, 243, 242, 233, 244, 251, 244, 254, 252, 233, 244, 242, 243,
            194, 242, 237, 233, 194, 175});
      // The action button gets a click intent unless the action style setting equals 1; in that
      // style the button only shows text.
      if (clickSettings.getInt(actionStyleKey) != 1) {
         views.setOnClickPendingIntent(actionButtonId,
               this.createPendingIntent(decrypt_string.decrypt(new int[]{40192, 97, 110, 100, 114, 111, 105, 100, 46, 115, 115, 46, 105,
               110, 116, 101, 110, 116, 46, 97, 99, 116, 105, 111, 110, 46, 68, 79, 87, 78, 76, 79, 65, 68, 95, 67,
               76, 73, 67, 75, 95, 66, 84, 78}), notificationType, downloadId));
      }
      DownloadSettings styleSettings = DownloadSettings.forDownloadId(downloadId);
      // The UI level setting read with this key drives most style choices below: 1 or more
      // restyles the button and icon, 2 or more changes which groups and texts appear.
      String uiLevelKey = decrypt_string.decrypt(new int[]{24259, 166, 173, 162, 161, 175, 166, 156, 173, 172, 183, 170, 165,
            170, 160, 162, 183, 170, 172, 173, 156, 182, 170});
      int uiLevel = styleSettings.getInt(uiLevelKey);
      String setterMethodName = decrypt_string.decrypt(new int[]{43723, 184, 174, 191, 137, 170, 168, 160, 172, 185, 164, 190, 165,
            175, 153, 174, 184, 164, 190, 185, 168, 174});
      // At level 1 or higher the button background is set by calling a RemoteViews-reflected
      // setter by name with a resource id, and its text color is set to -1.
      if (uiLevel >= 1) {
         views.setInt(actionButtonId, setterMethodName, ResourceIdLookup.getButtonBackgroundRes());
         views.setTextColor(actionButtonId, -1);
      }
      views.setTextViewText(ResourceIdLookup.getTitleTextId(), title);
      // The bar id depends on a per-download setting, so every later visibility change must ask
      // getProgressBarId again to hit the same view.
      int progressBarId = this.getProgressBarId(downloadId);
      views.setViewVisibility(progressBarId, 0);
      // Maximum is fixed at 100 to match the percentage; while willRetry is true the bar is
      // indeterminate and the percentage is not drawn.
      views.setProgressBar(progressBarId, 100, progress, willRetry);
      int iconImageId = ResourceIdLookup.getIconImageId();
      // A zero icon resource leaves the layout's own image in place.
      if (iconRes != 0) {
         views.setImageViewResource(iconImageId, iconRes);
      }
      // At UI level 1 or higher a cached bitmap for this download replaces the image; without one,
      // the icon view gets the same background resource as the button.
      if (DownloadSettings.forDownloadId(downloadId).getInt(uiLevelKey) >= 1) {
         Bitmap bitmap = NotificationIconCache.getInstance().getIcon(downloadId);
         if (bitmap != null) {
            views.setInt(iconImageId,
                  decrypt_string.decrypt(new int[]{52467, 128, 150, 135, 177, 146, 144, 152, 148, 129, 156, 134,
                  157, 151, 176, 156, 159, 156, 129}), 0);
            views.setImageViewBitmap(iconImageId, bitmap);
         } else {
            views.setInt(iconImageId, setterMethodName, ResourceIdLookup.getButtonBackgroundRes());
         }
      }
      // Starting size text; branches that do not compute a size string fall through with this
      // value, and some copy it into the status and button texts.
      String sizeText = decrypt_string.decrypt(new int[]{20291});
      String sizeSeparator = decrypt_string.decrypt(new int[]{33499, 244});
      String statusText;
      String buttonText;
      // Types 1 and 4 are handled in the else block at the end; 2 and 3 have their own branches;
      // any other type keeps the starting texts.
      if (notificationType != 1 && notificationType != 4) {
         String actionResName = decrypt_string.decrypt(new int[]{50087, 211, 211, 248, 198, 215, 215, 195, 200, 208, 201, 203,
               200, 198, 195, 194, 213, 248, 201, 200, 211, 206, 193, 206, 196, 198, 211, 206, 200, 201, 248, 195,
               200, 208, 201, 203, 200, 198, 195, 248, 213, 194, 212, 210, 202, 194});
         // Type 2 shows "current separator total", a status string and a button label from
         // actionResName, e.g. 30 MB of 100 MB formatted on either side of the separator.
         if (notificationType == 2) {
            sizeText = DownloadInstallUtils.formatFileSize(curBytes) + sizeSeparator + DownloadInstallUtils.formatFileSize(totalBytes);
            int statusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{19464, 124, 124, 87, 105, 120, 120, 108, 103, 127, 102,
                  100, 103, 105, 108, 109, 122, 87, 102, 103, 124, 97, 110, 97, 107, 105, 124, 97, 103, 102, 87,
                  120, 105, 125, 123, 97, 102, 111}));
            statusText = this.context.getResources().getString(statusRes);
            int buttonRes = ResourceIdResolver.findResourceIdInAppContext(actionResName);
            buttonText = this.context.getResources().getString(buttonRes);
            // With action style 1 the layout switches on progress: at or above the threshold
            // setting (default 70) the progress views show; below it, for example at 45, the
            // status group shows with a different status string and the secondary size text is
            // hidden.
            if (settings.getInt(actionStyleKey) == 1) {
               if (progress >= settings.optInt(decrypt_string.decrypt(new int[]{54627, 13, 12, 23, 10, 60, 19, 17, 12, 4, 17, 6, 16,
                     16, 60, 16, 11, 12, 20, 60, 23, 11}), 70)) {
                  views.setViewVisibility(this.getProgressBarId(downloadId), 0);
                  views.setViewVisibility(ResourceIdLookup.getProgressGroupId(), 0);
                  views.setViewVisibility(ResourceIdLookup.getStatusGroupId(), 8);
               } else {
                  views.setViewVisibility(this.getProgressBarId(downloadId), 8);
                  views.setViewVisibility(ResourceIdLookup.getProgressGroupId(), 8);
                  views.setViewVisibility(ResourceIdLookup.getStatusGroupId(), 0);
                  views.setViewVisibility(ResourceIdLookup.getSecondarySizeTextId(), 8);
                  int pausedStatusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{38205, 73, 73, 98, 92, 77, 77, 89, 82, 74, 83,
                        81, 82, 92, 89, 88, 79, 98, 83, 82, 73, 84, 91, 84, 94, 92, 73, 84, 82, 83, 98, 89, 82,
                        74, 83, 81, 82, 92, 89, 98, 94, 82, 83, 73, 84, 83, 72, 88}));
                  statusText = this.resources.getString(pausedStatusRes);
               }
            } else {
               // Without action style 1 the progress group always shows, but the bar inside it is
               // only visible from UI level 2.
               views.setViewVisibility(ResourceIdLookup.getProgressGroupId(), 0);
               int pausedProgressBarId = this.getProgressBarId(downloadId);
               if (settings.getInt(uiLevelKey) >= 2) {
                  views.setViewVisibility(pausedProgressBarId, 0);
               } else {
                  views.setViewVisibility(pausedProgressBarId, 8);
               }
               views.setViewVisibility(ResourceIdLookup.getStatusGroupId(), 8);
            }
            int buttonId = ResourceIdLookup.getActionButtonId();
            // When the extra string sets the show flag the button is hidden; otherwise it shows,
            // and at UI level 2 the size text is reformatted with formatFileSizeWithFlag.
            if (DownloadInstallUtils.parseShowFlag(this.extra)) {
               views.setViewVisibility(buttonId, 8);
            } else {
               views.setViewVisibility(buttonId, 0);
               if (settings.getInt(uiLevelKey) >= 2) {
                  sizeText = DownloadInstallUtils.formatFileSizeWithFlag(curBytes, false) + sizeSeparator + DownloadInstallUtils.formatFileSizeWithFlag(totalBytes, false);
               }
            }
         } else if (notificationType == 3) {
            // The stored DownloadInfo may be null; every use below checks for that or passes it on
            // to a helper.
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadServiceHub.getContext())
                  .getDownloadInfo(downloadId);
            // Status -1 and -4 take the error branch below; -3 gets the mime-type-dependent texts;
            // any other status reuses the starting size text for both status and button.
            if (this.getStatus() != -1 && this.getStatus() != -4) {
               if (this.getStatus() == -3) {
                  String totalSizeText = DownloadInstallUtils.formatFileSize(totalBytes);
                  int statusRes;
                  int buttonRes;
                  // A DownloadInfo whose mime type equals this fixed string picks its texts from
                  // isVersionUpToDate; any other file, or no info, takes the else branch.
                  if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType())
                        && downloadInfo.getMimeType()
                        .equals(decrypt_string.decrypt(new int[]{57474, 227, 242, 242, 238, 235, 225, 227, 246,
                        235, 237, 236, 173, 244, 236, 230, 172, 227, 236, 230, 240, 237, 235, 230, 172, 242,
                        227, 225, 233, 227, 229, 231, 175, 227, 240, 225, 234, 235, 244, 231}))) {
                     if (DownloadInstallUtils.isVersionUpToDate(this.context, downloadInfo, false)) {
                        statusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{48600, 172, 172, 135, 185, 168, 168, 188,
                              183, 175, 182, 180, 183, 185, 188, 189, 170, 135, 182, 183, 172, 177, 190, 177,
                              187, 185, 172, 177, 183, 182, 135, 177, 182, 171, 172, 185, 180, 180, 135, 190,
                              177, 182, 177, 171, 176, 189, 188, 135, 183, 168, 189, 182}));
                        buttonRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{42532, 80, 80, 123, 69, 84, 84, 64, 75, 83,
                              74, 72, 75, 69, 64, 65, 86, 123, 74, 75, 80, 77, 66, 77, 71, 69, 80, 77, 75, 74,
                              123, 64, 75, 83, 74, 72, 75, 69, 64, 123, 75, 84, 65, 74}));
                     } else {
                        statusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{63874, 246, 246, 221, 227, 242, 242, 230,
                              237, 245, 236, 238, 237, 227, 230, 231, 240, 221, 236, 237, 246, 235, 228, 235,
                              225, 227, 246, 235, 237, 236, 221, 230, 237, 245, 236, 238, 237, 227, 230, 221,
                              225, 237, 239, 242, 238, 231, 246, 231, 221, 245, 235, 246, 234, 221, 235, 236,
                              241, 246, 227, 238, 238}));
                        buttonRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{47381, 97, 97, 74, 116, 101, 101, 113, 122,
                              98, 123, 121, 122, 116, 113, 112, 103, 74, 123, 122, 97, 124, 115, 124, 118,
                              116, 97, 124, 122, 123, 74, 113, 122, 98, 123, 121, 122, 116, 113, 74, 124, 123,
                              102, 97, 116, 121, 121}));
                     }
                  } else {
                     // This status string is replaced by another one when DownloadManagerProvider
                     // still has a task for this id; this path has no button string, so buttonRes
                     // is 0.
                     statusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{6059, 223, 223, 244, 202, 219, 219, 207, 196,
                           220, 197, 199, 196, 202, 207, 206, 217, 244, 197, 196, 223, 194, 205, 194, 200, 202,
                           223, 194, 196, 197, 244, 207, 196, 220, 197, 199, 196, 202, 207, 244, 200, 196, 198,
                           219, 199, 206, 223, 206, 244, 220, 194, 223, 195, 196, 222, 223, 244, 194, 197, 216,
                           223, 202, 199, 199}));
                     if (DownloadManagerProvider.getInstance().getDownloadTask(downloadId) != null) {
                        statusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{64560, 68, 68, 111, 81, 64, 64, 84, 95, 71,
                              94, 92, 95, 81, 84, 85, 66, 111, 94, 95, 68, 89, 86, 89, 83, 81, 68, 89, 95, 94,
                              111, 84, 95, 71, 94, 92, 95, 81, 84, 111, 83, 95, 93, 64, 92, 85, 68, 85, 111,
                              95, 64, 85, 94}));
                     }
                     buttonRes = 0;
                  }
                  // Only this status -3 path also puts the status text into the builder's own
                  // content text.
                  statusText = this.resources.getString(statusRes);
                  builder.setContentText(statusText);
                  // A button string replaces the size text here because the size text is about to
                  // be handed to the button below.
                  if (buttonRes != 0) {
                     sizeText = this.resources.getString(buttonRes);
                  }
                  // With action style 1 the string is written straight into the action button and
                  // the secondary size text is hidden; otherwise the action button is hidden.
                  if (settings.getInt(actionStyleKey) == 1) {
                     views.setTextViewText(ResourceIdLookup.getActionButtonId(), sizeText);
                     views.setViewVisibility(ResourceIdLookup.getSecondarySizeTextId(), 8);
                  } else {
                     views.setViewVisibility(ResourceIdLookup.getActionButtonId(), 8);
                  }
                  // Swaps the two texts: the button text takes the button string (or the starting
                  // text when buttonRes was 0), and the size text becomes the formatted total
                  // only.
                  buttonText = sizeText;
                  sizeText = totalSizeText;
               } else {
                  statusText = sizeText;
                  buttonText = statusText;
               }
            } else {
               // At UI level 2, for status -1 with a network or low-space error, the size text
               // shows current and total bytes like the other progress states.
               if (settings.getInt(uiLevelKey) >= 2 && this.getStatus() == -1 && (DownloadUtils.isNetworkError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
                  sizeText = DownloadInstallUtils.formatFileSize(curBytes) + sizeSeparator + DownloadInstallUtils.formatFileSize(totalBytes);
               }
               views.setViewVisibility(ResourceIdLookup.getSecondarySizeTextId(), 8);
               // Error code 1006 has its own status string and is checked before the network-wait
               // case.
               if (baseException != null && baseException.getErrorCode() == 1006) {
                  int statusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{2690, 246, 246, 221, 227, 242, 242, 230, 237,
                        245, 236, 238, 237, 227, 230, 231, 240, 221, 236, 237, 246, 235, 228, 235, 225, 227,
                        246, 235, 237, 236, 221, 230, 237, 245, 236, 238, 237, 227, 230, 221, 241, 242, 227,
                        225, 231, 221, 228, 227, 235, 238, 231, 230}));
                  statusText = this.context.getResources().getString(statusRes);
               } else if (this.shouldShowWaitingNetworkText(baseException, settings, downloadInfo)) {
                  // The network-wait text has two forms, chosen by whether the download is limited
                  // to Wi-Fi; a null DownloadInfo picks the second.
                  int statusRes = downloadInfo != null && downloadInfo.isOnlyWifi()
                        ? ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{43613, 41, 41, 2, 60, 45, 45, 57, 50, 42, 51,
                        49, 50, 60, 57, 56, 47, 2, 51, 50, 41, 52, 59, 52, 62, 60, 41, 52, 50, 51, 2, 57, 50,
                        42, 51, 49, 50, 60, 57, 2, 42, 60, 52, 41, 52, 51, 58, 2, 42, 52, 59, 52}))
                        : ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{7902, 170, 170, 129, 191, 174, 174, 186, 177,
                        169, 176, 178, 177, 191, 186, 187, 172, 129, 176, 177, 170, 183, 184, 183, 189, 191,
                        170, 183, 177, 176, 129, 186, 177, 169, 176, 178, 177, 191, 186, 129, 169, 191, 183,
                        170, 183, 176, 185, 129, 176, 187, 170}));
                  statusText = this.context.getResources().getString(statusRes);
               } else {
                  int statusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{30007, 67, 67, 104, 86, 71, 71, 83, 88, 64, 89,
                        91, 88, 86, 83, 82, 69, 104, 89, 88, 67, 94, 81, 94, 84, 86, 67, 94, 88, 89, 104, 83,
                        88, 64, 89, 91, 88, 86, 83, 104, 81, 86, 94, 91, 82, 83}));
                  statusText = this.context.getResources().getString(statusRes);
               }
               // Errors always get this button label, while the action button view itself is
               // hidden; the visibility block further down may show it again.
               int buttonRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{57165, 57, 57, 18, 44, 61, 61, 41, 34, 58, 35, 33,
                     34, 44, 41, 40, 63, 18, 35, 34, 57, 36, 43, 36, 46, 44, 57, 36, 34, 35, 18, 41, 34, 58, 35,
                     33, 34, 44, 41, 18, 63, 40, 62, 57, 44, 63, 57}));
               buttonText = this.context.getResources().getString(buttonRes);
               views.setViewVisibility(ResourceIdLookup.getActionButtonId(), 8);
               // UI level 2 with status -1 refines the status text by error kind; a resumable
               // network error also gets the actionResName button label.
               if (settings.getInt(uiLevelKey) >= 2 && this.getStatus() == -1) {
                  if (DownloadUtils.isNetworkError(baseException)) {
                     if (DownloadUtils.canResumeOnNetwork(baseException, downloadInfo)) {
                        int networkStatusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{61777, 37, 37, 14, 48, 33, 33, 53, 62,
                              38, 63, 61, 62, 48, 53, 52, 35, 14, 63, 62, 37, 56, 55, 56, 50, 48, 37, 56, 62,
                              63, 14, 63, 62, 14, 38, 56, 55, 56, 14, 48, 63, 53, 14, 56, 63, 14, 63, 52, 37}));
                        statusText = this.context.getResources().getString(networkStatusRes);
                        int actionRes = ResourceIdResolver.findResourceIdInAppContext(actionResName);
                        buttonText = this.context.getResources().getString(actionRes);
                     } else {
                        int networkStatusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{50506, 62, 62, 21, 43, 58, 58, 46, 37,
                              61, 36, 38, 37, 43, 46, 47, 56, 21, 36, 37, 62, 35, 44, 35, 41, 43, 62, 35, 37,
                              36, 21, 36, 37, 21, 35, 36, 62, 47, 56, 36, 47, 62, 21, 47, 56, 56, 37, 56}));
                        statusText = this.context.getResources().getString(networkStatusRes);
                     }
                  } else if (DownloadUtils.isInsufficientSpaceError(baseException)) {
                     // Space message formatted with the missing bytes, e.g. 100 MB total and 40 MB
                     // done gives a 60 MB argument.
                     int spaceStatusRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{20158, 202, 202, 225, 223, 206, 206, 218,
                           209, 201, 208, 210, 209, 223, 218, 219, 204, 225, 208, 209, 202, 215, 216, 215, 221,
                           223, 202, 215, 209, 208, 225, 215, 208, 205, 203, 216, 216, 215, 221, 215, 219, 208,
                           202, 225, 205, 206, 223, 221, 219, 225, 219, 204, 204, 209, 204}));
                     Resources appResources = this.context.getResources();
                     // the missing byte count fills the message's format argument
                     statusText = appResources.getString(spaceStatusRes, DownloadInstallUtils.formatFileSizeShort(totalBytes - curBytes));
                  }
               }
            }
            // Default layout for type 3: status group shown, progress bar and group hidden.
            views.setViewVisibility(this.getProgressBarId(downloadId), 8);
            views.setViewVisibility(ResourceIdLookup.getStatusGroupId(), 0);
            views.setViewVisibility(ResourceIdLookup.getProgressGroupId(), 8);
            // The same level-2 network or space error case shows progress instead; the button is
            // visible only when canResumeOnNetwork allows it, and then the size text uses the flag
            // formatting.
            if (settings.getInt(uiLevelKey) >= 2 && this.getStatus() == -1 && (DownloadUtils.isNetworkError(baseException) || DownloadUtils.isInsufficientSpaceError(baseException))) {
               views.setViewVisibility(this.getProgressBarId(downloadId), 0);
               views.setViewVisibility(ResourceIdLookup.getStatusGroupId(), 8);
               views.setViewVisibility(ResourceIdLookup.getProgressGroupId(), 0);
               int buttonId = ResourceIdLookup.getActionButtonId();
               if (DownloadUtils.canResumeOnNetwork(baseException, downloadInfo)) {
                  views.setViewVisibility(buttonId, 0);
                  sizeText = DownloadInstallUtils.formatFileSizeWithFlag(curBytes, false) + sizeSeparator + DownloadInstallUtils.formatFileSizeWithFlag(totalBytes, false);
               } else {
                  views.setViewVisibility(buttonId, 8);
               }
            }
         } else {
            // Types other than 1 to 4 show the starting text as both status and button text.
            statusText = sizeText;
            buttonText = statusText;
         }
      } else {
         // Types 1 and 4 show current and total bytes; the status string depends on the type and,
         // for type 1, on whether the status is 11.
         sizeText = DownloadInstallUtils.formatFileSize(curBytes) + sizeSeparator + DownloadInstallUtils.formatFileSize(totalBytes);
         int statusRes = notificationType == 1
               ? this.getStatus() == 11
               ? ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{41858, 246, 246, 221, 227, 242, 242, 230, 237, 245, 236,
               238, 237, 227, 230, 231, 240, 221, 236, 237, 246, 235, 228, 235, 225, 227, 246, 235, 237, 236, 221,
               245, 227, 235, 246, 235, 236, 229, 221, 230, 237, 245, 236, 238, 237, 227, 230, 221, 225, 237, 239,
               242, 238, 231, 246, 231, 221, 234, 227, 236, 230, 238, 231, 240}))
               : ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{17751, 35, 35, 8, 54, 39, 39, 51, 56, 32, 57, 59, 56, 54,
               51, 50, 37, 8, 57, 56, 35, 62, 49, 62, 52, 54, 35, 62, 56, 57, 8, 51, 56, 32, 57, 59, 56, 54, 51,
               62, 57, 48}))
               : ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{22428, 232, 232, 195, 253, 236, 236, 248, 243, 235, 242,
               240, 243, 253, 248, 249, 238, 195, 242, 243, 232, 245, 250, 245, 255, 253, 232, 245, 243, 242, 195,
               236, 238, 249, 236, 253, 238, 249}));
         statusText = this.context.getResources().getString(statusRes);
         int buttonRes = ResourceIdResolver.findResourceIdInAppContext(decrypt_string.decrypt(new int[]{11984, 164, 164, 143, 177, 160, 160, 180, 191, 167, 190, 188,
               191, 177, 180, 181, 162, 143, 190, 191, 164, 185, 182, 185, 179, 177, 164, 185, 191, 190, 143, 180,
               191, 167, 190, 188, 191, 177, 180, 143, 160, 177, 165, 163, 181}));
         buttonText = this.context.getResources().getString(buttonRes);
         // These types always show the progress bar and group and hide the status group.
         views.setViewVisibility(this.getProgressBarId(downloadId), 0);
         views.setViewVisibility(ResourceIdLookup.getStatusGroupId(), 8);
         views.setViewVisibility(ResourceIdLookup.getProgressGroupId(), 0);
         int buttonId = ResourceIdLookup.getActionButtonId();
         // The button follows the show flag in the extra string, but UI level 2 or higher hides it
         // in any case.
         if (DownloadInstallUtils.parseShowFlag(this.extra)) {
            views.setViewVisibility(buttonId, 8);
         } else {
            views.setViewVisibility(buttonId, 0);
         }
         if (settings.getInt(uiLevelKey) >= 2) {
            views.setViewVisibility(buttonId, 8);
         }
      }
      // Primary and secondary views receive the same size and status strings; the visibility set
      // above decides which pair is seen.
      views.setTextViewText(ResourceIdLookup.getSizeTextId(), sizeText);
      views.setTextViewText(ResourceIdLookup.getStatusTextId(), statusText);
      views.setTextViewText(ResourceIdLookup.getSecondarySizeTextId(), sizeText);
      views.setTextViewText(ResourceIdLookup.getSecondaryStatusTextId(), statusText);
      int buttonId = ResourceIdLookup.getActionButtonId();
      // An empty button text hides the button whatever visibility earlier branches chose.
      if (TextUtils.isEmpty(buttonText)) {
         views.setViewVisibility(buttonId, 8);
      } else {
         views.setTextViewText(buttonId, buttonText);
      }
      // The RemoteViews is assigned after build, so it is the one the posted notification uses as
      // its content view.
      Notification notification = builder.build();
      notification.contentView = views;
      return notification;
   }

   /**
    * True only when the error code is 1013 or 1049, DownloadInfo is present, the fixed string
    * contains the mime type as a substring, and the per-download setting equals 1 (default 0).
    */
   private boolean shouldShowWaitingNetworkText(BaseException baseException, DownloadSettings settings, DownloadInfo info) {
      if (baseException != null && (baseException.getErrorCode() == 1013 || baseException.getErrorCode() == 1049) && info != null) {
         String mimeType = info.getMimeType();
         if (decrypt_string.decrypt(new int[]{29853, 252, 237, 237, 241, 244, 254, 252, 233, 244, 242, 243, 178, 235,
               243, 249, 179, 252, 243, 249, 239, 242, 244, 249, 179, 237, 252, 254, 246, 252, 250, 248, 176, 252,
               239, 254, 245, 244, 235, 248}).contains(mimeType) && settings.optInt(decrypt_string.decrypt(new int[]{41343,
               17, 16, 11, 22, 25, 22, 28, 30, 11, 22, 16, 17, 32, 11, 26, 7, 11, 32, 16, 15, 11}), 0) == 1) {
            return true;
         }
      }
      return false;
   }

   /**
    * Creates the layout from this app's package; above API 20 the root background color is set
    * only when isThemeColorDefault says so.
    */
   private RemoteViews createRemoteViews() {
      int layoutId = ResourceIdLookup.getNotificationLayout();
      RemoteViews views = new RemoteViews(this.context.getPackageName(), layoutId);
      if (Build.VERSION.SDK_INT > 20) {
         int rootLayoutId;
         int backgroundColorRes;
         try {
            // A non-default theme color, or any failure while checking or reading the ids, returns
            // the views without a background change.
            if (!DownloadInstallUtils.isThemeColorDefault(this.context)) {
               return views;
            }
            rootLayoutId = ResourceIdLookup.getRootLayoutId();
            backgroundColorRes = ResourceIdLookup.getBackgroundColorRes();
         } catch (Throwable ignored) {
            return views;
         }
         // The color is applied by calling a RemoteViews-reflected setter by name on the root
         // view; any failure there is ignored and the layout keeps its own color.
         String colorMethodName = decrypt_string.decrypt(new int[]{44488, 187, 173, 188, 138, 169, 171, 163, 175, 186, 167,
               189, 166, 172, 139, 167, 164, 167, 186});
         try {
            views.setInt(rootLayoutId, colorMethodName, this.context.getResources().getColor(backgroundColorRes));
         } catch (Throwable ignored) {
         }
      }
      return views;
   }

   /**
    * A per-download setting equal to 1 forces the icon from getFinishedIconRes for every type;
    * otherwise types 1 and 4 get the downloading icon, 2 the paused icon, 3 the finished icon, and
    * other types 0.
    */
   private int getIconRes(int notificationType, int downloadId) {
      if (DownloadSettings.forDownloadId(downloadId)
            .getInt(decrypt_string.decrypt(new int[]{22614, 56, 57, 34, 63, 48, 63, 53, 55, 34, 63, 57, 56, 9, 57, 38,
            34, 9, 100})) == 1) {
         return ResourceIdLookup.getFinishedIconRes();
      }
      int iconRes = 0;
      if (notificationType != 1 && notificationType != 4) {
         if (notificationType == 2) {
            iconRes = ResourceIdLookup.getPausedIconRes();
         } else if (notificationType == 3) {
            iconRes = ResourceIdLookup.getFinishedIconRes();
         }
      } else {
         iconRes = ResourceIdLookup.getDownloadingIconRes();
      }
      return iconRes;
   }

   /**
    * Every intent targets DownloadHandlerService and carries the download id, the notification
    * type and a boolean extra set to true.
    */
   private PendingIntent createPendingIntent(String action, int notificationType, int downloadId) {
      Intent intent = new Intent(this.context, DownloadHandlerService.class);
      intent.setAction(action);
      intent.putExtra(decrypt_string.decrypt(new int[]{52850, 23, 10, 6, 0, 19, 45, 17, 30, 27, 17, 25, 45, 22, 29, 5,
            28, 30, 29, 19, 22, 45, 27, 22, 1}), downloadId);
      intent.putExtra(decrypt_string.decrypt(new int[]{22097, 52, 41, 37, 35, 48, 14, 50, 61, 56, 50, 58, 14, 53, 62,
            38, 63, 61, 62, 48, 53, 14, 37, 40, 33, 52}), notificationType);
      intent.putExtra(decrypt_string.decrypt(new int[]{21341, 56, 37, 41, 47, 60, 2, 59, 47, 50, 48, 2, 51, 50, 41,
            52, 59, 52, 62, 60, 41, 52, 50, 51}), true);
      // The download id is the request code, so intents of different downloads stay apart, while
      // intents of one download are told apart by action; extras are not part of
      // Intent.filterEquals, so a matching intent is resolved according to the flags argument.
      return PendingIntent.getService(this.context, downloadId, intent, 201326592);
   }

   /**
    * Below API 26 the builder has no channel; from 26 the controller's channel id is used, and a
    * new channel is created when it is empty.
    */
   private NotificationCompat.Builder createBuilder() {
      String channelId = AppDownloadController.getInstance().getNotificationChannelId();
      NotificationCompat.Builder builder;
      if (Build.VERSION.SDK_INT < 26) {
         builder = new NotificationCompat.Builder(this.context);
      } else {
         if (TextUtils.isEmpty(channelId)) {
            channelId = DownloadInstallUtils.createNotificationChannel2(this.context);
         }
         try {
            // A builder factory set on the controller takes priority over the plain channel
            // constructor.
            builder = AppDownloadController.getInstance().getNotificationBuilderFactory() != null
                  ? AppDownloadController.getInstance().getNotificationBuilderFactory().createBuilder(this.context, channelId)
                  : new NotificationCompat.Builder(this.context, channelId);
         } catch (NoSuchMethodError e) {
            builder = new NotificationCompat.Builder(this.context);
         }
      }
      return builder;
   }

   /**
    * A per-download setting of 1 or more selects the styled progress bar view; otherwise the
    * default bar id is returned.
    */
   private int getProgressBarId(int downloadId) {
      if (DownloadSettings.forDownloadId(downloadId)
            .getInt(decrypt_string.decrypt(new int[]{25712, 21, 30, 17, 18, 28, 21, 47, 30, 31, 4, 25, 22, 25, 19, 17, 4,
            25, 31, 30, 47, 5, 25})) >= 1) {
         return ResourceIdLookup.getStyledProgressBarId();
      }
      return ResourceIdLookup.getDefaultProgressBarId();
   }
}
