package com.zk.adengine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wrapper.ZkViewSDK;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_unlock.UnlockItem;
import com.zk.adengine.lk_view.EffectView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.zk.adengine.lk_interfaces.EngineHost;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_unlock.UnlockLayer;
import com.zk.adengine.lk_view.AdElementView;
import com.zk.adengine.lk_view.ElementGroup;
import com.zk.adengine.lk_view.GestureLayout;
import android.util.Xml;
import org.xmlpull.v1.XmlPullParser;
import java.io.StringReader;
import static org.junit.Assert.assertFalse;
import com.zk.adengine.lk_sdkwrapper.AdWrapperView;
import com.zk.adengine.lk_sdkwrapper.SplashAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWrapperViewTest {
    /** Records what the renderer reports to its host. */
    static final class RecordingCallback implements ZkViewSDK.ActionCallBack {
        final List<String> failures = new ArrayList<String>();
        final List<Map> preload = new ArrayList<Map>();

        @Override
        public void onLoadSuccess(Map dataMap, String cid, int type, Map params) {
        }

        @Override
        public void onLoadFailed(Map dataMap, String msg, Map params) {
            failures.add(String.valueOf(msg));
        }

        @Override
        public void preLoadInfo(Map dataMap, Map info) {
            preload.add(info);
        }

        @Override
        public void doAdClick(Map dataMap, String eid, ZkViewSDK.Event event, int clickType, String target, int type,
                              Map params) {
        }

        @Override
        public void doAction(Map dataMap, String eid, ZkViewSDK.Event event, String target, int type, Map params) {
        }

        @Override
        public void doOtherAction(Map dataMap, String id, ZkViewSDK.Event event, int type, Map params) {
        }

        @Override
        public void onSceneExpose(Map dataMap, String sceneId, String subId, int type, Map params) {
        }

        @Override
        public void onVideoStart(Map dataMap, String id, int type, int progress, Map params) {
        }

        @Override
        public void onVideoPause(Map dataMap, String id, int type, int currentTime, int progress, Map params) {
        }

        @Override
        public void onVideoProgress(Map dataMap, String id, int type, int currentTime, int progress, Map params) {
        }

        @Override
        public void onVideoPlayEnd(Map dataMap, String id, int type, int currentTime, int progress, Map params) {
        }
    }

    @Test
    public void expressionsEvaluateArithmeticComparisonsAndFunctions() {
        assertEquals(1f, new Expression(null, "w", "(2+3)*4 - 10/5 > 17 ? 1 : 0", 0f, null, false).getValue(), 0f);
        assertEquals(3f, new Expression(null, "w", "max(3, 7) % 4", 0f, null, false).getValue(), 0f);
        assertEquals(9f, new Expression(null, "w", "ifelse(0, 5, 1 && !0, 9, 2)", 0f, null, false).getValue(), 0f);
        // A source that does not parse keeps the default value.
        assertEquals(42f, new Expression(null, "w", "3 +", 42f, null, false).getValue(), 0f);
        assertEquals(3, Expression.splitArgs("a,(b,c),'d,e'").size());
    }

    @Test
    public void splashViewTellsTheHostItsDisplayTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingCallback callback = new RecordingCallback();
        HashMap<ZkViewSDK.KEY, Object> params = new HashMap<ZkViewSDK.KEY, Object>();
        params.put(ZkViewSDK.KEY.KEY_SKIP_TIME, 3);
        File dir = new File(activity.getCacheDir(), "zk");
        dir.mkdirs();
        SplashAdView view = new SplashAdView(activity, activity, 1, dir.getAbsolutePath(), params, 0, new HashMap(), callback);
        assertEquals(1, callback.preload.size());
        assertEquals(3000, callback.preload.get(0).get(ZkViewSDK.InfoKey.DISPLAY_TIME));
        view.release();
    }

    @Test
    public void loadFromACacheFolderReportsFailureThroughTheCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingCallback callback = new RecordingCallback();
        File dir = new File(activity.getCacheDir(), "zkad");
        dir.mkdirs();
        AdWrapperView view = new AdWrapperView(activity, activity, 1, dir.getAbsolutePath(), new HashMap<ZkViewSDK.KEY, Object>(),
                0, new HashMap(), callback);
        // The scene engine looks its window service and scene files up under hidden names, so
        // the load stops there and the host hears onLoadFailed.
        view.loadAd(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, callback.failures.size());
        assertEquals(0, view.getChildCount());
        view.release();
    }

    private static XmlPullParser relaxed(String xml) throws Exception {
        XmlPullParser xpp = Xml.newPullParser();
        xpp.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
        xpp.setInput(new StringReader(xml));
        xpp.next();
        return xpp;
    }

    private static AdScreenController engine(EngineHost engineHost) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The engine asks for the window service under its hidden name; here the device answers it.
        android.content.Context context = new android.content.ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService("29438_137_151_144_154_145_137".equals(name) ? WINDOW_SERVICE : name);
            }
        };
        AdScreenController host = new AdScreenController(context, engineHost);
        host.rootLayout = new GestureLayout(host);
        return host;
    }

    /** UnlockLayer's drag reaches a frame's base offset and an element's base; a plain dismiss hides both. */
    @Test
    public void unlockLayerDragReachesFramesAndElements() throws Exception {
        AdScreenController host = engine(null);
        ElementGroup parent = new ElementGroup(host);
        parent.parseAttributes(relaxed("<g></g>"), "g");
        UnlockLayer layer = new UnlockLayer(host);
        layer.setParentGroup(parent);
        // A frame and an element under the section's hidden tag names; each ends under its own
        // hidden name, so the parser runs relaxed.
        assertEquals(true, layer.parseUntil(relaxed("<u><63129_222_235_246_236_233></35221_210_231_250_224_229>"
                + "<51102_216_236_255_243_251></63090_52_0_19_31_23></u>"), "u"));
        ElementGroup frame = (ElementGroup) parent.getListeners().get(0);
        AdElementView element = (AdElementView) parent.getListeners().get(1);

        layer.show();
        layer.dispatchDrag(5f, 7f);
        assertEquals(5f, frame.getTranslateX(), 0f);
        assertEquals(5f, element.getTranslationX(), 0f);
        layer.dismiss(false);
        assertFalse(layer.isVisible());
        assertEquals(0f, frame.getScale(), 0f);
    }

    /** An animated dismiss pauses a frame's animation where it stands; a plain dismiss stops it. */
    @Test
    public void animatedDismissPausesAFrameAndPlainDismissStopsIt() throws Exception {
        AdScreenController host = engine(null);
        ElementGroup parent = new ElementGroup(host);
        parent.parseAttributes(relaxed("<g></g>"), "g");
        UnlockLayer layer = new UnlockLayer(host);
        layer.setParentGroup(parent);
        // A frame whose alpha animation runs from 0 to 200 over one second.
        String frame = "<63129_222_235_246_236_233><20004_101_72_84_76_69_101_74_77_73_69_80_77_75_74>"
                + "<61111_246_219_199_223_214 42307_34='0' 5304_204_209_213_221='0'/>"
                + "<61111_246_219_199_223_214 42307_34='200' 5304_204_209_213_221='1000'/>"
                + "</20925_252_209_205_213_220_252_211_212_208_220_201_212_210_211></35221_210_231_250_224_229>";
        layer.parseUntil(relaxed("<u>" + frame + "</u>"), "u");
        ElementGroup group = (ElementGroup) parent.getListeners().get(0);
        host.show();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        layer.dismiss(true);
        host.hide();
        host.show();
        // Paused: the engine's resume goes on from the middle.
        assertEquals(100f, group.getAlpha(), 5f);
        layer.dismiss(false);
        host.hide();
        host.show();
        // Stopped: the engine's resume starts it over.
        assertEquals(0f, group.getAlpha(), 0f);
    }

    /** A drag from the thumb onto a target launches its intent; a drag ending elsewhere springs back. */
    @Test
    public void unlockSliderFollowsTheFingerOntoATarget() throws Exception {
        final List<Intent> started = new ArrayList<Intent>();
        EngineHost engineHost = (EngineHost) Proxy.newProxyInstance(EngineHost.class.getClassLoader(),
                new Class<?>[]{EngineHost.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("startIntent")) started.add((Intent) args[0]);
                        return null;
                    }
                });
        AdScreenController host = engine(engineHost);
        // An unlock item: a 20x20 slider at 0,0 whose end layer holds an element, and a target at
        // 100,0 whose intent is the unlock.
        new UnlockLayer(host).parseUntil(relaxed("<u><63129_222_235_246_236_233><59298_241_206_203_198_199_208>"
                + "<64100_55_16_5_22_16_52_11_13_10_16 47662_86='0' 39229_68='0' 25044_163='20' 19589_237='20'>"
                + "<29343_207_237_250_236_236_250_251_204_235_254_235_250><51102_216_236_255_243_251>"
                + "</63090_52_0_19_31_23></53092_52_22_1_23_23_1_0_55_16_5_16_1></64100_55_16_5_22_16_52_11_13_10_16>"
                + "<37289_236_199_205_249_198_192_199_221 47662_86='100' 39229_68='0' 25044_163='20' 19589_237='20'>"
                + "<24202_195_228_254_239_228_254 4530_211_209_198_219_221_220='unlock'/></37289_236_199_205_249_198_192_199_221>"
                + "</58388_71_120_125_112_113_102></35221_210_231_250_224_229></u>"), "u");
        GestureLayout root = host.rootLayout;
        View element = root.getTrackedChild(0);

        drag(root, 60f);
        assertEquals(50f, element.getTranslationX(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0f, element.getTranslationX(), 0f);
        assertEquals(0, started.size());

        drag(root, 115f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, started.size());
        assertEquals("unlock", started.get(0).getAction());
    }

    /** With no condition true, the default (the last argument) is the value, not the last pair's. */
    @Test
    public void firstMatchFallsBackToItsDefault() {
        assertEquals("b", new ExpressionNode(null, "44391_14_1_2_11_20_2(0,a,b)", null).getValue());
    }

    /** An effect without an image draws nothing instead of throwing. */
    @Test
    public void effectWithoutAnImageDraws() throws Exception {
        EffectView view = new EffectView(engine(null));
        view.parseAttributes(relaxed("<e></e>"), "e");
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    /** The toggle command resets an item that is not at state 0, and its state variable says 0. */
    @Test
    public void toggleResetWritesTheStateVariable() throws Exception {
        AdScreenController host = engine(null);
        UnlockItem item = new UnlockItem(host);
        item.parseElement(relaxed("<i 11435_197_202_198_206='u'><64100_55_16_5_22_16_52_11_13_10_16 47662_86='0' "
                + "39229_68='0' 25044_163='20' 19589_237='20'></64100_55_16_5_22_16_52_11_13_10_16></i>"), "i");
        item.applyCommand("53478_146_137_129_129_138_131");
        assertEquals("473510", host.variables.getValue("u17867_229_184_191_170_191_174"));
    }

    /** A blend mode number outside 0..11 takes the default mode (DST_IN) instead of throwing. */
    @Test
    public void outOfRangeBlendModeTakesTheDefault() throws Exception {
        java.lang.reflect.Field f = android.graphics.Xfermode.class.getDeclaredField("porterDuffMode");
        f.setAccessible(true);
        assertEquals(6, f.getInt(com.zk.adengine.lk_util.PorterDuffUtil.createXfermode("12")));
        assertEquals(6, f.getInt(com.zk.adengine.lk_util.PorterDuffUtil.createXfermode("-1")));
        assertEquals(2, f.getInt(com.zk.adengine.lk_util.PorterDuffUtil.createXfermode("2.0")));
    }

    /** Down at 10,10, moves to x,10, up there. */
    private static void drag(GestureLayout root, float x) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, 10f, 0));
        // The finger rests before it lifts: no fling.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x, 10f, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 10f, 0));
    }
}
