package app.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServiceBootstrapTest {

    @Test
    public void registeredHandlersAnswerOpsOnTheAppsContext() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ContextProvider.getInstance().setContext(app);

        ServiceBootstrap.registerHandlers();

        // package name (65538) and version name (65537) are read from the app's own context
        assertEquals(app.getPackageName(), NativeDispatcher.dispatch(65538, 0, 0L, null, null));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                NativeDispatcher.dispatch(65537, 0, 0L, null, null));
        // the monitor ops go to the monitor the bootstrap chose
        assertTrue(Monitor.getInstance() instanceof SdkMonitorAdapter);
        // the HTTP op (196611, a GET with one header) reaches a loopback server once INTERNET is granted
        Shadows.shadowOf((Application) app).grantPermissions(Manifest.permission.INTERNET);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                boolean missing = exchange.getRequestURI().getPath().equals("/missing");
                byte[] reply = (missing ? "no such page" : "hi " + exchange.getRequestHeaders().getFirst("X-Token")).getBytes("UTF-8");
                exchange.sendResponseHeaders(missing ? 404 : 200, reply.length);
                OutputStream os = exchange.getResponseBody();
                os.write(reply);
                os.close();
            }
        });
        server.start();
        try {
            Object[] answer = (Object[]) NativeDispatcher.dispatch(196611, 0, 0L,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/q", new Object[]{"X-Token", "t1"});
            assertEquals(200, answer[0]);
            assertEquals("hi t1", answer[1]);
            // an error status still answers its code and the server's error body
            answer = (Object[]) NativeDispatcher.dispatch(196611, 0, 0L,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/missing", new Object[]{"X-Token", "t1"});
            assertEquals(404, answer[0]);
            assertEquals("no such page", answer[1]);
        } finally {
            server.stop(0);
        }
        // an op nobody registered is refused
        try {
            NativeDispatcher.dispatch(65600, 0, 0L, null, null);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    // a plain file asset lists nothing; its content is copied to the target
    public void copyingAPlainFileAssetWritesItsContent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "copied.properties");
        assertTrue(ServiceBootstrap.copyAssets(app, "plugin_config.properties", target.getPath()));
        InputStream in = app.getAssets().open("plugin_config.properties");
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        IoUtils.copy(in, expected);
        in.close();
        assertTrue(Arrays.equals(expected.toByteArray(), Files.readAllBytes(target.toPath())));
    }

    @Test
    // a folder copied onto a plain file cannot write its files there, and says so
    public void copyingAFolderWhoseFilesFailReportsFailure() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "taken");
        Files.write(target.toPath(), new byte[]{1});
        assertFalse(ServiceBootstrap.copyAssets(app, "", target.getPath()));
    }
}
