package com.app.main.data.model

data class ProjectItem(
    var projectName: String? = null
    , var iconLevel: Int =1
    , var iconColorLevel: Int =1
    , var isCheck: Boolean =false
    , var id:Long=0L) {

    /**
     * Overrides the generated toString but still lists all five properties, under its own fixed
     * label.
     */
    override fun toString(): String =
        "WIDJSV(projectName=$projectName, iconLevel=$iconLevel, iconColorLevel=$iconColorLevel, isCheck=$isCheck, id=$id)"
}
