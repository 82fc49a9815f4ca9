/*
 * Shows a launch screen whose layout is found by name at runtime, fades an image in over two
 * seconds, and when the fade ends starts another activity whose class is also found by name, then
 * closes itself. onCreate must set the layout before appendAnimation runs, because the image
 * lookup searches the view that setContentView installed. The animation listener's end callback is
 * the only path to startGameActivity.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;

//真正的闪屏页面
public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 获取使用getIdentifier动态获取资源，把R文件动态化
         *  参数摘要：
         *  public int getIdentifier (String name, String defType, String defPackage):
         *  根据传入的"资源名称"(就是以前的R文件的使用方式,每一个资源都有一个资源名称,如果name=R.drawable.shali,
         *  可以解读成name="shali"),资源类型,资源所在的包,三个参数来返回该资源的标识符。如果找不到,则返回0。
         *
         * */
        Resources resources = getResources();
        // The resource name and type both come from decrypt_string.decrypt, and the package is
        // this app's own; getIdentifier returns 0 when nothing matches.
        int resId = resources.getIdentifier(decrypt_string.decrypt(new int[]{ 37448,  49,  44,  58,  32,  23,  59,  56,  36,  41,  59,  32}), decrypt_string.decrypt(new int[]{ 31436, 160, 173, 181, 163, 185, 184}), /**包名**/getPackageName());
        //将闪屏页设定为资源布局
        setContentView(resId);
        //跳转页面
        appendAnimation();
    }

    /**
     * 为首页面添加动画
     */
    private void appendAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);  //设置动画参数，透明度的动画变化等
        // With a repeat count of 0 the reverse mode has no effect, so the fade plays once from
        // fully transparent to opaque.
        alphaAnimation.setRepeatMode(Animation.REVERSE);       //反向重复模式
        alphaAnimation.setRepeatCount(0);                     //不重复
        alphaAnimation.setDuration(2000L);                    //设置动画时间为2秒

        String idType = decrypt_string.decrypt(new int[]{ 39031,  30, 19});
        // Looks up the image by id name in the content view set in onCreate; findViewById returns
        // null if that id is not in it.
        ImageView imageView = (ImageView) findViewById(getResources().getIdentifier(decrypt_string.decrypt(new int[]{ 51172, 157, 128, 150, 140, 187, 151, 148, 136, 133, 151, 140, 187, 141, 137, 131}), idType, getPackageName()));
        if (imageView == null) {
            int id = getResources().getIdentifier(decrypt_string.decrypt(new int[]{ 29959, 126, 99, 117, 111, 88, 116, 119, 107, 102, 116, 111, 88, 107, 102, 126, 104, 114, 115}), idType,  /**包名**/getPackageName());
            // The fallback layout is inflated with no parent, and its first child is cast to
            // ImageView, so that child must be an ImageView or the cast throws ClassCastException.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(id, null);
            imageView = (ImageView) relativeLayout.getChildAt(0);
        }

        // setAnimation only attaches the animation; it begins on the next frame drawn, so adding
        // the listener afterwards still catches its end.
        imageView.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startGameActivity();     //动画结束后调用
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startGameActivity() {
        String string_sdk_class = decrypt_string.decrypt(new int[]{ 13783, 172, 142, 147, 133, 159, 132, 147, 156, 136, 144, 182, 186, 178, 136, 150, 180, 163, 190, 161, 190, 163, 174, 170});
        try {
            // Any failure here, such as the class name not resolving or the activity not starting,
            // is only printed, and finish is skipped, so the splash stays open.
            Class<?> cls = Class.forName(string_sdk_class);
            Intent intent = new Intent(SplashActivity.this, cls);   //启动游戏页面
            startActivity(intent);
            // Finishing after the start removes the splash from the back stack, so Back does not
            // return to it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
