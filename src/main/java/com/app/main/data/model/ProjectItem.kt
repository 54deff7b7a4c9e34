/*
 * Mutable project model; every property has a default, so ProjectItem() is valid.
 */
package com.app.main.data.model

/**
 * Equality and hashing use all five vars, so mutating an item already stored in a set changes its
 * hash.
 */
data class ProjectItem(
    var projectName: String? = null
    , var iconLevel: Int =1
    , var iconColorLevel: Int =1
    , var isCheck: Boolean =false
    , var id:Long=0L) {

    /**
     * Lists all five properties under the class's name.
     */
    override fun toString(): String =
        "ProjectItem(projectName=$projectName, iconLevel=$iconLevel, iconColorLevel=$iconColorLevel, isCheck=$isCheck, id=$id)"
}
