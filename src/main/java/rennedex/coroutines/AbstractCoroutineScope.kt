/*
 * Declares an abstract coroutine scope that leaves coroutineContext to subclasses.
 */
package rennedex.coroutines

import kotlinx.coroutines.CoroutineScope

abstract class AbstractCoroutineScope : CoroutineScope
