/*
 * Detects slide gestures on an ad view and reports them to an InteractionListener. The constructor
 * installs the object as the view's touch listener. ACTION_DOWN filters by ad type and touch
 * region, clears the path and records the first point; ACTION_MOVE appends points. ACTION_UP
 * measures the straight distance and the longest span from the first point, and checks the angle
 * for some ads, before building an AdClickInfo for onSlide. addPoint keeps only points that move
 * the expected way and fall in the material's region.
 */
package com.vivo.mobilead.unified.base.virtualview;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdLayout;
import com.vivo.ad.config.AdSlot;
import com.vivo.ad.config.BaseAd;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.unified.base.virtualview.util.DimenUtils;
import com.vivo.mobilead.unified.base.virtualview.view.ClickAreaView;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;
import com.vivo.mobilead.util.FloatUtils;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class SlideTouchListener implements View.OnTouchListener {

    /**
     * Largest span found by getMaxDistance. A value of 0.0 means not yet computed, so a true zero
     * result is recomputed on each call; reset clears it.
     */
    private double cachedMaxDistance;
    /**
     * Applies to both the straight down-to-up distance and the path's max distance, in raw screen
     * pixels.
     */
    private double minDistance = 200.0;
    /**
     * Path of the current gesture. Index 0 is the down point, from which later points, the max
     * distance and the angle are measured.
     */
    private List<Pair<Float, Float>> points = new ArrayList<>();
    /**
     * The raw down coordinates are kept separately from the path, because addPoint may reject the
     * down point.
     */
    private float downX = 0f;
    private float downY = 0f;
    /**
     * Upper bound, in degrees, for the slide angle accepted by isWithinTolerance.
     */
    private float tolerance = 30f;

    private ViewBase viewBase;

    private InteractionListener slideListener;

    private BaseAd ad;

    private VafContext vafContext;

    private View view;

    private ClickAreaView clickView;

    /**
     * Multiplies dp-converted material sizes in the region checks; it stays 0 until setScale is
     * called.
     */
    private float scale;

    /**
     * Tested with BaseAd.isGroupF on ACTION_UP; it is separate from ad.getType().
     */
    private int adType;

    /**
     * Registering here means touches are handled as soon as the object exists; a null view leaves
     * nothing registered.
     */
    public SlideTouchListener(ViewBase viewBase, View view) {
        this.viewBase = viewBase;
        this.view = view;
        if (view != null) {
            view.setOnTouchListener(this);
        }
    }

    /**
     * Needed by DimenUtils.dp2px in both region checks.
     */
    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public boolean isMinDistanceReached(double distance) {
        return distance >= minDistance;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public void setAd(BaseAd ad) {
        this.ad = ad;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            return handleTouch(view, event);
        } catch (Throwable t) {
            VADLog.e(decrypt_string.decrypt(new int[]{15300,128,189,170,165,169,173,167,151,168,173,160,161,137,165,170,165,163,161,182}), decrypt_string.decrypt(new int[]{28534,25,24,34,25,3,21,30,86,19,4,4,25,4}) + t.getMessage());
            return true;
        }
    }

    // Maps the ad type to the axis checked for the slide angle: 1 for x, 3 for y, 0 for none.
    private int getSlideDirection(BaseAd baseAd) {
        // Tracing the branches: types 1, 12, 15 and 19 return 3, and types 2, 13, 16 and 20 reach
        // return 1. Every other type, and a null ad, returns 0.
        int slideDirection = 0;
        if (baseAd != null) {
            if (baseAd.getType() != 1) {
                if (baseAd.getType() != 2) {
                    if (baseAd.getType() != 12) {
                        if (baseAd.getType() != 13) {
                            if (baseAd.getType() != 15) {
                                if (baseAd.getType() != 16) {
                                    if (baseAd.getType() != 19) {
                                        if (baseAd.getType() != 20) {
                                            return slideDirection;
                                        }
                                    } else {
                                        return 3;
                                    }
                                }
                            } else {
                                return 3;
                            }
                        }
                    } else {
                        return 3;
                    }
                }
                return 1;
            }
            return 3;
        }
        return slideDirection;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTolerance(float tolerance) {
        this.tolerance = tolerance;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Only the first and last points are used. The result is 0 when there are no points, when the
     * direction is 0, or when the two points are identical.
     */
    public double getSlideAngle(BaseAd baseAd) {
        double maxAngle = 0;
        int slideDirection = getSlideDirection(baseAd);
        if (!points.isEmpty() && slideDirection != 0) {
            float startX = points.get(0).first;
            float startY = points.get(0).second;


            float endX = points.get(points.size()-1).first;
            float endY = points.get(points.size()-1).second;

            if (startX == endX && startY == endY) {
                return 0.0;
            }
            // This is the segment's acute angle from horizontal, 0 to 90; start (0,0) and end
            // (30,30) give 45.
            double currentAngle = Math.atan2(Math.abs(endY - startY), Math.abs(endX - startX)) / Math.PI * 180;

            // A score near 0 means close to the expected direction. For the y axis, a straight
            // upward slide (end above start, dx 0) scores 90 - 90 = 0, and a horizontal slide
            // scores 90. A downward slide scores above 90.
            if (slideDirection == 3) {
                if (startY < endY) {
                    maxAngle = 90 + currentAngle;
                } else if (startY >= endY) {
                    maxAngle = 90 - currentAngle;
                }
            } else if (slideDirection == 4) {
                if (startY > endY) {
                    maxAngle = 90 + currentAngle;
                } else if (startY <= endY) {
                    maxAngle = 90 - currentAngle;
                }
            } else if (slideDirection == 1) {
                if (startX > endX) {
                    maxAngle = 180 - currentAngle;
                } else if (startX <= endX) {
                    maxAngle = currentAngle;
                }
            } else if (slideDirection == 2) {
                if (startX <= endX) {
                    maxAngle = 180 - currentAngle;
                } else if (startX > endX) {
                    maxAngle = currentAngle;
                }
            }
        }
        return maxAngle;
    }

    public View getView() {
        return view;
    }

    public void setSlideListener(InteractionListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * With the default 30, a y-axis slide passes only within 30 degrees of straight up.
     */
    public boolean isWithinTolerance(double rotateAngle) {
        return rotateAngle <= tolerance;
    }

    public void reset() {
        // Called on ACTION_DOWN before the first point is added, so each gesture starts with an
        // empty path and a fresh max distance.
        cachedMaxDistance = 0.0;
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        // A missing view, coordinate or ad drops the point silently.
        if (view == null) return;
        if (point == null || point.first == null || point.second == null) return;

        BaseAd currentAd = ad;
        if (currentAd == null) return;

        // Checks direction against the first point only. Group B drops points lower than the start
        // (larger y), and group A drops points left of it. The very first point always passes this
        // step.
        if (!this.points.isEmpty()) {
            Pair<Float, Float> pair = this.points.get(0);
            if (pair != null && pair.first != null && pair.second != null) {
                if (currentAd.isGroupB()) {
                    if (point.second > pair.second) return;
                } else if (currentAd.isGroupA()) {
                    if (point.first < pair.first) return;
                }
            }
        }

        AdLayout mainMaterial = currentAd.getMainMaterial();
        // AdSlot ads read their size layout, and other ads their third material; the main material
        // is only null-checked.
        AdLayout secondaryMaterial = currentAd instanceof AdSlot ? ((AdSlot)currentAd).getSize() : currentAd.getThirdMaterial();
        if (mainMaterial == null || secondaryMaterial == null) return;

        int[] location = new int[2];
        // Screen coordinates, the same space as MotionEvent raw coordinates.
        view.getLocationOnScreen(location);

        float pointX = point.first;
        float pointY = point.second;

        // A padding or margin of -1 turns the region test off, and the point is kept. Otherwise y
        // must lie from top + height*scale to that plus the smaller of the padding (px) and the
        // view height, and x from left + width*scale to that plus margin*scale. Example: top 100,
        // height 50px, scale 1, padding 20px and view height 200 accept y from 150 to 170.
        if (!FloatUtils.isEqual(secondaryMaterial.getPaddingDp(), -1.0F) && !FloatUtils.isEqual(secondaryMaterial.getMarginDp(), -1.0F)) {
            if (!(pointY < (float)location[1]) &&
                !(pointY < (float)location[1] + DimenUtils.dp2px(vafContext,secondaryMaterial.getHeightDp()) * scale) &&
                !(pointY > (float)location[1] + DimenUtils.dp2px(vafContext,secondaryMaterial.getHeightDp()) * scale + (float)(view.getHeight() > DimenUtils.dp2px(vafContext,secondaryMaterial.getPaddingDp()) ? (int)DimenUtils.dp2px(vafContext,secondaryMaterial.getPaddingDp()) : view.getHeight())) &&
                !(pointX < (float)location[0] + DimenUtils.dp2px(vafContext,secondaryMaterial.getWidthDp()) * scale) &&
                !(pointX > (float)location[0] + DimenUtils.dp2px(vafContext,secondaryMaterial.getWidthDp()) * scale + DimenUtils.dp2px(vafContext,secondaryMaterial.getMarginDp()) * scale)) {
                this.points.add(point);
            }
        } else {
            this.points.add(point);
        }
    }

    public int getPointCount() {
        return points.size();
    }

    /**
     * Measures each later point from the first point, not from the previous one. Group B skips
     * points not above the start, and group A skips points not right of it. Example in group B:
     * start (0,300) with (0,100) and (0,350) gives 200, and the second point is skipped.
     */
    public double getMaxDistance(BaseAd ad) {
        // 检查缓存
        if (cachedMaxDistance != 0.0) {
            return cachedMaxDistance;
        }

        // The cache is 0 here, so a null ad yields 0 without touching the points.
        if (ad == null) {
            return cachedMaxDistance;
        }

        if (!points.isEmpty()) {
            float maxX = points.get(0).first;
            float maxY = points.get(0).second;
            for (int i = 1; i < points.size(); i++) {
                Pair<Float, Float> currentPoint = points.get(i);
                float newX = currentPoint.first;
                float newY = currentPoint.second;
                if (ad.isGroupB()) {
                    if (newY >= maxY) {
                        continue;
                    }
                } else if (ad.isGroupA()) {
                    if (newX <= maxX) {
                        continue;
                    }
                }
                double distance = Math.sqrt(Math.pow(newX - maxX, 2) + Math.pow(newY - maxY, 2));
                if (distance > cachedMaxDistance) {
                    cachedMaxDistance = distance;
                }
            }
        }
        return cachedMaxDistance;
    }

    public void setActive(boolean active) {

    }

    public boolean handleTouch(View view, MotionEvent event) {
        // 按下事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();

            // Types 3 and 5 return false here, and so do down events outside the required area.
            // The previous path is then left as it was, because reset and addPoint are skipped.
            if (ad != null) {
                int type = ad.getType();
                // 判断广告类型
                if (type != 3 && type != 5) {
                    // 触摸点需落在点击区域内
                    if (ad.isGroupG()) {
                        // For group G ads, the down must fall in the click area only while that
                        // view is really visible. Other feed ads must pass isInsideView.
                        if (clickView != null && clickView.isRealVisible()
                                && !clickView.isInClickArea(event.getRawX(), event.getRawY())) {
                            return false;
                        }
                    } else {
                        if (ad.isFeedType() && !isInsideView(event.getRawX(), event.getRawY())) return false;
                    }
                } else {
                    return false;
                }
            }
            // With a null ad the filters are skipped, and addPoint then drops the point, so the
            // path stays empty.
            reset();
            addPoint(new Pair<>(downX, downY));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) { //Move
            float currentX = event.getRawX();
            float currentY = event.getRawY();
            addPoint(new Pair<>(currentX, currentY));
        } else if (event.getAction() == MotionEvent.ACTION_UP) { // 抬起事件

            float upX = event.getRawX();
            float upY = event.getRawY();
            // The up point is added before the checks, so it counts toward the point total and the
            // max distance.
            addPoint(new Pair<>(upX, upY));

            // 计算滑动距离
            double distance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));

            // 条件1:滑动距离大于等于最小滑动距离
            boolean condition1 = isMinDistanceReached(distance);
            // 条件2:滑动距离为 0 或滑动点数大于等于 2
            boolean condition2 = distance <= 0.0 || distance > 0.0 && getPointCount() >= 2;

            // 符合条件
            if (condition1 && condition2 && ad != null
                    && BaseAd.isGroupF(adType)) {
                // This may differ from the straight distance. Down (0,0), then a move to (0,-300),
                // then up at (0,-250) gives a straight distance of 250 but a max distance of 300
                // from the path.
                double maxDistance = getMaxDistance(ad);
                // 最大滑动距离是否达标
                if (isMinDistanceReached(maxDistance)) {
                    // 检测该广告位是否是H组
                    int slideDirection = -1;
                    // For group H ads that actually moved, the slide must be within tolerance, or
                    // the event is consumed with no callback. Passing sets the direction to 1;
                    // otherwise it stays -1.
                    if (distance > 0 && ad.isGroupH(ad.getType())) {
                        ad.isGroupB();
                        // 检查旋转角度
                        double slideAngle = getSlideAngle(ad);
                        if (!isWithinTolerance(slideAngle)) {
                            return true;
                        }
                        slideDirection = 1;
                    }
                    // 滑动手势事件
                    if (slideListener != null) {
                        // Records both the up event's raw screen coordinates and its view-local
                        // coordinates, with the path's max distance as the slide distance.
                        AdClickInfo clickInfo = new AdClickInfo()
                                 .setSlideDirection(slideDirection)
                                 .setSlideDistance(maxDistance)
                                 .setTrigger(AdConfig.SLIDE)
                                 .setRawX((int) event.getRawX())
                                 .setRawY((int) event.getRawY())
                                 .setX((int) event.getX())
                                 .setY((int) event.getY())
                                 .setAd(ad)
                                 .setActionType(1);
                                 if (viewBase != null) {
                                     // The click area is a fixed prefix plus the viewBase click
                                     // area, or the prefix alone when there is no viewBase.
                                     clickInfo = clickInfo.setClickArea(decrypt_string.decrypt(new int[]{21763}) + viewBase.getClickArea());
                                 } else {
                                     clickInfo = clickInfo.setClickArea(decrypt_string.decrypt(new int[]{21763}));
                                 }
                        slideListener.onSlide(view, clickInfo.setView(view));
                    }
                }
            }
        }
        // Every other action, and every failed check on ACTION_UP, still consumes the event.
        return true;
    }

    /**
     * Read only on ACTION_DOWN for group G ads; null skips that area check.
     */
    public void setClickView(ClickAreaView clickView) {
        this.clickView = clickView;
    }

    /**
     * Uses the same region test as addPoint, but as a yes or no. It is false with no ad or no size
     * layout, and true when padding or margin is -1. Otherwise the point must fall in the same
     * band below the view's top.
     */
    public boolean isInsideView(float pointX, float pointY) {
        BaseAd currentAd = ad;
        if (currentAd == null) {
            return false;
        }

        AdLayout materialSize = currentAd instanceof AdSlot ? ((AdSlot)currentAd).getSize() : currentAd.getThirdMaterial();
        if (materialSize == null) {
            return false;
        }
        View targetView = view;
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);

        return FloatUtils.isEqual(materialSize.getPaddingDp(), -1.0F) || FloatUtils.isEqual(materialSize.getMarginDp(), -1.0F)
                || !(pointY < (float)location[1]) &&
                   !(pointY < (float)location[1] + DimenUtils.dp2px(vafContext,materialSize.getHeightDp()) * scale) &&
                   !(pointY > (float)location[1] + DimenUtils.dp2px(vafContext,materialSize.getHeightDp()) * scale +
                        (float)(targetView.getHeight() > DimenUtils.dp2px(vafContext,materialSize.getPaddingDp()) ? (int)DimenUtils.dp2px(vafContext,materialSize.getPaddingDp()) : targetView.getHeight())) &&
                   !(pointX < location[0] + DimenUtils.dp2px(vafContext,materialSize.getWidthDp()) * scale) &&
                   !(pointX > location[0] + DimenUtils.dp2px(vafContext,materialSize.getWidthDp()) * scale + DimenUtils.dp2px(vafContext,materialSize.getMarginDp()) * scale);
    }
}
