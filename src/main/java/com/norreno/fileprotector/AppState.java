package com.norreno.fileprotector;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Process-wide mutable state shared through static fields; nothing here synchronizes access, so
 * callers on different threads must coordinate themselves.
 */
public final class AppState {
    protected static final Vector clipboard = new Vector();
    // Selection
    protected static final Vector selectedItems = new Vector();
    protected static boolean showDialogs = true;
    protected static boolean confirmDelete = true;
    protected static boolean confirmOverwrite = true;
    protected static boolean enableSound = true;
    protected static boolean deleteAfterDecrypt = true;
    protected static boolean deleteAfterEncrypt = true;
    protected static boolean autoRefresh = true;
    protected static boolean isTrial = false;
    protected static boolean showRootDirectory = false;
    protected static boolean isStopped = false;
    protected static boolean overwriteExisting = true;
    /**
     * Empty strings rather than null, so callers can test length() without a null check.
     */
    protected static String currentDirectory = "";
    protected static int itemCount = 0;
    protected static int selectedCount = 0;
    protected static String currentMode = "";
    protected static String[] storageNames;
    protected static String[] storageLabels;
    protected static boolean showHiddenFiles;
    protected static boolean showThumbnails;
    protected static boolean sortByName;
    protected static boolean sortAscending;
    protected static boolean hasPendingAction;
    /**
     * Result slot for the history dialog: cleared when the dialog opens, set by an item click,
     * read by the dismiss handler; empty means nothing was chosen.
     */
    protected static String selectedPath = "";
    protected static int sdCardCount = 0;
    protected static int folderCount = 0;
    protected static int fileCount = 0;
    protected static boolean isCopying;
    protected static boolean isMoving;
    protected static boolean isDeleting;
    protected static boolean cancelLoading;
    protected static Vector copyQueue;
    protected static Vector moveQueue;
    protected static Vector deleteQueue;
    protected static Vector renameQueue;
    protected static int firstVisiblePosition;
    protected static int lastVisiblePosition;
    protected static String sourceDirectory = "";
    protected static String targetDirectory = "";
    protected static String textFilePath = "";
    protected static String tempPath = "";
    protected static Vector cachedFiles;
    protected static Vector historyList;
    protected static int scrollOffset;
    protected static boolean isBusy;
    protected static int progress = 0;
    protected static boolean hasAdView;
    protected static boolean isSearching;
    protected static int searchIndex;
    protected static boolean isRunning;
    protected static boolean isPaused;
    protected static boolean isCancelled;
    protected static boolean isRefreshing;
    protected static boolean isLoaded;
    protected static boolean skipExisting;
    protected static boolean applyToAll;
    protected static boolean keepBothCopies;
    protected static boolean hasMore = true;
    protected static ArrayList recentFiles = new ArrayList();
    protected static ArrayList favorites = new ArrayList();
    protected static int thumbWidth = 0;
    protected static int thumbHeight = 0;
    protected static int iconSize = 0;
    protected static int fileSize = 0;
    protected static int freeSpace = 0;
    protected static int neededSpace = 0;
    /**
     * Created once at class load and shared by every user of this class.
     */
    protected static Paint highlightPaint = new Paint();
    protected static int highlightColor = 0;
}
