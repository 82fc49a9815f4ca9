/*
 * Extends IdInfo with a token; getToken returns a fixed fallback string until setToken stores a
 * non-null value.
 */
package com.vivo.unionsdk.cache;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.IdInfo;

public class AppIdInfo extends IdInfo {
    private String token;

    public String getToken() {
        if (token == null) {
            return decrypt_string.decrypt(new int[]{4189 });
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
