package com.normevik.modulethird.listener;

/**
 * Result of a third-party action (sign-in, share, token refresh, Health Connect connection).
 *
 * @param <T> what a success hands over (may be null, e.g. after a share)
 */
public interface PlatformActionListener<T> {

    void onComplete(T t);

    /**
     * @param code the platform's error code, or ThirdConfig.LOGINError / ThirdConfig.Error
     */
    void onError(int code);

    default void onCancel(int code) {
    }
}
