/*
 * Loads a scene description from a directory, builds views, commands and variables from it, and
 * drives them while the scene is shown. open() starts a background thread that reads saved
 * variables, picks the layout file that best fits the screen, XOR-decodes it when it carries a
 * marker, and sends each XML start tag to the handler registered for that tag name. If parsing
 * succeeds, applyRuntimeState runs on the main thread to start clocks, animations and the start
 * command, and to end the host's load phase. The variable store, the name maps and the
 * video-container map are shared state: show, hide and destroy walk them to resume, pause or
 * release everything.
 */
package com.zk.adengine.lk_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.AnimationManager;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.TimeVariableAnimation;
import com.zk.adengine.lk_command.BaseCommand2;
import com.zk.adengine.lk_command.CommandGroup;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_interfaces.AdHost;
import com.zk.adengine.lk_interfaces.BitmapElement;
import com.zk.adengine.lk_interfaces.PlayListener;
import com.zk.adengine.lk_sdk.interfaces.AnimationTarget;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.CommandTarget;
import com.zk.adengine.lk_sdk.interfaces.Lifecycle;
import com.zk.adengine.lk_sdk.interfaces.Plugin;
import com.zk.adengine.lk_sdk.interfaces.Touchable;
import com.zk.adengine.lk_unlock.UnlockItem;
import com.zk.adengine.lk_variable.VariableGroup;
import com.zk.adengine.lk_variable.VariableListParser;
import com.zk.adengine.lk_variable.VariableListener;
import com.zk.adengine.lk_variable.VariableManager;
import com.zk.adengine.lk_variable.VariableNode;
import com.zk.adengine.lk_view.AnimatedView;
import com.zk.adengine.lk_view.ButtonView;
import com.zk.adengine.lk_view.GestureLayout;
import com.zk.adengine.lk_view.HostView;
import com.zk.adengine.lk_view.ImageItem;
import com.zk.adengine.lk_view.LayerGroup;
import com.zk.adengine.lk_view.NumberView;
import com.zk.adengine.lk_view.ScratchView;
import com.zk.adengine.lk_view.TrailView;
import com.zk.adengine.lk_view.VideoContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AdLayoutEngine {
	
	/**
	 * XOR key for layout files that begin with the encoded marker. It is built once per class load
	 * from the int table, and its byte length sets the period at which the key repeats in
	 * openDecodedStream.
	 */
	private static final byte[] xorKey = decrypt_string.decrypt(
			new int[]{
					15131, 35, 61, 93, 44, 88, 122, 63, 87, 97, 104, 110, 62, 113, 85, 65, 35,
					89, 104, 120, 65, 90, 58, 109, 99, 51, 120, 112, 93, 120, 118, 127, 90, 75, 47, 66, 47, 49, 42, 56, 83,
					68, 45, 116, 34, 107, 94, 82, 69, 115, 79, 110, 120, 49, 61, 67, 99, 68, 117, 58, 35, 91, 105, 104, 97
				}
			).getBytes(Charset.defaultCharset());
	
    /**
     * Maps an XML tag name to the parser routine for that element. It is filled in
     * registerXmlHandlers and emptied by releaseResources, so a later load finds no handlers.
     */
    private HashMap<String,Callback2<XmlPullParser,Void>> tagHandlers;
    private BroadcastReceiver timeReceiver;
    /**
     * Set while open() has a load in flight. A second open() call during that time returns null.
     */
    private boolean starting = false;
    public String timeoutTarget;
    private boolean errorOccurred = false;
    public PlayListener mediaListener;
    public Looper mainLooper;
    public Thread mainThread;
    public Handler mainHandler;
    /**
     * Milliseconds set through setTimeout. It stays 2000 unless a positive number of seconds is
     * given.
     */
    public int timeoutMs = 2000;
    public int timeoutSeconds = 0;
    private AdEventListener callback;
    private Handler tickHandler;
    private ArrayList<Lifecycle> listeners;
    /**
     * Frame interval in milliseconds. Integer division makes 1000 / 60 equal 16, and
     * parseScreenConfig can replace it with 1000 divided by the declared frame rate.
     */
    public long frameIntervalMs = 1000 / 60;
    /**
     * Every parsed element that has a name, keyed by that name. A later element with the same name
     * replaces the earlier entry.
     */
    public HashMap<String, CommandTarget> viewsByName;
    public boolean wideScreen;
    /**
     * Static portrait-oriented screen size: width is always the shorter side after measureScreen.
     * It is shared by every engine instance.
     */
    public static int screenWidth;
    public static int screenHeight;
    public float scale;
    public VariableManager variableStore;
    public AnimationManager animator;
    /**
     * Despite its name, updateClock sets this to true when the 12-hour format is in use, and the
     * hour-format code branches on it.
     */
    public boolean is24Hour;
    public boolean autoPlay;
    public boolean initialized;
    /**
     * True from prepareLayoutPath until applyRuntimeState calls endLoad. While it is set, show and
     * hide do not resume or pause the scene.
     */
    public boolean busy;
    public int designWidth;
    private Time clock;
    /**
     * Design-space width, that is, screen width divided by scale. Being static, it is overwritten
     * by whichever engine parsed its screen config last.
     */
    public static float scaledWidth;
    public boolean destroyed;
    /**
     * Last published time fields. They start at -1 so the first updateTime publishes every field.
     */
    private int lastYear;
    private int lastMonth;
    private int lastMonthDay;
    private int lastWeekDay;
    private int lastHour;
    private int lastMinute;
    /**
     * Video containers by name. Pause, resume, mute, volume, state and release all go through this
     * map.
     */
    private HashMap<String,VideoContainer> viewMap;
    public ArrayList<Bitmap> bitmaps;
    public ArrayList<UnlockItem> unlockItems;
    public AdHost resourceLoader;
    /**
     * Records which views draw each loaded bitmap element, so refreshViews can invalidate exactly
     * those views.
     */
    public HashMap<BitmapElement,HashSet<View>> viewsByTarget;
    /**
     * Touch-receiving items (commands, unlock items, overlays). It is a copy-on-write list, so it
     * can be iterated while items are added.
     */
    public CopyOnWriteArrayList<Touchable> activeItems;
    public Context context;
    public String basePath;
    private Plugin animationListener;
    private CommandGroup commandRunner;
    public int designHeight;
    public static float scaledHeight;
    private boolean visible;
    public GestureLayout rootView;
    public ArrayList<ScratchView> childItems;
    /**
     * Group name to its flattened member set, kept free of cycles by registerDependency.
     */
    private HashMap<String, HashSet<String>> dependencies;
    private boolean soundEnabled;
    private View overlayView;
    /** Set while a released unlock handle runs back; the gesture layout takes no touches then. */
    public boolean touchDisabled;
    
    /**
     * Measures the screen before anything else, because the wideScreen decision and later scaling
     * read the static screen size.
     */
    public AdLayoutEngine(Context context, AdHost resourceLoader) {
        this.context = context;
        this.resourceLoader = resourceLoader;
        this.measureScreen();
        // Width over height of the portrait screen. A 1080x1920 screen gives 0.5625, which counts
        // as wide, while 1080x2340 gives about 0.4615, which does not.
        if(((float)AdLayoutEngine.screenWidth)/AdLayoutEngine.screenHeight >= 0.562f) {
            this.wideScreen = true;
        }
        this.variableStore = new VariableManager(this);
        this.animator = new AnimationManager(this);
        this.viewsByName = new HashMap<String,CommandTarget>();
        this.viewMap = new HashMap<String,VideoContainer>();
        this.activeItems = new CopyOnWriteArrayList<Touchable>();
        this.unlockItems = new ArrayList<UnlockItem>();
        this.viewsByTarget = new HashMap<BitmapElement,HashSet<View>>();
        this.bitmaps = new ArrayList<Bitmap>();
        this.childItems = new ArrayList<ScratchView>();
        this.dependencies = new HashMap<String, HashSet<String>>();
        mainLooper = Looper.getMainLooper();
        mainThread = mainLooper.getThread();
        mainHandler = new Handler(mainLooper);
        listeners = new ArrayList<Lifecycle>();
        // -1 cannot equal a real time field, so the first updateTime publishes all values.
        lastMinute = -1;
        lastHour = -1;
        lastWeekDay = -1;
        lastMonthDay = -1;
        lastMonth = -1;
        lastYear = -1;
        // Handlers must exist before open() starts parsing on its background thread.
        registerXmlHandlers();
    }
    
    public void onIndexChanged(int index){
    	
    }

    public float getScaledHeight() {
        return scaledHeight;
    }

    /**
     * Searches only the direct children of the root layout and returns the first whose name
     * matches. It returns null before open() has created the root or when nothing matches.
     */
    public View findViewByName(String name) {
    	GestureLayout group = rootView;
    	if(group==null){
    		return null;
    	}
        for(int i = 0; i < group.getMyChildCount(); ++i) {
            View view = group.getChildView(i);
            if(view instanceof CommandTarget) {
                String name2 = ((CommandTarget)view).getName();
                if(name2!=null && name2.equals(name)) {
                    return view;
                }
            }
        }
        return null;
    }
    
    /**
     * Converts seconds to milliseconds: 5 becomes 5000. Zero or a negative value leaves the
     * current timeout unchanged.
     */
    public void setTimeout(int timeoutSeconds){
    	if(timeoutSeconds>0){
    		this.timeoutMs = timeoutSeconds * 1000;
    	}
    }
    
    /**
     * Variable writes always happen on the main thread. From another thread the write is posted
     * and applied later, so a caller on a worker thread cannot read the new value straight away.
     */
    public void setStringVariable(final String varName,final String value){
        Runnable r = new Runnable(){
            @Override
            public void run() {
            	variableStore.setValue(varName,value);
            }
        };
        if(Thread.currentThread()!=mainThread){
        	mainHandler.post(r);
        }
        else{
        	r.run();
        }
    }

    /**
     * Resolves the expression through the variable store and scales the number to screen pixels.
     * "100" with scale 1.5 gives 150. A null resolution gives 0, and non-numeric text makes
     * Float.parseFloat throw.
     */
    public float getFloatVariable(String value) {
        value = variableStore.resolveValue(value);
        if(value != null) {
            return Float.parseFloat(value) * scale;
        }
        return 0.0f;
    }
    
    /**
     * Forwards a named float to the media listener, if one is set.
     */
    public void dispatchFloatValue(String name,float value){
    	PlayListener listener = mediaListener;
    	if(listener != null) {
    		listener.onFloatValue(name, value);
    	}
    }

    /**
     * Sends the error to the listener on the main thread, with a fixed decoded prefix before the
     * message. Any Throwable raised while posting is swallowed, so reporting never throws.
     */
    private void reportError(final String message) {
        try {
            Runnable r = new Runnable(){
                @Override
                public void run() {
                    if(callback!=null) {
                    	callback.onError(decrypt_string.decrypt(new int[]{3514,202,219,200,201,223,200,154,223,200,200,213,200,128})+message);
                    }
                }
            };
            if(Thread.currentThread()!=mainThread){
            	mainHandler.post(r);
            }
            else{
            	r.run();
            }
        }
        catch(Throwable e) {
        }
    }
    
    /**
     * Starts from the configuration locale. On API 24 and later, a non-null reflective lookup
     * result takes its place. If the chosen text contains the decoded short name, only that short
     * name is returned.
     */
    private static String localeName(Context context) {
        String locale = context.getResources().getConfiguration().locale.toString();
        if(Build.VERSION.SDK_INT>=24){
        	String tmp = readSystemLocale();
        	if(tmp!=null){
        		locale = tmp;
        	}
        }
        String shortName = decrypt_string.decrypt(new int[]{50316,246,228,211,207,194});
        return locale.contains(shortName) ? shortName : locale;
    }
    
    /**
     * Looks up a class by a decoded name, calls its static no-argument factory, then calls a
     * getter with index 0 and returns that item's text. Each step returns null on any Throwable,
     * so the caller keeps the configuration locale.
     */
    private static String readSystemLocale(){
    	String name=decrypt_string.decrypt(new int[]{61084,253,242,248,238,243,245,248,178,243,239,178,208,243,255,253,240,249,208,245,239,232});
    	String result;
    	Class<?> claz;
    	try{
    		claz = Class.forName(name);
    	}
    	catch(Throwable e){
    		return null;
    	}
    	name = decrypt_string.decrypt(new int[]{50157,138,136,153,169,136,139,140,152,129,153});
    	Object instance,item;
    	try{
    		Method factoryMethod = claz.getDeclaredMethod(name);
        	factoryMethod.setAccessible(true);
        	instance = factoryMethod.invoke(null);
    	}
    	catch(Throwable e){
    		return null;
    	}
    	name = decrypt_string.decrypt(new int[]{40082,245,247,230});
    	try{
    		Method getterMethod = claz.getDeclaredMethod(name,int.class);
    		item = getterMethod.invoke(instance,0);
        	result = item.toString();
    	}
    	catch(Throwable e){
    		result=null;
    	}
        return result;
    }

    /**
     * Builds a video container from the tag. On success it is added to the root, and a named
     * container goes into both viewMap and viewsByName so lifecycle calls and lookups can reach
     * it.
     */
    private void parseButton(XmlPullParser parser) {
        VideoContainer view = new VideoContainer(this);
        if(view.parse(parser,decrypt_string.decrypt(new int[]{4160,22,41,36,37,47}))) {
            rootView.addChildView(view);
            if(view.getName() != null) {
                viewMap.put(view.getName(), view);
                viewsByName.put(view.getName(), view);
            }
        }
    }

    /**
     * A parsed command is added to the touch list and, when named, to the name map. It is not
     * added to the root view.
     */
    private void parseCommand(XmlPullParser parser) {
        BaseCommand2 command = new BaseCommand2(this);
        if(command.parseAttributes(parser,decrypt_string.decrypt(new int[]{61805,47,24,25,25,2,3}))) {
            activeItems.add(command);
            if(command.getName() != null) {
                viewsByName.put(command.getName(), command);
            }
        }
    }

    /**
     * On a successful parse, the element is attached to the root as an animation target and
     * registered by name.
     */
    private void parseChildView(XmlPullParser parser) {
        NumberView view = new NumberView(this);
        if(view.parse(parser,decrypt_string.decrypt(new int[]{34930,59,31,19,21,23,60,7,31,16,23,0}))) {
            rootView.addComponent((AnimationTarget) view);
            if(view.getName() != null) {
                viewsByName.put(view.getName(), view);
            }
        }
    }
    
    /**
     * Renders a value as a decoded one-character prefix followed by two digits: 7 gives
     * prefix+"0"+"7" and 23 gives prefix+"2"+"3".
     */
    private String formatClockDigits(int value){
        String binding = decrypt_string.decrypt(new int[]{7032});
        return binding + value/10 + value%10;
    }
    
    /**
     * Only one scene command group is kept. A later tag replaces it, and a failed parse leaves
     * none.
     */
    private void parseSceneCommand(XmlPullParser parser) {
        this.commandRunner = new CommandGroup(this);
        if(!this.commandRunner.parse(parser,decrypt_string.decrypt(new int[]{47590,163,158,146,131,148,136,135,138,165,137,139,139,135,136,130,149}))) {
        	this.commandRunner = null;
        }
    }

    /**
     * Loads the class named in an attribute through this class's loader without initializing it
     * and requires it to implement Plugin. It then creates an instance and attaches the view that
     * instance builds from a second attribute. Any failure is logged and no plugin is kept.
     */
    private void loadPlugin(XmlPullParser parser){
    	try {
        	String className = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{10612,23,24,21,7,7}));
        	Class<? extends Plugin> pluginClass = Class.forName(className, false, AdLayoutEngine.class.getClassLoader()).asSubclass(Plugin.class);
        	this.animationListener = pluginClass.newInstance();
            this.rootView.addChildView(this.animationListener.createView(parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{61006,62,47,60,47,35,61})),this));
        }
        catch(Throwable e) {
            e.printStackTrace();
        }
    }

    // Picks the layout file whose width:height in its name is closest to the screen's, preferring the higher version.
    private String findClosestAspectFile(String name,String defaultName) {
    	// Keeps files whose name contains the layout marker after position 0 and ends with the
    	// layout suffix. These are the names that carry a width:height prefix.
    	File[] files = new File(name).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String fileName = file.getName();
                String marker = decrypt_string.decrypt(new int[]{13852,113,125,114,117,122,121,111,104});
                return !fileName.startsWith(marker)&&fileName.contains(marker)
                        &&fileName.endsWith(decrypt_string.decrypt(new int[]{49613,227,181,160,161}));
            }
        });
        if(files!=null&&files.length > 0) {
            // Portrait height over width. 16:9 is the baseline, so only files that fit strictly
            // better than 16:9 can win.
            float ratio = ((float)AdLayoutEngine.screenHeight)/AdLayoutEngine.screenWidth;
            float bestDiff = Math.abs(ratio - (16f / 9f));
            String bestName = defaultName;
            for(File file:files){
            	try {
                    String fileName = file.getName();
                    // Takes the text before the marker, dropping the one separator character just
                    // before it, and splits it into two numbers. Names like
                    // "39<sep>18<sep>marker..." yield 39 and 18. Names that do not parse are
                    // skipped by the catch below.
                    String[] parts = fileName.substring(0, fileName.indexOf(decrypt_string.decrypt(new int[]{42376,229,233,230,225,238,237,251,252}))-1).split(decrypt_string.decrypt(new int[]{14639,112}));
                    // Example: a 1080x2340 screen gives ratio 2.1667 and a starting best of
                    // 0.3889. A file giving 39/18 = 2.1667 has difference 0 and replaces it.
                    float diff = Math.abs(ratio - Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]));
                    if(diff<bestDiff){
                    	bestDiff = diff;
                    	bestName = file.getName();
                    }
                    else if(diff==bestDiff){
                    	int version1 = parseVersionNumber(bestName);
                    	int version2 = parseVersionNumber(file.getName());
                    	if(version2 > version1) {
                            bestName = file.getName();
                        }
                    }
                }
                catch(Throwable e) {
                }
            }
            // Returns null when no file beat the 16:9 baseline, which sends resolveLayoutFile on
            // to its fallbacks.
            if(!bestName.equals(defaultName)) {
                return bestName;
            }
        }
        return null;
    }
    
    /**
     * Scans plain files starting with the marker and ending with the suffix, excluding one decoded
     * name. It picks the highest version from 100 to 109 and falls back to the default name when
     * none qualifies or the directory cannot be listed.
     */
    private String findLayoutFile(String dirPath,String defaultName) {
        File[] files = new File(dirPath).listFiles();
        if(files == null) {
            return defaultName;
        }
        int bestVersion = 0;
        File best = null;
        for(File file : files) {
            if(!file.isDirectory()) {
                String fileName = file.getName();
                if(fileName.startsWith(decrypt_string.decrypt(new int[]{33185,204,192,207,200,199,196,210,213}))){
                	String suffix = decrypt_string.decrypt(new int[]{46717,83,5,16,17});
                	if(fileName.endsWith(suffix)
                        && !fileName.equals(decrypt_string.decrypt(new int[]{62792,37,41,38,33,46,45,59,60,102,48,37,36})))
                    {
                        try {
                        	// The version digits start at index 9, just past the marker and its
                        	// separator, and end at the suffix. Names with non-numeric digits are
                        	// skipped by the catch.
                        	int version = Integer.parseInt(fileName.substring(9, fileName.indexOf(suffix)));
                            // Accepts only 100 to 109. With files 105, 108 and 112 present, 108 is
                            // returned, and 112 is rejected by the upper bound.
                            if(version < 110 && version/100==1 && bestVersion < version) {
                                best = file;
                                bestVersion = version;
                            }
                        }
                        catch(Exception e) {
                        }
                    }
                }
            }
        }
        return best!=null?best.getName():defaultName;
    }
    
    /**
     * Order of preference: an aspect-ratio file that fits better than 16:9, then a version-110
     * file, then the highest 100–109 file, then the default name.
     */
    private String resolveLayoutFile(String name) {
        String defaultName = decrypt_string.decrypt(new int[]{17939,126,114,125,122,117,118,96,103,61,107,126,127});
        String closest = findClosestAspectFile(name,defaultName);
        if(!TextUtils.isEmpty(closest)) {
            return closest;
        }
        // The name already ends with the path separator added by prepareLayoutPath, so this builds
        // a file path inside the layout directory.
        File file = new File(name + decrypt_string.decrypt(new int[]{53743,130,142,129,134,137,138,156,155,176}) + "110" + decrypt_string.decrypt(new int[]{19659,229,179,166,167}));
        if(file.exists()) {
            return file.getName();
        }
        return this.findLayoutFile(name,defaultName);
    }
    
    /**
     * Returns the digits between the marker (plus one separator) and the suffix as an int. It
     * returns 0 when the name lacks the marker or the digits do not parse, so unversioned names
     * lose every tie.
     */
    public static int parseVersionNumber(String str) {
        if(str.contains(decrypt_string.decrypt(new int[]{62162,191,179,188,187,180,183,161,166,141}))) {
            String marker = decrypt_string.decrypt(new int[]{49315,206,194,205,202,197,198,208,215});
            try {
                String tail = str.substring(str.indexOf(marker));
                String suffix = decrypt_string.decrypt(new int[]{51221,59,109,120,121});
                return Integer.parseInt(tail.substring(9, tail.indexOf(suffix)));
            }
            catch(Exception e) {
            }
        }
        return 0;
    }
    
    /**
     * On a successful parse the unlock item becomes touchable and, when named, reachable by name.
     */
    private void parseUnlockItem(XmlPullParser parser) {
        UnlockItem item = new UnlockItem(this);
        if(item.parseChildren(parser,decrypt_string.decrypt(new int[]{57815,132,187,190,179,178,165}))) {
            this.activeItems.add(item);
            if(item.getName() != null) {
                this.viewsByName.put(item.getName(), item);
            }
        }
    }
    
    /**
     * True when any of three decoded variable names is declared. This check and the two below
     * decide whether applyRuntimeState starts time tracking.
     */
    private boolean hasExtraVariables() {
        return variableStore.getVariable(decrypt_string.decrypt(new int[]{64044,68,67,89,94})) != null
                || variableStore.getVariable(decrypt_string.decrypt(new int[]{24323,107,108,118,113,49,55})) != null
                || variableStore.getVariable(decrypt_string.decrypt(new int[]{36095,151,144,138,141,206,205})) != null;
    }
    
    private boolean hasOptionalVariables() {
        return variableStore.getVariable(decrypt_string.decrypt(new int[]{37737,13,8,16,54,6,15,54,30,12,12,2})) != null
                || variableStore.getVariable(decrypt_string.decrypt(new int[]{20569,52,48,55,44,45,60})) != null;
    }
    
    private boolean hasStatusVariables() {
        return variableStore.getVariable(decrypt_string.decrypt(new int[]{35739,226,254,250,233})) != null
                || variableStore.getVariable(decrypt_string.decrypt(new int[]{7107,174,172,173,183,171})) != null
                || variableStore.getVariable(decrypt_string.decrypt(new int[]{13444,224,229,240,225})) != null;
    }
    
    /**
     * Reuses an existing variable of the same name, which may have been created from saved values,
     * so the tag's attributes apply to it rather than to a duplicate.
     */
    private void parseVariable(XmlPullParser parser) {
        String name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{245,155,148,152,144}));
        VariableNode variable = this.variableStore.getVariable(name);
        if(variable == null) {
            variable = new VariableNode(this, name);
            this.variableStore.register(variable);
        }
        variable.parse(parser);
    }

    /**
     * Publishes only the time fields that changed since the last call, so receivers firing several
     * times a minute cause few variable updates.
     */
    private void updateTime() {
        this.clock.setToNow();
        String prefix = decrypt_string.decrypt(new int[]{55136});
        if(this.lastYear != this.clock.year) {
            this.lastYear = this.clock.year;
            this.variableStore.setValue(decrypt_string.decrypt(new int[]{61156,157,129,133,150}), prefix+this.clock.year);
        }
        if(this.lastMonth != this.clock.month) {
            this.lastMonth = this.clock.month;
            // Time.month counts from 0, so January is published as prefix+0.
            this.variableStore.setValue(decrypt_string.decrypt(new int[]{47584,141,143,142,148,136}), prefix+this.clock.month);
        }
        if(this.lastMonthDay != this.clock.monthDay) {
            this.lastMonthDay = this.clock.monthDay;
            this.variableStore.setValue(decrypt_string.decrypt(new int[]{6206,90,95,74,91}), prefix+this.clock.monthDay);
        }
        if(this.lastWeekDay != this.clock.weekDay) {
            this.lastWeekDay = this.clock.weekDay;
            // Time.weekDay counts Sunday as 0. Adding 1 publishes Sunday as 1 and Saturday as 7.
            this.variableStore.setValue(decrypt_string.decrypt(new int[]{64666,254,251,227,197,245,252,197,237,255,255,241}), prefix+(this.clock.weekDay+1));
        }
        if(this.lastHour != this.clock.hour) {
            this.lastHour = this.clock.hour;
            this.variableStore.setValue(decrypt_string.decrypt(new int[]{26989,5,2,24,31}), prefix+this.clock.hour);
            String secondKey = decrypt_string.decrypt(new int[]{3329,105,110,116,115,48,51});
            String firstKey = decrypt_string.decrypt(new int[]{58463,55,48,42,45,109,107});
            String tmp;
            // This branch runs in 12-hour mode, because updateClock stores the 12-hour flag here.
            // 15:00 formats 15%12 = 3 as prefix+"03".
            if(this.is24Hour) {
            	tmp = this.formatClockDigits(this.clock.hour%12);
            	// When the formatted value equals one decoded constant, both hour-format keys get
            	// a second decoded constant instead.
            	if(tmp.equals(decrypt_string.decrypt(new int[]{17031,183,183}))) {
            		String replacement = decrypt_string.decrypt(new int[]{33251,210,209});
                    this.variableStore.setValue(firstKey, replacement);
                    this.variableStore.setValue(secondKey, replacement);
                }
                else {
                	this.variableStore.setValue(firstKey, tmp);
                	this.variableStore.setValue(secondKey, tmp);
                }
            }
            else {
            	// 24-hour mode publishes the hour as is: 15 becomes prefix+"15".
            	tmp = this.formatClockDigits(this.clock.hour);
                this.variableStore.setValue(firstKey, tmp);
                this.variableStore.setValue(secondKey, tmp);
            }
        }
        if(this.lastMinute != this.clock.minute) {
            this.lastMinute = this.clock.minute;
            this.variableStore.setValue(decrypt_string.decrypt(new int[]{38947,78,74,77,86,87,70}), this.formatClockDigits(this.clock.minute));
        }
    }
    
    /**
     * Unknown names are ignored. Note that extra and index are passed to the container in the
     * order index, extra.
     */
    public void setViewAction(String name, String action,String extra,int index, String format,String pointAction) {
    	VideoContainer view = this.viewMap.get(name);
        if(view != null) {
        	view.setAction(action, index, extra, format, pointAction);
        }
    }

    /**
     * Changes the volume of one named video container and does nothing for an unknown name.
     */
    public void setViewVolume(String videoViewId,float volume) {
    	VideoContainer view = this.viewMap.get(videoViewId);
        if(view != null) {
            view.setSound(volume);
        }
    }
    
    /**
     * The receiver field is cleared only after a successful unregister. If unregistering fails,
     * the reference is kept and the error is logged.
     */
    private void unregisterTimeReceiver() {
        if(this.context != null && this.timeReceiver != null) {
            try {
                this.context.unregisterReceiver(this.timeReceiver);
                this.timeReceiver = null;
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Loads the bitmap from basePath plus the relative path and records the view as a user of the
     * returned element. The per-element set ignores a view registered twice, so refreshViews
     * invalidates each view once.
     */
    public BitmapElement createResource(String relativePath, View view,
    		float bitmapScale, int itemIndex) {
    	BitmapElement element = this.resourceLoader.loadBitmap(this.basePath + relativePath, bitmapScale, itemIndex);
    	HashSet<View> viewList = this.viewsByTarget.get(element);
        if(viewList == null) {
        	viewList = new HashSet<View>();
            viewsByTarget.put(element, viewList);
        }
        viewList.add(view);
        return element;
    }
    
    /**
     * Uses the engine-wide scale from parseScreenConfig. Calling it before the screen config is
     * parsed passes scale 0.
     */
    public BitmapElement createResource(String path, View view,int itemIndex) {
        return createResource(path, view,this.scale, itemIndex);
    }

    /**
     * When the item reports completion, it alone receives the first decoded command and every
     * other unlock item receives a second one. Otherwise every unlock item, this one included,
     * receives the first command.
     */
    public void updateUnlockState(UnlockItem unlockItem) {
        boolean complete = unlockItem.isComplete();
        String command = decrypt_string.decrypt(new int[]{14734, 250, 252, 251, 235});
        int i = 0;
        if (complete) {
        	unlockItem.onCommand(command);
            while (i < this.unlockItems.size()) {
                UnlockItem other = this.unlockItems.get(i);
                if (other != unlockItem) {
                	other.onCommand(decrypt_string.decrypt(new int[]{29819, 29, 26, 23, 8, 30}));
                }
                i++;
            }
            return;
        }
        while (i < this.unlockItems.size()) {
        	this.unlockItems.get(i).onCommand(command);
            i++;
        }
    }

    /**
     * Invalidates every view recorded for the element by createResource, so they redraw with the
     * updated bitmap.
     */
    public void refreshViews(BitmapElement element) {
        HashSet<View> views = this.viewsByTarget.get(element);
        if (views != null) {
            for (View view : views) {
                view.invalidate();
            }
        }
    }

    /**
     * Registers a listener on the named variable in the store.
     */
    public void setVariable(String name,VariableListener listener){
    	this.variableStore.addListener(name, listener);
    }

    public void addAnimation(Animation2 animation) {
        this.animator.add(animation);
    }

    /**
     * Restarts animations, the seconds tick, the command group's resume entry, each video
     * container, the plugin and every lifecycle listener, in that order. It does nothing after
     * destroy.
     */
    private void resumeScene() {
        if(destroyed){
        	return;
        }
        this.animator.resume();
        if(this.tickHandler != null) {
            // Message 0 starts the once-per-second loop in startClock's handler, which keeps
            // resending itself.
            this.tickHandler.sendEmptyMessage(0);
        }
        if(this.commandRunner != null) {
            this.commandRunner.runById(decrypt_string.decrypt(new int[]{58654,108,123,109,107,115,123}));
        }
        for(Map.Entry<String, VideoContainer> item : viewMap.entrySet()) {
        	item.getValue().resume();
        }
        if(this.animationListener != null) {
        	this.animationListener.resume();
        }
        for(Lifecycle listener:listeners){
        	listener.resume();
        }
    }

    /**
     * Passes both flags to one named video container and ignores unknown names.
     */
    public void setViewState(String viewId, boolean primary,boolean secondary) {
    	VideoContainer view = this.viewMap.get(viewId);
        if(view != null) {
        	view.setState(primary, secondary);
        }
    }

    /**
     * Mutes or unmutes every video container. Any Throwable is swallowed so one bad container
     * cannot break the caller.
     */
    public void setVideoMute2(boolean mute) {
        try{
        	HashMap<String,VideoContainer> videos = viewMap;
        	if(videos!=null){
        		for(Map.Entry<String,VideoContainer> entry : videos.entrySet()) {
                    entry.getValue().setVideoMute(mute);
                }
        	}
        }
        catch(Throwable e){}
    }

    /**
     * Creates and registers the receiver only once. Later calls find the field set and do nothing.
     */
    private void registerTimeReceiver(){
    	if(this.timeReceiver == null) {
            this.timeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    String action = intent.getAction();
                    // Updates the time variables only for the three actions also added to the
                    // filter below. Any other action returns early.
                    if(!decrypt_string.decrypt(new int[]{40723,114,125,119,97,124,122,119,61,122,125,103,118,125,103,61,114,112,103,122,124,125,61,71,90,94,86,76,71,90,80,88}).equals(action)) {
                        action = intent.getAction();
                    	if(!decrypt_string.decrypt(new int[]{22117,4,11,1,23,10,12,1,75,12,11,17,0,11,17,75,4,6,17,12,10,11,75,49,44,40,32,58,54,32,49}).equals(action)) {
                            action = intent.getAction();
                            if(!decrypt_string.decrypt(new int[]{50550,23,24,18,4,25,31,18,88,31,24,2,19,24,2,88,23,21,2,31,25,24,88,34,63,59,51,44,57,56,51,41,53,62,55,56,49,51,50}).equals(action)){
                            	return;
                            }
                        }
                    }
                    AdLayoutEngine.this.updateTime();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{26483,18,29,23,1,28,26,23,93,26,29,7,22,29,7,93,18,16,7,26,28,29,93,39,58,62,54,44,39,58,48,56}));
            filter.addAction(decrypt_string.decrypt(new int[]{30218,107,100,110,120,101,99,110,36,99,100,126,111,100,126,36,107,105,126,99,101,100,36,94,67,71,79,85,89,79,94}));
            filter.addAction(decrypt_string.decrypt(new int[]{59157,116,123,113,103,122,124,113,59,124,123,97,112,123,97,59,116,118,97,124,122,123,59,65,92,88,80,79,90,91,80,74,86,93,84,91,82,80,81}));
            // Without a context the receiver is built but not registered, so no broadcasts arrive.
            if(context != null) {
            	context.registerReceiver(AdLayoutEngine.this.timeReceiver, filter);
            }
        }
    }
    
    /**
     * Overlay elements only receive touches: they join the touch list and are neither added to the
     * root nor named.
     */
    private void parseOverlay(XmlPullParser parser) {
        TrailView view = new TrailView(this);
        if(view.parseAttributes(parser,decrypt_string.decrypt(new int[]{11052,124,77,94,88,69,79,64,73,122,69,73,91}))) {
            activeItems.add(view);
        }
    }

    /**
     * On a successful parse, the element is attached to the root as an animation target and
     * registered by name.
     */
    private void parseLabel(XmlPullParser parser) {
        ButtonView view = new ButtonView(this);
        if(view.parse(parser,decrypt_string.decrypt(new int[]{55080,110,90,73,69,77}))) {
            rootView.addComponent((AnimationTarget) view);
            if(view.getName() != null) {
                viewsByName.put(view.getName(), view);
            }
        }
    }

    /**
     * A layer group is added to the root directly, without a cast to AnimationTarget, and
     * registered by name.
     */
    private void parseLayerGroup(XmlPullParser parser) {
        LayerGroup view = new LayerGroup(this);
        if(view.parseElement(parser,decrypt_string.decrypt(new int[]{27041,230,211,206,212,209}))) {
            rootView.addComponent(view);
            if(view.getName() != null) {
                viewsByName.put(view.getName(), view);
            }
        }
    }
    
    /**
     * The per-frame tick reaches the host only when sound was left enabled by the screen config.
     */
    public void onTick(long time) {
    	if(soundEnabled){
    		resourceLoader.onTick(time);
    	}
    }
    
    /**
     * Builds the seconds handler only once. It publishes the current seconds value immediately,
     * but the repeating tick starts only when resumeScene sends message 0.
     */
    public void startClock() {
        if(this.tickHandler == null) {
            this.clock = new Time();
            this.clock.setToNow();
            this.tickHandler = new Handler(this.mainLooper) {
            	@Override
                public void handleMessage(Message message) {
                	clock.setToNow();
                    String seconds = formatClockDigits(clock.second);
                    variableStore.setValue(decrypt_string.decrypt(new int[]{17415,116,98,100,104,105,99}), seconds);
                    // Re-arms itself every second until pauseScene removes message 0.
                    sendEmptyMessageDelayed(0, 1000L);
            	}
            };
            this.variableStore.setValue(decrypt_string.decrypt(new int[]{56393,58,44,42,38,39,45}), formatClockDigits(this.clock.second));
        }
    }
    
    /**
     * Reads the declared base width (720 if absent) and scales it to the shorter screen side. Tall
     * screens that are not wide keep their real height, while wide screens use a 16:9 height.
     */
    private void parseScreenConfig(XmlPullParser parser) {
        String value = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{12088,75,91,74,93,93,86,111,81,92,76,80}));
        int baseWidth = value!=null?Integer.parseInt(value):720;
        
        int targetWidth = screenWidth;
        int height = screenHeight;
        if(targetWidth > height) {
            int tmp = targetWidth;
            targetWidth = height;
            height = tmp;
        }
        // Example: 1080x1920 is wide, so height = 1080*16/9 = 1920, scale = 1.5, and the design
        // size is 720x1280. 1080x2340 is not wide, so height stays 2340 and the design size is
        // 720x1560.
        int targetHeight = this.wideScreen ? targetWidth*16/9 : height;
        this.scale = ((float)targetWidth)/baseWidth;
        scaledWidth = ((float)targetWidth)/this.scale;
        scaledHeight = ((float)targetHeight)/this.scale;
        String prefix = decrypt_string.decrypt(new int[]{24137});
        this.variableStore.setValue(decrypt_string.decrypt(new int[]{20818,33,49,32,55,55,60,13,37,59,54,38,58}), prefix + scaledWidth);
        this.variableStore.setValue(decrypt_string.decrypt(new int[]{16937,90,74,91,76,76,71,118,65,76,64,78,65,93}), prefix + scaledHeight);
        // Design size defaults to the scaled screen size. The explicit attributes read next
        // override it.
        this.designWidth = (int)(((float)targetWidth)/this.scale);
        this.designHeight = (int)(((float)targetHeight)/this.scale);
        value = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{45032,140,129,155,152,132,137,145,191,129,140,156,128}));
        if(value != null) {
            this.designWidth = Integer.parseInt(value);
        }
        value = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{41848,28,17,11,8,20,25,1,48,29,17,31,16,12}));
        if(value != null) {
            this.designHeight = Integer.parseInt(value);
        }
        value = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{11926,240,228,247,251,243,196,247,226,243}));
        // The frame rate becomes an interval by integer division: 30 gives 33 ms. One decoded
        // value is excluded and leaves the default.
        if(value != null && !value.equals(decrypt_string.decrypt(new int[]{51213,61}))) {
            this.frameIntervalMs = 1000/Integer.parseInt(value);
        }
        parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{57638,79,66}));
        value = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{6518,0,31,20,4,23,2,19}));
        // Sound defaults to enabled when the attribute is absent.
        soundEnabled = value!=null?Boolean.parseBoolean(value):true;
        
        value = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{21094,22,20,3,21,21,19,20,3}));
        if(value != null) {
            this.autoPlay = Boolean.parseBoolean(value);
        }
        value = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{31798,85,90,89,69,83,98,79,70,83}));
        if(value != null) {
            // The timeout target is read only when a timeout is declared, so it stays null
            // otherwise.
            this.timeoutSeconds = Integer.parseInt(value);
            this.timeoutTarget = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{35554,129,142,141,145,135,178,131,144,131,143}));
        }
    }
    
    /**
     * Delegates the whole element to a variable group, which registers what it parses itself.
     */
    private void parseVariables(XmlPullParser parser) {
        new VariableGroup(this).parse(parser);
    }
    
    /**
     * On a successful parse, the element is attached to the root as an animation target and
     * registered by name.
     */
    private void parseWidget(XmlPullParser parser) {
        ImageItem view = new ImageItem(this);
        if(view.parse(parser,decrypt_string.decrypt(new int[]{28121,141,188,161,173}))) {
            rootView.addComponent((AnimationTarget) view);
            if(view.getName() != null) {
                viewsByName.put(view.getName(), view);
            }
        }
    }
    
    /**
     * On a successful parse, the host view is attached to the root as an animation target and
     * registered by name.
     */
    private void parseGroupView(XmlPullParser parser) {
        HostView view = new HostView(this);
        if(view.parse(parser,decrypt_string.decrypt(new int[]{42432,137,173,161,167,165}))) {
            rootView.addComponent((AnimationTarget) view);
            if(view.getName() != null) {
                this.viewsByName.put(view.getName(), view);
            }
        }
    }
    
    /**
     * Parses a list of variables under the decoded tag name. The parser registers the results
     * itself.
     */
    private void parseVariableGroup(XmlPullParser parser) {
        new VariableListParser(this).parse(parser,decrypt_string.decrypt(new int[]{31058,4,51,32,59,51,48,62,55,16,59,60,54,55,32,33}));
    }

    public float getScaledWidth() {
        return scaledWidth;
    }

    /**
     * Returns the empty root layout at once and fills it later on a maximum-priority background
     * thread. A call while a load is in flight returns null. starting is cleared only after
     * loadLayout returns.
     */
    public View open(String name,AdEventListener listener) {
        if(starting){
        	return null;
        }
        starting = true;
        callback = listener;
        rootView = new GestureLayout(this);
        basePath = name;
        prepareLayoutPath();
        final Runnable runnable = new Runnable(){

			@Override
			public void run() {
		        loadLayout();
		        AdLayoutEngine.this.starting = false;
			}
        	
        };
        Thread starter = new Thread(decrypt_string.decrypt(new int[]{28382,178,177,191,186,129,168,183,187,169})){
			@Override
			public void run() {
				runnable.run();
			}
        };
        starter.setPriority(Thread.MAX_PRIORITY);
        starter.start();
        return rootView;
    }
    
    /**
     * Marks the load as busy and tells the host once. It then makes sure basePath ends with the
     * decoded separator, so relative paths can be appended directly.
     */
    private void prepareLayoutPath() {
        if(!busy) {
            busy = true;
            resourceLoader.beginLoad();
        }
        String path = basePath;
        String suffix = decrypt_string.decrypt(new int[]{43078,105});
        if(!path.endsWith(suffix)) {
            basePath = basePath + suffix;
        }
    }

    /**
     * Truncates position and size to ints: x 10.7 and width 20.6 give left 10 and right (int)(10 +
     * 20.6) = 30.
     */
    public Rect toRect(AnimatedView view){
    	Rect rect = new Rect();
    	rect.left = (int)view.getX();
    	rect.top = (int)view.getY();
    	rect.right = (int)(rect.left+view.getWidthValue());
    	rect.bottom = (int)(rect.top+view.getHeightValue());
    	return rect;
    }
    
    /**
     * Same truncation as the other overload, but reads the container's own coordinate getters.
     */
    public Rect toRect(VideoContainer view){
    	Rect rect = new Rect();
    	rect.left = (int)view.getXValue();
    	rect.top = (int)view.getYValue();
    	rect.right = (int)(rect.left+view.getWidthValue());
    	rect.bottom = (int)(rect.top+view.getHeightValue());
    	return rect;
    }
    
    /**
     * Reads a localized variable file from a subdirectory of the layout directory. It creates any
     * variable not yet registered and sets each value, so declarations in the layout parsed
     * afterwards see these values. Parse errors are ignored silently.
     */
    public void loadSavedVariables(AdLayoutEngine engine,String path,Context context,VariableManager variableMgr) {
    	String resDir = decrypt_string.decrypt(new int[]{24287,172,171,173,182,177,184,172});
        File layoutDir = new File(path + resDir);
        if(layoutDir.exists() && layoutDir.isDirectory()) {
            String varFileName = AdLayoutEngine.findLocaleEntry(layoutDir, AdLayoutEngine.localeName(context));
            File varFile = new File(path + resDir + decrypt_string.decrypt(new int[]{57589,218}) + varFileName);
            if(varFile.exists()) {
                FileInputStream fileStream = null;
                try {
                    XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
                    fileStream = new FileInputStream(varFile);
                    xpp.setInput(fileStream, decrypt_string.decrypt(new int[]{35616,85,84,70,13,24}));
                    int eventType = xpp.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        if(eventType == XmlPullParser.START_TAG){
                        	String tagName = xpp.getName();
                        	String varTag = decrypt_string.decrypt(new int[]{30629,214,209,215,204,203,194});
                        	// Only start tags with the decoded variable tag name are used. Other
                        	// tags are skipped.
                        	if (tagName.equals(varTag)) {
                            	String varName = xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{42077,51,60,48,56}));
                            	VariableNode variable = variableMgr.getVariable(varName);
                                if (variable == null) {
                                    variable = new VariableNode(engine,varName);
                                    variableMgr.register(variable);
                                }
                            	variable.setValue(xpp.getAttributeValue(null, decrypt_string.decrypt(new int[]{36573,171,188,177,168,184})));
                            }
                        }
                        eventType = xpp.next();
                    }
                } catch (Throwable e) {
                } finally {
                    try {
                        if (fileStream != null) {
                        	fileStream.close();
                        }
                    } catch (Throwable e2) {
                    }
                }
            }
        }
    }
    
    /**
     * Returns the file name built from prefix, locale and suffix if that exact name is in the
     * directory. Otherwise, or when listing fails, it returns the decoded default name.
     */
    private static String findLocaleEntry(File file,String locale) {
        String[] fileNames = file.list();
        if(fileNames != null) {
            for (String fileName : fileNames) {
                String localeFileName = decrypt_string.decrypt(new int[]{48545,210,213,211,200,207,198,210,254}) + locale + decrypt_string.decrypt(new int[]{63372,162,244,225,224});
                if(fileName.equals(localeFileName)) {
                    return localeFileName;
                }
            }
        }
        return decrypt_string.decrypt(new int[]{32069,54,49,55,44,43,34,54,107,61,40,41});
    }
    
    // Refuses a dependency that would form a cycle and flattens nested groups into the member set.
    public boolean registerDependency(String name,HashSet<String> members) {
        // A group cannot contain itself. For example, registering "a" with members {"a"} is
        // refused.
        if(members != null && members.contains(name)) {
            return false;
        }
        HashSet<String> optList = new HashSet<String>();
        // A member that is itself a group containing the new name would close a cycle: with A={B}
        // already stored, registering B={A} is refused.
        for(String key : members) {
            if(dependencies.containsKey(key)) {
                if(dependencies.get(key).contains(name)) {
                    return false;
                }
                optList.add(key);
            }
        }
        // Replaces each member group with its own flattened members. Registering B={A,z} while
        // A={x,y} stores B={x,y,z}.
        for(String key : optList) {
        	HashSet<String> nested = dependencies.get(key);
            members.remove(key);
            members.addAll(nested);
        }
        optList.clear();
        // Existing groups that already list the new name are checked next. If one of them is also
        // a member, the new group would contain itself indirectly, so it is refused.
        for(Map.Entry<String, HashSet<String>> entry : dependencies.entrySet()) {
            if(entry.getValue().contains(name)) {
                if(members.contains(entry.getKey())) {
                    return false;
                }
                optList.add(entry.getKey());
            }
        }
        // Each group that named the new group gets the new group's members in place of its name,
        // so stored sets stay flat.
        for(String key : optList) {
        	HashSet<String> nested = dependencies.get(key);
        	nested.remove(name);
        	nested.addAll(members);
        }
        dependencies.put(name, members);
        return true;
    }

    /**
     * Re-reads the 12/24-hour setting when the seconds clock exists. The first show while the
     * scene is idle then resumes it; an overlay view is made visible in place of resuming the
     * scene.
     */
    public void show() {
    	if(tickHandler!=null){
    		updateClock();
    	}
        if(!visible) {
            visible = true;
            if(overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
            }
            else if(!busy) {
                // While busy, resuming is left to scheduleUpdate, which resumes once loading ends
                // if the scene is visible by then.
                resumeScene();
            }
        }
    }
    
    /**
     * Only the first hide after a show acts. While busy, pausing is skipped because the scene has
     * not started yet.
     */
    public void hide() {
        if(visible) {
            visible = false;
            if(overlayView != null) {
                overlayView.setVisibility(View.INVISIBLE);
            }
            else if(!busy) {
                pauseScene();
            }
        }
    }
    
    /**
     * Mirrors resumeScene: it stops animations, cancels the pending seconds tick and runs the
     * command group's pause entry, then pauses each video container, the plugin and the listeners.
     */
    private void pauseScene() {
        this.animator.pause();
        if(this.tickHandler != null) {
        	this.tickHandler.removeMessages(0);
        }
        if(this.commandRunner != null) {
            this.commandRunner.runById(decrypt_string.decrypt(new int[]{40019,35,50,38,32,54}));
        }
        for(Map.Entry<String,VideoContainer> videoView:this.viewMap.entrySet()) {
            videoView.getValue().pause();
        }
        if(this.animationListener != null) {
        	this.animationListener.pause();
        }
        for(Lifecycle listener:listeners){
        	listener.pause();
        }
    }

    /**
     * Reads display metrics, then on API 14–16 and 17 and later replaces them with values from
     * reflectively called Display methods. A failed lookup keeps the metrics size.
     */
    private void measureScreen() {
        Display display = ((WindowManager)this.context.getSystemService(decrypt_string.decrypt(new int[]{47119,120,102,97,107,96,120}))).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
        	final String functionName = decrypt_string.decrypt(new int[]{39794,21,23,6,32,19,5,37,27,22,6,26});
            try {
				width = (Integer)Display.class.getMethod(functionName).invoke(display);
				final String functionName2 = decrypt_string.decrypt(new int[]{27835,220,222,207,233,218,204,243,222,210,220,211,207});
				height = (Integer)Display.class.getMethod(functionName2).invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
            	Point point = new Point();
            	final String functionName = decrypt_string.decrypt(new int[]{33738,173,175,190,152,175,171,166,153,163,176,175});
				Display.class.getMethod(functionName,Point.class).invoke(display,point);
				width = point.x;
	            height = point.y;
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        // Swaps to portrait order so screenWidth is always the shorter side, whatever the current
        // rotation.
        if(width>height){
        	int tmp = width;
        	width = height;
        	height = tmp;
        }
        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Registers for time broadcasts, then publishes the hour format and all time fields. clock is
     * created first because updateTime reads it.
     */
    public void start() {
        clock = new Time();
        clock.setToNow();
    	registerTimeReceiver();
        updateClock();
        updateTime();
    }
    
    /**
     * Uses the system time-format setting when it is present and differs from one decoded value.
     * Otherwise it uses DateFormat.is24HourFormat, and if that throws, 24-hour mode stays
     * selected.
     */
    public void updateClock() {
        String cTimeStr = Settings.System.getString(context.getContentResolver(),decrypt_string.decrypt(new int[]{11268,112,109,105,97,91,53,54,91,54,48}));
        boolean twelveHour = true;
        if(cTimeStr == null || cTimeStr.equals(decrypt_string.decrypt(new int[]{55284,198,192}))) {
            twelveHour = false;
            try {
                twelveHour = !DateFormat.is24HourFormat(context);
            }
            catch(Exception e) {
            }
        }
        this.clock = new Time();
        clock.setToNow();
        String prefix = decrypt_string.decrypt(new int[]{21368});
        this.variableStore.setValue(decrypt_string.decrypt(new int[]{45150,54,49,43,44}), prefix + clock.hour);
        // Recording the hour here keeps updateTime from republishing it until the hour actually
        // changes.
        this.lastHour = clock.hour;
        this.is24Hour = twelveHour;
        this.variableStore.setValue(decrypt_string.decrypt(new int[]{45541,140,150,141,138,144,151,212,215}), prefix + twelveHour);
        String secondKey = decrypt_string.decrypt(new int[]{9433,177,182,172,171,232,235});
        String firstKey = decrypt_string.decrypt(new int[]{33970,218,221,199,192,128,134});
        if(this.is24Hour) {
        	// In 12-hour mode, midnight and noon give 0, which is published as 12. 15:00 gives 3.
        	int tmpValue = clock.hour%12;
            if(tmpValue==0) {
                this.variableStore.setValue(firstKey, this.formatClockDigits(12));
                this.variableStore.setValue(secondKey, this.formatClockDigits(12));
            }
            else {
            	this.variableStore.setValue(firstKey,this.formatClockDigits(tmpValue));
                this.variableStore.setValue(secondKey,this.formatClockDigits((this.clock.hour)%12));
            }
        }
        else {
        	this.variableStore.setValue(firstKey,this.formatClockDigits(this.clock.hour));
            this.variableStore.setValue(secondKey,this.formatClockDigits(this.clock.hour));
        }
    }

    /**
     * Registers one handler per tag name. Two different tags both go to parseScreenConfig, and
     * tags not listed are ignored by loadLayout.
     */
    private void registerXmlHandlers() {
        this.tagHandlers = new HashMap<String,Callback2<XmlPullParser,Void>>();
        String tag = decrypt_string.decrypt(new int[]{15258,214,245,249,241,233,249,232,255,255,244});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseScreenConfig(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{62169,139,182,182,173});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseScreenConfig(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{57781,227,212,199});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseVariable(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{61110,243,206,194,211,196,216,215,218,245,217,219,219,215,216,210,197});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseSceneCommand(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{480,182,129,146,161,146,146,129,153});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseVariables(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{60691,84,97,124,102,99});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseLayerGroup(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{5672,97,69,73,79,77});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseGroupView(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{23221,243,199,212,216,208});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseLabel(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{13858,107,79,67,69,71,108,87,79,64,71,80});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseChildView(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{27909,81,96,125,113});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseWidget(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{59382,180,131,130,130,153,152});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseCommand(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{34057,90,101,96,109,108,123});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseUnlockItem(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{21734,176,135,148,143,135,132,138,131,164,143,136,130,131,148,149});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseVariableGroup(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{32411,206,245,247,244,248,240,254,233,205,242,254,236});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.loadPlugin(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{7367,145,174,163,162,168});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseButton(parser);
                return null;
            }
        });
        tag = decrypt_string.decrypt(new int[]{62260,100,85,70,64,93,87,88,81,98,93,81,67});
        this.tagHandlers.put(tag,new Callback2<XmlPullParser,Void>() {
            @Override
            public Void invoke(XmlPullParser parser) {
                AdLayoutEngine.this.parseOverlay(parser);
                return null;
            }
        });
    }
    
    /**
     * Runs on the open() thread. Saved variables are loaded before the layout so its declarations
     * reuse them. Parsing stops early once destroy is called.
     */
    private void loadLayout() {
    	this.loadSavedVariables(this,this.basePath,this.context,this.variableStore);
    	String layoutFile = this.resolveLayoutFile(this.basePath);
        InputStream inputStream = null;
        this.animationListener = null;
        try{
        	XmlPullParserFactory xppf = XmlPullParserFactory.newInstance();
    		// Turns off one decoded parser feature before the parser is created.
    		xppf.setFeature(decrypt_string.decrypt(new int[]{
    				3390,86,74,74,78,4,17,17,70,83,82,78,75,82,82,16,81,76,89,17,72,15,17,90,81,93,17,88,91,95,74,75,76,91,77,16,86,74,83,82,29,78,76,81,93,91,77,77,19,90,81,93,90,91,93,82
    			}
    		), false);
            XmlPullParser parser = xppf.newPullParser();
            inputStream = this.openDecodedStream(this.basePath + layoutFile);
            parser.setInput(inputStream, decrypt_string.decrypt(new int[]{19767,66,67,81,26,15}));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT && !destroyed) {
                if (eventType == XmlPullParser.START_TAG){
                	// Each start tag is looked up by name, and the handler reads the element's
                	// attributes or children from the same parser.
                	Callback2<XmlPullParser, Void> cb = this.tagHandlers.get(parser.getName());
                    if(cb != null) {
                    	cb.invoke(parser);
                    }
                }
                eventType = parser.next();
            }
        }
        catch(Throwable e){
        	// The error flag prevents scheduleUpdate, so a failed load never reaches onReady and
        	// busy stays set.
        	errorOccurred = true;
        	e.printStackTrace();
        	reportError(e.getMessage());
        }
        finally{
        	try {
        		if(inputStream!=null){
        			inputStream.close();
        		}
            }
            catch(Throwable e2) {
            }
        }
        if(!this.errorOccurred) {
            this.scheduleUpdate();
        }
    }

    /**
     * Called from the loader thread in normal use, so the task is posted to the main thread and
     * also resumes the scene if show ran during loading. A call on the main thread applies state
     * without resuming.
     */
    private void scheduleUpdate() {
    	if(this.destroyed){
    		return;
    	}
    	if(Thread.currentThread()==mainThread){
    		applyRuntimeState();
    	}
    	else{
            Runnable task = new Runnable(){
                @Override
                public void run() {
                    applyRuntimeState();
                    if(visible) {
                        AdLayoutEngine.this.resumeScene();
                    }
                }
            };
        	mainHandler.post(task);
    	}
    }
    
    /**
     * Setting destroyed first stops the loader loop and any pending scheduleUpdate. hide then
     * pauses a visible scene before everything is released.
     */
    public void destroy(){
    	destroyed = true;
    	hide();
    	if(mediaListener != null) {
    		// one release notification per registered video view
            for(Map.Entry<String, VideoContainer> item : viewMap.entrySet()) {
            	mediaListener.onRelease();
            }
    	}
    	// The plugin is destroyed before its references are cleared in releaseResources.
    	if(this.animationListener != null) {
        	this.animationListener.destroy();
        }
    	try{
    		for(Map.Entry<String, VideoContainer> item : viewMap.entrySet()) {
            	item.getValue().release();
            }
    	}
    	catch(Throwable e){}
        this.releaseResources();
    	this.unregisterTimeReceiver();
    }
    
    /**
     * Empties every registry, recycles tracked bitmaps and scratch views, and drops the tag
     * handlers. After this the engine cannot parse a layout again.
     */
    private void releaseResources() {
        this.variableStore.clear();
        this.animator.clear();
        this.viewsByName.clear();
        this.viewMap.clear();
        this.activeItems.clear();
        this.unlockItems.clear();
        this.viewsByTarget.clear();
        this.commandRunner = null;
        this.animationListener = null;
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
        this.tagHandlers.clear();
        for(int i=0;i<this.childItems.size();++i){
        	if(childItems.get(i)!=null){
        		this.childItems.get(i).recycle();
        	}
        }
        childItems.clear();
    }

    /**
     * Tells the listener the scene is ready, then starts only the services whose variables the
     * layout declared. It runs the command group's start entry and finally ends the host's load
     * phase.
     */
    private void applyRuntimeState() {
    	if(destroyed){
    		return;
    	}
    	if(callback!=null) {
    		callback.onReady();
    	}
        // Broadcast-driven time tracking starts only when at least one status, extra or optional
        // variable is declared.
        if(hasStatusVariables() || hasExtraVariables() || hasOptionalVariables()) {
            start();
        }
        if(this.variableStore.getVariable(decrypt_string.decrypt(new int[]{55385,42,60,58,54,55,61})) != null) {
            this.startClock();
        }
        if(this.variableStore.getVariable(decrypt_string.decrypt(new int[]{53519,123,102,98,106})) != null) {
            TimeVariableAnimation timeAnimation = new TimeVariableAnimation(this);
            this.animator.add(timeAnimation);
        }
        if(this.commandRunner != null) {
            this.commandRunner.runById(decrypt_string.decrypt(new int[]{29830,246,231,243,245,227}));
        }
        // Clearing busy lets show and hide start pausing and resuming the scene directly.
        if(busy) {
            busy = false;
            resourceLoader.endLoad();
        }
    }
    
    // Files starting with the 3-byte marker are XOR-decoded with xorKey; others are read as they are.
    private InputStream openDecodedStream(String path) {
    	int key_len = xorKey.length,read;
    	InputStream inputStream = null;
    	ByteArrayOutputStream bytesOS;
    	byte[] tmp = new byte[512],tmp2;
        try {
        	bytesOS = new ByteArrayOutputStream();
        	inputStream = new FileInputStream(new File(path));
        	// Checks the first three bytes for the marker that asks for XOR decoding.
        	if(inputStream.read(tmp,0,3)!=-1
        			&&tmp[0]=='e'
                    &&tmp[1]=='n'
                    &&tmp[2]=='c'
                    ){
        		// key_pos carries over between 512-byte reads, so each byte after the marker is
        		// XORed with xorKey[offset mod key length], wherever the chunk boundaries fall.
        		int key_pos = 0;
        		while(true){
        			if((read=inputStream.read(tmp))==-1){
        				break;
        			}
        			for(int i=0;i<read;++i){
        				tmp[i] = (byte) (((int)tmp[i])^((int)xorKey[key_pos]));
        				bytesOS.write(tmp[i]);
        				++key_pos;
        				if(key_pos==key_len){
        					key_pos = 0;
        				}
        			}
        		}
        	}
        	else{
        		// Plain files keep their first three bytes. They are written before the rest of
        		// the file is copied.
        		read = 3;
        		do{
        			bytesOS.write(tmp,0,read);
        			read = inputStream.read(tmp);
        		}
        		while(read!=-1);
        	}
        	tmp2 = bytesOS.toByteArray();
        	return new ByteArrayInputStream(tmp2);
        }
        catch(Throwable e){
        	return null;
        }
        finally{
        	try{
        		inputStream.close();
        	}
        	catch(Throwable e){}
        }
    }
    
}
