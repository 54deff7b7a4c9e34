/* Replacement for anko-commons' startActivity (anko is not on Maven Central): the one call the app makes. */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts activity [T]. */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
