/*
 * Serves a random verse of the day and the favorite list from a SQLCipher-encrypted database
 * bundled in the assets. When an instance is built, it copies the asset into the databases folder
 * if no file of that name exists there. Each query method calls openDatabase, which loads the
 * native libraries and opens the file with a passphrase into the shared database field, and closes
 * that handle when it is done. The helper's own getReadableDatabase is not used. getHelper keeps a
 * single instance, built with the context of its first caller.
 */
package com.dortera.theholybible_kannada.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;

import com.dortera.theholybible_kannada.data.Favorite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

public class DatabaseHelper_new extends SQLiteOpenHelper
{
    /**
     * Single instance from getHelper; null until the first call.
     */
    private static DatabaseHelper_new mInstance = null;
    private static String DB_PATH;
    private String DB_NAME = "";
    private String myPath;
    private static Context myContext;
    /**
     * Set by each openDatabase call and closed at the end of each query method; close() closes it
     * too.
     */
    private SQLiteDatabase database;
    private SQLiteDatabase myDatabase;

    /**
     * Registers the file name under version 1 and runs the copy before returning; any error is
     * printed.
     */
    public DatabaseHelper_new(Context context, String db) {
        super(context, db, null, 1);
        myContext = context;
        DB_PATH = myContext.getDatabasePath(db).getParent() + "/";
        try {
            DB_NAME = db;
            createDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * synchronized, so only one instance, and one copy, is made. Later contexts are ignored.
     */
    public static synchronized DatabaseHelper_new getHelper(Context context) {

        if (mInstance == null)
        {
            mInstance = new DatabaseHelper_new(context, "vv.aaa");
            myContext=context;
        }
        return mInstance;
    }
    /**
     * The copy writes straight into the databases folder. FileOutputStream does not create
     * missing folders, so the copy makes the folder first.
     */
    public void createDatabase() throws IOException {
        try {
            boolean dbExist = checkDatabase();
            // Any existing file counts, so a file already in place is never replaced.
            if (dbExist) {
                //do nothing - database already exist
            } else {
                try {
                    copyDatabse();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a file exists at DB_PATH + DB_NAME. The file is not opened, so neither the
     * passphrase nor the content is checked.
     */
    private boolean checkDatabase() {

        boolean exist = false;
        try {
            myPath = DB_PATH + DB_NAME;
            File file = new File(myPath);
            if (file.exists()) {
                exist = true;
            }
        } catch (SQLException e) {
            //database does't exist yet.
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exist;
    }

    // Copies the bundled encrypted database from the assets into the app's database folder
    private void copyDatabse() throws IOException {
        try {
            AssetManager am = myContext.getAssets();

            InputStream myInput = am.open(DB_NAME);

            myContext.getDatabasePath(DB_NAME).getParentFile().mkdirs();
            OutputStream myOutput = new FileOutputStream(myContext.getDatabasePath(DB_NAME));

            byte[] buffer = new byte[2048];
            int length;
            // Copies 2048-byte chunks until read returns -1 at the end of the asset.
            while ((length = myInput.read(buffer)) > 0) {
                try {
                    myOutput.write(buffer, 0, length);
                } catch (Exception e) {
                    // A failed write ends the copy; a part of the database is not kept.
                    throw e;
                }
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The file of a failed copy is removed, so that it does not pass for the database.
            myContext.getDatabasePath(DB_NAME).delete();
        }

    }

    /**
     * Closes the helper's own connection, then the handle from openDatabase if one was opened;
     * errors in that second close are printed.
     */
    public synchronized void close() {
        super.close();

        try {
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty: the tables come from the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    // Opens the SQLCipher-encrypted database with its passphrase
    private void openDatabase()
    {
        // loadLibs must run before a SQLCipher database is opened; here it runs on every open.
        SQLiteDatabase.loadLibs(myContext);
        // Each call puts a new handle in the shared field, and the calling method closes it.
        database = SQLiteDatabase.openOrCreateDatabase(myContext.getDatabasePath(DB_NAME), "DB_PASSWORD_PLACEHOLDER", null);
    }

    /**
     * Returns the first column, trimmed, of the verses1 row whose rowid GetRandomNo picked; null
     * when no row has it or anything fails.
     */
    public String getTodayBibleVerse()
    {
        String todayverse = null;
        try
        {
            openDatabase();
            String query = "SELECT * FROM verses1 where rowid='" + GetRandomNo() +"'";

            Cursor cursor = database.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    todayverse = cursor.getString(0).trim();

                } while (cursor.moveToNext());
            }

            cursor.close();
            database.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return todayverse;
    }

    /**
     * Uniform from 1 to 115 inclusive: nextInt(115) yields 0 to 114, plus 1, so 0 maps to 1 and
     * 114 to 115.
     */
    public static int GetRandomNo() {
        Random rand = new Random();
        int min = 1, max = 115;

        int num = rand.nextInt((max - min) + 1) + min;
        return num;
    }

    /**
     * Number of favorite rows matching the three values, bound as strings. 0 means not a favorite
     * and is also the result on failure.
     */
    public int checkIfAddedToFavorite(String book, int Chapter, int Verse) {
        int cnt = 0;
        try {

            openDatabase();
            String query = "SELECT * FROM favorite where Book=? and Chapter=? and Verse=?";

            Cursor cursor = database.rawQuery(query, new String[]{book, String.valueOf(Chapter), String.valueOf(Verse)});
            cnt=cursor.getCount();
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cnt;
    }

    /**
     * Reads all favorites in cursor order; empty when there are no rows or on failure.
     */
    public ArrayList<Favorite> getAllFavorites() {
        ArrayList<Favorite> arrFavorite = new ArrayList<>();
        try {
            openDatabase();
            String verseFavorite = "SELECT book,Chapter,Verse,Text,Date FROM favorite";
            Cursor cursor = database.rawQuery(verseFavorite, null);
            if (cursor.moveToFirst()) {
                do {
                    Favorite favorite = new Favorite();
                    favorite.setBook(cursor.getString(0));
                    favorite.setChapter(cursor.getInt(1));
                    favorite.setVerse(cursor.getInt(2));
                    favorite.setText(cursor.getString(3));
                    favorite.setDate(cursor.getString(4));
                    arrFavorite.add(favorite);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrFavorite;
    }

    /**
     * Inserts a favorite with the current time as day, short month, year, 12-hour time and AM/PM
     * marker. Returns true only when executeInsert gives a row id rather than -1.
     */
    public boolean insertIntoFavorite(String Book, int Chapter, int Verse, String Text)
    {
        boolean isSucces = false;
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
            String formattedDate = df.format(c.getTime());

            openDatabase();
            SQLiteStatement stmt = database.compileStatement("INSERT INTO favorite (Book,Chapter,Verse,Text,Date) values(?,?,?,?,?)");

            stmt.bindString(1, Book);
            stmt.bindLong(2, Chapter);
            stmt.bindLong(3, Verse);
            stmt.bindString(4, Text);
            stmt.bindString(5, formattedDate);

            // Execute the insert stmt.
            long nRowSize = stmt.executeInsert();

            if (nRowSize != -1)
            {
                isSucces = true;
            }
            database.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucces;

    }

    public boolean getAllFromFavorite(String Book, int Chapter, int Verse, String Text) {
        boolean isSucces = false;
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());

            openDatabase();
            SQLiteStatement stmt = database.compileStatement("Select * favorite ");

            stmt.bindString(1, Book);
            stmt.bindLong(2, Chapter);
            stmt.bindLong(3, Verse);
            stmt.bindString(4, Text);
            stmt.bindString(5, formattedDate);

            // Execute the insert stmt.
            long nRowSize = stmt.executeInsert();

            if (nRowSize != -1) {
                isSucces = true;
            }
            database.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucces;

    }

    /**
     * Deletes every favorite row that matches the three values; when none match, the table stays
     * as it was.
     */
    public void deleteFromFavorite(String BookName, int Chapter, int Verse) {
        try {
            openDatabase();

            String query = "DELETE FROM favorite WHERE Book=? and Chapter=? and  Verse=?";

            database.execSQL(query, new Object[]{BookName, String.valueOf(Chapter), String.valueOf(Verse)});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
