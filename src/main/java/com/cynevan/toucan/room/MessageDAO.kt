/*
 * Room data-access interface over the MessageEntity table. It inserts and deletes rows, reads one
 * user's messages newest first, and rewrites one row's attribute by primary key, returning the
 * number of rows updated.
 */
package com.cynevan.toucan.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import java.util.ArrayList

@Dao
interface MessageDAO {

    @Insert
    fun insert(vararg msg: MessageEntity)

    @Insert
    fun insert(msgs:ArrayList<MessageEntity>)

    @Delete
    fun delete(vararg msg: MessageEntity)

    @Delete
    fun delete(msgs:ArrayList<MessageEntity>)

    @Query("SELECT * FROM MessageEntity WHERE userId = :userId ORDER BY releaseTime DESC")
    fun queryAll(userId : String) : List<MessageEntity>

    /**
     * Returns null when no row matches, and a single row even if several share the messageId.
     */
    @Query("SELECT * FROM MessageEntity WHERE messageId = :msg ")
    fun queryByMessageId(msg: Int) : MessageEntity?

    @Query("UPDATE MessageEntity SET attribute = :attrbute WHERE primaryString =:primaryString")
    fun updateAttributeByPrimary(primaryString: String ,attrbute :Int ) : Int
}
