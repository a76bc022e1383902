package com.cyrotor.lib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GZipUtil {

	/**
	 * Unzips a gzip body to UTF-8 text; a body that is not gzip throws.
	 */
	public static String decompressGZip(byte[] data) throws IOException {
		// The constructor reads the gzip header, so a body that is not gzip throws here, before
		// any output.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Read in 4096-byte chunks. The output grows to the full unzipped size.
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
