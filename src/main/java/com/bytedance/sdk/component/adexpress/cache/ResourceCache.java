/*
 * Keeps a local directory of downloaded ad-template resources, where each file is named by the MD5
 * of its resource URL. It can check that those files exist and match the content digest recorded
 * in each item, work out which resources differ between an old and a new template (over the whole
 * template or per child template), download or delete the files, and store template JSON.
 * Subclasses supply the directory through getResourceDir, and every instance method resolves its
 * paths against it. The diff methods pass the resources to fetch to downloadResources, which
 * downloads them one by one and rolls back on the first failure. Static helpers compare version
 * strings segment by segment to decide whether a fetched template should replace the stored one.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.adexpress.dynamic.core.AdManagerHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model2.AdTemplate;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.lb.download.DownloadTask2;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ZipUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract only in getResourceDir; all file naming (MD5 of the URL) and version logic live here,
 * so a subclass only chooses where the files sit.
 */
public abstract class ResourceCache {

    /**
     * 检查模板Map中每个模板的资源是否已准备好（存在且完整）。
     *
     * <p>方法逻辑流程：<br>
     * 1. 验证输入参数是否有效（模板Map不能为空或size为0）。<br>
     * 2. 遍历Map中的每个模板项。<br>
     * 3. 对每个非空模板，调用{@link #areResourcesValid(List)}验证其资源列表是否有效。<br>
     * 4. 如果所有模板的资源都有效，返回true；如果任一模板资源无效，返回false。<br>
     *
     * @param waitingModel 待检查的模板Map，键为模板标识，值为{@link AdTemplate}对象。
     * @return 如果所有有效模板的资源都已准备好，返回true；否则返回false。
     */
    protected boolean isAllResourcesReady(Map<String, AdTemplate> waitingModel) {
        // A null or empty map counts as not ready, so a caller with no templates never treats the
        // cache as complete.
        if (waitingModel == null || waitingModel.size() == 0) {
            Logger2.log(decrypt_string.decrypt(new int[]{46509, 253, 193, 204, 212, 238, 194, 192, 221, 194, 195, 200, 195, 217, 232, 195, 202, 196, 195, 200, 238, 204, 206, 197, 200, 224, 204, 195, 204, 202, 200, 223}), decrypt_string.decrypt(new int[]{17944, 117, 121, 104, 56, 113, 107, 56, 126, 121, 116, 107, 125}));
            return false;
        }
        // Null template values are skipped, so a map whose values are all null passes and reaches
        // the final true.
        for (String key : waitingModel.keySet()) {
            AdTemplate ad = waitingModel.get(key);
            // The first child whose resource list fails validation stops the loop; later templates
            // are not checked.
            if (ad != null && !areResourcesValid(ad.getResources())) {
                Logger2.log(decrypt_string.decrypt(new int[]{46509, 253, 193, 204, 212, 238, 194, 192, 221, 194, 195, 200, 195, 217, 232, 195, 202, 196, 195, 200, 238, 204, 206, 197, 200, 224, 204, 195, 204, 202, 200, 223}), decrypt_string.decrypt(new int[]{7029, 7, 16, 6, 26, 0, 7, 22, 16, 6, 85, 28, 6, 85, 19, 20, 25, 6, 16}));
                return false;
            }
        }
        // Reached only when every non-null template's resources were validated.
        return true;
    }

