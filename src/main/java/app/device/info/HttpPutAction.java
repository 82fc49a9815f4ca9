package app.device.info;

import java.nio.charset.Charset;

/**
 * Op 0x1000022: a PUT request to the address with the body (text or bytes); answers {code, response
 * text}, or null when the request fails.
 */
final class HttpPutAction extends NativeDispatcher.OpHandler {
    @Override
    protected Object handleOp(int intArg, long longArg, String url, Object body) throws Throwable {
        String text = body instanceof byte[] ? new String((byte[]) body, Charset.forName("UTF-8")) : (body == null ? null : body.toString());
        return new HttpFetcher().buildArgs(url, "PUT", text);
    }
}
