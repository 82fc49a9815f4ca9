/*
 * Wraps another SSLSocketFactory so that every socket it creates gets the same enabled protocol
 * list before it is returned. Each createSocket overload delegates to the wrapped factory and then
 * passes the result through applyProtocols. Cipher-suite queries go straight to the delegate.
 * Sockets that are not SSLSocket instances are returned untouched.
 */
package app.device.info;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class ProtocolSocketFactory extends SSLSocketFactory {

    /**
     * One list shared by every socket from this factory. setEnabledProtocols throws
     * IllegalArgumentException for a protocol name the socket does not support.
     */
    private static final String[] protocols = {};

    final SSLSocketFactory delegate;

    public ProtocolSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private Socket applyProtocols(Socket socket) {
        // An instanceof check is needed because the delegate's declared return type is plain
        // Socket.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return applyProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an already connected socket; autoClose decides whether closing
        // the SSL socket also closes s.
        return applyProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Protocols are changed but cipher suites are not, so both lists are reported exactly as
        // the delegate reports them.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
