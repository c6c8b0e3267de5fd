/*
 * Reads and writes files under one app folder, whose location CreateRootDirFolder chooses and
 * stores in ProjectSettings. Name-based methods resolve paths through getFile, which joins the
 * stored storage root with rootPath and creates the folder, so CreateRootDirFolder must run first.
 * Text, bytes and bitmaps are written there and text is read back; other helpers delete files,
 * list a directory and report sizes. Most failures are logged or turned into null, false or an
 * empty result instead of being thrown.
 */
package com.base.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FileIO {

    /**
     * Set to "/" + projectName by CreateRootDirFolder and appended to the storage root in getFile.
     */
    public static String rootPath = "";
    public static String folderName = "";

    /**
     * Overwrites the file, creating it if needed; errors are only logged.
     */
    public static void writeToFile(StringBuilder data, String fileName) {
        File f = new File(getFile(), fileName);
        try (FileWriter writer = new FileWriter(f)) {
            writer.write(data.toString());
        } catch (FileNotFoundException e) {
            Log.e("File IO", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("File IO", "Can not read file: " + e.toString());
        }
    }

    /**
     * Returns null when the write failed.
     */
    public static String writeToFile(byte[] data, String fileName) {
        File f = new File(getFile(), fileName);
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(data);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        // On success returns the absolute path, e.g. <storage root>/<project>/<fileName>.
        return f.getAbsolutePath();
    }

    public static void appendToFile(StringBuilder data, String fileName) {
        File f = new File(getFile(), fileName);
        // true opens the file in append mode, so data goes after the existing content; a missing
        // file is created.
        try (FileWriter writer = new FileWriter(f, true)) {
            writer.append(data.toString());
        } catch (FileNotFoundException e) {
            Log.e("File IO", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("File IO", "Can not read file: " + e.toString());
        }
    }

    /**
     * Must run before the other file methods, which build paths from rootPath and the stored root.
     * External storage is used when it is mounted writable, else internal storage.
     */
    public static void CreateRootDirFolder(Context context, String projectName) {
        // Example: projectName "Photos" gives rootPath "/Photos", so getFile later resolves
        // <storage root>/Photos.
        FileIO.rootPath = "/" + projectName;
        folderName = projectName;
        File myDirectory;
        String dirPath = "";
        // External storage is chosen only when its state is MEDIA_MOUNTED; isSdReadable also
        // accepts read-only media, and that case is excluded here.
        if (isSdReadable() && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())) {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            ProjectSettings.getInstance().setSDCardState(true);
            //set storage path
            ProjectSettings.getInstance().setStorageRootPath(dirPath);
            myDirectory = new File(Environment.getExternalStorageDirectory(), projectName);
        } else {
            dirPath = context.getFilesDir().getAbsolutePath();
            ProjectSettings.getInstance().setSDCardState(false);
            //set storage path
            ProjectSettings.getInstance().setStorageRootPath(dirPath);
            myDirectory = new File(dirPath, projectName);
            Print.e("FileIO", dirPath);
        }
        ProjectSettings.getInstance().setStorageFolderName(projectName);
        // The mkdirs result is ignored; getFile creates the same folder again whenever it is used.
        if (!myDirectory.exists())
            myDirectory.mkdirs();
    }

    public static void newDirectory(String parentDirPath, String newDirName) {
        File myDirectory = new File(parentDirPath, newDirName);
        if (!myDirectory.exists())
            myDirectory.mkdirs();
    }

    /**
     * Returns false when the file is missing, is a non-empty directory, or deletion throws.
     */
    public static boolean delete(String path) {
        boolean delete;
        try {
            File file = new File(path);
            delete = file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            delete = false;
        }
        return delete;
    }

    /**
     * Called by each name-based method, so each of those creates the app folder if it is absent.
     */
    public static File getFile() {
        File dir = new File(ProjectSettings.getInstance().getStorageRootPath() + rootPath);
        dir.mkdirs();
        return dir;
    }

    public static boolean exists(String fileName) {
        File f = new File(getFile(), fileName);
        return f.exists();
    }


    public static String writeBitmap(String fileName, Bitmap bitMap) {
        File f = new File(getFile(), fileName);
        Print.e("FileIO", "Saving to path: " + f.getAbsolutePath());
        // An existing file is deleted first and then rewritten as PNG; returns null on any
        // exception, otherwise the absolute path.
        if (f.exists())
            f.delete();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitMap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Print.e("FileIO", "Can not saved image file io");
            return null;
        }
        Print.e("FileIO", "Saved image file io");
        return f.getAbsolutePath();
    }


    public static StringBuilder readFromFile(String fileName) {
        StringBuilder builder = new StringBuilder("");
        File f = new File(getFile(), fileName);
        try (FileInputStream fIn = new FileInputStream(f);
             BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn))) {
            String aDataRow = "";
            // readLine strips line endings and they are not added back, so lines "a" and "b" come
            // back as "ab". A missing or unreadable file gives whatever was read so far, possibly
            // empty.
            while ((aDataRow = myReader.readLine()) != null) {
                builder.append(aDataRow);
            }

        } catch (FileNotFoundException e) {
            Log.e("File IO", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("File IO", "Can not read file: " + e.toString());
        }
        return builder;
    }

    public static long getImageSizeInBytes(String filePath) {
        long imgSizeInByte = 0;
        // A null path gives 0, and so does a path with no file, since File.length returns 0 then.
        if (filePath == null)
            return imgSizeInByte;
        File imageFile = new File(filePath);
        imgSizeInByte = imageFile.length();
        Print.e("FileIO", "image length: " + imgSizeInByte);
        return imgSizeInByte;
    }

    public static boolean isSdReadable() {

        boolean mExternalStorageAvailable = false;
        try {
            String state = Environment.getExternalStorageState();

            // Both writable and read-only mounts count as readable; any other state, or an
            // exception, gives false.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // We can read and write the media
                mExternalStorageAvailable = true;
                Log.e("isSdReadable", "External storage card is readable.");
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                // We can only read the media
                Log.e("isSdReadable", "External storage card is readable.");
                mExternalStorageAvailable = true;
            } else {
                // Something else is wrong. It may be one of many other states, but all we need
                //  to know is we can neither read nor write
                mExternalStorageAvailable = false;
                Log.e("isSdReadable", "Sd card not found");
            }
        } catch (Exception ex) {
        }

        return mExternalStorageAvailable;
    }


    public static void deleteUniversalImageLoaderFile(String url) {
    }

    public static File[] getFiles(String DirectoryPath) {
        File f = new File(DirectoryPath);

        // Creating the directory first means an existing empty directory lists as an empty array.
        f.mkdirs();
        return f.listFiles();
    }

    public static ArrayList<String> getFileNames(File[] file) {
        ArrayList<String> arrayFiles;
        arrayFiles = new ArrayList<String>();
        // An empty array gives null rather than an empty list.
        if (file.length == 0)
            arrayFiles = null;
        else {
            for (int i = 0; i < file.length; i++) {
                arrayFiles.add(file[i].getName());

            }
        }
        return arrayFiles;
    }
}
