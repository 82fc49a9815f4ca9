/*
 * Holds what is known about one declared activity or receiver: the class name kept by
 * ComponentBase, a theme resource id, and a list of IntentFilters that PluginLoader fills after
 * construction.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.common.decrypt_string;

import java.util.ArrayList;

public class ActivityComponent extends ComponentBase {
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();
    private int theme;

    public ActivityComponent(String className) {
        super(className);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{54526, 191, 157, 138, 151, 136, 151, 138, 135, 189, 159, 141, 155, 133, 244, 247, 144, 159, 147, 155, 222, 195, 222}) + getName() + decrypt_string.decrypt(new int[]{55733, 191, 188, 220, 219, 193, 208, 219, 193, 243, 220, 217, 193, 208, 199, 198, 149, 136, 149}) + intentFilters + decrypt_string.decrypt(new int[]{38326, 188, 191, 203});
    }

    /**
     * Null filters are dropped, so the list never holds null; duplicate filters are kept.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
