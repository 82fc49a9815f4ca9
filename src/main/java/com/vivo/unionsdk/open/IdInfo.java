package com.vivo.unionsdk.open;

/**
 * Device ids read through MiitIds; AppIdInfo adds the app token.
 */
public class IdInfo {
    private String vaid;

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
