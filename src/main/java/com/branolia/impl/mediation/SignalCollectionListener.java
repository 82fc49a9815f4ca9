/*
 * Forwards a mediation adapter's signal callbacks to a q4 listener: a collected signal goes to
 * listener.b, and a collection failure is wrapped in a MaxErrorImpl and passed to listener.a.
 */
package com.branolia.impl.mediation;

import android.text.TextUtils;

import com.branolia.impl.b5;
import com.branolia.impl.q4;
import com.branolia.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.common.decrypt_string;

class SignalCollectionListener implements MaxSignalCollectionListener {
   final MediationAdapterWrapper owner;
   final b5 parameters;
   final q4 listener;

   SignalCollectionListener(MediationAdapterWrapper owner, b5 parameters, q4 listener) {
      this.owner = owner;
      this.parameters = parameters;
      this.listener = listener;
   }

   @Override
   public void onSignalCollected(String signal) {
      // When parameters.y() returns true, a null or empty signal is reported as an error instead
      // of being delivered; when it returns false, even an empty signal reaches listener.b.
      if (this.parameters.y() && TextUtils.isEmpty(signal)) {
         MaxErrorImpl error = new MaxErrorImpl(decrypt_string.decrypt(new int[]{53896, 219, 225, 239, 230, 233, 228, 168, 225, 251, 168, 230, 231, 252, 168, 233, 168, 254, 233, 228, 225, 236, 168, 251, 252, 250, 225, 230, 239}));
         this.listener.a(error);
      } else {
         this.listener.b(signal);
      }

   }

   @Override
   public void onSignalCollectionFailed(String errorMessage) {
      // The adapter's message is passed unchanged as the error text.
      MaxErrorImpl error = new MaxErrorImpl(errorMessage);
      this.listener.a(error);
   }
}
