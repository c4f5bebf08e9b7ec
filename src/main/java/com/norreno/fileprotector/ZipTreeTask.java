/*
 * Reads a zip file's entry list on a background thread and turns it into a tree of HashMaps for
 * the viewer. Each folder name maps to a child Map and each file name to its ZipEntry. After all
 * entries are inserted, every child Map gets a .. key pointing to its parent. onPostExecute then
 * hands the root Map to the list adapter on the UI thread and shows an error toast if loading
 * failed.
 */
package com.norreno.fileprotector;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class ZipTreeTask extends AsyncTask {
    final ZipViewer viewer;
    private boolean failed;

    private ZipTreeTask(ZipViewer viewer0) {
        super();
        viewer = viewer0;
    }

    ZipTreeTask(ZipViewer viewer0, byte b) {
        this(viewer0);
    }

    /**
     * Returns the root map in every case; after a failure it holds whatever was inserted before
     * the failure, and failed tells onPostExecute to warn.
     */
    private Map loadZipTree(File file) {
        HashMap entries = new HashMap();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration entryElements = zipFile.entries();
            while (entryElements.hasMoreElements()) {
                insertEntry((ZipEntry)entryElements.nextElement(), entries);
            }
            addParentLinks(entries);
        } catch (Exception ex) {
            failed = true;
        }
        finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException iOException) {}
            }
        }
        return entries;
    }

    /**
     * Recursing into a child before giving it its .. key means the walk never follows .. back
     * upward; the root gets no .. key.
     */
    private void addParentLinks(Map entries) {
        Iterator entriesIterator = entries.entrySet().iterator();
        while (entriesIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entriesIterator.next();
            if (entry.getValue() instanceof Map) {
                addParentLinks((Map) entry.getValue());
                ((Map) entry.getValue()).put("..", entries);
            }
        }
    }

    /**
     * Walks or creates one Map per folder part of the name and stores a file's ZipEntry under its
     * last part. For docs/sub/a.txt the parts are docs, sub and a.txt, so the docs and sub maps
     * end up holding a.txt. An entry ending in / stores nothing for itself: split drops the
     * trailing empty part, so docs/sub/ creates docs but not sub.
     */
    private static void insertEntry(ZipEntry entry, Map tree) {
        boolean isFile = true;
        String entryName = entry.getName();
        if (entryName.endsWith("/")) {
            isFile = false;
        }
        String[] nameParts = entryName.split("/");
        Map currentNode = tree;
        for (int i = 0; i < nameParts.length - 1; ++i) {
            if (currentNode.containsKey(nameParts[i])) {
                currentNode = (Map) currentNode.get(nameParts[i]);
                continue;
            }
            Map nextNode = new HashMap();
            currentNode.put(nameParts[i], nextNode);
            currentNode = nextNode;
        }
        if (isFile) {
            currentNode.put(nameParts[nameParts.length - 1], entry);
        }
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        // Expects the zip file as the first element of a File array.
        return loadZipTree(((File[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map entries = (Map) result;
        // The adapter gets the tree even after a failure, so the list shows any entries read
        // before it.
        viewer.listAdapter.setEntries(entries);
        if (failed) {
            ThrottledToast.showToast(viewer, viewer.getString(R.string.erroropenfile));
        }
    }
}
