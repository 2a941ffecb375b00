package com.peltarix.LiteTrakAx;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * The engine stand-in's calls made since this object was created, read from the file that
 * surefire names in TRAKAX_STUB_LOG.
 */
final class EngineCalls {
	private static final String LOG = System.getenv("TRAKAX_STUB_LOG");
	private final long start;

	EngineCalls() {
		start = length();
	}

	List<String> lines() {
		try (RandomAccessFile file = new RandomAccessFile(LOG, "r")) {
			byte[] bytes = new byte[(int) (file.length() - start)];
			file.seek(start);
			file.readFully(bytes);
			return Arrays.asList(new String(bytes, StandardCharsets.UTF_8).split("\n"));
		} catch (IOException e) {
			throw new AssertionError("no engine call log " + LOG, e);
		}
	}

	boolean has(String call) {
		return lines().contains(call);
	}

	private static long length() {
		return new java.io.File(LOG).length();
	}
}
