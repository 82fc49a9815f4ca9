/*
 * Copies, writes and reads the string fields field01 to field94 of an AdInfo record for the
 * AdInfoStore.JsonCodec contract. merge lays one record over another in place and fills any
 * remaining gaps with a caller-supplied default. toJson writes a subset of fields into JSON object
 * text, choosing the subset from the low three bits of a flag. fromJson reads such text back into
 * an existing record, skipping empty values and keys listed as ignored. The class holds no fields,
 * so the three methods can be called in any order, and every JSON key is built at call time by
 * decrypt_string.decrypt from an int array. toJson and fromJson build their keys from different
 * arrays, so whether text written by one is read back by the other depends on what decrypt_string
 * returns for each array.
 */
package com.qq.e.comm.plugin.device2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类封装了AdInfo与json之间互相转换的细节
 */
public final class AdInfoJsonCodec implements AdInfoStore.JsonCodec {
	/**
	 * 新值非空时采用新值；合并后仍为空的字段使用默认值。任一参数为null时返回null。
	 */
	@Override
	public AdInfo merge(AdInfo old, AdInfo newInstance, String defaultValue) {
		// Both null checks run before any write, so a null argument leaves the other record
		// untouched. On success the return value is the very object passed as old, changed in
		// place rather than copied, and newInstance is only read, never written.
		if(old == null || newInstance == null){
			return null;
		}
		
		// TextUtils.isEmpty is true only for null and for a zero-length string, so a value made
		// only of spaces counts as present and replaces the old one. Worked example: old.field01 =
		// "a" with new.field01 = "b" gives "b"; new.field01 = null or "" keeps "a".
		if(!TextUtils.isEmpty(newInstance.field01)){
			old.field01 = newInstance.field01;
		}
		// Runs after the overwrite step, so the default lands only when neither record had a
		// value. Example: old.field01 = "" and new.field01 = null with defaultValue "x" gives "x".
		// The field takes defaultValue as it is, so with a null defaultValue an empty "" becomes
		// null.
		if(TextUtils.isEmpty(old.field01)){
			old.field01 = defaultValue;
		}
		// Each field repeats the same two-step block and touches only its own pair of fields, so
		// the blocks are independent and their order has no effect on the result. A field of
		// AdInfo without such a block keeps exactly what old had, whatever newInstance holds.
		if(!TextUtils.isEmpty(newInstance.field02)){
			old.field02 = newInstance.field02;
		}
		if(TextUtils.isEmpty(old.field02)){
			old.field02 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field03)){
			old.field03 = newInstance.field03;
		}
		if(TextUtils.isEmpty(old.field03)){
			old.field03 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field04)){
			old.field04 = newInstance.field04;
		}
		if(TextUtils.isEmpty(old.field04)){
			old.field04 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field05)){
			old.field05 = newInstance.field05;
		}
		if(TextUtils.isEmpty(old.field05)){
			old.field05 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field06)){
			old.field06 = newInstance.field06;
		}
		if(TextUtils.isEmpty(old.field06)){
			old.field06 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field07)){
			old.field07 = newInstance.field07;
		}
		if(TextUtils.isEmpty(old.field07)){
			old.field07 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field08)){
			old.field08 = newInstance.field08;
		}
		if(TextUtils.isEmpty(old.field08)){
			old.field08 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field09)){
			old.field09 = newInstance.field09;
		}
		if(TextUtils.isEmpty(old.field09)){
			old.field09 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field10)){
			old.field10 = newInstance.field10;
		}
		if(TextUtils.isEmpty(old.field10)){
			old.field10 = defaultValue;
		}
		// Applying merge twice with the same newInstance and defaultValue gives the same record as
		// applying it once. The second pass rewrites identical values and finds nothing empty to
		// fill, except where defaultValue is itself empty.
		if(!TextUtils.isEmpty(newInstance.field11)){
			old.field11 = newInstance.field11;
		}
		if(TextUtils.isEmpty(old.field11)){
			old.field11 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field12)){
			old.field12 = newInstance.field12;
		}
		if(TextUtils.isEmpty(old.field12)){
			old.field12 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field13)){
			old.field13 = newInstance.field13;
		}
		if(TextUtils.isEmpty(old.field13)){
			old.field13 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field14)){
			old.field14 = newInstance.field14;
		}
		if(TextUtils.isEmpty(old.field14)){
			old.field14 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field15)){
			old.field15 = newInstance.field15;
		}
		if(TextUtils.isEmpty(old.field15)){
			old.field15 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field16)){
			old.field16 = newInstance.field16;
		}
		if(TextUtils.isEmpty(old.field16)){
			old.field16 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field17)){
			old.field17 = newInstance.field17;
		}
		if(TextUtils.isEmpty(old.field17)){
			old.field17 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field18)){
			old.field18 = newInstance.field18;
		}
		if(TextUtils.isEmpty(old.field18)){
			old.field18 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field19)){
			old.field19 = newInstance.field19;
		}
		if(TextUtils.isEmpty(old.field19)){
			old.field19 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field20)){
			old.field20 = newInstance.field20;
		}
		if(TextUtils.isEmpty(old.field20)){
			old.field20 = defaultValue;
		}
		// Defaults are written into old, so a later merge treats them as real values. After
		// field21 has been set to defaultValue "x", a newInstance with an empty field21 keeps "x",
		// and only a non-empty new value replaces it.
		if(!TextUtils.isEmpty(newInstance.field21)){
			old.field21 = newInstance.field21;
		}
		if(TextUtils.isEmpty(old.field21)){
			old.field21 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field22)){
			old.field22 = newInstance.field22;
		}
		if(TextUtils.isEmpty(old.field22)){
			old.field22 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field23)){
			old.field23 = newInstance.field23;
		}
		if(TextUtils.isEmpty(old.field23)){
			old.field23 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field24)){
			old.field24 = newInstance.field24;
		}
		if(TextUtils.isEmpty(old.field24)){
			old.field24 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field25)){
			old.field25 = newInstance.field25;
		}
		if(TextUtils.isEmpty(old.field25)){
			old.field25 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field26)){
			old.field26 = newInstance.field26;
		}
		if(TextUtils.isEmpty(old.field26)){
			old.field26 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field27)){
			old.field27 = newInstance.field27;
		}
		if(TextUtils.isEmpty(old.field27)){
			old.field27 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field28)){
			old.field28 = newInstance.field28;
		}
		if(TextUtils.isEmpty(old.field28)){
			old.field28 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field29)){
			old.field29 = newInstance.field29;
		}
		if(TextUtils.isEmpty(old.field29)){
			old.field29 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field30)){
			old.field30 = newInstance.field30;
		}
		if(TextUtils.isEmpty(old.field30)){
			old.field30 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field31)){
			old.field31 = newInstance.field31;
		}
		if(TextUtils.isEmpty(old.field31)){
			old.field31 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field32)){
			old.field32 = newInstance.field32;
		}
		if(TextUtils.isEmpty(old.field32)){
			old.field32 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field33)){
			old.field33 = newInstance.field33;
		}
		if(TextUtils.isEmpty(old.field33)){
			old.field33 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field34)){
			old.field34 = newInstance.field34;
		}
		if(TextUtils.isEmpty(old.field34)){
			old.field34 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field35)){
			old.field35 = newInstance.field35;
		}
		if(TextUtils.isEmpty(old.field35)){
			old.field35 = defaultValue;
		}
		// If old and newInstance are the same object, the overwrite step copies each field onto
		// itself, so the call reduces to filling empty fields with defaultValue.
		if(!TextUtils.isEmpty(newInstance.field36)){
			old.field36 = newInstance.field36;
		}
		if(TextUtils.isEmpty(old.field36)){
			old.field36 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field37)){
			old.field37 = newInstance.field37;
		}
		if(TextUtils.isEmpty(old.field37)){
			old.field37 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field38)){
			old.field38 = newInstance.field38;
		}
		if(TextUtils.isEmpty(old.field38)){
			old.field38 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field39)){
			old.field39 = newInstance.field39;
		}
		if(TextUtils.isEmpty(old.field39)){
			old.field39 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field40)){
			old.field40 = newInstance.field40;
		}
		if(TextUtils.isEmpty(old.field40)){
			old.field40 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field41)){
			old.field41 = newInstance.field41;
		}
		if(TextUtils.isEmpty(old.field41)){
			old.field41 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field42)){
			old.field42 = newInstance.field42;
		}
		if(TextUtils.isEmpty(old.field42)){
			old.field42 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field43)){
			old.field43 = newInstance.field43;
		}
		if(TextUtils.isEmpty(old.field43)){
			old.field43 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field44)){
			old.field44 = newInstance.field44;
		}
		if(TextUtils.isEmpty(old.field44)){
			old.field44 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field45)){
			old.field45 = newInstance.field45;
		}
		if(TextUtils.isEmpty(old.field45)){
			old.field45 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field46)){
			old.field46 = newInstance.field46;
		}
		if(TextUtils.isEmpty(old.field46)){
			old.field46 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field47)){
			old.field47 = newInstance.field47;
		}
		if(TextUtils.isEmpty(old.field47)){
			old.field47 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field48)){
			old.field48 = newInstance.field48;
		}
		if(TextUtils.isEmpty(old.field48)){
			old.field48 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field49)){
			old.field49 = newInstance.field49;
		}
		if(TextUtils.isEmpty(old.field49)){
			old.field49 = defaultValue;
		}
		// No block reads any field other than its own, so a value from newInstance.field50 can
		// never land in a different field. Renaming a field means changing all four of its
		// mentions in its block together.
		if(!TextUtils.isEmpty(newInstance.field50)){
			old.field50 = newInstance.field50;
		}
		if(TextUtils.isEmpty(old.field50)){
			old.field50 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field51)){
			old.field51 = newInstance.field51;
		}
		if(TextUtils.isEmpty(old.field51)){
			old.field51 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field52)){
			old.field52 = newInstance.field52;
		}
		if(TextUtils.isEmpty(old.field52)){
			old.field52 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field53)){
			old.field53 = newInstance.field53;
		}
		if(TextUtils.isEmpty(old.field53)){
			old.field53 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field54)){
			old.field54 = newInstance.field54;
		}
		if(TextUtils.isEmpty(old.field54)){
			old.field54 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field55)){
			old.field55 = newInstance.field55;
		}
		if(TextUtils.isEmpty(old.field55)){
			old.field55 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field56)){
			old.field56 = newInstance.field56;
		}
		if(TextUtils.isEmpty(old.field56)){
			old.field56 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field57)){
			old.field57 = newInstance.field57;
		}
		if(TextUtils.isEmpty(old.field57)){
			old.field57 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field58)){
			old.field58 = newInstance.field58;
		}
		if(TextUtils.isEmpty(old.field58)){
			old.field58 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field59)){
			old.field59 = newInstance.field59;
		}
		if(TextUtils.isEmpty(old.field59)){
			old.field59 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field60)){
			old.field60 = newInstance.field60;
		}
		if(TextUtils.isEmpty(old.field60)){
			old.field60 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field61)){
			old.field61 = newInstance.field61;
		}
		if(TextUtils.isEmpty(old.field61)){
			old.field61 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field62)){
			old.field62 = newInstance.field62;
		}
		if(TextUtils.isEmpty(old.field62)){
			old.field62 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field63)){
			old.field63 = newInstance.field63;
		}
		if(TextUtils.isEmpty(old.field63)){
			old.field63 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field64)){
			old.field64 = newInstance.field64;
		}
		if(TextUtils.isEmpty(old.field64)){
			old.field64 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field65)){
			old.field65 = newInstance.field65;
		}
		if(TextUtils.isEmpty(old.field65)){
			old.field65 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field66)){
			old.field66 = newInstance.field66;
		}
		if(TextUtils.isEmpty(old.field66)){
			old.field66 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field67)){
			old.field67 = newInstance.field67;
		}
		if(TextUtils.isEmpty(old.field67)){
			old.field67 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field68)){
			old.field68 = newInstance.field68;
		}
		if(TextUtils.isEmpty(old.field68)){
			old.field68 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field69)){
			old.field69 = newInstance.field69;
		}
		if(TextUtils.isEmpty(old.field69)){
			old.field69 = defaultValue;
		}
		// Worked example for two neighbouring fields: old.field70 = "1" with new.field70 = "", and
		// old.field71 = "" with new.field71 = "2", using defaultValue "0". The result is field70 =
		// "1" from old and field71 = "2" from new, and neither field takes the default.
		if(!TextUtils.isEmpty(newInstance.field70)){
			old.field70 = newInstance.field70;
		}
		if(TextUtils.isEmpty(old.field70)){
			old.field70 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field71)){
			old.field71 = newInstance.field71;
		}
		if(TextUtils.isEmpty(old.field71)){
			old.field71 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field72)){
			old.field72 = newInstance.field72;
		}
		if(TextUtils.isEmpty(old.field72)){
			old.field72 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field73)){
			old.field73 = newInstance.field73;
		}
		if(TextUtils.isEmpty(old.field73)){
			old.field73 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field74)){
			old.field74 = newInstance.field74;
		}
		if(TextUtils.isEmpty(old.field74)){
			old.field74 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field75)){
			old.field75 = newInstance.field75;
		}
		if(TextUtils.isEmpty(old.field75)){
			old.field75 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field76)){
			old.field76 = newInstance.field76;
		}
		if(TextUtils.isEmpty(old.field76)){
			old.field76 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field77)){
			old.field77 = newInstance.field77;
		}
		if(TextUtils.isEmpty(old.field77)){
			old.field77 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field78)){
			old.field78 = newInstance.field78;
		}
		if(TextUtils.isEmpty(old.field78)){
			old.field78 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field79)){
			old.field79 = newInstance.field79;
		}
		if(TextUtils.isEmpty(old.field79)){
			old.field79 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field80)){
			old.field80 = newInstance.field80;
		}
		if(TextUtils.isEmpty(old.field80)){
			old.field80 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field81)){
			old.field81 = newInstance.field81;
		}
		if(TextUtils.isEmpty(old.field81)){
			old.field81 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field82)){
			old.field82 = newInstance.field82;
		}
		if(TextUtils.isEmpty(old.field82)){
			old.field82 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field83)){
			old.field83 = newInstance.field83;
		}
		if(TextUtils.isEmpty(old.field83)){
			old.field83 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field84)){
			old.field84 = newInstance.field84;
		}
		if(TextUtils.isEmpty(old.field84)){
			old.field84 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field85)){
			old.field85 = newInstance.field85;
		}
		if(TextUtils.isEmpty(old.field85)){
			old.field85 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field86)){
			old.field86 = newInstance.field86;
		}
		if(TextUtils.isEmpty(old.field86)){
			old.field86 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field87)){
			old.field87 = newInstance.field87;
		}
		if(TextUtils.isEmpty(old.field87)){
			old.field87 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field88)){
			old.field88 = newInstance.field88;
		}
		if(TextUtils.isEmpty(old.field88)){
			old.field88 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field89)){
			old.field89 = newInstance.field89;
		}
		if(TextUtils.isEmpty(old.field89)){
			old.field89 = defaultValue;
		}
		// There is no loop or reflection here, so the set of merged fields is exactly the set of
		// fields named in these blocks.
		if(!TextUtils.isEmpty(newInstance.field90)){
			old.field90 = newInstance.field90;
		}
		if(TextUtils.isEmpty(old.field90)){
			old.field90 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field91)){
			old.field91 = newInstance.field91;
		}
		if(TextUtils.isEmpty(old.field91)){
			old.field91 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field92)){
			old.field92 = newInstance.field92;
		}
		if(TextUtils.isEmpty(old.field92)){
			old.field92 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field93)){
			old.field93 = newInstance.field93;
		}
		if(TextUtils.isEmpty(old.field93)){
			old.field93 = defaultValue;
		}
		if(!TextUtils.isEmpty(newInstance.field94)){
			old.field94 = newInstance.field94;
		}
		if(TextUtils.isEmpty(old.field94)){
			// After this last block, every field from field01 to field94 holds either a non-empty
			// value or, when neither record had one, defaultValue.
			old.field94 = defaultValue;
		}
		
        // Returns the caller's own old object. Code that keeps a reference to old sees the merged
        // values even if it ignores the return value.
        return old;
	}
	
	/**
	 * flag 的各个位决定输出哪些字段；出错时不再输出后续字段。
	 */
	@Override
	public String toJson(AdInfo instance, int flag){
		// A new JSONObject is built on each call and dropped after toString, so nothing carries
		// from one call to the next. If none of the low three bits of flag is set, no condition
		// below holds, instance is never read, and the result is "{}" even when instance is null.
		// Otherwise a null instance throws NullPointerException, which the JSONException handler
		// does not catch.
		JSONObject json = new JSONObject();
        try {
            // Each field is picked by one of four masks: mask 2 needs bit value 2; mask 3 needs
            // bit value 1 or 2; mask 7 needs any of 1, 2 or 4; mask 4 needs bit value 4. Flag 1
            // writes only the mask-3 and mask-7 fields. Flag 2 or 3 writes every field except
            // field46 to field48. Flag 4 writes the mask-7 fields plus field46 to field48. Flag 6
            // or 7 writes every field. Bits above the low three never change the output.
            if((flag & 2) > 0){
            	// String.valueOf turns a null field into the four-character text "null". The value
            	// passed to putOpt is therefore never null, and a field with no value still
            	// appears in the output as "null" instead of being left out.
            	json.putOpt(decrypt_string.decrypt(new int[]{54859, 44}), String.valueOf(instance.field01));
            }
            // Each condition depends only on flag and not on the field, so within one call a given
            // mask gives the same answer everywhere. Each field's membership is decided on its own
            // line.
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{5793, 210, 194}), String.valueOf(instance.field02));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{38148, 97, 103}), String.valueOf(instance.field03));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{53615, 14, 14}), String.valueOf(instance.field04));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{14154, 43, 40}), String.valueOf(instance.field05));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{50190, 108, 111}), String.valueOf(instance.field06));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{17203, 81, 81}), String.valueOf(instance.field07));
            }
            if((flag & 2) > 0){
            	// putOpt replaces any earlier value stored under an equal key, so if two decrypted
            	// keys in this method were equal, the later field in source order would win.
            	json.putOpt(decrypt_string.decrypt(new int[]{5022, 250}), String.valueOf(instance.field08));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{65437, 237}), String.valueOf(instance.field09));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{46745, 255}), String.valueOf(instance.field10));
            }
            // Mask-3 fields are also written when only bit value 1 is set, the one flag bit that
            // mask-2 fields ignore. With flag 1, for example, field11 to field16 are written but
            // field01 to field10 are not.
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{15569, 181, 176}), String.valueOf(instance.field11));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{18706, 118, 112}), String.valueOf(instance.field12));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{14229, 241, 237}), String.valueOf(instance.field13));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{59234, 6, 27}), String.valueOf(instance.field14));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{44195, 209, 194}), String.valueOf(instance.field15));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{35286, 164, 180}), String.valueOf(instance.field16));
            }
            // The masks alternate along the list, so the output set for a flag cannot be read off
            // a range of field numbers. With flag 1, field17 and field18 are skipped even though
            // their neighbours field16 and field19 are written.
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{48444, 72, 76}), String.valueOf(instance.field17));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{21160, 220, 219}), String.valueOf(instance.field18));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{61845, 227, 230}), String.valueOf(instance.field19));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{62689, 133, 145, 143}), String.valueOf(instance.field20));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{45082, 121, 104}), String.valueOf(instance.field21));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{53686, 196, 194}), String.valueOf(instance.field22));
            }
            // Mask 7 is the widest mask: these fields appear for any flag with at least one of the
            // low three bits set. They are the only group present in every non-empty result.
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{46555, 171, 172}), String.valueOf(instance.field23));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{29416, 152, 128}), String.valueOf(instance.field24));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{52401, 215, 214}), String.valueOf(instance.field25));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{59595, 168, 164}), String.valueOf(instance.field26));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{5635, 112, 111}), String.valueOf(instance.field27));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{48149, 109, 124}), String.valueOf(instance.field28));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{46451, 26, 16}), String.valueOf(instance.field29));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{1996, 185, 175}), String.valueOf(instance.field30));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{28265, 0, 13}), String.valueOf(instance.field31));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{34636, 63, 60}), String.valueOf(instance.field32));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{42450, 162, 185}), String.valueOf(instance.field33));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{22100, 39, 61}), String.valueOf(instance.field34));
            }
            // field35 sits among mask-7 fields but uses mask 3, so flag 4 leaves it out while
            // still writing field34 and field36.
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{2254, 173, 166}), String.valueOf(instance.field35));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{28392, 137, 155}), String.valueOf(instance.field36));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{57750, 245, 230, 253}), String.valueOf(instance.field37));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{33129, 10, 26, 0}), String.valueOf(instance.field38));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{17297, 242, 240, 226}), String.valueOf(instance.field39));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{4950, 46, 57}), String.valueOf(instance.field40));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{54965, 204, 218}), String.valueOf(instance.field41));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{36065, 133, 145}), String.valueOf(instance.field42));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{7802, 19, 23, 31, 19}), String.valueOf(instance.field43));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{24339, 103, 119}), String.valueOf(instance.field44));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{9044, 59, 48}), String.valueOf(instance.field45));
            }
            // Mask 4 appears only on field46, field47 and field48. These are the only fields that
            // bit value 4 adds and that bits 1 and 2 never write, so flag 2 leaves out exactly
            // these three.
            if((flag & 4) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{2895, 45, 61}), String.valueOf(instance.field46));
            }
            if((flag & 4) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{34538, 135, 140}), String.valueOf(instance.field47));
            }
            if((flag & 4) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{22814, 118, 105}), String.valueOf(instance.field48));
            }
            // The mask changes back to 3 after the mask-4 group, so flag 4 writes field45 but not
            // field49.
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{57016, 204, 209, 220}), String.valueOf(instance.field49));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{49773, 25, 27}), String.valueOf(instance.field50));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{36072, 139, 132, 129, 139, 131, 183, 137, 154, 141, 137}), String.valueOf(instance.field51));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{30356, 247, 251, 249, 228, 251}), String.valueOf(instance.field52));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{548, 71, 87, 66}), String.valueOf(instance.field53));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{1052, 111, 102}), String.valueOf(instance.field54));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{62512, 70, 64}), String.valueOf(instance.field55));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{11707, 195}), String.valueOf(instance.field56));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{46751, 236, 248}), String.valueOf(instance.field57));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{54334, 77, 82, 90}), String.valueOf(instance.field58));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{42548, 85, 89}), String.valueOf(instance.field59));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{17885, 179, 165}), String.valueOf(instance.field60));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{14391, 89, 78}), String.valueOf(instance.field61));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{45732, 202, 222}), String.valueOf(instance.field62));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{37170, 92, 70}), String.valueOf(instance.field63));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{24835, 96, 98}), String.valueOf(instance.field64));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{60726, 68, 65, 82}), String.valueOf(instance.field65));
            }
            // Each int array is handed straight to decrypt_string.decrypt on every call, so the
            // key strings are computed again each time rather than stored. Up to 94 decrypt calls
            // run per toJson call, depending on how many conditions hold.
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{30639, 194, 202, 203, 198, 206, 240, 202, 215, 219}), String.valueOf(instance.field66));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{48208, 50, 54, 62}), String.valueOf(instance.field67));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{60529, 19, 23, 30, 31}), String.valueOf(instance.field68));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{820, 71, 89}), String.valueOf(instance.field69));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{11665, 248, 255}), String.valueOf(instance.field70));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{48248, 8, 27, 11}), String.valueOf(instance.field71));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{14705, 2, 20}), String.valueOf(instance.field72));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{4635, 127, 116}), String.valueOf(instance.field73));
            }
            // field74 breaks the run of mask-7 fields: only bit value 2 writes it, so flag 1 and
            // flag 4 both skip it while writing field73 and field75.
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{61690, 155, 153}), String.valueOf(instance.field74));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{54053, 74, 81}), String.valueOf(instance.field75));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{28297, 237, 250, 239}), String.valueOf(instance.field76));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{26843, 169, 186, 186}), String.valueOf(instance.field77));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{28424, 122, 105, 106}), String.valueOf(instance.field78));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{2247, 163, 180, 164, 169}), String.valueOf(instance.field79));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{55279, 154, 156, 137}), String.valueOf(instance.field80));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{38931, 97, 113, 114}), String.valueOf(instance.field81));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{56052, 134, 150, 150}), String.valueOf(instance.field82));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{1632, 21, 19, 3, 14}), String.valueOf(instance.field83));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{19260, 90, 95}), String.valueOf(instance.field84));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{35844, 98, 103, 103}), String.valueOf(instance.field85));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{9647, 198, 193, 202, 215}), String.valueOf(instance.field86));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{2207, 252, 233, 246}), String.valueOf(instance.field87));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{28064, 213, 201, 212}), String.valueOf(instance.field88));
            }
            if((flag & 2) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{15283, 208, 212, 219, 208, 223}), String.valueOf(instance.field89));
            }
            // field90 and field91 are the last mask-7 fields; the three fields after them need bit
            // value 1 or 2.
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{56346, 127, 98, 106, 115, 126}), String.valueOf(instance.field90));
            }
            if((flag & 7) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{12366, 43, 54, 62, 56, 47, 34, 59, 43}), String.valueOf(instance.field91));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{60970, 94, 73}), String.valueOf(instance.field92));
            }
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{10304, 41, 50}), String.valueOf(instance.field93));
            }
            // Every put sits inside the one try block, so fields are added strictly in this source
            // order.
            if((flag & 3) > 0){
            	json.putOpt(decrypt_string.decrypt(new int[]{22976, 178, 176, 180}), String.valueOf(instance.field94));
            }
        } catch (JSONException e) {
        	// The exception is only printed to standard error, and the method then returns
        	// normally with the fields added before the failure. Callers get JSON text in every
        	// case and cannot tell a full result from a shortened one.
        	e.printStackTrace();
        }
        
        // JSONObject.toString gives compact text with no added whitespace; with no field selected
        // it is "{}". This text is the form fromJson accepts as jsonStr.
        return json.toString();
	}
	

	/**
	 * Parses jsonStr as one JSON object and copies selected values into the caller's result record
	 * in place, returning nothing. A field changes only when the JSON holds a non-empty value for
	 * its key and the ignore test passes, so every other field keeps the value result already had.
	 * The call is therefore an overlay: parsing into a record filled earlier, or by merge,
	 * replaces only what the text supplies.
	 */
	@Override
	public void fromJson(String jsonStr, AdInfo result, List<String> ignoredFields) {
		// A null jsonStr or result makes the call a silent no-op. ignoredFields has no such check
		// and is used only once a non-empty value is found, so a null list is harmless only when
		// every read key gives an empty value. Otherwise it throws NullPointerException, which the
		// handler below does not catch.
		if(jsonStr == null || result == null)
		{
			return;
		}
		try
		{
			// Text that is not a JSON object throws JSONException here, before any field is
			// assigned, so result stays unchanged on malformed input. Keys in the text that are
			// not read below have no effect.
			JSONObject json = new JSONObject(jsonStr);
			// Each key is decrypted again on every call from its own int array, and these arrays
			// are separate from the ones toJson uses. Lookups are exact and case-sensitive, so a
			// key differing in any character from what decrypt returns is not found.
			String keyOfField01 = decrypt_string.decrypt(new int[]{7813, 226});
			
			// optString returns "" when the key is absent and turns non-string values into text,
			// so a JSON number 5 becomes "5". The text "null" that toJson writes for a null field
			// is non-empty, so it comes back as the string "null".
			String field01Value = json.optString(keyOfField01);
			// The emptiness test runs first, so ignoredFields is searched only when a value is
			// present. A listed key blocks the copy even when the JSON has a value, keeping
			// whatever result.field01 held before. List.contains matches by String.equals, so
			// matching is exact and case-sensitive.
			if(!TextUtils.isEmpty(field01Value) && !ignoredFields.contains(keyOfField01)){
				// Overwrites without comparing against the current value. Unlike merge there is no
				// default, so an absent key never clears or fills a field.
				result.field01 = field01Value ;
			}
	    // Every field repeats the same read, test and assign steps, and each block reads and
	    // writes only its own field of result.
	    String keyOfField02 = decrypt_string.decrypt(new int[]{39524, 23, 7});
			
			String field02Value = json.optString(keyOfField02);
			if(!TextUtils.isEmpty(field02Value) && !ignoredFields.contains(keyOfField02)){
				result.field02 = field02Value ;
			}
	    String keyOfField03 = decrypt_string.decrypt(new int[]{56489, 204, 202});
			
			String field03Value = json.optString(keyOfField03);
			if(!TextUtils.isEmpty(field03Value) && !ignoredFields.contains(keyOfField03)){
				result.field03 = field03Value ;
			}
	    String keyOfField04 = decrypt_string.decrypt(new int[]{571, 90, 90});
			
			String field04Value = json.optString(keyOfField04);
			if(!TextUtils.isEmpty(field04Value) && !ignoredFields.contains(keyOfField04)){
				result.field04 = field04Value ;
			}
	    String keyOfField05 = decrypt_string.decrypt(new int[]{62735, 110, 109});
			
			String field05Value = json.optString(keyOfField05);
			if(!TextUtils.isEmpty(field05Value) && !ignoredFields.contains(keyOfField05)){
				result.field05 = field05Value ;
			}
	    String keyOfField06 = decrypt_string.decrypt(new int[]{58354, 144, 147});
			
			String field06Value = json.optString(keyOfField06);
			if(!TextUtils.isEmpty(field06Value) && !ignoredFields.contains(keyOfField06)){
				result.field06 = field06Value ;
			}
	    String keyOfField07 = decrypt_string.decrypt(new int[]{32305, 83, 83});
			
			String field07Value = json.optString(keyOfField07);
			if(!TextUtils.isEmpty(field07Value) && !ignoredFields.contains(keyOfField07)){
				result.field07 = field07Value ;
			}
	    String keyOfField08 = decrypt_string.decrypt(new int[]{47837, 185});
			
			String field08Value = json.optString(keyOfField08);
			if(!TextUtils.isEmpty(field08Value) && !ignoredFields.contains(keyOfField08)){
				result.field08 = field08Value ;
			}
	    String keyOfField09 = decrypt_string.decrypt(new int[]{22040, 104});
			
			String field09Value = json.optString(keyOfField09);
			if(!TextUtils.isEmpty(field09Value) && !ignoredFields.contains(keyOfField09)){
				result.field09 = field09Value ;
			}
	    String keyOfField10 = decrypt_string.decrypt(new int[]{35701, 19});
			
			String field10Value = json.optString(keyOfField10);
			if(!TextUtils.isEmpty(field10Value) && !ignoredFields.contains(keyOfField10)){
				result.field10 = field10Value ;
			}
	    String keyOfField11 = decrypt_string.decrypt(new int[]{42721, 133, 128});
			
			String field11Value = json.optString(keyOfField11);
			if(!TextUtils.isEmpty(field11Value) && !ignoredFields.contains(keyOfField11)){
				result.field11 = field11Value ;
			}
	    String keyOfField12 = decrypt_string.decrypt(new int[]{38788, 224, 230});
			
			String field12Value = json.optString(keyOfField12);
			if(!TextUtils.isEmpty(field12Value) && !ignoredFields.contains(keyOfField12)){
				result.field12 = field12Value ;
			}
	    String keyOfField13 = decrypt_string.decrypt(new int[]{35422, 58, 38});
			
			String field13Value = json.optString(keyOfField13);
			if(!TextUtils.isEmpty(field13Value) && !ignoredFields.contains(keyOfField13)){
				result.field13 = field13Value ;
			}
	    String keyOfField14 = decrypt_string.decrypt(new int[]{49310, 250, 231});
			
			String field14Value = json.optString(keyOfField14);
			if(!TextUtils.isEmpty(field14Value) && !ignoredFields.contains(keyOfField14)){
				result.field14 = field14Value ;
			}
	    String keyOfField15 = decrypt_string.decrypt(new int[]{9322, 24, 11});
			
			String field15Value = json.optString(keyOfField15);
			if(!TextUtils.isEmpty(field15Value) && !ignoredFields.contains(keyOfField15)){
				result.field15 = field15Value ;
			}
	    String keyOfField16 = decrypt_string.decrypt(new int[]{284, 110, 126});
			
			String field16Value = json.optString(keyOfField16);
			if(!TextUtils.isEmpty(field16Value) && !ignoredFields.contains(keyOfField16)){
				result.field16 = field16Value ;
			}
	    String keyOfField17 = decrypt_string.decrypt(new int[]{19373, 217, 221});
			
			String field17Value = json.optString(keyOfField17);
			if(!TextUtils.isEmpty(field17Value) && !ignoredFields.contains(keyOfField17)){
				result.field17 = field17Value ;
			}
	    String keyOfField18 = decrypt_string.decrypt(new int[]{28273, 5, 2});
			
			String field18Value = json.optString(keyOfField18);
			if(!TextUtils.isEmpty(field18Value) && !ignoredFields.contains(keyOfField18)){
				result.field18 = field18Value ;
			}
	    String keyOfField19 = decrypt_string.decrypt(new int[]{25729, 247, 242});
			
			String field19Value = json.optString(keyOfField19);
			if(!TextUtils.isEmpty(field19Value) && !ignoredFields.contains(keyOfField19)){
				result.field19 = field19Value ;
			}
	    String keyOfField20 = decrypt_string.decrypt(new int[]{9727, 155, 143, 145});
			
			String field20Value = json.optString(keyOfField20);
			if(!TextUtils.isEmpty(field20Value) && !ignoredFields.contains(keyOfField20)){
				result.field20 = field20Value ;
			}
	    String keyOfField21 = decrypt_string.decrypt(new int[]{57833, 138, 155});
			
			String field21Value = json.optString(keyOfField21);
			if(!TextUtils.isEmpty(field21Value) && !ignoredFields.contains(keyOfField21)){
				result.field21 = field21Value ;
			}
	    String keyOfField22 = decrypt_string.decrypt(new int[]{63041, 51, 53});
			
			String field22Value = json.optString(keyOfField22);
			if(!TextUtils.isEmpty(field22Value) && !ignoredFields.contains(keyOfField22)){
				result.field22 = field22Value ;
			}
	    String keyOfField23 = decrypt_string.decrypt(new int[]{16011, 251, 252});
			
			String field23Value = json.optString(keyOfField23);
			// From field23 through field94 the ignore test does not reuse the key variable. A
			// second int array is decrypted and that string is searched in ignoredFields, while
			// the first string is used only for the JSON lookup. For field01 to field22 one
			// decrypted string serves both purposes.
			if(!TextUtils.isEmpty(field23Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{19859, 227, 228}))){
				result.field23 = field23Value ;
			}
	    String keyOfField24 = decrypt_string.decrypt(new int[]{47146, 90, 66});
			
			String field24Value = json.optString(keyOfField24);
			if(!TextUtils.isEmpty(field24Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{28032, 240, 232}))){
				result.field24 = field24Value ;
			}
	    String keyOfField25 = decrypt_string.decrypt(new int[]{30768, 86, 87});
			
			String field25Value = json.optString(keyOfField25);
			if(!TextUtils.isEmpty(field25Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{44425, 239, 238}))){
				result.field25 = field25Value ;
			}
	    String keyOfField26 = decrypt_string.decrypt(new int[]{3654, 37, 41});
			
			String field26Value = json.optString(keyOfField26);
			if(!TextUtils.isEmpty(field26Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{33830, 69, 73}))){
				result.field26 = field26Value ;
			}
	    String keyOfField27 = decrypt_string.decrypt(new int[]{65285, 118, 105});
			
			String field27Value = json.optString(keyOfField27);
			if(!TextUtils.isEmpty(field27Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{42825, 58, 37}))){
				result.field27 = field27Value ;
			}
	    String keyOfField28 = decrypt_string.decrypt(new int[]{35574, 142, 159});
			
			String field28Value = json.optString(keyOfField28);
			if(!TextUtils.isEmpty(field28Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{15664, 72, 89}))){
				result.field28 = field28Value ;
			}
	    String keyOfField29 = decrypt_string.decrypt(new int[]{53836, 37, 47});
			
			String field29Value = json.optString(keyOfField29);
			if(!TextUtils.isEmpty(field29Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{4807, 174, 164}))){
				result.field29 = field29Value ;
			}
	    String keyOfField30 = decrypt_string.decrypt(new int[]{18983, 82, 68});
			
			String field30Value = json.optString(keyOfField30);
			if(!TextUtils.isEmpty(field30Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{34744, 205, 219}))){
				result.field30 = field30Value ;
			}
	    String keyOfField31 = decrypt_string.decrypt(new int[]{17961, 64, 77});
			
			String field31Value = json.optString(keyOfField31);
			if(!TextUtils.isEmpty(field31Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{16580, 173, 160}))){
				result.field31 = field31Value ;
			}
	    String keyOfField32 = decrypt_string.decrypt(new int[]{7868, 207, 204});
			
			String field32Value = json.optString(keyOfField32);
			if(!TextUtils.isEmpty(field32Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{29925, 150, 149}))){
				result.field32 = field32Value ;
			}
	    String keyOfField33 = decrypt_string.decrypt(new int[]{45823, 143, 148});
			
			String field33Value = json.optString(keyOfField33);
			if(!TextUtils.isEmpty(field33Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{36027, 203, 208}))){
				result.field33 = field33Value ;
			}
	    String keyOfField34 = decrypt_string.decrypt(new int[]{63426, 177, 171});
			
			String field34Value = json.optString(keyOfField34);
			if(!TextUtils.isEmpty(field34Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{4403, 64, 90}))){
				result.field34 = field34Value ;
			}
	    String keyOfField35 = decrypt_string.decrypt(new int[]{53539, 64, 75});
			
			String field35Value = json.optString(keyOfField35);
			if(!TextUtils.isEmpty(field35Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{14541, 174, 165}))){
				result.field35 = field35Value ;
			}
	    String keyOfField36 = decrypt_string.decrypt(new int[]{63966, 191, 173});
			
			String field36Value = json.optString(keyOfField36);
			if(!TextUtils.isEmpty(field36Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{38197, 84, 70}))){
				result.field36 = field36Value ;
			}
	    String keyOfField37 = decrypt_string.decrypt(new int[]{49223, 36, 55, 44});
			
			String field37Value = json.optString(keyOfField37);
			if(!TextUtils.isEmpty(field37Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{29013, 54, 37, 62}))){
				result.field37 = field37Value ;
			}
	    String keyOfField38 = decrypt_string.decrypt(new int[]{39266, 1, 17, 11});
			
			String field38Value = json.optString(keyOfField38);
			if(!TextUtils.isEmpty(field38Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{42831, 44, 60, 38}))){
				result.field38 = field38Value ;
			}
	    // Because result is filled in place, calling fromJson twice with different texts combines
	    // them. The second text's non-empty, non-ignored values replace those from the first, and
	    // all other fields survive.
	    String keyOfField39 = decrypt_string.decrypt(new int[]{21864, 11, 9, 27});
			
			String field39Value = json.optString(keyOfField39);
			if(!TextUtils.isEmpty(field39Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{40381, 222, 220, 206}))){
				result.field39 = field39Value ;
			}
	    String keyOfField40 = decrypt_string.decrypt(new int[]{61322, 242, 229});
			
			String field40Value = json.optString(keyOfField40);
			if(!TextUtils.isEmpty(field40Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{5059, 187, 172}))){
				result.field40 = field40Value ;
			}
	    String keyOfField41 = decrypt_string.decrypt(new int[]{46944, 25, 15});
			
			String field41Value = json.optString(keyOfField41);
			if(!TextUtils.isEmpty(field41Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{30060, 21, 3}))){
				result.field41 = field41Value ;
			}
	    String keyOfField42 = decrypt_string.decrypt(new int[]{40522, 46, 58});
			
			String field42Value = json.optString(keyOfField42);
			if(!TextUtils.isEmpty(field42Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{51978, 110, 122}))){
				result.field42 = field42Value ;
			}
	    String keyOfField43 = decrypt_string.decrypt(new int[]{62718, 151, 147, 155, 151});
			
			String field43Value = json.optString(keyOfField43);
			if(!TextUtils.isEmpty(field43Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{18654, 183, 179, 187, 183}))){
				result.field43 = field43Value ;
			}
	    String keyOfField44 = decrypt_string.decrypt(new int[]{8049, 5, 21});
			
			String field44Value = json.optString(keyOfField44);
			if(!TextUtils.isEmpty(field44Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{20234, 126, 110}))){
				result.field44 = field44Value ;
			}
	    String keyOfField45 = decrypt_string.decrypt(new int[]{47651, 76, 71});
			
			String field45Value = json.optString(keyOfField45);
			if(!TextUtils.isEmpty(field45Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{64240, 159, 148}))){
				result.field45 = field45Value ;
			}
	    String keyOfField46 = decrypt_string.decrypt(new int[]{46416, 50, 34});
			
			String field46Value = json.optString(keyOfField46);
			if(!TextUtils.isEmpty(field46Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{9274, 88, 72}))){
				result.field46 = field46Value ;
			}
	    String keyOfField47 = decrypt_string.decrypt(new int[]{42084, 9, 2});
			
			String field47Value = json.optString(keyOfField47);
			if(!TextUtils.isEmpty(field47Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{15131, 118, 125}))){
				result.field47 = field47Value ;
			}
	    String keyOfField48 = decrypt_string.decrypt(new int[]{40566, 30, 1});
			
			String field48Value = json.optString(keyOfField48);
			if(!TextUtils.isEmpty(field48Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{56142, 38, 57}))){
				result.field48 = field48Value ;
			}
	    String keyOfField49 = decrypt_string.decrypt(new int[]{34301, 137, 148, 153});
			
			String field49Value = json.optString(keyOfField49);
			if(!TextUtils.isEmpty(field49Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{44657, 5, 24, 21}))){
				result.field49 = field49Value ;
			}
	    String keyOfField50 = decrypt_string.decrypt(new int[]{13496, 204, 206});
			
			String field50Value = json.optString(keyOfField50);
			if(!TextUtils.isEmpty(field50Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{26990, 26, 24}))){
				result.field50 = field50Value ;
			}
	    // An ignored key and an absent key have the same effect on result: the field keeps its
	    // previous value. result alone does not show which of the two happened.
	    String keyOfField51 = decrypt_string.decrypt(new int[]{468, 183, 184, 189, 183, 191, 139, 181, 166, 177, 181});
			
			String field51Value = json.optString(keyOfField51);
			if(!TextUtils.isEmpty(field51Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{54155, 232, 231, 226, 232, 224, 212, 234, 249, 238, 234}))){
				result.field51 = field51Value ;
			}
	    String keyOfField52 = decrypt_string.decrypt(new int[]{39185, 114, 126, 124, 97, 126});
			
			String field52Value = json.optString(keyOfField52);
			if(!TextUtils.isEmpty(field52Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{7130, 185, 181, 183, 170, 181}))){
				result.field52 = field52Value ;
			}
	    String keyOfField53 = decrypt_string.decrypt(new int[]{11280, 115, 99, 118});
			
			String field53Value = json.optString(keyOfField53);
			if(!TextUtils.isEmpty(field53Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{31755, 104, 120, 109}))){
				result.field53 = field53Value ;
			}
	    String keyOfField54 = decrypt_string.decrypt(new int[]{38012, 15, 6});
			
			String field54Value = json.optString(keyOfField54);
			if(!TextUtils.isEmpty(field54Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{44001, 146, 155}))){
				result.field54 = field54Value ;
			}
	    String keyOfField55 = decrypt_string.decrypt(new int[]{27795, 229, 227});
			
			String field55Value = json.optString(keyOfField55);
			if(!TextUtils.isEmpty(field55Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{20728, 142, 136}))){
				result.field55 = field55Value ;
			}
	    String keyOfField56 = decrypt_string.decrypt(new int[]{22389, 13});
			
			String field56Value = json.optString(keyOfField56);
			if(!TextUtils.isEmpty(field56Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{61393, 169}))){
				result.field56 = field56Value ;
			}
	    String keyOfField57 = decrypt_string.decrypt(new int[]{38346, 185, 173});
			
			String field57Value = json.optString(keyOfField57);
			if(!TextUtils.isEmpty(field57Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{37102, 157, 137}))){
				result.field57 = field57Value ;
			}
	    String keyOfField58 = decrypt_string.decrypt(new int[]{19916, 191, 160, 168});
			
			String field58Value = json.optString(keyOfField58);
			if(!TextUtils.isEmpty(field58Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{3986, 225, 254, 246}))){
				result.field58 = field58Value ;
			}
	    String keyOfField59 = decrypt_string.decrypt(new int[]{56484, 197, 201});
			
			String field59Value = json.optString(keyOfField59);
			if(!TextUtils.isEmpty(field59Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{10393, 248, 244}))){
				result.field59 = field59Value ;
			}
	    String keyOfField60 = decrypt_string.decrypt(new int[]{4673, 47, 57});
			
			String field60Value = json.optString(keyOfField60);
			if(!TextUtils.isEmpty(field60Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{57361, 127, 105}))){
				result.field60 = field60Value ;
			}
	    String keyOfField61 = decrypt_string.decrypt(new int[]{60413, 147, 132});
			
			String field61Value = json.optString(keyOfField61);
			if(!TextUtils.isEmpty(field61Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{58046, 208, 199}))){
				result.field61 = field61Value ;
			}
	    String keyOfField62 = decrypt_string.decrypt(new int[]{40514, 44, 56});
			
			String field62Value = json.optString(keyOfField62);
			if(!TextUtils.isEmpty(field62Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{9818, 52, 32}))){
				result.field62 = field62Value ;
			}
	    String keyOfField63 = decrypt_string.decrypt(new int[]{28204, 66, 88});
			
			String field63Value = json.optString(keyOfField63);
			if(!TextUtils.isEmpty(field63Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{56781, 163, 185}))){
				result.field63 = field63Value ;
			}
	    String keyOfField64 = decrypt_string.decrypt(new int[]{12352, 35, 33});
			
			String field64Value = json.optString(keyOfField64);
			if(!TextUtils.isEmpty(field64Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{3744, 195, 193}))){
				result.field64 = field64Value ;
			}
	    String keyOfField65 = decrypt_string.decrypt(new int[]{57848, 138, 143, 156});
			
			String field65Value = json.optString(keyOfField65);
			if(!TextUtils.isEmpty(field65Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{54295, 101, 96, 115}))){
				result.field65 = field65Value ;
			}
	    // Decryption runs once per field for field01 to field22 and twice per field for field23 to
	    // field94, so each call makes 22 + 72 × 2 = 166 decrypt calls, even for an empty object.
	    String keyOfField66 = decrypt_string.decrypt(new int[]{9637, 200, 192, 193, 204, 196, 250, 192, 221, 209});
			
			String field66Value = json.optString(keyOfField66);
			if(!TextUtils.isEmpty(field66Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{40915, 190, 182, 183, 186, 178, 140, 182, 171, 167}))){
				result.field66 = field66Value ;
			}
	    String keyOfField67 = decrypt_string.decrypt(new int[]{43053, 79, 75, 67});
			
			String field67Value = json.optString(keyOfField67);
			if(!TextUtils.isEmpty(field67Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{7072, 194, 198, 206}))){
				result.field67 = field67Value ;
			}
	    String keyOfField68 = decrypt_string.decrypt(new int[]{64906, 232, 236, 229, 228});
			
			String field68Value = json.optString(keyOfField68);
			if(!TextUtils.isEmpty(field68Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{55211, 201, 205, 196, 197}))){
				result.field68 = field68Value ;
			}
	    String keyOfField69 = decrypt_string.decrypt(new int[]{54888, 27, 5});
			
			String field69Value = json.optString(keyOfField69);
			if(!TextUtils.isEmpty(field69Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{46733, 254, 224}))){
				result.field69 = field69Value ;
			}
	    String keyOfField70 = decrypt_string.decrypt(new int[]{45648, 57, 62});
			
			String field70Value = json.optString(keyOfField70);
			if(!TextUtils.isEmpty(field70Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{19879, 206, 201}))){
				result.field70 = field70Value ;
			}
	    String keyOfField71 = decrypt_string.decrypt(new int[]{31749, 117, 102, 118});
			
			String field71Value = json.optString(keyOfField71);
			if(!TextUtils.isEmpty(field71Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{32332, 60, 47, 63}))){
				result.field71 = field71Value ;
			}
	    String keyOfField72 = decrypt_string.decrypt(new int[]{43868, 47, 57});
			
			String field72Value = json.optString(keyOfField72);
			if(!TextUtils.isEmpty(field72Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{62545, 34, 52}))){
				result.field72 = field72Value ;
			}
	    String keyOfField73 = decrypt_string.decrypt(new int[]{27657, 86, 109, 102});
			
			String field73Value = json.optString(keyOfField73);
			if(!TextUtils.isEmpty(field73Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{43648, 223, 228, 239}))){
				result.field73 = field73Value ;
			}
	    String keyOfField74 = decrypt_string.decrypt(new int[]{55886, 47, 45});
			
			String field74Value = json.optString(keyOfField74);
			if(!TextUtils.isEmpty(field74Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{18763, 42, 40}))){
				result.field74 = field74Value ;
			}
	    String keyOfField75 = decrypt_string.decrypt(new int[]{19218, 125, 102});
			
			// Worked example: with result.field75 = "a" and an empty ignoredFields, a JSON value
			// "b" under the field75 key makes it "b", and a JSON value "" leaves it "a". If the
			// second decrypted string for field75 is in ignoredFields, it stays "a" whatever the
			// JSON holds.
			String field75Value = json.optString(keyOfField75);
			if(!TextUtils.isEmpty(field75Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{3251, 220, 199}))){
				result.field75 = field75Value ;
			}
	    String keyOfField76 = decrypt_string.decrypt(new int[]{39994, 94, 73, 92});
			
			String field76Value = json.optString(keyOfField76);
			if(!TextUtils.isEmpty(field76Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{23256, 188, 171, 190}))){
				result.field76 = field76Value ;
			}
	    String keyOfField77 = decrypt_string.decrypt(new int[]{41390, 220, 207, 207});
			
			String field77Value = json.optString(keyOfField77);
			if(!TextUtils.isEmpty(field77Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{26043, 201, 218, 218}))){
				result.field77 = field77Value ;
			}
	    String keyOfField78 = decrypt_string.decrypt(new int[]{52277, 71, 84, 87});
			
			String field78Value = json.optString(keyOfField78);
			if(!TextUtils.isEmpty(field78Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{41344, 242, 225, 226}))){
				result.field78 = field78Value ;
			}
	    String keyOfField79 = decrypt_string.decrypt(new int[]{10370, 230, 241, 225, 236});
			
			String field79Value = json.optString(keyOfField79);
			if(!TextUtils.isEmpty(field79Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{40472, 124, 107, 123, 118}))){
				result.field79 = field79Value ;
			}
	    String keyOfField80 = decrypt_string.decrypt(new int[]{27670, 99, 101, 112});
			
			String field80Value = json.optString(keyOfField80);
			if(!TextUtils.isEmpty(field80Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{44217, 204, 202, 223}))){
				result.field80 = field80Value ;
			}
	    String keyOfField81 = decrypt_string.decrypt(new int[]{4985, 11, 27, 24});
			
			String field81Value = json.optString(keyOfField81);
			if(!TextUtils.isEmpty(field81Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{14605, 127, 111, 108}))){
				result.field81 = field81Value ;
			}
	    String keyOfField82 = decrypt_string.decrypt(new int[]{48959, 77, 93, 93});
			
			String field82Value = json.optString(keyOfField82);
			if(!TextUtils.isEmpty(field82Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{51244, 94, 78, 78}))){
				result.field82 = field82Value ;
			}
	    String keyOfField83 = decrypt_string.decrypt(new int[]{36569, 172, 170, 186, 183});
			
			String field83Value = json.optString(keyOfField83);
			if(!TextUtils.isEmpty(field83Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{34469, 208, 214, 198, 203}))){
				result.field83 = field83Value ;
			}
	    String keyOfField84 = decrypt_string.decrypt(new int[]{7159, 145, 148});
			
			String field84Value = json.optString(keyOfField84);
			if(!TextUtils.isEmpty(field84Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{58881, 103, 98}))){
				result.field84 = field84Value ;
			}
	    String keyOfField85 = decrypt_string.decrypt(new int[]{49832, 206, 203, 203});
			
			String field85Value = json.optString(keyOfField85);
			if(!TextUtils.isEmpty(field85Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{30026, 44, 41, 41}))){
				result.field85 = field85Value ;
			}
	    String keyOfField86 = decrypt_string.decrypt(new int[]{49096, 161, 166, 173, 176});
			
			String field86Value = json.optString(keyOfField86);
			if(!TextUtils.isEmpty(field86Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{52769, 72, 79, 68, 89}))){
				result.field86 = field86Value ;
			}
	    String keyOfField87 = decrypt_string.decrypt(new int[]{10314, 41, 60, 35});
			
			String field87Value = json.optString(keyOfField87);
			if(!TextUtils.isEmpty(field87Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{31445, 182, 163, 188}))){
				result.field87 = field87Value ;
			}
	    String keyOfField88 = decrypt_string.decrypt(new int[]{63538, 71, 91, 70});
			
			String field88Value = json.optString(keyOfField88);
			if(!TextUtils.isEmpty(field88Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{58092, 153, 133, 152}))){
				result.field88 = field88Value ;
			}
	    String keyOfField89 = decrypt_string.decrypt(new int[]{5742, 13, 9, 6, 13, 2});
			
			String field89Value = json.optString(keyOfField89);
			if(!TextUtils.isEmpty(field89Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{10960, 179, 183, 184, 179, 188}))){
				result.field89 = field89Value ;
			}
	    String keyOfField90 = decrypt_string.decrypt(new int[]{37638, 99, 126, 118, 111, 98});
			
			String field90Value = json.optString(keyOfField90);
			if(!TextUtils.isEmpty(field90Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{17419, 110, 115, 123, 98, 111}))){
				result.field90 = field90Value ;
			}
	    // Values are stored exactly as optString returns them, with no trimming, checking or
	    // conversion, so each field holds whatever string the JSON carried.
	    String keyOfField91 = decrypt_string.decrypt(new int[]{22741, 176, 173, 165, 163, 180, 185, 160, 176});
			
			String field91Value = json.optString(keyOfField91);
			if(!TextUtils.isEmpty(field91Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{37111, 146, 143, 135, 129, 150, 155, 130, 146}))){
				result.field91 = field91Value ;
			}
	    String keyOfField92 = decrypt_string.decrypt(new int[]{43819, 95, 72});
			
			String field92Value = json.optString(keyOfField92);
			if(!TextUtils.isEmpty(field92Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{20197, 145, 134}))){
				result.field92 = field92Value ;
			}
	    String keyOfField93 = decrypt_string.decrypt(new int[]{23653, 12, 23});
			
			String field93Value = json.optString(keyOfField93);
			if(!TextUtils.isEmpty(field93Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{20226, 107, 112}))){
				result.field93 = field93Value ;
			}
	    String keyOfField94 = decrypt_string.decrypt(new int[]{609, 19, 17, 21});
			
			String field94Value = json.optString(keyOfField94);
			// Once the constructor succeeds, optString does not throw JSONException. An unchecked
			// exception, such as NullPointerException from a null ignoredFields, can still stop
			// the run midway; it propagates to the caller and leaves result partly updated.
			if(!TextUtils.isEmpty(field94Value) && !ignoredFields.contains(decrypt_string.decrypt(new int[]{1156, 246, 244, 240}))){
				result.field94 = field94Value ;
			}

		}catch(JSONException e){
			// When the constructor rejects the text, the trace is printed and the method returns
			// with result untouched, so the caller gets no signal that parsing failed.
			e.printStackTrace();
		}
	}
}
