package com.branolia.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of the mediation debugger's main screen, from the debugger data the server sent: the
 * app, the consent flow, TCF, the lists of networks and ad units, and one row per network by
 * state. Until setData gives it data the adapter is not loaded and shows nothing.
 */
public class DebuggerAdapter extends SectionedAdapter {

    public enum ItemType { APP_INFO, UNIFIED_FLOW, TCF, NETWORKS, LIVE_AD_UNITS, TEST_MODE_AD_UNITS, DISABLED_AD_UNITS }

    public enum TcfItemType { TCF_INFO, CONSENT_STATUSES }

    public enum NetworkItemType { AD_UNITS, TEST_LIVE_NETWORKS, TEST_MODE_NETWORKS, FILTERED_AD_UNITS }

    private static final String[] TCF_KEYS = {"IABTCF_CmpSdkID", "IABTCF_gdprApplies", "IABTCF_TCString", "IABTCF_AddtlConsent"};

    private SdkCore sdk;
    private boolean loaded;
    private boolean alertShown;
    private List networks = Collections.emptyList();
    private List adUnits = Collections.emptyList();
    private List filteredAdUnits = Collections.emptyList();
    private String consentUrl;
    private final List[] sections = new List[ItemType.values().length];

    public DebuggerAdapter(Context context) {
        super(context);
        for (int i = 0; i < sections.length; i++) sections[i] = Collections.emptyList();
    }

    /**
     * Gives the adapter the debugger data; all nulls (after a failed load) empty it. The rows are
     * built again and the list told it changed. The network list, message, resume id and VPN flag
     * are not shown by this screen.
     */
    public void setData(List networks, List adUnits, List filteredAdUnits, List networkConfigs, String consentUrl, String messageId, String resumeAdId, boolean vpnSupported, SdkCore sdk) {
        this.sdk = sdk;
        this.networks = networks != null ? networks : Collections.emptyList();
        this.adUnits = adUnits != null ? adUnits : Collections.emptyList();
        this.filteredAdUnits = filteredAdUnits != null ? filteredAdUnits : Collections.emptyList();
        this.consentUrl = consentUrl;
        this.loaded = networks != null;
        buildSections();
        notifyDataSetChangedOnUiThread();
    }

    private void buildSections() {
        for (int i = 0; i < sections.length; i++) sections[i] = new ArrayList();
        if (!loaded) return;
        sections[ItemType.APP_INFO.ordinal()].add(detail("SDK", AppLovinSdk.VERSION));
        sections[ItemType.APP_INFO.ordinal()].add(detail("Package", appContext.getPackageName()));
        if (sdk.getTermsFlowManager().isFlowEnabled()) {
            sections[ItemType.UNIFIED_FLOW.ordinal()].add(detail("Unified flow", consentUrl));
        }
        sections[ItemType.TCF.ordinal()].add(detail("TCF", sdk.getTcfManager().getTcString()));
        sections[ItemType.TCF.ordinal()].add(detail("Consent statuses", null));
        sections[ItemType.NETWORKS.ordinal()].add(detail("Ad units", String.valueOf(adUnits.size())));
        sections[ItemType.NETWORKS.ordinal()].add(detail("Test live networks", String.valueOf(getNetworks().size())));
        sections[ItemType.NETWORKS.ordinal()].add(detail("Test mode", sdk.getTestModeManager().isEnabled() ? "on" : "off"));
        sections[ItemType.NETWORKS.ordinal()].add(detail("Filtered ad units", String.valueOf(filteredAdUnits.size())));
        for (Object network : networks) {
            AdDetails details = (AdDetails) network;
            ItemType type = details.getStatus() == AdDetails.Status.DISABLED ? ItemType.DISABLED_AD_UNITS
                    : sdk.getTestModeManager().isEnabled() && details.getState() == AdDetails.State.READY ? ItemType.TEST_MODE_AD_UNITS
                    : ItemType.LIVE_AD_UNITS;
            sections[type.ordinal()].add(new AdInfoListItem(details, appContext));
        }
    }

    private static ListItem detail(String title, String subtitle) {
        return ListItem.builder(ListItem.ItemType.DETAIL).setTitle(title).setSubtitle(subtitle).build();
    }

    public SdkCore getSdk() {
        return sdk;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The flow can be tried while it is enabled and the server gave its page. */
    public boolean canLaunchUnifiedFlow(ListItem item) {
        return sdk != null && sdk.getTermsFlowManager().isFlowEnabled() && consentUrl != null;
    }

    /** The TCF values the consent platform stored, one "key: value" line each. */
    public List<String> getTcfData() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        List<String> lines = new ArrayList<>();
        for (String key : TCF_KEYS) {
            Object value = preferences.getAll().get(key);
            if (value != null) lines.add(key + ": " + value);
        }
        return lines;
    }

    public List getAdUnits() {
        return adUnits;
    }

    public List getFilteredAdUnits() {
        return filteredAdUnits;
    }

    /** Enabled networks, which can be tried live. */
    public List getNetworks() {
        return byStatus(AdDetails.Status.ENABLED);
    }

    /** Disabled networks. */
    public List getSecondaryNetworks() {
        return byStatus(AdDetails.Status.DISABLED);
    }

    /** Networks whose SDK and adapter are both there: those test mode can serve. */
    public List getTestModeNetworks() {
        List result = new ArrayList();
        for (Object network : networks) {
            if (((AdDetails) network).getState() == AdDetails.State.READY) result.add(network);
        }
        return result;
    }

    private List byStatus(AdDetails.Status status) {
        List result = new ArrayList();
        for (Object network : networks) {
            if (((AdDetails) network).getStatus() == status) result.add(network);
        }
        return result;
    }

    /** A warning for networks that need attention; null when none does. */
    public String getAlertMessage() {
        StringBuilder names = new StringBuilder();
        for (Object network : networks) {
            AdDetails details = (AdDetails) network;
            if (details.needsAttention()) {
                if (names.length() > 0) names.append(", ");
                names.append(details.getDisplayName());
            }
        }
        return names.length() > 0 ? "These networks need attention: " + names : null;
    }

    public String getAlertTitle() {
        return "Mediation Debugger";
    }

    public boolean isAlertShown() {
        return alertShown;
    }

    public void setAlertShown(boolean alertShown) {
        this.alertShown = alertShown;
    }

    /** The report the share menu sends: the SDK and each network's state and versions. */
    public String getShareText() {
        if (!loaded) return null;
        StringBuilder report = new StringBuilder("SDK ").append(AppLovinSdk.VERSION).append('\n');
        for (Object network : networks) {
            AdDetails details = (AdDetails) network;
            report.append(details.getDisplayName()).append(": ").append(details.getState())
                    .append(", SDK ").append(details.getSdkVersion())
                    .append(", adapter ").append(details.getAdapterVersion()).append('\n');
        }
        return report.toString();
    }

    @Override
    protected int getSectionCount() {
        return sections.length;
    }

    @Override
    protected ListItem getSectionHeader(int section) {
        return new FooterItem(ItemType.values()[section].name().replace('_', ' '));
    }

    @Override
    protected List getSectionItems(int section) {
        return sections[section];
    }

    @Override
    protected int getSectionItemCount(int section) {
        return sections[section].size();
    }

    @Override
    public String toString() {
        return "DebuggerAdapter{loaded=" + loaded + ", networks=" + networks.size() + "}";
    }
}
