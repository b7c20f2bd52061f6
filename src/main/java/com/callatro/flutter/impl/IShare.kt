/*
 * Declares one method, doShare, that receives a file name string.
 */
package com.callatro.flutter.impl

interface IShare {
    fun doShare(fileName: String)
}
