package com.vivo.unionsdk;

/**
 * Remembers the package whose session with the service app is current.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private volatile String currentPackage;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void notifyPackage(String packageName) {
        currentPackage = packageName;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }
}
