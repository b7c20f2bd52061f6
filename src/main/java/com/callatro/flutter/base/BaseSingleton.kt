/*
 * Lazily creates one shared instance with double-checked locking; only the first getInstance
 * argument reaches creator.
 */
package com.callatro.flutter.base

/**
 * 单例模板
 * @param P : 构造函数参数类型
 */
abstract class BaseSingleton<P, T> {
    @Volatile
    private var instance: T? = null
    fun getInstance(p: P? = null): T {
        return instance ?: synchronized(this) {
            instance ?: creator(p).also { instance = it }
        }
    }

    protected abstract fun creator(p: P? = null): T
}
