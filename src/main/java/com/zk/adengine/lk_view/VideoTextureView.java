/*
 * Plays an ad layout's video inside a TextureView, configured from XML attributes and driven by a
 * MediaPlayer whose life follows the surface texture. parse reads Expression-backed position, size
 * and alpha plus playback flags; onSurfaceTextureAvailable creates the Surface and, if autoplay is
 * on, alpha is 1 and the view is in view, calls setSource, which leads to initPlayer, then
 * prepareAsync, then onPrepared, then play. Playback state is written into
 * sdkContext.variableStore under keys built from name. When stats are enabled, start, tick,
 * progress and completion events go to sdkContext.resourceLoader, with ticks repeated by
 * progressHandler. onResume, onPause, setPlayEnabled and dispatchAction switch playback and
 * visibility; release and onSurfaceTextureDestroyed free the player and surface.
 */
package com.zk.adengine.lk_view;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionValue;
import com.zk.adengine.lk_interfaces.PlayListener;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, Expression.ExpressionListener {
    public String name;
    public Expression xPosition;
    public Expression yPosition;
    public Expression widthExpression;
    public Expression heightExpression;
    public Expression alphaExpression;
    public boolean autoPlay;
    public boolean loop;
    public int playCount;
    /**
     * Length in milliseconds, read in onPrepared and passed as the total to every resourceLoader
     * report.
     */
    private int duration;
    /**
     * True only between onPrepared and the next initPlayer, releasePlayer or surface destruction;
     * play and pausePlayback do nothing while it is false.
     */
    public boolean prepared;
    public Surface surface;
    public AdLayoutEngine sdkContext;
    private RenderStartListener renderListener;
    /**
     * Fraction played, position divided by duration, captured on pause and on surface destruction;
     * for example 3000 ms of 12000 ms gives 0.25.
     */
    public float progress;
    public boolean remoteSource;
    public String sourcePath;
    public float volume = 0.0F;
    public AudioManager audioManager;
    /**
     * Snapshot taken once at construction; when true, onPrepared starts playback at zero volume
     * and requestAudioFocus never asks for focus.
     */
    private boolean musicActive;
    private boolean muted = false;
    private boolean statsEnabled = false;
    /**
     * Stays -1 until parseStats or bindData supplies a sequence number for the stats reports.
     */
    private int sequence = -1;
    /**
     * String-to-string map rebuilt by loadExtras and passed along with every stats report.
     */
    private Map extras;
    private String itemId;
    /**
     * Set by finishReport so that a later reportProgress sends nothing; startReport clears it
     * again.
     */
    private boolean statsStopped = false;
    /**
     * Set by onResume and cleared by onPause; automatic starts require it, and the deferred
     * release in releasePlayer is skipped while it is true.
     */
    public boolean inView;
    private boolean audioFocusEnabled = false; // XML attribute, defaults to false
    public boolean audioFocusHeld;             // true once audio focus has been requested
    /**
     * Chooses how onVideoSizeChanged adapts width or height to the video's aspect ratio;
     * parseScaleMode fills in a default when the attribute is absent.
     */
    public String scaleMode;
    public MediaPlayer mediaPlayer;
    /**
     * Runs on the main looper; message 0 sends one tick report and reposts itself every
     * sdkContext.timeoutMs while a player exists and autoPlay is set, so clearing autoPlay or
     * removing messages ends the loop.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    reportTick();
                    if (mediaPlayer != null && autoPlay) {
                        sendEmptyMessageDelayed(0, sdkContext.timeoutMs);
                    }
                } catch (Throwable e) {
                }
            }
        }
    };

    /**
     * Gain states set volume to 1.0 regardless of the parsed volume; setSound still forces 0 while
     * muted.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    // Focus restored — restore volume to resting state.
                    setSound(1.0F);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // Mute in all other known focus states.
                    setSound(0.0F);
                    break;
            }
        }
    };

    /**
     * The AudioManager lookup may return null, so musicActive then stays false.
     */
    public VideoTextureView(AdLayoutEngine adHost, RenderStartListener startListener) {
        super(adHost.context);
        this.sdkContext = adHost;
        setSurfaceTextureListener(this);
        AudioManager am = (AudioManager) adHost.context.getSystemService(decrypt_string.decrypt(new int[]{17482, 43, 63, 46, 35, 37}));
        this.audioManager = am;
        if (am != null) {
            this.musicActive = am.isMusicActive();
        }
        this.renderListener = startListener;
    }

    /**
     * An absent attribute keeps the false default; Boolean.parseBoolean treats any text other than
     * true, in any case, as false.
     */
    private void parseAudioFocus(XmlPullParser xmlPullParser) {
        String attr = xmlPullParser.getAttributeValue(null,
                decrypt_string.decrypt(new int[]{62930, 179, 167, 182, 187, 189, 148, 189, 177, 167, 161}));
        if (attr != null) {
            audioFocusEnabled = Boolean.parseBoolean(attr);
        }
    }

    /**
     * audioFocusHeld is cleared before the call, so a second pause does not abandon focus again;
     * returns true only when the system grants the request.
     */
    private boolean abandonAudioFocus() {
        if (audioFocusHeld && focusListener != null) {
            audioFocusHeld = false;
            int result = audioManager.abandonAudioFocus(focusListener);
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
        }
        return false;
    }

    // Invokes a static (int, int) boolean method found by reflection; false on any failure.
    public static boolean queryReflectedState(int i) {
        // Both the class name and the method name are decoded at runtime; the method is called
        // with (i, 0), and a null result fails on unboxing inside the try and yields false.
        String className = decrypt_string.decrypt(new int[]{52647, 198, 201, 195, 213, 200, 206, 195, 137, 202, 194, 195, 206, 198, 137, 230, 210, 195, 206, 200, 244, 222, 212, 211, 194, 202});
        Class<?> targetClass;
        Method method;
        try {
            targetClass = Class.forName(className);
            if (targetClass == null) {
                return false;
            }
            String methodName = decrypt_string.decrypt(new int[]{28878, 167, 189, 157, 186, 188, 171, 175, 163, 143, 173, 186, 167, 184, 171});
            method = targetClass.getDeclaredMethod(methodName, new Class[]{int.class, int.class});
            if (method != null) {
                Object result = method.invoke(null, new Object[]{i, 0});
                return (Boolean) result;
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    /**
     * Any earlier player is released first, so at most one exists; without a surface nothing is
     * created, and onSurfaceTextureAvailable calls setSource again once one exists.
     */
    private void initPlayer(String sourcePath) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setSurface(surface);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            // Clearing autoPlay stops progressHandler from reposting ticks, and it
                            // keeps onResume and onPrepared from restarting the finished video.
                            autoPlay = false;
                            if (name != null) {
                                sdkContext.variableStore.setValue(name + decrypt_string.decrypt(new int[]{10778, 52, 106, 118, 123, 99}), decrypt_string.decrypt(new int[]{37146, 42}));
                            }
                            // Completion is reported to the stats only for non-looping playback.
                            if (!loop) {
                                finishReport();
                            }
                        } catch (Throwable th) {
                        }
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returning false leaves the info unhandled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && renderListener != null) {
                            renderListener.onRenderStart();
                        }
                        return false;
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // invoke the completion listener; reset returns the player to the idle
                        // state.
                        mediaPlayer.reset();
                        return true;
                    }
                });
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                        // Skips resizing for one decoded mode value, and skips it for a zero width
                        // or height, which would otherwise divide by zero below.
                        if (!scaleMode.equals(decrypt_string.decrypt(new int[]{30593, 231, 232, 237, 237}))) {
                            if (width != 0 && height != 0) {
                                if (scaleMode.equals(decrypt_string.decrypt(new int[]{55752, 174, 161, 188, 151, 191, 161, 172, 188, 160}))) {
                                    // keep the width, derive the height from the video's aspect ratio
                                    // and shift Y so the view stays centred on its old position
                                    float newHeight = widthExpression.getValue() * height / width;
                                    // Example: width 720 and a 1920x1080 video give newHeight 405;
                                    // with an old height of 1280 the offset is -437.5, so y grows
                                    // by 437.5.
                                    float offset = (newHeight - heightExpression.getValue()) / 2.0F;
                                    heightExpression.setValue(newHeight);
                                    yPosition.setValue(getYValue() - offset);
                                } else if (scaleMode.equals(decrypt_string.decrypt(new int[]{63990, 144, 159, 130, 169, 158, 147, 159, 145, 158, 130}))) {
                                    // keep the height, derive the width from the video's aspect ratio
                                    // and shift X so the view stays centred on its old position
                                    float newWidth = heightExpression.getValue() * width / height;
                                    // Example: height 400 and a 1920x1080 video give newWidth of
                                    // about 711.1; with an old width of 720 the offset is about
                                    // -4.4, so x grows by about 4.4.
                                    float offset = (newWidth - widthExpression.getValue()) / 2.0F;
                                    widthExpression.setValue(newWidth);
                                    xPosition.setValue(getXValue() - offset);
                                }
                                // Needed so that onMeasure runs again and picks up the changed
                                // width or height expression.
                                VideoTextureView.this.requestLayout();
                            }
                        }
                    }
                });
                // Puts the player in the idle state, which setDataSource requires.
                mediaPlayer.reset();
                // A local source is a plain file path; a remote one is parsed as a Uri and opened
                // through the view's context. Both branches apply the same looping and volume
                // rules.
                if (!remoteSource) {
                    mediaPlayer.setDataSource(sourcePath);
                    mediaPlayer.setLooping(loop);
                    if (!muted) {
                        mediaPlayer.setVolume(this.volume, this.volume);
                    } else {
                        mediaPlayer.setVolume(0.0F, 0.0F);
                    }
                } else {
                    mediaPlayer.setDataSource(getContext(), Uri.parse(this.sourcePath));
                    mediaPlayer.setLooping(loop);
                    if (!muted) {
                        mediaPlayer.setVolume(this.volume, this.volume);
                    } else {
                        mediaPlayer.setVolume(0.0F, 0.0F);
                    }
                }
                // prepareAsync returns at once; prepared stays false until onPrepared fires on
                // this view's callback.
                prepared = false;
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // If setDataSource throws, mediaPlayer stays set but is never prepared, so play
                // and pausePlayback leave it alone.
                e.printStackTrace();
            }
        }
    }

    /**
     * Casts the parent to VideoContainer, so parse must run after the view is attached to one; any
     * other parent throws out of parse.
     */
    private void parseGroup(XmlPullParser xmlPullParser) {
        String attr = xmlPullParser.getAttributeValue(null,
                decrypt_string.decrypt(new int[]{35254, 210, 211, 208, 215, 195, 218, 194, 244, 223, 194, 219, 215, 198}));
        if (attr != null) {
            ((VideoContainer) getParent()).setGroup(attr);
        }
    }

    /**
     * The second attribute, if present with any value, forces loop off and overrides the first.
     */
    private void parseLoop(XmlPullParser xmlPullParser) {
        String attr = xmlPullParser
                .getAttributeValue(null, decrypt_string.decrypt(new int[]{27107, 143, 140, 140, 147, 138, 141, 132}));
        if (attr != null) {
            loop = Boolean.parseBoolean(attr);
        }
        String attr2 = xmlPullParser.getAttributeValue(null,
                decrypt_string.decrypt(new int[]{7237, 38, 42, 48, 43, 49}));
        if (attr2 != null) {
            loop = false;
        }
    }

    /**
     * The map is cleared on every call, so entries from an earlier bind never carry over. Null,
     * empty or malformed JSON leaves it empty, and values are stored through optString as their
     * string form.
     */
    private void loadExtras(String json) {
        try {
            if (extras == null) {
                extras = new HashMap();
            }
            extras.clear();
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    if (!TextUtils.isEmpty(key)) {
                        extras.put(key, jsonObject.optString(key));
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    private void parseName(XmlPullParser xmlPullParser) {
        this.name = xmlPullParser
                .getAttributeValue(null, decrypt_string.decrypt(new int[]{64941, 195, 204, 192, 200}));
    }

    /**
     * reportProgress runs before pause so it reads the position while playing, and it also cancels
     * the tick loop.
     */
    private void pausePlayback() {
        try {
            if (mediaPlayer != null && prepared) {
                reportProgress();
                if (audioFocusEnabled) {
                    abandonAudioFocus();
                }
                mediaPlayer.pause();
                if (name != null) {
                    sdkContext.variableStore.setValue(name + decrypt_string.decrypt(new int[]{50587, 181, 235, 247, 250, 226}), decrypt_string.decrypt(new int[]{47427, 115}));
                }
                // Example: position 4500 ms of duration 9000 ms stores progress 0.5.
                progress = ((float) mediaPlayer.getCurrentPosition()) / ((float) mediaPlayer.getDuration());
                PlayListener playListener = sdkContext.mediaListener;
                if (playListener != null) {
                    playListener.onVideoPause(name);
                }
            }
        } catch (Throwable th3) {
            th3.printStackTrace();
        }
    }

    /**
     * Stats need a non-empty itemId, so callers must set itemId before calling this, as parseStats
     * and bindData both do.
     */
    private void updateStatsEnabled(String value) {
        statsEnabled = !TextUtils.isEmpty(itemId) && decrypt_string.decrypt(new int[]{41634, 147}).equals(value);
    }

    /**
     * Autoplay defaults to true when the attribute is absent.
     */
    private void parseAutoPlay(XmlPullParser xmlPullParser) {
        String attr = xmlPullParser
                .getAttributeValue(null, decrypt_string.decrypt(new int[]{13729, 209, 205, 192, 216}));
        boolean parseBoolean = true;
        if (attr != null) {
            parseBoolean = Boolean.parseBoolean(attr);
        }
        autoPlay = parseBoolean;
    }

    /**
     * prepared is cleared at once, so play and pause stop acting. The actual release is deferred
     * 10 ms on the view's handler and skipped if the view is back in view by then; with no
     * handler, because the view is not attached, the player is not released here.
     */
    private void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                prepared = false;
                ((VideoContainer) getParent()).invalidate();
                Handler handler = getHandler();
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (mediaPlayer != null && !inView) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    }, 10);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A sequence that does not parse returns early, which also skips the extras expression. The
     * extras text is evaluated by ExpressionValue, whose result is fed to loadExtras.
     */
    private void parseStats(XmlPullParser xmlPullParser) {
        this.itemId = xmlPullParser
                .getAttributeValue(null, decrypt_string.decrypt(new int[]{57634, 81, 65, 71, 76, 71}));
        updateStatsEnabled(xmlPullParser
                .getAttributeValue(null, decrypt_string.decrypt(new int[]{27159, 101, 114, 103, 120, 101, 99})));
        String attr = xmlPullParser
                .getAttributeValue(null, decrypt_string.decrypt(new int[]{17279, 12, 28, 26, 17, 26, 11, 6, 15, 26}));
        if (attr != null) {
            try {
                this.sequence = Integer.parseInt(attr);
            } catch (Throwable th) {
                return;
            }
        }
        try {
            String attr2 = xmlPullParser
                    .getAttributeValue(null, decrypt_string.decrypt(new int[]{3939, 6, 27, 23, 6, 13, 7}));
            if (attr2 != null) {
                new ExpressionValue(sdkContext, attr2, new ExpressionValue.ResultListener() {
                    public void onResult(String result) {
                        loadExtras(result);
                    }
                });
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Stops the tick loop and marks stats stopped before reporting; duration is sent as both
     * position and total.
     */
    private void finishReport() {
        progressHandler.removeCallbacksAndMessages(null);
        statsStopped = true;
        if (statsEnabled) {
            sdkContext.resourceLoader.onPlayComplete(itemId, sequence, duration, duration, extras);
        }
    }

    /**
     * The attribute value is used as given; without it, a decoded default mode is stored.
     */
    private void parseScaleMode(XmlPullParser xmlPullParser) {
        this.scaleMode = xmlPullParser
                .getAttributeValue(null, decrypt_string.decrypt(new int[]{63583, 44, 60, 62, 51, 58, 11, 38, 47, 58}));
        if (this.scaleMode == null) {
            this.scaleMode = decrypt_string.decrypt(new int[]{30566, 0, 15, 10, 10});
        }
    }

    /**
     * The tick loop is always cancelled, even when stats are stopped; the statsStopped check
     * prevents a progress event after completion.
     */
    private void reportProgress() {
        try {
            progressHandler.removeCallbacksAndMessages(null);
            if (statsStopped) {
                return;
            }
            if (statsEnabled && mediaPlayer != null) {
                sdkContext.resourceLoader.onPlayProgress(itemId, sequence, mediaPlayer.getCurrentPosition(), duration, extras);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * A value that does not parse becomes 0. The volume is published even without the attribute,
     * and the key starts with name, so parse runs parseName first.
     */
    private void parseVolume(XmlPullParser xmlPullParser) {
        String attr = xmlPullParser.getAttributeValue(null,
                decrypt_string.decrypt(new int[]{15726, 29, 1, 27, 0, 10}));
        if (attr != null) {
            try {
                volume = Float.parseFloat(attr);
            } catch (Exception e) {
                volume = 0.0F;
            }
        }
        sdkContext.variableStore.setValue(name + decrypt_string.decrypt(new int[]{49656, 214, 139, 151, 141, 150, 156}), decrypt_string.decrypt(new int[]{33241}) + volume);
    }

    /**
     * Sends the current position with the same itemId, sequence, duration and extras as the other
     * reports; progressHandler calls this.
     */
    private void reportTick() {
        if (statsEnabled && mediaPlayer != null) {
            sdkContext.resourceLoader.onPlayTick(itemId, sequence, mediaPlayer.getCurrentPosition(), duration, extras);
        }
    }

    /**
     * Local paths are prefixed with sdkContext.basePath; remote values are kept as they are.
     */
    private void parseSource(XmlPullParser xmlPullParser) {
        String attr = xmlPullParser.getAttributeValue(null,
                decrypt_string.decrypt(new int[]{50361, 213, 208, 207, 208, 215, 222}));
        if (attr != null) {
            remoteSource = Boolean.parseBoolean(attr);
        }
        String attr2 = xmlPullParser
                .getAttributeValue(null, decrypt_string.decrypt(new int[]{14638, 93, 92, 77}));
        if (attr2 == null) {
            this.sourcePath = decrypt_string.decrypt(new int[]{16597});
        }
        if (!remoteSource) {
            this.sourcePath = sdkContext.basePath + attr2;
        } else {
            this.sourcePath = attr2;
        }
    }

    /**
     * Clears statsStopped so a replay after completion reports again. Message 0 is removed before
     * scheduling so that only one tick loop runs.
     */
    private void startReport() {
        try {
            if (statsEnabled) {
                statsStopped = false;
                sdkContext.resourceLoader.onPlayStart(itemId, sequence, duration, extras);
                progressHandler.removeMessages(0);
                progressHandler.sendEmptyMessageDelayed(0, sdkContext.timeoutMs);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * 1.0F is passed as the default and no listener is registered, so alpha changes do not move
     * the parent.
     */
    private void parseAlpha(XmlPullParser xmlPullParser) {
        this.alphaExpression = new Expression(sdkContext,
                decrypt_string.decrypt(new int[]{60159, 137, 150, 140, 150, 157, 150, 147, 150, 139, 134}),
                xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30475, 125, 98, 120, 98, 105, 98, 103, 98, 127, 114})),
                1.0F, null, false);
    }

    /**
     * Each dimension reads a short attribute first and falls back to a longer one.
     */
    private void parseSize(XmlPullParser xmlPullParser) {
        String attributeValue = xmlPullParser
                .getAttributeValue(null, decrypt_string.decrypt(new int[]{52430, 185}));
        if (attributeValue == null) {
            attributeValue = xmlPullParser.getAttributeValue(null,
                    decrypt_string.decrypt(new int[]{32615, 16, 14, 3, 19, 15}));
        }
        // Defaults come from screen size: width uses the shorter side and height the longer. For
        // example, 1080x2400 gives 1080 by 2400; with wideScreen, height becomes 1080 * 16 / 9 =
        // 1920.
        float minSide = (float) (AdLayoutEngine.screenWidth <= AdLayoutEngine.screenHeight ? AdLayoutEngine.screenWidth : AdLayoutEngine.screenHeight);
        float maxSide = (float) (AdLayoutEngine.screenWidth <= AdLayoutEngine.screenHeight ? AdLayoutEngine.screenHeight : AdLayoutEngine.screenWidth);
        if (sdkContext.wideScreen) {
            maxSide = (minSide * 16.0F) / 9.0F;
        }
        this.widthExpression = new Expression(sdkContext,
                decrypt_string.decrypt(new int[]{52547, 52, 42, 39, 55, 43}),
                attributeValue, minSide, null, true);
        String attr = xmlPullParser.getAttributeValue(null,
                decrypt_string.decrypt(new int[]{15510, 254}));
        if (attr == null) {
            attr = xmlPullParser.getAttributeValue(null,
                    decrypt_string.decrypt(new int[]{53642, 226, 239, 227, 237, 226, 254}));
        }
        this.heightExpression = new Expression(sdkContext,
                decrypt_string.decrypt(new int[]{31911, 207, 194, 206, 192, 207, 211}),
                attr, maxSide, null, true);
    }

    /**
     * Focus is asked for only when volume is non-zero, no music was active at construction and
     * queryReflectedState(4) is false. audioFocusHeld is set before the request, so
     * abandonAudioFocus runs later even if the request was denied.
     */
    private boolean requestAudioFocus() {
        if (this.volume != 0.0F && !this.musicActive && !queryReflectedState(4)) {
            if (focusListener != null) {
                audioFocusHeld = true;
                int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
            }
        }
        return false;
    }

    /**
     * Requires a prepared player; focus is requested before start, and the stats tick loop starts
     * after the start listener is told.
     */
    private void play() {
        try {
            if (mediaPlayer != null && prepared) {
                if (audioFocusEnabled) {
                    requestAudioFocus();
                }
                mediaPlayer.start();
                if (name != null) {
                    sdkContext.variableStore.setValue(name + decrypt_string.decrypt(new int[]{11440, 158, 192, 220, 209, 201}), decrypt_string.decrypt(new int[]{8822, 71}));
                }
                PlayListener playListener = sdkContext.mediaListener;
                if (playListener != null) {
                    playListener.onVideoStart(name);
                }
                startReport();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Registers this view as the listener, so later x or y changes reach onValueChanged, which
     * moves the parent.
     */
    private void parsePosition(XmlPullParser xmlPullParser) {
        this.xPosition = new Expression(sdkContext,
                decrypt_string.decrypt(new int[]{13205, 237}),
                xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{60256, 24})),
                0.0F, this, true);
        this.yPosition = new Expression(sdkContext,
                decrypt_string.decrypt(new int[]{37494, 15}),
                xmlPullParser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54533, 124})),
                0.0F, this, true);
    }

    /**
     * Acts only when alpha is exactly 1. Unlike pausePlayback, it pauses without stats, progress
     * or variable updates.
     */
    private void hide() {
        if (alphaExpression.getValue() == 1.0F) {
            alphaExpression.setValue(0.0F);
            setVisibility(View.INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Any alpha other than exactly 1 counts as hidden and is switched to visible.
     */
    private void toggleVisibility() {
        if (alphaExpression.getValue() == 1.0F) {
            alphaExpression.setValue(0.0F);
            setVisibility(View.INVISIBLE);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else {
            alphaExpression.setValue(1.0F);
            setVisibility(View.VISIBLE);
            if (autoPlay && inView) {
                play();
            }
        }
    }

    /**
     * Acts only when alpha is exactly 0; intermediate alpha values leave the view unchanged.
     */
    private void show() {
        if (alphaExpression.getValue() == 0.0F) {
            alphaExpression.setValue(1.0F);
            setVisibility(View.VISIBLE);
            if (autoPlay && inView) {
                play();
            }
        }
    }

    /**
     * Always rebuilds the player, even when the path is unchanged, which restarts playback from a
     * new prepare.
     */
    public void setSource(String path) {
        if (!path.equals(this.sourcePath)) {
            this.sourcePath = path;
        }
        initPlayer(this.sourcePath);
    }

    @Override // com.zk.adengine.lk_expression.Expression.ExpressionListener
    public void onValueChanged(String name, float value) {
        // Moves the parent, not this view; exceptions are swallowed, for example when there is no
        // parent.
        if (name == null) {
            return;
        }
        try {
            if (name.equals(decrypt_string.decrypt(new int[]{17933, 117}))) {
                ((ViewGroup) getParent()).setTranslationX(value);
            } else if (name.equals(decrypt_string.decrypt(new int[]{51220, 109}))) {
                ((ViewGroup) getParent()).setTranslationY(value);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Order matters: itemId must be set before updateStatsEnabled, and extras before setSource
     * begins playback.
     */
    public void bindData(String videoUrl, int pos, String id, String ext, String isStats) {
        this.sequence = pos;
        this.itemId = id;
        loadExtras(ext);
        updateStatsEnabled(isStats);
        setSource(videoUrl);
    }

    /**
     * Does nothing when the flag is unchanged or no surface exists. On enabling, the second flag
     * chooses between rebuilding the player from sourcePath and resuming it; on disabling, it also
     * chooses whether to release the player after pausing.
     */
    public void setPlayEnabled(boolean playAutomatically, boolean shouldPauseIfNotAutoplay) {
        if (autoPlay == playAutomatically) {
            return;
        }
        autoPlay = playAutomatically;
        if (surface != null) {
            if (autoPlay) {
                if (inView && alphaExpression.getValue() == 1.0F) {
                    if (shouldPauseIfNotAutoplay) {
                        setSource(sourcePath);
                    } else {
                        play();
                    }
                }
            } else {
                pausePlayback();
                if (shouldPauseIfNotAutoplay) {
                    releasePlayer();
                }
            }
        }
    }

    /**
     * Releases the player through the deferred path, but frees the Surface at once.
     */
    public void release() {
        try {
            releasePlayer();
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Throwable th) {
        }
    }

    /**
     * inView is cleared first, so a deferred release scheduled afterwards goes ahead.
     */
    public void onPause() {
        inView = false;
        pausePlayback();
    }

    /**
     * Three independent checks against decoded action names; an unmatched action does nothing.
     */
    public void dispatchAction(String action) {
        if (action.equals(decrypt_string.decrypt(new int[]{52708, 144, 150, 145, 129}))) {
            show();
        }
        if (action.equals(decrypt_string.decrypt(new int[]{29365, 211, 212, 217, 198, 208}))) {
            hide();
        }
        if (action.equals(decrypt_string.decrypt(new int[]{44130, 22, 13, 5, 5, 14, 7}))) {
            toggleVisibility();
        }
    }

    /**
     * A player freed by releasePlayer or surface destruction is rebuilt through setSource; an
     * existing one is simply started.
     */
    public void onResume() {
        this.inView = true;
        if (autoPlay && alphaExpression.getValue() == 1.0F) {
            if (this.mediaPlayer == null) {
                setSource(this.sourcePath);
            } else {
                play();
            }
        }
    }

    public int getCurPlayCount() {
        return this.playCount;
    }

    public float getCurProcess() {
        return this.progress;
    }

    public float getHeightValue() {
        return this.heightExpression != null ? this.heightExpression.getValue() : 0.0F;
    }

    public String getName() {
        return this.name;
    }

    public float getWidthValue() {
        return this.widthExpression != null ? this.widthExpression.getValue() : 0.0F;
    }

    public float getXValue() {
        return this.xPosition != null ? this.xPosition.getValue() : 0.0F;
    }

    public float getYValue() {
        return this.yPosition != null ? this.yPosition.getValue() : 0.0F;
    }

    public MediaPlayer getmMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     * Order matters: name before volume for its variable key, alpha before any visibility use, and
     * stats last. The view must already have a parent.
     */
    public boolean parse(XmlPullParser xmlPullParser) {
        parseName(xmlPullParser);
        parsePosition(xmlPullParser);
        parseSize(xmlPullParser);
        parseAutoPlay(xmlPullParser);
        parseLoop(xmlPullParser);
        parseVolume(xmlPullParser);
        parseSource(xmlPullParser);
        parseScaleMode(xmlPullParser);
        parseAlpha(xmlPullParser);
        parseGroup(xmlPullParser);
        parseAudioFocus(xmlPullParser);
        parseStats(xmlPullParser);
        ((ViewGroup) getParent()).setTranslationX(xPosition.getValue());
        ((ViewGroup) getParent()).setTranslationY(yPosition.getValue());
        return true;
    }

    /**
     * Ignores the measure specs and truncates the expression values to whole pixels.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) widthExpression.getValue(), (int) heightExpression.getValue());
    }

    public void onPrepared(MediaPlayer player) {
        try {
            // When the engine is already destroyed, the freshly prepared player is released rather
            // than played.
            if (sdkContext.destroyed) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    this.mediaPlayer = null;
                    return;
                }
                return;
            }
            prepared = true;
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
                // The volume is set again here because musicActive can require silence even when
                // initPlayer applied the parsed volume.
                if (autoPlay && inView && alphaExpression.getValue() == 1.0F) {
                    if (musicActive || muted) {
                        mediaPlayer.setVolume(0.0F, 0.0F);
                    } else {
                        mediaPlayer.setVolume(volume, volume);
                    }
                    play();
                    return;
                }
                // When playback does not start, a local source is sought back to position 0.
                if (!remoteSource) {
                    mediaPlayer.seekTo(0);
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * A new Surface wraps each texture; playback starts only when autoplay is set, the view is in
     * view and alpha is 1.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surface = new Surface(surfaceTexture);
        if (autoPlay && inView && alphaExpression.getValue() == 1.0F) {
            setSource(sourcePath);
        }
    }

    /**
     * Progress is captured before the release. Returning true tells TextureView it may release the
     * SurfaceTexture itself.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.prepared = false;
        if (this.mediaPlayer != null) {
            try {
                progress = ((float) this.mediaPlayer.getCurrentPosition()) / ((float) this.mediaPlayer.getDuration());
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            } catch (Throwable th) {
            }
        }
        try {
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
        } catch (Throwable th2) {
        }
        return true;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Muting forces 0 whatever level is passed; the value is published to the variable store and
     * applied to the player if one exists.
     */
    public void setSound(float level) {
        try {
            if (muted) {
                volume = 0;
            } else {
                volume = level;
            }
            sdkContext.variableStore.setValue(name + decrypt_string.decrypt(new int[]{15596, 194, 159, 131, 153, 130, 136}), decrypt_string.decrypt(new int[]{42624}) + volume);
            if (this.mediaPlayer != null) {
                mediaPlayer.setVolume(this.volume, this.volume);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Applies 0 or a fixed 1.0 directly to the player and leaves the stored volume unchanged;
     * later setSound and initPlayer calls consult muted.
     */
    public void setVideoMute(boolean mute) {
        try {
            this.muted = mute;
            if (this.mediaPlayer != null) {
                float volume = mute ? 0.0F : 1.0F;
                this.mediaPlayer.setVolume(volume, volume);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Called from the info listener when MediaPlayer reports that video rendering has started.
     */
    public interface RenderStartListener {
        void onRenderStart();
    }
}
