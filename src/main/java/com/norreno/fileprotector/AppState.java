/*
 * Holds process-wide state as static fields that other classes read and assign directly, with no
 * instances: the current selection, user settings, answers from dialogs, progress counts and
 * measures for paging text. Fields keep their values while the class stays loaded, so a value set
 * by one screen is seen by the next. The initializers here are only starting values until other
 * code assigns them.
 */
package com.norreno.fileprotector;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Vector;

public final class AppState {
    /**
     * selectedPositions and selectedItems are raw Vectors, whose methods are synchronized, and
     * both start empty; final fixes the Vector objects, not their contents.
     */
    protected static final Vector selectedPositions = new Vector();
    // Selection
    protected static final Vector selectedItems = new Vector();
    protected static boolean encryptHiddenFiles = true;
    protected static boolean showHiddenFiles = true;
    protected static boolean showImagePreview = true;
    protected static boolean showItemInfo = true;
    protected static boolean deleteAfterDecrypt = true;
    protected static boolean deleteAfterEncrypt = true;
    protected static boolean showStorageAnalyst = true;
    protected static boolean encodeFileNames = false;
    protected static boolean rootExplorer = false;
    protected static boolean passwordProtect = false;
    protected static boolean overwriteExisting = true;
    protected static String cryptPassword = "";
    protected static int encryptionAlgorithm = 0;
    protected static int listScrollState = 0;
    protected static String listedDirectory = "";
    /**
     * storageNames and storageLabels start null and stay null until assigned elsewhere, so any
     * reader must run after they are filled.
     */
    protected static String[] storageNames;
    protected static String[] storageLabels;
    protected static boolean selectAllOnReload;
    protected static boolean settingsLoaded;
    protected static boolean renameCancelled;
    protected static boolean deviceAdminAccepted;
    protected static boolean zipNameAccepted;
    protected static String selectedPath = "";
    /**
     * progressTotal and progressDone both start at zero, so any ratio of the two has a zero
     * divisor until a total is set.
     */
    protected static int progressTotal = 0;
    protected static int progressDone = 0;
    protected static int itemAction = 0;
    protected static boolean extractNameAccepted;
    protected static boolean passwordSaved;
    protected static boolean passwordVerified;
    protected static boolean cancelLoading;
    /**
     * The extension Vectors for video, text, document, picture, audio and archive types start
     * null, unlike the selection Vectors, and must be assigned before any lookup.
     */
    protected static Vector videoExtensions;
    protected static Vector textExtensions;
    protected static Vector documentExtensions;
    protected static Vector pictureExtensions;
    protected static int firstVisiblePosition;
    protected static int lastVisiblePosition;
    protected static String zipFileName = "";
    protected static String extractFolderName = "";
    protected static String textFilePath = "";
    protected static String zipViewerPath = "";
    protected static Vector audioExtensions;
    protected static Vector archiveExtensions;
    protected static int scrollOffset;
    protected static boolean editMode;
    protected static int addItemChoice = 0;
    protected static boolean pageTextChanged;
    protected static boolean unsavedChanges;
    protected static int saveAnswer;
    protected static boolean filesChanged;
    protected static boolean exitChosen;
    protected static boolean encryptPasswordAccepted;
    protected static boolean decryptPasswordAccepted;
    protected static boolean deleteConfirmed;
    protected static boolean skipExisting;
    protected static boolean applyToAll;
    protected static boolean keepBothCopies;
    protected static boolean hasMore = true;
    /**
     * pageTexts and pageLineCounts start as empty lists and the size fields after them start at
     * zero, so all paging values are empty or zero until other code assigns them.
     */
    protected static ArrayList pageTexts = new ArrayList();
    protected static ArrayList pageLineCounts = new ArrayList();
    protected static int lineNumberWidth = 0;
    protected static int charsPerLine = 0;
    protected static int linesPerPage = 0;
    protected static int lineHeight = 0;
    protected static int textWidth = 0;
    protected static int textHeight = 0;
    /**
     * One Paint shared by every user of AppState; a change to its settings is seen by all of them.
     */
    protected static Paint textPaint = new Paint();
    protected static int currentPage = 0;
}
