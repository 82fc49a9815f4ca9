/*
 * One node of a laid-out view tree. It wraps a DynamicElement and keeps a tag, a namespace, string
 * attributes, indexed texts, box coordinates and a scale, with links to a parent, its children,
 * and those children grouped into lines. The size and inset helpers read the element's style and
 * add insets and a doubled scale term to the content size, so element and its style must be set
 * before they run. parseTexts fills the texts map from JSON, removeEmptyLines compacts the line
 * groups, and buildCacheKey joins type, tag, a style count and an index into one string.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LayoutNode2 {
   private String tag;
   private String namespace;
   /**
    * Created empty and never replaced, so getAttributes returns the live map and callers' changes
    * show up here.
    */
   private Map<String, String> attributes = new HashMap<>();
   /**
    * Also never replaced; getTexts hands out the live map that parseTexts fills.
    */
   private Map<Integer, String> texts = new HashMap<>();
   private float left;
   private float top;
   private float right;
   private float bottom;
   private float width;
   private float height;
   private float scale;
   private DynamicElement element;
   /**
    * Children split into rows; this stays null until setLines, and it may hold null or empty rows
    * until removeEmptyLines runs.
    */
   private List<List<LayoutNode2>> lines;
   private List<LayoutNode2> children;
   private LayoutNode2 parent;
   private boolean visible;

   public String getNamespace() {
      return namespace;
   }

   public void setNamespace(String namespace) {
      this.namespace = namespace;
   }

   public Map<Integer, String> getTexts() {
      return texts;
   }

   /**
    * Each array object adds one entry, keyed by an int field (0 when absent) with its string value
    * ("" when absent); a repeated key overwrites the earlier entry. A non-object element makes
    * optJSONObject return null, the call on it throws, and the catch ends the loop while keeping
    * the entries already added.
    */
   public void parseTexts(JSONArray jsonArray) {
      try {
         if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
               JSONObject jsonObject = jsonArray.optJSONObject(i);
               texts.put(jsonObject.optInt(decrypt_string.decrypt(new int[]{20458, 131, 142})), jsonObject.optString(decrypt_string.decrypt(new int[]{24623, 89, 78, 67, 90, 74})));
            }
         }
      } catch (Throwable throwable) {
         // parsing stops at the first malformed entry
      }
   }

   public String getTag() {
      return tag;
   }

   public void setTag(String tag) {
      this.tag = tag;
   }

   public float getLeft() {
      return left;
   }

   public void setLeft(float left) {
      this.left = left;
   }

   public float getTop() {
      return top;
   }

   public void setTop(float top) {
      this.top = top;
   }

   public float getWidth() {
      return width;
   }

   public void setWidth(float width) {
      this.width = width;
   }

   public float getRight() {
      return right;
   }

   public void setRight(float right) {
      this.right = right;
   }

   public float getHeight() {
      return height;
   }

   public void setHeight(float height) {
      this.height = height;
   }

   public float getBottom() {
      return bottom;
   }

   public void setBottom(float bottom) {
      this.bottom = bottom;
   }

   public void setScale(float scale) {
      this.scale = scale;
   }

   public DynamicElement getElement() {
      return element;
   }

   public void setElement(DynamicElement element) {
      this.element = element;
   }

   public List<LayoutNode2> getChildren() {
      return children;
   }

   public void setChildren(List<LayoutNode2> children) {
      this.children = children;
   }

   public void setParent(LayoutNode2 parent) {
      this.parent = parent;
   }

   public LayoutNode2 getParent() {
      return parent;
   }

   /**
    * The sum of two integer style values; like the other size helpers, it dereferences element and
    * its style without null checks.
    */
   public int getLeftInset() {
      final DynamicAdSettings style = element.getStyle();
      return style.getYieldCount()
         + style.getLevel();
   }

   public int getTopInset() {
      final DynamicAdSettings style = element.getStyle();
      return style.getQuotaPercent() + style.getRank();
   }

   /**
    * Adds the left inset, an x offset, the layout width and twice the scale. For example, inset 4,
    * posX 2, width 100 and scale 1.5 give 4 + 2 + 100 + 3 = 109.
    */
   public float getOuterWidth() {
      final DynamicAdSettings style = element.getStyle();
      return getLeftInset() + style.getPosX()
         + style.getLayoutWidth() + style.getScale() * 2.0F;
   }

   /**
    * The vertical counterpart of getOuterWidth: the top inset, a ratio offset, the line height,
    * and twice the same scale.
    */
   public float getOuterHeight() {
      final DynamicAdSettings style = element.getStyle();
      return getTopInset() + style.getRatio() + style.getLineHeight() + style.getScale() * 2.0F;
   }

   public void setLines(List<List<LayoutNode2>> lines) {
      this.lines = lines;
   }

   public List<List<LayoutNode2>> getLines() {
      return lines;
   }

   /**
    * True both when children is null and when the list is empty.
    */
   public boolean isChildless() {
      return children == null || children.size() <= 0;
   }

   public boolean isVisible() {
      return visible;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public Map<String, String> getAttributes() {
      return attributes;
   }

   public void putAttribute(String key, String value) {
      this.attributes.put(key, value);
   }

   /**
    * Replaces lines with a new list that holds only the non-null, non-empty rows in their original
    * order; a null or empty lines field is left as it is, so callers can still see null.
    */
   public void removeEmptyLines() {
      if (lines != null && lines.size() > 0) {
         final List<List<LayoutNode2>> newLines = new ArrayList<>();
         for (List<LayoutNode2> line: lines) {
            if (line != null && line.size() > 0) {
               newLines.add(line);
            }
         }
         lines = newLines;
      }
   }

   /**
    * TextUtils.equals tolerates a null uid, but element and its style must be non-null.
    */
   public boolean isTextType() {
      return TextUtils.equals(element.getStyle().getUid(), decrypt_string.decrypt(new int[]{64914, 244, 254, 247, 234}));
   }

   public String getStyleText() {
      return element.getStyle().getButtonText();
   }

   /**
    * Writes into the element's style object itself, so anything else holding that style sees the
    * new button text.
    */
   public void setStyleText(String text) {
      element.getStyle().setButtonText(text);
   }

   @Override
   public String toString() {
      return decrypt_string.decrypt(new int[]{35541, 145, 172, 187, 180, 184, 188, 182, 153, 180, 172, 186, 160, 161, 128, 187, 188, 161, 174, 188, 177, 232, 242}) + tag + '\''
         + decrypt_string.decrypt(new int[]{56623, 3, 15, 87, 18}) + width
         + decrypt_string.decrypt(new int[]{1090, 110, 98, 59, 127}) + right
         + decrypt_string.decrypt(new int[]{28578, 142, 130, 213, 203, 198, 214, 202, 159}) + height
         + decrypt_string.decrypt(new int[]{22171, 183, 187, 243, 254, 242, 252, 243, 239, 166}) + bottom
         + decrypt_string.decrypt(new int[]{56946, 94, 82, 0, 23, 31, 19, 27, 28, 37, 27, 22, 6, 26, 79}) + scale
         + decrypt_string.decrypt(new int[]{24393, 101, 105, 59, 38, 38, 61, 11, 59, 32, 42, 34, 116}) + element
         + decrypt_string.decrypt(new int[]{62160, 252, 240, 179, 184, 185, 188, 180, 162, 181, 190, 146, 162, 185, 179, 187, 133, 190, 185, 164, 163, 237})
         + children + '}';
   }

   /**
    * True if any one of four style values is below zero.
    */
   public boolean hasNegativeSize() {
      final DynamicAdSettings s = element.getStyle();
      return s.getCount() < 0 ||
         s.getWidth() < 0 ||
         s.getHoldTime() < 0 ||
         s.getFlags() < 0;
   }

   /**
    * Joins the element type, the tag, the style's open count (only when a style exists) and the
    * index, with the same separator between parts. Without a style the key has three parts, and
    * with one it has four; a null type or tag appears as "null".
    */
   public String buildCacheKey(int index) {
      StringBuilder sb = new StringBuilder();
      sb.append(element.getType());
      sb.append(decrypt_string.decrypt(new int[]{65200, 138}));
      sb.append(tag);
      if (element.getStyle() != null) {
         sb.append(decrypt_string.decrypt(new int[]{65200, 138}));
         sb.append(element.getStyle().getOpenCount());
      }
      sb.append(decrypt_string.decrypt(new int[]{65200, 138}));
      sb.append(index);
      return sb.toString();
   }

   private int order;

   public void setOrder(int order) {
      this.order = order;
   }

   // The style a flex parent hands down to its children.
   public String getChildStyle() {
      return element == null || element.getStyle() == null ? null : element.getStyle().getStyle();
   }

   /**
    * Does nothing when the element or its style is absent, which matches getChildStyle returning
    * null in that case.
    */
   public void applyParentStyle(String style) {
      if (element != null && element.getStyle() != null) {
         element.getStyle().setStyle(style);
      }
   }
}
