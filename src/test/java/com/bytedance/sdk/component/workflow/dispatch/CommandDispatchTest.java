package com.bytedance.sdk.component.workflow.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.http.interceptor.HookPoint;
import com.bytedance.sdk.component.http.interceptor.Interceptor2;
import com.bytedance.sdk.component.http.interceptor.NetworkListener;
import com.bytedance.sdk.component.http.interceptor.Processor;
import com.bytedance.sdk.component.oe.request.NetworkRequest2;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A command request as the ad SDK sends one: NetworkRequest2 to a URL whose host names a handler
 * registered with the RequestDispatcher; the handler's @Param fields are filled from the
 * request's parameters, it runs, and its result reaches the interceptor the caller set on the
 * request. A host nobody registered takes the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandDispatchTest {

    @Injectable
    static class OpenPageCommand implements CommandHandler {
        @Param(key = "ad_id")
        private String adId;
        @Param(key = "count")
        private int count;
        final List<String> runs = new ArrayList<>();

        @Override
        public boolean execute(Map<String, Object> params, Map<String, Object> result, Request2 request) {
            runs.add(adId + ":" + count);
            request.onSuccess(result);
            return true;
        }
    }

    private static NetworkListener recording(final List<String> events) {
        return new NetworkListener() {
            @Override
            public void onRequest(Request2 request) {
                request.setInterceptor(new Interceptor2() {
                    @Override
                    public HookPoint createHookPoint() {
                        return new HookPoint() {
                            @Override
                            public void onStart(Request2 r) {
                                events.add("start");
                            }

                            @Override
                            public void onSuccess(Request2 r, Map<String, Object> params) {
                                events.add("success");
                            }

                            @Override
                            public void onFailure(Request2 r, Map<String, Object> params) {
                                events.add("failure");
                            }

                            @Override
                            public void onError(Request2 r, String message) {
                                events.add("error");
                            }
                        };
                    }

                    @Override
                    public Processor getProcessor() {
                        return null;
                    }
                });
            }

            @Override
            public void onFinish(NetworkRequest2 request) {
                events.add("finish");
            }
        };
    }

    @Test
    public void commandRunsWithInjectedParamsAndReportsSuccess() {
        OpenPageCommand command = new OpenPageCommand();
        RequestDispatcher.getInstance().register("open_page_cmd", command);
        Map<String, Object> params = new HashMap<>();
        params.put("ad_id", "42");
        params.put("count", "3");
        List<String> events = new ArrayList<>();

        new NetworkRequest2.Builder("sdk://open_page_cmd").setHeaders(params).setListener(recording(events)).build().execute();

        assertEquals(1, command.runs.size());
        assertEquals("42:3", command.runs.get(0));
        assertEquals("[start, success, finish]", events.toString());
    }

    @Test
    public void unregisteredHostFails() {
        List<String> events = new ArrayList<>();

        new NetworkRequest2.Builder("sdk://no_such_cmd").setHeaders(new HashMap<String, Object>()).setListener(recording(events)).build().execute();

        assertTrue(events.contains("failure"));
        assertEquals("finish", events.get(events.size() - 1));
    }
}
