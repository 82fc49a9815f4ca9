/*
 * A plain data holder that ties a widget to its place in a tree. It records the owning widget, an
 * integer index, a parent node, a sibling node and the JSON object that describes the node. Every
 * field starts null or zero, and because each one is private, it changes only through its setter.
 */
package com.bytedance.adsdk.ugeno.animation2;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.common.decrypt_string;

import org.json.JSONObject;

public class TreeNode {

    private TreeNode sibling;
    private int index;
    private BaseWidget owner;
    private TreeNode parent;
    private JSONObject json;

    public BaseWidget getOwner() {
        return this.owner;
    }

    public void setOwner(BaseWidget baseWidget) {
        this.owner = baseWidget;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public JSONObject getJson() {
        return this.json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public TreeNode getParent() {
        return this.parent;
    }

    public void setParent(TreeNode treeNode) {
        this.parent = treeNode;
    }

    public void setSibling(TreeNode treeNode) {
        this.sibling = treeNode;
    }

    @Override
    public String toString() {
        // Labels the owner, index and JSON with strings decoded at runtime. Parent and sibling are
        // left out, so printing a node never walks into other nodes.
        return decrypt_string.decrypt(new int[]{32192, 149, 135, 165, 174, 133, 182, 165, 174, 180, 187, 173, 151, 169, 164, 167, 165, 180, 253}) + this.owner + decrypt_string.decrypt(new int[]{38628, 200, 196, 137, 161, 146, 129, 138, 144, 176, 157, 148, 129, 217}) + this.index + decrypt_string.decrypt(new int[]{34855, 11, 7, 74, 98, 81, 66, 73, 83, 26}) + this.json + "}";
    }
}
