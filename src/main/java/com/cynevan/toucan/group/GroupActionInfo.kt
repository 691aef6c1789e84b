/*
 * Holds one action row's name, status and optional actionInfo, shown by GroupActionAdapter.
 */
package com.cynevan.toucan.group

class GroupActionInfo (var actionName:String?, var actionStatus: Int?, var actionInfo: Int?){
    constructor(actionName: String?, actionStatus: Int?) : this(
        actionName,
        actionStatus,
        null
    )
}