    /**
     * 验证指定的资源列表是否有效，包括文件存在性和MD5一致性。
     *
     * <p>方法逻辑流程：<br>
     * 1. 验证资源列表是否有效（不能为null且size不能为0）。<br>
     * 2. 验证资源目录是否可用（{@link #getResourceDir()}不能返回null）。<br>
     * 3. 遍历资源列表中的每个{@link AdTemplate.ResourceItem}。<br>
     * 4. 对每个资源项，根据其URL哈希生成期望的文件名。<br>
     * 5. 检查文件是否存在、是否为普通文件、以及MD5值是否与资源项中记录的一致。<br>
     * 6. 如果任一资源无效，立即返回false；如果所有资源均有效，返回true。<br>
     *
     * @param resourceItems 待验证的资源项列表。
     * @return 如果所有资源都有效，返回true；否则返回false。
     */
    protected boolean areResourcesValid(List<AdTemplate.ResourceItem> resourceItems) {
        // An empty list is reported as invalid rather than trivially valid, which makes a template
        // without resources never "ready".
        if (resourceItems == null || resourceItems.size() <= 0 || getResourceDir() == null) {
            return false;
        }
        for (AdTemplate.ResourceItem resourceItem : resourceItems) {
            // The local file name comes from hashing the URL, the same naming used by
            // downloadResources and the removal methods, so these must stay in step.
            String fileName = HashUtils.md5(resourceItem.getUrl());
            if (TextUtils.isEmpty(fileName)) {
                return false;
            }
            File resourceFile = new File(getResourceDir(), fileName);
            // The item's name field is compared with the digest of the file's content, so name
            // holds the expected content hash, while the URL hash only locates the file.
            String fileMd5 = HashUtils.fileMd5(resourceFile);
            // A missing file, a directory under that name, a null name or a digest mismatch each
            // make the whole list invalid.
            if (!resourceFile.exists() || !resourceFile.isFile() || resourceItem.getName() == null || !resourceItem.getName().equals(fileMd5)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查指定{@link AdTemplate.Attributes}对象中引用的所有资源文件是否存在。
     *
     * <p>方法逻辑流程：<br>
     * 1. 验证attributes和资源目录是否有效。<br>
     * 2. 从attributes中获取文件条目列表。<br>
     * 3. 遍历列表，检查每个条目对应的文件是否存在于资源目录中且是文件类型。<br>
     * 4. 所有文件都存在则返回true，否则返回false。<br>
     *
     * @param attributes 包含待检查文件条目的属性对象。
     * @return 如果所有文件都存在，返回true；否则返回false。
     */
    protected boolean areFilesPresent(AdTemplate.Attributes attributes) {
        if (attributes == null || getResourceDir() == null) {
            return false;
        }
        // Each entry's first element is treated as a file name relative to the resource directory;
        // the second element is not used here.
        List<Pair<String, String>> files = attributes.getEntries();
        // A null or empty entry list skips the loop and returns true, unlike areResourcesValid,
        // which rejects an empty list.
        if (files != null && files.size() > 0) {
            for (Pair<String, String> file : files) {
                File resourceFile = new File(getResourceDir(), file.first);
                if (!resourceFile.exists() || !resourceFile.isFile()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 按子模板比较两个模板：下载 oldModel 中存在而 newModel 中不存在的资源，
     * 并返回 newModel 中存在而 oldModel 中不存在的资源。
     *
     * @param oldModel 旧版的模板
     * @param newModel 新版的模板
     * @return 如果下载资源失败，返回null，否则返回 newModel 中新增的资源列表
     */
    public List<AdTemplate.ResourceItem> getUpdatedResources(AdTemplate oldModel, AdTemplate newModel) {
        // oldModel is dereferenced without a check, so callers must pass a non-null old template;
        // newModel may be null.
        Map<String, AdTemplate> oldChildren = oldModel.getChildren();
        // Filled by downloadResources with every item it attempted, so a failed run can remove the
        // partial files; the list is not returned.
        List<AdTemplate.ResourceItem> downloadedResources = new ArrayList<>();
        List<AdTemplate.ResourceItem> toDownloadResources = new ArrayList<>();
        List<AdTemplate.ResourceItem> newResources = new ArrayList<>();
        String tag = decrypt_string.decrypt(new int[]{46796, 156, 160, 173, 181, 143, 163, 161, 188, 163, 162, 169, 162, 184, 137, 162, 171, 165, 162, 169, 143, 173, 175, 164, 169, 129, 173, 162, 173, 171, 169, 190});

        // With no old children, nothing needs downloading and all resources of the new children
        // count as new.
        if (oldChildren.size() == 0) {
            if (newModel != null && newModel.getChildren().size() != 0) {
                Map<String, AdTemplate> newChildrenTemplate = newModel.getChildren();
                for (String newChildTemplateKey : newChildrenTemplate.keySet()) {
                    AdTemplate childTemplate = newChildrenTemplate.get(newChildTemplateKey);
                    if (childTemplate != null) {
                        newResources.addAll(childTemplate.getResources());
                        Logger2.log(tag, decrypt_string.decrypt(new int[]{63016, 76, 77, 68, 77, 92, 77, 105, 68, 68}));
                    }
                }
            }

        } else if (newModel == null
                || newModel.getChildren().size() == 0) {
            // With no usable new children, all resources of every old child are queued for
            // download and nothing is reported as new.
            for (String oldChildTemplateKey : oldChildren.keySet()) {
                AdTemplate oldChildTemplate = oldChildren.get(oldChildTemplateKey);
                if (oldChildTemplate != null) {
                    toDownloadResources.addAll(oldChildTemplate.getResources());
                    Logger2.log(tag, decrypt_string.decrypt(new int[]{2493, 200, 205, 217, 220, 201, 216, 252, 209, 209}));
                }
            }
        } else {
            // Example: old {a:[r1,r2], b:[r3]}, new {a:[r2,r4], c:[r5]}; key a queues r1 and adds
            // r4, key b queues r3, and the loop at 181 adds r5, giving [r4, r5] once r1 and r3
            // download.
            Map<String, AdTemplate> newChildren = newModel.getChildren();

            // Keys of oldChildren are visited first; keys only in newChildren follow. Resource
            // matching uses contains(), so it depends on ResourceItem.equals.
            for (String oldChildTemplateKey : oldChildren.keySet()) {
                AdTemplate oldChildTemplate = oldChildren.get(oldChildTemplateKey);
                AdTemplate newChildTemplate = newChildren.get(oldChildTemplateKey);

                // A child only in the old template contributes all its resources to the download
                // queue.
                if (newChildTemplate == null && oldChildTemplate != null) {
                    toDownloadResources.addAll(oldChildTemplate.getResources());

                } else if (oldChildTemplate == null && newChildTemplate != null) {
                    newResources.addAll(newChildTemplate.getResources());
                } else if (oldChildTemplate != null) {
                    // Items missing from the new child are queued only if they have both a name
                    // and a URL, because download and validation need both.
                    for (AdTemplate.ResourceItem toDownloadResource : oldChildTemplate.getResources()) {
                        if (toDownloadResource != null && !newChildTemplate.getResources().contains(toDownloadResource)
                                && toDownloadResource.getName() != null && toDownloadResource.getUrl() != null) {
                            toDownloadResources.add(toDownloadResource);
                        }

                    }

                    // New items are not filtered for null name or URL; only null entries are
                    // skipped.
                    for (AdTemplate.ResourceItem newResource : newChildTemplate.getResources()) {
                        if (newResource != null && !oldChildTemplate.getResources().contains(newResource)) {
                            newResources.add(newResource);
                        }
                    }

                }

            }

            // Picks up children whose keys exist only in the new template; keys in both maps were
            // handled in the loop above.
            for (String newChildTemplateKey : newChildren.keySet()) {
                AdTemplate newChildTemplate = newChildren.get(newChildTemplateKey);
                if (!oldChildren.containsKey(newChildTemplateKey) && newChildTemplate != null) {
                    newResources.addAll(newChildTemplate.getResources());
                }
            }

        }

        // The result is returned only if every queued download succeeded; an empty queue always
        // succeeds, so pure additions return the new list at once.
        if (downloadResources(toDownloadResources, downloadedResources)) {
            return newResources;
        }

        // Reached only after downloadResources has already deleted the files it attempted.
        Logger2.log(tag, decrypt_string.decrypt(new int[]{8630, 210, 217, 193, 216, 218, 217, 215, 210, 150, 211, 196, 196, 217, 196}));

        return null;
    }

    /**
     * 下载指定的资源列表，并处理文件覆盖和失败后的清理。
     *
     * @param toDownloadResources 待下载的资源列表
     * @param newResources 用于记录已尝试下载的资源列表，方便失败时清理
     * @return 所有资源是否下载成功
     */
    private boolean downloadResources(List<AdTemplate.ResourceItem> toDownloadResources,
                                      List<AdTemplate.ResourceItem> newResources) {
        // Downloads in order and stops at the first failure, leaving later items untried.
        for (AdTemplate.ResourceItem toDownloadResource : toDownloadResources) {
            String downloadUrl = toDownloadResource.getUrl();
            String md5FileName = HashUtils.md5(downloadUrl);
            File localFile = new File(getResourceDir(), md5FileName);
            // The companion path is the local file path plus a fixed suffix; it is deleted with
            // the main file so no leftover from a previous attempt remains.
            File companionFile = new File(localFile + decrypt_string.decrypt(new int[]{44495, 225, 187, 162, 191}));

            // 删除已存在的文件
            if (localFile.exists()) {
                // Any existing copy is deleted before downloading, so a present file after the
                // call comes from this download.
                try {
                    localFile.delete();
                } catch (Throwable ignored) {
                }
            }
            if (companionFile.exists()) {
                try {
                    companionFile.delete();
                } catch (Throwable ignored) {
                }
            }

            // 执行下载
            DownloadTask2 downloadTask = AdManagerHolder.getInstance().getNetClient().newDownloadTask();
            downloadTask.setUrl(downloadUrl);
            // The task writes into the resource directory under the URL-hash name, matching the
            // lookup in areResourcesValid.
            downloadTask.init(getResourceDir().getAbsolutePath(), md5FileName);
            Response2 response = downloadTask.execute();

            // 始终记录本次处理的 ResourceItem，用于失败时清理已下载的文件
            newResources.add(toDownloadResource);
            // A null response, a failed status or a missing output file each count as failure.
            if (response == null || !response.isSuccessful() || response.getFile() == null || !response.getFile().exists()) {
                // 如果有任何一个资源失败，清理并返回 false
                removeTempFiles(newResources);

                Logger2.log(decrypt_string.decrypt(new int[]{30316, 60, 0, 13, 21, 47, 3, 1, 28, 3, 2, 9, 2, 24, 41, 2, 11, 5, 2, 9, 47, 13, 15, 4, 9, 33, 13, 2, 13, 11, 9, 30}), decrypt_string.decrypt(new int[]{3757, 223, 200, 204, 193, 193, 212, 141, 201, 194, 218, 195, 193, 194, 204, 201, 141, 200, 223, 223, 194, 223}));
                return false;
            }
        }
        // Reached when every item downloaded, including when the list was empty.
        return true;
    }

    /**
     * 比较两个模板自身的资源：下载 oldModel 中存在而 newModel 中不存在的资源，
     * 并返回 newModel 中存在而 oldModel 中不存在的资源；下载失败时返回null。
     */
    public List<AdTemplate.ResourceItem> getNewResources(AdTemplate oldModel, AdTemplate newModel) {
        // Same flow as getUpdatedResources, but it compares the templates' own resource lists
        // instead of child maps; oldModel must be non-null.
        List<AdTemplate.ResourceItem> downloadedResources = new ArrayList<>();
        List<AdTemplate.ResourceItem> toDownloadResources = new ArrayList<>();
        List<AdTemplate.ResourceItem> newResources = new ArrayList<>();
        String tag = decrypt_string.decrypt(new int[]{48428, 124, 64, 77, 85, 111, 67, 65, 92, 67, 66, 73, 66, 88, 105, 66, 75, 69, 66, 73, 111, 77, 79, 68, 73, 97, 77, 66, 77, 75, 73, 94});

        // A null or resource-less new template queues every old resource for download and reports
        // nothing as new.
        if (newModel == null ||
                newModel.getResources().isEmpty()) {
            toDownloadResources.addAll(oldModel.getResources());
            Logger2.log(tag, decrypt_string.decrypt(new int[]{41198, 130, 129, 143, 138, 186, 139, 131, 158, 130, 143, 154, 139, 206, 155, 158, 138, 143, 154, 139, 223}));
        } else if (oldModel.getResources().isEmpty()) {
            newResources.addAll(newModel.getResources());
            Logger2.log(tag, decrypt_string.decrypt(new int[]{1114, 54, 53, 59, 62, 14, 63, 55, 42, 54, 59, 46, 63, 122, 47, 42, 62, 59, 46, 63, 104}));
        } else {
            // Membership uses List.contains, so matching depends on ResourceItem.equals; queued
            // items must have a URL and a name.
            for (AdTemplate.ResourceItem toDownloadResource : oldModel.getResources()) {
                if(!newModel.getResources().contains(toDownloadResource) && toDownloadResource != null
                 && toDownloadResource.getUrl() != null
                 && toDownloadResource.getName() != null){
                    toDownloadResources.add(toDownloadResource);
                }
            }

            // Example: old [r1,r2], new [r2,r3] queues r1 and returns [r3] once r1 downloads.
            for (AdTemplate.ResourceItem newResource : newModel.getResources()) {
                if (!oldModel.getResources().contains(newResource)) {
                    newResources.add(newResource);
                }
            }
            Logger2.log(tag, decrypt_string.decrypt(new int[]{37880, 148, 151, 153, 156, 172, 157, 149, 136, 148, 153, 140, 157, 216, 141, 136, 156, 153, 140, 157, 203}));
        }

        // Returns null on any download failure, so callers can tell failure apart from an empty
        // list of additions.
        if (downloadResources(toDownloadResources, downloadedResources)) {
            return newResources;
        }
        return null;
    }

    /**
     * 删除资源项对应的本地文件及其附属文件。
     *
     * @param oldlResources 需要定位并删除对应本地文件的资源项列表。
     */
    public void removeResourceFiles(List<AdTemplate.ResourceItem> oldlResources) {
        // Null or empty input is a no-op.
        if (oldlResources == null || oldlResources.isEmpty()) {
            return;
        }

        // Each item maps to its URL-hash file plus the companion file with the suffix appended;
        // deletion failures are ignored so the loop continues.
        for (AdTemplate.ResourceItem toDeleteResource : oldlResources) {
            String md5FileName = HashUtils.md5(toDeleteResource.getUrl());
            File localFile = new File(getResourceDir(), md5FileName);
            File companionFile = new File(localFile + decrypt_string.decrypt(new int[]{27797, 187, 225, 248, 229}));

            if (localFile.exists()) {
                try {
                    localFile.delete();
                } catch (Throwable ignored) {
                }
            }

            if (companionFile.exists()) {
                try {
                    companionFile.delete();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Returns true only when the archive downloaded and unzipped; the archive itself is deleted
     * afterwards, leaving only the extracted files.
     */
    public boolean downloadAndUnzip(String url) {
        boolean isSuccess = false;

        String fileName = HashUtils.md5(url);

        // The archive name is the URL hash plus a suffix, so it does not collide with a plain
        // resource file for the same URL.
        File localFile = new File(getResourceDir().getAbsoluteFile(), fileName + decrypt_string.decrypt(new int[]{13989, 139, 223, 204, 213}));
        DownloadTask2 downloadTask = AdManagerHolder.getInstance().getNetClient().newDownloadTask();
        downloadTask.setUrl(url);
        // Parent and name come from localFile, so the archive lands directly in the resource
        // directory.
        downloadTask.init(localFile.getParent(), localFile.getName());
        Response2 response = downloadTask.execute();
        // Only a successful response with an existing file is unzipped; any other outcome returns
        // false.
        if (response.isSuccessful() && response.getFile() != null && response.getFile().exists()) {
            File file = response.getFile();
            try {
                // Extracts into the resource directory itself; an exception from unzip makes the
                // method return false, and in that case the archive is not deleted.
                ZipUtils.unzip(file.getAbsolutePath(), localFile.getParent());
                if (file.exists()) {
                    file.delete();
                }
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }

        } else {
            isSuccess = false;
        }

        return isSuccess;
    }


    /**
     * Forwards the count to the listener registered on AdManagerHolder, if one is set; without one
     * the call does nothing.
     */
    public void notifyProgress(int total) {
        if (AdManagerHolder.getInstance().getProgressListener() != null) {
            AdManagerHolder.getInstance().getProgressListener().onProgress(total);
        }
    }


    /**
     * Base directory for every path built by the instance methods, which call it again for each
     * file instead of caching it.
     */
    public abstract File getResourceDir();


    /**
     * 删除资源项对应的本地文件及其附属文件，用于下载失败时清理残留文件。
     *
     * @param newAddResources 包含待删除文件对应的资源项列表。
     */
    public void removeTempFiles(List<AdTemplate.ResourceItem> newAddResources) {
        // Same deletion as removeResourceFiles; downloadResources calls it with the items
        // attempted so far to undo a failed run.
        if (newAddResources == null || newAddResources.isEmpty()) {
            return;
        }
        for (AdTemplate.ResourceItem resourceItem : newAddResources) {
            String downloadUrl = resourceItem.getUrl();
            String md5FileName = HashUtils.md5(downloadUrl);
            File localFile = new File(getResourceDir(), md5FileName);
            // The companion file is named by appending a fixed suffix to the local file path.
            File companionFile = new File(localFile + decrypt_string.decrypt(new int[]{65296, 62, 100, 125, 96}));
            if (localFile.exists()) {
                try {
                    localFile.delete();
                } catch (Throwable ignored) {
                }
            }
            if (companionFile.exists()) {
                try {
                    companionFile.delete();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Static and independent of getResourceDir: the caller gives both the directory and the info
     * file name.
     */
    public static void writeLocalInfo(File mResourceDir, AdTemplate tem, String mResourceInfoFileName) {
        if (tem == null) {
            return;
        }

        // A null template or empty JSON leaves any existing info file untouched.
        String json =  tem.toJsonString();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        File file = new File(mResourceDir, mResourceInfoFileName);
        // The JSON is first written to a sibling file with a suffix, so the existing info file is
        // removed only after the write has succeeded.
        File fileTemp = new File(file + decrypt_string.decrypt(new int[]{35101, 51, 105, 112, 109}));

        // A leftover temporary file from an earlier run is removed first so the stream starts from
        // an empty file.
        if (fileTemp.exists()) {
            fileTemp.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileTemp);
            // Encoded with a named charset; an unsupported name would throw and be logged below.
            fos.write(json.getBytes(decrypt_string.decrypt(new int[]{30878, 235, 234, 248, 179, 166})));

            // The old info file is deleted before the rename so the temporary file can take its
            // name.
            if (file.exists()) {
                file.delete();
            }

            fileTemp.renameTo(file);
        } catch (Throwable exception) {
            // Any failure is logged, not thrown, so callers get no signal that the file was not
            // written.
            Logger2.logError( decrypt_string.decrypt(new int[]{17871, 159, 163, 174, 182, 140, 160, 162, 191, 160, 161, 170, 161, 187, 138, 161, 168, 166, 161, 170, 140, 174, 172, 167, 170, 130, 174, 161, 174, 168, 170, 189}),  decrypt_string.decrypt(new int[]{40977, 103, 116, 99, 98, 120, 126, 127, 49, 98, 112, 103, 116, 49, 116, 99, 99, 126, 99, 34}), exception);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * 判断新模板是否需要更新资源。
     *
     * @param oldModel 已有的旧模板（本地）。
     * @param newModel 新获取的模板（服务器）。
     * @return 如果oldModel不存在、版本更新或子模板有新内容，返回true；否则返回false。
     */
    public static boolean needsUpdate(AdTemplate oldModel,
                                      AdTemplate newModel) {
        // Returns true when a fetched template should replace the stored one; any exception, for
        // example from a null type on newModel, is caught and gives false.
        String tag = decrypt_string.decrypt(new int[]{28467, 99, 95, 82, 74, 112, 92, 94, 67, 92, 93, 86, 93, 71, 118, 93, 84, 90, 93, 86, 112, 82, 80, 91, 86, 126, 82, 93, 82, 84, 86, 65});
        try {
            // No stored template, or one without a version, always needs an update.
            if (oldModel == null || TextUtils.isEmpty(oldModel.getType())) {
                return true;
            }
            // Nothing fetched means nothing to replace the stored template with.
            if (newModel == null) {
                return false;
            }
            // The type field holds the version string compared here; a higher top-level version is
            // enough on its own.
            if (isVersionNewer(oldModel.getType(), newModel.getType())) {
                return true;
            }
            Map<String, AdTemplate> oldChildren = oldModel.getChildren();
            Map<String, AdTemplate> newChildren = newModel.getChildren();
            // If the stored template has no children, an update is needed only if the fetched one
            // has some.
            if (oldChildren.isEmpty()) {
                Logger2.log(tag, decrypt_string.decrypt(new int[]{50987, 68, 71, 79, 11, 78, 69, 76, 66, 69, 78, 11, 66, 88, 11, 78, 70, 91, 95, 82}));
                return !newChildren.isEmpty();
            }
            // A fetched template that dropped all its children does not trigger an update.
            if (newChildren.isEmpty()) {
                return false;
            }
            // With equal top-level versions, children decide: a change in child count, a new key,
            // or a newer child version.
            boolean needUpdate = hasDifferentVersions(oldChildren, newChildren);
            Logger2.log(tag, decrypt_string.decrypt(new int[]{5947, 78, 75, 95, 90, 79, 94, 1}) + needUpdate);
            return needUpdate;
        } catch (Throwable t) {
            Logger2.log(tag, t.getMessage());
        }
        return false;


    }

    /**
     * 比较子模板集合，判断是否存在版本更新。
     *
     * @param oldChildren 旧模板的子模板集合。
     * @param newChildren 新模板的子模板集合。
     * @return 如果子模板数量不同、旧集合缺少某个子模板或任一子模板版本更新，返回true；否则返回false。
     */
    private static boolean hasDifferentVersions(Map<String, AdTemplate> oldChildren,
                                                Map<String, AdTemplate> newChildren) {
        // A different number of children counts as an update, whichever side has more.
        if (oldChildren.size() != newChildren.size()) {
            return true;
        }
        // Iterates the new keys, so a key present only in the old map is detected only through the
        // size check above.
        for (String key : newChildren.keySet()) {

            AdTemplate oldChild = oldChildren.get(key);
            if (oldChild == null) {
                return true;
            }
            AdTemplate newChild = newChildren.get(key);
            // A null value under a key ends the check with false, even if later keys were not
            // compared yet.
            if (newChild == null) {
                return false;
            }
            if (isVersionNewer(oldChild.getType(), newChild.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按分段比较两个版本号字符串，判断newVersion是否大于oldVersion。
     *
     * @param oldVersion 旧版本号字符串。
     * @param newVersion 新版本号字符串。
     * @return 如果newVersion大于oldVersion，返回true；否则返回false。
     */
    private static boolean isVersionNewer(String oldVersion, String newVersion) {
        // The separator is passed to String.split and is therefore treated as a regular
        // expression.
        String separator = decrypt_string.decrypt(new int[]{16340, 136, 250});
        String[] newVersionArray = newVersion.split(separator);
        String[] oldVersionArray = oldVersion.split(separator);

        // Only segments present in both versions are compared one by one; extra trailing segments
        // matter only when all shared segments are equal.
        int minLength = Math.min(newVersionArray.length, oldVersionArray.length);

        for (int i = 0; i < minLength; i++) {
            // Segments of different lengths are decided by length alone, so "10" beats "9" without
            // parsing numbers.
            int lengthDiff = newVersionArray[i].length() - oldVersionArray[i].length();
            if (lengthDiff == 0) {
                // Equal-length segments compare as strings, which orders digit strings
                // numerically: "12" beats "09".
                int comparison = newVersionArray[i].compareTo(oldVersionArray[i]);
                if (comparison > 0) {
                    return true;
                } else if (comparison < 0) {
                    return false;
                }
                // 若相等，继续到下一段
                if (i == minLength - 1) {
                    // All shared segments equal: the longer version is newer, so old [2,5] and new
                    // [2,5,1] give true, while equal versions give false.
                    return newVersionArray.length > oldVersionArray.length;
                }
            } else {
                // Example: old [1,9], new [1,10] differ in length at the second segment (2 vs 1),
                // so the result is true.
                return lengthDiff > 0;
            }
        }
        // Reached only if either version splits into no segments.
        return false;
    }

    /**
     * Whether the template holds a child template under that name.
     */
    public static boolean containsTemplate(AdTemplate template, String templateName) {
        // A null template or an empty name gives false; the name is looked up as a key of the
        // child map.
        return template != null && !TextUtils.isEmpty(templateName) && template.getChildren().containsKey(templateName);
    }

    /**
     * 判断本地模板版本是否旧于指定的新版本。
     *
     * <p>方法逻辑流程：<br>
     * 1. 验证本地模板和新版本字符串是否有效。<br>
     * 2. 调用{@link #isVersionNewer(String, String)}比较本地版本与新版本。<br>
     * 3. 如果新版本更高，返回true；否则返回false。<br>
     *
     * @param oldModel 本地模板，可为null。
     * @param newVersion 新版本字符串。
     * @return 如果本地版本旧于新版本，返回true；否则返回false。
     */
    @Deprecated
    public static boolean isVersionOutdated(AdTemplate oldModel, 
                                            String newVersion) {
        // Follows needsUpdate's top-level rule without looking at children; exceptions are
        // swallowed and give false.
        try {
            if(oldModel == null
            || TextUtils.isEmpty(oldModel.getType()) ) {
                return true;
            }
            // An empty new version never counts as newer.
            if(TextUtils.isEmpty(newVersion)) {
                return false;
            }
            return isVersionNewer(oldModel.getType(), newVersion) ;
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * 清除指定AdTemplate的所有本地资源及其关联的 ResourceCache 信息文件。
     *
     * @param resourceDir 资源根目录。
     * @param model 要清理资源的 AdTemplate 实例。
     * @param resourceInfoFileName 该模板对应的ResourceCache信息文件名。
     */
    public static void clearResources(File resourceDir, AdTemplate model, String resourceInfoFileName) {
        // A null template or directory makes the call a no-op.
        if (model == null) {
            return;
        }
        if (resourceDir == null) {
            return;
        }

        // 1. 删除 ResourceCache 信息文件
        try {
            // The info file is deleted first, and each deletion below is guarded on its own so one
            // failure does not stop the rest.
            File infoFile = new File(resourceDir, resourceInfoFileName);
            infoFile.delete();
        } catch (Throwable e) {
            Logger2.log(decrypt_string.decrypt(new int[]{63558, 22, 42, 39, 63, 5, 41, 43, 54, 41, 40, 35, 40, 50, 3, 40, 33, 47, 40, 35, 5, 39, 37, 46, 35, 11, 39, 40, 39, 33, 35, 52}), decrypt_string.decrypt(new int[]{4037, 166, 169, 160, 164, 183, 237, 236, 229, 181, 174, 162, 175, 182, 170, 171, 229, 177, 164, 183, 162, 160, 177, 229, 160, 183, 183, 170, 183}));
        }

        // 2. 删除关联的资源文件
        if (model.getResources() != null) {
            // Only the template's own resources are deleted, by URL-hash name; companion files and
            // child-template resources are left in place.
            for (AdTemplate.ResourceItem item : model.getResources()) {
                try {
                    // 使用 URL 的哈希计算文件名
                    String md5FileName = HashUtils.md5(item.getUrl());
                    File file = new File(resourceDir, md5FileName);
                    file.delete();
                } catch (Throwable e) {
                    Logger2.log(decrypt_string.decrypt(new int[]{63558, 22, 42, 39, 63, 5, 41, 43, 54, 41, 40, 35, 40, 50, 3, 40, 33, 47, 40, 35, 5, 39, 37, 46, 35, 11, 39, 40, 39, 33, 35, 52}), decrypt_string.decrypt(new int[]{37963, 40, 39, 46, 42, 57, 99, 98, 107, 57, 46, 56, 36, 62, 57, 40, 46, 107, 63, 42, 57, 44, 46, 63, 107, 46, 57, 57, 36, 57}));
                }
            }
        }
    }
}
