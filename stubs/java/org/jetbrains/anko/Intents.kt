/* Replacement for anko-commons' startActivity (anko is not on Maven Central): the one call the app makes. */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

/** Starts activity [T], with each pair of [params] as an extra. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        intent.putExtra(key, value as Serializable?)
    }
    startActivity(intent)
}
