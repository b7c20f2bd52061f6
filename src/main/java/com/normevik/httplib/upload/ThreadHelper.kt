/*
 * One shared cached pool runs uploads off the caller's thread and reuses idle threads.
 */
package com.normevik.httplib.upload

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 上传用的后台线程池
 */
object ThreadHelper {
    val executorService: ExecutorService = Executors.newCachedThreadPool()
}
