/*
 * Reports whether every permission passed in is currently held by the stored context.
 */
package app.datetime.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionCheck(val context: Context, val type: Int) {

    fun hasPermissions(vararg permissions: String): Boolean {
        // With no permissions passed, all() returns true.
        val allChecked = permissions.all {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_DENIED
        }

        return allChecked
    }

}
