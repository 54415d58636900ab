/*
 * Delivers each value set through setValue at most once: setting raises a flag, and the first
 * observer wrapper that sees it clears it.
 */
package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()
        super.observe(owner) {
            // With several observers, only the first wrapper to run gets the value; the others
            // find the flag already cleared.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    companion object
}
