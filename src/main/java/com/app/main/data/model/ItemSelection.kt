/*
 * Mutable selection flag and color level, starting unselected at level 1.
 */
package com.app.main.data.model

class ItemSelection {
    var isSelector: Boolean =false
    var iconColorLevel: Int =1
}
