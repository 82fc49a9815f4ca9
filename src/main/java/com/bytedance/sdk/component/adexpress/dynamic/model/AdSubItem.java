package com.bytedance.sdk.component.adexpress.dynamic.model;

/**
 * One animation item of a dynamic ad's settings, filled by DynamicAdSettings from the item JSON.
 * The name is the animation type the item's type is compared with.
 */
public class AdSubItem {
    private String name;
    private double duration;
    private double scaleX;
    private double scaleY;
    private String easing;
    private double delay;
    private int iterationCount;
    private String direction;
    private double interval;
    private int distance;
    private long id;
    private int fill;
    private int step;
    private int translateX;
    private int translateY;
    private String color;
    private String action;
    private int startOffset;
    private int endOffset;
    private String target;
    private int angle;

    public void setName(String name) { this.name = name; }
    public String getType() { return name; }
    public void setDuration(double duration) { this.duration = duration; }
    public void setScaleX(double scaleX) { this.scaleX = scaleX; }
    public void setScaleY(double scaleY) { this.scaleY = scaleY; }
    public void setEasing(String easing) { this.easing = easing; }
    public void setDelay(double delay) { this.delay = delay; }
    public double getDelay() { return delay; }
    public void setIterationCount(int iterationCount) { this.iterationCount = iterationCount; }
    public void setDirection(String direction) { this.direction = direction; }
    public void setInterval(double interval) { this.interval = interval; }
    public void setDistance(int distance) { this.distance = distance; }
    public void setId(long id) { this.id = id; }
    public void setFill(int fill) { this.fill = fill; }
    public void setStep(int step) { this.step = step; }
    public void setTranslateX(int translateX) { this.translateX = translateX; }
    public void setTranslateY(int translateY) { this.translateY = translateY; }
    public void setColor(String color) { this.color = color; }
    public void setAction(String action) { this.action = action; }
    public void setStartOffset(int startOffset) { this.startOffset = startOffset; }
    public int getStartOffset() { return startOffset; }
    public void setEndOffset(int endOffset) { this.endOffset = endOffset; }
    public void setTarget(String target) { this.target = target; }
    public void setAngle(int angle) { this.angle = angle; }

    // Read by the animators (dynamic.animation.animators), under the names they use.
    public String getAnimationType() { return name; }
    public double getDuration() { return duration; }
    public double getScaleFrom() { return scaleX; }
    public double getScaleTo() { return scaleY; }
    public String getInterpolator() { return easing; }
    public double getStartDelay() { return delay; }
    public int getRepeatCount() { return iterationCount; }
    public void setRepeatCount(int repeatCount) { this.iterationCount = repeatCount; }
    public String getDirection() { return direction; }
    public String getMode() { return direction; }
    public double getRepeatDelay() { return interval; }
    public int getSlideDistance() { return distance; }
    public int getDistanceX() { return translateX; }
    public int getDistanceY() { return translateY; }
    public int getStartValue() { return startOffset; }
    public int getEndValue() { return endOffset; }
    public int getAmplitude() { return angle; }
    public String getTag() { return target; }
    public String getTagValue() { return color; }
    public String getDirectionTagValue() { return action; }
    public int getExtraTag() { return fill; }
}
