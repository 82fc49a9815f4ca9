/*
 * A splash wrapper that, when a marker file is missing under cacheDir, shows a full-size,
 * center-cropped image decoded from another cached file. Right after construction it reports a
 * display time to the callback. release() frees that bitmap after the superclass release.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SplashAdView extends AdWrapperView {
    private Bitmap bitmap;

    public SplashAdView(Activity adActivity, Context context, int orientation, String adPath, HashMap<ZkViewSDK.KEY, Object> initParams, int fileType
            , Map dataMap, ZkViewSDK.ActionCallBack callback) {
        super(adActivity, context, orientation, adPath, initParams, fileType, dataMap, callback);

        boolean needLoad = !new File(cacheDir + decrypt_string.decrypt(new int[]{35298,140,141,189,132,139,144,145,150,189,134,144,131,149})).exists();
        if (needLoad)
            loadImage();
        showPreload();
    }

    private void showPreload() {
        if (callback == null)
            return;

        Map map = new HashMap();

        // The default display time is 4000 ms. An Integer KEY_SKIP_TIME in seconds overrides it,
        // so 5 becomes 5000 ms. Without that key, the existence of another cache file raises the
        // time to 6000 ms.
        int preloadTime = 4000;
        int extendedTime = 6000;
        Object preloadTimeObj;

        if(initParams != null && (preloadTimeObj=initParams.get(ZkViewSDK.KEY.KEY_SKIP_TIME)) instanceof Integer) {
            preloadTime = ((Integer)preloadTimeObj) * 1000;
        } else {
            boolean extended = new File(cacheDir + decrypt_string.decrypt(new int[]{5898,99,121,92,99,110,111,101})).exists();
            if (extended)
                preloadTime = extendedTime;
        }

        map.put(ZkViewSDK.InfoKey.DISPLAY_TIME, preloadTime);
        callback.preLoadInfo(dataMap, map);
    }

    private void loadImage() {
        // Any failure is swallowed. If decodeFile returns null, the ImageView is still added but
        // stays empty.
        try {
            ImageView imageView = new ImageView(context);
            String imagePath = (cacheDir + decrypt_string.decrypt(new int[]{34228,214,222,154,222,196,211}));

            bitmap = BitmapFactory.decodeFile(imagePath);
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image fills the view in both dimensions and is center-cropped.
            addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } catch (Throwable e) {
        }
    }

    @Override
    public synchronized void release(){
        super.release();
        try {
            // The bitmap is recycled only after super.release(), and the field is set to null so a
            // later release does not recycle it twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }catch(Throwable t){
            // ignore
        }
    }
}
