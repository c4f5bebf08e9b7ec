/*
 * Builds a borderless, title-less dialog listing places to jump to: an optional device-root row,
 * one row per storage path with its used and total size, then the saved history entries. Each row
 * gets a HistoryItemClickListener that stores its path in AppState.selectedPath and dismisses the
 * dialog, and whoever shows the dialog reads that value once it closes. Rows are built by hand
 * from an icon, a one-line label and a shared background, each followed by a thin divider.
 * Exceptions while building storage or history rows are caught, so the dialog still opens with the
 * rows made so far.
 */
package com.norreno.fileprotector;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

public final class HistoryDialog extends Dialog {
    /**
     * deviceContainer receives the root row and the storage rows; historyContainer receives the
     * history rows and is package-visible so ClearHistoryClickListener can empty it.
     */
    private LinearLayout deviceContainer;
    LinearLayout historyContainer;

    public HistoryDialog(Context context, Vector storagePaths) {
        super(context, R.style.dialogtransparent);
        // It must be requested before setContentView or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.history);
        // Reset before any row exists, so a path left by an earlier dialog is not acted on if this
        // one closes without a choice.
        AppState.selectedPath = "";
        // A tap on the outer area dismisses the dialog. Passing null on the inner panel still
        // makes it clickable, so taps on the panel stop there instead of reaching the outer view
        // and closing the dialog.
        findViewById(R.id.rootHistory).setOnClickListener(new HistoryOutsideClickListener(this));
        findViewById(R.id.linearDialogHistory).setOnClickListener(null);
        deviceContainer = (LinearLayout) findViewById(R.id.linearSDCard);
        historyContainer = (LinearLayout) findViewById(R.id.linearHistory);
        findViewById(R.id.relativeClearHistory).setOnClickListener(
                new ClearHistoryClickListener(this, context));
        // With root browsing on, a row labelled with the device string and pointing at "/" goes
        // first in deviceContainer, above the storage rows.
        if (AppState.rootExplorer) {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.margin);
            // Icons are shrunk by half a margin in each direction using integer division: with a 9
            // px margin and a 48 px icon width, 9 / 2 is 4 and the icon is 44 px wide.
            int iconW = context.getResources().getDimensionPixelSize(R.dimen.icon_width) - margin / 2;
            int iconH = context.getResources().getDimensionPixelSize(R.dimen.icon_height) - margin / 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconW, iconH);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = margin;
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(R.drawable.rootdirectory);
            iconView.setLayoutParams(lp);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_VERTICAL;
            lp2.leftMargin = margin / 2;
            TextView nameView = new TextView(context);
            nameView.setSingleLine(true);
            nameView.setTextColor(context.getResources().getColor(R.color.white));
            nameView.setLayoutParams(lp2);
            nameView.setText(context.getString(R.string.device));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.text_size14));
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(rowLp);
            row.setBackgroundResource(R.drawable.button7);
            row.setPadding(0, margin / 2, 0, margin / 2);
            row.addView(iconView);
            row.addView(nameView);
            // false: tapping the root row sets selectedPath to "/" without changing the history.
            setItemClick(context, row, "/", false);
            deviceContainer.addView(row);
            deviceContainer.addView(createDivider(context));
        }
        // Storage rows follow the optional root row and the history is loaded last, so the order
        // on screen is root, storage, history.
        addStorageItems(context, storagePaths);
        loadHistory(context);
    }

    /**
     * Reads the history as one line, splits it into entries and adds a row for each in stored
     * order, after FileHelper.pruneHistory has run. Nothing is added when the line is null or
     * empty; an exception ends the loop and is dropped, keeping rows already added.
     */
    private void loadHistory(Context context) {
        try {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.margin);
            FileHelper.getInstance();
            FileHelper.pruneHistory(context);
            FileHelper.getInstance();
            String historyContent = FileHelper.readFirstLine(context, context.getString(R.string.history));
            if (historyContent == null || historyContent.length() <= 0) {
                return;
            }
            // String.split treats the separator resource as a regular expression and drops
            // trailing empty pieces, so a separator at the end adds no blank row: with separator
            // S, "aSbS" gives the two entries a and b.
            String[] entries = historyContent.split(context.getString(R.string.seperator2));
            for (int i = 0; i < entries.length; i++) {
                int iconW = context.getResources().getDimensionPixelSize(R.dimen.icon_width) - margin / 2;
                int iconH = context.getResources().getDimensionPixelSize(R.dimen.icon_height) - margin / 2;
                LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconW, iconH);
                iconLp.gravity = Gravity.CENTER_VERTICAL;
                iconLp.leftMargin = margin;
                ImageView iconView = new ImageView(context);
                iconView.setTag(R.string.tag_checked, Integer.valueOf(0));
                iconView.setLayoutParams(iconLp);
                // The icon request gets the lowercased path, while the label shows the entry with
                // its case unchanged.
                FileIconLoader.getInstance().showFileIcon(context, iconView, entries[i].toLowerCase());
                LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                nameLp.gravity = Gravity.CENTER_VERTICAL;
                nameLp.leftMargin = margin / 2;
                nameLp.rightMargin = margin / 2;
                TextView nameView = new TextView(context);
                nameView.setTextColor(context.getResources().getColor(R.color.white));
                nameView.setLayoutParams(nameLp);
                nameView.setText(entries[i]);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.text_size14));
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout row = new LinearLayout(context);
                row.setLayoutParams(rowLp);
                row.setBackgroundResource(R.drawable.button7);
                row.setPadding(0, margin / 2, 0, margin / 2);
                row.addView(iconView);
                row.addView(nameView);
                // true: tapping a history row moves that entry to the top of the history before
                // the dialog closes.
                setItemClick(context, row, entries[i], true);
                historyContainer.addView(row);
                historyContainer.addView(createDivider(context));
            }
        } catch (Exception e) {
        }
    }

    private void setItemClick(Context context, View view, String path, boolean fromHistory) {
        view.setOnClickListener(new HistoryItemClickListener(this, fromHistory, context, path));
    }

    /**
     * Adds one row per storage path, labelled with the last path segment and its used and total
     * size. Elements must be Strings; one that is not, or any other exception, ends the loop
     * silently and keeps the rows already added.
     */
    private void addStorageItems(Context context, Vector storagePaths) {
        try {
            int margin = context.getResources().getDimensionPixelSize(R.dimen.margin);
            for (int i = 0; i < storagePaths.size(); i++) {
                int iconW = context.getResources().getDimensionPixelSize(R.dimen.icon_width) - margin / 2;
                int iconH = context.getResources().getDimensionPixelSize(R.dimen.icon_height) - margin / 2;
                LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconW, iconH);
                iconLp.gravity = Gravity.CENTER_VERTICAL;
                iconLp.leftMargin = margin;
                ImageView iconView = new ImageView(context);
                iconView.setImageResource(R.drawable.sdcard);
                iconView.setLayoutParams(iconLp);
                LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                nameLp.gravity = Gravity.CENTER_VERTICAL;
                nameLp.leftMargin = margin / 2;
                nameLp.rightMargin = margin / 2;
                TextView nameView = new TextView(context);
                nameView.setTextColor(context.getResources().getColor(R.color.white));
                nameView.setLayoutParams(nameLp);
                FileHelper.getInstance();
                FileHelper.getInstance();
                // Used and total bytes are both read for the same path and each formatted to text
                // before the label is built.
                String used = FileHelper.formatByteSize(context, FileHelper.getUsedBytes((String) storagePaths.get(i)));
                FileHelper.getInstance();
                FileHelper.getInstance();
                String total = FileHelper.formatByteSize(context, FileHelper.getTotalBytes((String) storagePaths.get(i)));
                // split drops trailing empty pieces, so "/mnt/sdcard/" and "/mnt/sdcard" both end
                // in "sdcard", and the label reads like "sdcard (used/total)".
                String[] parts = ((String) storagePaths.get(i)).split("/");
                nameView.setText(String.valueOf(parts[parts.length - 1]) + " (" + used + "/" + total + ")");
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.text_size14));
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout row = new LinearLayout(context);
                row.setLayoutParams(rowLp);
                row.setBackgroundResource(R.drawable.button7);
                row.setPadding(0, margin / 2, 0, margin / 2);
                row.addView(iconView);
                row.addView(nameView);
                setItemClick(context, row, (String) storagePaths.get(i), false);
                deviceContainer.addView(row);
                deviceContainer.addView(createDivider(context));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns a new full-width line whose height is the line_height dimension, inset by one margin
     * on each side, in translucent white. Each call makes a new view because a view can have only
     * one parent.
     */
    private static View createDivider(Context context) {
        int margin = context.getResources().getDimensionPixelSize(R.dimen.margin);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.line_height));
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        View divider = new View(context);
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(context.getResources().getColor(R.color.transparentwhite50));
        return divider;
    }
}
