/*
 * Accepts only names ending in the case-sensitive suffix .mix.
 */
package com.peltarix.LiteTrakAx;

import java.io.File;
import java.io.FilenameFilter;

final class MixFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".mix");
	}

}
