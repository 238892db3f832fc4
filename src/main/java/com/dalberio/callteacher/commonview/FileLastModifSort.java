package com.dalberio.callteacher.commonview;

import java.io.File;
import java.util.Comparator;

/**Orders files by last-modified time, oldest first.*/
class FileLastModifSort implements Comparator<File>{
	@Override
	public int compare(File lhs, File rhs) {
		// Equal timestamps return 0, so files modified at the same moment compare as equal and
		// keep no defined relative order.
		return lhs.lastModified() > rhs.lastModified() ? 1 : (lhs.lastModified() == rhs
				.lastModified() ? 0 : -1);
	}

}
