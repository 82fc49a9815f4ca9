// Stand-in for the IAB Open Measurement SDK's script injector
// (com.iab.omid.library.applovin.ScriptInjector), outside code. It puts the script right after
// the page's <head> tag, or at the start when the page has none.
package com.iab.omid.library.applovin;

public final class ScriptInjector {
    private ScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        if (scriptContent == null || html == null) throw new IllegalArgumentException("Script and HTML are required");
        String tag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        int head = html.toLowerCase().indexOf("<head>");
        if (head < 0) return tag + html;
        int at = head + "<head>".length();
        return html.substring(0, at) + tag + html.substring(at);
    }
}
