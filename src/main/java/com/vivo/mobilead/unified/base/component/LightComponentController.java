/*
 * Drives a virtual-view ad layout for one ad: it finds named child views under a supplied root,
 * fills them and switches their visibility codes (0, 1 and 2), and can mount an AdComponentView, a
 * secondary video player with slide gestures and a timed slide-in view. setup stores the ad and
 * its collaborators and must run before bindView, because bindView reads the ad's strategy and the
 * animation flag that setup derives. showAd then wires the video controller and overlay and starts
 * a one-thread ticker that animates slideInView in and out. Methods that touch a view or
 * collaborator which was never found or built do nothing.
 */
package com.vivo.mobilead.unified.base.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBaseInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdSizeInfo2;
import com.vivo.ad.model.ResizeSpec;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.model.AdContext;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;
import com.vivo.mobilead.unified.base.interaction.touch.OverlayController;
import com.vivo.mobilead.unified.base.countdown.view.CountdownViewController;
import com.vivo.mobilead.unified.base.touch.SlideTouchListener;
import com.vivo.mobilead.unified.base.dynamicimage.VideoPlayController;
import com.vivo.mobilead.unified.base.view.AdComponentView;
import com.vivo.mobilead.unified.base.view.AdItemView;
import com.vivo.mobilead.unified.base.view.AdVideoView;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LightComponentController {

   /**
    * Passed on to the slide touch listener and the video controller as their interaction listener
    * in showAd.
    */
   protected InteractionListener reportCallback;

// ────────────────────────────────────────────
// Views
// ────────────────────────────────────────────
   private ViewBase rootView;
   private ViewBase secondaryView;
   private ViewBase slideInView;
   private ViewBase progressView;
   private ViewBase playerFrameView;
   private AdVideoView bannerView;
   private ViewBase subtitleView;
   private ViewBase actionView;
   private ViewBase mediaView;
   private ViewBase bottomBarView;
   private NativeText titleText;
   private NativeImage coverImage;
   private NativeImage logoImage;

// ────────────────────────────────────────────
// State
// ────────────────────────────────────────────
   private boolean alternateLayout;
   private boolean enableAnimation;
   private boolean autoPlay;
   /**
    * Set on the UI thread once the slide-in animation starts; the exit step runs only when this is
    * true.
    */
   private boolean animationStarted;
   /**
    * Counts ticker runs: it starts at 0 and rises by one about every second on the scheduler
    * thread.
    */
   private int tickCount;

// ────────────────────────────────────────────
// Data
// ────────────────────────────────────────────
   private AdInfo ad;
   private BackUrlInfo backUrlInfo;
   private String placementId;
   private int displayTime;
   private int maxRepeat;
   /**
    * Its minHeight and maxSize fields are read as tick counts: the tick at which slideInView
    * enters, and the tick at which it leaves.
    */
   private ResizeSpec timingConfig;

// ────────────────────────────────────────────
// Infrastructure
// ────────────────────────────────────────────
   private OverlayController overlayController;
   /**
    * Non-null only while the ticker runs; startCountdown returns early when it is set, and
    * stopTimer clears it.
    */
   private ScheduledExecutorService scheduler;
   private VideoPlayController videoController;
   /**
    * Built only in bindView, and only when enableAnimation is true at that moment, so every
    * component method below may find it null.
    */
   private AdComponentView componentView_;
   private Context appContext;
   /**
    * Stays null unless showAd picks touch rule 1; in that case the video controller receives the
    * configured listener.
    */
   private SlideTouchListener slideTouchListener = null;

   protected AdWidgetClickListener lifecycleListener;

   protected CountdownViewController stateManager = new CountdownViewController();

   private AdContext adContext;




   public LightComponentController(Context context) {
      this.appContext = context;
   }

   /**
    * Needs setup to have run first, because the subtitle step dereferences ad and the component
    * step reads enableAnimation and the adContext field.
    */
   public void bindView(AdContext adContext, ViewBase rootView) {
      if (rootView == null || adContext == null) {
         return;
      }
      // The field rootView becomes a named child of the passed-in root; the parameter of the same
      // name still refers to the outer tree.
      this.rootView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{22431,  250,  241,  251,
               211,  254,  230}));
      secondaryView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{15086,  139,  128,  138,
               173,  143,  156,  138}));

      // If either required child is missing, every later lookup is skipped and those fields keep
      // their previous values.
      if (this.rootView == null || secondaryView == null) {
         return;
      }
      this.rootView.setVisibility(0);
      secondaryView.setVisibility(0);

      subtitleView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{22312,  92,  65,  88}));
      if (subtitleView != null) {
         subtitleView.setVisibility(1);
         if (subtitleView instanceof NativeText) {
            NativeText textView = (NativeText) subtitleView;
            // Dereferences ad without a null check, so setup must already have stored a non-null
            // ad.
            AdConfig strategy = ad.getStrategy();
            String imageUrl;
            if (strategy != null) {
               imageUrl = strategy.getImageUrl();
            } else {
               // With no strategy, the subtitle text comes from this fallback; if the chosen text
               // is empty, the subtitle is given code 2 instead.
               imageUrl = decrypt_string.decrypt(new int[]{34080});
            }
            if (!TextUtils.isEmpty(imageUrl)) {
               textView.setText(imageUrl);
            } else {
               subtitleView.setVisibility(2);
            }

         }
      }
      mediaView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{64611,  2,  13,  10,  14}));
      progressView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{64027,  125,  119,  116,  122,  111,  87,  122,  98,
               126,  105}));

      playerFrameView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{59651,  98,  109,  106,  110,  80,  111,  106,  103,
               102}));

      // Starting states: mediaView and playerFrameView get code 2 and progressView gets code 0;
      // showAd changes them later.
      if (mediaView != null)
         mediaView.setVisibility(2);
      if (progressView != null)
         progressView.setVisibility(0);
      if (playerFrameView != null)
         playerFrameView.setVisibility(2);

      actionView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{48939,  92,  78,  73,  103,  74,  82}));
      if (actionView != null) {
         actionView.setVisibility(0);
      }
      if (this.rootView != null) {
         // Hands the whole outer tree to the countdown controller, not the inner root field.
         stateManager.bindMinimalViews(rootView);
      }

      // The null check reads the adContext parameter, but the build uses the adContext field
      // stored by setup.
      if (enableAnimation && this.actionView != null && adContext.getVafContext() != null) {
         componentView_ = (AdComponentView) new AdComponentView.Builder()
                 .setStyle(0).setEnabled(false).build(this.adContext.getVafContext(),
                         actionView.getViewCache());
         componentView_.setActive(enableAnimation);
         // The component is added to actionView only when the whole VafContext, ViewManager and
         // factory chain exists and actionView is a Layout; otherwise it is built but has no
         // parent.
         if (this.adContext != null && this.adContext.getVafContext() != null &&
                 this.adContext.getVafContext().getViewManager() != null &&
                 this.adContext.getVafContext().getViewManager().getViewFactory() != null &&
                 actionView instanceof Layout) {
            Layout layout = (Layout) actionView;
            Layout.Params layoutParams = layout.generateParams(this.adContext.getVafContext().getViewManager().getViewFactory());
            // Sets width and height to -1 in the params that actionView's layout generates for the
            // component.
            layoutParams.mLayoutWidth = -1;
            layoutParams.mLayoutHeight = -1;
            componentView_.setComLayoutParams(layoutParams);
            layout.addView(componentView_);
         }
         componentView_.setVisibility(0);
      }

      // Looked up from the outer tree, so the bottom bar does not have to sit under the inner
      // root.
      bottomBarView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{63848,  12,  1,  27,  4,  1,  3,  13,  36,  9,  17,  90}));
      if (bottomBarView != null) {
         ViewBase bannerTitle = bottomBarView.findViewBaseByName(decrypt_string.decrypt(new int[]{20315,  47,  58,  60,  15,  62,
                  35,  47}));
         if (bannerTitle instanceof NativeText) {
            titleText = (NativeText) bannerTitle;
         }
         ViewBase bannerCover = bottomBarView.findViewBaseByName(decrypt_string.decrypt(new int[]{43095,  35,  54,  48,  30,  58,  54,
                  48,  50}));
         if (bannerCover instanceof NativeImage) {
            coverImage = (NativeImage) bannerCover;
         }
         ViewBase bannerSubtitle = bottomBarView.findViewBaseByName(decrypt_string.decrypt(new int[]{14115,  74,  77,  71,  74,  64,  66,
                  87,  76,  81}));
         if (bannerSubtitle != null) {
            bannerSubtitle.setVisibility(2);
         }
         // The bar starts at code 2; showAd later sets it to 1.
         bottomBarView.setVisibility(2);
      }
      ViewBase title = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{55328,  67,  76,  79,  83,  69}));
      if (title instanceof NativeText) {
         NativeText titleView = (NativeText) title;
      }
      // Starts at code 2 until the ticker's entry step switches it to 1.
      slideInView = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{11311,  91,  64,  95,  108,  78,  93,  75,  99,  78,  86}));
      if (slideInView != null) {
         slideInView.setVisibility(2);
      }
      ViewBase logo = this.rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{19803,  63,  52,  44,  53,  55,  52,
               58,  63,  18,  56,  52,  53}));
      if (logo instanceof NativeImage) {
         logoImage = (NativeImage) logo;
      }
   }

   /**
    * Dereferences ad at once, so it must be non-null. enableAnimation is computed here and read by
    * bindView, so this call has to come first.
    */
   public void setup(AdInfo ad, String placementId, BackUrlInfo backInfo,
                     int displayTime, int maxRepeat, ResizeSpec timingConfig,
                     OverlayController sliderController, AdContext context, InteractionListener reportCallback,
                     AdWidgetClickListener lifecycleListener) {
      this.ad = ad;
      this.backUrlInfo = backInfo;
      this.placementId = placementId;
      ad.getDownloadPath();
      this.displayTime = displayTime;
      this.maxRepeat = maxRepeat;
      this.enableAnimation = AdHelper.isComponentEnabled(ad);

      this.timingConfig = timingConfig;
      this.overlayController = sliderController;
      this.adContext = context;
      this.reportCallback = reportCallback;
      this.lifecycleListener = lifecycleListener;
   }

   /**
    * A null bitmap, or no cover view, gives the cover code 2; an empty title leaves the existing
    * title text as it is.
    */
   public void setCoverImage(String title, Bitmap bmp) {
      if (bmp != null && coverImage != null) {
         coverImage.setBitmap(bmp);
      } else {
         if (coverImage != null) {
            coverImage.setVisibility(2);
         }
      }
      if (titleText != null) {
         if (!android.text.TextUtils.isEmpty(title)) {
            titleText.setText(title);
         }
      }
   }

   /**
    * Loads the bundled asset drawable only when the ad has a logo and the image has no source yet,
    * so an image set earlier is kept; an ad without a logo gives the view code 2.
    */
   public void loadLogo(Context ctx) {
      if (ad == null) {
         return;
      }
      if (ad.getAdLogo() != null) {
         if (logoImage != null && TextUtils.isEmpty(logoImage.getSrc())) {
            Drawable drawable = DrawableUtil.getAssetDrawable(ctx, decrypt_string.decrypt(new int[]{39549,  11,  20,  11,  18,  34,  16,  18,  25,  8,  17,  24,  34,  31,
                     20,  7,  34,  8,  20,  34,  25,  18,  10,  19,  17,  18,  28,  25,  34,  26,  15,  28,  4,  83,  13,  19,  26}));
            logoImage.setImageDrawable(drawable, true);
         }
      } else {
         if (logoImage != null) {
            logoImage.setVisibility(2);
         }
      }
   }

   // Ticks once a second: slides slideInView in at one tick count and out again at another.
   private void startCountdown(AdInfo ad, boolean isSpecial) {
      // The counters reset before the running check, so a second call while the ticker is live
      // restarts the count from zero on the same ticker.
      tickCount = 0;
      animationStarted = false;
      if (scheduler != null) {
         return;
      }
      // The native view is needed because every animation step is posted to it, which runs the
      // step on the UI thread.
      if (slideInView == null || slideInView.getNativeView() == null) {
         return;
      }

      // The first run comes at delay 0, so tick 0 fires at once: with minHeight 3 and maxSize 8,
      // entry starts at about 3 s and exit at about 8 s.
      scheduler = Executors.newScheduledThreadPool(1);
      scheduler.scheduleAtFixedRate(new SafeRunnable() {
         @Override
         public void safelyRun() {
            if (timingConfig == null) {
               return;
            }

            // Entry and exit share one if/else, so exit needs maxSize greater than minHeight;
            // otherwise the exit branch never fires and the ticker keeps running until destroy.
            if (scheduler != null && tickCount == timingConfig.minHeight) {
               slideInView.getNativeView().post(new SafeRunnable() {
                  @Override
                  public void safelyRun() {
                     if (slideInView.getParent() == null) {
                        return;
                     }
                     // Example: a parent top padding of 40 gives initialY -40, so the view starts
                     // 40 above its slot and the margin runs from -40 to 0 over 1200 ms.
                     float initialY = -slideInView.getParent().getComPaddingTop();
                     Layout.Params layoutParams = slideInView.getComLayoutParams();
                     if (layoutParams == null) {
                        return;
                     }
                     layoutParams.mLayoutMarginTop = (int) initialY;
                     slideInView.setComLayoutParams(layoutParams);
                     slideInView.setVisibility(1);

                     ValueAnimator slideAnimator = ValueAnimator.ofInt(0, (int) -initialY);
                     slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                           Object animValue = animator.getAnimatedValue();
                           int dy = animValue instanceof Integer ? (Integer) animator.getAnimatedValue() : 0;
                           Layout.Params params = slideInView.getComLayoutParams();
                           params.mLayoutMarginTop = (int) initialY + dy;
                           slideInView.setComLayoutParams(params);
                           // After each frame, the container view, when it is an IContainer, has
                           // attachViews called so the new margin shows.
                           View parent = adContext.getContainerView();
                           if (parent instanceof IContainer) {
                              ((IContainer) parent).attachViews();
                           }
                        }
                     });
                     slideAnimator.setDuration(1200L);
                     slideAnimator.start();
                     // Set only after the animator has started, so a ticker at maxSize exits only
                     // if the entry step really ran.
                     animationStarted = true;
                  }
               });
            } else if (tickCount == timingConfig.maxSize && animationStarted && slideInView != null) {
               slideInView.getNativeView().post(new SafeRunnable() {
                  @Override
                  public void safelyRun() {
                     // Exit animates the margin from 0 to minus the measured height; for example a
                     // height of 120 ends at -120.
                     ValueAnimator exitAnimator = ValueAnimator.ofInt(0, (int) (float) slideInView.getComMeasuredHeight());
                     exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                           Object animValue = animator.getAnimatedValue();
                           int dy = animValue instanceof Integer ? (Integer) animator.getAnimatedValue() : 0;
                           Layout.Params params = slideInView.getComLayoutParams();
                           if (params == null) {
                              return;
                           }
                           params.mLayoutMarginTop = -dy;
                           slideInView.setComLayoutParams(params);
                           View parent = adContext.getContainerView();
                           if (parent instanceof IContainer) {
                              ((IContainer) parent).attachViews();
                           }
                        }
                     });
                     exitAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                           // When the exit animation ends, the view gets code 2 and the ticker is
                           // shut down, which resets the counters and clears scheduler.
                           if (slideInView != null) {
                              slideInView.setVisibility(2);
                           }
                           stopTimer();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                     });
                     exitAnimator.setDuration(1200L);
                     exitAnimator.start();
                  }
               });
            }
            // Runs on every tick, including ticks where neither step matched.
            tickCount++;
         }
      }, 0L, 1000L, TimeUnit.MILLISECONDS);
   }

   public void startMediaPlayback() {
      // bannerView is set only on the video path of showAd; before that, this does nothing.
      if (bannerView != null) {
         bannerView.play( 0, true);
      }
   }

   public void startComponent() {
      if (componentView_ != null) {
         componentView_.setActive(true);
         // Binds the data stored by setup each time it is called.
         componentView_.bind(ad, placementId, backUrlInfo, displayTime, maxRepeat);
      }
   }

   public void pauseComponent() {
      if (componentView_ != null) {
         componentView_.pause();
      }
   }

   public void resumeComponent() {
      if (componentView_ != null) {
         componentView_.resume();
      }
   }

   public void stopState() {
      // Both stopState and resetState make the same call, showSkipAndContainer.
      if (stateManager != null) {
         stateManager.showSkipAndContainer();
      }
   }

   public void resetState() {
      if (stateManager != null) {
         stateManager.showSkipAndContainer();
      }
   }

   public void resumeState() {
      // Switches the countdown controller back to its initial state.
      if (stateManager != null) {
         stateManager.showInitialState();
      }
   }

   public void setStateText(String label) {
      if (stateManager != null) {
         stateManager.setCountdownText(label);
      }
   }

   public void hideComponents() {
      if (componentView_ != null) {
         componentView_.setVisibility(2);
      }
      if (actionView != null) {
         actionView.setVisibility(2);
      }
   }

   public void showBaseViews() {
      if (rootView != null) {
         rootView.setVisibility(1);
      }
      if (secondaryView != null) {
         secondaryView.setVisibility(1);
      }
   }

   /**
    * Needs bindView first, because the view fields it touches are found there; with no ad it
    * returns before changing anything.
    */
   public void showAd() {
      if (ad == null) {
         return;
      }
      if (rootView != null) {
         rootView.setVisibility(1);
      }
      if (secondaryView != null) {
         secondaryView.setVisibility(1);
      }
      if (componentView_ != null) {
         componentView_.setVisibility(2);
      }
      if (bottomBarView != null) {
         bottomBarView.setVisibility(1);
      }

      // The video path runs only when mediaView is an AdVideoView, the ad has a secondary ad, and
      // the file cache holds an entry under that secondary ad's title.
      if (mediaView != null && mediaView instanceof AdVideoView
              && ad.getInteractInfo() != null && ad.getInteractInfo().getSecondaryAd() != null && FileCacheManager.getInstance().hasSecondary(ad.getInteractInfo().getSecondaryAd().getTitle())) {
         bannerView = (AdVideoView) mediaView;

         VafContext vafCtx = adContext.getVafContext();
         ViewManager viewMgr = vafCtx.getViewManager();
         AdBaseInfo secondaryAd = null;
         float scale = adContext.getScale();

         if (playerFrameView != null) {
            AdInfo2 interactInfo = ad.getInteractInfo();
            if (interactInfo != null) {
               secondaryAd = interactInfo.getSecondaryAd();
            }
            // Because && binds tighter than ||, rule 1 is chosen for (offer type, valid dimensions
            // and a non-null primary) or for any playable secondary ad; otherwise it stays 2.
            int touchRule = 2;
            if (secondaryAd != null) {
               AdSizeInfo2 primary = secondaryAd.getPrimary();
               if (secondaryAd.isOfferType() && secondaryAd.hasValidDimensions() && primary != null || secondaryAd.isPlayable()) {
                  touchRule = 1;
               }
            }

            if (touchRule == 1) {
               slideTouchListener = new SlideTouchListener(playerFrameView, playerFrameView.getNativeView());
               slideTouchListener.setAd(secondaryAd);
               if (secondaryAd != null) {
                  slideTouchListener.setSlideType(secondaryAd.getType());
                  AdConfig2 extraInfo = secondaryAd.getExtraInfo();
                  if (extraInfo != null) {
                     slideTouchListener.setMinDistance(extraInfo.getScaledWidth());
                     slideTouchListener.setSlopeLimit(extraInfo.getDurationSeconds());
                  }
               }
               slideTouchListener.setSlideListener(reportCallback);
               slideTouchListener.setVafContext(vafCtx);
               slideTouchListener.setScale(scale);
            } else {
               // Under rule 2 the player frame gets code 2 and no slide listener is built here.
               playerFrameView.setVisibility(2);
            }
         }

         videoController = new VideoPlayController(appContext,
                 ad, bannerView, playerFrameView);
         videoController.setSlideTouchListener(slideTouchListener);
         videoController.setClickListener(lifecycleListener);
         videoController.setInteractionListener(reportCallback);
         videoController.setVafContext(vafCtx);
         videoController.setViewManager(viewMgr);


         // The scale comes from adContext and is passed together with the secondary ad, which may
         // be null when there is no player frame.
         videoController.setScale(scale, secondaryAd);


         bannerView.setController(videoController);

         mediaView.setVisibility(1);
         if (playerFrameView != null) {
            playerFrameView.setVisibility(1);
         }
         // Playback always starts here; autoPlay then only decides the play flag the controller is
         // given.
         bannerView.play( 0, true);

         if (autoPlay) {
            videoController.setPlaying(true);
         } else {
            videoController.setPlaying(false);
         }
         final View parentNativeView =  adContext.getContainerView();
         if (parentNativeView instanceof IContainer) {
            ((IContainer) parentNativeView).attachViews();
         }
      }
      // The ticker starts whether or not the video path ran.
      startCountdown(ad, true);

      // progressView gets code 2 and is handed to the overlay along with bannerView and
      // playerFrameView, which can still be null if the video path was skipped.
      if (progressView != null && overlayController != null) {
         progressView.setVisibility(2);
         overlayController.attach(progressView, bannerView, playerFrameView);
         if (autoPlay) {
            overlayController.setPlaying(true);
         }
      }
      if (autoPlay && overlayController != null) {
         overlayController.setActive(true);
      }
   }

   public boolean isReady() {
      // True only while the countdown controller reports its skip view as visible.
      return stateManager != null && stateManager.isSkipVisible();
   }

   public void stopInteraction() {
      // Clears the play flag on both controllers; each one is skipped when it was never set.
      if (videoController != null) {
         videoController.setPlaying(false);
      }
      if (overlayController != null) {
         overlayController.setPlaying(false);
      }
   }

   public void showDownloadView() {
      // Gives secondaryView code 2, then resets the component's progress to 0 before starting it.
      if (rootView != null) {
         rootView.setVisibility(1);
      }
      if (secondaryView != null) {
         secondaryView.setVisibility(2);
      }
      if (componentView_ != null) {
         componentView_.setVisibility(1);
         componentView_.setProgress(0);
         componentView_.start();
      }
      if (actionView != null) {
         actionView.setVisibility(1);
      }
   }

   public void destroy() {
      // Releases the component and stops the ticker, which also cancels any pending tick steps.
      if (componentView_ != null) {
         componentView_.destroy();
      }
      if (scheduler != null) {
         stopTimer();
      }
   }

   /**
    * Called from destroy and from the exit animation's end listener on the UI thread; clearing
    * scheduler lets a later startCountdown create a new ticker.
    */
   private void stopTimer() {
      if (scheduler != null) {
         scheduler.shutdownNow();
         animationStarted = false;
         tickCount = 0;
         scheduler = null;
      }
   }

   public AdComponentView getComponent() {
      return componentView_;
   }

   public void setComponentMode(int mode) {
      if (componentView_ != null) {
         componentView_.setMode(mode);
      }
   }

   public void setComponentEnabled(boolean enabled) {
      if (componentView_ != null) {
         componentView_.setEnabledState(enabled);
      }
   }

   public void setComponentListener(SessionManager listener) {
      if (componentView_ != null) {
         componentView_.setSessionManager(listener);
      }
   }

   public void setComponentPlaying(boolean playing) {
      if (componentView_ != null) {
         componentView_.setPlaying(playing);
      }
   }

   public void bindItemViews() {
      // Scans ten slots, numbered 1 to 10, each named by a fixed prefix plus the index;
      // alternateLayout must be set before this call, because it picks mode 4 over mode 3.
      for (int i = 1; i < 11; i++) {
         String viewId = decrypt_string.decrypt(new int[]{25493,  244,  241,  202,  247,  225,  251}) + i;
         if (rootView != null) {
            ViewBase childView = rootView.findViewBaseByName(viewId);
            if (childView instanceof AdItemView) {
               AdItemView adView = (AdItemView) childView;
               if (alternateLayout) {
                  adView.setMode(4);
               } else {
                  adView.setMode(3);
               }
               adView.setAd(ad);
            }
         }
      }
   }

   public void hideVideoView() {
      // Dereferences ad, so it needs setup first; it acts only on the same video setup that showAd
      // checks for.
      if (mediaView != null && ad.getInteractInfo() != null && ad.getInteractInfo().getSecondaryAd() != null && mediaView instanceof AdVideoView) {
         if (playerFrameView != null) {
            playerFrameView.setVisibility(2);
         }

         mediaView.setVisibility(2);
      }
   }

   public void showVideoView() {
      if (mediaView != null && ad.getInteractInfo() != null && ad.getInteractInfo().getSecondaryAd() != null && mediaView instanceof AdVideoView) {
         if (playerFrameView != null) {
            playerFrameView.setVisibility(1);
         }

         mediaView.setVisibility(1);
      }
   }

   public void setAutoPlay(boolean auto) {
      // Read by showAd, so it takes effect there only if set before showAd is called.
      autoPlay = auto;
   }

   public void setAlternateLayout(boolean alternate) {
      this.alternateLayout = alternate;
   }

   public ViewBase getRootView() {
      return rootView;
   }

   public CountdownViewController getStateManager() {
      return stateManager;
   }

   public void hideRootView() {
      if (rootView != null) {
         rootView.setVisibility(2);
      }
   }

}
