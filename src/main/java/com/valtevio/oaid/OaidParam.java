/*
 * Plain value holder that onOAIDResult fills with the id, certificate asset file name, library
 * name and version before passing it to the callback.
 */
package com.valtevio.oaid;

import com.common.decrypt_string;

public class OaidParam {

    /**
     * 广告追踪标识
     */
    private String oaid;

    /**
     * 从Assets文件夹获取数字证书的文件名
     */
    private String assetsFileName;

    /**
     * Copied from the library name given to OaidManager.init.
     */
    private String oaidLibraryName;
    /**
     * Copied from the version given to OaidManager.init.
     */
    private String oaidVersion;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getAssetsFileName() {
        return assetsFileName;
    }

    public void setAssetsFileName(String assetsFileName) {
        this.assetsFileName = assetsFileName;
    }

    public String getOaidLibraryName() {
        return oaidLibraryName;
    }

    public void setOaidLibraryName(String oaidLibraryName) {
        this.oaidLibraryName = oaidLibraryName;
    }

    public String getOaidVersion() {
        return oaidVersion;
    }

    public void setOaidVersion(String oaidVersion) {
        this.oaidVersion = oaidVersion;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes after a decoded label. String concatenation prints
        // unset fields as null.
        return decrypt_string.decrypt(new int[] {6711,120,86,94,83,103,86,69,86,90,76,88,86,94,83,10,16}) +oaid+ '\''+decrypt_string.decrypt(new int[] {63641,181,185,248,234,234,252,237,234,223,240,245,252,215,248,244,252,164,190})+assetsFileName+ '\''+decrypt_string.decrypt(new int[] {4980,88,84,27,21,29,16,56,29,22,6,21,6,13,58,21,25,17,73,83})+oaidLibraryName+ '\''+decrypt_string.decrypt(new int[] {28108,224,236,163,173,165,168,154,169,190,191,165,163,162,241,235}) +oaidVersion+ "'}";
    }
}
