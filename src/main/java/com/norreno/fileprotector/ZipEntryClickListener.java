/*
 * Handles a tap on a whole archive list row. While any entry is selected, the tap toggles that
 * row's selection in the same way as the check box does. With nothing selected, a folder or .. row
 * navigates: currentPath is extended or shortened, the path label is rebuilt, and the adapter
 * loads that folder's map, which also clears the selection. A file row is toggled instead, which
 * starts a selection.
 */
package com.norreno.fileprotector;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

final class ZipEntryClickListener implements View.OnClickListener {
    final ZipEntryListAdapter adapter;
    private final View view;
    private final String entryName;

    ZipEntryClickListener(ZipEntryListAdapter adapter0, View view0, ImageView image0, String entryName0) {
        adapter = adapter0;
        view = view0;
        selectIcon = image0;
        entryName = entryName0;
    }

    @Override
    public final void onClick(View view) {
        try {
            // A non-empty selection puts the list in selection mode, where folders are toggled
            // instead of opened.
            if (adapter.viewer.selectedNames.size() > 0) {
                if (selectIcon.isSelected()) {
                    selectIcon.setSelected(false);
                    this.view.setBackgroundColor(adapter.viewer.getResources().getColor(R.color.transparent));
                    selectIcon.setImageResource(R.drawable.unchecked);
                    try {
                        for (int selectedIndex = 0; selectedIndex < adapter.viewer.selectedNames.size(); ++selectedIndex) {
                            if (!((String) adapter.viewer.selectedNames.get(selectedIndex)).equals(entryName)) continue;
                            adapter.viewer.selectedNames.remove(selectedIndex);
                            break;
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    selectIcon.setSelected(true);
                    this.view.setBackgroundColor(adapter.viewer.getResources().getColor(R.color.highlightedc0));
                    selectIcon.setImageResource(R.drawable.checked);
                    try {
                        adapter.viewer.selectedNames.add(entryName);
                    } catch (Exception ex) {
                    }
                }
                adapter.viewer.updateSelectionCount();
            } else {
                // .. maps to the parent folder's Map, so folder rows and the back row both take
                // the Map branch.
                Object entry = adapter.viewer.entries.get(entryName);
                if (entry instanceof Map) {
                    if (entryName.equals("..")) {
                        // Drops the last /segment: /docs/sub becomes /docs, and /docs becomes the
                        // empty root path. Maps built by ZipTreeTask have .. only below the root,
                        // where currentPath holds at least one slash.
                        adapter.viewer.currentPath = adapter.viewer.currentPath.substring(0, adapter.viewer.currentPath.lastIndexOf("/"));
                    } else {
                        // From the empty root path, entering docs gives /docs.
                        adapter.viewer.currentPath = adapter.viewer.currentPath + "/" + entryName;
                    }
                    // The label is rootDir's name followed by currentPath, so at the root it shows
                    // the name alone.
                    adapter.viewer.pathView.setText(adapter.viewer.rootDir.getName() + adapter.viewer.currentPath);
                    // setEntries replaces the list and clears selectedNames for the new folder.
                    adapter.setEntries((Map) entry);
                } else {
                    // With selectedNames empty, getView leaves the icon unselected, so the first
                    // tap on a file selects it and enters selection mode.
                    if (selectIcon.isSelected()) {
                        selectIcon.setSelected(false);
                        this.view.setBackgroundColor(adapter.viewer.getResources().getColor(R.color.transparent));
                        selectIcon.setImageResource(R.drawable.unchecked);
                        try {
                            for (int selectedIndex = 0; selectedIndex < adapter.viewer.selectedNames.size(); ++selectedIndex) {
                                if (!((String) adapter.viewer.selectedNames.get(selectedIndex)).equals(entryName)) continue;
                                adapter.viewer.selectedNames.remove(selectedIndex);
                                break;
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        selectIcon.setSelected(true);
                        this.view.setBackgroundColor(adapter.viewer.getResources().getColor(R.color.highlightedc0));
                        selectIcon.setImageResource(R.drawable.checked);
                        try {
                            adapter.viewer.selectedNames.add(entryName);
                        } catch (Exception ex) {
                        }
                    }
                    adapter.viewer.updateSelectionCount();
                }
            }
        } catch (Exception ex) {}
    }

    private final ImageView selectIcon;
}
