/*
 * Holds one mutable Int tag that the only constructor always sets.
 */
package com.app.main.data.model

class ItemTag {
     constructor(tag: Int) {
        this.tag = tag
    }

    var tag: Int
}
