package com.jalratix.newprop.liandongTest.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UploadUtil {

	/**
	 * The image file as Base64 text, as the upload requests send it; null when it cannot be read.
	 */
	public static String getUploadString(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Read in 8 KB chunks. The whole file is held in memory before it is encoded.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// NO_WRAP gives a single line with no line breaks.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
