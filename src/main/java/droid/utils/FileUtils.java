package droid.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	private static final FileUtils instance = new FileUtils();

	public static FileUtils getInstance() {
		return instance;
	}

	/** Creates the file, and the folders above it, when it is not there yet. */
	public void createFileIfNotExists(String path) {
		File file = new File(path);
		if (file.exists()) {
			return;
		}
		File parent = file.getParentFile();
		// A bare file name has no parent, so no folders are made for it.
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			// Failure is only logged; the caller is not told.
			Logger.debug("Could not create " + path + ": " + e);
		}
	}
}
