/*
 * Plain holder for a camera's qid, model and group name, each nullable and reached through
 * explicit getter and setter methods instead of Kotlin properties.
 */
package com.cynevan.toucan.group

class GroupItem {
    private var qid: String? = null
    private var model: String? = null
    private var groupName: String? = null

    fun getQid(): String? {
        return qid
    }

    fun setQid(qid: String?) {
        this.qid = qid
    }

    fun getModel(): String? {
        return model
    }

    fun setModel(model: String?) {
        this.model = model
    }

    fun getGroupName(): String? {
        return groupName
    }

    fun setGroupName(groupName: String?) {
        this.groupName = groupName
    }
}
