package com.brabedex.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.unity3d.player.UnityPlayerActivity;
import com.yd.wcncy.vivo.R;

import java.io.IOException;

public class UnityGameActivity extends UnityPlayerActivity
{
    static final int HANDLER_MSG_CALLJAVA = 1000;
    ImageView imageView;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MSG_CALLJAVA) {
                Object o = msg.obj;
                if (o == null || !(o instanceof JavaUnity)) return;
            }
        }
    };

    public static boolean first = false;

    private static MediaPlayer player;
    private static AssetManager assetManager;

    public static void startMusic(Context context) {
        if (player != null) {
           player.start();
        } else {
            try {
                player = new MediaPlayer();
                assetManager = context.getAssets();
                AssetFileDescriptor afd = assetManager.openFd(decrypt_string.decrypt(new int[]{23091, 82, 82, 29, 94,
                        67, 0}));
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
                player.start();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        player.start();
                        player.setLooping(true);

                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static void stopMusic(Context context) {
        if (player != null){
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onCreate (Bundle bundle)
    {
        // 去除Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(bundle);

        Docking.fromActivityOnCreate(this);


        imageView = new ImageView(this);

        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;

        int bgDrawableId = 0;
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            bgDrawableId = R.drawable.smaato_sdk_video_skip;
        } else {
            bgDrawableId = R.drawable.smaato_sdk_video_muted;;
        }
        imageView.setImageResource(bgDrawableId);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mUnityPlayer.addViewToPlayer(imageView, false);


        handler.postDelayed(runnable, 3000);
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (imageView != null) {
                mUnityPlayer.removeViewFromPlayer(imageView);
            }
        }
    };


    public void prepareMusic(){
        try {

            player = new MediaPlayer();
            assetManager = getAssets();

            AssetFileDescriptor afd = assetManager.openFd(decrypt_string.decrypt(new int[]{50381, 172, 172, 227, 160,
                    189, 254}));
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (player != null){
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {

        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        try {
            if (player != null){
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (imageView != null){
            handler.postDelayed(runnable, 3000);
        }

        if (first) {
            startMusic(this);
        }

    }



}
