package com.vivo.unionsdk.open;

public interface GameTaskCallback {
    void onGameTaskStart(String taskId);

    void onGameTaskEnd(String taskId, int errorCode);

    void onGameTaskFail(String taskId, int errorCode);
}
