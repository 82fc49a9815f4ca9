package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.http.ResponseData;

/**
 * The server's answer on a channel: its code (0 is success), message and flag.
 */
public class ChannelResponse extends ResponseData {
    private String message;
    private boolean flag;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
