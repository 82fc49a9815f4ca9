/*
 * Parses one slider element from an XML description and then drives it while the user drags.
 * parseElement reads four position expressions and optional sound paths, then walks the child tags
 * and sends each start tag through elementHandlers to parsers that build the start, move and end
 * layers, the drag thumb, a command and an intent. At runtime callers report positions through
 * moveTo, pick which layer shows with setState, and may call startSwipe, whose spring animation
 * reports positions back to an UnlockItem through onAnimationUpdate. launchIntent posts the parsed
 * intent to the main thread and runs the command.
 */
package com.zk.adengine.lk_unlock;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_command.CommandEntry;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_sdk.SpringAnimator;
import com.zk.adengine.lk_sdk.interfaces.Callback2;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class UnlockSlider implements Expression.ExpressionListener, SpringAnimator.TouchListener {
    /**
     * Set by parseCommand and reset to null if that parse fails; launchIntent runs it when
     * present.
     */
    public CommandEntry command;
    private AdScreenController context;
    /**
     * Built by parseIntent from a URI attribute, a set of plain attributes, or both.
     */
    public Intent intent;
    /**
     * The three layers are shown one at a time by setState; each stays null when its tag is absent
     * or its parse fails.
     */
    private UnlockLayer startElement;
    private UnlockLayer moveElement;
    private UnlockLayer endElement;
    public DragThumb thumb;
    /**
     * Origin that moveTo subtracts from absolute positions and onAnimationUpdate adds back.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Hit rectangle (left, top, left + width, top + height), set by parseElement and refreshed by
     * onValueChanged.
     */
    private RectF bounds;
    private Expression leftExpr;
    private Expression topExpr;
    private Expression widthExpr;
    private Expression heightExpr;
    /**
     * Starts at -1, so the first setState call with any other value always runs its branch.
     */
    private int state;
    /**
     * Drag offset from the last moveTo, used by getDragX and getDragY only when there is no thumb.
     */
    private float lastDragX;
    private float lastDragY;
    /**
     * Drag offset captured when a swipe starts; onAnimationUpdate scales it by the animated value
     * divided by distance.
     */
    private float startDragX;
    private float startDragY;
    private float distance;
    /**
     * Receives animated positions; it is assigned only in the animating branch of startSwipe.
     */
    private UnlockItem listener;
    private String startSound;
    private String endSound;
    private String moveSound;
    /**
     * Maps child tag names to the parser for that tag; filled once in the constructor.
     */
    private HashMap<String, Callback2<XmlPullParser, Void>> elementHandlers;

    public UnlockSlider(AdScreenController owner) {
        context = owner;
        bounds = new RectF();
        state = -1;
        // Must run before parseElement, whose loop looks up every start tag in this map.
        initHandlers();
    }

    /**
     * Reads one of two attribute forms. The first holds a single URI. The second holds two URIs
     * joined by a marker: head ends one character before the marker, and tail starts at the marker
     * itself. If a URI fails to parse, the blank Intent from parseIntent stays in place.
     */
    private void parseIntentUri(XmlPullParser reader) {
        String uri = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{47811, 173, 162, 174, 166}));
        if (uri != null) {
            try {
                intent = (Intent) Intent.parseUri(uri, 0).clone();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            uri = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{55932, 15, 25, 16, 25, 31, 8, 53, 18, 8, 25, 18, 8}));
            if (uri == null)
                return;
            String marker = decrypt_string.decrypt(new int[]{25845, 214, 188, 155, 129, 144, 155, 129});
            try {
                int index = uri.lastIndexOf(marker);
                // index - 1 drops the one separator character before the marker; if the marker
                // begins at 20, head is characters 0 to 18. If the marker is absent, index is -1
                // and substring throws StringIndexOutOfBoundsException, which this catch does not
                // handle, so parseElement's catch gets it and returns false.
                String head = uri.substring(0, index - 1);
                String tail = uri.substring(index);
                Intent candidate = Intent.parseUri(head, 0);
                // Falls back to the second URI when no activity can handle the first one.
                List<ResolveInfo> results = context.context.getPackageManager().queryIntentActivities(candidate, 0);
                if (results.isEmpty()) {
                    candidate = Intent.parseUri(tail, 0);
                }

                intent = (Intent) candidate.clone();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The blank Intent comes first so parseIntentAttributes always has a target, even when there
     * is no URI attribute or it fails to parse. A URI intent then replaces it, and the plain
     * attributes are applied on top.
     */
    private void parseIntent(XmlPullParser reader) {
        intent = new Intent();
        parseIntentUri(reader);
        parseIntentAttributes(reader);
    }

    private void parseIntentAttributes(XmlPullParser reader) {
        // These flags are added to every intent, including one built from a URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        String action = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{4530, 211, 209, 198, 219, 221, 220}));
        if (action != null) {
            intent.setAction(action);
        }

        String data = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{39819, 254, 249, 226}));
        if (data != null) {
            intent.setData(Uri.parse(data));
        }

        String type = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{18321, 229, 232, 225, 244}));
        if (type != null) {
            intent.setType(type);
        }

        String category = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{53607, 4, 6, 19, 2, 0, 8, 21, 30}));
        if (category != null) {
            intent.addCategory(category);
        }

        String pkg = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{33154, 242, 227, 225, 233, 227, 229, 231}));
        String cls = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{47944, 43, 36, 41, 59, 59}));
        // The component is set only when both the package and the class are given; either one
        // alone is ignored.
        if (pkg != null && cls != null) {
            intent.setClassName(pkg, cls);
        }
    }

    /**
     * The layer reads its own children up to its closing tag; on failure the field goes back to
     * null so the state methods skip it.
     */
    private void parseStartElement(XmlPullParser reader) {
        startElement = new UnlockLayer(context);
        if (!startElement.parseUntil(reader, decrypt_string.decrypt(new int[]{6412, 66, 99, 126, 97, 109, 96, 95, 120, 109, 120, 105}))) {
            startElement = null;
        }
    }

    /**
     * Same pattern as the layers: a thumb that fails to parse leaves thumb null, and getDragX and
     * getDragY then fall back to lastDragX and lastDragY.
     */
    private void parseThumb(XmlPullParser reader) {
        thumb = new DragThumb(context);
        if (!thumb.parseUntil(reader, decrypt_string.decrypt(new int[]{52430, 158, 175, 186, 166}))) {
            thumb = null;
        }
    }

    private void parseEndElement(XmlPullParser reader) {
        endElement = new UnlockLayer(context);
        if (!endElement.parseUntil(reader, decrypt_string.decrypt(new int[]{53092, 52, 22, 1, 23, 23, 1, 0, 55, 16, 5, 16, 1}))) {
            endElement = null;
        }
    }

    /**
     * Registers parsers for six child tags. A repeated tag parses again and replaces the earlier
     * field. A tag with no entry is not consumed, so parseElement's loop also looks up the start
     * tags nested inside it.
     */
    private void initHandlers() {
        elementHandlers = new HashMap<String, Callback2<XmlPullParser, Void>>();
        elementHandlers.put(decrypt_string.decrypt(new int[]{54971, 245, 212, 201, 214, 218, 215, 232, 207, 218, 207, 222}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser reader) {
                parseStartElement(reader);
                return null;
            }
        });
        elementHandlers.put(decrypt_string.decrypt(new int[]{29343, 207, 237, 250, 236, 236, 250, 251, 204, 235, 254, 235, 250}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser reader) {
                parseEndElement(reader);
                return null;
            }
        });
        elementHandlers.put(decrypt_string.decrypt(new int[]{54638, 60, 11, 15, 13, 6, 11, 10, 61, 26, 15, 26, 11}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser reader) {
                parseMoveElement(reader);
                return null;
            }
        });
        elementHandlers.put(decrypt_string.decrypt(new int[]{44576, 112, 65, 84, 72}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser reader) {
                parseThumb(reader);
                return null;
            }
        });
        elementHandlers.put(decrypt_string.decrypt(new int[]{5025, 245, 211, 200, 198, 198, 196, 211}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser reader) {
                parseCommand(reader);
                return null;
            }
        });
        elementHandlers.put(decrypt_string.decrypt(new int[]{24202, 195, 228, 254, 239, 228, 254}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void apply(XmlPullParser reader) {
                parseIntent(reader);
                return null;
            }
        });
    }

    private void parseMoveElement(XmlPullParser reader) {
        moveElement = new UnlockLayer(context);
        if (!moveElement.parseUntil(reader, decrypt_string.decrypt(new int[]{22710, 228, 211, 215, 213, 222, 211, 210, 229, 194, 215, 194, 211}))) {
            moveElement = null;
        }
    }

    /**
     * The command parses up to its own end tag; on failure the field goes to null and launchIntent
     * skips it.
     */
    private void parseCommand(XmlPullParser reader) {
        command = new CommandEntry(context);
        if (!command.parse(reader, decrypt_string.decrypt(new int[]{17803, 223, 249, 226, 236, 236, 238, 249}))) {
            command = null;
        }
    }

    /**
     * Used by setState for any state other than 0, 1 or 2; it hides all three layers.
     */
    private void pauseAll() {
        if (startElement != null) {
            startElement.dismiss(true);
        }

        if (endElement != null) {
            endElement.dismiss(true);
        }

        if (moveElement != null) {
            moveElement.dismiss(true);
        }
    }

    /**
     * Shows the start layer only if it is hidden, but always hides the other two, and plays the
     * start sound every time state 0 is entered.
     */
    private void activateStart() {
        if (startElement != null && !startElement.isVisible()) {
            startElement.show();
        }

        if (endElement != null) {
            endElement.dismiss(true);
        }

        if (moveElement != null) {
            moveElement.dismiss(true);
        }

        if (startSound != null) {
            context.engineHost.playSound(startSound, 1.0F, false, false);
        }
    }

    /**
     * The other two layers are hidden only when the end layer exists and was hidden before this
     * call; the end sound plays either way.
     */
    private void activateEnd() {
        if (endElement != null && !endElement.isVisible()) {
            endElement.show();
            if (startElement != null) {
                startElement.dismiss(true);
            }

            if (moveElement != null) {
                moveElement.dismiss(true);
            }
        }

        if (endSound != null) {
            context.engineHost.playSound(endSound, 1.0F, false, false);
        }
    }

    /**
     * The end layer is hidden with state != 1. state still holds the previous value here, because
     * setState assigns it afterwards, so the argument is false only when coming from the end
     * state.
     */
    private void activateMove() {
        if (moveElement != null && !moveElement.isVisible()) {
            moveElement.show();
            if (startElement != null) {
                startElement.dismiss(true);
            }

            if (endElement != null) {
                endElement.dismiss(state != 1);
            }
        }

        if (moveSound != null) {
            context.engineHost.playSound(moveSound, 1.0F, false, false);
        }
    }

    @Override
    public void onAnimationEnd() {
        // listener was set by startSwipe before the animator started.
        listener.reset();
    }

    @Override
    public void onAnimationUpdate(float value) {
        // This maps the animated value onto the captured drag. For example, with startDragX 30,
        // distance 50 and value 25, the ratio is 0.5 and x = 15 + offsetX. A value equal to
        // distance gives the starting drag, and 0 gives the offset.
        value /= distance;
        float x = startDragX * value + offsetX;
        float y = startDragY * value + offsetY;
        listener.updateTouch(x, y, true);
    }

    public void setOffset(float offX, float offY) {
        offsetX = offX;
        offsetY = offY;
    }

    public void startSwipe(float speed, float k, UnlockItem sink, float[] bounds) {
        // debugMode is set on every call, before either branch.
        context.debugMode = true;
        // A speed of -1 snaps the sink to the offset and resets it at once, with no animation.
        if (speed == -1.0F) {
            sink.updateTouch(offsetX, offsetY, true);
            sink.reset();
        } else {
            // Speed is clamped to at least 100 and k to at least 10; for example, 40 becomes 100.
            speed = speed < 100.0F ? 100.0F : speed;
            k = k < 10.0F ? 10.0F : k;
            listener = sink;
            // Straight-line drag length; a drag of (30, 40) gives 50. A zero length cannot be
            // divided by in onAnimationUpdate, so that case resets immediately.
            distance = (float) Math.sqrt(getDragX() * getDragX() + getDragY() * getDragY());
            if (distance != 0.0F) {
                startDragX = getDragX();
                startDragY = getDragY();
                // The bounds argument here is the caller's array, not the field.
                new SpringAnimator().start(speed, k, distance, this, bounds);
            } else {
                listener.reset();
            }

        }
    }

    public void moveTo(float x, float y, boolean immediate) {
        // Stores the position relative to the offset; the thumb follows if it exists.
        lastDragX = x - offsetX;
        lastDragY = y - offsetY;
        if (thumb != null) {
            thumb.moveTo(lastDragX, lastDragY, immediate);
        }

    }

    public void setState(int newState) {
        // Repeating the current state does nothing, so sounds are not replayed.
        if (state == newState) {
            return;
        }

        switch (newState) {
            case 0:
                activateStart();
                break;
            case 1:
                activateEnd();
                break;
            case 2:
                activateMove();
                break;
            default:
                pauseAll();
        }

        // This is assigned last so the activate methods still see the previous state.
        state = newState;
    }

    @Override
    public void onNumberChanged(String name, float value) {
        onValueChanged(name, value);
    }

    @Override
    public void onValueChanged(String symbol, float value) {
        // Bounds are recomputed only once all four expressions exist.
        if (leftExpr != null && topExpr != null && widthExpr != null && heightExpr != null) {
            bounds.set(leftExpr.getValue(), topExpr.getValue(),
                    leftExpr.getValue() + widthExpr.getValue(), topExpr.getValue() + heightExpr.getValue());
        }

    }

    /**
     * Returns true when the end tag named endTag is reached. It returns false at the end of the
     * document or on any Throwable, and anything parsed before that point is kept.
     */
    public boolean parseElement(XmlPullParser reader, String endTag) {
        try {
            leftExpr = new Expression(context, null,
                    reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{47662, 86})), 0.0F, this, true);
            topExpr = new Expression(context, null,
                    reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{39229, 68})), 0.0F, this, true);
            widthExpr = new Expression(context, null,
                    reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{25044, 163})), 0.0F, this, true);
            heightExpr = new Expression(context, null,
                    reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{19589, 237})), 0.0F, this, true);
            // For example, left 10, top 20, width 200 and height 50 give bounds (10, 20, 210, 70).
            bounds.set(leftExpr.getValue(), topExpr.getValue(),
                    leftExpr.getValue() + widthExpr.getValue(), topExpr.getValue() + heightExpr.getValue());
            startSound = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{54374, 8, 9, 20, 11, 7, 10, 53, 9, 19, 8, 2}));
            if (startSound != null) {
                // Sound paths are taken relative to context.basePath and preloaded, so setState
                // can play them by full path.
                startSound = context.basePath + startSound;
                context.engineHost.loadSound(startSound);
            }

            endSound = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{28616, 184, 186, 173, 187, 187, 173, 172, 155, 167, 189, 166, 172}));
            if (endSound != null) {
                endSound = context.basePath + endSound;
                context.engineHost.loadSound(endSound);
            }

            moveSound = reader.getAttributeValue(null, decrypt_string.decrypt(new int[]{40437, 135, 144, 148, 150, 157, 144, 145, 166, 154, 128, 155, 145}));
            if (moveSound != null) {
                moveSound = context.basePath + moveSound;
                context.engineHost.loadSound(moveSound);
            }

            int eventType;
            // These are XmlPullParser's event codes: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG.
            while ((eventType = reader.next()) != 1) {
                if (eventType != 2) {
                    if (eventType == 3 && reader.getName().equals(endTag)) {
                        return true;
                    }
                } else {
                    Callback2<XmlPullParser, Void> handler = elementHandlers.get(reader.getName());
                    if (handler != null) {
                        handler.apply(reader);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Absolute x: the left expression plus the current drag offset.
     */
    public float getCurrentX() {
        return leftExpr.getValue() + getDragX();
    }

    // Compares rounded coordinates against the rounded bounds.
    public boolean containsPoint(float x, float y) {
        // The cast truncates toward zero, so adding 0.5 rounds positive values half up; 10.4
        // becomes 10 and 9.6 becomes 10, so such a point is inside an edge at 9.6. A negative
        // value like -0.7 becomes 0. All four edges are inclusive.
        x = (int) (x + 0.5F);
        y = (int) (y + 0.5F);
        float left = (int) (bounds.left + 0.5F);
        float right = (int) (bounds.right + 0.5F);
        float top = (int) (bounds.top + 0.5F);
        float bottom = (int) (bounds.bottom + 0.5F);
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public float getCurrentY() {
        return topExpr.getValue() + getDragY();
    }

    public float getDragX() {
        // With a thumb, the drag is the thumb's position relative to the left expression; without
        // one, it is the last moveTo value.
        return thumb != null ? thumb.getPositionX() - leftExpr.getValue() : lastDragX;
    }

    public float getDragY() {
        return thumb != null ? thumb.getPositionY() - topExpr.getValue() : lastDragY;
    }

    public int getState() {
        return state;
    }

    /**
     * Sends the current drag offset to every layer that exists, whichever one is visible.
     */
    public void syncElements() {
        if (startElement != null) {
            startElement.dispatchDrag(getDragX(), getDragY());
        }

        if (endElement != null) {
            endElement.dispatchDrag(getDragX(), getDragY());
        }

        if (moveElement != null) {
            moveElement.dispatchDrag(getDragX(), getDragY());
        }

    }

    /**
     * The intent start is posted to the main looper, and any exception it throws is logged there.
     * The command runs at once on the calling thread, so when this is called from the main thread
     * the command finishes before the intent starts.
     */
    public void launchIntent() {
        if (intent != null) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.engineHost.startIntent(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (command != null) {
            command.run();
        }

    }
}
