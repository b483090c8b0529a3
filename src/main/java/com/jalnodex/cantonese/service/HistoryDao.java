/*
 * Data access for the histories table: insert, update, delete one row or all rows, look up an
 * earlier translation of the same query and language pair, list the newest 20, and trim the table
 * to the newest 50.
 */
package com.jalnodex.cantonese.service;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.jalnodex.cantonese.model.History;

import java.util.List;

@Dao
public interface HistoryDao {
    @Insert
    public void addHistory(History history);

    @Update
    public void update(History history);

    /**
     * All three columns must match exactly; a null argument matches no row because `=` with NULL
     * is never true, so the result is null.
     */
    @Query("SELECT * FROM histories WHERE `query`=:query AND lang_from=:lang_from AND lang_to=:lang_to LIMIT 1")
    public History findByWord(String query, String lang_from, String lang_to);

    @Query("SELECT * FROM histories ORDER BY date DESC LIMIT 20")
    public List<History> list();

    @Query("DELETE FROM histories WHERE _id=:id")
    void delete(int id);

    /**
     * Keeps the 50 rows with the latest date and deletes the rest; with 53 rows, the 3 oldest go.
     */
    @Query("DELETE FROM histories WHERE _id NOT IN (SELECT _id FROM histories ORDER BY date DESC LIMIT 50)")
    void clearOutOfDate();

    @Query("DELETE FROM histories")
    void clearHistories();
}
