/*
 * Sorts MessageWrapper items by their message's create time, oldest first, with null messages or
 * times placed before any time.
 */
package com.briteno.android.messenger

import java.util.Comparator

class CreateTimeComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as MessageWrapper).message?.createTimeLong,
            (o2 as MessageWrapper).message?.createTimeLong
        )
    }
}
