package rennedex.uc2dcucd94uae30ubd84ucd94uc2dc

import kotlinx.coroutines.CoroutineScope

/**
 * Declares no members, so subclasses must supply coroutineContext themselves.
 */
abstract class uc2dcuc2dcubd84uc2dcuc2dcuc2dcuc2dcucd94 : CoroutineScope
