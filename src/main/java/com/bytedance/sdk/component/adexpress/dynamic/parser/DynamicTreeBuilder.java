/*
 * Builds a dynamic ad's view tree from a template JSON, a style config and a dynamic data object,
 * lays it out within fixed size limits and returns the root element. The constructor stores the
 * inputs, wraps the data in a JsonFlattener and parses the size and style configs. render flattens
 * the data, merges the template with the style JSON and builds the tree recursively through
 * parseNode and buildElement. It then sizes the root with applySize and hands the tree to
 * LayoutManager. While nodes are built, text, image URLs and link settings are filled in by key
 * lookups against the flattened data through resolveTemplate, getSuffix and bindDynamicProps.
 */
package com.bytedance.sdk.component.adexpress.dynamic.parser;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.core.holder.AdManagerHolder;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdSettings;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicElement;
import com.bytedance.sdk.component.adexpress.dynamic.model.JsonFlattener;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateData;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds its inputs in instance fields, so render only reads the data that the constructor
 * captured.
 */
public class DynamicTreeBuilder {

    private JSONObject templateJson;// 模板结构
    private TemplateData styleConfig;// 模板的样式
    /**
     * Lookup view over the same object as dataJson; every key-based lookup while building nodes
     * goes through it.
     */
    private JsonFlattener dataAccess;
    private JSONObject dataJson;// 动态数据
    private DynamicSize sizeConfig;// 尺寸信息
    /**
     * Maps an element type to a binding key; buildElement applies it only when the element's style
     * is not highlighted.
     */
    private static HashMap<String, String> typeAliases = new HashMap<>();
    /**
     * Recreated each time parseNode meets a slot-type node, so it keeps no state between slots.
     */
    private TemplateItemFinder nodeBuilder;

    static {
        // Each of the three pairs is keyed by an element type that buildElement compares with
        // element.getType().
        typeAliases.put(decrypt_string.decrypt(new int[]{1020, 143, 137, 158, 136, 149, 136, 144, 153}), decrypt_string.decrypt(new int[]{43454, 218, 219, 205, 221, 204, 215, 206, 202, 215, 209, 208}));
        typeAliases.put(decrypt_string.decrypt(new int[]{58239, 12, 16, 10, 13, 28, 26}), decrypt_string.decrypt(new int[]{39232, 51, 47, 53, 50, 35, 37, 60, 33, 48, 48, 110, 33, 48, 48, 31, 46, 33, 45, 37}));
        typeAliases.put(decrypt_string.decrypt(new int[]{60736, 51, 35, 50, 37, 37, 46, 51, 40, 47, 52}), decrypt_string.decrypt(new int[]{65445, 193, 220, 203, 196, 200, 204, 198, 250, 198, 215, 192, 196, 209, 204, 211, 192, 139, 214, 198, 215, 192, 192, 203, 214, 205, 202, 209}));
    }

    /**
     * 初始化构造器
     *
     * @param templateJson 模板的json结构
     * @param dynamicData  动态数据
     * @param sizeConfig   尺寸信息
     * @param styleConfig  样式配置
     */
    public DynamicTreeBuilder(JSONObject templateJson, JSONObject dynamicData, JSONObject sizeConfig, JSONObject styleConfig) {
        this.templateJson = templateJson;
        this.dataJson = dynamicData;
        // dataJson is read directly only for the link ad-type lookup in buildElement; all other
        // lookups use this flattener.
        this.dataAccess = new JsonFlattener(dynamicData);
        // A null size JSON leaves width and height at 0 and fullWidth false, which sends applySize
        // down its zero-height branch.
        this.sizeConfig = DynamicSize.fromJson(sizeConfig);
        this.styleConfig = TemplateData.fromJson(styleConfig);
    }

