package me.lornerex.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

public class Utils {

	/**
	 * Groups thousands: 1234567 gives "1,234,567".
	 */
	public static String formatNumber(int number) {
		return String.format(Locale.US, "%,d", number);
	}

	/**
	 * Creates the target's folder if needed and replaces an existing target.
	 */
	public static void copyFile(File source, File target) throws IOException {
		target.getParentFile().mkdirs();
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
