package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public class zzai<E> {
   zzai() {
   }

   /**
    * Returns a capacity of at least minCapacity. It grows by about 1.5x plus one, and rounds up to
    * a power of two when that is still short. Examples: 10,12 gives 16; 10,40 gives 64. If
    * minCapacity is not above oldCapacity, oldCapacity is returned unchanged.
    */
   static int zza(int oldCapacity, int minCapacity) {
      // A negative minimum throws instead of being treated as zero.
      if (minCapacity < 0) {
         String message = decrypt_string.decrypt(new int[]{11718, 165, 167, 168, 168, 169, 178, 230, 181, 178, 169, 180, 163, 230, 171, 169, 180, 163, 230, 178, 174, 167, 168, 230, 143, 168, 178, 163, 161, 163, 180, 232, 139, 135, 158, 153, 144, 135, 138, 147, 131, 230, 163, 170, 163, 171, 163, 168, 178, 181});
         throw new IllegalArgumentException(message);
      } else {
         if (minCapacity > oldCapacity) {
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
               // Smallest power of two that is at least minCapacity, for example 64 when
               // minCapacity is 64 and 64 when it is 40.
               newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }

            // overflow
            if (newCapacity < 0) {
               newCapacity = Integer.MAX_VALUE;
            }

            oldCapacity = newCapacity;
         }

         return oldCapacity;
      }
   }
}
