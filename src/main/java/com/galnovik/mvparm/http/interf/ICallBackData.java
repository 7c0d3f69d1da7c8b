/*
 * Callback that receives either a result of type T or an error string.
 */
package com.galnovik.mvparm.http.interf;

public interface ICallBackData<T> {
    void onSuccess(T bean);

    void onError(String error);
}
