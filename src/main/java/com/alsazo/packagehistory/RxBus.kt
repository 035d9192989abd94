/*
 * Holds one app-wide BehaviorSubject of DataItem that replays the latest item to each new
 * subscriber.
 */
package com.alsazo.packagehistory

import com.alsazo.model.DataItem

import io.reactivex.subjects.BehaviorSubject

public object RxBus {
    private val behaviorSubject: BehaviorSubject<DataItem> = BehaviorSubject.create()

    fun getSubject(): BehaviorSubject<DataItem>? {
        return behaviorSubject
    }
}
