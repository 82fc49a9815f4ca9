package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.DataMasker;
import com.vivo.sdkplugin.standin.UnionServiceStandIn;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * With the vivo service app (its stand-in) on the device: the built-in client works
 * through it. Login reaches VivoAccountCallback with the account the service app signs in; a pay
 * is answered unpaid and the result reaches VivoPayCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceAppTest {
    private static ISdkClient client;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceAppSupport.install(app, client == null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (client == null) {
            client = new ClientPolicyImpl().createDegradeClient(app);
            assertTrue(client instanceof OpenApiForwarder);
            VivoConfigInfo info = new VivoConfigInfo();
            info.setAppType(0);
            info.setPassPrivacy(true);
            Map<String, String> params = new HashMap<>();
            info.appendToMap(params);
            final boolean[] inited = {false};
            client.initSdk(app, "105000000", params, new SdkInitCallback() {
                @Override
                public void onInitFinished() {
                    inited[0] = true;
                }
            }, null);
            assertTrue(waitFor(() -> inited[0]));
        }
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return condition.call();
    }

    @Test
    public void loginReachesAccountCallback() throws Exception {
        UnionServiceStandIn.setAccount("open-1", "token-1", "player");
        final List<String> logins = new ArrayList<>();
        client.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                logins.add(userName + "|" + openId + "|" + authToken);
            }

            @Override
            public void onVivoAccountLogout(int requestCode) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
                logins.add("cancel");
            }
        });
        client.login(activity);

        assertTrue(waitFor(() -> !logins.isEmpty()));
        assertEquals(DataMasker.mask("player") + "|open-1|token-1", logins.get(0));
    }

    @Test
    public void payIsAnsweredUnpaid() throws Exception {
        // an order with the game's own order number needs a current service app for its pay page
        ServiceAppSupport.installVersion(app, ServiceAppSupport.PAY_CHECK_PACKAGE, 4200);
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setAppId("105000000").setCpOrderNo("cp-1")
                .setProductName("gems").setProductDesc("60 gems").setOrderAmount("600")
                .setVivoSignature("sig").build();
        final List<String> results = new ArrayList<>();
        client.payV2(activity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                results.add(resultCode + "|" + orderResultInfo.getTransNo());
            }
        });

        assertTrue(waitFor(() -> !results.isEmpty()));
        assertEquals("-1|cp-1", results.get(0));
    }

    @Test
    public void serviceAppAnswersReachTheGame() throws Exception {
        UnionServiceStandIn.setAccount("open-2", "token-2", "player");
        final List<String> events = new ArrayList<>();
        client.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int requestCode) {
                events.add("logout " + requestCode);
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        client.login(activity);
        assertTrue(waitFor(() -> events.contains("login")));

        // a pay the game saw unpaid (it gives a service app below 600 the command channel) is paid
        // later: a service app that handles missed orders answers the order query with it
        ServiceAppSupport.installVersion(app, ServiceAppSupport.PAY_CHECK_PACKAGE, 4200);
        final List<Integer> results = new ArrayList<>();
        client.payV2(activity, new VivoPayInfo.Builder().setAppId("105000000").setCpOrderNo("cp-7")
                .setOrderAmount("600").build(), (code, info) -> results.add(code));
        assertTrue(waitFor(() -> !results.isEmpty()));
        UnionServiceStandIn.setOrders("[{\"" + decrypt_string.decrypt(new int[]{1230, 173, 190, 129, 188, 170, 171, 188, 128, 187, 163, 172, 171, 188})
                + "\":\"cp-7\",\"" + decrypt_string.decrypt(new int[]{33518, 129, 156, 138, 139, 156, 160, 155, 131, 140, 139, 156}) + "\":\"t-7\"}]");
        ServiceAppSupport.installVersion(app, ServiceAppSupport.ORDER_CHECK_PACKAGE, 5320);
        final List<OrderResultInfo> orders = new ArrayList<>();
        client.registerOrderResultEventHandler(app, orders::addAll);
        client.queryOrderResult("cp-7");
        assertTrue(waitFor(() -> !orders.isEmpty()));
        assertEquals("t-7", orders.get(0).getTransNo());

        // a logout in the service app reaches the game
        UnionServiceStandIn.accountChanged(0);
        assertTrue(waitFor(() -> events.contains("logout 0")));
    }
}
