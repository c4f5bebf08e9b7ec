/*
 * Accepts every directory; when an extension list is given, a file name passes only if it ends
 * with one of the suffixes, and a null or empty list accepts all names.
 */
package com.norreno.fileprotector;

import java.io.File;
import java.io.FilenameFilter;

final class ExtensionFilter implements FilenameFilter
{
	final Main activity;
	private String[] extensions;

	public ExtensionFilter(Main ma, String[] b)
	{
		activity = ma;
		extensions = b;
	}

	@Override
	public final boolean accept(File dir, String name)
	{
		if (new File(dir, name).isDirectory())
			return true;

		if (extensions != null && extensions.length > 0)
		{
			for (int i = 0; i < extensions.length; i++)
			{
				// The match is case-sensitive, so with {"txt"} the name "notes.TXT" is rejected.
				if (name.endsWith(extensions[i]))
					return true;
			}
			return false;
		}

		return true;
	}
}
