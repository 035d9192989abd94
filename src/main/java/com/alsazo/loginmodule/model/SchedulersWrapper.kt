/*
 * Hands out the RxJava I/O and Android main-thread schedulers through open methods, so a subclass
 * can return other schedulers.
 */
package com.alsazo.loginmodule.model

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
