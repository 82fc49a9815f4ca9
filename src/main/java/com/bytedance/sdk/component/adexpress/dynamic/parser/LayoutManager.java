/*
 * Turns a tree of LayoutNode2 elements into LayoutNode boxes with absolute coordinates. layout
 * clears the NodeMeasurer cache, measures the root, builds the root box at the given offset and
 * hands it to layoutChildren. layoutChildren then walks each element's rows depth-first, reading
 * only sizes that the measurer cached during that pass, so measuring has to finish before any
 * positioning. Each box's x, y, width and height are also written back onto its element. Children
 * whose style seconds is 1 or 2 are placed by computePosition or computeSize instead of the row
 * cursor. computeSize reads limits in some branches, so setLimits needs to be called before laying
 * out such children.
 */
package com.bytedance.sdk.component.adexpress.dynamic.parser;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdSettings;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.model.Position;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 布局调度器（LayoutManager）— 动态模板排版流程的核心总控。
 *
 * <p><b>整体流程：</b></p>
 * <ol>
 *   <li>{@link #layout} — 入口，接收根元素和坐标偏移，触发测量与排版递归</li>
 *   <li>{@link NodeMeasurer#obtainSize} — 测量阶段，确定每个子元素的尺寸</li>
 *   <li>{@link #layoutChildren} — 排版阶段，递归计算子元素在父容器内的位置</li>
 *   <li>{@link #dumpTree} — 调试输出，打印排版后的节点树</li>
 * </ol>
 *
 * <p>子元素的 {@code seconds} 为 1 或 2 时单独定位（分别由 {@link #computePosition} 和
 * {@link #computeSize} 计算），不占用行内空间；其余子元素按行依次排列。</p>
 *
 * @see DynamicAdSettings
 * @see NodeMeasurer
 * @see Position
 */
public class LayoutManager {

    /**
     * Holds the size cache shared by the measuring and positioning passes.
     */
    protected NodeMeasurer engine;
    /**
     * The last root passed to layout. It is reused when layout receives null, and computeSize
     * reads its cached size.
     */
    private LayoutNode2 currentElement;
    /**
     * Result of the latest layout call, replaced on each call.
     */
    public LayoutNode rootNode;

    /**
     * 创建 LayoutManager，并初始化测量器 NodeMeasurer。
     */
    public LayoutManager(double screen, int maxline, double lineHeight, String path, AdMaterial adMaterial) {
        engine = new NodeMeasurer(screen, maxline, lineHeight, path, adMaterial);
    }

    /**
     * 限制块
     */
    static class Limits {

        /**
         * Zero means no cap: computeSize then uses the root's measured width.
         */
        float maxWidth;
        /**
         * Zero falls back to the root's measured height; a nonzero value replaces that height
         * outright rather than being combined with it through min.
         */
        float maxHeight;
        float gap;
    }

    private Limits limits;

    /**
     * 设置尺寸限制，在 {@link #computeSize} 中作为上界使用。
     */
    public void setLimits(Limits _limits) {

        // Only the reference is stored, so later changes to the passed object affect subsequent
        // layouts.
        this.limits = _limits;
    }

    /**
     * 清除 NodeMeasurer 中缓存的测量结果。
     */
    public void reset() {

        engine.clearCache();
    }

    /**
     * 布局入口：先调用 {@link NodeMeasurer#obtainSize} 测量根元素尺寸，再调用 {@link #layoutChildren} 递归排版子元素。
     *
     * @param currentNode 要排版的根元素（可为 null，此时使用 currentElement）
     * @param offsetX     根元素在全局坐标系中的 X 偏移
     * @param offsetY     根元素在全局坐标系中的 Y 偏移
     */
    public void layout(LayoutNode2 currentNode, float offsetX, float offsetY) {

        // With null the previous root is reused, so the first call must pass a non-null node.
        if (currentNode != null) {
            currentElement = currentNode;
        }

        LayoutNode2 layoutNode2 = currentElement;
        float containerWidth = layoutNode2.getWidth();
        float containerHeight = layoutNode2.getHeight();
        // The container's height bounds measurement only when the style uri equals one fixed
        // string; otherwise 65536 leaves the height effectively unbounded.
        float rootHeight = TextUtils.equals(layoutNode2.getElement().getStyle().getUri(), decrypt_string.decrypt(new int[]{926, 248, 247, 230, 251, 250})) ?
                containerHeight : 65536.0F;
        // Clearing first keeps sizes from an earlier layout from being read as current ones.
        engine.clearCache();
        engine.obtainSize(layoutNode2, containerWidth, rootHeight);
        NodeMeasurer.Size ets = engine.getCachedSize(layoutNode2);

        LayoutNode layoutNode = new LayoutNode();
        layoutNode.x = offsetX;
        layoutNode.y = offsetY;
        // With no cached size, the box falls back to the container's own width and height.
        layoutNode.width = ets == null ? containerWidth : ets.width;
        layoutNode.height = ets == null ? containerHeight : ets.height;
        layoutNode.tag = decrypt_string.decrypt(new int[]{29077, 231, 250, 250, 225});
        // Only the root gets this fixed value; children receive their row's spare width instead.
        layoutNode.remaining = 1280.0f;
        layoutNode.element = layoutNode2;
        // setRight and setBottom receive the box's x and y, not edge positions computed from the
        // size.
        layoutNode.element.setRight(layoutNode.x);
        layoutNode.element.setBottom(layoutNode.y);
        layoutNode.element.setWidth(layoutNode.width);
        layoutNode.element.setHeight(layoutNode.height);

        // layoutChildren fills the root box in place and returns it.
        rootNode = layoutChildren(layoutNode, 0);

        dumpTree(rootNode);
    }

    /**
     * 递归打印整个布局节点树，用于调试排版结果。
     *
     * @param node 要打印的根节点（递归向下遍历所有子节点）
     */
    public void dumpTree(LayoutNode node) {

        if (node == null) {
            return;
        }
        String tag = decrypt_string.decrypt(new int[]{50140, 178, 189, 168, 181, 170, 185, 252, 172, 189, 174, 175, 185, 174, 230, 252, 168, 165, 172, 185, 252, 225, 252}) + node.element.getElement().getType() + decrypt_string.decrypt(new int[]{62518, 13, 22, 65, 95, 82, 66, 94, 22, 11, 22}) + node.width + decrypt_string.decrypt(new int[]{10484, 207, 212, 156, 145, 157, 147, 156, 128, 212, 201, 212}) + node.height + decrypt_string.decrypt(new int[]{17430, 45, 54, 110, 54, 43, 54}) + node.x + decrypt_string.decrypt(new int[]{19637, 142, 149, 204, 149, 136, 149}) + node.y;

        Logger2.info(decrypt_string.decrypt(new int[]{21708, 136, 181, 162, 173, 161, 165, 175, 143, 173, 162, 186, 173, 191}), tag);
        // Rows may be null or empty and are skipped; children are printed depth-first, each after
        // its parent.
        List<List<LayoutNode>> ccc = node.childRows;

        if (ccc != null && ccc.size() > 0) {

            for (List<LayoutNode> list : ccc) {

                if (list != null && list.size() > 0) {

                    for (LayoutNode child : list) {

                        dumpTree(child);
                    }
                }
            }
        }
    }


    /**
     * 核心排版方法：将 parent 下的子元素（按行组织）放置到正确位置。
     *
     * <p><b>执行步骤：</b></p>
     * <ol>
     *   <li>读取父容器的 {@link DynamicAdSettings}，计算扣除内边距后的内容区域</li>
     *   <li>垂直方向：计算所有行的总高度，根据 {@code layout} 属性决定行间距和垂直起始偏移</li>
     *   <li>水平方向：对每一行内的元素，根据 {@code imageUrl} 属性决定水平排列方式，
     *       {@code seconds}=1/2 的元素不占用行内空间</li>
     *   <li>递归调用 {@link #layoutChildren} 处理嵌套子元素</li>
     * </ol>
     */
    public LayoutNode layoutChildren(LayoutNode parent, float remaining) {

        LayoutNode2 ltNode2 = parent.element;
        // An element-less box is returned unchanged and ends the recursion on that branch.
        if (ltNode2 == null) {
            return parent;
        }
        // Drops empty rows before getLines reads them.
        ltNode2.removeEmptyLines();
        List<List<LayoutNode2>> rows = ltNode2.getLines();

        // With no rows, the parent is returned with childRows left as it was, possibly null.
        if (rows != null && rows.size() > 0) {
            DynamicAdSettings settings = ltNode2.getElement().getStyle();
            float TopPercent = settings.getRatio();
            float BottomPercent = settings.getLayoutWidth();
            float rowSpacing = settings.getLineHeight();
            float LeftPercent = settings.getPosX();
            float rightPercent = settings.getScale();
            String horizontalAlign = settings.getImageUrl();
            String verticalAlign = settings.getLayout();

            float parentContentX = parent.x + LeftPercent;
            float parentContentY = parent.y + TopPercent;
            // Content width is width minus posX, layoutWidth and twice scale: 300 - 10 - 10 - 2·2
            // = 276.
            float parentContentWidth = parent.width - LeftPercent - BottomPercent - (2 * rightPercent);
            // Content height is height minus ratio, lineHeight and twice scale: 100 - 8 - 8 - 2·2
            // = 80.
            float parentContentHeight = parent.height - TopPercent - rowSpacing - (2 * rightPercent);
            // These four fixed keys are matched against both alignment values; any other value,
            // including null, leaves content at the start with no extra spacing.
            String spaceBetween = decrypt_string.decrypt(new int[]{10929, 194, 193, 208, 210, 212, 156, 211, 212, 197, 198, 212, 212, 223});
            String spaceAround = decrypt_string.decrypt(new int[]{18039, 4, 7, 22, 20, 18, 90, 22, 5, 24, 2, 25, 19});
            String end = decrypt_string.decrypt(new int[]{51049, 15, 5, 12, 17, 68, 12, 7, 13});
            String center = decrypt_string.decrypt(new int[]{33016, 155, 157, 150, 140, 157, 138});

            float startX = parentContentX;
            float startY = parentContentY;

            float childBasedWidth = parentContentWidth;
            float childBaseHeight = parentContentHeight;
            // A single cursor shared by all in-flow children of this parent; it is moved after
            // each one.
            Position preposition = new Position(startX, startY);

            float verticalSpacing = 0;

            if (parent.childRows == null) {

                parent.childRows = new ArrayList<>();
            }
            float containerHeight = 0;

            // Rows without a cached size add nothing to the total.
            for (List<LayoutNode2> row : rows) {

                NodeMeasurer.Size size = engine.getCachedRowSize(row);

                if (size != null) {

                    containerHeight += size.height;
                }
            }

            // When the rows overflow the content height, they stay at the top with no spacing.
            if (containerHeight < childBaseHeight) {

                if (TextUtils.equals(verticalAlign, center)) {

                    startY += (childBaseHeight - containerHeight) / 2;
                } else if (TextUtils.equals(verticalAlign, end)) {

                    startY += childBaseHeight - containerHeight;
                } else if (TextUtils.equals(verticalAlign, spaceAround)) {

                    // With content 80, rows totalling 60 and 3 rows, 20 / 4 = 5 goes before the
                    // first row and between rows, after LayoutMath.adjust.
                    float space = (childBaseHeight - containerHeight) / (1 + rows.size());
                    space = LayoutMath.adjust(space);
                    verticalSpacing = space;
                    startY += verticalSpacing;
                } else if (TextUtils.equals(verticalAlign, spaceBetween) && rows.size() > 1) {

                    // Needs at least two rows to avoid dividing by zero: two rows with 20 spare
                    // get a gap of 20.
                    verticalSpacing = (childBaseHeight - containerHeight) / (rows.size() - 1);
                    verticalSpacing = LayoutMath.adjust(verticalSpacing);
                }
            }
            preposition.y = startY;

            int i = 0; //水平遍历

            for (List<LayoutNode2> row : rows) {

                i++;

                // i is already 1-based here, so a fresh parent first grows childRows to two lists
                // and row 1 goes to index 1. Index 0 stays an empty list, which dumpTree skips.
                if (i >= parent.childRows.size()) {

                    int clist = i - parent.childRows.size() + 1;

                    for (int z = 0; z < clist; z++) {

                        parent.childRows.add(new ArrayList<>());
                    }
                }

                float childrenWidth = 0;

                for (LayoutNode2 child : row) {

                    DynamicAdSettings setting = child.getElement().getStyle();
                    String uid = setting.getUid();

                    int seconds = setting.getSeconds();

                    // Children with the fixed uid value are also left out of this width, but not
                    // of the alignment width below.
                    if (!TextUtils.equals(uid, decrypt_string.decrypt(new int[]{58972, 58, 48, 57, 36})) && !(seconds == 1 || seconds == 2)) {
                        NodeMeasurer.Size size = engine.getCachedSize(child);
                        childrenWidth += (size == null ? 0 : size.width);

                    }
                }
                // Spare width never goes below zero and is stored on each child of the row as
                // remaining.
                float spare = Math.max(childBasedWidth - childrenWidth, 0);

                float actorWidth = 0;

                for (LayoutNode2 child : row) {

                    DynamicAdSettings setting = child.getElement().getStyle();

                    if (!(setting.getSeconds() == 1 || setting.getSeconds() == 2)) {
                        NodeMeasurer.Size size = engine.getCachedSize(child);
                        actorWidth += (size == null ? 0 : size.width);
                    }
                }

                float spacing = 0;
                startX = parentContentX;

                // Horizontal alignment applies only when the in-flow widths fit in the content
                // width.
                if (actorWidth < childBasedWidth) {

                    if (TextUtils.equals(horizontalAlign, center)) {

                        // Content 276 with children totalling 200 shifts the start by 38.
                        startX += (childBasedWidth - actorWidth) / 2.0f;
                    } else if (TextUtils.equals(horizontalAlign, end)) {

                        startX += childBasedWidth - actorWidth;
                    } else if (TextUtils.equals(horizontalAlign, spaceAround)) {

                        // The divisor counts every child in the row, including ones placed by
                        // computePosition or computeSize.
                        float space = (childBasedWidth - actorWidth) / (1 + row.size());
                        space = LayoutMath.adjust(space);
                        spacing = space;
                        startX += spacing;
                    } else if (TextUtils.equals(horizontalAlign, spaceBetween)) {

                        // A single-child row gets no spacing and stays at the start.
                        if (row.size() > 1) {

                            spacing = (childBasedWidth - actorWidth) / (float) (row.size() - 1);
                            spacing = LayoutMath.adjust(spacing);
                        }
                    }
                }
                preposition.x = startX;

                float rowHeight = 0;

                for (LayoutNode2 child : row) {

                    NodeMeasurer.Size size = engine.getCachedSize(child);

                    // The row height is the tallest in-flow child; children with seconds 1 or 2
                    // count as zero.
                    float marginTop = size != null ? size.height : 0;
                    DynamicAdSettings setting = child.getElement().getStyle();
                    if (setting.getSeconds() == 1 || setting.getSeconds() == 2) {

                        marginTop = 0;
                    }

                    rowHeight = Math.max(rowHeight, marginTop);
                }

                for (LayoutNode2 child : row) {

                    NodeMeasurer.Size size = engine.getCachedSize(child);

                    DynamicAdSettings setting = child.getElement().getStyle();
                    // These four style values act as the top, left, bottom and right margins that
                    // shrink the child's box.
                    float marginTop = setting.getQuotaPercent();
                    float marginLeft = setting.getLevel();
                    float marginBottom = setting.getRank();
                    float marginRight = setting.getYieldCount();
                    float allWidth = size == null ? 0 : size.width;
                    float allHeight = size == null ? 0 : size.height;

                    String tag = ltNode2.getTag();

                    // When the parent's tag equals a fixed string, the row index replaces
                    // remaining for the recursive call.
                    if (TextUtils.equals(tag, decrypt_string.decrypt(new int[]{29414, 148, 137, 137, 146}))) {
                        remaining = i;
                    }
                    // In-flow children share the cursor; the two cases below substitute a separate
                    // position for that child only.
                    Position point = preposition;

                    // seconds 为 1 或 2 的子元素单独定位，不按行内顺序排列
                    if (setting.getSeconds() == 1) {

                        // The child's size minus its margins is positioned inside the parent's
                        // full box, not its padded content area.
                        point = computePosition(parent, setting, allWidth - marginLeft - marginRight, allHeight - marginTop - marginBottom);
                    }

                    if (setting.getSeconds() == 2) {

                        // The root's cached size is the reference here, and the returned position
                        // is used without adding the parent's x or y.
                        point = computeSize(setting, engine.getCachedSize(currentElement),
                                new NodeMeasurer.Size(allWidth - marginLeft - marginRight,
                                        allHeight - marginTop - marginBottom));
                    }

                    String alignItems = settings.getMapping();
                    float mTop = 0;
                    // Cross-axis alignment follows the parent's mapping value and only matters for
                    // children shorter than the row; a fixed value leaves them at the row top.
                    if (rowHeight > allHeight && !TextUtils.equals(alignItems, decrypt_string.decrypt(new int[]{5424, 86, 92, 85, 72, 29, 67, 68, 81, 66, 68}))) {

                        if (alignItems.equals(center)) {
                            // A 30-tall child in a 40-tall row is moved down by 5 when centred.
                            mTop = (rowHeight - allHeight) / 2.0f;
                        } else if (alignItems.equals(end)) {
                            mTop = rowHeight - allHeight;
                        }
                    }

                    LayoutNode ltNode = new LayoutNode();

                    // x is offset by the right margin and y by the top margin, while the width
                    // loses both horizontal margins.
                    ltNode.x = point.x + marginRight;
                    ltNode.y = point.y + marginTop + mTop;
                    ltNode.width = allWidth - marginLeft - marginRight;
                    ltNode.height = allHeight - marginTop - marginBottom;
                    // Each tag extends the parent's tag, building a path from the root.
                    ltNode.tag = parent.tag + decrypt_string.decrypt(new int[]{44987, 149}) + child.getTag();
                    ltNode.parent = parent;
                    ltNode.element = child;
                    ltNode.remaining = spare;
                    ltNode.row = row;

                    ltNode.element.setRight(ltNode.x);
                    ltNode.element.setBottom(ltNode.y);
                    ltNode.element.setWidth(ltNode.width);
                    ltNode.element.setHeight(ltNode.height);

                    // Descends into the child before the cursor moves, so the whole subtree is
                    // placed depth-first.
                    LayoutNode cNode = layoutChildren(ltNode, remaining);
                    List<LayoutNode> clist = parent.childRows.get(i);
                    clist.add(cNode);

                    if (!(setting.getSeconds() == 1 || setting.getSeconds() == 2)) {

                        // The cursor advances by the full measured width, margins included, plus
                        // the spacing; absolutely placed children leave it where it is.
                        preposition.x += allWidth + spacing;
                    }
                }
                // The cursor returns to the content's left edge and drops by the row height plus
                // any vertical spacing.
                preposition.x = parentContentX;
                preposition.y += rowHeight + verticalSpacing;
            }
        }
        return parent;
    }

    /**
     * 计算 {@code seconds=1} 的子节点在父节点内的坐标，对齐方式由 event 决定。
     *
     * @param parent       父节点
     * @param settings     子节点绑定的 DynamicAdSettings
     * @param effectWidth  子节点宽度
     * @param effectHeight 子节点高度
     * @return 子节点的坐标
     */
    private Position computePosition(LayoutNode parent, DynamicAdSettings settings, float effectWidth, float effectHeight) {

        // These values act as insets: holdTime from the left, flags from the right, count from the
        // top, width from the bottom; the four booleans select which edge applies.
        float holdTime = settings.getHoldTime();
        float count = settings.getCount();
        float flags = settings.getFlags();
        float width = settings.getWidth();
        boolean hasCloseButton = settings.getHasCloseButton();
        boolean expanded = settings.getExpanded();
        boolean opened = settings.getOpened();
        boolean hidden = settings.getHidden();

        String event = settings.getEvent();
        // Without a matching event code or edge flag, the child sits at the parent's top-left
        // corner.
        float pl = parent.x;
        float pt = parent.y;
        float pw = parent.width;
        float ph = parent.height;
        if (TextUtils.equals(event, decrypt_string.decrypt(new int[]{51310, 94}))) {

            // 水平方向：hasCloseButton 时距左边 holdTime，expanded 时距右边 flags
            if (hasCloseButton) {

                // hasCloseButton is checked first, so it wins over expanded when both are set.
                pl = parent.x + holdTime;
            } else if (expanded) {

                // With parent x 0, width 300, flags 10 and child 50, the left edge is at 240.
                pl = parent.x + pw - flags - effectWidth;
            }
            // 垂直方向：opened 时距上边 count，hidden 时距下边 width
            if (!opened) {

                if (hidden) {

                    pt = parent.y + ph - width - effectHeight;
                }
            } else {

                // opened is checked first, so it wins over hidden.
                pt = parent.y + count;
            }
        } else if (TextUtils.equals(event, decrypt_string.decrypt(new int[]{1591, 6}))) {

            // 水平居中
            pl = parent.x + (pw - effectWidth) / 2.0f;
            // 垂直方向：opened 时距上边 count，hidden 时距下边 width
            if (!opened) {

                if (hidden) {

                    pt = parent.y + ph - width - effectHeight;
                }
            } else {

                pt = parent.y + count;
            }
        } else if (TextUtils.equals(event, decrypt_string.decrypt(new int[]{4114, 32}))) {

            // 垂直居中
            pt = parent.y + (ph - effectHeight) / 2.0f;
            // 水平方向：hasCloseButton 时距左边 holdTime，expanded 时距右边 flags
            if (!hasCloseButton) {

                if (expanded) {

                    pl = parent.x + pw - flags - effectWidth;
                }
            } else {

                // Here too hasCloseButton wins over expanded.
                pl = parent.x + holdTime;
            }
        } else if (TextUtils.equals(event, decrypt_string.decrypt(new int[]{29180, 207}))) {

            // 水平、垂直均居中
            pl = parent.x + (pw - effectWidth) / 2.0f;
            // Both axes are centred, so the edge flags are ignored for this code.
            pt = parent.y + (ph - effectHeight) / 2.0f;
        }
        return new Position(pl, pt);
    }

    /**
     * 计算 {@code seconds=2} 的子节点坐标：相对根元素尺寸（受 {@link #limits} 约束）定位。
     *
     * @param setting       子节点的 DynamicAdSettings
     * @param containerSize 根元素的测量尺寸
     * @param childSize     子节点的尺寸
     * @return 子节点的坐标
     */
    private Position computeSize(DynamicAdSettings setting, NodeMeasurer.Size containerSize, NodeMeasurer.Size childSize) {

        float holdTime = setting.getHoldTime();
        float count = setting.getCount();
        float flags = setting.getFlags();
        float width = setting.getWidth();
        boolean hasCloseButton = setting.getHasCloseButton();
        boolean expanded = setting.getExpanded();
        boolean opened = setting.getOpened();
        boolean hidden = setting.getHidden();

        // Unset axes stay at 0, which is the absolute origin rather than the parent's corner.
        float leftSpace = 0;
        float topSpace = 0;
        if (!hasCloseButton) {

            // expanded 时距右边 flags，宽度受 limits.maxWidth 限制
            if (expanded) {

                // maxWidth caps the root width: maxWidth 200, root 300, flags 10 and child 50 give
                // 140.
                float cwidth = limits.maxWidth != 0 ? Math.min(limits.maxWidth, containerSize.width) : containerSize.width;
                leftSpace = cwidth - flags - childSize.width;
            }
        } else {

            leftSpace = holdTime;
        }
        if (!opened) {

            // hidden 时距下边 width，高度优先取 limits.maxHeight
            if (hidden) {

                // A nonzero maxHeight is used even when it exceeds the root's measured height.
                float cheight = limits.maxHeight != 0 ? limits.maxHeight : containerSize.height;
                topSpace = cheight - width - childSize.height;
            }
        } else {

            // opened takes precedence over hidden, as in computePosition.
            topSpace = count;
        }
        return new Position(leftSpace, topSpace);
    }
}
