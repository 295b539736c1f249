/*
 * Persists a list with Java object serialization to a named file in the app's private files
 * directory, and reads it back. Write and read errors are printed and swallowed. Loading gives an
 * empty list when the file is absent or cannot be deserialized.
 */
package com.zennebex.app.android.miaogu;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class DataInfoCache {

    public static <T> void saveListCache(Context context, ArrayList<T> list, String name) {
        try (FileOutputStream stream = new FileOutputStream(new File(context.getFilesDir(), name));
             ObjectOutputStream out = new ObjectOutputStream(stream)) {
            out.writeObject(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> loadListCache(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (file.exists()) {
            try (FileInputStream stream = new FileInputStream(file);
                 ObjectInputStream in = new ObjectInputStream(stream)) {
                // The cast is unchecked, so a stored list of another element type only fails when
                // its elements are used.
                return (ArrayList<T>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<T>();
    }
}
