package com.qq.e.comm.constants;

/**
 * How the user of the host app signed in, as given with ad requests.
 */
public enum LoginType {
    Unknow, WeiXin, QQ
}
