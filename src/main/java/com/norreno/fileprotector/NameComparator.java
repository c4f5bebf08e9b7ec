/*
 * Sorts File objects by name ignoring case, with no grouping of directories, so "B.txt" comes
 * after "a.txt"; the byte argument is ignored.
 */
package com.norreno.fileprotector;

import java.io.File;
import java.util.Comparator;

final class NameComparator implements Comparator
{
	final Main activity;

	private NameComparator(Main ma)
	{
		activity = ma;
	}

	NameComparator(Main ma, byte unused)
	{
		this(ma);
	}

	@Override
	public final int compare(Object obj1, Object obj2)
	{
		File file1 = (File)obj1;
		File file2 = (File)obj2;
		return file1.getName().compareToIgnoreCase(file2.getName());
	}
}
