package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a bundled SQLite file of poems into the app's databases folder on first use and keeps a
 * writable handle to it.
 */
public class PoemDatabase {
    public static String packageName = "com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop";
    public static String databasePath = "/data/data/" + packageName + "/databases/";
    public SQLiteDatabase database;

    public PoemDatabase(Context context) {
        boolean databaseExists = false;
        SQLiteDatabase checkDatabase = null;
        String databaseFile = databasePath + "songpoems";
        // Opened read-only only to find out whether the database was already copied
        try {
            // Any failure here, such as a missing file, is swallowed and leaves checkDatabase null.
            checkDatabase = SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception ignored) {
        } finally {
            if (checkDatabase != null)
                checkDatabase.close();
        }
        // checkDatabase keeps its reference after close, so non-null still means the open
        // succeeded.
        if (checkDatabase != null) {
            databaseExists = true;
        }
        if (!databaseExists) {
            try {
                copyDatabase(context);
            } catch (Exception e) {
                // A failed copy leaves no file behind, so the next start copies again.
                throw new Error("Error copying database");
            }
        }
        this.database = SQLiteDatabase.openDatabase(databaseFile, null, SQLiteDatabase.OPEN_READWRITE);

    }
    /**
     * Overwrites the target file with the raw resource; an error while copying deletes the partial
     * file and is thrown on.
     */
    public void copyDatabase(Context context) throws IOException
    {
        String outFileName = databasePath + "songpoems";
        File file = new File(databasePath);
        if (!file.exists())
        {
            // mkdir creates just the last directory, so the parent folder has to exist already.
            file.mkdir();
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(outFileName);
            inputStream = context.getResources().openRawResource(R.raw.songpoem);
            byte[] bb = new byte[8192];
            int i;
            // A read of 0 or -1 ends the loop; the buffer holds 8192 bytes per read.
            while((i = inputStream.read(bb)) > 0)
            {
                outputStream.write(bb, 0, i);
                outputStream.flush();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new File(outFileName).delete();
            throw e;
        }
        finally
        {
            if (inputStream != null)
                inputStream.close();
            if (outputStream != null)
                outputStream.close();
        }
    }
}
