/*
 * Declares the version-1 database, whose only table is histories, and exposes its single
 * HistoryDao.
 */
package com.jalnodex.cantonese.service;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.jalnodex.cantonese.model.History;

@Database(entities = {History.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
	public abstract HistoryDao historyDao();
}
