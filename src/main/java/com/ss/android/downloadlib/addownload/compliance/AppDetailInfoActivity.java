/*
 * Shows the permission list of an ad's app and lets the user retry its download. start puts the ad
 * id into the intent. loadFromIntent reads it back and resolves an AdInfo through AdInfoManager,
 * and finishes the activity when none exists. initViews then fills a RecyclerView or shows the
 * empty view. Back actions report an event with the download id. The download button retries
 * through ComplianceDownloadHandler and closes this activity and the handler's activity.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.cache.AdInfo;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;

import java.util.List;

public class AppDetailInfoActivity extends Activity {

    private ImageView backButton;
    private TextView emptyView;
    private RecyclerView permissionList;
    private LinearLayout downloadButton;
    private long adId;
    private long downloadId;
    /**
     * Each pair becomes one list row, with first and second on separate lines.
     */
    private List<Pair<String, String>> permissions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_detail_info);
        boolean dataLoaded = loadFromIntent();
        if (dataLoaded) {
            initViews();
        } else {
            ApkInstallHelper.finishActivity(this);
        }
    }

    /**
     * The extra key written here has to match the one loadFromIntent reads, or the lookup falls
     * back to id 0.
     */
    public static void start(Activity activity, long adId) {
        Intent intent = new Intent(activity, AppDetailInfoActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{30927, 174, 191, 191, 144, 166, 161, 169, 160, 144, 166, 171}), adId);
        activity.startActivity(intent);
    }

    private boolean loadFromIntent() {
        // A missing extra yields 0L. When the lookup returns null, onCreate finishes the activity
        // before any view is bound.
        adId = getIntent().getLongExtra(decrypt_string.decrypt(new int[]{49236, 53, 36, 36, 11, 61, 58, 50, 59, 11, 61, 48}), 0L);
        AdInfo adInfo = AdInfoManager.getInstance().getAdInfo(adId);
        if (adInfo == null) {
            return false;
        }
        downloadId = adInfo.downloadId;
        permissions = adInfo.permissions;
        return true;
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_detail_back);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        permissionList = (RecyclerView) findViewById(R.id.permission_list);
        downloadButton = (LinearLayout) findViewById(R.id.ll_download);

        // permissions must be non-null at this point. An empty list hides the RecyclerView and
        // shows the empty text instead.
        if (permissions.isEmpty()) {
            permissionList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            permissionList.setLayoutManager(layoutManager);
            permissionList.setAdapter(new PermissionAdapter());
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button reports its event and then calls finish(). The system back key goes
                // through onBackPressed, which reports separately.
                DownloadEventReporter.setReferAndReport(decrypt_string.decrypt(new int[]{59728, 60, 32, 15, 49, 32, 32, 15, 52, 53, 36, 49, 57, 60, 15, 51, 60, 57, 51, 59, 15, 51, 60, 63, 35, 53}), downloadId);
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DownloadEventReporter.setReferAndReport(decrypt_string.decrypt(new int[]{22009, 149, 137, 166, 152, 137, 137, 166, 157, 156, 141, 152, 144, 149, 166, 154, 149, 144, 154, 146, 166, 157, 150, 142, 151, 149, 150, 152, 157}), downloadId);
                // The retry is issued before either activity is finished. The second finish
                // targets whatever activity ComplianceDownloadHandler currently holds.
                ComplianceDownloadHandler.getInstance().retryDownload(downloadId);
                ApkInstallHelper.finishActivity(AppDetailInfoActivity.this);
                ApkInstallHelper.finishActivity(ComplianceDownloadHandler.getInstance().getActivity());
            }
        });
    }

    @Override
    public void onBackPressed() {
        DownloadEventReporter.setReferAndReport(decrypt_string.decrypt(new int[]{16088, 180, 168, 135, 185, 168, 168, 135, 188, 189, 172, 185, 177, 180, 135, 187, 180, 177, 187, 179, 135, 187, 180, 183, 171, 189}), downloadId);
        super.onBackPressed();
    }

    /**
     * Binds rows directly from the outer permissions list, so the item count and positions follow
     * that list as it stands.
     */
    private class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract;
            // each row is a plain TextView created in code.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Pair<String, String> permission = permissions.get(position);
            ((TextView) holder.itemView).setText(permission.first + "\n" + permission.second);
        }

        @Override
        public int getItemCount() {
            return permissions.size();
        }
    }
}
