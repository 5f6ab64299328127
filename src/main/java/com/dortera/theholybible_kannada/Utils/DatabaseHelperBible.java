/*
 * Gives the app read access to a Bible database bundled in the assets, and read-write access to
 * its favorite table, through one shared SQLiteOpenHelper. When an instance is first built, it
 * copies the asset into the app's databases folder unless a file of that name is already there.
 * onCreate and onUpgrade do nothing, so the tables the queries use come from that copied file.
 * Each query method opens the database through the helper, reads or writes, and closes it again,
 * so the next call reopens it. getHelper hands out one instance, built with the context of its
 * first caller.
 */
package com.dortera.theholybible_kannada.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.dortera.theholybible_kannada.data.Book;
import com.dortera.theholybible_kannada.data.Favorite;
import com.dortera.theholybible_kannada.data.Verse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class DatabaseHelperBible extends SQLiteOpenHelper
{
    /**
     * The one instance handed out by getHelper; null until getHelper is first called.
     */
    private static DatabaseHelperBible mInstance = null;
    /**
     * Folder of the database file with a trailing slash. It is static, so the last instance built
     * sets it.
     */
    private static String DB_PATH;
    private String DB_NAME = "";
    private String myPath;
    private static Context myContext;
    private SQLiteDatabase database;
    private SQLiteDatabase myDatabase;


    /**
     * Registers the file under version 1. Before it returns, it copies the asset into place if no
     * file of that name exists; a failure there is printed and the object is still built.
     */
    public DatabaseHelperBible(Context context, String db) {
        super(context, db, null, 1);
        myContext = context;
        // checkDatabase looks for the file in the folder that the copy writes to.
        DB_PATH = myContext.getDatabasePath(db).getParent() + "/";
        try {
            DB_NAME = db;
            createDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized, so two threads calling at once cannot both build an instance and both run the
     * copy. Later calls get the first instance, whatever context they pass.
     */
    public static synchronized DatabaseHelperBible getHelper(Context context) {

        if (mInstance == null)
        {
            mInstance = new DatabaseHelperBible(context, "zz.aa");
            myContext=context;
        }

        return mInstance;
    }

    /**
     * Only a missing file starts the copy; an existing file is kept whatever it holds. Errors from
     * the check, the open and the copy are printed here and not passed on to the caller.
     */
    public void createDatabase() throws IOException {
        try {
            boolean dbExist = checkDatabase();
            if (dbExist) {
                //do nothing - database already exist
            } else {
                // Opening the helper first makes the databases folder and an empty file there, so
                // the FileOutputStream in the copy can open its target, which the copy then
                // overwrites. It is closed before the copy so that no open connection keeps the
                // empty schema.
                this.getReadableDatabase();
                this.close();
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
     * True when a file exists at DB_PATH + DB_NAME. The file is not opened, so its content is not
     * checked. It also records that path in myPath.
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

    // Copies the bundled database from the assets into the app's database folder
    private void copyDatabse() throws IOException {
        try {
            AssetManager am = myContext.getAssets();

            InputStream myInput = am.open(DB_NAME);

            OutputStream myOutput = new FileOutputStream(myContext.getDatabasePath(DB_NAME));

            // Copies in 2048-byte chunks; read returns -1 at the end of the asset, which ends the
            // loop.
            byte[] buffer = new byte[2048];
            int length;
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
     * Closes the connection the helper opened, then myDatabase when it is not null; a failure in
     * that second close is printed, not thrown.
     */
    public synchronized void close() {
        super.close();

        try {
            if (myDatabase != null) {
                myDatabase.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because the tables come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    /**
     * Also empty: the version is fixed at 1 in the constructor, so no migration is defined.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Returns the first column, trimmed, of the verses1 row whose rowid GetRandomNo picked. rowid
     * is unique, so the loop sees at most one row. The result is null when no row has that rowid
     * or the query fails.
     */
    public String getTodayBibleVerse()
    {
        String todayverse = null;
        try
        {
            // Shadows the field of the same name. Closing it below closes the helper's connection,
            // which the next getReadableDatabase reopens.
            SQLiteDatabase database = getReadableDatabase();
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
     * Returns one Book per book id of the testament, holding the id, the name and the Chapter of
     * the last row seen for that book, in cursor order. Example: rows (1,A,1), (1,A,2), (2,B,1)
     * give Book(1,A,2), then Book(2,B,1).
     */
    public List<Book> getBookNameAndIDFromDB(int TestamentID) {
        ArrayList<Book> arrBook = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            String query = "select distinct Book,BookName,Chapter from bible where Testament=" + TestamentID;

            Cursor cursor = database.rawQuery(query, null);
            Book book = null;
            if (cursor.moveToFirst()) {

                    // Seeded with the first row's id, so the first row does not add the still-null
                    // book.
                    int BookId = Integer.parseInt(cursor.getString(0));
                do {
                    int selBook = Integer.parseInt(cursor.getString(0));
                    // A new book id starts: store the last row of the previous book
                    if (BookId < selBook) {
                        BookId = selBook;
                        arrBook.add(book);
                    }
                    book = new Book(Integer.parseInt(cursor.getString(0)), cursor.getString(1), Integer.parseInt(cursor.getString(2)));

                } while (cursor.moveToNext());

            }
            // Adds the book held from the final row. With an empty cursor book is still null, so
            // the list then holds one null.
            arrBook.add(book);
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrBook;
    }

    /**
     * Returns the book with that id and 0 for the chapter; null if no row matches. The loop keeps
     * the last distinct Book and BookName pair.
     */
    public Book getBookFromBookID(int bookID) {
        Book book = null;
        try {

            SQLiteDatabase database = getReadableDatabase();
            String query = "select distinct Book,BookName from bible where Book=" + bookID;

            Cursor cursor = database.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    book = new Book(Integer.parseInt(cursor.getString(0)), cursor.getString(1), 0);


                } while (cursor.moveToNext());
            }

            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return book;

    }

    /**
     * Builds one Verse per row of the given book and chapter, in cursor order; the verseCount
     * column fills both of the first two constructor arguments. The list is empty when nothing
     * matches or the query fails.
     */
    public List<Verse> getVerseDetailsFromDB(int bookId, int ChapterID) {
        ArrayList<Verse> arrVerse = new ArrayList<Verse>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            String query = "SELECT verseCount,verse from bible where book=" + bookId + " and chapter=" + ChapterID;

            Cursor cursor = database.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    Verse obj = new Verse(Integer.parseInt(cursor.getString(0)), Integer.parseInt(cursor.getString(0)), cursor.getString(1), bookId, ChapterID);
                    arrVerse.add(obj);
                } while (cursor.moveToNext());

            }

            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrVerse;
    }

    /**
     * A uniform integer from 1 to 88 inclusive: nextInt(88) gives 0 to 87, and adding 1 shifts
     * that, so 0 maps to 1 and 87 to 88.
     */
    public static int GetRandomNo() {
        Random rand = new Random();
        int min = 1, max = 88;

        int num = rand.nextInt((max - min) + 1) + min;
        return num;
    }

    /**
     * Returns how many favorite rows match the book, chapter and verse, bound as strings through
     * the ? markers. 0 means not a favorite, and 0 is also returned when the query fails.
     */
    public int checkIfAddedToFavorite(String book, int Chapter, int Verse) {
        int cnt = 0;
        try {
            SQLiteDatabase database = getReadableDatabase();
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
     * Reads every favorite row in cursor order, in the column order selected here; an empty list
     * when there are no rows or on failure.
     */
    public ArrayList<Favorite> getAllFavorites() {
        ArrayList<Favorite> arrFavorite = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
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
     * Largest Chapter value of the book. When no rows match, MAX still yields one row holding
     * NULL; parseInt throws on it, and the catch leaves 0.
     */
    public int getChapterCountFromBookID(int BookID) {
        int iCount = 0;
        try {
            SQLiteDatabase database = getReadableDatabase();
            String query = "SELECT MAX(Chapter) " + " from bible where book=" + BookID;
            Cursor cursor = database.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    iCount = Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iCount;
    }

    /**
     * Largest Versecount value in that chapter of that book; 0 when none match, by the same NULL
     * path as getChapterCountFromBookID.
     */
    public int getVerseCountFromChapterID(int ChapterID, int bookID) {
        int iCount = 0;

        try {
            SQLiteDatabase database = getReadableDatabase();
            String query = "SELECT MAX(Versecount) " + " from bible where Chapter=" + ChapterID + " and Book=" + bookID;
            Cursor cursor = database.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    iCount = Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iCount;

    }

    /**
     * Returns the largest Book value among the testament's rows, which is a book id rather than a
     * count of rows; 0 if none match.
     */
    public int getBookCountFromTestamentID(int TestamentID) {
        int iCount = 0;
        try {
            SQLiteDatabase database = getReadableDatabase();
            String query = "SELECT MAX(Book) " + " from bible where Testament=" + TestamentID;
            Cursor cursor = database.rawQuery(query, null);

            if (cursor.moveToFirst()) {
                do {
                    iCount = Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iCount;
    }

    /**
     * Adds a favorite stamped with the current time. Returns true only when executeInsert gives a
     * row id rather than -1, and false on any exception.
     */
    public boolean insertIntoFavorite(String Book, int Chapter, int Verse, String Text) {
        boolean isSucces = false;
        try {
            Calendar c = Calendar.getInstance();
            // Day, short month name, year, 12-hour time and an AM/PM marker, in the device's
            // default locale.
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
            String formattedDate = df.format(c.getTime());

            // Writable, because the statement inserts a row.
            SQLiteDatabase database = getWritableDatabase();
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

            SQLiteDatabase database = getReadableDatabase();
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
     * Removes every favorite row that matches the book, chapter and verse; nothing changes when
     * none match. getReadableDatabase gives a writable connection when it can, and the DELETE
     * needs one.
     */
    public void deleteFromFavorite(String BookName, int Chapter, int Verse) {
        try {
            SQLiteDatabase database = getReadableDatabase();

            String query = "DELETE FROM favorite WHERE Book=? and Chapter=? and  Verse=?";

            database.execSQL(query, new Object[]{BookName, String.valueOf(Chapter), String.valueOf(Verse)});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
