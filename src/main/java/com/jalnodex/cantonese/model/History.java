/*
 * Row class for the histories table: one stored query with its translation, a long date and
 * lang_from/lang_to strings. An id of 0 makes the insert assign a new key.
 */
package com.jalnodex.cantonese.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName="histories")
public class History {

	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name="_id")
	public int id;
	@ColumnInfo(name="query")
	public String query;

	@ColumnInfo(name="trans")
	public String trans;

	@ColumnInfo(name="date")
	public long date;

	@ColumnInfo(name="lang_from")
	public String lang_from;

	@ColumnInfo(name="lang_to")
	public String lang_to;
}
