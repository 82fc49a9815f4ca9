package com.vivo.unionsdk.client;

import com.common.decrypt_string;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.stats.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * 发送登录请求
 */
class LoginRequestTask extends SafetyTask{
    //login 任务
    private final LoginTask loginTask;

    LoginRequestTask(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void doTask() {
        LoginManager.getInstance().openUrl(loginTask.loginWorker.activity,
                decrypt_string.decrypt(new int[]{55574, 126, 98, 98, 102, 101, 44, 57, 57, 124, 121, 127, 120, 98, 56, 96, 127, 96, 121, 56, 117, 121, 123, 56, 117, 120, 57, 113, 119, 123, 115, 59, 101, 99, 116, 119, 117, 117, 121, 99, 120, 98, 59, 122, 121, 113, 127, 120}), 0);
        PayReporter.reportEvent(loginTask.loginWorker.activity, decrypt_string.decrypt(new int[]{40351, 174, 166, 169}), new String[]{decrypt_string.decrypt(new int[]{44852, 5})});
    }
}
