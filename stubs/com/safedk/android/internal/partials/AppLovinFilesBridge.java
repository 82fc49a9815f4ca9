// Stand-in for SafeDK's file bridge (com.safedk.android.internal.partials.AppLovinFilesBridge),
// outside code that wraps the com.branolia SDK's file writes. It makes the plain call.
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class AppLovinFilesBridge {
    private AppLovinFilesBridge() {
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }
}
