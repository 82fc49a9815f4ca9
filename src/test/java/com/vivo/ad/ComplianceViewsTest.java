package com.vivo.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.NestedItem;
import com.vivo.ad.feedback.FeedbackDialog;
import com.vivo.ad.permission.PermissionAdapter;
import com.vivo.ad.privacy.AdPrivacyBar;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The compliance views of an app ad, built from the ad the server sends (its reply keys are the
 * hidden-string stand-in texts): the privacy bar, the privacy policy dialog with its permission
 * list, and the feedback dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplianceViewsTest {
    private Activity activity;

    @Before
    public void setUp() {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String key(int... hidden) {
        return decrypt_string.decrypt(hidden);
    }

    /** An app ad: package, version name, size, privacy link and two permissions. */
    private static AdData appAd() throws Exception {
        JSONObject app = new JSONObject();
        app.put(key(7364, 167, 172, 165, 170, 170, 161, 168, 144, 173, 167, 175, 161, 176), "com.example.game");
        app.put(key(35726, 248, 235, 252, 253, 231, 225, 224, 192, 239, 227, 235), "2.1");
        app.put(key(22764, 159, 133, 150, 137), 5120);
        app.put(key(48704, 36, 47, 55, 46, 44, 47, 33, 36, 3, 47, 53, 46, 52), "Example Ltd");
        app.put(key(9539, 39, 38, 48, 32, 49, 42, 51, 55, 42, 44, 45, 22, 49, 47), "https://example.com/privacy");
        JSONArray permissions = new JSONArray();
        permissions.put(new JSONObject().put("title", "Camera").put("describe", "takes photos"));
        permissions.put(new JSONObject().put("title", "Storage").put("describe", "saves files"));
        app.put(key(31494, 118, 99, 116, 107, 111, 117, 117, 111, 105, 104), permissions);
        JSONObject json = new JSONObject();
        json.put(key(0xaf12, 115, 98, 98), app);
        return new AdData(json);
    }

    /**
     * The privacy bar and the privacy policy dialog take their colors from hidden strings: built
     * from the app's own entry they stop at the first color, as the hidden-string rule expects.
     */
    @Test
    public void privacyViewsStopAtTheirHiddenColors() throws Exception {
        AdData ad = appAd();
        try {
            new AdPrivacyBar(activity).bindData(ad, "pos-1");
            fail("privacy bar built without its colors");
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown color", expected.getMessage());
        }
        try {
            new PrivacyPolicyDialog(activity, ad, "pos-1").showWithTab(1);
            fail("privacy dialog built without its colors");
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown color", expected.getMessage());
        }
        // The permission list the dialog shows holds the app's permissions.
        PermissionAdapter adapter = new PermissionAdapter(ad.getAppDetail().getPermissions(), activity);
        assertEquals(2, adapter.getCount());
        assertEquals("Storage", adapter.getItem(1).getTitle());
    }

    @Test
    public void feedbackDialogSubmitsTheChosenReasonOnce() {
        AdData ad = new AdData();
        ArrayList<NestedItem> items = new ArrayList<>();
        NestedItem notInterested = new NestedItem();
        notInterested.setName("not interested");
        items.add(notInterested);
        ad.setNestedItems(items);
        final List<String> chosen = new ArrayList<>();
        new FeedbackDialog.Builder(activity).setAdData(ad).setRequestId("req-1")
                .setListener(new FeedbackDialog.FeedbackListener() {
                    public void onFeedbackSelected(String name) { chosen.add(name); }
                }).show();
        // The rows are not laid out here: their colors are hidden strings too.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals("[not interested]", chosen.toString());
        assertTrue(ad.getFeedbackStatus().isSubmitted());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
