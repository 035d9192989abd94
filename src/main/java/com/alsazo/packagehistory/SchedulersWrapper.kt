/*
 * Supplies the io and Android main-thread schedulers through open methods that a subclass can
 * override, for example in tests.
 */
package com.alsazo.packagehistory

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class SchedulersWrapper {
    open fun io(): Scheduler {
        return Schedulers.io()
    }

    open fun main(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
