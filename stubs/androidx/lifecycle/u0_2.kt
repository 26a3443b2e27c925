// Stand-in for AndroidX ViewModelProvider.Factory (obfuscated u0).
package androidx.lifecycle

import kotlin.reflect.KClass
import viewmodel.CreationArgs

/** Makes view models of a given class. */
interface u0_2 {
    /**
     * Every method here is abstract, while ViewModelProvider.Factory gives its create methods
     * default bodies.
     */
    fun <T : s0_2> b(modelClass: Class<T>): T

    fun <T : s0_2> e(modelClass: KClass<T>, extras: CreationArgs): T

    fun <T : s0_2> f(modelClass: Class<T>, extras: CreationArgs): T
}
