// Stand-in for androidx.core's UserManagerCompat (outside code: androidx.core is served only as an
// AAR from Google's repository). firebase-common asks it whether the device user is unlocked.
package androidx.core.os;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

public final class UserManagerCompat {
    private UserManagerCompat() {
    }

    public static boolean isUserUnlocked(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
        return true;
    }
}
