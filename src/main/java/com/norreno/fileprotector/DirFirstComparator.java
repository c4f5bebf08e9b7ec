/*
 * Sorts File objects so that directories come before regular files, and otherwise by name ignoring
 * case.
 */
package com.norreno.fileprotector;

import java.io.File;
import java.util.Comparator;

final class DirFirstComparator implements Comparator
{
	final Main activity;

	private DirFirstComparator(Main ma)
	{
		activity = ma;
	}

	/**
	 * The byte argument is ignored; this delegates to the private constructor.
	 */
	DirFirstComparator(Main ma, byte unused)
	{
		this(ma);
	}

	/**
	 * The same reference gives 0. If a type check throws, names are compared. For example,
	 * directory "b" against file "a" gives -1, and files "A.txt" and "a.txt" give 0.
	 */
	private static int compareFiles(File file1, File file2)
	{
		int result = 0;
		if (file1 != file2)
		{
			boolean compareName = true;
			try
			{
				if (file1.isDirectory() && file2.isFile())
				{
					compareName = false;
					result = -1;
				}
				else if (file1.isFile() && file2.isDirectory())
				{
					compareName = false;
					result = 1;
				}
			}
			catch (Exception e)
			{
			}

			if (compareName)
				result = file1.getName().compareToIgnoreCase(file2.getName());
		}
		return result;
	}

	@Override
	public final int compare(Object obj1, Object obj2)
	{
		return compareFiles((File)obj1, (File)obj2);
	}
}
