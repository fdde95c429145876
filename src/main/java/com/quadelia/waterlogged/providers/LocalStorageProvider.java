/*
 * Backs a ProviGen content provider with a SQLite database named "beverages" that holds one table
 * per contract class: water logs, bottles, reminders and OAuth credentials. ProviGen reads the
 * contracts from contractClasses and gets the database helper from openHelper. Each table's id
 * column is unique with replace-on-conflict, so inserting an existing id overwrites that row.
 * Raising the schema version wipes every table and the app's "prefs" preferences, then rebuilds
 * the tables empty.
 */
package com.quadelia.waterlogged.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.models.contracts.OAuthCreds;
import com.quadelia.waterlogged.models.contracts.Reminder;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.tjeannin.provigen.ProviGenProvider;
import com.tjeannin.provigen.helper.TableBuilder;

public class LocalStorageProvider extends ProviGenProvider {

    public static String HOST = "content://";
    public static String AUTHORITY = "com.quadelia.waterlogged";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, and that
     * deletes all stored rows.
     */
    private static final int VERSION = 7;
    private SQLiteOpenHelper mSqLiteOpenHelper;
    private static Class[] sContracts = {WaterLog.class, Bottle.class, Reminder.class, OAuthCreds.class};

    @Override
    public Class[] contractClasses() {
        return sContracts;
    }


    @Override
    public SQLiteOpenHelper openHelper(Context context) {
        mSqLiteOpenHelper = new SQLiteOpenHelper(getContext(), "beverages", null, VERSION) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                new TableBuilder(WaterLog.class).addConstraint("id", "UNIQUE", "REPLACE").createTable(db);
                new TableBuilder(Bottle.class).addConstraint("id", "UNIQUE", "REPLACE").createTable(db);
                new TableBuilder(Reminder.class).addConstraint("id", "UNIQUE", "REPLACE").createTable(db);
                new TableBuilder(OAuthCreds.class).addConstraint("id", "UNIQUE", "REPLACE").createTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Drops every table whatever oldVersion and newVersion are, so no rows carry over.
                db.execSQL("DROP TABLE IF EXISTS WaterLog");
                db.execSQL("DROP TABLE IF EXISTS Bottle");
                db.execSQL("DROP TABLE IF EXISTS Reminder");
                db.execSQL("DROP TABLE IF EXISTS OAuthCreds");

                SharedPreferences prefs = LocalStorageProvider.this.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                // Clears every key in the "prefs" file as well, so settings start over along with
                // the emptied tables.
                prefs.edit().clear().apply();

                onCreate(db);
            }
        };
        return mSqLiteOpenHelper;
    }
}
