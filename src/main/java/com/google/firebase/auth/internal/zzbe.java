package com.google.firebase.auth.internal;

import com.google.firebase.auth.internal.zzce;
import com.google.firebase.auth.internal.zzax;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaeo;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class zzbe extends BroadcastReceiver {
  private final zzax zzc;
  private final WeakReference<Activity> zza;
  private final TaskCompletionSource<String> zzb;

  @Override
  public final void onReceive(Context context, Intent intent) {
    // If the Activity has been collected, the task is failed with status 17499 and the receiver
    // does not look at the intent's extras.
    if (zza.get() == null) {
      Log.e(
          decrypt_string.decrypt(
              new int[] {
                37111, 177, 146, 147, 146, 133, 150, 131, 146, 147, 182, 130, 131, 159, 165, 146,
                148, 146, 158, 129, 146, 133
              }),
          decrypt_string.decrypt(
              new int[] {
                21137, 215, 240, 248, 253, 244, 245, 177, 229, 254, 177, 228, 255, 227, 244, 246,
                248, 226, 229, 244, 227, 177, 211, 227, 254, 240, 245, 242, 240, 226, 229, 195,
                244, 242, 244, 248, 231, 244, 227, 177, 243, 244, 242, 240, 228, 226, 244, 177,
                229, 249, 244, 177, 208, 242, 229, 248, 231, 248, 229, 232, 177, 229, 249, 240,
                229, 177, 253, 240, 228, 255, 242, 249, 244, 245, 177, 229, 249, 248, 226, 177,
                247, 253, 254, 230, 177, 249, 240, 226, 177, 243, 244, 244, 255, 177, 246, 240,
                227, 243, 240, 246, 244, 177, 242, 254, 253, 253, 244, 242, 229, 244, 245, 170,
                177, 225, 253, 244, 240, 226, 244, 177, 245, 254, 177, 255, 254, 229, 177, 247,
                248, 255, 248, 226, 249, 185, 184, 177, 232, 254, 228, 227, 177, 208, 242, 229,
                248, 231, 248, 229, 232, 177, 230, 249, 248, 253, 244, 177, 225, 244, 227, 247,
                254, 227, 252, 248, 255, 246, 177, 240, 177, 215, 244, 245, 244, 227, 240, 229,
                244, 245, 208, 228, 229, 249, 193, 227, 254, 231, 248, 245, 244, 227, 177, 254,
                225, 244, 227, 240, 229, 248, 254, 255, 191
              }));
      // setException throws if the task is already complete, so each branch below completes zzb at
      // most once per broadcast.
      zzb.setException(
          zzaeo.zza(
              new Status(
                  17499,
                  decrypt_string.decrypt(
                      new int[] {
                        39, 102, 68, 83, 78, 81, 78, 83, 94, 7, 83, 79, 70, 83, 7, 84, 83, 70, 85,
                        83, 66, 67, 7, 83, 79, 66, 7, 80, 66, 69, 7, 72, 87, 66, 85, 70, 83, 78, 72,
                        73, 7, 78, 84, 7, 73, 72, 7, 75, 72, 73, 64, 66, 85, 7, 70, 75, 78, 81, 66,
                        28, 7, 84, 66, 66, 7, 75, 72, 64, 68, 70, 83, 7, 65, 72, 85, 7, 67, 66, 83,
                        70, 78, 75, 84
                      }))));
      // This runs on this failure path and on the zzce and third-extra paths, but not on the
      // mismatched-message path.
      zzax.zza(context);
      return;
    }

    // This extra is checked before zzce.zzb(intent), so an intent carrying both takes this branch.
    String extraKey =
        decrypt_string.decrypt(
            new int[] {
              61527, 52, 56, 58, 121, 48, 56, 56, 48, 59, 50, 121, 49, 62, 37, 50, 53, 54, 36,
              50, 121, 54, 34, 103, 103, 35, 63, 121, 62, 57, 35, 50, 37, 57, 54, 59, 121, 24, 7,
              18, 5, 22, 3, 30, 24, 25
            });
    if (intent.hasExtra(extraKey)) {
      String message = intent.getStringExtra(extraKey);
      // The call is made on the constant, so a null from getStringExtra counts as a mismatch
      // rather than throwing.
      if (decrypt_string
          .decrypt(
              new int[] {
                51262, 93, 81, 83, 16, 89, 81, 81, 89, 82, 91, 16, 88, 87, 76, 91, 92, 95, 77, 91,
                16, 95, 75, 14, 14, 74, 86, 16, 87, 80, 74, 91, 76, 80, 95, 82, 16, 127, 125, 106,
                119, 113, 112, 97, 109, 118, 113, 105, 97, 108, 123, 125, 127, 110, 106, 125, 118,
                127
              })
          .equals(message)) {
        // This is the only branch that does not complete zzb here; the intent, task source and
        // context go to zzc.
        zzax.access$36400(zzc, intent, zzb, context);
      } else {
        // The received message is placed inside the error text.
        zzb.setException(
            zzaeo.zza(
                zzao.zza(
                    decrypt_string.decrypt(
                            new int[] {
                              44653, 58, 40, 47, 50, 46, 34, 35, 57, 40, 53, 57, 50, 46, 44, 35, 46,
                              40, 33, 40, 41, 87, 56, 3, 6, 3, 2, 26, 3, 77, 2, 29, 8, 31, 12, 25, 4,
                              2, 3, 77, 31, 8, 14, 8, 4, 27, 8, 9, 77, 69
                            })
                        + message
                        + decrypt_string.decrypt(new int[] {14269, 148}))));
      }
    } else if (zzce.zzb(intent)) {
      // The error status carried by the intent becomes the task's failure.
      Status status = zzce.zza(intent);
      zzb.setException(zzaeo.zza(status));
      zzax.zza(context);
    } else if (intent.hasExtra(
        decrypt_string.decrypt(
            new int[] {
              46929, 50, 62, 60, 127, 54, 62, 62, 54, 61, 52, 127, 55, 56, 35, 52, 51, 48, 34, 52,
              127, 48, 36, 97, 97, 37, 57, 127, 56, 63, 37, 52, 35, 63, 48, 61, 127, 20, 9, 5, 3,
              16, 14, 18, 16, 31, 18, 20, 29, 20, 21
            }))) {
      zzb.setException(
          zzaeo.zza(
              zzao.zza(
                  decrypt_string.decrypt(
                      new int[] {
                        24937, 62, 44, 43, 54, 42, 38, 39, 61, 44, 49, 61, 54, 42, 40, 39, 42, 44,
                        37, 44, 45
                      }))));
      // If an intent matches none of the three checks, nothing happens and zzb stays pending.
      zzax.zza(context);
    }
  }

  /**
   * Only the Activity is held weakly, so this receiver does not keep it alive; helper must be
   * non-null, but taskSource is not checked.
   */
  public zzbe(
      zzax helper,
      Activity activity,
      TaskCompletionSource<String> taskSource) {
    this.zzc = Objects.requireNonNull(helper);
    this.zza = new WeakReference<>(activity);
    this.zzb = taskSource;
  }
}
