/*
 * Two static checks of a string against regular expressions, each compiled anew on every call.
 * isMatchingFormat first requires non-empty input containing a fixed substring; isMatchingSimple
 * applies its pattern directly.
 */
package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.regex.Pattern;

public class PatternValidator
{
  public static boolean isMatchingFormat(String value)
  {
    if (TextUtils.isEmpty(value) | !value.contains(decrypt_string.decrypt(new int[] { 34039, 183 }))) {
      return false;
    }
    // matches() succeeds only if the whole string fits the pattern, not a part of it.
    return Pattern.compile(decrypt_string.decrypt(new int[] { 37538, 252, 249, 195, 143, 216, 227, 143, 248, 146, 143, 155, 255, 249, 254, 213, 254, 140, 143, 255, 136, 249, 195, 143, 216, 227, 143, 248, 146, 143, 155, 255, 226, 249, 195, 143, 216, 227, 143, 248, 146, 143, 155, 255, 249, 254, 213, 254, 140, 143, 255, 136, 249, 195, 143, 216, 227, 143, 248, 146, 143, 155, 255, 254, 140, 249, 195, 143, 216, 227, 143, 248, 255, 249, 195, 143, 216, 227, 143, 248, 254, 140, 255, 136, 249, 195, 143, 216, 227, 143, 248, 255, 134 })).matcher(value).matches();
  }
  
  public static boolean isMatchingSimple(String value)
  {
    // There is no emptiness or substring pre-check here, unlike isMatchingFormat.
    return Pattern.compile(decrypt_string.decrypt(new int[] { 30644, 234, 239, 132, 153, 141, 233, 207, 133, 133, 201, 144 })).matcher(value).matches();
  }
}
