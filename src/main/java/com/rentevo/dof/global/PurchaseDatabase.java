/*
 * Stores each purchase event as its own SQLite row and answers with a count, not a running total.
 * updatePurchase gets the writable database from SQLiteOpenHelper, which creates the file and runs
 * onCreate on first use. It then inserts the row and counts matching rows on the same connection,
 * so a PURCHASED event is already included in the number it returns. The helper stays open until
 * the caller closes it, as ResponseHandler.purchaseResponse does after each call.
 */
package com.rentevo.dof.global;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The purchase history, in SQLite. The quantity of an item is the number of its purchases.
 */
public class PurchaseDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "purchase.db";
    private static final String HISTORY = "history";

    public PurchaseDatabase(Context context) {
        // The null argument selects the default cursor factory; version 1 means onCreate runs only
        // when purchase.db does not exist yet.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is unique apart from _id, so a second purchase of the same product adds a row
        // instead of replacing one, and the state is kept as the enum's name text.
        db.execSQL("CREATE TABLE " + HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "productId TEXT, state TEXT, purchaseTime INTEGER, developerPayload TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    /** Records a change and gives the quantity of the product that is now purchased. */
    int updatePurchase(String productId, Consts.PurchaseState state, long purchaseTime, String developerPayload) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("productId", productId);
        values.put("state", state.name());
        values.put("purchaseTime", purchaseTime);
        values.put("developerPayload", developerPayload);
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so a failed
        // insert shows only as a count that did not grow.
        db.insert(HISTORY, null, values);
        // The count always filters on PURCHASED, whatever state was passed in; for example
        // gem_100, then gem_200, then gem_100 again give 1, 1 and then 2. queryNumEntries returns
        // a long, narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(db, HISTORY, "productId=? AND state=?",
                new String[] { productId, Consts.PurchaseState.PURCHASED.name() });
    }
}
