/*
 * Sends win or loss notice URLs for a bidding winner. It loads an INoticeUrlProvider by
 * reflection, deriving the class name from the winning item's adapter class name, and fires each
 * assembled URL as a GET through UrlSender. A missing ExtraInfo or provider quietly skips all
 * notices.
 */
package com.qq.e.comm.plugin.bidding;

import com.common.decrypt_string;
import com.qq.comm.plugin.config.AdItem;
import com.qq.comm.plugin.config.ExtraInfo;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.UrlSender;
import com.qq.e.mediation.interfaces.INoticeUrlProvider;

import java.util.List;

public class NoticeUrlReporter {
    /**
     * Returns null for a null item and for any failure while building the name or loading the
     * class; such a failure, including a null desc, is logged as a warning. The provider needs an
     * accessible no-argument constructor for newInstance to succeed.
     */
    private static INoticeUrlProvider createNoticeUrlProvider(AdItem item) {
        if (item == null) {
            return null;
        }

        try {
            // Derives the provider class name from the adapter class name's prefix
            String desc = item.getDesc();
            String CLASS_SUFFIX = decrypt_string.decrypt(new int[]{43405, 165, 209, 250, 166, 209, 163, 164, 246, 191, 240});
            // String.split treats the separator as a regex. The last segment is then used to split
            // desc again, and the first piece, everything before that segment's first occurrence,
            // becomes the package prefix.
            String[] seg = desc.split(CLASS_SUFFIX);
            String prefix = desc.split(seg[seg.length - 1])[0];
            String providerClassName = prefix + decrypt_string.decrypt(new int[]{49351, 178, 179, 174, 171, 233, 137, 168, 179, 174, 164, 162, 146, 181, 171, 151, 181, 168, 177, 174, 163, 162, 181, 142, 170, 183, 171});
            return Class.forName(providerClassName).asSubclass(INoticeUrlProvider.class).newInstance();

        } catch (Exception e) {
            Logger2.warn(decrypt_string.decrypt(new int[]{45152, 7, 5, 20, 46, 15, 20, 9, 3, 5, 53, 18, 12, 48, 18, 15, 22, 9, 4, 5, 18}), e.toString());
        }
        return null;
    }

    public static void sendNoticeUrls(ExtraInfo winnerADExInfo, AdItem winner, boolean isWin, boolean isAdvanceBid, String canLoseTitle) {
        if (winnerADExInfo == null) {
            return;
        }

        INoticeUrlProvider noticeUrlProvider = createNoticeUrlProvider(winner);
        if (noticeUrlProvider == null) {
            return;
        }

        // A win notice is built from the ExtraInfo title, a loss notice from its content, and both
        // also get canLoseTitle and the advance-bid flag.
        String url = isWin ? noticeUrlProvider.getAssembledWinNoticeUrl(winnerADExInfo.getTitle(), canLoseTitle, isAdvanceBid)
                : noticeUrlProvider.getAssembledLossNoticeUrl(winnerADExInfo.getContent(), canLoseTitle, isAdvanceBid);

        UrlSender.sendGetRequest(url);
        // Extra loss notices go out only for a non-advance bid: one GET per entry of getItemTexts,
        // in list order.
        if (!isAdvanceBid) {
            List<String> itemUserPayloads = winnerADExInfo.getItemTexts();
            for (int i = 0; i < itemUserPayloads.size(); i++) {
                url = noticeUrlProvider.getOtherAssembledLossNoticeUrl(itemUserPayloads.get(i), canLoseTitle);
                UrlSender.sendGetRequest(url);
            }
        }
    }

}
