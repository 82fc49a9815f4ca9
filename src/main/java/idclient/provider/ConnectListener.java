package idclient.provider;

/**
 * A connector to the identifier service that can tell whether the service supports ids.
 */
public interface ConnectListener {

    boolean checkSupported();
}
