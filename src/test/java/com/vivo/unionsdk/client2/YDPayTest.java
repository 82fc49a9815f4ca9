package com.vivo.unionsdk.client2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.valtevio.rhsdk.IYDActivitySDKListener;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;
import com.vivo.sdkplugin.standin.UnionServiceStandIn;
import com.vivo.unionsdk.client.ServiceAppSupport;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * YDPay hands a pay to the channel's pay plugin (VIVOPay), whose VIVOSDK.pay goes to
 * the union SDK; the service app (its stand-in) answers unpaid unless the test sets paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YDPayTest {
    private final List<Integer> codes = new ArrayList<>();

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return condition.call();
    }

    private int pay(String orderId, int price) throws Exception {
        YDPayParams params = new YDPayParams();
        params.setProductName(price * 10 + " coins");
        params.setPrice(price);
        params.setOrderID(orderId);
        synchronized (codes) {
            codes.clear();
        }
        YDPay.getInstance().pay(params);
        // the pay's result: 10 paid, 11 not
        assertTrue(waitFor(() -> codes.contains(10) || codes.contains(11)));
        return codes.contains(10) ? 10 : 11;
    }

    @Test
    public void payReachesTheServiceAppAndOnlyAPaidAnswerReportsCode10() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceAppSupport.install(app, true);
        ServiceAppSupport.installVersion(app, ServiceAppSupport.PAY_CHECK_PACKAGE, 4200);
        SdkClientManager manager = SdkClientManager.getInstance();
        final boolean[] inited = {false};
        VivoUnionSDK.setInitCallback(() -> inited[0] = true);
        VivoConfigInfo info = new VivoConfigInfo();
        info.setAppType(0);
        info.setPassPrivacy(true);
        info.appendToMap(manager.configParams);
        SdkClientLoader loader = new SdkClientLoader();
        loader.load(app, new ClientLoadHandler(manager, loader, new StabilityRecorder.Record(),
                System.currentTimeMillis(), app, "105000000", info), 1);
        assertTrue(waitFor(() -> inited[0]));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginFactory.getInstance().loadPluginInfo(activity);
        YDSDK.getInstance().setSDKListener(new Listener());
        UnionServiceStandIn.setAccount("open-1", "token-1", "player");
        UConfigs.state = 0;
        // init creates the plugins: VIVOUser logs in through the union SDK (code 4), VIVOPay pays
        YDSDK.getInstance().init(activity);
        assertTrue(waitFor(() -> codes.contains(4)));
        // past the real-name check, whose answer is not this test's
        UConfigs.state = 6;

        assertEquals(11, pay("cp-60", 6));
        UnionServiceStandIn.setPaid(true);
        assertEquals(10, pay("cp-100", 10));
        // without the game's order number the union SDK refuses the order
        assertEquals(11, pay(null, 6));
    }

    private class Listener implements IYDActivitySDKListener {
        @Override
        public void onResult(int code, String msg) {
            synchronized (codes) {
                codes.add(code);
            }
        }

        @Override
        public void onLoginResult(String info) {
        }

        @Override
        public void onAuthResult(UToken token) {
        }

        @Override
        public void onRealNameResult(URealNameInfo info) {
        }

        @Override
        public void onSwitchAccount(String authData) {
        }

        @Override
        public void onSwitchAccount() {
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onSureQuitResult() {
        }

        @Override
        public void onCancelQuitResult() {
        }
    }
}
