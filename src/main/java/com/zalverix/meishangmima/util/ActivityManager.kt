/*
 * Tracks open activities in one shared stack so any code can reach the newest screen or close them
 * all at once. Screens are pushed with addActivity, and finishing through this class also removes
 * them. closeAllActivity finishes every entry and then empties the stack.
 */
package com.zalverix.meishangmima.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import java.util.Stack

class ActivityManager private constructor() {

    /**
     * Created lazily by the first addActivity, so getLastActivity and finishActivity(activity)
     * need at least one earlier addActivity.
     */
    private var activityStack: Stack<AppCompatActivity>? = null

    companion object {
        private var activityManager: ActivityManager? = null

        /**
         * Double-checked locking takes the lock only while no instance exists, so later calls
         * return the cached one without synchronizing.
         */
        fun getInstance(): ActivityManager {
            if (activityManager == null) {
                synchronized(ActivityManager::class.java) {
                    if (activityManager == null) {
                        activityManager = ActivityManager()
                    }
                }
            }
            return activityManager!!
        }
    }

    fun addActivity(activity: AppCompatActivity) {
        if (activityStack == null) {
            activityStack = Stack<AppCompatActivity>()
        }
        activityStack?.add(activity)
    }

    fun finishActivity(){
        activityStack?.let {
            // The top of the stack is the activity added last, and an empty stack makes
            // lastElement throw NoSuchElementException.
            val activity = it.lastElement()
            finishActivity(activity)
        }
    }

    fun finishActivity(activity: Activity) {
        // Stack.remove drops only the first matching entry, so an activity added twice keeps one
        // copy.
        activityStack!!.remove(activity)
        activity.finish()
    }

    fun getLastActivity(): AppCompatActivity {
        return activityStack!!.lastElement()
    }

    fun closeAllActivity() {
        if (activityStack != null) {
            if (activityStack!!.size > 0) {
                for (activity in activityStack!!) {
                    activity.finish()
                }
                // The stack is cleared after the loop rather than inside it, because removing
                // entries while iterating would break the iterator.
                activityStack?.clear()
            }
        }
    }
}