    /**
     * skipS, v, eS, tag and adMaterial go to LayoutManager unchanged; the result is the laid-out
     * root's element, or null.
     */
    public LayoutNode2 render(double skipS, int v, double eS, String tag, AdMaterial adMaterial) {
        // Runs before parseNode, so the lookups made while building nodes see the flattened data.
        this.dataAccess.flatten();
        JSONObject json = null;
        // If the style name is not valid JSON, json stays null and the template goes to the merger
        // with a null second argument.
        try {
            json = new JSONObject(this.styleConfig.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject merge = DynamicJsonMerger.mergeJson(this.templateJson, json);
        // The root has no parent; parseNode attaches every child to its own parent node as it
        // recurses.
        LayoutNode2 rootNode = parseNode(merge, null);
        applySize(rootNode);
        LayoutManager layoutManager = new LayoutManager(skipS, v, eS, tag, adMaterial);
        // The layout is bounded by the configured width and height, uses no gap and starts at the
        // origin.
        LayoutManager.Limits limits = new LayoutManager.Limits();
        limits.maxWidth = sizeConfig.width;
        limits.maxHeight = sizeConfig.height;
        limits.gap = 0f;
        layoutManager.setLimits(limits);
        layoutManager.layout(rootNode, 0f, 0f);
        // reset is called after layout and before the root's size is checked.
        layoutManager.reset();
        // 65536 marks a failed layout
        if (layoutManager.rootNode.size == 65536.0F) {
            return null;
        }
        return layoutManager.rootNode.element;
    }


    /**
     * 应用最外层的尺寸信息
     */
    private void applySize(LayoutNode2 root) {
        // parseNode returns null for a null merge result, so sizing is skipped in that case.
        if (root == null) {
            return;
        }
        int maxWidth;
        // A screen width from the config wins over the display metrics; both are pixels and are
        // converted to dp just below.
        if (AdManagerHolder.getInstance().getConfig() != null) {
            maxWidth = AdManagerHolder.getInstance().getConfig().getScreenWidth();
        } else {
            maxWidth = DisplayUtils.getScreenWidth(AdContextHolder.getContext());
        }
        maxWidth = DisplayUtils.pxToDp(AdContextHolder.getContext(), maxWidth);
        float width;
        // fullWidth keeps the configured width even when it is wider than the screen; otherwise it
        // is clamped, e.g. width 400 with a 360 dp screen gives 360.
        if (sizeConfig.fullWidth) {
            width = sizeConfig.width;
        } else {
            width = Math.min(sizeConfig.width, maxWidth);
        }
        // A zero configured height gives the root height 0 and a different height mode than the
        // fixed-height branch.
        if (sizeConfig.height == 0) {
            root.setWidth(width);
            DynamicAdSettings rootStyle = root.getElement().getStyle();
            rootStyle.setHeightMode(decrypt_string.decrypt(new int[]{19460, 101, 113, 112, 107}));
            root.setHeight(0);
        } else {

            root.setWidth(width);
            int maxHeight;
            // Unlike the width, the height limit comes only from display metrics. fullWidth also
            // turns off this clamp, e.g. height 800 on a 700 dp screen gives 700 unless fullWidth
            // is set.
            maxHeight = DisplayUtils.getScreenHeight(AdContextHolder.getContext());
            maxHeight = DisplayUtils.pxToDp(AdContextHolder.getContext(), maxHeight);
            float height = sizeConfig.fullWidth ? sizeConfig.height : Math.min(sizeConfig.height, maxHeight);
            root.setHeight(height);
            DynamicAdSettings rootStyle = root.getElement().getStyle();
            rootStyle.setHeightMode(decrypt_string.decrypt(new int[]{27888, 150, 153, 136, 149, 148}));
        }
    }

    /**
     * 构造模板树
     *
     * @param objectNode 待构建的模板节点
     */
    public LayoutNode2 parseNode(JSONObject objectNode, LayoutNode2 parent) {
        // Recursive: each call builds one node and then parses its children with itself as their
        // parent.
        if (objectNode == null) {
            return null;
        }
        String type = objectNode.optString(decrypt_string.decrypt(new int[]{40324, 240, 253, 244, 225}));
        String slotId = decrypt_string.decrypt(new int[]{6355, 176, 166, 160, 167, 188, 190, 254, 176, 188, 190, 163, 188, 189, 182, 189, 167, 254, 165, 182, 160, 160, 182, 191});
        // A slot-type node is replaced by the template that findTemplateJson picks from
        // styleConfig.items by the encoded index; if none is found, the node stays as it is.
        if (TextUtils.equals(type, slotId)) {
            int dIndex = objectNode.optInt(decrypt_string.decrypt(new int[]{43870, 61, 49, 51, 46, 49, 48, 59, 48, 42, 23, 58}));
            if (styleConfig != null) {
                nodeBuilder = new TemplateItemFinder();
                JSONObject dynamicTemplate = nodeBuilder.findTemplateJson(styleConfig.items, dIndex, objectNode);
                if (dynamicTemplate != null) {
                    objectNode = dynamicTemplate;
                }
            }
        }
        // type was read before any slot replacement, so the flex comparison below uses the type of
        // the original node.
        LayoutNode2 node = buildElement(objectNode);
        node.setParent(parent);
        // Children are an array of lines, each line an array of node objects; entries that are not
        // arrays are skipped.
        JSONArray children = objectNode.optJSONArray(decrypt_string.decrypt(new int[]{4021, 214, 221, 220, 217, 209, 199, 208, 219}));
        if (children == null) { // no children
            node.setChildren(null);
        } else {
            // nodes is a flat list of every child across all lines, and lines keeps the grouping;
            // both hold the same node objects.
            List<List<LayoutNode2>> lines = new ArrayList<>();
            List<LayoutNode2> nodes = new ArrayList<>();
            for (int i = 0; i < children.length(); i++) {
                JSONArray lineArray = children.optJSONArray(i);
                if (lineArray != null) {
                    List<LayoutNode2> line = new ArrayList<>();
                    int size = lineArray.length();
                    String flex = decrypt_string.decrypt(new int[]{45729, 213, 192, 198, 140, 198, 211, 206, 212, 209});
                    // For this type the style's queue length overrides the line's length. With 5
                    // entries and a queue length of 3, only the first 3 are parsed. Indexes past
                    // the end give null from optJSONObject, and parseNode returns null for them.
                    if (TextUtils.equals(type, flex)) {
                        int count = node.getElement().getStyle().getQueueLength();
                        size = count;
                    }
                    for (int j = 0; j < size; j++) {// 每行具体控件列表
                        JSONObject jsonObject = lineArray.optJSONObject(j);
                        LayoutNode2 childNode = parseNode(jsonObject, node);
                        // Only when enabled, and only for parents of one particular type, the
                        // parent's non-empty child style is pushed to each child unless it equals
                        // one excluded value.
                        if (AdContextHolder.isEnabled()) {
                            DynamicElement parentElement = node.getElement();
                            if (decrypt_string.decrypt(new int[]{64355, 16, 8, 10, 19, 78, 20, 10, 23, 11, 78, 23, 10, 14, 6}).equals(parentElement.getType())) {
                                String flexDirection = node.getChildStyle();
                                if (!decrypt_string.decrypt(new int[]{6817, 213, 211, 192, 207, 210, 209, 192, 211, 196, 207, 213}).equals(flexDirection)) {
                                    if (!TextUtils.isEmpty(node.getChildStyle())) {
                                        childNode.applyParentStyle(node.getChildStyle());
                                    }
                                }
                            }
                        }
                        nodes.add(childNode);
                        line.add(childNode);
                    }
                    lines.add(line);
                }
            }
            // An empty children array leaves children and lines unset, whereas a missing array
            // sets children to null explicitly.
            if (nodes.size() > 0) {
                node.setChildren(nodes);
            }
            if (lines.size() > 0) {
                node.setLines(lines);
            }
        }
        return node;
    }

    /**
     * 构造模板节点
     *
     * @param objectNode 待构建的模板节点
     * @return 封装模板Data的节点
     */
    public LayoutNode2 buildElement(JSONObject objectNode) {
        // Without the extension object read below, the node gets only a tag and no element.
        String layType = objectNode.optString(decrypt_string.decrypt(new int[]{37046, 194, 207, 198, 211}));
        String tag = objectNode.optString(decrypt_string.decrypt(new int[]{4358, 111, 98}));
        JSONObject templateNodeJson = objectNode.optJSONObject(decrypt_string.decrypt(new int[]{29318, 240, 231, 234, 243, 227, 245})); // 获取模板扩展设置信息
        // mergeTemplate is called before the merged node style is computed from the first entry of
        // the node's encoded array plus the extension object.
        DynamicJsonHelper.mergeTemplate(layType, templateNodeJson);
        JSONObject nodeStyleJson = DynamicJsonHelper.mergeTemplateWith(layType, DynamicJsonHelper.getFirstTemplateObject(objectNode.optJSONArray(decrypt_string.decrypt(new int[]{56364, 95, 79, 73, 66, 73, 122, 77, 64, 89, 73, 95}))), templateNodeJson);
        LayoutNode2 layoutNode = new LayoutNode2();
        // A missing tag falls back to the node's hash code as a string.
        if (TextUtils.isEmpty(tag)) {
            layoutNode.setTag(String.valueOf(layoutNode.hashCode()));
        } else {
            layoutNode.setTag(tag);
        }
        if (templateNodeJson != null) {
            // Adds attributes only when every required data value is present.
            bindDynamicProps(layoutNode);
            // optDouble returns NaN for a missing key, so missing geometry becomes NaN floats.
            layoutNode.setRight((float) templateNodeJson.optDouble(decrypt_string.decrypt(new int[]{13469, 229})));
            layoutNode.setBottom((float) templateNodeJson.optDouble(decrypt_string.decrypt(new int[]{22395, 2})));
            layoutNode.setWidth((float) templateNodeJson.optDouble(decrypt_string.decrypt(new int[]{42738, 133, 155, 150, 134, 154})));
            layoutNode.setHeight((float) templateNodeJson.optDouble(decrypt_string.decrypt(new int[]{11718, 174, 163, 175, 161, 174, 178})));
            // optInt returns 0 when the key is missing.
            layoutNode.setOrder(templateNodeJson.optInt(decrypt_string.decrypt(new int[]{63026, 64, 87, 95, 83, 91, 92, 101, 91, 86, 70, 90})));
            DynamicElement element = new DynamicElement();
            element.setType(layType);
            element.setExtra(templateNodeJson.optString(decrypt_string.decrypt(new int[]{2508, 168, 173, 184, 173})));
            element.setLabel(templateNodeJson.optString(decrypt_string.decrypt(new int[]{44040, 110, 97, 100, 124, 109, 122, 76, 105, 124, 105})));
            element.setContent(templateNodeJson.optString(decrypt_string.decrypt(new int[]{13365, 81, 84, 65, 84, 112, 77, 65, 71, 84, 124, 91, 83, 90})));
            // style comes from the extension object alone; the node style comes from the merged
            // JSON and falls back to style when that parses to null.
            DynamicAdSettings style = DynamicAdSettings.fromJson(templateNodeJson);
            element.setStyle(style);
            DynamicAdSettings style_ = DynamicAdSettings.fromJson(nodeStyleJson);
            if (style_ == null) {
                element.setNodeStyle(style);
            } else {
                element.setNodeStyle(style_);
            }
            // Both styles get their image URL localized and their placeholder filled; resolveUrl
            // ignores a null style.
            resolveUrl(style);
            resolveUrl(style_);
            // For this layType, applyLinkConfig rewrites the element's type, extra and style.
            // Because the type is read again just below, the alias lookup sees the rewritten type.
            if (TextUtils.equals(layType, decrypt_string.decrypt(new int[]{5536, 214, 201, 196, 197, 207, 141, 201, 205, 193, 199, 197, 141, 194, 213, 196, 199, 197, 212}))) {
                JSONObject dynamicJson = dataJson;
                if (dynamicJson != null) {
                    applyLinkConfig(element, dynamicJson.optInt(decrypt_string.decrypt(new int[]{33886, 55, 51, 63, 57, 59, 1, 51, 49, 58, 59})));
                }
            }
            String type = element.getType();
            DynamicAdSettings baseNode = element.getStyle();
            if (typeAliases.containsKey(type) && !baseNode.getHighlighted()) {
                baseNode.setBindingKey(typeAliases.get(type));
            }
            String urlContent;
            // A highlighted style keeps extra literally; otherwise extra is treated as a list of
            // data keys and resolved.
            if (baseNode.getHighlighted()) {
                urlContent = element.getExtra();
            } else {
                urlContent = resolveTemplate(element.getExtra());
            }
            // When enabled, specific types override the content with fixed data keys. The checks
            // run in order, and the button override also requires a closable style.
            if (AdContextHolder.isEnabled()) {
                if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{48094, 173, 170, 191, 172}))
                        || TextUtils.equals(type, decrypt_string.decrypt(new int[]{32927, 235, 250, 231, 235, 192, 236, 235, 254, 237}))) {
                    urlContent = resolveTemplate(decrypt_string.decrypt(new int[]{44951, 243, 238, 249, 246, 250, 254, 244, 200, 244, 229, 242, 246, 227, 254, 225, 242, 185, 228, 244, 248, 229, 242, 200, 242, 239, 246, 244, 227, 200, 254, 166, 175, 249, 235}));
                }
                if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{22215, 180, 164, 168, 181, 162, 234, 164, 168, 178, 169, 179})) || TextUtils.equals(type, decrypt_string.decrypt(new int[]{32807, 84, 68, 72, 85, 66, 10, 68, 72, 82, 73, 83, 10, 83, 94, 87, 66, 10, 22}))
                        || TextUtils.equals(type, decrypt_string.decrypt(new int[]{17092, 183, 167, 171, 182, 161, 233, 167, 171, 177, 170, 176, 233, 176, 189, 180, 161, 233, 246}))) {
                    urlContent = resolveTemplate(decrypt_string.decrypt(new int[]{12776, 140, 145, 134, 137, 133, 129, 139, 183, 139, 154, 141, 137, 156, 129, 158, 141, 198, 139, 135, 133, 133, 141, 134, 156, 183, 134, 157, 133, 183, 129, 217, 208, 134, 148}));
                }
                String btn = decrypt_string.decrypt(new int[]{6869, 167, 186, 186, 161});
                if (btn.equals(type) && style.getClosable()) {
                    urlContent = resolveTemplate(decrypt_string.decrypt(new int[]{56084, 125, 121, 117, 115, 113, 58, 36, 58, 97, 102, 120}));
                }
            }
            // The suffix is appended only for two layTypes and only when getSuffix returns a
            // non-empty string; both branches store urlContent as extra.
            if (!TextUtils.isEmpty(getSuffix()) && (TextUtils.equals(decrypt_string.decrypt(new int[]{21192, 164, 167, 175, 167, 229, 189, 166, 161, 167, 166}), layType) || TextUtils.equals(decrypt_string.decrypt(new int[]{27357, 177, 178, 186, 178}), layType))) {
                urlContent = urlContent + decrypt_string.decrypt(new int[]{8245, 84, 81, 77, 15}) + getSuffix();
                element.setExtra(urlContent);
            } else {
                element.setExtra(urlContent);
            }
            // The label goes through the same key resolution, so an unmatched label becomes
            // resolveTemplate's fallback value.
            element.setLabel(resolveTemplate(element.getLabel()));
            layoutNode.setElement(element);
        }
        return layoutNode;
    }

    /**
     * Checks five data values in a fixed order; the first one that is missing or empty returns
     * without touching the node.
     */
    private void bindDynamicProps(LayoutNode2 node) {
        if (node == null) {
            return;
        }
        JsonFlattener dynamicJson = dataAccess;
        if (dynamicJson == null) {
            return;
        }
        Object titleObject = dynamicJson.getValue(decrypt_string.decrypt(new int[]{33388, 5, 1, 13, 11, 9, 66, 92, 66, 25, 30, 0}));
        if (titleObject == null) {
            return;
        }
        String title = String.valueOf(titleObject);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Object descriptionObject = dynamicJson.getValue(decrypt_string.decrypt(new int[]{4975, 27, 6, 27, 3, 10}));
        if (descriptionObject == null) {
            return;
        }
        String description = String.valueOf(descriptionObject);
        if (TextUtils.isEmpty(description)) {
            return;
        }
        Object downloadObject = dynamicJson.getValue(decrypt_string.decrypt(new int[]{11057, 85, 84, 66, 82, 67, 88, 65, 69, 88, 94, 95}));
        if (downloadObject == null) {
            return;
        }
        String download = String.valueOf(downloadObject);
        if (TextUtils.isEmpty(download)) {
            return;
        }
        Object openObject = dynamicJson.getValue(decrypt_string.decrypt(new int[]{35557, 140, 134, 138, 139}));
        if (openObject == null) {
            return;
        }
        String open = String.valueOf(openObject);
        if (TextUtils.isEmpty(open)) {
            return;
        }
        Object downloadUrlObject = dynamicJson.getValue(decrypt_string.decrypt(new int[]{7146, 139, 154, 154, 196, 139, 154, 154, 181, 132, 139, 135, 143}));
        Object fallbackUrlObject = dynamicJson.getValue(decrypt_string.decrypt(new int[]{12808, 123, 103, 125, 122, 107, 109}));
        // The first URL key is preferred, and the second is used only when the first is absent.
        if (downloadUrlObject == null && fallbackUrlObject == null) {
            return;
        }
        String downloadUrl = String.valueOf(downloadUrlObject == null ? fallbackUrlObject : downloadUrlObject);
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // Attributes are written only after every check has passed, so a node gets all five values
        // or none.
        node.putAttribute(decrypt_string.decrypt(new int[]{24389, 44, 40, 36, 34, 32, 16, 55, 41}), title);
        node.putAttribute(decrypt_string.decrypt(new int[]{4975, 27, 6, 27, 3, 10}), description);
        node.putAttribute(decrypt_string.decrypt(new int[]{11057, 85, 84, 66, 82, 67, 88, 65, 69, 88, 94, 95}), download);
        node.putAttribute(decrypt_string.decrypt(new int[]{35557, 140, 134, 138, 139}), open);
        node.putAttribute(decrypt_string.decrypt(new int[]{40420, 133, 148, 148, 187, 138, 133, 137, 129}), downloadUrl);
        node.setVisible(true);
    }

    /**
     * adType 5, 15, 50 or 154 takes the first branch and returns after applyLinkDefaults. Any
     * other value, including 0 from a missing key, takes the second branch.
     */
    private void applyLinkConfig(DynamicElement element, int adType) {
        final String linkKey = decrypt_string.decrypt(new int[]{26097, 146, 157, 152, 146, 154, 176, 131, 148, 144});
        String linkType;
        if (adType == 5 || adType == 15 || adType == 50 || adType == 154) {
            String param = decrypt_string.decrypt(new int[]{21176, 206, 209, 220, 221, 215});
            element.setType(param);
            linkType = DynamicJsonHelper.getTemplateString(param);
            element.getStyle().setBindingKey(linkType);
            // The link field is set on both styles only when the helper returns a non-empty field.
            String field = DynamicJsonHelper.getTemplateField(param, linkKey);
            if (!TextUtils.isEmpty(field)) {
                element.getStyle().setLinkField(field);
                element.getNodeStyle().setLinkField(field);
            }
            element.getNodeStyle().setBindingKey(linkType);
            element.setExtra(linkType);
            element.getStyle().applyLinkDefaults();
            return;
        }
        String param = decrypt_string.decrypt(new int[]{37106, 155, 159, 147, 149, 151});
        element.setType(param);
        linkType = DynamicJsonHelper.getTemplateString(param);
        DynamicAdSettings style = element.getStyle();
        style.setBindingKey(linkType);
        element.getNodeStyle().setBindingKey(linkType);
        String field = DynamicJsonHelper.getTemplateField(param, linkKey);
        if (!TextUtils.isEmpty(field)) {
            style.setLinkField(field);
            element.getNodeStyle().setLinkField(field);
        }
        // Quick data is optional; missing entries fall back to optString, optBoolean and optInt
        // defaults of empty, false and 0.
        JSONObject quickApp = style.getQuickData();
        if (quickApp != null) {
            style.setLinkLabel(quickApp.optString(decrypt_string.decrypt(new int[]{22703, 198, 194, 206, 200, 202, 227, 192, 219, 219, 198, 202, 251, 192, 220, 255, 206, 219, 199})));
            style.setLinkActive(quickApp.optBoolean(decrypt_string.decrypt(new int[]{31591, 6, 9, 14, 10, 6, 19, 14, 8, 9, 20, 43, 8, 8, 23})));
            style.setLinkPrimaryValue(quickApp.optInt(decrypt_string.decrypt(new int[]{48116, 152, 155, 128, 128, 157, 145, 181, 132, 132, 186, 149, 153, 145, 185, 149, 140, 184, 145, 154, 147, 128, 156})));
            style.setLinkSecondaryValue(quickApp.optInt(decrypt_string.decrypt(new int[]{27195, 87, 84, 79, 79, 82, 94, 122, 95, 127, 94, 72, 88, 118, 90, 67, 119, 94, 85, 92, 79, 83})));
            style.setLinkTertiaryValue(quickApp.optInt(decrypt_string.decrypt(new int[]{7681, 109, 110, 117, 117, 104, 100, 64, 101, 85, 104, 117, 109, 100, 76, 96, 121, 77, 100, 111, 102, 117, 105})));
        }
        element.setExtra(linkType);
        if (linkType != null) {
            // The prefix runs up to the last separator; a separator at index 0 or none at all
            // skips the content JSON. Each of its two entries is resolved from the prefix plus a
            // fixed ending.
            int ii = linkType.lastIndexOf(decrypt_string.decrypt(new int[]{55057, 63}));
            if (ii > 0) {
                String sub = linkType.substring(0, ii);
                JSONObject newLink = new JSONObject();
                try {
                    newLink.put(decrypt_string.decrypt(new int[]{40476, 107, 117, 120, 104, 116}), resolveTemplate(sub + decrypt_string.decrypt(new int[]{28925, 211, 138, 148, 153, 137, 149})));
                    newLink.put(decrypt_string.decrypt(new int[]{34874, 82, 95, 83, 93, 82, 78}), resolveTemplate(sub + decrypt_string.decrypt(new int[]{49739, 101, 35, 46, 34, 44, 35, 63})));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                element.setContent(newLink.toString());
            }
        }
        // Runs on the second branch whether or not quick data or a separator was found.
        style.applyLinkState();
    }

    /**
     * Returns the value of the first key that exists and is non-empty. With keys k1 and k2, where
     * k1 is missing and k2 maps to x, the result is x. Otherwise it returns the fixed fallback.
     */
    private String resolveTemplate(String templateString) {
        if (TextUtils.isEmpty(templateString)) {
            return decrypt_string.decrypt(new int[]{24688});
        }
        // String.split takes a regular expression, so the separator is matched as a pattern.
        String[] split = templateString.split(decrypt_string.decrypt(new int[]{38573, 241, 209}));
        for (String s : split) {
            // A key that is present with an empty value is skipped rather than returned.
            if (dataAccess.hasKey(s)) {
                String result = String.valueOf(dataAccess.getValue(s));
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
            }
        }
        return decrypt_string.decrypt(new int[]{24688});
    }

    /**
     * Returns String.valueOf of the looked-up value, or a fixed constant when there is no
     * flattener.
     */
    private String getSuffix() {
        if (dataAccess == null) {
            return decrypt_string.decrypt(new int[]{6019});
        }
        // The result is converted with String.valueOf, so any object value becomes its string
        // form.
        Object result = dataAccess.getValue(decrypt_string.decrypt(new int[]{49660, 157, 152, 132, 163, 146, 157, 145, 153}));
        return String.valueOf(result);
    }

    /**
     * First swaps in a URL localized for the device language, then replaces one placeholder with a
     * resolved data value.
     */
    private void resolveUrl(DynamicAdSettings style) {
        if (style == null) {
            return;
        }
        String url = style.getImageUrl();
        if (AdContextHolder.isEnabled()) {
            String language = DisplayUtils.getLanguageCode(AdContextHolder.getContext());
            String rsmodel = decrypt_string.decrypt(new int[]{34457, 227, 241});
            // One language code is remapped to another before the style object is searched.
            if (rsmodel.equals(language)) {
                language = decrypt_string.decrypt(new int[]{5560, 219, 214});
            }
            if (!TextUtils.isEmpty(language)) {
                if (style.getStyleObject() != null) {
                    // An empty localized entry keeps the style's own image URL.
                    String localizedUrl = style.getStyleObject().optString(language);
                    if (!TextUtils.isEmpty(localizedUrl)) {
                        url = localizedUrl;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // indexOf finds only the first start and first end marker, so at most one placeholder is
        // filled per call.
        int startIndex = url.indexOf(decrypt_string.decrypt(new int[]{13530, 161, 161}));
        int endIndex = url.indexOf(decrypt_string.decrypt(new int[]{65486, 179, 179}));
        if (startIndex >= 0 && endIndex >= 0 && endIndex >= startIndex) {
            // Skips two characters on each side of the key. For prefix, start marker, key, end
            // marker, suffix, the result is prefix + value + suffix; an empty value removes the
            // placeholder.
            String variable = url.substring(startIndex + 2, endIndex);
            String value = resolveTemplate(variable);
            StringBuilder builder = new StringBuilder(url.substring(0, startIndex));
            if (!TextUtils.isEmpty(value)) {
                builder.append(value);
            }
            builder.append(url.substring(endIndex + 2));
            style.setImageUrl(builder.toString());
        } else {
            // With no placeholder, the possibly localized URL is still written back.
            style.setImageUrl(url);
        }
    }

    /**
     * 尺寸信息
     */
    static class DynamicSize {
        /**
         * Compared in applySize against screen sizes converted to dp. If the JSON exists but lacks
         * a key, optDouble gives NaN rather than 0, so a missing height skips the zero-height
         * branch.
         */
        float width;
        float height;
        /**
         * When true, applySize skips clamping of both width and height to the screen.
         */
        boolean fullWidth;

        public DynamicSize() {}

        /**
         * Never returns null; a null JSON yields zero sizes and fullWidth false.
         */
        public static DynamicSize fromJson(JSONObject json) {
            DynamicSize size = new DynamicSize();
            if (json != null) {
                size.width = (float) json.optDouble(decrypt_string.decrypt(new int[]{62936, 175, 177, 188, 172, 176}));
                size.height = (float) json.optDouble(decrypt_string.decrypt(new int[]{53364, 28, 17, 29, 19, 28, 0}));
                size.fullWidth = json.optBoolean(decrypt_string.decrypt(new int[]{32011, 98, 120, 71, 106, 101, 111, 120, 104, 106, 123, 110}));
            }
            return size;
        }
    }
}
