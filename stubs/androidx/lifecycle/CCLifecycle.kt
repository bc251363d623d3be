// Stand-ins for the renamed copies of androidx.lifecycle the mod bundles: each CC* name hands on to the real class.
package androidx.lifecycle

typealias CCLiveData<T> = LiveData<T>
typealias CCMutableLiveData<T> = MutableLiveData<T>
typealias CCMediatorLiveData<T> = MediatorLiveData<T>
typealias CCViewModel = ViewModel
typealias CCViewModelProvider = ViewModelProvider
typealias CCViewModelStore = ViewModelStore
typealias CCViewModelStoreOwner = ViewModelStoreOwner

/** Renamed Transformations. */
object CCTransformations {
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, function: androidx.arch.core.util.Function<X, Y>): LiveData<Y> =
        Transformations.map(source, function)

    @JvmStatic
    fun <X> distinctUntilChanged(source: LiveData<X>): LiveData<X> = Transformations.distinctUntilChanged(source)
}
