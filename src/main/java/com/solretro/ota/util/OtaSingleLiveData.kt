/*
 * LiveData that delivers each value at most once. setValue raises a pending flag, and the wrapping
 * observer clears it atomically before forwarding the value. A later observe therefore does not
 * replay the old value.
 */
package com.solretro.ota.util

import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class OtaSingleLiveData<T> : MutableLiveData<T>()
{
    private val TAG = "SingleLiveData"

    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>)
    {
        // With several observers, only the first whose compareAndSet succeeds receives each value.
        if (hasActiveObservers())
        {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false))
            {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?)
    {
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Sends null as a signal that carries no payload.
     */
    @MainThread
    fun call()
    {
        value = null
    }
}
