package com.google.android.gms.auth;

import com.common.decrypt_string;
import com.google.android.gms.common.Feature;

public final class zze {

  /**
   * Each Feature pairs a name with a version number. Most are 1L, but zzb is 6, zzd is 8, zzi is 2
   * and zzj is 3.
   */
  public static final Feature zza = new Feature(decrypt_string.decrypt(new int[] {
          10352, 17, 19, 19, 31, 5, 30, 4, 47, 19, 
          17, 0, 17, 18, 25, 28, 25, 4, 9, 47, 
          17, 0, 25
      }), 1L);
  public static final Feature zzb = new Feature(decrypt_string.decrypt(new int[] {
          55012, 133, 135, 135, 139, 145, 138, 144, 187, 128, 
          133, 144, 133, 187, 151, 129, 150, 146, 141, 135, 
          129
      }), 6L);
  public static final Feature zzc = new Feature(decrypt_string.decrypt(new int[] {
          15555, 162, 160, 160, 172, 182, 173, 183, 156, 167, 
          162, 183, 162, 156, 176, 166, 177, 181, 170, 160, 
          166, 156, 175, 166, 164, 162, 160, 186
      }), 1L);
  public static final Feature zzd = new Feature(decrypt_string.decrypt(new int[] {
          18794, 11, 9, 9, 5, 31, 4, 30, 53, 14, 
          11, 30, 11, 53, 25, 15, 24, 28, 3, 9, 
          15, 53, 30, 5, 1, 15, 4
      }), 8L);
  public static final Feature zze = new Feature(decrypt_string.decrypt(new int[] {
          51438, 143, 141, 141, 129, 155, 128, 154, 177, 138, 
          143, 154, 143, 177, 157, 139, 156, 152, 135, 141, 
          139, 177, 152, 135, 157, 135, 140, 135, 130, 135, 
          154, 151
      }), 1L);
  public static final Feature zzf = new Feature(decrypt_string.decrypt(new int[] {
          26424, 91, 87, 86, 94, 81, 95, 103, 75, 65, 
          86, 91
      }), 1L);
  public static final Feature zzg = new Feature(decrypt_string.decrypt(new int[] {
          62448, 148, 149, 134, 153, 147, 149, 175, 145, 147, 
          147, 159, 133, 158, 132, 175, 145, 128, 153
      }), 1L);
  public static final Feature zzh = new Feature(decrypt_string.decrypt(new int[] {
          63819, 44, 42, 34, 42, 34, 47, 20, 59, 57, 
          34, 38, 42, 57, 50, 20, 46, 38, 42, 34, 
          39, 20, 42, 59, 34
      }), 1L);
  public static final Feature zzi = new Feature(decrypt_string.decrypt(new int[] {
          24888, 95, 87, 87, 95, 84, 93, 103, 89, 77, 
          76, 80, 103, 75, 93, 74, 78, 81, 91, 93, 
          103, 89, 91, 91, 87, 77, 86, 76, 75
      }), 2L);
  public static final Feature zzj = new Feature(decrypt_string.decrypt(new int[] {
          19845, 226, 234, 234, 226, 233, 224, 218, 228, 240, 
          241, 237, 218, 246, 224, 247, 243, 236, 230, 224, 
          218, 241, 234, 238, 224, 235
      }), 3L);
  public static final Feature zzk = new Feature(decrypt_string.decrypt(new int[] {
          50880, 168, 181, 162, 159, 173, 175, 164, 165, 159, 
          161, 176, 169
      }), 1L);
  public static final Feature zzl = new Feature(decrypt_string.decrypt(new int[] {
          40050, 5, 29, 0, 25, 45, 19, 17, 17, 29, 
          7, 28, 6, 45, 17, 30, 27, 23, 28, 6, 
          45, 27, 1, 45, 5, 26, 27, 6, 23, 30, 
          27, 1, 6, 23, 22
      }), 1L);
  /**
   * Holds all twelve features in declaration order, so a new Feature must also be added here. This
   * initializer must stay below the fields it reads. Static fields are set in textual order, so
   * moving it up would fill the array with nulls.
   */
  public static final Feature zzm[] = {
      zza, zzb, zzc, zzd, zze, zzf, zzg, zzh, zzi, zzj, 
      zzk, zzl
  };

}
