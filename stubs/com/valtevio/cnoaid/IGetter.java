// Stand-in for the outside OAID reader com.valtevio.cnoaid: the result callback.
package com.valtevio.cnoaid;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
