package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdk;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad loading: a VAST reply the test feeds is parsed into a node tree and into a VastAd. The
 * element names VastAd looks for are hidden texts, which no XML element can carry, so the ad
 * gets no media file and no trackers, and the load's check reports that no supported media
 * was found.
 */
@RunWith(RobolectricTestRunner.class)
public class VastAdTest {

    private static final String VAST =
            "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><Creatives><Creative><Linear>"
                    + "<Duration>00:00:15</Duration>"
                    + "<TrackingEvents><Tracking event=\"start\">https://track.example/start</Tracking></TrackingEvents>"
                    + "<MediaFiles><MediaFile type=\"video/mp4\" bitrate=\"500\" width=\"640\" height=\"360\">"
                    + "https://cdn.example/video.mp4</MediaFile></MediaFiles>"
                    + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Test
    public void vastReplyParsesToTreeButHiddenNamesLeaveNoMedia() {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();

        ResponseNode root = XmlParser.parse(VAST, sdk);
        assertNotNull(root);
        assertEquals("VAST", root.getName());
        ResponseNode mediaFile = root.findDescendant("MediaFile");
        assertNotNull(mediaFile);
        assertEquals("https://cdn.example/video.mp4", mediaFile.getValue());
        assertEquals("video/mp4", mediaFile.getAttributes().get("type"));

        WaterfallSpec spec = new WaterfallSpec(new JSONObject(), new JSONObject(), sdk) {
        };
        VastAd vastAd = VastAd.parseVast(root.findDescendant("Linear"), null, spec, sdk);
        assertNotNull(vastAd);
        assertTrue(vastAd.getMediaFiles().isEmpty());
        assertTrue(vastAd.getTrackers().isEmpty());
        assertEquals(0, vastAd.getDuration());
        assertNull(vastAd.selectMediaFile(1000));

        AppLovinAd2 ad = new AppLovinAd2(new JSONObject(), new JSONObject(), sdk);
        assertEquals(AdZone.NO_SUPPORTED_MEDIA, PostbackUtils.getAdZoneType(ad));
    }

    @Test
    public void companionWithAUnitInItsWidthGetsTheDefaultSize() {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        // The companion's attribute and child names are hidden texts: the node tree is built here.
        Map<String, String> attributes = new HashMap<>();
        attributes.put(decrypt_string.decrypt(new int[]{57564, 171, 181, 184, 168, 180}), "300px");
        attributes.put(decrypt_string.decrypt(new int[]{54194, 218, 215, 219, 213, 218, 198}), "250");
        ResponseNode companion = new ResponseNode("Companion", attributes, null);
        ResponseNode image = new ResponseNode(decrypt_string.decrypt(new int[]{38714, 105, 78, 91, 78, 83, 89, 104, 95, 73, 85, 79, 72, 89, 95}), new HashMap(), companion);
        image.value = "https://cdn.example/companion.png";
        companion.children.add(image);

        ImageAdInfo info = ImageAdInfo.fromAd(companion, sdk);
        assertNotNull(info);
        int defaultSize = (Integer) sdk.getSetting(SettingKeys.MAX_IMAGE_AD_SIZE);
        assertEquals(defaultSize, info.getWidth());
        assertEquals(defaultSize, info.getHeight());
    }
}
