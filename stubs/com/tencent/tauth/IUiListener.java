package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (com.tencent.*), which no registry serves: told how a share ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
