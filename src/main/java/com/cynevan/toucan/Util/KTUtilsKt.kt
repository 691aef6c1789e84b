/*
 * Treats null, empty, and the literal text "null" as empty strings.
 */
package com.cynevan.toucan.Util

fun String?.ktStringIsEmpty(): Boolean {
    return this == null || this.isEmpty() || this == "null"
}
