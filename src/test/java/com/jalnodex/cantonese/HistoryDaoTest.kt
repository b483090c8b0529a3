/*
 * Exercises HistoryDao on a Room database built in the Robolectric application, allowing
 * main-thread queries so each call returns at once. Rows are found by query plus language pair,
 * listed newest first, trimmed by date and cleared; close runs after each test.
 */
package com.jalnodex.cantonese

import androidx.room.Room
import com.jalnodex.cantonese.model.History
import com.jalnodex.cantonese.service.AppDatabase
import com.jalnodex.cantonese.service.HistoryDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HistoryDaoTest {
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "history.db")
        .allowMainThreadQueries().build()
    private val dao: HistoryDao = db.historyDao()

    @After
    fun close() = db.close()

    /**
     * Stores a zh to yue row whose translation is the query prefixed with t.
     */
    private fun add(query: String, date: Long) = dao.addHistory(History().apply {
        this.query = query
        trans = "t$query"
        this.date = date
        lang_from = "zh"
        lang_to = "yue"
    })

    @Test
    fun recordFindAndUpdate() {
        add("你好", 1)
        val found = dao.findByWord("你好", "zh", "yue")
        assertTrue(found.id > 0)
        assertEquals("t你好", found.trans)
        // The same query under another target gives null, so the language pair is part of the
        // lookup.
        assertNull(dao.findByWord("你好", "zh", "en"))

        found.trans = "nei5 hou2"
        found.date = 2
        dao.update(found)
        val updated = dao.findByWord("你好", "zh", "yue")
        assertEquals("nei5 hou2", updated.trans)
        assertEquals(2, updated.date)
    }

    @Test
    fun listAndTrimming() {
        // Dates i*7 mod 60 for i in 0..59 cover 0..59 once each, as 7 and 60 share no factor; list
        // returns only the 20 latest, 59 down to 40.
        for (i in 0 until 60) add("q$i", (i * 7 % 60).toLong())
        assertEquals((59 downTo 40).toList(), dao.list().map { it.date.toInt() })

        // clearOutOfDate keeps 50 of 60 rows, exactly those dated 10 or later, so the ten oldest
        // go.
        dao.clearOutOfDate()
        val kept = (0 until 60).filter { dao.findByWord("q$it", "zh", "yue") != null }
        assertEquals(50, kept.size)
        assertTrue(kept.all { it * 7 % 60 >= 10 })

        // delete takes the row id, not the entity.
        dao.delete(dao.findByWord("q${kept[0]}", "zh", "yue").id)
        assertNull(dao.findByWord("q${kept[0]}", "zh", "yue"))

        dao.clearHistories()
        assertEquals(emptyList<History>(), dao.list())
    }
}
