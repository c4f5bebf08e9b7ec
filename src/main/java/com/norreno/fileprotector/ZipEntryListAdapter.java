/*
 * Feeds one folder level of the archive tree into a list view. setEntries makes a Map the viewer's
 * current level, sorts its keys into viewer.dirNames with EntryComparator and adds the same names
 * to the adapter, so adapter positions index dirNames. getView builds each row from dirNames and
 * viewer.entries. It picks one of two layouts and marks rows found in viewer.selectedNames. It
 * shows size, date and a type icon for ZipEntry values or a folder icon for Map values, then
 * attaches the check box and row tap listeners.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;

final class ZipEntryListAdapter extends ArrayAdapter {
    final ZipViewer viewer;

    public ZipEntryListAdapter(ZipViewer viewer0, Context context) {
        super(context, 0);
        viewer = viewer0;
    }

    /**
     * Replaces the shown level. Selection is cleared because selected names belong to the previous
     * folder, and an empty map gives an empty list. Exceptions are swallowed, so a failure leaves
     * the list partly rebuilt.
     */
    protected final void setEntries(Map entries) {
        try {
            super.clear();
            viewer.entries = entries;
            viewer.selectedNames.clear();
            viewer.dirNames.clear();
            viewer.dirNames.addAll(entries.keySet());
            // Sorting before the adds keeps the adapter order equal to dirNames, which getView
            // reads by position.
            Collections.sort(viewer.dirNames, new EntryComparator(this, entries));
            Iterator entryNameIterator = viewer.dirNames.iterator();
            while (entryNameIterator.hasNext()) {
                String name = (String) entryNameIterator.next();
                this.add(name);
            }
            viewer.updateSelectionCount();
        } catch (Exception ex) {}
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View layoutView = null;
        String fileName;
        try {
            fileName = (String) viewer.dirNames.get(position);
            if (fileName.equals("..")) {
                // Row ids record which layout a view came from: 1 for the .. row layout, 2 for the
                // entry layout. A recycled view of the other kind is not reused, so a .. row is
                // never drawn into an entry layout, nor the reverse.
                if (convertView == null || convertView.getId() == 2) {
                    layoutView = viewer.inflater.inflate(R.layout.itemsblank, parent, false);
                    layoutView.setId(1);
                } else {
                    layoutView = convertView;
                }
            } else if (convertView == null || convertView.getId() == 1) {
                layoutView = viewer.inflater.inflate(R.layout.items, parent, false);
                layoutView.setId(2);
            } else {
                layoutView = convertView;
            }
        } catch (Exception ex) {
            // If the name lookup fails, whatever view exists is returned unfilled.
            return layoutView != null ? layoutView : convertView;
        }
        try {
            Object obj = viewer.entries.get(fileName);
            ImageView typeView = (ImageView) layoutView.findViewById(R.id.ivImage);
            TextView sizeView = (TextView) layoutView.findViewById(R.id.tvInfo);
            TextView dateView = (TextView) layoutView.findViewById(R.id.tvDateCreate);
            ((TextView) layoutView.findViewById(R.id.tvName)).setText(fileName);
            RelativeLayout selectBoxLayout = (RelativeLayout) layoutView.findViewById(R.id.relativeSelect);
            ImageView selectBoxView = (ImageView) layoutView.findViewById(R.id.ivSelect);
            boolean selected = false;
            // A linear scan of selectedNames decides the highlighted, checked look; unselected
            // rows get the button7 background.
            for (int selectedIndex = 0; selectedIndex < viewer.selectedNames.size(); ++selectedIndex) {
                if (!fileName.equals(viewer.selectedNames.get(selectedIndex))) continue;
                selected = true;
                break;
            }
            if (selected) {
                layoutView.setBackgroundColor(viewer.getResources().getColor(R.color.highlightedc0));
                selectBoxView.setImageResource(R.drawable.checked);
                selectBoxView.setSelected(true);
            } else {
                layoutView.setBackgroundResource(R.drawable.button7);
                selectBoxView.setImageResource(R.drawable.unchecked);
                selectBoxView.setSelected(false);
            }
            // Files show the entry's size and time and an icon chosen from the lowercased name.
            // The tests run in the order shown and the first match wins, with the unknown icon
            // when none match.
            if (obj != null && obj instanceof ZipEntry) {
                try {
                    ZipEntry e = (ZipEntry) obj;
                    FileHelper.getInstance();
                    sizeView.setText(FileHelper.formatByteSize(viewer, e.getSize()));
                    FileHelper.getInstance();
                    dateView.setText(FileHelper.formatDate(viewer, e.getTime()));
                    if (viewer.fileIconLoader.isApkFile(viewer, fileName.toLowerCase())) {
                        typeView.setImageResource(R.drawable.file);
                    } else if (viewer.fileIconLoader.isPictureFile(fileName.toLowerCase())) {
                        typeView.setImageResource(R.drawable.picture);
                    } else if (viewer.fileIconLoader.isAudioFile(fileName.toLowerCase())) {
                        typeView.setImageResource(R.drawable.audio);
                    } else if (viewer.fileIconLoader.isVideoFile(fileName.toLowerCase())) {
                        typeView.setImageResource(R.drawable.media);
                    } else if (viewer.fileIconLoader.isTextFile(fileName.toLowerCase())) {
                        typeView.setImageResource(R.drawable.text);
                    } else if (viewer.fileIconLoader.isArchiveFile(fileName.toLowerCase())) {
                        typeView.setImageResource(R.drawable.compress);
                    } else if (viewer.fileIconLoader.isDocumentFile(fileName.toLowerCase())) {
                        typeView.setImageResource(R.drawable.textimage);
                    } else {
                        typeView.setImageResource(R.drawable.unkown);
                    }
                } catch (Exception ex) {}
            } else if (obj != null && obj instanceof Map) {
                typeView.setImageResource(R.drawable.folder);
                sizeView.setText("");
                dateView.setText("");
            }
            // New listeners are made on every bind so they hold this row's current view and name;
            // a recycled view would otherwise act on the entry it showed before.
            selectBoxLayout.setOnClickListener(new SelectClickListener(this, layoutView, selectBoxView, fileName));
            layoutView.setOnClickListener(new ZipEntryClickListener(this, layoutView, selectBoxView, fileName));
        } catch (Exception ex) {}
        return layoutView;
    }
}
