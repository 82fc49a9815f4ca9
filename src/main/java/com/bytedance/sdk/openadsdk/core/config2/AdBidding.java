package com.bytedance.sdk.openadsdk.core.config2;

import java.util.ArrayList;
import java.util.List;

/**
 * Bidding texts of an ad shown by AdTagLayouts and DelegateLauncher: the content line, extra
 * info and text, and the tag list whose first, second and third entries fill the tag views (the
 * optional tag is the one after them).
 */
public class AdBidding {
    private String content;
    private String extraInfo;
    private String extraText;
    private final List<String> tagList = new ArrayList<>();

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getExtraInfo() { return extraInfo; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public String getExtraText() { return extraText; }
    public void setExtraText(String extraText) { this.extraText = extraText; }
    public List<String> getTagList() { return tagList; }

    private String tagAt(int index) {
        return index < tagList.size() ? tagList.get(index) : null;
    }

    public String getFirstTagText() { return tagAt(0); }
    public String getSecondTagText() { return tagAt(1); }
    public String getThirdTagText() { return tagAt(2); }
    public String getOptionalTagText() { return tagAt(3); }

    private double ratio;
    private String extras;

    /** The bid's price ratio and extra fields, carried into the compliance payload. */
    public double getRatio() { return ratio; }
    public void setRatio(double ratio) { this.ratio = ratio; }
    public String getExtras() { return extras; }
    public void setExtras(String extras) { this.extras = extras; }
}
