package com.callatro.flutter

import android.util.Log

private fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

/**
 * Encodes errors as [code, message, details]. Other exceptions use their class name as the code.
 */
private fun wrapError(exception: Throwable): List<Any?> {
  if (exception is FlutterError) {
    return listOf(
      exception.code,
      exception.message,
      exception.details
    )
  } else {
    return listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}
