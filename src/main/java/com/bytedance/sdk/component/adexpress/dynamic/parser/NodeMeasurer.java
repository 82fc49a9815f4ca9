/*
 * Measures a tree of LayoutNode2 nodes, where each container holds rows of children, and returns a
 * width and height that fit inside given bounds. obtainSize is the cached entry point.
 * measureLayout sizes a container from its width mode (uid) and height mode (uri), measures each
 * row through measureRow and measureChildren, and calls balanceRows when rows overflow. Leaf nodes
 * go through layout and measureNode, which reach TextSizeCalculator.measureDynamicSize with style
 * values packed as JSON. Three maps on the instance memoise node, row and leaf results; invalidate
 * and invalidateRow drop entries recursively so that a later call with new bounds measures again.
 */
package com.bytedance.sdk.component.adexpress.dynamic.parser;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdSettings;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicElement;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeMeasurer {

    /**
     * Keyed by node tag alone, so it holds one size per node whatever bounds produced it;
     * obtainSize treats a stored 0x0 as absent.
     */
    public Map<String, Size> singleCache = new HashMap<>();
    /**
     * Keyed by rowKey, the row's tags joined in order; filled by measureRow and emptied per row by
     * invalidateRow.
     */
    public Map<String, Size> listCache = new HashMap<>();

    /**
     * Keyed by tag plus both bounds, so one node measured at two widths gets two entries; only
     * clearCache removes them, as invalidate leaves this map alone.
     */
    public Map<String, Size> measureCache = new HashMap<>();

    private double randomOffset = Math.random();
    /**
     * density, orientation, screenHeight, templateId and renderListener are not read here except
     * to be passed unchanged to TextSizeCalculator on every leaf measurement.
     */
    private double density;
    private int orientation;
    private double screenHeight;
    private String templateId;
    private AdMaterial renderListener;

    public NodeMeasurer(double density, int orientation, double screenHeight, String templateId, AdMaterial renderListener) {

        this.density = density;
        this.orientation = orientation;
        this.screenHeight = screenHeight;
        this.templateId = templateId;
        this.renderListener = renderListener;
    }

    /**
     * Sizes a childless node. It returns 0x0 when the element has neither extra text nor a style
     * nonce. Otherwise it starts from the available space and narrows the width by uid, then the
     * height by uri. Example: uid equal to cappedMode, node width 100, availableWidth 150 gives
     * width 100. uid equal to contentMode gives the measured content width plus outerWidth.
     */
    public Size layout(LayoutNode2 node, float availableWidth, float availableHeight) {

        if (!TextUtils.isEmpty(node.getElement().getExtra()) || node.getElement().getStyle().getNonce() != null) {

            // One element type always measures as 0x0, even when it has content.
            if (TextUtils.equals(node.getElement().getType(), decrypt_string.decrypt(new int[]{33557, 118, 103, 112, 116, 97, 124, 99, 112, 56, 101, 121, 116, 108, 116, 119, 121, 112, 56, 119, 116, 124, 97}))) {
                return new Size(0.0f, 0.0f);
            }
            float width = node.getWidth();
            float height = node.getHeight();
            DynamicAdSettings style = node.getElement().getStyle();
            String uid = style.getUid();
            String uri = style.getUri();
            float leftInset = node.getLeftInset();
            float topInset = node.getTopInset();
            float outerWidth = node.getOuterWidth();
            float outerHeight = node.getOuterHeight();
            // uid and uri are compared against these three strings; a mode not listed below falls
            // through to the node's own width or height.
            String cappedMode = decrypt_string.decrypt(new int[]{17949, 123, 116, 101, 120, 121});
            String parentMode = decrypt_string.decrypt(new int[]{38823, 193, 203, 194, 223});
            String contentMode = decrypt_string.decrypt(new int[]{37966, 47, 59, 58, 33});
            if (TextUtils.equals(uid, cappedMode)) {
                availableWidth = Math.min(width, availableWidth);
                if (TextUtils.equals(uri, contentMode)) {
                    // With content height, the leaf is measured inside the already capped width,
                    // less its outer insets.
                    height = measureNode(node, availableWidth - outerWidth, availableHeight - outerHeight).height + outerHeight;
                }
            } else if (TextUtils.equals(uid, contentMode)) {
                Size measured = measureNode(node, availableWidth - outerWidth, availableHeight - outerHeight);
                availableWidth = measured.width + outerWidth;
                if (TextUtils.equals(uri, contentMode)) {
                    height = measured.height + outerHeight;
                }
            } else if (!TextUtils.equals(uid, parentMode)) {
                availableWidth = width;
            } else if (TextUtils.equals(uri, contentMode)) {
                height = measureNode(node, availableWidth - outerWidth, availableHeight - outerHeight).height + outerHeight;
            }
            if (TextUtils.equals(uri, decrypt_string.decrypt(new int[]{13767, 180, 164, 166, 171, 162}))) {
                // In this mode height acts as a width-to-height ratio. Example: availableWidth
                // 210, leftInset 10, height 2, topInset 5 gives round(200 / 2) + 5 = 105. If
                // availableHeight is 80, the width becomes round((80 - 5) * 2) + 10 = 160 and the
                // height stays 80.
                float ratioHeight = Math.round((availableWidth - leftInset) / height) + topInset;
                if (ratioHeight > availableHeight) {
                    availableWidth = Math.round((availableHeight - topInset) * height) + leftInset;
                } else {
                    availableHeight = ratioHeight;
                }
            } else if (TextUtils.equals(uri, cappedMode)) {
                // The capped height includes topInset, so a node of height 40 with inset 5 asks
                // for 45 before the bound applies.
                availableHeight = Math.min(height + topInset, availableHeight);
            } else if (!TextUtils.equals(uri, parentMode)) {
                availableHeight = height;
            }
            Size size = new Size();
            size.width = availableWidth;
            size.height = availableHeight;
            return size;
        }
        return new Size(0.0f, 0.0f);
    }

    /**
     * The stored measurement is unclamped; the clamp is applied on each call, so one cache entry
     * serves callers that pass the same bounds. A node whose style is null measures as 0x0 without
     * touching the cache.
     */
    public Size measureNode(LayoutNode2 node, float maxWidth, float maxHeight) {
        Size size = new Size();
        if (node.getElement().getStyle() == null) {
            return size;
        }
        Size cachedValue = measureCached(node, maxWidth, maxHeight);
        size.width = Math.min(cachedValue.width, maxWidth);
        size.height = Math.min(cachedValue.height, maxHeight);
        return size;
    }

    private Size measureCached(LayoutNode2 node, float maxWidth, float maxHeight) {
        String tag = node.getTag();
        String separator = decrypt_string.decrypt(new int[]{41037, 18});
        // Bounds are part of the key as float text. Example: tag a, 100.0 and 50.0 give a,
        // separator, 100.0, separator, 50.0, so re-measuring at width 90 misses this entry.
        String key = tag + separator + maxWidth + separator + maxHeight;
        if (this.measureCache.containsKey(key)) {
            return this.measureCache.get(key);
        }
        Size computed = computeSize(node, maxWidth, maxHeight);
        this.measureCache.put(key, computed);
        return computed;
    }

    /**
     * Copies style values into MeasureParams. Only maxWidth reaches the measurement, as
     * params.available; the height bound is enforced later by measureNode's clamp.
     */
    private Size computeSize(LayoutNode2 node, float maxWidth, float maxHeight) {
        new Size();
        DynamicAdSettings style = node.getElement().getStyle();
        String extra = node.getElement().getExtra();
        boolean strict = style.getStrict();
        float minSize = style.getOpacity();
        int gravity = style.getOffset();
        double scale = style.getElapsed();
        int lines = style.getSortMode();
        boolean multiLine = style.getAutoplay();
        boolean clickable = style.getNotifyOnClick();
        int priority = style.getSortOrder();
        MeasureParams params = new MeasureParams();
        params.minSize = minSize;
        params.gravity = gravity;
        params.lines = lines;
        params.scale = scale;
        params.available = maxWidth;
        return dispatchMeasure(node.getElement().getExtra(), params, multiLine, clickable, priority, node);
    }

    /**
     * Serialises the rules to a JSON string and hands it, together with the extra text, element
     * type, flags, node and constructor values, to TextSizeCalculator.measureDynamicSize. That
     * result is returned unchanged.
     */
    private Size dispatchMeasure(String params, MeasureParams rules, boolean multiLine, boolean clickable, int priority, LayoutNode2 node) {
        JSONObject json = MeasureParams.toJson(rules);
        return TextSizeCalculator.measureDynamicSize(params, node.getElement().getType(), json.toString(), multiLine, clickable, priority, node, this.density, this.orientation, this.screenHeight, this.templateId, this.renderListener);
    }

    /**
     * Returns null for a null node. The cache ignores bounds, so a size stored for one width is
     * returned for any other until invalidate removes it; measureChildren and balanceRows
     * invalidate before they re-measure at new bounds. A stored 0x0 counts as a miss and is
     * recomputed.
     */
    public Size obtainSize(LayoutNode2 node, float maxWidth, float maxHeight) {
        if (node == null) {
            return null;
        }
        Size cached = getCachedSize(node);
        if (cached == null || (cached.width == 0.0f && cached.height == 0.0f)) {
            cached = measureLayout(node, maxWidth, maxHeight);
            putCachedSize(node, cached);
        }
        return cached;
    }

    /**
     * Any non-positive bound yields 0x0 before the node is inspected. Childless nodes are handed
     * to layout; containers are sized here from their rows.
     */
    public Size measureLayout(LayoutNode2 node, float maxWidth, float maxHeight) {
        float boxWidth;
        float boxHeight;
        Size result = new Size();
        if (maxHeight <= 0.0f || maxWidth <= 0.0f) {
            result.width = 0.0f;
            result.height = 0.0f;
            return result;
        } else if (node.isChildless()) {
            return layout(node, maxWidth, maxHeight);
        } else {
            float width = node.getWidth();
            float height = node.getHeight();
            float outerWidth = node.getOuterWidth();
            float outerHeight = node.getOuterHeight();
            DynamicAdSettings style = node.getElement().getStyle();
            String uid = style.getUid();
            String uri = style.getUri();
            String parentMode = decrypt_string.decrypt(new int[]{8222, 120, 114, 123, 102});
            String contentMode = decrypt_string.decrypt(new int[]{37314, 163, 183, 182, 173});
            // parentMode and contentMode start from the whole maxWidth; contentMode is narrowed
            // later to the widest row.
            if (TextUtils.equals(uid, parentMode) || TextUtils.equals(uid, contentMode)) {
                boxWidth = maxWidth;
            } else {
                boxWidth = Math.min(width, maxWidth);
            }
            float contentWidth = boxWidth - outerWidth;
            String ratioMode = decrypt_string.decrypt(new int[]{64173, 222, 206, 204, 193, 200});

            if (TextUtils.equals(uri, ratioMode)) {
                // height is used as a ratio here too. Example: contentWidth 300, height 3,
                // outerHeight 10 gives 110. If maxHeight is 90, contentWidth becomes round(80 * 3)
                // = 240.
                boxHeight = Math.round(contentWidth / height) + outerHeight;
                // Not enough room: shrink the width to the height that fits
                if (boxHeight > maxHeight) {
                    contentWidth = Math.round((maxHeight - outerHeight) * height);
                    boxHeight = maxHeight;
                }
            } else if (TextUtils.equals(uri, contentMode) || TextUtils.equals(uri, parentMode)) {
                boxHeight = maxHeight;
            } else {
                boxHeight = Math.min(height, maxHeight);
            }
            float contentHeight = boxHeight - outerHeight;
            List<List<LayoutNode2>> lines = node.getLines();
            float flexWidth = 0.0f;
            float flexHeight = 0.0f;
            float fixedWidth = 0.0f;
            // fixedWidth counts rows that contain a fixed child, and flexWidth keeps the widest of
            // the other rows. Rows normally stack, so their heights add up; for one element type
            // they overlap, so the tallest row or the node's own height wins.
            for (List<LayoutNode2> children : lines) {
                Size measureRow = measureRow(children, contentWidth, contentHeight);
                if (hasFixedChild(children)) {
                    fixedWidth += 1.0f;
                } else {
                    flexWidth = Math.max(flexWidth, measureRow.width);
                }
                if (node.getElement().getType().equals(decrypt_string.decrypt(new int[]{8040, 11, 9, 26, 7, 29, 27, 13, 4}))) {
                    flexHeight = Math.max(flexHeight, Math.max(node.getHeight(), measureRow.height));
                } else {
                    flexHeight += measureRow.height;
                }
            }
            // If every row holds a fixed child the content takes all of maxWidth. Otherwise each
            // row is invalidated and measured again at flexWidth, because measureRow would return
            // the size cached from the wider first pass.
            if (TextUtils.equals(uid, contentMode)) {
                if (fixedWidth == lines.size()) {
                    contentWidth = maxWidth;
                } else {
                    for (List<LayoutNode2> children2 : lines) {
                        invalidateRow(children2);
                        measureRow(children2, flexWidth, contentHeight);
                    }
                    contentWidth = flexWidth;
                }
            }
            if (TextUtils.equals(uri, contentMode)) {
                // Content height shrinks to the rows' total when they fit; when they overflow, the
                // height stays at the box height and balanceRows shares it among the rows.
                if (flexHeight <= contentHeight) {
                    contentHeight = flexHeight;
                } else {
                    balanceRows(lines, contentWidth, contentHeight);
                }
            } else if (TextUtils.equals(uri, decrypt_string.decrypt(new int[]{47597, 139, 132, 149, 136, 137})) || TextUtils.equals(uri, parentMode)) {
                // In these modes the box height is kept, and rows are rebalanced only when their
                // total exceeds it.
                if (contentHeight < flexHeight) {
                    balanceRows(lines, contentWidth, contentHeight);
                }
            }
            float finalHeight = contentHeight + outerHeight;
            // Both sides are clamped, so the result never exceeds the bounds that were passed in.
            result.width = Math.min(contentWidth + outerWidth, maxWidth);
            result.height = Math.min(finalHeight, maxHeight);
            return result;
        }
    }

    /**
     * Does nothing for a null or empty list. If no row has a flexible child under the narrow test,
     * the wide test (matchTyped true) is used instead. Rows with a flexible child enter
     * FlexDistributor with size 1.0 and flexible false; other rows carry their measured height
     * with flexible true. Rows whose distributed size differs are invalidated and measured again
     * at that height.
     */
    private void balanceRows(List<List<LayoutNode2>> list, float width, float height) {
        List<MeasureFlag> rowFlags;
        if (list != null && list.size() > 0) {
            boolean flexibleChild = false;
            for (List<LayoutNode2> children : list) {
                if (hasMatchingChild(children, false)) {
                    flexibleChild = true;
                }
            }
            rowFlags = new ArrayList<>();
            for (List<LayoutNode2> row : list) {
                MeasureFlag flag = new MeasureFlag();
                boolean flexible = hasMatchingChild(row, !flexibleChild);
                Size measureRow = measureRow(row, width, height);
                flag.size = flexible ? 1.0f : measureRow.height;
                flag.flexible = !flexible;
                rowFlags.add(flag);
            }
            List<MeasureFlag> flags = FlexDistributor.distribute(height, rowFlags);
            for (int i = 0; i < list.size(); i++) {
                if (rowFlags.get(i).size != flags.get(i).size) {
                    List<LayoutNode2> children = list.get(i);
                    invalidateRow(children);
                    measureRow(children, width, flags.get(i).size);
                }
            }
        }
    }

    /**
     * A null node is never flexible. One uri mode makes a node flexible directly; otherwise
     * flexibility comes from its children.
     */
    private boolean isFlexible(LayoutNode2 node) {
        if (node == null) {
            return false;
        } else if (TextUtils.equals(node.getElement().getStyle().getUri(), decrypt_string.decrypt(new int[]{14028, 170, 160, 169, 180}))) {
            return true;
        } else {
            return hasFlexibleChildren(node);
        }
    }

    /**
     * Requires children and a matching uri. With a single row, every child must be flexible, so an
     * empty row passes. With several rows, one row passing hasMatchingChild with the wide test is
     * enough.
     */
    private boolean hasFlexibleChildren(LayoutNode2 node) {
        if (node.isChildless()) {
            return false;
        }
        if (!TextUtils.equals(node.getElement().getStyle().getUri(), decrypt_string.decrypt(new int[]{26457, 56, 44, 45, 54}))) {
            return false;
        }
        List<List<LayoutNode2>> lines = node.getLines();
        if (lines != null && lines.size() > 0) {
            if (lines.size() != 1) {
                for (List<LayoutNode2> children : lines) {
                    if (hasMatchingChild(children, true)) {
                        return true;
                    }
                }
                return false;
            }
            for (LayoutNode2 child : lines.get(0)) {
                if (!isFlexible(child)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * First looks for a node whose uri equals flexMode. With matchTyped it also accepts a node
     * with uid flexMode, uri equal to a second mode and type code 7. That branch needs the element
     * type to be present in DynamicElement.typeCodes, or intValue throws. If no node matches, any
     * child container with flexible children makes the row match.
     */
    private boolean hasMatchingChild(List<LayoutNode2> list, boolean matchTyped) {
        boolean found = false;
        Iterator<LayoutNode2> it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                LayoutNode2 next = it.next();
                DynamicAdSettings style = next.getElement().getStyle();
                String uri = style.getUri();
                String flexMode = decrypt_string.decrypt(new int[]{57749, 243, 249, 240, 237});
                if (TextUtils.equals(uri, flexMode)) {
                    found = true;
                    break;
                } else if (matchTyped && ((TextUtils.equals(style.getUid(), flexMode) && TextUtils.equals(style.getUri(), decrypt_string.decrypt(new int[]{49980, 79, 95, 93, 80, 89}))) && 7 == DynamicElement.typeCodes.get(next.getElement().getType()).intValue()) || TextUtils.equals(uri, flexMode)) {
                    found = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (found) {
            return true;
        }
        for (LayoutNode2 child : list) {
            if (hasFlexibleChildren(child)) {
                return true;
            }
        }
        return false;
    }

    // Spreads the overflow evenly over the flexible text children.
    private void shrinkWeights(List<MeasureFlag> sizes, float maxWidth, List<LayoutNode2> children) {
        // Only flexible entries count toward the total, but only flexible text children are
        // reduced. Example: flexible text widths 60 and 50 with maxWidth 100 give an overflow of
        // 10 and a share of 5, so 55 and 45. The share is rounded up to 0.001 so the cut is never
        // short. sizes and children are indexed in parallel and must be the same length.
        float totalWeight = 0.0f;
        for (MeasureFlag flag : sizes) {
            if (flag.flexible) {
                totalWeight += flag.size;
            }
        }
        if (totalWeight > maxWidth) {
            float overflow = totalWeight - maxWidth;
            int count = 0;
            for (int i = 0; i < children.size(); i++) {
                if (sizes.get(i).flexible && children.get(i).isTextType()) {
                    count++;
                }
            }
            if (count > 0) {
                float perChild = (float) (Math.ceil((overflow / count) * 1000.0f) / 1000.0d);
                for (int i = 0; i < children.size(); i++) {
                    MeasureFlag flag = sizes.get(i);
                    if (flag.flexible && children.get(i).isTextType()) {
                        flag.size -= perChild;
                    }
                }
            }
        }
    }

    /**
     * Empties all three maps, including measureCache, which invalidate never touches.
     */
    public void clearCache() {
        this.measureCache.clear();
        this.singleCache.clear();
        this.listCache.clear();
    }

    public Size getCachedSize(LayoutNode2 node) {
        // Returns null when the tag has no entry; tags act as node identity, so two nodes sharing
        // a tag share one entry.
        return this.singleCache.get(cacheKey(node));
    }

    public Size getCachedRowSize(List<LayoutNode2> list) {
        return this.listCache.get(rowKey(list));
    }

    private Size measureRow(List<LayoutNode2> list, float maxWidth, float maxHeight) {
        // A stored non-zero size is returned whatever bounds are now passed; a stored 0x0 is
        // measured again. Callers that need new bounds call invalidateRow first.
        Size cachedRowSize = getCachedRowSize(list);
        if (cachedRowSize != null) {
            if (cachedRowSize.width != 0.0f || cachedRowSize.height != 0.0f) {
                return cachedRowSize;
            }
        }
        Size measured = measureChildren(list, maxWidth, maxHeight);
        putCachedRowSize(list, measured);
        return measured;
    }

    private Size measureChildren(List<LayoutNode2> list, float maxWidth, float maxHeight) {
        rowKey(list);
        Size result = new Size();
        ArrayList<LayoutNode2> positioned = new ArrayList<>();
        ArrayList<LayoutNode2> flowing = new ArrayList<>();
        // Children of mode 1 or 2 take no part in the row's flow
        for (LayoutNode2 child : list) {
            DynamicAdSettings style = child.getElement().getStyle();
            if (style.getSeconds() == 1 || style.getSeconds() == 2) {
                positioned.add(child);
            }
            if (style.getSeconds() != 1 && style.getSeconds() != 2) {
                flowing.add(child);
            }
        }
        // Positioned children are measured so their caches fill, but their sizes take no part in
        // the row's width or height.
        for (LayoutNode2 child : positioned) {
            obtainSize(child, maxWidth, maxHeight);
        }
        // A row with no flowing children measures as 0x0.
        if (flowing.size() <= 0) {
            return result;
        }
        ArrayList<Float> widths = new ArrayList<>();
        // This first pass at the full row width gives each child its natural width.
        for (LayoutNode2 child : flowing) {
            widths.add(obtainSize(child, maxWidth, maxHeight).width);
        }
        ArrayList<MeasureFlag> childFlags = new ArrayList<>();
        for (int i = 0; i < flowing.size(); i++) {
            LayoutNode2 child = flowing.get(i);
            String uid = child.getElement().getStyle().getUid();
            float width = child.getWidth();
            // A fixed uid keeps the declared width. A nested-mode child keeps its width only if
            // one of its rows holds a fixed child. fixedSize records the measured width of kept
            // children.
            String fixedMode = decrypt_string.decrypt(new int[]{7168, 102, 108, 101, 120});
            boolean keepsWidth = TextUtils.equals(uid, fixedMode);
            String nestedMode = decrypt_string.decrypt(new int[]{9978, 155, 143, 142, 149});
            if (TextUtils.equals(uid, nestedMode)) {
                List<List<LayoutNode2>> lines = child.getLines();
                if (lines == null || lines.size() <= 0) {
                    keepsWidth = false;
                } else {
                    keepsWidth = false;
                    Iterator<List<LayoutNode2>> it = lines.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (hasFixedChild(it.next())) {
                                keepsWidth = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            MeasureFlag measureFlag = new MeasureFlag();
            measureFlag.size = keepsWidth ? width : widths.get(i).floatValue();
            measureFlag.flexible = !keepsWidth;
            measureFlag.fixedSize = keepsWidth ? widths.get(i).floatValue() : 0.0f;
            childFlags.add(measureFlag);
        }
        // Flexible text children are trimmed first; FlexDistributor then fits all widths to
        // maxWidth.
        shrinkWeights(childFlags, maxWidth, flowing);
        List<MeasureFlag> flags = FlexDistributor.distribute(maxWidth, childFlags);
        float totalWidth = 0.0f;
        // The row width is the sum of the distributed widths. A child whose width changed is
        // invalidated so the next obtainSize measures it at the new width rather than returning
        // the cached size.
        for (int i = 0; i < flowing.size(); i++) {
            totalWidth += flags.get(i).size;
            if (widths.get(i).floatValue() != flags.get(i).size) {
                invalidate(flowing.get(i));
            }
        }
        // When every child is flexible, the row takes all of maxHeight; otherwise it takes the
        // tallest non-flexible child.
        boolean allFlexible = true;
        for (LayoutNode2 child : flowing) {
            if (!isFlexible(child)) {
                allFlexible = false;
                break;
            }
        }
        float rowHeight = allFlexible ? maxHeight : 0.0f;
        ArrayList<Size> sizes = new ArrayList<>();
        for (int i = 0; i < flowing.size(); i++) {
            LayoutNode2 child = flowing.get(i);
            Size childSize = obtainSize(child, flags.get(i).size, maxHeight);
            if (!isFlexible(child)) {
                rowHeight = Math.max(rowHeight, childSize.height);
            }
            sizes.add(childSize);
        }
        ArrayList<Float> heights = new ArrayList<>();
        for (Size size : sizes) {
            heights.add(size.height);
        }
        if (!allFlexible) {
            // Flexible children are re-measured at the row height. Example: a fixed child 40 high
            // beside a flexible child measured at 20 gives a row height of 40, and the flexible
            // child is measured again with 40 as its bound.
            for (int i = 0; i < flowing.size(); i++) {
                LayoutNode2 child = flowing.get(i);
                if (isFlexible(child) && heights.get(i).floatValue() != rowHeight) {
                    invalidate(child);
                    obtainSize(child, flags.get(i).size, rowHeight);
                }
            }
        }
        result.width = totalWidth;
        result.height = rowHeight;
        return result;
    }

    /**
     * True at once if any node has the fixed uid. Otherwise matched is overwritten by each
     * nested-mode node that has lines, so the last such node decides. That node yields true only
     * when all of its lines hold a fixed child.
     */
    private boolean hasFixedChild(List<LayoutNode2> nodes) {
        for (LayoutNode2 node : nodes) {
            if (TextUtils.equals(node.getElement().getStyle().getUid(), decrypt_string.decrypt(new int[]{4788, 210, 216, 209, 204}))) {
                return true;
            }
        }
        boolean matched = false;
        for (LayoutNode2 node : nodes) {
            if (TextUtils.equals(node.getElement().getStyle().getUid(), decrypt_string.decrypt(new int[]{9314, 3, 23, 22, 13}))) {
                List<List<LayoutNode2>> lines = node.getLines();
                if (lines != null) {
                    int index = 0;
                    for (List<LayoutNode2> children : lines) {
                        index++;
                        // A line without a fixed child resets the result and moves on to the next node
                        if (!hasFixedChild(children)) {
                            matched = false;
                            break;
                        }
                        if (index == lines.size()) {
                            matched = true;
                        }
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Drops the node's size and, recursively, every row and node beneath it from singleCache and
     * listCache; leaf measurements in measureCache survive and are reused at the same bounds.
     */
    private void invalidate(LayoutNode2 node) {
        this.singleCache.remove(cacheKey(node));
        List<List<LayoutNode2>> lines = node.getLines();
        if (lines != null && lines.size() > 0) {
            for (List<LayoutNode2> list : lines) {
                invalidateRow(list);
            }
        }
    }

    private void invalidateRow(List<LayoutNode2> list) {
        if (list != null && list.size() > 0) {
            this.listCache.remove(rowKey(list));
            for (LayoutNode2 node : list) {
                invalidate(node);
            }
        }
    }

    private String cacheKey(LayoutNode2 node) {
        return node.getTag();
    }

    /**
     * The key depends on order, so the same nodes in a different order form a different row entry.
     */
    private String rowKey(List<LayoutNode2> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String cacheKey = cacheKey(list.get(i));
            if (i < list.size() - 1) {
                builder.append(cacheKey).append(decrypt_string.decrypt(new int[]{23281, 220}));
            } else {
                builder.append(cacheKey);
            }
        }
        return builder.toString();
    }

    private void putCachedSize(LayoutNode2 node, Size size) {
        this.singleCache.put(cacheKey(node), size);
    }

    private void putCachedRowSize(List<LayoutNode2> list, Size size) {
        this.listCache.put(rowKey(list), size);
    }

    /**
     * One entry per child or row passed to FlexDistributor.distribute. size is a width, height or
     * weight; flexible marks entries the distributor may resize; fixedSize holds a kept child's
     * measured width.
     */
    static class MeasureFlag implements Cloneable {
        boolean flexible;
        float fixedSize;
        float size;

        MeasureFlag() {
        }

        @Override
        public Object clone() {
            try {
                return (MeasureFlag) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Style values for one leaf measurement, sent to TextSizeCalculator as JSON. On a
     * JSONException the stack trace is printed and the partly filled object is still returned.
     */
    static class MeasureParams {
        float available;
        int gravity;
        int lines;
        double scale;
        float minSize;

        MeasureParams() {
        }

        static JSONObject toJson(MeasureParams params) {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{32295, 65, 72, 73, 83, 116, 78, 93, 66}), params.minSize);
                json.put(decrypt_string.decrypt(new int[]{43561, 69, 76, 93, 93, 76, 91, 122, 89, 72, 74, 64, 71, 78}), params.gravity);
                json.put(decrypt_string.decrypt(new int[]{31922, 222, 219, 220, 215, 250, 215, 219, 213, 218, 198}), params.scale);
                json.put(decrypt_string.decrypt(new int[]{15420, 81, 93, 68, 107, 85, 88, 72, 84}), params.available);
                json.put(decrypt_string.decrypt(new int[]{34401, 7, 14, 15, 21, 54, 4, 8, 6, 9, 21}), params.lines);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    /**
     * Measured dimensions. The default is 0x0, which obtainSize and measureRow treat as "not yet
     * measured".
     */
    static class Size {
        float height;
        float width;

        public Size() {
        }

        public Size(float width, float height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{50547, 38, 29, 26, 7, 32, 26, 9, 22, 8, 4, 26, 23, 7, 27, 78}) + this.width + decrypt_string.decrypt(new int[]{53919, 179, 191, 247, 250, 246, 248, 247, 235, 162}) + this.height + '}';
        }
    }
}
