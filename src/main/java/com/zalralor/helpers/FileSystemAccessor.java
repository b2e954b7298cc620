/*
 * Saves and reads serialized objects as files in a data folder under the cache directory. Every
 * operation is synchronized on the one shared instance.
 */
package com.zalralor.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileSystemAccessor {

	private static final FileSystemAccessor INSTANCE = new FileSystemAccessor();

	public static FileSystemAccessor get() {
		return INSTANCE;
	}

	private File file(String name) {
		// Built on each call from App's context, so App.set must have run first; mkdirs creates
		// the folder when it is missing.
		File dir = new File(App.get().getCacheDir(), "data");
		dir.mkdirs();
		return new File(dir, name);
	}

	public synchronized boolean putObjectToFile(String name, Serializable object) {
		// Overwrites any file of the same name.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)))) {
			out.writeObject(object);
			return true;
		} catch (Exception e) {
			// Any failure, including an object that can't be serialized, returns false.
			return false;
		}
	}

	public synchronized Object getObjectFromFile(String name) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(name)))) {
			return in.readObject();
		} catch (Exception e) {
			// A missing or unreadable file, or an unknown class, returns null, which callers treat
			// as no saved copy.
			return null;
		}
	}

	public synchronized void clear() {
		// file("") resolves to the data folder itself, whose entries are deleted one by one.
		for (File f : file("").listFiles()) {
			f.delete();
		}
	}
}
