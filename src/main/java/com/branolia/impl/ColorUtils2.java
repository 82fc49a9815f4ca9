/*
 * Returns a color resource's value, using Context.getColor when DisplayUtils.isAlwaysAvailable
 * passes and the Resources getColor otherwise.
 */
package com.branolia.impl;

import android.content.Context;

public abstract class ColorUtils2 {
   public static int getColorCompat(int colorResId, Context context) {
      return DisplayUtils.isAlwaysAvailable() ? context.getColor(colorResId) : context.getResources().getColor(colorResId);
   }
}
