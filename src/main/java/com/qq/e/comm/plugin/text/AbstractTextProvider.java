/*
 * Builds display text by merging the per-id AdInfo from getSourceInfoAt with the general AdInfo
 * from getSourceInfo, then serializing the result with an AdInfoJsonCodec. Subclasses supply both
 * sources, and for id 2 with a matching type the produced text is also reported.
 */
package com.qq.e.comm.plugin.text;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.device2.AdInfo;
import com.qq.e.comm.plugin.device2.AdInfoJsonCodec;

public abstract class AbstractTextProvider implements TextProvider {

    private final JsonCodec delegate;

    public AbstractTextProvider() {
        this.delegate = new AdInfoJsonCodec();
    }

    /**
     * Merges the two infos with the fixed argument "-999". The null return only happens if
     * delegate is null, and the constructor always sets it.
     */
    private AdInfo fetchPrimary(AdInfo adInfo, AdInfo info) {
        if (delegate != null) {
            return delegate.merge(adInfo, info,
                    String.valueOf(-999));
        }
        return null;
    }

    /**
     * Falls back to a fixed resolved string when the merge produced no info.
     */
    private String fetchValue(AdInfo fetchValue, int id) {
        if (delegate != null && fetchValue != null) {
            return delegate.toJson(fetchValue, id);
        }
        return decrypt_string.decrypt(new int[]{63548});
    }

    protected abstract AdInfo getSourceInfo();

    @Override
    public String getDisplayText(int id) {
        AdInfo fetchValue = fetchPrimary(getSourceInfoAt(id), getSourceInfo());
        String ret = fetchValue(fetchValue, id);
        // Only id 2 triggers a report, and only when the merged info's type equals a resolved
        // constant. The report carries the same text that is returned to the caller, under event
        // 9300004.
        if (id == 2) {
            if (fetchValue != null) {
                String type = fetchValue.type;
                if (decrypt_string.decrypt(new int[]{23314, 35}).equals(type)) {
                    ReportParams2 reportParams2 = new ReportParams2();
                    reportParams2.put(decrypt_string.decrypt(new int[]{31716, 137, 151, 131}), ret);
                    ReportManager.report(9300004, null, 0, reportParams2);
                }
            }
        }
        return ret;
    }

    protected abstract AdInfo getSourceInfoAt(int id);
}
