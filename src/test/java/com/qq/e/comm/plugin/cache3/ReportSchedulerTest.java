package com.qq.e.comm.plugin.cache3;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Report and telemetry: events and metrics go to the report scheduler, which keeps them in the
 * report database and flushes them to the report address. The stored form of a report and the
 * database's table statements are hidden SDK data, so under the string stand-in nothing is
 * stored and a flush to a server on 127.0.0.1 sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportSchedulerTest {

    private ServerSocket server;

    private final AtomicInteger connections = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(3000);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    connections.incrementAndGet();
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
                } catch (SocketTimeoutException expected) {
                    // No report was sent.
                } catch (Exception ignored) {
                    // The server closed.
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void reportsRunToHiddenStorageAndFlushSendsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().start(app, new JSONObject());
        ReportScheduler scheduler = ReportScheduler.getInstance(app);
        scheduler.setReportUrl("http://127.0.0.1:" + server.getLocalPort() + "/stat");

        ReportManager.report(1401000, new ReportParams().setPosId("1001"));
        ReportManager.report(new IntParamBuilder(9130010).setLongParam(12L));

        ReportScheduler.getPrimaryCache(scheduler).flush();
        ReportScheduler.getSecondaryCache(scheduler).flush();

        Thread.sleep(500);
        assertEquals(0, connections.get());
    }
}
