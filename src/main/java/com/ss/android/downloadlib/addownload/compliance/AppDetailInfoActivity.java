/*
 * Shows an ad app's permissions as name and description pairs, looked up from AdExtraInfo by an id
 * passed in the launching intent. If no DownloadItem matches, onCreate finishes the activity, so
 * initViews only runs once permissions and downloadModelId are loaded. The back button, the back
 * key and the download button each report a refer event with the item's download id. The download
 * button also pauses that download and finishes both this screen and the activity held by
 * ComplianceManager.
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
import com.ss.android.downloadlib.addownload.model.DownloadItem;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;

import java.util.List;

public class AppDetailInfoActivity extends Activity {
    private long adId;
    private ImageView backButton;
    private TextView emptyView;
    private LinearLayout downloadButton;
    /**
     * Filled by loadDetailInfo before initViews runs; the adapter reads it directly for both the
     * row count and the row text.
     */
    private List<Pair<String, String>> permissions;
    private RecyclerView permissionList;
    private long downloadModelId;

    /**
     * Each row is a plain TextView built in code, showing the first element of the pair, a
     * newline, then the second element.
     */
    private class PermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView itemView = new TextView(parent.getContext());
            return new RecyclerView.ViewHolder(itemView) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_detail_info);
        // The view setup depends on the fields loaded by loadDetailInfo, so it is skipped when the
        // lookup fails.
        if (loadDetailInfo()) {
            initViews();
        } else {
            DownloadInstallUtils.finishActivity(this);
        }
    }

    /**
     * Only the id travels in the intent; the detail data is fetched again from AdExtraInfo when
     * the activity starts.
     */
    public static void open(Activity activity, long adId) {
        Intent intent = new Intent(activity, AppDetailInfoActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{63262, 127, 110, 110, 65, 119, 112, 120, 113, 65, 119, 122}), adId);
        activity.startActivity(intent);
    }

    private boolean loadDetailInfo() {
        // A missing extra yields 0, which is still used as the lookup key.
        adId = getIntent().getLongExtra(decrypt_string.decrypt(new int[]{46396, 93, 76, 76, 99, 85, 82, 90, 83, 99, 85, 88}), 0L);
        DownloadItem adInfo = AdExtraInfo.getInstance().getItem(adId);
        if (adInfo == null) {
            return false;
        }
        // adId is only the lookup key. The item's own downloadId is what gets reported and paused.
        downloadModelId = adInfo.downloadId;
        permissions = adInfo.permissions;
        return true;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_detail_back);
        emptyView = findViewById(R.id.tv_empty);
        permissionList = findViewById(R.id.permission_list);
        downloadButton = findViewById(R.id.ll_download);
        // With an empty list the adapter is never attached, and the empty view takes the list's
        // place.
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
            @Override
            public void onClick(View v) {
                long localAdId = downloadModelId;
                ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{49109, 185, 165, 138, 180, 165, 165, 138, 177, 176, 161, 180, 188, 185, 138, 182, 185, 188, 182, 190, 138, 182, 185, 186, 166, 176}), localAdId);
                AppDetailInfoActivity.this.finish();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long localAdId = downloadModelId;
                ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{25133, 65, 93, 114, 76, 93, 93, 114, 73, 72, 89, 76, 68, 65, 114, 78, 65, 68, 78, 70, 114, 73, 66, 90, 67, 65, 66, 76, 73}), localAdId);
                // Pauses the download first, then finishes this screen, then finishes the activity
                // that ComplianceManager holds.
                ComplianceManager.getInstance().pauseDownload(downloadModelId);
                DownloadInstallUtils.finishActivity(AppDetailInfoActivity.this);
                Activity landingPageActivity = ComplianceManager.getInstance().getActivity();
                DownloadInstallUtils.finishActivity(landingPageActivity);
            }
        });
    }

    @Override
    public void onBackPressed() {
        long localAdId = downloadModelId;
        // Reports before super.onBackPressed, which finishes the activity.
        ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{22122, 6, 26, 53, 11, 26, 26, 53, 14, 15, 30, 11, 3, 6, 53, 9, 6, 3, 9, 1, 53, 9, 6, 5, 25, 15}), localAdId);
        super.onBackPressed();
    }
}
