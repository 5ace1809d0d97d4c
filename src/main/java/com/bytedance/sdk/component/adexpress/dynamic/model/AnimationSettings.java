package com.bytedance.sdk.component.adexpress.dynamic.model;

/** One animation of a dynamic-template widget, as the template's animation items give it. */
public class AnimationSettings {
    private String name;
    private double duration;
    private double fromValue;
    private double toValue;
    private String mode;
    private double startTime;
    private int repeatCount;
    private String direction;
    private double interval;
    private int order;
    private long id;
    private int flags;
    private int repeatMode;
    private int offsetX;
    private int offsetY;
    private String source;
    private String target;
    private int value;
    private int limit;
    private String label;
    private int priority;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getFromValue() {
        return fromValue;
    }

    public void setFromValue(double fromValue) {
        this.fromValue = fromValue;
    }

    public double getToValue() {
        return toValue;
    }

    public void setToValue(double toValue) {
        this.toValue = toValue;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public double getStartTime() {
        return startTime;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public double getInterval() {
        return interval;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    // The animators read these values under their own names; each is the parsed value of the same meaning.

    /** The animation's kind (scale, translate, shake, ...): its name. */
    public String getAnimationType() {
        return name;
    }

    public String getType() {
        return name;
    }

    /** Seconds before the animation starts. */
    public double getStartDelay() {
        return startTime;
    }

    /** Seconds before a paused animation is resumed. */
    public double getResumeDelay() {
        return interval;
    }

    /** The easing curve's name. */
    public String getInterpolatorType() {
        return mode;
    }

    public String getOrientation() {
        return direction;
    }

    /** Opacity at the start, in percent. */
    public float getStartOpacity() {
        return (float) fromValue;
    }

    /** Opacity at the end, in percent. */
    public float getEndOpacity() {
        return (float) toValue;
    }

    public double getStartScale() {
        return fromValue;
    }

    public double getEndScale() {
        return toValue;
    }

    public float getTranslateX() {
        return offsetX;
    }

    public float getTranslateY() {
        return offsetY;
    }

    /** Distance (dp) of a shake, slide or fade offset. */
    public float getShakeDistance() {
        return value;
    }

    public float getSlideDistance() {
        return value;
    }

    public int getOffset() {
        return value;
    }

    /** The value the animators put on the view as its tag. */
    public String getTagValue() {
        return label;
    }

    public String getAlphaTag() {
        return label;
    }

    public String getDirectionTag() {
        return direction;
    }
}
