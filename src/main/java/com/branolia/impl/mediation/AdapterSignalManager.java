/*
 * Loads mediation adapter classes by name, builds wrapped adapter instances for an ad
 * configuration, and keeps a set of pending signal requests. collectSignal is the entry point. It
 * validates the configuration and may return a cached wrapper. Under adapterLock it then checks
 * the failure set and the class map, loads the class through loadAdapterClass if needed, and
 * instantiates it through createAdapter. adapterLock guards failedAdapterNames and adapterClasses,
 * and requestLock guards pendingRequests, which addRequest fills and getRequestJsons reads. A
 * class name that fails once is remembered and refused on every later call.
 */
package com.branolia.impl.mediation;

import android.text.TextUtils;

import com.branolia.impl.AdConfig;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.mediation.MaxAd;
import com.branolia.mediation.MaxAdFormat;
import com.branolia.mediation.adapter.MaxAdapter;
import com.branolia.mediation.adapters.MediationAdapterBase;
import com.branolia.sdk.AppLovinSdk;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AdapterSignalManager {
   /**
    * Wrappers keyed by adapter class name, filled only when useCache is true; it is a synchronized
    * map because collectSignal reads it before taking adapterLock.
    */
   private final Map adapterCache = Collections.synchronizedMap(new HashMap(16));
   private final Object adapterLock = new Object();
   /**
    * Maps a class name to its loaded Class, recorded only after a wrapper was built from it, so
    * later calls skip Class.forName; guarded by adapterLock.
    */
   private final Map adapterClasses = new HashMap();
   /**
    * Names whose class failed to load or whose instance could not be built; guarded by adapterLock
    * and never cleared in this class.
    */
   private final Set failedAdapterNames = new HashSet();
   private final Object requestLock = new Object();
   /**
    * RequestInfo entries; because equality uses placement, adapter name and format, a repeated
    * addRequest with the same three values leaves a single entry.
    */
   private final Set pendingRequests = new HashSet();
   private final SdkCore sdk;
   private final Logger2 logger;

   public AdapterSignalManager(SdkCore sdk) {
      // A null core is rejected at once, since the logger and every adapter instance are taken
      // from it.
      if (sdk == null) {
         throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{13364, 122, 91, 20, 71, 80, 95, 20, 71, 68, 81, 87, 93, 82, 93, 81, 80}));
      } else {
         this.sdk = sdk;
         this.logger = sdk.O();
      }
   }

   /**
    * Instantiates the adapter through its public constructor taking AppLovinSdk, passing sdk.z0(),
    * and wraps it with spec and useCache. Any Throwable (missing constructor, failing constructor
    * or failing wrapper) is logged as an error and turned into null, which collectSignal treats as
    * a permanent failure for that name.
    */
   private MediationAdapterWrapper createAdapter(AdConfig spec, Class adapterClass, boolean useCache) {
      try {
         return new MediationAdapterWrapper(spec, (MediationAdapterBase)adapterClass.getConstructor(AppLovinSdk.class).newInstance(this.sdk.z0()), useCache, this.sdk);
      } catch (Throwable error) {
         String message = (new StringBuilder(decrypt_string.decrypt(new int[]{13852, 90, 125, 117, 112, 121, 120, 60, 104, 115, 60, 112, 115, 125, 120, 60, 125, 120, 125, 108, 104, 121, 110, 38, 60}))).append(spec).toString();
         Logger2.c(decrypt_string.decrypt(new int[]{58916, 105, 65, 64, 77, 69, 80, 77, 75, 74, 101, 64, 69, 84, 80, 65, 86, 105, 69, 74, 69, 67, 65, 86}), message, error);
         return null;
      }
   }

   // Returns null when the class cannot be loaded or is not a MaxAdapter.
   private Class loadAdapterClass(String className) {
      try {
         Class<MaxAdapter> adapterType = MaxAdapter.class;
         // Class.forName initializes the class, so a failing static initializer also lands in the
         // catch and yields null.
         Class loadedClass = Class.forName(className);
         // The class must be MaxAdapter or a subtype, and asSubclass then only narrows the type; a
         // loadable class of the wrong type is logged as a warning and returns null, just like a
         // class that cannot be found.
         if (adapterType.isAssignableFrom(loadedClass)) {
            return loadedClass.asSubclass(MaxAdapter.class);
         }

         StringBuilder message = (new StringBuilder()).append(className);
         String text = decrypt_string.decrypt(new int[]{27613, 253, 184, 175, 175, 178, 175, 231, 253, 179, 178, 169, 253, 188, 179, 253, 180, 179, 174, 169, 188, 179, 190, 184, 253, 178, 187, 253, 250});
         message = message.append(text).append(MaxAdapter.class.getName());
         text = decrypt_string.decrypt(new int[]{40169, 206, 199});
         message = message.append(text);
         text = decrypt_string.decrypt(new int[]{7771, 22, 62, 63, 50, 58, 47, 50, 52, 53, 26, 63, 58, 43, 47, 62, 41, 22, 58, 53, 58, 60, 62, 41});
         Logger2.h(text, message.toString());
      } catch (Throwable ignored) {
      }

      return null;
   }

   /**
    * Shortcut that neither reads nor fills the wrapper cache, so each call builds a fresh wrapper.
    */
   MediationAdapterWrapper collectSignal(AdConfig spec) {
      return this.collectSignal(spec, false);
   }

   /**
    * Returns a wrapper or null. Null covers an empty ad id, an empty class name, a name already in
    * failedAdapterNames, a class that won't load, and a failed instantiation, while a null spec
    * throws instead.
    */
   MediationAdapterWrapper collectSignal(AdConfig spec, boolean useCache) {
      if (spec == null) {
         String message = decrypt_string.decrypt(new int[]{64770, 76, 109, 34, 99, 102, 99, 114, 118, 103, 112, 34, 113, 114, 103, 97, 34, 113, 114, 103, 97, 107, 100, 107, 103, 102});
         throw new IllegalArgumentException(message);
      } else {
         String adapterName = spec.getAdId();
         String className = spec.getAdapterName();
         // TextUtils.isEmpty treats null and "" alike; these checks run before any lock and leave
         // the failure set untouched.
         if (TextUtils.isEmpty(adapterName)) {
            if (Logger2.a()) {
               Logger2 log = this.logger;
               String text = decrypt_string.decrypt(new int[]{59181, 99, 66, 13, 76, 73, 76, 93, 89, 72, 95, 13, 67, 76, 64, 72, 13, 93, 95, 66, 91, 68, 73, 72, 73, 13, 75, 66, 95, 13});
               StringBuilder message = (new StringBuilder(text)).append(className);
               text = decrypt_string.decrypt(new int[]{21194, 230, 234, 164, 165, 190, 234, 166, 165, 171, 174, 163, 164, 173, 234, 190, 162, 175, 234, 171, 174, 171, 186, 190, 175, 184, 234});
               message = message.append(text);
               String tag = decrypt_string.decrypt(new int[]{13007, 130, 170, 171, 166, 174, 187, 166, 160, 161, 142, 171, 174, 191, 187, 170, 189, 130, 174, 161, 174, 168, 170, 189});
               log.b(tag, message.toString());
            }

            return null;
         } else if (TextUtils.isEmpty(className)) {
            if (Logger2.a()) {
               Logger2 log = this.logger;
               String text = decrypt_string.decrypt(new int[]{51893, 224, 219, 212, 215, 217, 208, 149, 193, 218, 149, 211, 220, 219, 209, 149, 209, 208, 211, 212, 192, 217, 193, 149, 214, 217, 212, 198, 198, 251, 212, 216, 208, 149, 211, 218, 199, 149, 146});
               StringBuilder message = (new StringBuilder(text)).append(adapterName);
               text = decrypt_string.decrypt(new int[]{35775, 152});
               message = message.append(text);
               String tag = decrypt_string.decrypt(new int[]{11000, 181, 157, 156, 145, 153, 140, 145, 151, 150, 185, 156, 153, 136, 140, 157, 138, 181, 153, 150, 153, 159, 157, 138});
               log.b(tag, message.toString());
            }

            return null;
         } else {
            MediationAdapterWrapper adapter;
            // A cache hit returns the shared wrapper without locking. For example, two calls for
            // class name "X" with useCache true return the same instance, while useCache false
            // gives two distinct wrappers built from the same Class.
            if (useCache) {
               adapter = (MediationAdapterWrapper)this.adapterCache.get(className);
               if (adapter != null) {
                  return adapter;
               }
            }

            // Everything below runs under adapterLock, so the failure check, class lookup,
            // instantiation and map updates for a name never interleave with another thread doing
            // the same.
            synchronized (this.adapterLock) {
               // Classes that already failed to load or instantiate are not retried.
               if (this.failedAdapterNames.contains(className)) {
                  if (Logger2.a()) {
                     Logger2 log = this.logger;
                     String text = decrypt_string.decrypt(new int[]{21268, 90, 123, 96, 52, 117, 96, 96, 113, 121, 100, 96, 125, 122, 115, 52, 96, 123, 52, 120, 123, 117, 112, 52});
                     StringBuilder message = (new StringBuilder(text)).append(adapterName);
                     text = decrypt_string.decrypt(new int[]{55198, 190, 250, 235, 251, 190, 234, 241, 190, 238, 236, 247, 241, 236, 190, 251, 236, 236, 241, 236, 237});
                     message = message.append(text);
                     String tag = decrypt_string.decrypt(new int[]{9639, 234, 194, 195, 206, 198, 211, 206, 200, 201, 230, 195, 198, 215, 211, 194, 213, 234, 198, 201, 198, 192, 194, 213});
                     log.a(tag, message.toString());
                  }

                  return null;
               }

               Class adapterClass;
               // Classes already in adapterClasses are reused without reloading; only unseen names
               // reach loadAdapterClass.
               if (this.adapterClasses.containsKey(className)) {
                  adapterClass = (Class)this.adapterClasses.get(className);
               } else {
                  adapterClass = this.loadAdapterClass(className);
                  if (adapterClass == null) {
                     if (Logger2.a()) {
                        Logger2 log = this.logger;
                        String text = decrypt_string.decrypt(new int[]{65182, 223, 250, 255, 238, 234, 251, 236, 190});
                        StringBuilder message = (new StringBuilder(text)).append(adapterName);
                        text = decrypt_string.decrypt(new int[]{38093, 237, 174, 162, 184, 161, 169, 237, 163, 162, 185, 237, 175, 168, 237, 161, 162, 172, 169, 168, 169, 225, 237, 174, 161, 172, 190, 190, 237});
                        message = message.append(text).append(className);
                        text = decrypt_string.decrypt(new int[]{55805, 221, 147, 146, 137, 221, 155, 146, 136, 147, 153});
                        message = message.append(text);
                        String tag = decrypt_string.decrypt(new int[]{15577, 148, 188, 189, 176, 184, 173, 176, 182, 183, 152, 189, 184, 169, 173, 188, 171, 148, 184, 183, 184, 190, 188, 171});
                        log.k(tag, message.toString());
                     }

                     // Recording the name makes every later call for it stop at the failure check
                     // above, without trying Class.forName again.
                     this.failedAdapterNames.add(className);
                     return null;
                  }
               }

               adapter = this.createAdapter(spec, adapterClass, useCache);
               if (adapter != null) {
                  if (Logger2.a()) {
                     Logger2 log = this.logger;
                     String text = decrypt_string.decrypt(new int[]{65144, 52, 23, 25, 28, 29, 28, 88});
                     StringBuilder message = (new StringBuilder(text)).append(adapterName);
                     String tag = decrypt_string.decrypt(new int[]{4314, 151, 191, 190, 179, 187, 174, 179, 181, 180, 155, 190, 187, 170, 174, 191, 168, 151, 187, 180, 187, 189, 191, 168});
                     log.a(tag, message.toString());
                  }

                  // The class is stored only after an instance was built; a class that loads but
                  // cannot be instantiated goes to failedAdapterNames instead.
                  this.adapterClasses.put(className, adapterClass);
                  if (useCache) {
                     // spec.getAdapterName() is the same value as className, so the cache key
                     // matches the lookup made before the lock.
                     this.adapterCache.put(spec.getAdapterName(), adapter);
                  }

                  return adapter;
               }

               if (Logger2.a()) {
                  Logger2 log = this.logger;
                  String text = decrypt_string.decrypt(new int[]{22146, 196, 227, 235, 238, 231, 230, 162, 246, 237, 162, 238, 237, 227, 230, 162});
                  StringBuilder message = (new StringBuilder(text)).append(adapterName);
                  String tag = decrypt_string.decrypt(new int[]{12543, 178, 154, 155, 150, 158, 139, 150, 144, 145, 190, 155, 158, 143, 139, 154, 141, 178, 158, 145, 158, 152, 154, 141});
                  log.b(tag, message.toString());
               }

               // An instantiation failure is final too: the name joins failedAdapterNames even
               // though its class loaded.
               this.failedAdapterNames.add(className);
               return null;
            }
         }
      }
   }

   /**
    * Builds a fresh list under requestLock, but each element is the JSONObject held by its
    * RequestInfo, not a copy, so changes to a returned object show in later calls; order follows
    * the HashSet, not insertion.
    */
   public Collection getRequestJsons() {
      synchronized (this.requestLock) {
         List jsons = new ArrayList(this.pendingRequests.size());
         for (RequestInfo request : (Set<RequestInfo>)this.pendingRequests) {
            jsons.add(request.toJson());
         }

         return jsons;
      }
   }

   /**
    * Logs only when Logger2.a() returns true, then records a RequestInfo; a request equal to one
    * already stored leaves the set unchanged.
    */
   public void addRequest(String placement, String adapterName, MaxAd adFormatSource) {
      synchronized (this.requestLock) {
         this.sdk.O();
         if (Logger2.a()) {
            Logger2 log = this.sdk.O();
            StringBuilder message = (new StringBuilder(decrypt_string.decrypt(new int[]{64744, 169, 140, 140, 129, 134, 143, 200}))).append(placement);
            String text = decrypt_string.decrypt(new int[]{34598, 6, 82, 73, 6, 74, 79, 85, 82, 6, 73, 64, 6, 66, 79, 85, 71, 68, 74, 67, 66, 6, 71, 66, 71, 86, 82, 67, 84, 85, 8});
            message = message.append(text);
            text = decrypt_string.decrypt(new int[]{48732, 17, 57, 56, 53, 61, 40, 53, 51, 50, 29, 56, 61, 44, 40, 57, 46, 17, 61, 50, 61, 59, 57, 46});
            log.b(text, message.toString());
         }

         SdkCore sdk = this.sdk;
         // RequestInfo builds its JSON once here, so the stored object reflects the values at the
         // time of this call.
         RequestInfo request = new RequestInfo(placement, adapterName, adFormatSource, sdk);
         this.pendingRequests.add(request);
      }
   }

   /**
    * Returns an unmodifiable copy of the set taken under adapterLock. It does not show names added
    * later.
    */
   public Collection getFailedAdapterNames() {
      synchronized (this.adapterLock) {
         return Collections.unmodifiableSet(new HashSet(this.failedAdapterNames));
      }
   }

   /**
    * Like getFailedAdapterNames, this returns a copy taken under the lock.
    */
   public Collection getAdapterClassNames() {
      synchronized (this.adapterLock) {
         Set names = new HashSet(this.adapterClasses.size());
         for (Class adapterClass : (Collection<Class>)this.adapterClasses.values()) {
            names.add(adapterClass.getName());
         }

         return Collections.unmodifiableSet(names);
      }
   }

   /**
    * Value object for one request: placement, adapter name and format define equality and hashing,
    * and the JSON is built up front for reporting.
    */
   private static class RequestInfo {
      private final String placement;
      private final String adapterName;
      private final MaxAdFormat format;
      private final JSONObject json;

      /**
       * Placement and adapter name are stored and written into the JSON as given; equals and
       * hashCode call methods on both, so each must be non-null for set operations to work.
       */
      RequestInfo(String placement, String adapterName, MaxAd adFormatSource, SdkCore sdk) {
         this.placement = placement;
         this.adapterName = adapterName;
         this.json = new JSONObject();
         String key = decrypt_string.decrypt(new int[]{22155, 232, 231, 234, 248, 248});
         JsonUtils.putString(this.json, key, placement);
         key = decrypt_string.decrypt(new int[]{51418, 181, 170, 191, 168, 187, 174, 179, 181, 180});
         JsonUtils.putString(this.json, key, adapterName);
         // Without a MaxAd source the format stays null and no format key is written; equals and
         // hashCode treat a null format as a value of its own.
         if (adFormatSource != null) {
            this.format = adFormatSource.getFormat();
            String label = adFormatSource.getFormat().getLabel();
            key = decrypt_string.decrypt(new int[]{57798, 160, 169, 180, 171, 167, 178});
            JsonUtils.putString(this.json, key, label);
         } else {
            this.format = null;
         }

      }

      JSONObject toJson() {
         return this.json;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other != null && this.getClass() == other.getClass()) {
            RequestInfo that = (RequestInfo)other;
            if (!this.placement.equals(that.placement)) {
               return false;
            } else {
               if (!this.adapterName.equals(that.adapterName)) {
                  return false;
               } else {
                  // Two null formats count as equal, while a null format and a non-null one do
                  // not.
                  MaxAdFormat thisFormat = this.format;
                  MaxAdFormat thatFormat = that.format;
                  if (thisFormat != null) {
                     if (!thisFormat.equals(thatFormat)) {
                        return false;
                     }
                  } else if (thatFormat != null) {
                     return false;
                  }

                  return true;
               }
            }
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         int placementHash = this.placement.hashCode();
         int adapterNameHash = this.adapterName.hashCode();
         // Combines the hashes with the multiplier 31; for example, placement hash 1, adapter name
         // hash 2 and a null format give (1*31+2)*31+0 = 1023.
         int result = (placementHash * 31 + adapterNameHash) * 31;
         MaxAdFormat format = this.format;
         int formatHash;
         if (format != null) {
            formatHash = format.hashCode();
         } else {
            formatHash = 0;
         }

         return result + formatHash;
      }

      @Override
      public String toString() {
         StringBuilder builder = (new StringBuilder(decrypt_string.decrypt(new int[]{50232, 124, 81, 75, 89, 90, 84, 93, 92, 121, 92, 89, 72, 76, 93, 74, 113, 86, 94, 87, 67, 91, 84, 89, 75, 75, 118, 89, 85, 93, 5, 31}))).append(this.placement);
         String text = decrypt_string.decrypt(new int[]{63688, 239, 228, 232, 167, 184, 173, 186, 169, 188, 161, 167, 166, 156, 169, 175, 245, 239});
         builder = builder.append(text).append(this.adapterName);
         text = decrypt_string.decrypt(new int[]{60393, 206, 197, 201, 143, 134, 155, 132, 136, 157, 212});
         builder = builder.append(text).append(this.format);
         return builder.append('}').toString();
      }
   }
}
