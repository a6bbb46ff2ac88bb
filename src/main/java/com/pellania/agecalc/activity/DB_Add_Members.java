/*
 * Stores members (name, birth year, month and day, occasion) in one SQLite table and offers
 * insert, update, delete, query and a merge from another database. Every method calls open()
 * first, which puts the writable database into the static DatabaseLite field that all instances
 * share. The write methods close the helper afterwards. getAllData and getTodayData return a live
 * Cursor and leave the helper open, so a later closing call on the helper closes the database
 * under that cursor. updateDatabase reads each row of the other database's member table and passes
 * it to checkDataExistsOrNot, which inserts it only when getExistsUser finds no row matching all
 * five fields.
 */
package com.pellania.agecalc.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pellania.agecalc.other.SetGet_Age_Calc;
import com.pellania.agecalc.other.UserDataBean;

public class DB_Add_Members {

    /**
     * Passed to SQLiteOpenHelper as the schema version of the member table.
     */
    private static final int db_version = 1;

    private static final String DATABASE = "MyDatabase";
    private static final String TABLE_Member = "member";


    // SQLite Query

    private static final String CREATE_MEMBER = "create table "+ TABLE_Member + "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "name TEXT,year INTEGER,month INTEGER,day INTEGER, Occasion TEXT)";


    Context con;
    DatabaseHelper dbhelp;


    /**
     * Static, so every instance and every open() call writes the same reference; getExistsUser
     * reads it without opening, so it needs an earlier open().
     */
    public static SQLiteDatabase DatabaseLite;


    public DB_Add_Members(Context con)
    {
        this.con = con;
        dbhelp = new DatabaseHelper(con);
    }

    /**
     * The first getWritableDatabase call on a new database file runs DatabaseHelper.onCreate,
     * which creates the table. Returns this so calls can be chained.
     */
    public DB_Add_Members open() throws SQLException
    {
        DatabaseLite = dbhelp.getWritableDatabase();
        return this;
    }



    public void close()
    {
        dbhelp.close();
    }



    /**
     * The date parts arrive as strings; if one is not a whole number, parseInt throws
     * NumberFormatException and nothing is inserted.
     */
    public void INSERTUSERINFO(SetGet_Age_Calc info_default)
    {
        open ();

        ContentValues cv = new ContentValues ();
        cv.put("name", info_default.getName());
        cv.put("year", Integer.parseInt(info_default.getbYear()));
        cv.put("month", Integer.parseInt(info_default.getbMonth()));
        cv.put("day", Integer.parseInt(info_default.getbDay()));
        cv.put("Occasion", info_default.getOccasion());
        DatabaseLite.insert(TABLE_Member, null, cv);
        close ();
    }


    /**
     * The helper is not closed here, because closing it would make the returned cursor unusable.
     */
    public Cursor getAllData()
    {
        open ();
        String selectQuery = "select * from " + TABLE_Member;
        return DatabaseLite.rawQuery(selectQuery, null);

    }


    public Cursor getTodayData(int year, int month, int day)
    {

        open ();
        // The three ints are joined straight into the SQL, so only rows whose stored year, month
        // and day equal the arguments exactly are returned.
        String selectQuery = "select * from " + TABLE_Member + " where year="+year +" AND month="+month+" AND day="+day;
        return DatabaseLite.rawQuery(selectQuery, null);

    }


    public void updateData(SetGet_Age_Calc info_default)
    {
        open ();
        ContentValues cv = new ContentValues ();

        cv.put("name", info_default.getName());
        cv.put("year", Integer.parseInt(info_default.getbYear()));
        cv.put("month", Integer.parseInt(info_default.getbMonth()));
        cv.put("day", Integer.parseInt(info_default.getbDay()));
        cv.put("Occasion", info_default.getOccasion());
        // Matches on the ID from getId; if no row has that ID, nothing changes and no error is
        // raised.
        DatabaseLite.update(TABLE_Member, cv, "ID=" + info_default.getId(), null);
        close ();
    }



    public void deleteData(int id)
    {
        open ();
        DatabaseLite.execSQL("delete from " + TABLE_Member + " where ID="+id);
        close ();
    }



    public void deleteAll()
    {
        open ();
        DatabaseLite.execSQL("delete from " + TABLE_Member);
        close ();
    }


    // Copies the members of another database into this one, skipping duplicates
    public boolean updateDatabase(SQLiteDatabase myDatabase){

     // Declared outside the try so the catch block can close it.
     Cursor cu1 = null;
     try {

         open ();
         cu1 = myDatabase.query(TABLE_Member, null,
                 null, null, null,
                 null, null);
         // An empty source table skips the loop and still returns true.
         if (cu1.getCount() > 0) {
             cu1.moveToFirst();
             do {


                 UserDataBean info_DefaultDate = new UserDataBean();


                 info_DefaultDate.setName(cu1.getString(
                                 cu1.getColumnIndexOrThrow
                                         ("name")));
                 info_DefaultDate.setYear(cu1.getInt(
                         cu1.getColumnIndexOrThrow
                                 ("year")));
                 info_DefaultDate.setMonth(cu1.getInt(
                         cu1.getColumnIndexOrThrow
                                 ("month")));
                 info_DefaultDate.setDay(cu1.getInt(
                         cu1.getColumnIndexOrThrow
                                 ("day")));
                 info_DefaultDate.setOccasion(cu1.getString(
                         cu1.getColumnIndexOrThrow
                                 ("Occasion")));

                 // Each row is checked and inserted on its own, with no transaction, so rows
                 // inserted before an exception stay in place when false is returned.
                 checkDataExistsOrNot(info_DefaultDate);

             } while (cu1.moveToNext());
         }

      cu1.close();

      close ();

      return true;

     }catch (Exception e){
         e.printStackTrace();
         if (cu1 != null) cu1.close();
         close ();
         return  false;
     }

    }
    /**
     * Opens but never closes; when called from updateDatabase, that method closes the helper after
     * the loop.
     */
    public void checkDataExistsOrNot(UserDataBean info_defaultDate) {

        open();

        String was_name = info_defaultDate.getName();
        int was_year = info_defaultDate.getYear();
        int was_month = info_defaultDate.getMonth();
        int was_day = info_defaultDate.getDay();
        String was_occasion = info_defaultDate.getOccasion();

        int val = getExistsUser(was_name, was_year, was_month, was_day, was_occasion);
        // A count above zero means an identical row already exists, so nothing is written.
        if (val > 0) {

        } else {

            //insert the Member
            ContentValues cv = new ContentValues();
            cv.put("name", was_name);
            cv.put("year", was_year);
            cv.put("month", was_month);
            cv.put("day", was_day);
            cv.put("Occasion", was_occasion);
            DatabaseLite.insert(TABLE_Member, null, cv);
        }

    }


    /**
     * Needs DatabaseLite already open. The ints are bound as strings, and the result is the number
     * of rows equal on all five columns, 0 when none match.
     */
    public int getExistsUser(String name, int year, int month, int day, String occasion) {
        String selectString = "Select * from " + TABLE_Member + " WHERE name = ?  AND year = ? AND month = ? AND day = ? AND Occasion = ? ";
        Cursor cursor = DatabaseLite.rawQuery(selectString, new String[]{name, String.valueOf(year), String.valueOf(month), String.valueOf(day), occasion});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }





    public static class DatabaseHelper  extends SQLiteOpenHelper
    {
        DatabaseHelper (Context con)
        {
            super (con, DATABASE, null, db_version);
        }



        @Override
        public void onCreate(SQLiteDatabase db)
        {

            // Runs only when the database file does not exist yet.
            db.execSQL(CREATE_MEMBER);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int arg1, int arg2)
        {
        }

    }

}
