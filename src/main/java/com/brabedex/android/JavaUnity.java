package com.brabedex.android;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayer;

public class JavaUnity {

    public static ABridge.UnityLevelPlayRVideoListener mRVideoListener;

    public static String mRVjs;
    public static void RewardCallBackFail(){

        try {
            Helper.onAdFailed();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void RewardCallBackSeccess(){

        try {
            Helper.onCompleted();
        } catch (Exception e){
            e.printStackTrace();
            return;
        }

        String gameObject = decrypt_string.decrypt(new int[]{41305, 20, 32, 20, 56, 33, 10, 29, 18, 20, 56, 55, 56, 62,
                60, 43});
        String methodName = decrypt_string.decrypt(new int[]{20088, 49, 22, 17, 12, 42, 29, 15, 25, 10, 28, 29, 28,
                46, 17, 28, 29, 23, 57, 28});
        String message = decrypt_string.decrypt(new int[]{24354});
        try {
            UnityPlayer.UnitySendMessage(gameObject, methodName, message);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
