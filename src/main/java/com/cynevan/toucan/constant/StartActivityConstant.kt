/*
 * Defines six string key constants in a companion object, so callers can read them without
 * creating an instance.
 */
package com.cynevan.toucan.constant

class StartActivityConstant {
    companion object {
        const val AUTH_TYPE = "auth_type"
        const val PHONE = "phone"
        const val EMAIL = "email"
        const val IS_PHONE = "is_phone"
        const val TITLE = "title"
        const val AREA = "area"
    }
}
