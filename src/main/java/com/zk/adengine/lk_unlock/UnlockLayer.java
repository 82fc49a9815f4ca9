/*
 * Builds and drives a layer of animated views from XML. registerParsers maps tag names to handler
 * methods, and parseUntil sends each start tag through that map until the closing element. Each
 * parsed view is attached to parentGroup if one is set, otherwise added to the root gesture
 * layout, and is then recorded in items. show and dismiss toggle all recorded views together and
 * track visibility, and show also runs an optional parsed command. setParentGroup must be called
 * before parsing for views to attach to the group.
 */
package com.zk.adengine.lk_unlock;

import com.common.decrypt_string;
import com.zk.adengine.lk_command.CommandEntry;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.interfaces.AnimatedView;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_view.AdContainer;
import com.zk.adengine.lk_view.ButtonView;
import com.zk.adengine.lk_view.ContainerElement;
import com.zk.adengine.lk_view.DigitView;
import com.zk.adengine.lk_view.ElementGroup;
import com.zk.adengine.lk_view.GestureLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class UnlockLayer {
    /**
     * Every successfully parsed view, in document order. show, dismiss and dispatchDrag iterate
     * this list.
     */
    private ArrayList<AnimatedView> items;
    private HashMap<String, Callback2<XmlPullParser, Void>> parsers;
    protected ElementGroup parentGroup;
    private GestureLayout rootLayer;
    private AdScreenController host;
    private boolean visible;
    /**
     * Holds the last command tag parsed; a later failed parse clears it back to null.
     */
    private CommandEntry command;
    public UnlockLayer(AdScreenController host) {
        this.host = host;
        this.rootLayer = host.rootLayout;
        this.items = new ArrayList<>();
        registerParsers();
    }
    public boolean isVisible() {
        return this.visible;
    }
    /**
     * Chooses an animated or an immediate hide per view. In both cases the view's active and
     * visibility values are then set to 0.
     */
    public void dismiss(boolean withAnimation) {
        for (AnimatedView view : this.items) {
            if (withAnimation) {
                view.hideAnimated();
            } else {
                view.hide();
            }
            view.setActive(0.0F);
            view.setVisibility(0.0F);
        }
        this.visible = false;
    }
    public void dispatchDrag(float delta, float vel) {
        for (AnimatedView view : this.items) {
            view.applyDrag(delta, vel);
        }
    }
    public void setParentGroup(ElementGroup elementGroup) {
        this.parentGroup = elementGroup;
    }
    /**
     * Views are set to 1 and notified before the optional command runs.
     */
    public void show() {
        for (AnimatedView view : this.items) {
            view.setActive(1.0F);
            view.setVisibility(1.0F);
            view.onShow();
        }
        if(command!=null) {
            command.run();
        }
        this.visible = true;
    }
    /**
     * Only start tags are dispatched. An unregistered tag is skipped, but its children are still
     * visited. Returns true at the end tag named elementName, and false at end of document or on
     * an exception.
     */
    public boolean parseUntil(XmlPullParser xpp, String elementName) {
        try {
            int event = xpp.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        Callback2<XmlPullParser, Void> parsingFunc = this.parsers.get(xpp.getName());
                        if (parsingFunc != null)
                            parsingFunc.invoke(xpp);
                        break;
                    case XmlPullParser.END_TAG:
                        if (xpp.getName().equals(elementName))
                            return true;
                        break;
                }
                event = xpp.next();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Each handler builds a view and parses it up to the tag name it must close on. Only on
     * success is the view attached and added to items, so failed views are dropped.
     */
    private void parseEntityView(XmlPullParser xpp) {
        AdContainer entityView = new AdContainer(this.host);
        String elementName = decrypt_string.decrypt(new int[]{63090,52,0,19,31,23});
        if (entityView.parse(xpp, elementName)) {
            if (this.parentGroup != null) {
                entityView.setParentGroup(this.parentGroup);
            } else {
                this.rootLayer.addElement((AnimatedView) entityView);
            }
            this.items.add(entityView);
        }
    }

    /**
     * Unlike the other handlers, this one parses through parseAttributes and attaches with
     * setParentView.
     */
    private void parseFrame(XmlPullParser xpp) {
        ElementGroup elementGroup = new ElementGroup(this.host);
        String elementName = decrypt_string.decrypt(new int[]{35221,210,231,250,224,229});
        if (elementGroup.parseAttributes(xpp, elementName)) {
            if (this.parentGroup != null) {
                elementGroup.setParentView(this.parentGroup);
            } else {
                this.rootLayer.addElement(elementGroup);
            }
            this.items.add(elementGroup);
        }
    }

    private void parseGroup(XmlPullParser xpp) {
        ContainerElement groupView = new ContainerElement(this.host);
        String elementName = decrypt_string.decrypt(new int[]{9262,103,67,79,73,75});
        if (groupView.parse(xpp, elementName)) {
            if (this.parentGroup != null) {
                groupView.setParentGroup(this.parentGroup);
            } else {
                this.rootLayer.addElement((AnimatedView) groupView);
            }
            this.items.add(groupView);
        }
    }

    private void parseSlider(XmlPullParser xpp) {
        DigitView sliderView = new DigitView(this.host);
        String elementName = decrypt_string.decrypt(new int[]{7437,68,96,108,106,104,67,120,96,111,104,127});
        if (sliderView.parse(xpp, elementName)) {
            if (this.parentGroup != null) {
                sliderView.setParentGroup(this.parentGroup);
            } else {
                this.rootLayer.addElement((AnimatedView) sliderView);
            }
            this.items.add(sliderView);
        }
    }

    private void parseButton(XmlPullParser xpp) {
        ButtonView buttonView = new ButtonView(this.host);
        String elementName = decrypt_string.decrypt(new int[]{8681,189,140,145,157});
        if (buttonView.parse(xpp, elementName)) {
            if (this.parentGroup != null) {
                buttonView.setParentGroup(this.parentGroup);
            } else {
                this.rootLayer.addElement((AnimatedView) buttonView);
            }
            this.items.add(buttonView);
        }
    }

    /**
     * Only one command is kept; each parse replaces the previous one.
     */
    private void parseCommand(XmlPullParser xpp) {
        this.command = new CommandEntry(this.host);
        String elementName = decrypt_string.decrypt(new int[]{52820,0,38,61,51,51,49,38});
        if (!this.command.parse(xpp, elementName)) {
            this.command = null;
        }
    }
    /**
     * Six tag names are mapped, and each anonymous Callback2 returns null to satisfy its Void
     * result. Because the map is keyed by tag name, a repeated name would overwrite the earlier
     * handler.
     */
    private void registerParsers() {
        this.parsers = new HashMap<>();
        this.parsers.put(decrypt_string.decrypt(new int[]{54829,100,64,76,74,72}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser xpp) {
                UnlockLayer.this.parseGroup(xpp);
                return null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{51102,216,236,255,243,251}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser xpp) {
                UnlockLayer.this.parseEntityView(xpp);
                return null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{21932,248,201,212,216}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser xpp) {
                UnlockLayer.this.parseButton(xpp);
                return null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{65516,165,129,141,139,137,162,153,129,142,137,158}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser xpp) {
                UnlockLayer.this.parseSlider(xpp);
                return null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{63129,222,235,246,236,233}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser xpp) {
                UnlockLayer.this.parseFrame(xpp);
                return null;
            }
        });
        this.parsers.put(decrypt_string.decrypt(new int[]{4361,93,123,96,110,110,108,123}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser xpp) {
                UnlockLayer.this.parseCommand(xpp);
                return null;
            }
        });
    }
}
