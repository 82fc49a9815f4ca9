// Stand-in for androidx.browser's CustomTabsSession (outside code: androidx.browser is served only
// as an AAR from Google's repository). The com.branolia SDK only checks whether a session exists.
package androidx.browser.customtabs;

public final class CustomTabsSession {
    private CustomTabsSession() {
    }
}
