/*
 * Skips the first value delivered to this observer and forwards every later one to onUpdated;
 * setSeenFirst lets a caller turn off that skip before observing.
 */
package com.taldanex.joos.manager.order

import androidx.lifecycle.Observer
import com.taldanex.joos.model.resp.UnfinishedOrderResp

/**
 * 忽略旧值
 */
abstract class IgnoreOldValueObserver : Observer<UnfinishedOrderResp?> {
    private var seenFirst = false

    override fun onChanged(it: UnfinishedOrderResp?) {
        if (!seenFirst) {
            seenFirst = true
            return
        }
        onUpdated(it)
    }

    fun setSeenFirst(seenFirst: Boolean) {
        this.seenFirst = seenFirst
    }

    abstract fun onUpdated(it: UnfinishedOrderResp?)
}
