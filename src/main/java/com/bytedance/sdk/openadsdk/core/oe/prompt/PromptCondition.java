/*
 * Decides whether a prompt may be shown for one ad model. Callers set the context, model and
 * enabled flag before calling canShow. canShow applies the shared checks and then leaves the final
 * answer to the subclass's checkAllowed. A true answer also sets two static flags in PromptState.
 * shouldPrompt gives subclasses a rule based on the current network and the download size, chosen
 * by the model's config.
 */
package com.bytedance.sdk.openadsdk.core.oe.prompt;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.common.decrypt_string;

public abstract class PromptCondition
{
    // ** 属性
    protected Context context;
    // ** 模型
    protected AdModel model;
    // ** 使能
    protected boolean enabled = true;
    // ** 类型
    protected int type;

    // 设置上下文
    public void setContext(Context context)
    {
        this.context = context;
    }

    // 设置模型
    public void setModel(AdModel model)
    {
        this.model = model;
    }

    // 设置使能
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    // 检查条件（先检查网络，再检查特定条件）
    public boolean canShow()
    {
        // 检查上下文与模型
        if (model == null || context == null) return true;

        // 检查使能
        if (!enabled) return false;

        // 检查网络连接
        boolean connected = (NetworkUtils.getNetworkType(context) != 0);

        // ** 网络类型为 0 时提示
        if (!connected)
        {
            // The toast is only a notice: when offline, the check still goes on to checkAllowed.
            // Any error while showing the toast is swallowed.
            try { Toast.makeText(context, ResourceUtils2.getString(context, decrypt_string.decrypt(new int[]{16177, 69, 69, 110, 95, 94, 110, 95, 84, 69, 70, 94, 67, 90})), Toast.LENGTH_SHORT).show(); } catch (Throwable e) { }
        }

        // ** 检查特定条件
        boolean ok = checkAllowed();

        // ** 记录状态
        if (ok)
        {
            // Both flags are set only on a true answer and nothing here clears them, so they stay
            // set after the first allowed prompt.
            PromptState.pendingCallbacks = true;
            PromptState.launched = true;
        }

        return ok;
    }

    // 检查允许好了
    abstract boolean checkAllowed();

    // 获取类型
    public int getType()
    {
        return type;
    }

    // 应该提示了吗？
    protected boolean shouldPrompt()
    {
        // ** 获取网络类型
        int network = NetworkUtils.getNetworkType(context);
        // The network type is read before the model is checked, so context is used even when this
        // returns false for a null model.
        if (model == null) return false;

        // ** 根据下载策略判断
        switch (com.bytedance.sdk.openadsdk.core.config2.AdConfig3.getConcurrency(model))
        {
            // Mode -1 prompts only when the SDK does not allow the current network.
            case -1:
            {
                return !SdkManager.get().isNetworkAllowed(network);
            }
            case 0:
            {
                return false;
            }
            case 2:
            {
                // Mode 2 prompts on any network type other than 4.
                return network != 4;
            }
            case 3:
            {
                return true;
            }
            default:
            {
              // Any other mode, 1 included, never prompts on an allowed network. Otherwise it
              // compares the download size with the max cache size.
              if (SdkManager.get().isNetworkAllowed(network)) return false;

              MediaInfo mediaInfo = model.getMediaInfo();

              // An unknown or non-positive size falls back to 100 MB (104857600 bytes). With that
              // fallback, a max of 50 MB prompts and a max of 200 MB does not.
              long size  = (mediaInfo != null && mediaInfo.getSize() > 0) ? mediaInfo.getSize() : 100 * 1024 * 1024;
              return size > com.bytedance.sdk.openadsdk.core.config2.AdConfig3.getMaxCacheSize(model);
            }
        }
    }
}
