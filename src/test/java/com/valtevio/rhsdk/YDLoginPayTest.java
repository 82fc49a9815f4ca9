package com.valtevio.rhsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.valtevio.rhsdk.bean.IdentityInfo;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.pay.OrderTask;
import com.valtevio.rhsdk.plugin.IYDEventResponse;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The YD login result goes to the SDK server's auth (YDVerify), and pay goes through the
 * SDK's order task or, without a pay plugin, its own confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class YDLoginPayTest {

    private final List<Integer> codes = new ArrayList<Integer>();
    private final AtomicReference<String> loginInfo = new AtomicReference<String>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YDSDK.getInstance().setContext(activity);
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            @Override
            public void onLoginResult(String info) {
                loginInfo.set(info);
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

            @Override
            public void onResult(int code, String msg) {
                synchronized (codes) {
                    codes.add(code);
                }
            }
        });
    }

    private boolean waitForCode(int code) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (codes) {
                if (codes.contains(code)) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void loginResultIsVerifiedAndAFailedAuthReportsCode5() throws Exception {
        int errorsBefore = UConfigs.loginErrorNum;

        YDSDK.getInstance().onLoginResult("channel-token");

        assertEquals("channel-token", loginInfo.get());
        // the auth server's address is a hidden text, so the request fails and the login with it
        assertTrue(waitForCode(5));
        assertEquals(4, UConfigs.state);
        assertEquals(errorsBefore + 1, UConfigs.loginErrorNum);
    }

    @Test
    public void payWithoutPayPluginAsksTheUserAndOnlyTheirConfirmReportsPaid() throws Exception {
        YDPayParams params = new YDPayParams();
        params.setProductId("gem_60");
        params.setProductName("60 gems");
        params.setPrice(6);
        params.setOrderID("cp-order-1");

        YDPay.getInstance().pay(params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cp-order-1", params.getCpOrderId());
        synchronized (codes) {
            assertTrue(codes.isEmpty());
        }

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (codes) {
            assertEquals(1, codes.size());
            assertEquals(Integer.valueOf(11), codes.get(0));
        }
    }

    @Test
    public void orderTaskWithoutAnAppIdHandsThePaymentStraightToThePlugin() throws Exception {
        final CountDownLatch paid = new CountDownLatch(1);
        final AtomicReference<YDPayParams> got = new AtomicReference<YDPayParams>();
        YDPayParams params = new YDPayParams();
        params.setOrderID("cp-order-2");

        OrderTask task = new OrderTask();
        task.setOnPays(new OrderTask.OnPay() {
            @Override
            public void onPay(YDPayParams payParams) {
                got.set(payParams);
                paid.countDown();
            }
        });
        task.execute(params);

        long deadline = System.currentTimeMillis() + 10000;
        while (paid.getCount() > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            paid.await(20, TimeUnit.MILLISECONDS);
        }
        assertSame(params, got.get());
    }

    @Test
    public void realNameCheckRefusesAMalformedIdCardBeforeAnyRequest() throws Exception {
        final List<Integer> failures = new ArrayList<Integer>();
        IYDEventResponse<URealNameInfo> callback = new IYDEventResponse<URealNameInfo>() {
            @Override
            public void onSucceed(URealNameInfo data) {
            }

            @Override
            public void onFailed(int code, String msg) {
                failures.add(code);
            }
        };

        YDSDK.getInstance().authenticateID(new IdentityInfo("u1", "12345", "Li Lei"), callback);
        assertEquals(1, failures.size());
        assertEquals(Integer.valueOf(28), failures.get(0));

        // a well-formed card is signed and sent; the signing charset is a hidden text here, so it
        // ends in the same failure code instead of a request
        YDSDK.getInstance().authenticateID(new IdentityInfo("u1", "110101199003071234", "Li Lei"), callback);
        assertEquals(2, failures.size());
        assertEquals(Integer.valueOf(28), failures.get(1));
    }
}
