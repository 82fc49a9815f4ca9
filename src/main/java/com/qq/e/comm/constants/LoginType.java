package com.qq.e.comm.constants;

/**
 * How the user of the host app signed in, as given with ad requests.
 */
public enum LoginType {
    Unknow, WeiXin, QQ;

    /** The login kind as the server numbers it (0 unknown, 1 WeChat, 2 QQ). */
    public int getValue() {
        return ordinal();
    }
}
