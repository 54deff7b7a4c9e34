/*
 * Compares dotted numeric version strings part by part to decide whether one is strictly newer.
 */
@file:JvmName("VersionCompare")

package app.datetime.util

fun isNewerVersion(currentVersion: String?, newVersion: String): Boolean {
    currentVersion ?: return false
    val currentParts = currentVersion.split(".")
    val newParts = newVersion.split(".")

    // Only newVersion's parts are walked, so current 1.2.5 against new 1.2 gives false.
    for (i in newParts.indices) {
        // Parts missing from the current version count as 0.
        val currentPart = if (i < currentParts.size) currentParts[i].toInt() else 0
        val newPart = newParts[i].toInt()
        if (newPart > currentPart) {
            return true
        }
        if (newPart < currentPart) {
            return false
        }
    }
    return false
}
