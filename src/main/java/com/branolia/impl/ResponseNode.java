/*
 * Represents one element of a parsed response tree, with a name, a text value, read-only
 * attributes and an ordered child list. Lookups match names ignoring case: findChild returns the
 * first direct child, findChildrenByName returns all direct children, and findDescendant searches
 * the tree breadth-first starting at this node. EMPTY is a shared childless node whose value
 * equals its name. The public constructor leaves value null; children and value are protected, so
 * subclasses or same-package code fill them.
 */
package com.branolia.impl;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A response node with a name, a value, attributes and child nodes.
 */
public class ResponseNode {

    public static final ResponseNode EMPTY = new ResponseNode();
    private final ResponseNode parent;
    private final String name;
    private final Map attributes;
    protected final List children;
    protected String value;

    /**
     * Used only for EMPTY; its collections are immutable, so nothing can be added to it.
     */
    private ResponseNode() {

        parent = null;
        name = decrypt_string.decrypt(new int[]{20983});
        attributes = Collections.emptyMap();
        children = Collections.emptyList();
        value = name;
    }

    public ResponseNode(String name, Map attributes, ResponseNode parent) {

        this.parent = parent;
        this.name = name;
        // The map is wrapped, not copied, so later changes to the caller's map show through here.
        this.attributes = Collections.unmodifiableMap(attributes);
        children = new ArrayList<>();
    }

    public ResponseNode findChild(String name) {

        if (name == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{39502,0,33,110,32,47,35,43,110,61,62,43,45,39,40,39,43,42,96}));
        }
        for (ResponseNode child : (List<ResponseNode>) children) {
            if (name.equalsIgnoreCase(child.getName())) {
                return child;
            }
        }
        return null;
    }

    public List findChildrenByName(String name) {

        if (name == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{38417,95,126,49,127,112,124,116,49,98,97,116,114,120,119,120,116,117,63}));
        }
        List namedChildren = new ArrayList<>(children.size());
        for (ResponseNode child : (List<ResponseNode>) children) {
            if (name.equalsIgnoreCase(child.getName())) {
                namedChildren.add(child);
            }
        }
        return namedChildren;
    }

    public ResponseNode findDescendant(String name) {

        if (name == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{45907,29,60,115,61,50,62,54,115,32,35,54,48,58,53,58,54,55,125}));
        }
        // A node without children returns null even when its own name matches; when it has
        // children, the node itself is checked first.
        if (children.size() > 0) {
            List queue = new ArrayList<>();
            queue.add(this);

            while (!queue.isEmpty()) {
                ResponseNode current = (ResponseNode) queue.get(0);
                queue.remove(0);

                if (name.equalsIgnoreCase(current.getName())) {
                    return current;
                }
                // Children go to the back of the queue, so every node at one depth is checked
                // before any deeper node; a matching grandchild is found only after all children
                // have been checked.
                queue.addAll(current.getChildren());
            }
        }
        return null;
    }

    public String getName() {

        return name;
    }

    public List getChildren() {

        // The returned list is a read-only view, so it reflects children added later.
        return Collections.unmodifiableList(children);
    }

    public Map getAttributes() {

        return attributes;
    }

    public String getValue() {

        return value;
    }

    @Override
    public String toString() {

        return decrypt_string.decrypt(new int[]{17996,20,33,32,2,35,40,41,55,41,32,41,33,41,34,56,2,45,33,41,113,107}) + name + decrypt_string.decrypt(new int[]{34765,234,225,237,185,168,181,185,240,234}) + value + decrypt_string.decrypt(new int[]{25407,24,19,31,94,75,75,77,86,93,74,75,90,76,2}) + attributes + '}';
    }


    // The same lookups under the names other callers use.

    public List getChildren(String name) {
        return findChildrenByName(name);
    }

    public ResponseNode getFirstChild(String name) {
        return findChild(name);
    }

    public String getText() {
        return getValue();
    }
}
