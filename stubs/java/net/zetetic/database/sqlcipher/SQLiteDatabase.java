// Stand-in for SQLCipher for Android (its native code runs on Android only): the called members of
// SQLiteDatabase, handing on to the framework SQLite. Keys are not applied; ATTACH ... KEY attaches
// the file without one and sqlcipher_export copies every table of main into the attached database.
package net.zetetic.database.sqlcipher;

import android.database.Cursor;
import android.database.MatrixCursor;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase implements Closeable {
  public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
  public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

  private static final Pattern ATTACH_KEY = Pattern.compile("(?is)^\\s*(ATTACH\\s+DATABASE\\s+\\?\\s+AS\\s+\\w+)\\s+KEY\\s+\\?\\s*$");
  private static final Pattern EXPORT = Pattern.compile("(?is)^\\s*SELECT\\s+sqlcipher_export\\('(\\w+)'\\)\\s*$");

  private final android.database.sqlite.SQLiteDatabase db;

  private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
    this.db = db;
  }

  public static SQLiteDatabase openDatabase(String path, Object factory, int flags) {
    return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
  }

  public static SQLiteDatabase openDatabase(String path, byte[] password, Object factory, int flags, Object hook) {
    // The hook is dropped as well: SQLCipher calls its preKey and postKey around keying, and here
    // neither is ever called.
    return openDatabase(path, factory, flags);
  }

  public void execSQL(String sql) {
    db.execSQL(sql);
  }

  public void execSQL(String sql, Object[] args) {
    Matcher attach = ATTACH_KEY.matcher(sql);
    if (attach.matches()) {
      db.execSQL(attach.group(1), new Object[] {args[0]});
    } else {
      db.execSQL(sql, args);
    }
  }

  public Cursor rawQuery(String sql, Object[] args) {
    Matcher export = EXPORT.matcher(sql);
    if (export.matches()) {
      exportTo(export.group(1));
      MatrixCursor result = new MatrixCursor(new String[] {"sqlcipher_export"});
      result.addRow(new Object[] {null});
      return result;
    }
    String[] bind = new String[args == null ? 0 : args.length];
    // Each argument is bound as text, and a null one as the word null, where SQLCipher binds each
    // argument by its own type.
    for (int i = 0; i < bind.length; i++) bind[i] = String.valueOf(args[i]);
    return db.rawQuery(sql, bind);
  }

  private void exportTo(String target) {
    List<String[]> objects = new ArrayList<>();
    try (Cursor c = db.rawQuery("SELECT type, name, sql FROM main.sqlite_master WHERE sql NOT NULL AND name NOT LIKE 'sqlite_%' ORDER BY type = 'table' DESC", null)) {
      while (c.moveToNext()) objects.add(new String[] {c.getString(0), c.getString(1), c.getString(2)});
    }
    db.beginTransaction();
    try {
      for (String[] o : objects) {
        String create = o[2].replaceFirst("(?i)^(CREATE\\s+(UNIQUE\\s+)?(TABLE|INDEX|VIEW|TRIGGER)\\s+(IF\\s+NOT\\s+EXISTS\\s+)?)", "$1" + target + ".");
        db.execSQL(create);
        if (o[0].equals("table")) {
          db.execSQL("INSERT INTO " + target + ".\"" + o[1] + "\" SELECT * FROM main.\"" + o[1] + "\"");
        }
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void close() {
    db.close();
  }
}
