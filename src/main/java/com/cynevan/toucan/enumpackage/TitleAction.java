/*
 * Enum with two title modes, account_delete and normal.
 */
package com.cynevan.toucan.enumpackage;

public enum TitleAction {
    account_delete, normal;
}
