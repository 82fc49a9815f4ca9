/*
 * Holds one element of a dynamically rendered layout: a type string, an extra string, a label,
 * content, and two DynamicAdSettings objects. It maps the type to an integer code through a static
 * table that is filled once when the class loads. getTypeCode checks one special type first, whose
 * extra string can select code 4 or 5, and otherwise looks the type up in the table. Many keys
 * share one code, so a code groups several types rather than naming just one. The setters only
 * store values, so getTypeCode always reflects the type and extra most recently set.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class DynamicElement {
   /**
    * Public and mutable, so a put from any other class changes what getTypeCode returns for every
    * instance; values here run from 0 to 29.
    */
   public static final Map<String, Integer> typeCodes = new HashMap<>();

   static {
      // Each put adds one key; if a key string repeated, the later put would win. Many keys share
      // a code, for example several map to 0 and several to 1, 2, 6 and 7.
      typeCodes.put(decrypt_string.decrypt(new int[]{27005, 15, 18, 18, 9}), 8);
      typeCodes.put(decrypt_string.decrypt(new int[]{27219, 53, 60, 60, 39, 54, 33}), 6);
      typeCodes.put(decrypt_string.decrypt(new int[]{30994, 119, 127, 98, 102, 107}), 6);
      typeCodes.put(decrypt_string.decrypt(new int[]{49647, 155, 134, 155, 131, 138}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{24964, 247, 241, 230, 240, 237, 240, 232, 225}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{59067, 200, 212, 206, 201, 216, 222}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{60845, 222, 206, 194, 223, 200, 128, 206, 194, 216, 195, 217}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{27744, 20, 5, 24, 20, 63, 19, 20, 1, 18}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{23904, 20, 5, 24, 20}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{8988, 104, 125, 123, 49, 123, 110, 115, 105, 108}), 17);
      typeCodes.put(decrypt_string.decrypt(new int[]{9175, 182, 167, 167, 250, 161, 178, 165, 164, 190, 184, 185}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{21661, 249, 248, 235, 248, 241, 242, 237, 240, 248, 243, 233, 176, 243, 252, 240, 248}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{33877, 37, 39, 60, 35, 52, 54, 44, 120, 49, 48, 33, 52, 60, 57}), 23);
      typeCodes.put(decrypt_string.decrypt(new int[]{25430, 63, 59, 55, 49, 51}), 1);
      typeCodes.put(decrypt_string.decrypt(new int[]{42082, 11, 15, 3, 5, 7, 79, 21, 11, 6, 7}), 1);
      typeCodes.put(decrypt_string.decrypt(new int[]{49169, 120, 124, 112, 118, 116, 60, 98, 96, 100, 112, 99, 116}), 1);
      typeCodes.put(decrypt_string.decrypt(new int[]{366, 7, 3, 15, 9, 11, 67, 2, 1, 0, 9}), 1);
      typeCodes.put(decrypt_string.decrypt(new int[]{18094, 199, 195, 207, 201, 203, 131, 221, 222, 194, 207, 221, 198}), 1);
      typeCodes.put(decrypt_string.decrypt(new int[]{60915, 154, 158, 146, 148, 150, 222, 144, 156, 133, 150, 129}), 1);
      typeCodes.put(decrypt_string.decrypt(new int[]{58574, 175, 190, 190, 227, 167, 173, 161, 160}), 1);
      typeCodes.put(decrypt_string.decrypt(new int[]{58386, 123, 113, 125, 124, 63, 118, 125, 101, 124, 126, 125, 115, 118}), 1);
      typeCodes.put(decrypt_string.decrypt(new int[]{6651, 151, 148, 156, 148, 154, 159}), 4);
      typeCodes.put(decrypt_string.decrypt(new int[]{950, 218, 217, 209, 217, 195, 216, 223, 217, 216}), 5);
      typeCodes.put(decrypt_string.decrypt(new int[]{6345, 165, 166, 174, 166, 228, 188, 167, 160, 166, 167}), 9);
      typeCodes.put(decrypt_string.decrypt(new int[]{5764, 224, 237, 247, 232, 237, 239, 225}), 3);
      typeCodes.put(decrypt_string.decrypt(new int[]{36207, 12, 3, 0, 28, 10}), 3);
      typeCodes.put(decrypt_string.decrypt(new int[]{64229, 134, 137, 138, 150, 128, 200, 131, 140, 137, 137}), 3);
      typeCodes.put(decrypt_string.decrypt(new int[]{50734, 89, 75, 76, 88, 71, 75, 89, 3, 77, 66, 65, 93, 75}), 22);
      typeCodes.put(decrypt_string.decrypt(new int[]{32197, 163, 160, 160, 161, 167, 164, 166, 174, 232, 161, 172, 182, 169, 172, 174, 160}), 12);
      typeCodes.put(decrypt_string.decrypt(new int[]{14107, 121, 110, 111, 111, 116, 117}), 2);
      typeCodes.put(decrypt_string.decrypt(new int[]{7851, 207, 196, 220, 197, 199, 196, 202, 207, 252, 194, 223, 195, 226, 200, 196, 197}), 2);
      typeCodes.put(decrypt_string.decrypt(new int[]{18790, 2, 9, 17, 8, 10, 9, 7, 2, 36, 19, 18, 18, 9, 8}), 2);
      typeCodes.put(decrypt_string.decrypt(new int[]{12063, 121, 118, 115, 115, 93, 106, 107, 107, 112, 113}), 2);
      typeCodes.put(decrypt_string.decrypt(new int[]{46410, 38, 43, 41, 47, 8, 63, 62, 62, 37, 36}), 2);
      typeCodes.put(decrypt_string.decrypt(new int[]{60556, 239, 237, 254, 232, 206, 249, 248, 248, 227, 226}), 2);
      typeCodes.put(decrypt_string.decrypt(new int[]{1453, 206, 194, 193, 194, 216, 223, 224, 196, 213, 217, 216, 223, 200, 239, 216, 217, 217, 194, 195}), 2);
      typeCodes.put(decrypt_string.decrypt(new int[]{25936, 49, 34, 34, 63, 39, 18, 37, 36, 36, 63, 62}), 1);
      typeCodes.put(decrypt_string.decrypt(new int[]{26111, 155, 144, 136, 145, 147, 144, 158, 155, 210, 143, 141, 144, 152, 141, 154, 140, 140, 210, 157, 138, 139, 139, 144, 145}), 2);
      typeCodes.put(decrypt_string.decrypt(new int[]{30209, 119, 100, 114, 114, 100, 109}), 6);
      typeCodes.put(decrypt_string.decrypt(new int[]{55804, 149, 145, 157, 155, 153, 209, 155, 142, 147, 137, 140}), 6);
      typeCodes.put(decrypt_string.decrypt(new int[]{40790, 53, 35, 37, 34, 57, 59, 123, 53, 57, 59, 38, 57, 56, 51, 56, 34, 123, 32, 51, 37, 37, 51, 58}), 6);
      typeCodes.put(decrypt_string.decrypt(new int[]{42245, 102, 100, 119, 106, 112, 118, 96, 105}), 24);
      typeCodes.put(decrypt_string.decrypt(new int[]{3981, 238, 236, 255, 226, 248, 254, 232, 225, 160, 251, 232, 254, 254, 232, 225}), 26);
      typeCodes.put(decrypt_string.decrypt(new int[]{20160, 172, 165, 169, 179, 181, 178, 165, 237, 169, 174, 180, 165, 178, 161, 163, 180}), 25);
      typeCodes.put(decrypt_string.decrypt(new int[]{60630, 160, 191, 178, 179, 185, 251, 190, 178}), 7);
      typeCodes.put(decrypt_string.decrypt(new int[]{22340, 50, 45, 32, 33, 43}), 7);
      typeCodes.put(decrypt_string.decrypt(new int[]{49739, 61, 34, 47, 46, 36, 102, 61, 47}), 7);
      typeCodes.put(decrypt_string.decrypt(new int[]{60186, 108, 115, 126, 127, 117, 55, 105, 107}), 7);
      typeCodes.put(decrypt_string.decrypt(new int[]{62873, 244, 236, 237, 252, 253}), 10);
      typeCodes.put(decrypt_string.decrypt(new int[]{22357, 38, 33, 52, 39}), 11);
      typeCodes.put(decrypt_string.decrypt(new int[]{32228, 151, 143, 141, 148, 201, 135, 139, 145, 138, 144, 128, 139, 147, 138, 151}), 19);
      typeCodes.put(decrypt_string.decrypt(new int[]{56361, 90, 66, 64, 89, 4, 94, 64, 93, 65, 4, 74, 70, 92, 71, 93, 77, 70, 94, 71, 90, 4, 90, 66, 64, 89, 4, 75, 93, 71}), 21);
      typeCodes.put(decrypt_string.decrypt(new int[]{23230, 205, 213, 215, 206, 147, 201, 215, 202, 214, 147, 221, 209, 203, 208, 202, 218, 209, 201, 208, 205, 147, 200, 215, 218, 219, 209, 147, 221, 209, 203, 208, 202, 218, 209, 201, 208}), 13);
      typeCodes.put(decrypt_string.decrypt(new int[]{38743, 36, 60, 62, 39, 122, 32, 62, 35, 63, 122, 52, 56, 34, 57, 35, 51, 56, 32, 57, 36, 122, 36, 60, 62, 39, 122, 52, 56, 34, 57, 35, 51, 56, 32,
              57}), 20);
      typeCodes.put(decrypt_string.decrypt(new int[]{23766, 165, 189, 191, 166, 251, 161, 191, 162, 190, 251, 162, 191, 187, 179}), 14);
      typeCodes.put(decrypt_string.decrypt(new int[]{1051, 104, 112, 114, 107, 54, 108, 114, 111, 115, 54, 111, 114, 118, 126, 54, 120, 116, 110, 117, 111, 127, 116, 108, 117}), 13);
      typeCodes.put(decrypt_string.decrypt(new int[]{53123, 240, 232, 234, 243, 174, 244, 234, 247, 235, 174, 247, 234, 238, 230, 174, 240, 232, 234, 243, 174, 225, 247, 237}), 15);
      typeCodes.put(decrypt_string.decrypt(new int[]{3075, 112, 104, 106, 115}), 27);
      typeCodes.put(decrypt_string.decrypt(new int[]{40072, 252, 225, 229, 237, 236, 231, 255, 230}), 13);
      typeCodes.put(decrypt_string.decrypt(new int[]{33676, 229, 239, 227, 226}), 16);
      typeCodes.put(decrypt_string.decrypt(new int[]{47455, 44, 60, 48, 45, 58, 28, 48, 42, 49, 43, 8, 54, 43, 55, 22, 60, 48, 49}), 6);
      typeCodes.put(decrypt_string.decrypt(new int[]{19203, 112, 115, 111, 106, 119, 46, 111, 106, 109, 102}), 18);
      typeCodes.put(decrypt_string.decrypt(new int[]{25769, 202, 219, 204, 200, 221, 192, 223, 204, 132, 217, 197, 200, 208, 200, 203, 197, 204, 132, 203, 200, 192, 221}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{29982, 109, 125, 113, 108, 123, 51, 125, 113, 107, 112, 106, 51, 106, 103, 110, 123, 51, 44}), 0);
      typeCodes.put(decrypt_string.decrypt(new int[]{42703, 163, 160, 187, 187, 166, 170}), 28);
      typeCodes.put(decrypt_string.decrypt(new int[]{43411, 250, 254, 242, 244, 246, 190, 245, 255, 250, 227, 190, 224, 255, 250, 247, 246}), 29);
   }

   /**
    * The primary settings; getLayoutValue reads this without a null check, so it must be set
    * before that call.
    */
   private DynamicAdSettings style;
   /**
    * Kept separately from style and only stored, returned and printed by toString.
    */
   private DynamicAdSettings nodeStyle;
   private String type;
   private String extra;
   private String label;
   private String content;

   /**
    * Returns 0 for a null or empty type. For the special type it returns 4 or 5 when type plus
    * extra contains one of two markers. Otherwise it returns the table's value, or -1 when the
    * string (joined or not) is not a key. For example, the special type with an extra that
    * contains neither marker looks up the joined string and yields -1 unless that exact joined
    * string is itself a key.
    */
   public int getTypeCode() {
      String type = this.type;
      if (TextUtils.isEmpty(type)) return 0;
      // This branch joins the extra onto a local copy, so the type field and getType keep the
      // special value and a repeat call gives the same code. A null extra is appended as the text
      // "null".
      if (type.equals(decrypt_string.decrypt(new int[]{24190, 18, 17, 25, 17}))) {
         // the extra value is appended to the type before the sub-type checks
         type += extra;
         // The checks use contains, so a marker may sit anywhere in the joined text; if both
         // markers are present, this first check wins and gives 4.
         if (type.contains(decrypt_string.decrypt(new int[]{17663, 147, 144, 152, 144, 158, 155}))) {
            return 4;
         }
         if (type.contains(decrypt_string.decrypt(new int[]{31749, 105, 106, 98, 106, 112, 107, 108, 106, 107}))) {
            return 5;
         }
      }
      // The null check is needed because unboxing a missing (null) Integer into the int return
      // would throw.
      final Map<String, Integer> map = typeCodes;
      if (map.get(type) != null) {
         return map.get(type);
      }
      // -1 keeps unknown types apart from the 0 given to empty types.
      return -1;
   }


   public String getType() {
      return type;
   }

   public void setType(String type) {
      this.type = type;
   }

   public String getExtra() {
      return extra;
   }

   public void setExtra(String extra) {
      this.extra = extra;
   }

   public String getLabel() {
      return label;
   }

   public void setLabel(String label) {
      this.label = label;
   }


   public void setContent(String content) {
      this.content = content;
   }

   public String getContent() {
      return content;
   }

   public DynamicAdSettings getStyle() {
      return style;
   }

   /**
    * Passes through the style's count; it throws NullPointerException if no style was set.
    */
   public int getLayoutValue() {
      return style.getCount();
   }

   public void setStyle(DynamicAdSettings style) {
      this.style = style;
   }

   public void setNodeStyle(DynamicAdSettings nodeStyle) {
      this.nodeStyle = nodeStyle;
   }

   public DynamicAdSettings getNodeStyle() {
      return nodeStyle;
   }

   /**
    * Builds a debug string of type, extra, both styles and content; label is left out, and null
    * fields print as "null".
    */
   @Override
   public String toString() {
      return decrypt_string.decrypt(new int[]{64973, 137, 180, 163, 172, 160, 164, 174, 129, 172, 180, 162, 184, 185, 143, 191, 164, 174, 166, 182, 185, 180, 189, 168, 240, 234})
         + type + '\''
         + decrypt_string.decrypt(new int[]{34692, 168, 164, 224, 229, 240, 229, 185, 163}) + extra + '\''
         + decrypt_string.decrypt(new int[]{61605, 137, 133, 211, 196, 201, 208, 192, 152}) + style
         + decrypt_string.decrypt(new int[]{18482, 30, 18, 70, 90, 87, 95, 87, 100, 83, 94, 71, 87, 15}) + nodeStyle
         +decrypt_string.decrypt(new int[]{12522, 198, 202, 142, 139, 158, 139, 175, 146, 158, 152, 139, 163, 132, 140, 133, 215, 205}) + content + '\'' +
         '}';
   }
}
