package com.cynevan.toucan.Util

/**
 * Call form of String?.ktStringIsEmpty(): true for null, "" and the literal "null".
 */
fun ktStringIsEmpty(str: String?): Boolean {
    return str.ktStringIsEmpty()
}
