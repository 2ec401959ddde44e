/*
 * Static helpers that copy files, resolve an app's private or external files and databases
 * directories, serialize lists, read and write text, and seed data files from bundled assets. Most
 * Context-taking helpers resolve through getAppFilesRoot, which picks either the internal files
 * directory or the external one when storage is mounted. The path and database helpers derive
 * their strings from that root, and the asset seeding methods build their targets from those paths
 * before streaming the asset through copyAssetToFile. copyFile and getDataFile report failure by
 * returning false, while the other I/O helpers let IOException propagate to the caller. No
 * instance state exists, so calls can be made in any order.
 */
package org.fenberex.FileOperator;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FileOperator {
    public FileOperator() {

    }

    /**
     * Without a context, both names must contain a path separator, or the four-argument overload
     * refuses and returns false.
     */
    public static boolean copyFile(String srcFile, String destFile){
        return copyFile(null, srcFile, destFile, true);
    }

    public static boolean copyFile(Context context, String srcFile, String destFile){
        return copyFile(context, srcFile, destFile, true);
    }

    /**
     * Returns true only when every byte was copied. Each failed check breaks out early and leaves
     * false, including identical source and destination strings, a missing source, or an existing
     * destination when overWrite is false.
     */
    public static boolean copyFile(Context context, String srcFile, String destFile, boolean overWrite) {
        boolean re = false;
        InputStream srcFileIns = null;
        FileOutputStream destFileOuts = null;
        byte[] buffer = new byte[1024];
        int readLen = 0;
        // The buffer is never null, so this loop runs at most once and serves as a block that
        // break can leave.
        while (buffer!=null){
            if (srcFile.equals(destFile)){
                break;
            }
            boolean withPathSrc = (srcFile.lastIndexOf(File.separator)>-1);
            boolean withPathDest = (destFile.lastIndexOf(File.separator)>-1);
            String destPathString = "";
            // With a context, bare names are prefixed; for example "a.txt" becomes the files
            // directory path plus "/a.txt".
            if (context==null){
                if(!(withPathSrc && withPathDest)){
                    break;
                }
            } else {
                destPathString = context.getFilesDir().getAbsolutePath()+File.separator;
            }
            // Bare file names live in the app's private files directory
            String srcFullPath = srcFile;
            String destFullPath = destFile;
            if (!withPathSrc){
                srcFullPath = destPathString+srcFile;
            }
            if (!withPathDest){
                destFullPath = destPathString+destFile;
            }
            if(!(new File(srcFullPath)).isFile()){
                break;
            }
            File destFileTes = new File(destFullPath);
            // A missing destination is fine. An existing one is replaced only when overWrite is
            // true and it is a regular file, not a directory.
            if (destFileTes.exists()){
                if (!overWrite){
                    break;
                } else if (!destFileTes.isFile()){
                    break;
                }
            }


            // Names with a separator are opened as given; bare names go through the Context, which
            // resolves them in the same private files directory checked above.
            try {
                if (withPathSrc){
                    srcFileIns = new FileInputStream(srcFile);
                } else {
                    srcFileIns = context.openFileInput(srcFile);
                }
            } catch (FileNotFoundException ignored) {
                break;
            }
            try {
                if (withPathDest){
                    destFileOuts = new FileOutputStream(destFile);
                } else {
                    destFileOuts = context.openFileOutput(destFile, Context.MODE_PRIVATE);
                }
            } catch (FileNotFoundException e) {
                // The input is already open here, so it is closed before giving up.
                try {
                    srcFileIns.close();
                } catch (IOException ignored) {}
                break;
            }
            try {
                // Reads up to 1024 bytes at a time and stops once read returns 0 or -1.
                while ((readLen = srcFileIns.read(buffer))>0){
                    destFileOuts.write(buffer, 0, readLen);
                }
                destFileOuts.close();
                srcFileIns.close();
            } catch (IOException e) {
                try {
                    destFileOuts.close();
                } catch (IOException ignored) {}
                try {
                    srcFileIns.close();
                } catch (IOException ignored) {}
                break;
            }

            re = true;
            break;
        }
        return re;
    }

    public static String getAppFilesDir(Context context){
        return getAppFilesPath(context);
    }

    public static String getAppFilesPath(Context context){
        return getAppFilesPath(context, false);
    }

    public static String getAppFilesDir(Context context, boolean external){
        return getAppFilesPath(context, external);
    }

    /**
     * Returns the root path with a trailing separator, or "" when no root is available, such as
     * external storage not mounted.
     */
    public static String getAppFilesPath(Context context, boolean external){
        String re = "";
        File root = getAppFilesRoot(context, external);
        if (root!=null) re = root.getAbsolutePath()+File.separator;
        return re;
    }

    public static File getAppDatabaseFile(Context context){
        return getAppDatabaseFile(context, false);
    }

    /**
     * Returns the databases directory itself, creating it if needed, or null when the path is
     * empty or mkdirs fails.
     */
    public static File getAppDatabaseFile(Context context, boolean external){
        String root = getAppDatabasePath(context, external);
        File re = null;
        int breakMark = 2;
        while (breakMark>0) {
            if(root.length()==0){
                break;
            }
            File dataBaseDir = new File(root);
            if(!dataBaseDir.exists()){
                if(!dataBaseDir.mkdirs()) break;
            }
            re = dataBaseDir;
            break;
        }
        return re;
    }

    public static String getAppDatabasePath(Context context){
        return getAppDatabasePath(context, false);
    }

    public static String getAppDatabasePath(Context context, boolean external){
        String re = "";
        File root = getAppFilesRoot(context, external);
        // Uses the sibling of the files root, so a root of "/x/files" yields "/x/databases", with
        // no trailing separator.
        if (root!=null) re = root.getParentFile().getAbsolutePath()+File.separator+"databases";
        return re;
    }

    public static File getAppFilesRoot(Context context){
        return getAppFilesRoot(context, false);
    }

    public static File getAppFilesRoot(Context context, boolean external){
        File re = null;
        if (external){
            String exStorageState = Environment.getExternalStorageState();
            // External storage is used only in the MEDIA_MOUNTED state; otherwise re stays null.
            if (exStorageState.equals(Environment.MEDIA_MOUNTED)) re = context.getExternalFilesDir(null);
        }else {
            re = context.getFilesDir();
        }
        return re;
    }

    public static String getSDCardPath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator;
    }

    /**
     * The whole list is written as one serialized object, so every element must be Serializable or
     * writeObject throws. Closing the object stream first flushes its buffered bytes; the finally
     * block still closes the file stream if writing fails.
     */
    public static <T> void objectsToFile(Context context, String fileName, ArrayList<T> dataList) throws FileNotFoundException, IOException {
        FileOutputStream dataOuts = null;
        ObjectOutputStream dataOutsObj = null;

        dataOuts = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            dataOutsObj = new ObjectOutputStream(dataOuts);
            dataOutsObj.writeObject(dataList);
            dataOutsObj.close();
        } finally {
            dataOuts.close();
        }
    }

    /**
     * The cast is unchecked, so element types are only checked when the caller uses them. It
     * throws FileNotFoundException when the file does not exist.
     */
    public static <T> ArrayList<T> objectsFromFile(Context context, String fileName) throws FileNotFoundException, IOException, ClassNotFoundException {
        ArrayList<T> re = null;
        FileInputStream dataIns = null;
        ObjectInputStream dataInsObj = null;

        dataIns = context.openFileInput(fileName);
        try {
            dataInsObj = new ObjectInputStream(dataIns);
            re =  (ArrayList<T>) dataInsObj.readObject();

            dataInsObj.close();
        } finally {
            dataIns.close();
        }
        return re;
    }

    public static String[] allLinesFromAssertFile(Context context, String fileName) throws IOException {
        String re = "";

        InputStream is = context.getAssets().open(fileName);
        // The buffer is sized from available() and filled by a single read call; bytes are decoded
        // with the platform default charset.
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        re = (new String(buffer));
        // Splitting on "\n" alone leaves any "\r" from CRLF endings on each line, and split drops
        // trailing empty strings.
        return re.split("\n");
    }

    public static String textFromAssertTxtFile(Context context, String fileName) throws IOException {
        String re = "";

        InputStream is = context.getAssets().open(fileName);
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        re = (new String(buffer));
        return re;
    }

    /**
     * FileWriter replaces any existing file and uses the default charset; every entry, including
     * the last, is followed by "\n".
     */
    public static void allLinesToTxtFile(String file, String[] wordList) throws IOException {
        FileWriter fileOutputWriter = new FileWriter(file);
        for(String word:wordList){
            fileOutputWriter.write(word + "\n");
        }

        fileOutputWriter.close();
    }

    /**
     * Decodes as UTF-8, and readLine strips "\n", "\r" or "\r\n", so an empty file yields an empty
     * array.
     */
    public static String[] allLinesFromTxtFile(String file) throws IOException {
        ArrayList<String> linesList = new ArrayList<String>();
        FileInputStream fileInputStream = new FileInputStream(file);
        BufferedReader lineReader = new BufferedReader(new InputStreamReader(fileInputStream, "UTF-8"));
        String line;
        while((line = lineReader.readLine())!= null)
            linesList.add(line);
        lineReader.close();
        fileInputStream.close();
        return linesList.toArray(new String[]{});
    }

    public static void stringToTxtFile(String file, String words) throws IOException {
        FileWriter fileOutputWriter = new FileWriter(file);
        fileOutputWriter.write(words);
        fileOutputWriter.close();
    }

    public static void saveTextToLocalFile(Context context, String fileName, String[] textArray) throws IOException {
        // Entries are joined with no separator, so {"a","b"} is saved as "ab".
        saveTextToLocalFile(context, fileName, String.join("", textArray));
    }

    public static void saveTextToLocalFile(Context context, String fileName, String text) throws IOException {
        // MODE_PRIVATE replaces any existing file rather than appending.
        FileOutputStream fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        fileOutputStream.write(text.getBytes());
        fileOutputStream.close();
    }

    public static void createDatabasesFromAssets(Context context, String databaseName) throws FileNotFoundException, IOException {
        createDatabasesFromAssets(context, databaseName, false);
    }

    /**
     * The asset must carry the same name as the database file. It is copied when the database is
     * missing, or again when update is true.
     */
    public static void createDatabasesFromAssets(Context context, String databaseName, boolean update) throws FileNotFoundException, IOException {
        // This always uses the internal root, and the result of mkdirs is not checked; a failure
        // surfaces when copyAssetToFile opens its output.
        String databasePath = getAppDatabasePath(context);
        File dbDir = new File(databasePath);
        if (!dbDir.exists()) dbDir.mkdirs();
        // getAppDatabasePath has no trailing separator, so one is added here.
        String databaseFullPath = databasePath+File.separator+databaseName;
        // do-while(false) runs once and lets break skip the copy.
        do {
            File databaseFull = new File(databaseFullPath);
            if (databaseFull.exists()){
                if (!update) break;
            }

            copyAssetToFile(context, databaseName, databaseFull);
        } while (false);
    }

    public static void createDataFileFromAssets(Context context, String dataName, boolean update) throws FileNotFoundException, IOException {
        // getAppFilesPath already ends in a separator, so the name is appended directly.
        String dataFullPath = getAppFilesPath(context)+dataName;

        do {
            File dataFull = new File(dataFullPath);
            if (dataFull.exists()){
                if (!update) break;
            }

            copyAssetToFile(context, dataName, dataFull);
        } while (false);
    }

    private static void copyAssetToFile(Context context, String assetName, File dest) throws IOException {
        // The asset is opened first, so a missing one leaves no empty file.
        InputStream assetIns = context.getAssets().open(assetName);
        FileOutputStream destOuts = new FileOutputStream(dest);
        int readBufferLen = 1024;
        byte[] tempBuffer = new byte[readBufferLen];
        int length=0;

        try {
            while ((length=assetIns.read(tempBuffer))>0){
                destOuts.write(tempBuffer, 0, length);
            }
        } catch (IOException e) {
            // A partial file would pass for a whole one in later calls, so it is removed.
            destOuts.close();
            dest.delete();
            throw e;
        } finally {
            assetIns.close();
            // Closing again after the catch branch has no further effect on an already closed
            // stream.
            destOuts.close();
        }
    }

    /**
     * Copies dataName from the files directory to sdcardFile unless that target exists and
     * update is false. Skipping the copy also returns false, so true means a copy actually
     * happened.
     */
    public static boolean getDataFile(Context context, String dataName, String sdcardFile, boolean update){
        boolean re = false;
        // The empty branch means the copy is skipped and false is returned.
        if (new File(sdcardFile).exists() && !update){}
        else {
            String dataFullPath = getAppFilesPath(context)+dataName;

            // dataFullPath always has a separator, so no context is needed. sdcardFile must
            // contain one too, or copyFile refuses.
            re = copyFile(dataFullPath, sdcardFile);
        }
        return re;
    }
}
