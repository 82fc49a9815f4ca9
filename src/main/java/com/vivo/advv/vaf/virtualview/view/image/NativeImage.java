package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import java.io.File;

/**
 * An image view of the tree. A source address set by data goes through the context's image
 * loader; a bitmap or drawable can also be set directly.
 */
public class NativeImage extends ViewBase {

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeImage(context, viewCache);
        }
    }

    private ImageView mNative;
    private String mSrc;
    private Bitmap mBitmap;
    private Drawable mDrawable;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View getNativeView() {
        if (mNative == null && mContext != null) {
            mNative = new ImageView(mContext.forViewConstruction());
            if (mBitmap != null) {
                mNative.setImageBitmap(mBitmap);
            } else if (mDrawable != null) {
                mNative.setImageDrawable(mDrawable);
            }
            applyVisibility();
        }
        return mNative;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(final String src) {
        this.mSrc = src;
        if (mContext == null || src == null) {
            return;
        }
        mContext.getImageLoader().getBitmap(src, this, 0, 0, new ImageLoader.Listener() {
            @Override
            public void onImageLoadSuccess(Bitmap bitmap) {
                if (!src.equals(mSrc)) {
                    return;
                }
                setBitmap(bitmap);
            }

            @Override
            public void onImageLoadSuccess(Drawable drawable) {
                if (!src.equals(mSrc)) {
                    return;
                }
                setImageDrawable(drawable, false);
            }

            @Override
            public void onImageLoadSuccess(byte[] bytes, File file) {
                if (!src.equals(mSrc)) {
                    return;
                }
                if (bytes != null) {
                    setBitmap(android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                } else if (file != null) {
                    setBitmap(android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }

            @Override
            public void onImageLoadFailed() {
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        if (mNative != null) {
            mNative.setImageBitmap(bitmap);
        }
    }

    /**
     * reset also clears the source address, so the drawable is not replaced by a later load.
     */
    public void setImageDrawable(Drawable drawable, boolean reset) {
        this.mDrawable = drawable;
        this.mBitmap = null;
        if (reset) {
            this.mSrc = null;
        }
        if (mNative != null) {
            mNative.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onBindValue(Object value) {
        if (value instanceof String) {
            setSrc((String) value);
        }
    }
}
