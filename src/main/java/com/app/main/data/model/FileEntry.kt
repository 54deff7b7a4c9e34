/*
 * Mutable record of one file's name, path, format, time and two selection flags.
 */
package com.app.main.data.model

class FileEntry {
    var isChoose: Boolean = false
    var name: String? = null
    var path: String? = null
    var format: String? = null
    var time: String? = null
    var isShowChoose : Boolean= true
}
