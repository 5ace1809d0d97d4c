/*
 * Holds one ad's display settings and rewrites many values on the way in. setBgColor keeps only
 * colors that Color.parseColor accepts. setButtonText, and setBtnColor for some template types,
 * pick defaults for empty input. setPageLimit bounds the limit by the screen size. The inner
 * RangeConfig and CountdownConfig build the slide, skip and close settings from JSON. The
 * empty-input defaults read templateType, so setTemplateType has to run before setButtonText and
 * setBtnColor. getTemplateType and getButtonText ask SdkManager whether types 4 and 7 are
 * supported and, if not, overwrite the stored field, so these getters change state.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.graphics.Color;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdDisplayConfig {
    private int templateType;
    /**
     * Starting background color, kept until setBgColor runs; a color that setBgColor rejects is
     * replaced by its own decoded constant, not by this value.
     */
    private String bgColor = decrypt_string.decrypt(new int[]{21968,243,224,224,232,148,149,145});
    /**
     * Starting button color; setBtnColor leaves it in place when given an empty color while the
     * template type is not 4, 5 or 7.
     */
    private String btnColor = decrypt_string.decrypt(new int[]{25290,70259,78641,66863,71105});
    private int bannerHeight;
    private int gravity;
    /**
     * Set to true by setButtonText on empty input and never set back to false here, so a later
     * non-empty text still reports the fallback.
     */
    private boolean usingFallback = false;
    private String buttonText;
    private int titleSize;
    private int showDelay;

    /**
     * 0 until setPageLimit runs; afterwards either a value strictly between 0 and the screen's
     * long side in dp, or 5.
     */
    private int pageLimit;

    private RangeConfig slideConfig;
    private CountdownConfig skipConfig;
    private CountdownConfig closeConfig;
    private int duration;

    private int cacheSize;

    private int displayStyle = 1;
    private boolean buttonVisible = true;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Reads the templateType field directly, not through getTemplateType; once getTemplateType has
     * reset an unsupported 4 or 7 to 0, this check no longer matches and the stored text is
     * returned unchanged.
     */
    public String getButtonText() {
        // Template types the SDK cannot show fall back to a fixed label
        if(this.templateType == 4 && !SdkManager.getInstance().isTypeFourSupported(AdSdkContext.getContext())){
            // Overwrites the stored text, so the label remains even if support is reported on a
            // later call.
            buttonText = decrypt_string.decrypt(new int[]{53683,106762,98376,89152,89823,86080,88661,110966,84422,111525,109215,106426,111626,102183,107675});
        }else if(this.templateType == 7 && !SdkManager.getInstance().isTypeSevenSupported(AdSdkContext.getContext())){
            buttonText = decrypt_string.decrypt(new int[]{53683,106762,98376,89152,89823,86080,88661,110966,84422,111525,109215,106426,111626,102183,107675});
        }
        return buttonText;
    }

    public boolean isUsingFallback() {
        return usingFallback;
    }

    public void setButtonText(String buttonText) {
        // TextUtils.isEmpty treats null and "" alike, so both take the default path.
        if (TextUtils.isEmpty(buttonText)) {
            usingFallback = true;

            // The default depends on templateType at call time. Type 3 has its own label, types 4,
            // 5 and 7 share one label, and 0, 1, 2, 6 and every other type get the generic label.
            switch (this.templateType){
                case 3:
                    this.buttonText = decrypt_string.decrypt(new int[]{10703,107580,108195,108604,107049,84234,111034,84953,86755,92102,85110,96091,89319});
                    break;
                case 4:
                    this.buttonText = decrypt_string.decrypt(new int[]{9820,95249,96732,110010,83609,114217,83018,89456,92245,82917,96456,86900});
                    break;
                case 5:
                case 7:
                    this.buttonText = decrypt_string.decrypt(new int[]{9820,95249,96732,110010,83609,114217,83018,89456,92245,82917,96456,86900});
                    break;
                default:
                    this.buttonText = decrypt_string.decrypt(new int[]{55545,108608,100610,87306,87957,88330,86815,112700,82060,113391,107477,104176,113984,99949,110033});
            }
        } else {
            this.buttonText = buttonText;
        }
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getShowDelay() {
        return showDelay;
    }

    public void setShowDelay(int showDelay) {
        this.showDelay = showDelay;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getCacheSize() {
        return this.cacheSize;
    }


    /**
     * Each call stores 0 in place of an unsupported 4 or 7, so later getButtonText checks and
     * setBtnColor defaults see type 0.
     */
    public int getTemplateType() {
        // Unsupported template types are reset to the default type 0
        if(this.templateType == 4 && !SdkManager.getInstance().isTypeFourSupported(AdSdkContext.getContext())){
            templateType = 0;
        }else if(this.templateType == 7 && !SdkManager.getInstance().isTypeSevenSupported(AdSdkContext.getContext())){
            templateType = 0;
        }
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * Color.parseColor serves only as a check: input it throws on is replaced by a decoded
     * constant, and an accepted string is stored exactly as given.
     */
    public void setBgColor(String bgColor) {
        try {
            Color.parseColor(bgColor);
            this.bgColor = bgColor;
        } catch (Throwable e) {
            this.bgColor = decrypt_string.decrypt(new int[]{48756,87,68,68,76,48,49,53});
        }
    }

    public String getBtnColor() {
        return btnColor;
    }

    /**
     * An empty color is replaced only for template types 7, 5 and 4, each with its own decoded
     * default; for any other type the field keeps its previous value. A non-empty color is stored
     * as given, without the parse check used by setBgColor.
     */
    public void setBtnColor(String btnColor) {
        if (TextUtils.isEmpty(btnColor)){
            if(templateType == 7){
                this.btnColor = decrypt_string.decrypt(new int[]{10174,83411,95510,83445,82052});
            }else if(templateType == 5){
                this.btnColor = decrypt_string.decrypt(new int[]{54808,98825,104466,112841,99504});
            }else if(templateType == 4){
                this.btnColor = decrypt_string.decrypt(new int[]{53548,111979,106284,111979});
            }
        }else{
            this.btnColor = btnColor;
        }

    }

    /**
     * Inner class built by parseSkipConfig and parseCloseConfig; it reads the JSON once, at
     * construction.
     */
    public class CountdownConfig{
        int seconds = 14;

        public CountdownConfig(JSONObject config, int defaultValue) {
            // For a null config, seconds stays 14 whatever default was passed, so
            // parseCloseConfig(null) also yields 14.
            if (config == null) {
                return;
            }
            // optInt gives defaultValue when the key is missing or not a number (14 for skip, 20
            // for close); any present number, a negative one too, is kept.
            int display = config.optInt(decrypt_string.decrypt(new int[]{27378,148,157,156,134,173,129,155,136,151}),defaultValue);
            seconds = display;
        }

        /**
         * A failing put is swallowed and the still-empty object is returned.
         */
        public JSONObject toJson(){
            JSONObject skipJson = new JSONObject();
            String skipKey = decrypt_string.decrypt(new int[]{49311,249,240,241,235,192,236,246,229,250});
            try {
                skipJson.put(skipKey, seconds);
            }catch (Exception e){
            }
            return skipJson;
        }

        public int getSeconds() {
            return seconds;
        }
    }

    /**
     * Holds the slide area limits and two delays. For a null config only template type 2 changes
     * the delays, to 40 and 20.
     */
    public class RangeConfig{
        int widthLimit = 30;
        int heightLimit = 30;
        int longDelay = 150;
        int shortDelay = 40;
        public RangeConfig(JSONObject config,int templateType){
            if (config == null) {
                if (templateType == 2) {
                    this.longDelay = 40;
                    this.shortDelay = 20;
                }
                return;
            }

            int limitWidth = config.optInt(decrypt_string.decrypt(new int[]{54129,29,20,23,5,46,28,16,3,22,24,31}),30);
            // Kept only from 0 to the screen's short side in dp, both inclusive, else 30. With a
            // 360 dp short side, 0 and 360 stay, while -1 or 400 become 30.
            if (limitWidth < 0 || limitWidth > getScreenSizeLimit()) {
                limitWidth = 30;
            }
            widthLimit = limitWidth;

            int limitHeight = config.optInt(decrypt_string.decrypt(new int[]{3390,76,87,89,86,74,97,83,95,76,89,87,80}),30);
            if (limitHeight < 0 || limitHeight > getScreenSizeLimit()) {
                limitHeight = 30;
            }
            heightLimit = limitHeight;

            String shortDelayDefault = decrypt_string.decrypt(new int[]{38638,140,129,154,154,129,131,177,131,143,156,137,135,128});
            String longDelayDefault = decrypt_string.decrypt(new int[]{33585,69,94,65,110,92,80,67,86,88,95});
            // templateType here is the constructor argument, not the outer field. Type 2 uses
            // delay defaults of 40 and 20 instead of 150 and 40. In both branches, a delay below 0
            // or above the screen's long side in dp reverts to that branch's default.
            if (templateType == 2) {
                int longDelay = config.optInt(longDelayDefault,40);
                if (longDelay < 0 || longDelay > getMaxScreenSize()) {
                    longDelay = 40;
                }
                this.longDelay = longDelay;
                int shortDelay = config.optInt(shortDelayDefault,20);
                if (shortDelay < 0 || shortDelay > getMaxScreenSize()) {
                    shortDelay = 20;
                }
                this.shortDelay = shortDelay;
            }else{
                int longDelay = config.optInt(longDelayDefault,150);
                if (longDelay < 0 || longDelay > getMaxScreenSize()) {
                    longDelay = 150;
                }
                this.longDelay = longDelay;
                int shortDelay = config.optInt(shortDelayDefault,40);
                if (shortDelay < 0 || shortDelay > getMaxScreenSize()) {
                    shortDelay = 40;
                }
                this.shortDelay = shortDelay;
            }
        }

        public int getWidthLimit() {
            return widthLimit;
        }

        public int getHeightLimit() {
            return heightLimit;
        }

        public int getLongDelay() {
            return longDelay;
        }

        public int getShortDelay() {
            return shortDelay;
        }

        /**
         * Writes the current limit and delay fields. The first failed put
         * returns the keys written so far.
         */
        public JSONObject toJson(){
            JSONObject swipeJson = new JSONObject();
            String widthKey = decrypt_string.decrypt(new int[]{22450,222,215,212,198,237,223,211,192,213,219,220});
            try {
                swipeJson.put(widthKey, widthLimit);
            }catch (Exception e){
                return swipeJson;
            }
            String heightKey = decrypt_string.decrypt(new int[]{56582,116,111,97,110,114,89,107,103,116,97,111,104});
            try {
                swipeJson.put(heightKey, heightLimit);
            }catch (Exception e){
                return swipeJson;
            }
            String longDelayKey = decrypt_string.decrypt(new int[]{23794,134,157,130,173,159,147,128,149,155,156});
            try {
                swipeJson.put(longDelayKey, longDelay);
            }catch (Exception e){
                return swipeJson;
            }
            String shortDelayKey = decrypt_string.decrypt(new int[]{61771,41,36,63,63,36,38,20,38,42,57,44,34,37});
            try {
                swipeJson.put(shortDelayKey, shortDelay);
            }catch (Exception e){
            }
            return swipeJson;
        }
    }

    /**
     * Replaces any earlier skip config; getSkipConfig returns null until this has run.
     */
    public void parseSkipConfig(JSONObject config){
        skipConfig = new CountdownConfig(config, 14);
    }

    /**
     * Replaces any earlier close config; getCloseConfig returns null until this has run.
     */
    public void parseCloseConfig(JSONObject config){
        closeConfig = new CountdownConfig(config, 20);
    }

    public CountdownConfig getSkipConfig() {
        return skipConfig;
    }

    public CountdownConfig getCloseConfig() {
        return closeConfig;
    }

    /**
     * type goes to RangeConfig on its own and may differ from this object's templateType;
     * getSlideConfig stays null until this runs.
     */
    public void parseSlideConfig(JSONObject sliderJson,int type){
        slideConfig = new RangeConfig(sliderJson, type);
    }

    /** The ad's interaction style (its display style; 5 = slide up to click). */
    public int getInteractionStyle() {
        return getDisplayStyle();
    }

    /** The distance (dp) a slide must cover to count: the page limit. */
    public int getSlideThreshold() {
        return getPageLimit();
    }

    /** The area a slide must start in (getSlideConfig). */
    public RangeConfig getSlideArea() {
        return getSlideConfig();
    }

    public RangeConfig getSlideConfig() {
        return slideConfig;
    }

    /** 1 shows the ad in its default style; other styles come from the ad server. */
    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public boolean isButtonVisible() {
        return buttonVisible;
    }

    public void setButtonVisible(boolean buttonVisible) {
        this.buttonVisible = buttonVisible;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    /**
     * Bounds are strict. With an 800 dp long side, 1 to 799 are kept, and 0, negatives and 800
     * become 5.
     */
    public void setPageLimit(int pageLimit) {
        if(pageLimit > 0 && pageLimit < getMaxScreenSize()){
            this.pageLimit = pageLimit;
        }else{
            this.pageLimit = 5;
        }
    }

    /**
     * The screen's long side converted from px to dp, measured again on each call; it bounds
     * setPageLimit and RangeConfig's delays.
     */
    int getMaxScreenSize() {
        int maxScreenSize = ScreenUtils.getScreenLongSide(AdSdkContext.getContext());
        int dpMaxSize = ScreenUtils.pxToDp(AdSdkContext.getContext(), maxScreenSize);
        return dpMaxSize;
    }

    /**
     * The short side in dp, which bounds RangeConfig's width and height limits.
     */
    private int getScreenSizeLimit() {
        int screenLimit = ScreenUtils.getScreenShortSide(AdSdkContext.getContext());
        int dpScreenLimit = ScreenUtils.pxToDp(AdSdkContext.getContext(), screenLimit);
        return dpScreenLimit;
    }

}
