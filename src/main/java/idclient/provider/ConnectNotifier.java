package idclient.provider;

/**
 * Told by ServiceConnector each time the identifier service connects.
 */
public interface ConnectNotifier {

    void connectSuccess(boolean connected);
}
