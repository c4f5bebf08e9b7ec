/*
 * Orders the entry names of one archive folder for display: .. first, then subfolders, then files.
 * Each group is in String.compareTo order, which is case-sensitive. A name counts as a folder when
 * its value in tree is a Map.
 */
package com.norreno.fileprotector;

import java.util.Comparator;
import java.util.Map;

final class EntryComparator implements Comparator {
    final ZipEntryListAdapter adapter;
    private final Map tree;

    EntryComparator(ZipEntryListAdapter adapter0, Map tree0) {
        adapter = adapter0;
        tree = tree0;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int retval = -1;
        String name1 = (String) o1;
        String name2 = (String) o2;
        if (name1.equals("..")) {
            retval = -1;
        } else if (name2.equals("..")) {
            retval = 1;
        } else {
            if (tree.get(name1) instanceof Map && tree.get(name2) instanceof Map) {
                retval = name1.compareTo(name2);
            } else if (tree.get(name1) instanceof Map && !(tree.get(name2) instanceof Map)) {
                retval = -1;
            } else if (tree.get(name1) instanceof Map || !(tree.get(name2) instanceof Map)) {
                retval = name1.compareTo(name2);
            } else {
                retval = 1;
            }
        }
        return retval;
    }
}
