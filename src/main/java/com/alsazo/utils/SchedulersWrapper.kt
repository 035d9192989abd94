/*
 * Wraps the RxJava io and Android main-thread schedulers in open methods, so a subclass can return
 * other schedulers instead.
 */
package com.alsazo.utils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class SchedulersWrapper {

    /**
     * Calls Schedulers.io()
     */
    open fun io(): Scheduler = Schedulers.io()

    /**
     * Calls AndroidSchedulers.mainThread()
     */
    open fun main(): Scheduler = AndroidSchedulers.mainThread()

}
