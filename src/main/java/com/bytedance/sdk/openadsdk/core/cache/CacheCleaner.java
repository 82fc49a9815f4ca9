/*
 * Limits how many cached files survive, by count alone, since both limit hooks ignore total size.
 * isWithinLimit compares the file count with maxTotalCount to decide whether to trim at all, and
 * isWithinFileLimit compares the shrinking count with maxFileCount to decide when to stop.
 * handleFiles picks one of two passes: trimInOrder walks the list as given, and trimByModifiedTime
 * walks it oldest first. Both delete files one at a time and update count and size only when a
 * delete succeeds. With limits 15 and 3, a list of 16 files triggers trimming that stops once 3
 * remain, while 15 files are left alone.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CacheCleaner extends BaseCacheCleaner {
   /**
    * The constructor always overwrites both defaults, either by assigning them or by throwing.
    */
   private int maxFileCount = 3;
   /**
    * Volatile so a write from any thread is visible to the thread running handleFiles. When true,
    * the next run does one oldest-first pass and then clears it.
    */
   private volatile boolean pendingFullClean;
   private int maxTotalCount = 15;

   /**
    * maxTotalCount must be positive or IllegalArgumentException is thrown. maxFileCount is not
    * checked: with 0 a pass deletes every file it can, and with a negative value it never stops
    * early.
    */
   public CacheCleaner(int maxTotalCount, int maxFileCount) {
      if(maxTotalCount <= 0) {
         throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{41416, 133, 169, 176, 232, 171, 167, 189, 166, 188, 232, 165, 189, 187, 188, 232, 170, 173, 232, 184, 167, 187, 161, 188, 161, 190, 173, 232, 166, 189, 165, 170, 173, 186, 233}));
      } else {
         this.maxTotalCount = maxTotalCount;
         this.maxFileCount = maxFileCount;
      }
   }

   @Override
   protected boolean isWithinLimit(long totalSize, int fileCount) {
      return fileCount <= this.maxTotalCount;
   }

   @Override
   protected boolean isWithinFileLimit(File file, long totalSize, int fileCount) {
      return fileCount <= this.maxFileCount;
   }

   @Override
   protected void handleFiles(List<File> files) {
      // The flag is cleared after the pass returns. trimByModifiedTime catches its own Throwables,
      // so the flag is cleared even when that pass fails.
      if(this.pendingFullClean) {
         this.trimByModifiedTime(files);
         this.pendingFullClean = false;
      } else {
         this.trimInOrder(files);
      }

   }

   private void trimInOrder(List<File> files) {
      long totalSize = this.totalSize(files);
      int fileCount = files.size();
      // Nothing is deleted while the count is at or under maxTotalCount, for example 15 files with
      // a limit of 15.
      if(!this.isWithinLimit(totalSize, fileCount)) {
         Iterator<File> iterator = files.iterator();

         while(iterator.hasNext()) {
            File file = iterator.next();
            long length = file.length();
            boolean deleted = file.delete();
            // Count and size drop only on a successful delete, so a file that cannot be removed
            // keeps counting toward the limit.
            if(deleted) {
               --fileCount;
               totalSize -= length;
               Logger2.debug(decrypt_string.decrypt(new int[]{52958, 138, 177, 170, 191, 178, 157, 177, 171, 176, 170, 146, 172, 171, 154, 183, 173, 181, 152, 183, 178, 187}), decrypt_string.decrypt(new int[]{24030, 157, 191, 189, 182, 187, 254, 184, 183, 178, 187, 254}) + file + decrypt_string.decrypt(new int[]{55792, 208, 153, 131, 208, 148, 149, 156, 149, 132, 149, 148, 208, 146, 149, 147, 145, 133, 131, 149, 208, 153, 132, 208, 149, 136, 147, 149, 149, 148, 131, 208, 147, 145, 147, 152, 149, 208, 156, 153, 157, 153, 132}));
            } else {
               Logger2.debug(decrypt_string.decrypt(new int[]{52958, 138, 177, 170, 191, 178, 157, 177, 171, 176, 170, 146, 172, 171, 154, 183, 173, 181, 152, 183, 178, 187}), decrypt_string.decrypt(new int[]{31903, 218, 237, 237, 240, 237, 191, 251, 250, 243, 250, 235, 246, 241, 248, 191, 249, 246, 243, 250, 191}) + file + decrypt_string.decrypt(new int[]{59368, 200, 142, 135, 154, 200, 156, 154, 129, 133, 133, 129, 134, 143, 200, 139, 137, 139, 128, 141}));
            }

            // Checked after every file, whether it was deleted or not. If the list runs out first,
            // the pass ends with the count still above maxFileCount.
            if(this.isWithinFileLimit(file, totalSize, fileCount)) {
               return;
            }
         }

      }
   }

   // Deletes files oldest first until the file limit is met; any failure is swallowed.
   private void trimByModifiedTime(List<File> files) {
      try {
         // A null or empty list returns at once, before any size or count work.
         if(files == null || files.size() == 0) {
            return;
         }

         long totalSize = this.totalSize(files);
         int fileCount = files.size();
         boolean withinLimit = this.isWithinLimit(totalSize, fileCount);
         String tag = decrypt_string.decrypt(new int[]{21955, 176, 179, 175, 162, 176, 171, 143, 172, 162, 167, 130, 167});
         if(withinLimit) {
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{62992, 112669, 104689, 97187, 107568, 90228, 102769, 112870, 67868, 112669, 103543, 97884, 107568, 90228, 103133, 112972, 56, 100, 98, 101, 117, 57}) + withinLimit);
            return;
         }

         // Sorted by last-modified time, oldest first
         Map<Long, File> filesByTime = new TreeMap<>();
         for(File file : files) {
            // TreeMap keeps keys ascending, so iteration starts at the oldest timestamp. Files
            // sharing a lastModified value overwrite each other here, leaving only the last one
            // listed as a deletion candidate.
            filesByTime.put(file.lastModified(), file);
         }

         for(Map.Entry<Long, File> entry : filesByTime.entrySet()) {
            if(entry == null || withinLimit) {
               continue;
            }

            long lastModified = entry.getKey();
            Logger2.info(tag, decrypt_string.decrypt(new int[]{62770, 126, 96, 103, 118, 87, 94, 87, 70, 87, 116, 91, 94, 87, 18, 86, 87, 94, 87, 70, 91, 92, 85, 18, 84, 91, 94, 87, 102, 91, 95, 87, 18}) + lastModified);
            File file = entry.getValue();
            long length = file.length();
            if(file.delete()) {
               --fileCount;
               totalSize -= length;
               Logger2.debug(tag, decrypt_string.decrypt(new int[]{14461, 92765, 110105, 93, 95869, 95831, 93, 62, 28, 30, 21, 24, 93, 27, 20, 17, 24, 93, 91950, 92720, 88134, 95831, 89357, 116583}) + fileCount);
            } else {
               Logger2.info(tag, decrypt_string.decrypt(new int[]{22945, 228, 211, 211, 206, 211, 129, 197, 196, 205, 196, 213, 200, 207, 198, 129, 199, 200, 205, 196, 129}) + file + decrypt_string.decrypt(new int[]{35061, 213, 147, 154, 135, 213, 129, 135, 156, 152, 152, 156, 155, 146, 213, 150, 148, 150, 157, 144}));
            }

            // Uses the same stop rule as trimInOrder. For example, with maxFileCount 3 and 20
            // files, the loop ends after 17 successful deletes.
            if(this.isWithinFileLimit(file, totalSize, fileCount)) {
               Logger2.debug(tag, decrypt_string.decrypt(new int[]{54495, 99459, 114621, 100095, 82619, 255, 101260, 99986, 111844, 105205, 111023, 255, 171, 176, 171, 190, 179, 156, 176, 170, 177, 171, 76741}) + fileCount + decrypt_string.decrypt(new int[]{51092, 180, 106644, 106163, 104360, 105676, 104252, 100766, 86468, 100798, 107236, 180, 249, 245, 236, 215, 251, 225, 250, 224, 180}) + this.maxTotalCount + decrypt_string.decrypt(new int[]{8738, 2, 83234, 97837, 93192, 83794, 2}) + this.maxFileCount);
               return;
            }
         }
      } catch (Throwable e) {
         // trimming is best-effort
      }
   }
}
