/*
 * Runs the main screen of a file browser that lists one directory, keeps a multi-selection in
 * AppState.selectedItems and AppState.selectedPositions, and applies copy, move, rename, delete,
 * compress, share, encrypt and decrypt to it. onCreate sizes the popup menu, loads settings and
 * calls initViews, which wires the listener classes and fills the list through refreshList;
 * unreadable directories fall back to loadDirectory, which lists them through a shell process.
 * Long operations run on worker threads that update the shared counters and result vectors here
 * and post numbered messages to handler, blocking on answerReceived while an overwrite question is
 * open. Encryption either rewrites three blocks of a file in place or streams a full encrypted
 * copy, and decryption reverses whichever type getFileSignatureType reports. The static methods
 * taking a Main are the entry points that the listener, dialog and runnable classes call.
 */
package com.norreno.fileprotector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * The UI thread and the worker threads started here read and write the same fields; answerReceived
 * and cancelRequested are the volatile ones, used as the cross-thread signals for the overwrite
 * question and for stopping.
 */
public class Main extends Activity {
	private TextView encryptText;
	private TextView decryptText;
	LayoutInflater layoutInflater;
	private View mountStatusLayout;
	private TextView mountStatusText;
	View rootView;
	private TextView pathView;
	private ImageView preDirIcon;
	ProgressBar transferProgress;
	TextView transferText;
	TextView pastItemsText;
	TextView progressText;
	TextView percentText;
	AdView adView;
	LinearLayout topLayout;
	private LinearLayout sizeLayout;
	private TextView totalSizeText;
	private TextView usedSizeText;
	private TextView availableSizeText;
	LinearLayout transferLayout;
	LinearLayout pastLayout;
	RelativeLayout optionsLayout;
	LinearLayout selectedBar;
	private RelativeLayout selectedItemsLayout;
	TextView selectedCountText;
	private RelativeLayout selectAllLayout;
	ImageView selectAllIcon;
	ListView listView;
	private FileListAdapter fileAdapter;
	private Vector<File> entries;
	FileIconLoader fileIconLoader;
	/**
	 * Read once when the activity object is built; it is the starting directory in initViews and
	 * the base directory outside root-explorer mode.
	 */
	private final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Joins a directory path and a name read from shell output in scanDirectory and loadDirectory.
	 */
	private final String separator = "/";
	/**
	 * Set to "/" when AppState.rootExplorer is on and to the external storage path otherwise;
	 * initViews and onResume set it, and onResume returns to it when the current directory is
	 * under no storage root.
	 */
	private String baseDir = "";
	File currentDir;
	/**
	 * Passed to ExtensionFilter on every refreshList; initViews sets it to an empty array.
	 */
	private String[] filterExtensions;
	boolean menuOpen;
	private boolean submenuOpen;
	/**
	 * Offset and width of the main menu popup, chosen in onCreate from the screen width; both stay
	 * 0 until then.
	 */
	int menuYOffset = 0;
	int menuWidth = 0;
	PopupWindow mainMenu;
	private PopupWindow submenu;
	boolean encryptReportOpen;
	PopupWindow encryptReportPopup;
	boolean decryptReportOpen;
	PopupWindow decryptReportPopup;
	/**
	 * Clipboard of paths: startCut fills cutItems and startCopy fills copyItems, each clearing
	 * both first, so at most one holds entries; hideSelectionBar shows the paste bar when either
	 * does.
	 */
	final Vector<String> copyItems = new Vector<String>();
	final Vector<String> cutItems = new Vector<String>();
	final Vector<String> selectionSnapshot = new Vector<String>();
	/**
	 * Result lists for encrypt and decrypt runs; failure entries append an HTML-marked reason to
	 * the name and are rendered with Html.fromHtml, while success entries are plain names.
	 */
	final Vector<String> encryptFailures = new Vector<String>();
	final Vector<String> encryptSuccesses = new Vector<String>();
	final Vector<String> decryptFailures = new Vector<String>();
	final Vector<String> decryptSuccesses = new Vector<String>();
	/**
	 * Saved list positions keyed by a directory path; openEntry writes the position under the
	 * directory it leaves and goToParentDir reads it back.
	 */
	final HashMap<String, Integer> scrollPositions = new HashMap<String, Integer>();
	/**
	 * Storage root paths from StorageVolumes, filled in initViews; null before it runs.
	 */
	private Vector sdCardRoots = null;
	/**
	 * Parallel lists: entry i of pendingPermissions holds the attributes saved for path i of
	 * pendingPaths, added together by savePermissions and consumed together by
	 * restorePendingAttributes.
	 */
	final Vector<String> pendingPaths = new Vector<String>();
	final Vector<String[]> pendingPermissions = new Vector<String[]>();
	/**
	 * Progress counters: the file counts drive updateCountProgress and the byte counts drive
	 * updateByteProgress; totalBytes and doneBytes restart for each file that is copied or
	 * ciphered.
	 */
	int totalFileCount = 0;
	int doneFileCount = 0;
	long totalBytes = 0L;
	long doneBytes = 0L;
	/**
	 * Last percentage drawn; both progress methods compare against it, so the bar is redrawn only
	 * when the rounded percent changes.
	 */
	long lastPercent = 0L;
	/**
	 * Sum of file sizes gathered by sumFileSizes before a transfer; resetTotalBytesCounter zeroes
	 * it.
	 */
	long totalBytesCounter = 0L;
	String requiredSpaceText = "";
	String freeSpaceText = "";
	String neededSpaceText = "";
	int listPosition = 0;
	int rebindToken = 0;
	/**
	 * Entries shown after hidden-file filtering, used as the denominator of the "selected/visible"
	 * text.
	 */
	int visibleCount = 0;
	/**
	 * Countdown index for renameNext; it starts at the number of paths and each call lowers it
	 * before using it.
	 */
	int remainingItems = 0;
	int visibleRowCount = 0;
	/**
	 * While set, startCut, startCopy, showDeleteConfirmDialog, showFileEntryDialog and
	 * showCompressNameDialog post message 11 instead of starting, showMainMenu greys its items,
	 * and updateSelectionBar leaves the bars alone.
	 */
	boolean operationBusy;
	/**
	 * Volatile because a worker thread polls it after asking about an existing target while the UI
	 * thread sets it through markAnswerReceived.
	 */
	volatile boolean answerReceived;
	/**
	 * Polled between buffers and between directory children by the copy, cipher and tree-walking
	 * loops; once set they stop and delete a partly written output file.
	 */
	volatile boolean cancelRequested;
	/**
	 * Marks the selected-items popup as stale; set by updateSelectionBar and
	 * onConfigurationChanged, cleared when showSelectedItemsPopup rebuilds the popup.
	 */
	boolean needsRefresh;
	/**
	 * One-shot request for refreshList or loadDirectory to scroll to listPosition; both reset it
	 * in their finally blocks.
	 */
	boolean restorePosition;
	boolean pendingReload;
	PopupWindow selectedItemsPopup;
	PopupWindow selectedItemsMaskPopup;
	boolean exitRequested;
	boolean listBusy;
	boolean exitWindowOpen;
	boolean cutMode;
	boolean copyMode;
	/**
	 * Receives what codes from worker threads and helpers; the senders shown use 1 for an empty
	 * selection, 4 after a cut or copy starts, 5 with a conflicting name, 9 with a status line, 11
	 * while busy, 13 for a directory that cannot be opened, 17 with an error line, 34 after each
	 * buffer, 35 after a moved or copied entry, 2 from handleBack and 36 from onCreate under
	 * password protection.
	 */
	Handler handler = new MainHandler(this);

	/**
	 * The one-line static setters that follow let the listener and runnable classes, which hold a
	 * Main, change its package-private flags and counters.
	 */
	static void clearMenuOpen(Main main) {
	    main.menuOpen = false;
	}

	static void clearEncryptReportOpen(Main main) {
	    main.encryptReportOpen = false;
	}

	static void clearDecryptReportOpen(Main main) {
	    main.decryptReportOpen = false;
	}

	static void clearCopyMode(Main main) {
	    main.copyMode = false;
	}

	static void clearCutMode(Main main) {
	    main.cutMode = false;
	}

	/**
	 * Reapplies each saved attribute set to its path in insertion order through
	 * FileHelper.applyPermissions, then empties both lists so the next scan starts fresh; the two
	 * lists must be the same length, since get(i) on the shorter one would throw here uncaught.
	 */
	static void restorePendingAttributes(Main main) {
	    for (int i = 0; i < main.pendingPermissions.size(); i++) {
	        FileHelper.getInstance();
	        FileHelper.applyPermissions(main, main.pendingPermissions.get(i), main.pendingPaths.get(i));
	    }
	    main.pendingPermissions.clear();
	    main.pendingPaths.clear();
	}

	static void resetTotalBytesCounter(Main main) {
	    main.totalBytesCounter = 0L;
	}

	static void markAnswerReceived(Main main) {
	    main.answerReceived = true;
	}

	/**
	 * The dialog is created for currentDir, so the folder is made in the directory on screen;
	 * NewFolderDismissListener handles what follows.
	 */
	static void showNewFolderDialog(Main main) {
	    NewFolderDialog dialog = new NewFolderDialog(main, main.currentDir.getPath());
	    dialog.setOnDismissListener(new NewFolderDismissListener(main));
	    dialog.show();
	}

	static void showNewFileDialog(Main main) {
	    NewFileDialog dialog = new NewFileDialog(main, main.currentDir.getPath());
	    dialog.setOnDismissListener(new NewFileDismissListener(main));
	    dialog.show();
	}

	static void markRestorePosition(Main main) {
	    main.restorePosition = true;
	}

	/**
	 * Acts as a toggle: a tap while the menu is open closes every popup; otherwise the menu is
	 * built afresh from menu2 at menuWidth and shown under optionsLayout with menuYOffset.
	 */
	static void showMainMenu(Main main) {
	    try {
	        if (main.menuOpen) {
	            main.dismissAllPopups();
	        } else {
	            View view = ((LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu2, null);
	            main.mainMenu = new PopupWindow(view, main.menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	            ((RelativeLayout) view.findViewById(R.id.relativeShareMenu2)).setOnClickListener(new ShareMenuClickListener(main));
	            ((RelativeLayout) view.findViewById(R.id.relativeCutMenu2)).setOnClickListener(new CutMenuClickListener(main));
	            ((RelativeLayout) view.findViewById(R.id.relativeCopyMenu2)).setOnClickListener(new CopyMenuClickListener(main));
	            ((RelativeLayout) view.findViewById(R.id.relativeDeleteMenu2)).setOnClickListener(new DeleteMenuClickListener(main));
	            ((RelativeLayout) view.findViewById(R.id.relativeRenameMenu2)).setOnClickListener(new RenameMenuClickListener(main));
	            ((RelativeLayout) view.findViewById(R.id.relativeCompressMenu2)).setOnClickListener(new CompressMenuClickListener(main));
	            // Decompression is offered only for a single selected zip file.
	            if (AppState.selectedItems.size() == 1
	                    && ((String) AppState.selectedItems.get(0)).endsWith(main.getString(R.string.zip))) {
	                // The decompress row and its divider are made visible and given a listener
	                // only in this case; otherwise they keep the visibility set in the layout.
	                RelativeLayout decompressLayout = (RelativeLayout) view.findViewById(R.id.relativeDecompressMenu2);
	                View decompressLine = view.findViewById(R.id.vLineDecompressMenu2);
	                decompressLayout.setVisibility(View.VISIBLE);
	                decompressLine.setVisibility(View.VISIBLE);
	                decompressLayout.setOnClickListener(new DecompressMenuClickListener(main));
	            }
	            ((RelativeLayout) view.findViewById(R.id.relativePropertiesMenu2)).setOnClickListener(new PropertiesMenuClickListener(main));
	            // Only the icons and label colours change while busy; the click listeners stay
	            // attached, and startCut, startCopy, showDeleteConfirmDialog and
	            // showCompressNameDialog check operationBusy again themselves.
	            if (main.operationBusy) {
	                ((ImageView) view.findViewById(R.id.ivCutMenu2)).setImageResource(R.drawable.cut50);
	                ((TextView) view.findViewById(R.id.tvCutMenu2)).setTextColor(main.getResources().getColor(R.color.transparentwhite50));
	                ((ImageView) view.findViewById(R.id.ivCopyMenu2)).setImageResource(R.drawable.copy50);
	                ((TextView) view.findViewById(R.id.tvCopyMenu2)).setTextColor(main.getResources().getColor(R.color.transparentwhite50));
	                ((ImageView) view.findViewById(R.id.ivRenameMenu2)).setImageResource(R.drawable.rename50);
	                ((TextView) view.findViewById(R.id.tvRenameMenu2)).setTextColor(main.getResources().getColor(R.color.transparentwhite50));
	                ((ImageView) view.findViewById(R.id.ivDeleteMenu2)).setImageResource(R.drawable.delete50);
	                ((TextView) view.findViewById(R.id.tvDeleteMenu2)).setTextColor(main.getResources().getColor(R.color.transparentwhite50));
	                ((ImageView) view.findViewById(R.id.ivCompressMenu2)).setImageResource(R.drawable.compress50);
	                ((TextView) view.findViewById(R.id.tvCompressMenu2)).setTextColor(main.getResources().getColor(R.color.transparentwhite50));
	                ((ImageView) view.findViewById(R.id.ivDecompressMenu2)).setImageResource(R.drawable.extract50);
	                ((TextView) view.findViewById(R.id.tvDecompressMenu2)).setTextColor(main.getResources().getColor(R.color.transparentwhite50));
	            }
	            // The flag is set before showing, so the next tap on the options button takes the
	            // dismiss branch.
	            main.menuOpen = true;
	            main.mainMenu.setOnDismissListener(new MenuDismissListener(main));
	            main.mainMenu.setFocusable(true);
	            // A background drawable together with focus lets the popup window close on an
	            // outside touch or the back key.
	            main.mainMenu.setBackgroundDrawable(new BitmapDrawable());
	            main.mainMenu.showAsDropDown(main.optionsLayout, 0, main.menuYOffset);
	        }
	    } catch (Exception e) {
	        new StringBuilder(String.valueOf(e.getMessage())).toString();
	    }
	}

	/**
	 * Reverses nameForFile: if CipherHelper can decrypt the stored name and the result ends with
	 * AppState.storageNames[54], the last three characters are dropped; if decrypt throws or the
	 * marker is absent, the stored name is used as it is. FileHelper.uniqueFileName then checks
	 * the result against dirPath, as it does for keep-both copies.
	 */
	private static String restoreFileName(String dirPath, String storedName) {
	    String resolved = storedName;
	    try {
	        String decrypted = new CipherHelper().decrypt(storedName);
	        if (decrypted.endsWith(AppState.storageNames[54])) {
	            resolved = decrypted.substring(0, decrypted.length() - 3);
	        }
	    } catch (Exception localException) {
	    }
	    FileHelper.getInstance();
	    return FileHelper.uniqueFileName(dirPath, resolved);
	}

	/**
	 * Builds a smart-banner AdView centred in R.id.relativeAds, emptying the container first so a
	 * repeated call leaves one banner; AdListenerBanner receives the container. onCreate calls
	 * this from a finally block, so it runs even when setup fails or waits for a password.
	 */
	private void setupAds() {
	    AdRequest request = new AdRequest.Builder().build();
	    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    adView = new AdView(Main.this);
	    adView.setLayoutParams(adParams);
	    adView.setAdUnitId(getString(R.string.ad_unit_id));
	    adView.setAdSize(AdSize.SMART_BANNER);
	    RelativeLayout adContainer = (RelativeLayout) Main.this.findViewById(R.id.relativeAds);
	    adContainer.removeAllViews();
	    LinearLayout.LayoutParams adContainerParams = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
	    adContainerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
	    adContainerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
	    adView.loadAd(request);
	    adView.setAdListener(new AdListenerBanner(Main.this, adContainer));
	}

	static void addSelectionEntry(int index, String path) {
	    addSelection(index, path);
	}

	private void encryptFileCopy(long fileLen, File file, String key, int selectionType) {
	    FileInputStream in = null;
	    try {
	        FileHelper.getInstance();
	        // The encrypted copy is written beside the original, so its size must fit in the free
	        // space of that volume; the test is strict, so a file exactly as large as the free
	        // space gets the not-enough-space entry.
	        if (fileLen < FileHelper.getAvailableBytes(file.getPath())) {
	            String newName = nameForFile(file);
	            String parentDir = file.getParent();
	            String newPath = parentDir + "/" + newName;
	            in = new FileInputStream(file);
	            FileOutputStream out = new FileOutputStream(newPath);
	            // deleteAfterEncrypt is passed through, so cryptFileStream removes the original
	            // after a complete successful pass.
	            boolean ok = cryptFileStream(AppState.cryptPassword, Cipher.ENCRYPT_MODE, in, out, file, newPath,
	                    AppState.deleteAfterEncrypt, key, selectionType);
	            if (ok) {
	                // The record is appended to the new encrypted file, not to the original,
	                // together with the type actually used.
	                FileHelper.getInstance().appendEncryptedRecord(Main.this, newPath, AppState.cryptPassword, selectionType);
	                encryptSuccesses.add(file.getName());
	            } else {
	                // A false result covers a cancel and failures before or during streaming; this
	                // delete also removes an output created before any data was written.
	                new File(newPath).delete();
	            }
	        } else {
	            // Failure entries share one shape: the name, the opening markup from
	            // R.string.htmlfontcolorred, the reason in square brackets, then
	            // R.string.htmlfontclose.
	            encryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + getString(R.string.notenoughfreespace) + " ]" + getString(R.string.htmlfontclose));
	        }
	    } catch (Exception e) {
	        try {
	            if (in != null) in.close();
	        } catch (IOException ignored) {
	        }
	        // Any exception, including one from opening the streams, is reported with its message
	        // as the reason.
	        encryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + e.getMessage() + " ]" + getString(R.string.htmlfontclose));
	    }
	}

	/**
	 * Accordion behaviour for the encrypt report: opening the success list collapses the failure
	 * list and flips both arrows, while closing it leaves the other list as it is.
	 */
	static void toggleEncryptSuccessDetail(View view) {
	    try {
	        LinearLayout detail = (LinearLayout) view.findViewById(R.id.linearEncryptedSuccessfullMenuReportEnDetail);
	        ImageView arrow = (ImageView) view.findViewById(R.id.ivEncryptedSuccessfulMenuReportEn);
	        LinearLayout otherDetail = (LinearLayout) view.findViewById(R.id.linearFailedMenuReportEnDetail);
	        ImageView otherArrow = (ImageView) view.findViewById(R.id.ivFailedMenuReportEn);
	        if (detail.getVisibility() == View.VISIBLE) {
	            detail.setVisibility(View.GONE);
	            arrow.setImageResource(R.drawable.arrowdownwhite);
	        } else {
	            detail.setVisibility(View.VISIBLE);
	            arrow.setImageResource(R.drawable.arrowupwhite);
	            otherDetail.setVisibility(View.GONE);
	            otherArrow.setImageResource(R.drawable.arrowdownwhite);
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * MountClickListener receives the mount point and a mode; updateMountStatus passes 1 when the
	 * label reads mount_ro and 0 otherwise.
	 */
	private void setMountClick(View view, String mountPoint, int mode) {
	    view.setOnClickListener(new MountClickListener(this, mountPoint, mode));
	}

	/**
	 * Readable directories are entered through refreshList(false), which clears the selection; any
	 * file, readable or not, is handed to FileHelper.openFile; an unreadable directory is listed
	 * through loadDirectory only in root-explorer mode on a rooted device, otherwise message 13 is
	 * posted.
	 */
	static void openEntry(Main main, File entry) {
	    try {
	        String path = entry.getPath();
	        if (entry.canRead()) {
	            if (entry.isDirectory()) {
	                main.currentDir = entry;
	                main.refreshList(false);
	            } else {
	                FileHelper.getInstance();
	                FileHelper.openFile(main, path);
	            }
	        } else if (entry.isDirectory()) {
	            if (AppState.rootExplorer) {
	                FileHelper.getInstance();
	                if (FileHelper.isDeviceRooted(main)) {
	                    main.currentDir = entry;
	                    main.loadDirectory(false);
	                } else {
	                    main.handler.sendEmptyMessage(13);
	                }
	            } else {
	                main.handler.sendEmptyMessage(13);
	            }
	        } else {
	            FileHelper.getInstance();
	            FileHelper.openFile(main, path);
	        }
	        String saveLog = "save1 =" + main.currentDir.getParent();
	        new StringBuilder(String.valueOf(main.listPosition)).toString();
	        // After entering a directory, the parent of currentDir is the one just left, so the
	        // list position is stored under it for goToParentDir to restore on the way back.
	        main.scrollPositions.put(main.currentDir.getParent(), main.listPosition);
	        String entryPath = entry.getPath();
	        // The history entry is written on its own thread, so openEntry returns without waiting
	        // for it.
	        new Thread(new AddToHistoryRunnable(main, entryPath)).start();
	    } catch (Exception localException) {
	    }
	}

	/**
	 * The path arrives as Object and is cast to String; a wrong type or a dialog failure is
	 * swallowed and no dialog appears.
	 */
	static void showFileExistsDialog(Main main, Object path) {
	    try {
	        FileExistsDialog dialog = new FileExistsDialog(main, (String) path);
	        dialog.setOnDismissListener(new FileExistsDismissListener(main));
	        dialog.show();
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Runs on a worker thread for one cut item. A name clash is asked about once unless applyToAll
	 * is set, and the thread then sleeps in 10 ms steps until the UI marks the answer. Skipping
	 * returns before message 35, so a skipped item posts no completion message. Otherwise the move
	 * tries File.renameTo, then rootMove, then a copy and delete through transferEntry.
	 */
	static void moveEntry(Main main, String targetDir, File file) {
	    try {
	        if (file.canRead()) {
	            if (new File(targetDir + "/" + file.getName()).exists()) {
	                if (!AppState.applyToAll) {
	                    Message message = main.handler.obtainMessage();
	                    message.what = 5;
	                    message.obj = file.getName();
	                    main.handler.sendMessage(message);
	                    // The loop below ends only once markAnswerReceived sets this again from
	                    // the UI thread.
	                    main.answerReceived = false;
	                    // Waits until the user has answered the overwrite prompt.
	                    while (!main.answerReceived) {
	                        Thread.sleep(10L);
	                    }
	                }
	                if (AppState.skipExisting) {
	                    return;
	                }
	            }
	            // With keepBothCopies and a clash, the target becomes the free name from
	            // uniqueFileName, so the rename below does not land on the existing file.
	            File target = new File(targetDir, file.getName());
	            if (AppState.keepBothCopies && target.exists()) {
	                FileHelper.getInstance();
	                target = new File(targetDir, FileHelper.uniqueFileName(targetDir, file.getName()));
	            }
	            // A target that still exists means overwriting was chosen; renameTo is not tried,
	            // and transferEntry copies over it with move set and checkExisting false because
	            // the question was already asked.
	            if (target.exists()) {
	                main.transferEntry(targetDir, file, false, true);
	            } else if (!file.renameTo(target) && !main.rootMove(file, target)) {
	                main.transferEntry(targetDir, file, false, true);
	            }
	        } else {
	            // An unreadable source is reported with message 17 and its path, and message 35 is
	            // still posted afterwards.
	            Message message = main.handler.obtainMessage();
	            message.what = 17;
	            message.obj = main.getString(R.string.cannotaccessdir2) + " (" + file.getPath() + ")";
	            main.handler.sendMessage(message);
	        }
	        main.handler.sendEmptyMessage(35);
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Starts a cut only when idle; both clipboards are cleared first so a later paste acts on
	 * these paths alone, and message 4 is posted before they are added.
	 */
	static void startCut(Main main, Vector vector) {
	    try {
	        if (!main.operationBusy) {
	            main.cutMode = true;
	            main.copyMode = false;
	            main.copyItems.clear();
	            main.cutItems.clear();
	            main.pastItemsText.setText(main.getString(R.string.pastcut));
	            main.handler.sendEmptyMessage(4);
	            for (int i = 0; i < vector.size(); i++) {
	                main.cutItems.add((String) vector.get(i));
	            }
	            return;
	        }
	        main.handler.sendEmptyMessage(11);
	    } catch (Exception localException) {
	    }
	}

	static void reload(Main main, boolean keepSelection) {
	    main.refreshList(keepSelection);
	}

	/**
	 * Stores the attributes FileHelper.listFileInfo reports for the file together with its path,
	 * so restorePendingAttributes can set them back later; a failure adds nothing to either list,
	 * which keeps them aligned.
	 */
	private void savePermissions(File file) {
	    try {
	        FileHelper.getInstance();
	        String[] attributes = FileHelper.listFileInfo(this, file.getPath());
	        pendingPaths.add(file.getPath());
	        pendingPermissions.add(attributes);
	    } catch (Exception e) {
	        new StringBuilder(String.valueOf(e.getMessage())).append("-").toString();
	    }
	}

	/**
	 * Adds a file URI for every readable regular file under file, recursing into readable
	 * subdirectories; directories themselves and unreadable entries add nothing, and an exception
	 * ends the walk at that level while keeping the URIs gathered so far.
	 */
	private void collectUris(File file, ArrayList<Uri> uris) {
	    try {
	        if (file.canRead()) {
	            if (file.isDirectory()) {
	                File[] children = file.listFiles();
	                for (int i = 0; i < children.length; i++) {
	                    File child = children[i];
	                    if (child.isDirectory()) {
	                        collectUris(child, uris);
	                    } else {
	                        uris.add(Uri.fromFile(child));
	                    }
	                }
	                return;
	            }
	            uris.add(Uri.fromFile(file));
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Copies one file in 24,576-byte chunks to targetDir/name. Only when copying, not moving, does
	 * it count the file, post the status line and report byte progress; totalBytes and doneBytes
	 * restart for each file. Example: a 50,000-byte file reads 24,576, 24,576 and 848 bytes, so
	 * doneBytes goes 24,576, 49,152, 50,000.
	 */
	private void copyFile(String targetDir, File file, boolean move, String name) {
	    File target = new File(targetDir + "/" + name);
	    InputStream in = null;
	    OutputStream out = null;
	    try {
	        if (!move) {
	            doneFileCount++;
	            Message message = handler.obtainMessage();
	            message.what = 9;
	            if (move) {
	                message.obj = getString(R.string.moving) + " " + file.getName();
	            } else {
	                message.obj = getString(R.string.copying) + " " + file.getName();
	            }
	            handler.sendMessage(message);
	        }
	        in = new FileInputStream(file);
	        out = new FileOutputStream(target);
	        totalBytes = file.length();
	        doneBytes = 0L;
	        byte[] buffer = new byte[24576];
	        while (true) {
	            int read = in.read(buffer);
	            // A read of zero or less ends the copy; for a move the source is deleted only when
	            // the target now exists.
	            if (read <= 0) {
	                in.close();
	                out.close();
	                if (move && target.exists()) {
	                    FileHelper.getInstance().deleteRecursively(file, this);
	                }
	                return;
	            }
	            // Cancel is checked after each read and before its write, and the partly written
	            // target is removed.
	            if (cancelRequested) {
	                in.close();
	                out.close();
	                deleteIfExists(targetDir + "/" + name);
	                return;
	            }
	            out.write(buffer, 0, read);
	            if (!move) {
	                // Message 34 after every chunk lets updateByteProgress redraw, which it does
	                // only when the rounded percent changes.
	                doneBytes = read + doneBytes;
	                handler.sendEmptyMessage(34);
	            }
	        }
	    } catch (Exception e) {
	        try {
	            if (in != null) in.close();
	            if (out != null) out.close();
	        } catch (IOException ignored) {
	        }
	        // Falls back to copying through the root shell.
	        if (rootCopy(file, target, move) && !move) {
	            handler.sendEmptyMessage(35);
	        }
	    }
	}

	/**
	 * Copies or moves one file or tree into targetDir. checkExisting governs only the question
	 * about the top-level target; files inside a directory are always checked against their own
	 * target. For files the flags decide: skipExisting skips, overwriteExisting copies over,
	 * keepBothCopies copies to a unique name on a clash, and with neither overwriteExisting nor
	 * keepBothCopies set no file is copied.
	 */
	private void transferEntry(String targetDir, File file, boolean checkExisting, boolean move) {
	    try {
	        if (file.canRead()) {
	            if (checkExisting && new File(targetDir + "/" + file.getName()).exists()) {
	                if (!AppState.applyToAll) {
	                    Message message = handler.obtainMessage();
	                    message.what = 5;
	                    message.obj = file.getName();
	                    handler.sendMessage(message);
	                    answerReceived = false;
	                    // Polled every 100 ms until the UI thread records the answer.
	                    while (!answerReceived) {
	                        Thread.sleep(100L);
	                    }
	                }
	                if (AppState.skipExisting) {
	                    return;
	                }
	            }
	            // A directory target gets a unique name only when keepBothCopies is set; otherwise
	            // an existing directory of that name is reused and filled.
	            if (file.isDirectory()) {
	                String dirPath;
	                if (AppState.keepBothCopies) {
	                    FileHelper.getInstance();
	                    dirPath = targetDir + "/" + FileHelper.uniqueFileName(targetDir, file.getName());
	                } else {
	                    dirPath = targetDir + "/" + file.getName();
	                }
	                File dir = new File(dirPath);
	                if (!dir.exists()) {
	                    FileHelper.getInstance();
	                    FileHelper.createDirectory(dir, this);
	                }
	                File[] children = file.listFiles();
	                // Cancel is checked before each child, so a stop leaves the children already
	                // handled in place.
	                for (int i = 0; i < children.length && !cancelRequested; i++) {
	                    File child = children[i];
	                    if (child.isDirectory()) {
	                        transferEntry(dirPath, child, checkExisting, move);
	                    } else {
	                        // Child files are checked for a clash whatever checkExisting says, and
	                        // each clash is asked about separately unless applyToAll is set.
	                        if (new File(dirPath + "/" + child.getName()).exists()) {
	                            if (!AppState.applyToAll) {
	                                Message message = handler.obtainMessage();
	                                message.what = 5;
	                                message.obj = child.getName();
	                                handler.sendMessage(message);
	                                answerReceived = false;
	                                while (!answerReceived) {
	                                    Thread.sleep(100L);
	                                }
	                            }
	                            if (AppState.skipExisting) {
	                                continue;
	                            }
	                        }
	                        // Example: with overwriteExisting false and keepBothCopies true, an
	                        // existing report.txt is copied under the name uniqueFileName returns
	                        // and a file with no clash keeps its name; with both false the child
	                        // is passed over.
	                        if (!AppState.overwriteExisting) {
	                            if (!AppState.keepBothCopies) {
	                                continue;
	                            }
	                            if (new File(dirPath + "/" + child.getName()).exists()) {
	                                FileHelper.getInstance();
	                                copyFile(dirPath, child, move, FileHelper.uniqueFileName(dirPath, child.getName()));
	                                continue;
	                            }
	                        }
	                        copyFile(dirPath, child, move, child.getName());
	                    }
	                }
	            } else {
	                // An existing target was already asked about, above or in moveEntry.
	                if (!AppState.overwriteExisting) {
	                    if (AppState.keepBothCopies) {
	                        if (new File(targetDir + "/" + file.getName()).exists()) {
	                            FileHelper.getInstance();
	                            copyFile(targetDir, file, move, FileHelper.uniqueFileName(targetDir, file.getName()));
	                        } else {
	                            copyFile(targetDir, file, move, file.getName());
	                        }
	                    }
	                } else {
	                    copyFile(targetDir, file, move, file.getName());
	                }
	            }
	            // After a move the source is removed with deleteRecursively unless skipExisting is
	            // set.
	            if (move && !AppState.skipExisting) {
	                FileHelper.getInstance().deleteRecursively(file, this);
	            }
	        } else {
	            Message message = handler.obtainMessage();
	            message.what = 17;
	            message.obj = getString(R.string.cannotaccessdir2) + " (" + file.getPath() + ")";
	            handler.sendMessage(message);
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Handles one path per call, working from the end of the vector: remainingItems is lowered
	 * first and then used as the index, so three paths are shown at indexes 2, 1 and 0. The
	 * dismiss listeners receive the vector, and continueRename calls back here for the next path.
	 */
	private void renameNext(Vector vector) {
	    try {
	        if (remainingItems > 0) {
	            remainingItems--;
	            File file = new File((String) vector.get(remainingItems));
	            if (file.exists()) {
	                if (file.isFile()) {
	                    // Both dialogs receive currentDir's path and the remaining count along
	                    // with the name.
	                    RenameFileDialog dialog = new RenameFileDialog(this, currentDir.getPath(), file.getName(), remainingItems);
	                    dialog.setOnDismissListener(new RenameFileDismissListener(this, vector));
	                    dialog.show();
	                } else {
	                    RenameFolderDialog dialog = new RenameFolderDialog(this, currentDir.getPath(), file.getName(), remainingItems);
	                    dialog.setOnDismissListener(new RenameFolderDismissListener(this, vector));
	                    dialog.show();
	                }
	            }
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Builds File objects for every selected path, sorts them with DirFirstComparator and tells
	 * the popup's adapter to redraw.
	 */
	private void fillSelectedItems(Vector<File> items, SelectedItemsAdapter adapter) {
	    for (int i = 0; i < AppState.selectedItems.size(); i++) {
	        items.add(new File((String) AppState.selectedItems.get(i)));
	    }
	    Collections.sort(items, new DirFirstComparator(this, (byte) 0));
	    adapter.notifyDataSetChanged();
	}

	/**
	 * Lists currentDir with java.io, filling the entries vector in place because FileListAdapter
	 * holds that same vector.
	 */
	private void refreshList(boolean keepSelection) {
	    listBusy = false;
	    if (currentDir.canRead()) {
	        try {
	            visibleCount = 0;
	            // A reload that does not keep the selection clears both selection lists together
	            // so their indexes stay paired.
	            if (!keepSelection) {
	                AppState.selectedPositions.clear();
	                AppState.selectedItems.clear();
	            }
	            entries.clear();
	            ExtensionFilter filter = new ExtensionFilter(this, filterExtensions);
	            File[] files = currentDir.listFiles(filter);
	            int length = files.length;
	            if (files != null && length > 0) {
	                for (int i = 0; i < length; i++) {
	                    // Hidden entries are left out unless showHiddenFiles is set, and only
	                    // listed entries count toward visibleCount; for a, .b and c with hidden
	                    // files off, visibleCount ends at 2.
	                    if (!files[i].isHidden() || AppState.showHiddenFiles) {
	                        entries.add(files[i]);
	                        if (AppState.selectAllOnReload) {
	                            // The position recorded is i in the unsorted listFiles result,
	                            // taken before the sort below.
	                            addSelection(i, files[i].getPath());
	                        }
	                        visibleCount++;
	                    }
	                }
	                Collections.sort(entries, new DirFirstComparator(this, (byte) 0));
	            }
	            String path = currentDir.getPath();
	            pathView.setText(path);
	            updateMountStatus(path);
	            // Records in AppState which directory is on screen and clears the one-shot
	            // select-all request.
	            AppState.listedDirectory = path;
	            AppState.selectAllOnReload = false;
	            fileAdapter.notifyDataSetChanged();
	            updateSizeInfo();
	            try {
	                if (restorePosition) {
	                    listView.setSelection(listPosition);
	                }
	            } catch (Exception e) {
	                new StringBuilder(String.valueOf(e.getMessage())).append("-").toString();
	            }
	        } catch (Exception e) {
	            // Unreadable listing: retry through the root shell.
	            loadDirectory(keepSelection);
	        } finally {
	            // Runs on every path through the readable branch, including after the
	            // loadDirectory fallback, so the flags and bars follow the last attempt.
	            restorePosition = false;
	            AppState.filesChanged = false;
	            updatePreDirIcon();
	            updateSelectionBar();
	        }
	    } else {
	        loadDirectory(keepSelection);
	    }
	}

	/**
	 * Shows the per-item options dialog only when nothing is selected, highlighting the row first;
	 * it returns true to consume the long click, and false when a selection exists or the dialog
	 * fails.
	 */
	private boolean showItemActions(View view, String path) {
	    boolean handled = true;
	    try {
	        if (AppState.selectedItems.size() == 0) {
	            view.setBackgroundColor(getResources().getColor(R.color.highlightedc0));
	            OptionsDialog dialog = new OptionsDialog(this, path);
	            dialog.setCanceledOnTouchOutside(true);
	            dialog.setOnDismissListener(new ItemActionDismissListener(this, view, path));
	            dialog.show();
	            return handled;
	        }
	    } catch (Exception localException) {
	    }
	    return false;
	}

	static boolean onItemLongClick(Main main, View view, String path) {
	    return main.showItemActions(view, path);
	}

	// Escapes characters that keep a special meaning inside double quotes in the shell.
	private static String escapeForShell(String path) {
	    // Backslashes are escaped first so the ones added for the other characters are not
	    // doubled. Example: a"b$c becomes a\"b\$c, which the shell reads back as the original name
	    // inside double quotes.
	    return path.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
	}

	/**
	 * Moves through a shell process only in root-explorer mode on a rooted device; otherwise it
	 * returns false at once and moveEntry falls back to copying. The command is the prefix from
	 * AppState.storageNames[31], the quoted and escaped source and target, and the suffix from
	 * AppState.storageNames[26].
	 */
	private boolean rootMove(File source, File target) {
	    boolean moved = false;
	    DataOutputStream shellInput = null;
	    if (AppState.rootExplorer) {
	        FileHelper.getInstance();
	        if (FileHelper.isDeviceRooted(this)) {
	            Process shellProcess = null;
	            BufferedReader shellError = null;
	            try {
	                shellProcess = Runtime.getRuntime().exec(AppState.storageNames[24]);
	                shellError = new BufferedReader(new InputStreamReader(shellProcess.getErrorStream()));
	                shellInput = new DataOutputStream(shellProcess.getOutputStream());
	                String command = AppState.storageNames[31] + " \"" + escapeForShell(source.getPath()) + "\" \""
	                        + escapeForShell(target.getPath()) + "\"" + AppState.storageNames[26];
	                shellInput.write(command.getBytes());
	                shellInput.flush();
	                // Closing the shell's input marks the end of its commands so the shell can run
	                // them and exit, which lets waitFor return.
	                shellInput.close();
	                // Success needs both a zero exit code and a visible target; default
	                // permissions are then applied to the moved entry.
	                if (shellProcess.waitFor() == 0 && target.exists()) {
	                    FileHelper.getInstance();
	                    FileHelper.applyDefaultPermissions(this, target.getPath());
	                    moved = true;
	                }
	            } catch (Exception e) {
	                moved = false;
	            } finally {
	                if (shellProcess != null) shellProcess.destroy();
	                try {
	                    if (shellError != null) {
	                        shellError.close();
	                    }
	                    if (shellInput != null) {
	                        shellInput.close();
	                        shellProcess.destroy();
	                    }
	                } catch (IOException ignored) {
	                }
	            }
	        }
	    }
	    return moved;
	}

	/**
	 * Same shell pattern as rootMove, with AppState.storageNames[32] before the source and [33]
	 * before the target. A nonzero exit reads the first error line and reports failure; a zero
	 * exit reports success whether or not the target is visible, but permissions are applied and a
	 * moved source deleted only when it is.
	 */
	private boolean rootCopy(File source, File target, boolean move) {
	    boolean copied = false;
	    DataOutputStream shellInput = null;
	    if (AppState.rootExplorer) {
	        FileHelper.getInstance();
	        if (FileHelper.isDeviceRooted(this)) {
	            Process shellProcess = null;
	            BufferedReader shellError = null;
	            try {
	                shellProcess = Runtime.getRuntime().exec(AppState.storageNames[24]);
	                shellError = new BufferedReader(new InputStreamReader(shellProcess.getErrorStream()));
	                shellInput = new DataOutputStream(shellProcess.getOutputStream());
	                String command = AppState.storageNames[32] + "\"" + escapeForShell(source.getPath()) + "\" "
	                        + AppState.storageNames[33] + "\"" + escapeForShell(target.getPath()) + "\""
	                        + AppState.storageNames[26];
	                shellInput.write(command.getBytes());
	                shellInput.flush();
	                shellInput.close();
	                if (shellProcess.waitFor() != 0) {
	                    shellError.readLine();
	                } else {
	                    if (target.exists()) {
	                        FileHelper.getInstance();
	                        FileHelper.applyDefaultPermissions(this, target.getPath());
	                        if (move) {
	                            FileHelper.getInstance().deleteRecursively(source, this);
	                        }
	                    }
	                    copied = true;
	                }
	            } catch (Exception e) {
	                copied = false;
	            } finally {
	                try {
	                    shellProcess.destroy();
	                    if (shellError != null) {
	                        shellError.close();
	                    }
	                    if (shellInput != null) {
	                        shellInput.close();
	                        shellProcess.destroy();
	                    }
	                } catch (Exception ignored) {
	                }
	            }
	        }
	    }
	    return copied;
	}

	// Encrypts the blocks at the start, middle and end of the file in place.
	private static boolean encryptFileBytes(File file, String algorithm) {
	    // Offsets come from the length: 0, half the length minus 512, and the length minus 1024.
	    // encryptOne calls this only for files over 5,120 bytes, so both are positive; for 6,000
	    // bytes they are 2,488 and 4,976. One Cipher serves all three blocks because doFinal
	    // returns it to its initialised state.
	    boolean ok = true;
	    try {
	        long length = file.length();
	        long middle = length / 2L - 512L;
	        long end = length - 1024L;
	        FileHelper.getInstance();
	        byte[] headBlock = FileHelper.readBytesAt(file, 0);
	        FileHelper.getInstance();
	        byte[] middleBlock = FileHelper.readBytesAt(file, middle);
	        FileHelper.getInstance();
	        byte[] endBlock = FileHelper.readBytesAt(file, end);
	        Cipher cipher = Cipher.getInstance(algorithm, AppState.storageNames[5]);
	        // Key and IV are rebuilt from AppState.cryptPassword alone, which is what lets
	        // decryptFileBytes produce the same pair.
	        cipher.init(Cipher.ENCRYPT_MODE, makeKeySpec(AppState.cryptPassword), makeIvSpec(AppState.cryptPassword));
	        byte[] headOut = cipher.doFinal(headBlock);
	        byte[] middleOut = cipher.doFinal(middleBlock);
	        byte[] endOut = cipher.doFinal(endBlock);
	        FileHelper.getInstance();
	        FileHelper.writeBytesAt(file, headOut, 0);
	        FileHelper.getInstance();
	        FileHelper.writeBytesAt(file, middleOut, middle);
	        FileHelper.getInstance();
	        FileHelper.writeBytesAt(file, endOut, end);
	    } catch (Exception e) {
	        ok = false;
	    }
	    // True unless a read, cipher or write step threw.
	    return ok;
	}

	/**
	 * Streams in through cipher into out, 24,576 bytes at a time, and returns true only after
	 * doFinal's last block is written and both streams are closed. totalBytes is the input
	 * channel's size and doneBytes grows per chunk, with message 34 after each. A cancel or any
	 * exception closes the streams, deletes outPath and returns false.
	 */
	private boolean pipeCipher(FileInputStream in, FileOutputStream out, String outPath, Cipher cipher) {
	    boolean done = false;
	    try {
	        totalBytes = in.getChannel().size();
	        doneBytes = 0L;
	        byte[] buffer = new byte[24576];
	        while (true) {
	            int read = in.read(buffer);
	            if (read == -1) {
	                out.write(cipher.doFinal());
	                out.close();
	                in.close();
	                return true;
	            }
	            if (cancelRequested) {
	                out.close();
	                in.close();
	                deleteIfExists(outPath);
	                return done;
	            }
	            // update may return null when it has no output yet, so nothing is written for that
	            // chunk.
	            byte[] chunk = cipher.update(buffer, 0, read);
	            if (chunk != null) {
	                out.write(chunk);
	            }
	            doneBytes = read + doneBytes;
	            handler.sendEmptyMessage(34);
	        }
	    } catch (Exception e) {
	        try {
	            out.close();
	            in.close();
	        } catch (IOException ignored) {
	        }
	        deleteIfExists(outPath);
	    }
	    return done;
	}

	static boolean isSelectedPath(String path) {
	    return isInSelection(path);
	}

	/**
	 * Derives the PBE key from the password in two digest rounds, the same scheme as makeKeySpec,
	 * streams the file through pipeCipher, and records any exception as a failure entry for the
	 * given mode. A false result from pipeCipher, such as after a cancel, adds no entry here.
	 */
	private boolean cryptFileStream(String password, int mode, FileInputStream in, FileOutputStream out, File file,
	        String outPath, boolean deleteSource, String algorithm, int selectionType) {
	    boolean ok = false;
	    try {
	        Cipher cipher = Cipher.getInstance(algorithm, AppState.storageNames[5]);
	        // MessageDigest.digest resets the digest, so the second digest below hashes only the
	        // escaped text built from the first hash.
	        MessageDigest md = MessageDigest.getInstance(AppState.storageNames[3]);
	        md.update(password.getBytes());
	        byte[] hash = md.digest();
	        StringBuilder hex = new StringBuilder();
	        for (int i = 0; i < hash.length; i++) {
	            FileHelper.getInstance();
	            // Each hash byte is wrapped in a one-byte String and passed to
	            // FileHelper.toHexEscaped; the pieces are joined in byte order.
	            hex.append(FileHelper.toHexEscaped(new String(new byte[] { hash[i] })));
	        }
	        byte[] derived = md.digest(hex.toString().getBytes());
	        // The second hash becomes the PBE password through new String, and the matching salt
	        // and iteration count come from makeParamSpec.
	        PBEKeySpec keySpec = new PBEKeySpec(new String(derived).toCharArray());
	        cipher.init(mode, SecretKeyFactory.getInstance(algorithm, AppState.storageNames[5]).generateSecret(keySpec),
	                makeParamSpec(password));
	        ok = pipeCipher(in, out, outPath, cipher);
	        // After a complete pass the source is deleted when asked, and the method returns
	        // before the decrypt-mode record below.
	        if (deleteSource && ok) {
	            file.delete();
	            return ok;
	        }
	        // For types other than 0, decryptOne strips the trailing record from the source before
	        // streaming; here a source that is kept after a successful decrypt gets a record
	        // appended again.
	        if (mode == Cipher.DECRYPT_MODE && ok) {
	            FileHelper.getInstance().appendEncryptedRecord(this, file.getPath(), AppState.cryptPassword, selectionType);
	        }
	        return ok;
	    } catch (Exception e) {
	        switch (mode) {
	            case Cipher.ENCRYPT_MODE:
	                encryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + e.getMessage() + " ]" + getString(R.string.htmlfontclose));
	                break;
	            case Cipher.DECRYPT_MODE:
	                decryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + e.getMessage() + " ]" + getString(R.string.htmlfontclose));
	                break;
	            default:
	                break;
	        }
	    }
	    return ok;
	}

	/**
	 * Copies the current selection into selectionSnapshot so that copy stays fixed while
	 * AppState.selectedItems changes; an exception stops the copy partway.
	 */
	static void snapshotSelection(Main main) {
	    try {
	        main.selectionSnapshot.clear();
	        for (int i = 0; i < AppState.selectedItems.size(); i++) {
	            main.selectionSnapshot.add((String) AppState.selectedItems.get(i));
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Encryption and decryption run on fresh threads; progress reaches the UI through the handler
	 * messages sent by encryptOne and decryptOne.
	 */
	static void startEncryptThread(Main main) {
	    new Thread(new EncryptRunnable(main)).start();
	}

	static void resetTotalBytes(Main main) {
	    main.totalBytes = 0L;
	}

	static void resetDoneBytes(Main main) {
	    main.doneBytes = 0L;
	}

	static void startDecryptThread(Main main) {
	    new Thread(new DecryptRunnable(main)).start();
	}

	static void clearPendingReload(Main main) {
	    main.pendingReload = false;
	}

	static void clearExitRequested(Main main) {
	    main.exitRequested = false;
	}

	/**
	 * Returns every URI gathered, even if an exception interrupts the loop.
	 */
	private final ArrayList<Uri> collectUris(Vector vector) {
	    ArrayList<Uri> uris = new ArrayList<Uri>();
	    try {
	        for (int i = 0; i < vector.size(); i++) {
	            collectUris(new File((String) vector.get(i)), uris);
	        }
	        return uris;
	    } catch (Exception localException) {
	    }
	    return uris;
	}

	/**
	 * Binds the views, installs the listeners and loads the first listing. The list's adapter and
	 * refreshList share the entries vector created here, so it must exist before any listing. The
	 * starting directory is always the external storage path, even in root-explorer mode where
	 * baseDir is "/". Any exception ends setup silently at that step.
	 */
	final void initViews() {
	    try {
	        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	        mountStatusLayout = findViewById(R.id.relativeMountStatus);
	        mountStatusText = ((TextView) findViewById(R.id.tvMountStatus));
	        rootView = findViewById(R.id.rootMain);
	        preDirIcon = ((ImageView) findViewById(R.id.ivPreDirExit));
	        pathView = ((TextView) findViewById(R.id.tvPath));
	        FileHelper.getInstance();
	        FileHelper.enableMarquee(pathView);
	        topLayout = ((LinearLayout) findViewById(R.id.linearTop));
	        sizeLayout = ((LinearLayout) findViewById(R.id.linearSize));
	        totalSizeText = ((TextView) findViewById(R.id.tvTotalSize));
	        usedSizeText = ((TextView) findViewById(R.id.tvUsedSize));
	        availableSizeText = ((TextView) findViewById(R.id.tvAvailableSize));
	        selectedBar = ((LinearLayout) findViewById(R.id.linearSelectedItem));
	        selectedItemsLayout = (RelativeLayout) findViewById(R.id.relativeSeletedItems);
	        selectedCountText = ((TextView) findViewById(R.id.tvSeletedItems));
	        selectAllLayout = (RelativeLayout) findViewById(R.id.relativeSelectDeselectAll);
	        selectAllIcon = ((ImageView) findViewById(R.id.ivSelectDeselectAll));
	        selectedItemsLayout.setOnClickListener(new ShowSelectedItemsClickListener(Main.this));
	        listView = ((ListView) findViewById(R.id.listMain));
	        listView.setScrollingCacheEnabled(false);

	        ListView localListView = listView;
	        localListView.setOnScrollListener(new ListScrollListener(Main.this, localListView));

	        localListView = listView;
	        ViewGroup parent = (ViewGroup) localListView.getParent();
	        TextView emptyView = new TextView(getApplicationContext());
	        emptyView.setTextColor(Color.BLACK);
	        emptyView.setText(getString(R.string.nofilefolder));
	        emptyView.setGravity(Gravity.CENTER);
	        emptyView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
	        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size16));
	        // The empty-state label is added to the list's parent and registered as its empty
	        // view, so the list shows it whenever entries is empty.
	        parent.addView(emptyView);
	        localListView.setEmptyView(emptyView);
	        entries = new Vector<File>();
	        fileAdapter = new FileListAdapter(Main.this, Main.this, entries);
	        listView.setAdapter(fileAdapter);
	        new StorageVolumes();
	        // isCurrentSdCard, onResume and ShowHistoryClickListener all use this one vector of
	        // roots.
	        sdCardRoots = new Vector(StorageVolumes.listStorageRoots());
	        RelativeLayout sdCardLayout = (RelativeLayout) findViewById(R.id.relativeSDCard);
	        ShowHistoryClickListener shl = new ShowHistoryClickListener(Main.this, sdCardRoots);
	        sdCardLayout.setOnClickListener(shl);
	        if (AppState.rootExplorer) {
	            baseDir = "/";
	        } else {
	            baseDir = externalStoragePath;
	        }
	        currentDir = new File(externalStoragePath);
	        filterExtensions = new String[0];
	        RelativeLayout addLayout = (RelativeLayout) findViewById(R.id.relativeAdd);
	        addLayout.setOnClickListener(new AddDialogClickListener(Main.this));
	        RelativeLayout encryptLayout = (RelativeLayout) findViewById(R.id.relativeEncrypt);
	        encryptLayout.setOnClickListener(new ShowEncryptDialogClickListener(Main.this));
	        RelativeLayout decryptLayout = (RelativeLayout) findViewById(R.id.relativeDecrypt);
	        decryptLayout.setOnClickListener(new ShowDecryptDialogClickListener(Main.this));
	        RelativeLayout previousDirLayout = (RelativeLayout) findViewById(R.id.relativePreviousDir);
	        previousDirLayout.setOnClickListener(new PreviousDirClickListener(Main.this));
	        LinearLayout refreshLayout = (LinearLayout) findViewById(R.id.linearRefresh);
	        refreshLayout.setOnClickListener(new ReloadClickListener(Main.this));
	        optionsLayout = (RelativeLayout) findViewById(R.id.relativeOptions);
	        optionsLayout.setOnClickListener(new MainMenuClickListener(Main.this));
	        pastLayout = ((LinearLayout) findViewById(R.id.linearPast));
	        transferLayout = ((LinearLayout) findViewById(R.id.linearTransfer));
	        RelativeLayout pasteButtonLayout = (RelativeLayout) findViewById(R.id.relativePast);
	        pasteButtonLayout.setOnClickListener(new PasteClickListener(Main.this));
	        RelativeLayout pastCancelLayout = (RelativeLayout) findViewById(R.id.relativePastCancel);
	        pastCancelLayout.setOnClickListener(new PasteCancelClickListener(Main.this));
	        RelativeLayout transferCancelLayout = (RelativeLayout) findViewById(R.id.relativeTransferCancel);
	        transferCancelLayout.setOnClickListener(new StopClickListener(Main.this));
	        transferText = ((TextView) findViewById(R.id.tvTransfer));
	        transferProgress = ((ProgressBar) findViewById(R.id.pbTransfer));
	        pastItemsText = ((TextView) findViewById(R.id.tvPastItems));
	        progressText = ((TextView) findViewById(R.id.tvProgress));
	        percentText = ((TextView) findViewById(R.id.tvPercent));

	        // The cipher methods ask for providers by the name in AppState.storageNames[5];
	        // Security.addProvider makes the added provider available to such lookups and ignores
	        // a second registration under the same name.
	        refreshList(false);
	        Security.addProvider(new BouncyCastleProvider());
	        new RatePrompt(Main.this).apply();
	    } catch (Exception localException2) {
	    }
	}

	/**
	 * Adds to both selection lists at once, so index i of selectedPositions and of selectedItems
	 * describe the same entry; removeSelection relies on that pairing.
	 */
	private static void addSelection(int index, String path) {
	    try {
	        AppState.selectedPositions.add(Integer.valueOf(index));
	        AppState.selectedItems.add(path);
	    } catch (Exception ignored) {
	    }
	}

	static void toggleDecryptSuccessDetail(View view) {
	    try {
	        LinearLayout detail = (LinearLayout) view.findViewById(R.id.linearDecryptedSuccessfullMenuReportDeDetail);
	        ImageView arrow = (ImageView) view.findViewById(R.id.ivDecryptedSuccessfulMenuReportDe);
	        LinearLayout otherDetail = (LinearLayout) view.findViewById(R.id.linearFailedMenuReportDeDetail);
	        ImageView otherArrow = (ImageView) view.findViewById(R.id.ivFailedMenuReportDe);
	        if (detail.getVisibility() == View.VISIBLE) {
	            detail.setVisibility(View.GONE);
	            arrow.setImageResource(R.drawable.arrowdownwhite);
	        } else {
	            detail.setVisibility(View.VISIBLE);
	            arrow.setImageResource(R.drawable.arrowupwhite);
	            otherDetail.setVisibility(View.GONE);
	            otherArrow.setImageResource(R.drawable.arrowdownwhite);
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Shows "done/total" file counts beside the status line carried in the message object, which
	 * must be a String.
	 */
	static void updateProgressText(Main main, Object text) {
	    try {
	        main.progressText.setText(main.getString(R.string.progress) + " " + main.doneFileCount + "/" + main.totalFileCount);
	        main.transferText.setText((String) text);
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Copy uses checkExisting true and move false, so the top-level target is asked about and
	 * nothing is deleted.
	 */
	static void copyEntry(Main main, String targetDir, File file) {
	    main.transferEntry(targetDir, file, true, false);
	}

	/**
	 * Mirror of startCut for copying: copyMode set, cutMode cleared, both clipboards emptied, then
	 * copyItems filled from vector.
	 */
	static void startCopy(Main main, Vector vector) {
	    try {
	        if (!main.operationBusy) {
	            main.copyMode = true;
	            main.cutMode = false;
	            main.cutItems.clear();
	            main.copyItems.clear();
	            main.pastItemsText.setText(main.getString(R.string.pastcopy));
	            main.handler.sendEmptyMessage(4);
	            for (int i = 0; i < vector.size(); i++) {
	                main.copyItems.add((String) vector.get(i));
	            }
	            return;
	        }
	        main.handler.sendEmptyMessage(11);
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Walks a directory through a shell listing, depth first: for each name printed, an unreadable
	 * subdirectory has its attributes saved by savePermissions and is then scanned itself, so a
	 * parent is recorded before its children. A nonzero exit shows the first error line as a toast
	 * and scans nothing.
	 */
	private void scanDirectory(File dir) {
	    try {
	        DataOutputStream shellInput = null;
	        Process shellProcess = null;
	        BufferedReader shellOutput = null;
	        BufferedReader shellError = null;
	        String dirPath = dir.getPath();
	        try {
	            shellProcess = Runtime.getRuntime().exec(AppState.storageNames[24]);
	            shellError = new BufferedReader(new InputStreamReader(shellProcess.getErrorStream()));
	            shellInput = new DataOutputStream(shellProcess.getOutputStream());
	            // The listing command is built from AppState.storageNames[51] and [53], the
	            // escaped path with a trailing slash, and the [26] suffix; each output line is
	            // treated as a name inside dirPath.
	            String command = AppState.storageNames[51] + " " + AppState.storageNames[53] + " \"" + escapeForShell(dirPath) + "/\"" + AppState.storageNames[26];
	            shellInput.write(command.getBytes());
	            shellInput.flush();
	            shellInput.close();
	            shellOutput = new BufferedReader(new InputStreamReader(shellProcess.getInputStream()));
	            int exitCode = shellProcess.waitFor();
	            if (exitCode != 0) {
	                String error = shellError.readLine();
	                FileHelper.getInstance();
	                ThrottledToast.showToast(Main.this, error);
	            } else {
	                String line;
	                while ((line = shellOutput.readLine()) != null) {
	                    File child = new File(dirPath + separator + line);
	                    if ((!child.canRead()) && (child.isDirectory())) {
	                        savePermissions(child);
	                        scanDirectory(child);
	                    }
	                }
	            }
	        } catch (Exception ex) {
	            new StringBuilder(String.valueOf(ex.getMessage())).append("-").toString();
	        } finally {
	            try {
	                shellProcess.destroy();
	                if (shellError != null) {
	                    shellError.close();
	                }
	                if (shellOutput != null) {
	                    shellOutput.close();
	                }
	                if (shellInput != null) {
	                    shellInput.close();
	                    shellProcess.destroy();
	                }
	            } catch (IOException localIOException3) {
	            }
	        }
	    } catch (Exception localException1) {
	    }
	}

	/**
	 * Removes only the first match, at the same index in both lists so they stay paired; a path
	 * that is not selected changes nothing.
	 */
	static void removeSelection(String path) {
	    try {
	        for (int i = 0; i < AppState.selectedItems.size(); i++) {
	            if (((String) AppState.selectedItems.get(i)).equals(path)) {
	                AppState.selectedPositions.remove(i);
	                AppState.selectedItems.remove(i);
	                return;
	            }
	        }
	    } catch (Exception localException) {
	    }
	}

	// Lists the current directory through the root shell.
	private void loadDirectory(boolean keepSelection) {
	    // Lists currentDir through a shell when java.io cannot. Outside root-explorer mode or on
	    // an unrooted device it posts message 13 and returns, and the outer finally still clears
	    // restorePosition and filesChanged and refreshes the icon and bar.
	    try {
	        if (!AppState.rootExplorer) {
	            handler.sendEmptyMessage(13);
	            return;
	        }
	        FileHelper.getInstance();
	        if (!FileHelper.isDeviceRooted(Main.this)) {
	            handler.sendEmptyMessage(13);
	            return;
	        }
	        listBusy = false;
	        visibleCount = 0;
	        if (!keepSelection) {
	            AppState.selectedPositions.clear();
	            AppState.selectedItems.clear();
	        }
	        entries.clear();
	        DataOutputStream shellInput = null;
	        Process shellProcess = null;
	        BufferedReader shellOutput = null;
	        BufferedReader shellError = null;
	        try {
	            String dirPath = currentDir.getPath();
	            shellProcess = Runtime.getRuntime().exec(AppState.storageNames[24]);
	            shellError = new BufferedReader(new InputStreamReader(shellProcess.getErrorStream()));
	            shellInput = new DataOutputStream(shellProcess.getOutputStream());
	            // Same listing command as scanDirectory; each output line becomes a File under
	            // dirPath.
	            String command = AppState.storageNames[51] + " " + AppState.storageNames[53] + " \"" + escapeForShell(dirPath) + "/\"" + AppState.storageNames[26];
	            shellInput.write(command.getBytes());
	            shellInput.flush();
	            shellInput.close();
	            shellOutput = new BufferedReader(new InputStreamReader(shellProcess.getInputStream()));
	            int exitCode = shellProcess.waitFor();
	            if (exitCode != 0) {
	                String error = shellError.readLine();
	                FileHelper.getInstance();
	                ThrottledToast.showToast(Main.this, error);
	                // On a nonzero exit the error is shown and the view moves up one directory
	                // through goToParentDir, which lists the parent with refreshList.
	                goToParentDir();
	            } else {
	                String line;
	                while ((line = shellOutput.readLine()) != null) {
	                    File child = new File(dirPath + separator + line);
	                    if ((!child.isHidden()) || AppState.showHiddenFiles) {
	                        entries.add(child);
	                        visibleCount += 1;
	                    }
	                }
	                // Sorted by name first, then sortDirsFirst moves directories ahead while
	                // keeping that order within each group; it returns the same vector, so the
	                // adapter's reference stays valid.
	                Collections.sort(entries, new NameComparator(Main.this, (byte) 0));
	                entries = sortDirsFirst(entries);
	                pathView.setText(dirPath);
	                updateMountStatus(dirPath);
	                AppState.listedDirectory = dirPath;
	                AppState.selectAllOnReload = false;
	                fileAdapter.notifyDataSetChanged();
	                updateSizeInfo();
	                try {
	                    if (restorePosition) {
	                        listView.setSelection(listPosition);
	                    }
	                } catch (Exception ignored) {
	                    new StringBuilder(String.valueOf(ignored.getMessage())).append("-").toString();
	                }
	            }
	        } catch (Exception ex) {
	            // Any exception also moves up one directory and posts message 13.
	            goToParentDir();
	            handler.sendEmptyMessage(13);
	        } finally {
	            if (shellProcess != null) shellProcess.destroy();
	            try {
	                if (shellError != null) {
	                    shellError.close();
	                }
	                if (shellOutput != null) {
	                    shellOutput.close();
	                }
	                if (shellInput != null) {
	                    shellInput.close();
	                    shellProcess.destroy();
	                }
	            } catch (IOException ignored) {
	            }
	        }
	    } catch (Exception ignored) {
	    } finally {
	        restorePosition = false;
	        AppState.filesChanged = false;
	        updatePreDirIcon();
	        updateSelectionBar();
	    }
	}

	/**
	 * Reverses encryptFileBytes with the same offsets, key and IV. The offsets are recomputed from
	 * the current length, so the file must have the length it had when its blocks were encrypted;
	 * decryptOne calls removeLastLine before this. ok becomes true only after all three blocks are
	 * written back.
	 */
	private static boolean decryptFileBytes(File file, String algorithm) {
	    boolean ok = false;
	    try {
	        long length = file.length();
	        long middle = length / 2L - 512L;
	        long end = length - 1024L;
	        FileHelper.getInstance();
	        byte[] headBlock = FileHelper.readBytesAt(file, 0);
	        FileHelper.getInstance();
	        byte[] middleBlock = FileHelper.readBytesAt(file, middle);
	        FileHelper.getInstance();
	        byte[] endBlock = FileHelper.readBytesAt(file, end);
	        Cipher cipher = Cipher.getInstance(algorithm, AppState.storageNames[5]);
	        cipher.init(Cipher.DECRYPT_MODE, makeKeySpec(AppState.cryptPassword), makeIvSpec(AppState.cryptPassword));
	        byte[] headOut = cipher.doFinal(headBlock);
	        byte[] middleOut = cipher.doFinal(middleBlock);
	        byte[] endOut = cipher.doFinal(endBlock);
	        FileHelper.getInstance();
	        FileHelper.writeBytesAt(file, headOut, 0);
	        FileHelper.getInstance();
	        FileHelper.writeBytesAt(file, middleOut, middle);
	        FileHelper.getInstance();
	        FileHelper.writeBytesAt(file, endOut, end);
	        ok = true;
	    } catch (Exception localException) {
	    }
	    return ok;
	}

	/**
	 * Stable partition into directories then files, written back into the same vector. Example:
	 * b.txt, A, c, d.txt with A and c as directories becomes A, c, b.txt, d.txt. With
	 * selectAllOnReload set, each entry is selected at its final index.
	 */
	private static Vector sortDirsFirst(Vector entries) {
	    Vector dirs = new Vector();
	    Vector files = new Vector();
	    for (int i = 0; i < entries.size(); i++) {
	        File entry = (File) entries.get(i);
	        if (entry.isDirectory()) {
	            dirs.add(entry);
	        } else {
	            files.add(entry);
	        }
	    }
	    for (int i = 0; i < files.size(); i++) {
	        dirs.add(files.get(i));
	    }
	    int count = entries.size();
	    for (int i = 0; i < count; i++) {
	        File entry = (File) dirs.get(i);
	        entries.set(i, entry);
	        if (AppState.selectAllOnReload) {
	            addSelection(i, entry.getPath());
	        }
	    }
	    dirs.clear();
	    files.clear();
	    return entries;
	}

	/**
	 * The mask popup is dismissed together with the list popup, since showSelectedItemsPopup shows
	 * them as a pair.
	 */
	final void dismissSelectionMenu() {
	    try {
	        if ((selectedItemsPopup != null) && (selectedItemsPopup.isShowing())) {
	            selectedItemsPopup.dismiss();
	            selectedItemsMaskPopup.dismiss();
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Failure-side counterpart of toggleEncryptSuccessDetail: opening the failure list collapses
	 * the success list.
	 */
	static void toggleEncryptFailedDetail(View view) {
	    try {
	        LinearLayout detail = (LinearLayout) view.findViewById(R.id.linearFailedMenuReportEnDetail);
	        ImageView arrow = (ImageView) view.findViewById(R.id.ivFailedMenuReportEn);
	        LinearLayout otherDetail = (LinearLayout) view.findViewById(R.id.linearEncryptedSuccessfullMenuReportEnDetail);
	        ImageView otherArrow = (ImageView) view.findViewById(R.id.ivEncryptedSuccessfulMenuReportEn);
	        if (detail.getVisibility() == View.VISIBLE) {
	            detail.setVisibility(View.GONE);
	            arrow.setImageResource(R.drawable.arrowdownwhite);
	        } else {
	            detail.setVisibility(View.VISIBLE);
	            arrow.setImageResource(R.drawable.arrowupwhite);
	            otherDetail.setVisibility(View.GONE);
	            otherArrow.setImageResource(R.drawable.arrowdownwhite);
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Adds the size and file count of file, or of every readable file under it, to the running
	 * totals; nothing resets them here.
	 */
	static void countFiles(Main main, File file) {
	    main.sumFileSizes(file);
	}

	static void showDeleteConfirmDialog(Main main, Vector vector) {
	    if (!main.operationBusy) {
	        DeleteConfirmDialog dialog = new DeleteConfirmDialog(main, vector);
	        dialog.setOnDismissListener(new DeleteConfirmDismissListener(main, vector));
	        dialog.show();
	    } else {
	        main.handler.sendEmptyMessage(11);
	    }
	}

	/**
	 * Directories add nothing themselves; each readable regular file adds its length to
	 * totalBytesCounter and one to totalFileCount. Example: a folder holding files of 100 and 300
	 * bytes plus a subfolder with a 50-byte file adds 450 bytes and 3 files.
	 */
	private void sumFileSizes(File file) {
	    try {
	        if (file.canRead()) {
	            if (file.isDirectory()) {
	                File[] children = file.listFiles();
	                for (int i = 0; i < children.length; i++) {
	                    File child = children[i];
	                    if (child.isDirectory()) {
	                        sumFileSizes(child);
	                    } else {
	                        totalBytesCounter += child.length();
	                        totalFileCount++;
	                    }
	                }
	            } else {
	                totalBytesCounter += file.length();
	                totalFileCount++;
	            }
	        }
	    } catch (Exception ignored) {
	    }
	}

	/**
	 * Deletes the file or tree at path through FileHelper.deleteRecursively when it exists; errors
	 * are ignored.
	 */
	private void deleteIfExists(String path) {
	    try {
	        File f = new File(path);
	        if (f.exists()) {
	            FileHelper.getInstance().deleteRecursively(f, this);
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Nothing changes while an operation runs, so the transfer bar keeps its place. needsRefresh
	 * is set so the next selected-items popup is rebuilt. Example: 3 of 10 listed entries selected
	 * shows 3/10 and the select-all button; once every entry is selected the button switches to
	 * deselect-all.
	 */
	final void updateSelectionBar() {
	    if (operationBusy == true) {
	        return;
	    }
	    needsRefresh = true;
	    int selectedCount = AppState.selectedItems.size();
	    selectedCountText.setText(selectedCount + "/" + visibleCount);
	    if (selectedCount > 0) {
	        selectedBar.setVisibility(View.VISIBLE);
	        pastLayout.setVisibility(View.GONE);
	        if (allSelected()) {
	            selectAllIcon.setImageResource(R.drawable.deselectall);
	            selectAllLayout.setOnClickListener(new DeselectAllClickListener(Main.this));
	        } else {
	            selectAllIcon.setImageResource(R.drawable.selectall);
	            selectAllLayout.setOnClickListener(new SelectAllClickListener(Main.this));
	        }
	    } else {
	        hideSelectionBar();
	    }
	}

	/**
	 * Failure-side counterpart of toggleDecryptSuccessDetail.
	 */
	static void toggleDecryptFailedDetail(View view) {
	    try {
	        LinearLayout detail = (LinearLayout) view.findViewById(R.id.linearFailedMenuReportDeDetail);
	        ImageView arrow = (ImageView) view.findViewById(R.id.ivFailedMenuReportDe);
	        LinearLayout otherDetail = (LinearLayout) view.findViewById(R.id.linearDecryptedSuccessfullMenuReportDeDetail);
	        ImageView otherArrow = (ImageView) view.findViewById(R.id.ivDecryptedSuccessfulMenuReportDe);
	        if (detail.getVisibility() == View.VISIBLE) {
	            detail.setVisibility(View.GONE);
	            arrow.setImageResource(R.drawable.arrowdownwhite);
	        } else {
	            detail.setVisibility(View.VISIBLE);
	            arrow.setImageResource(R.drawable.arrowupwhite);
	            otherDetail.setVisibility(View.GONE);
	            otherArrow.setImageResource(R.drawable.arrowdownwhite);
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * The Handler is bound to the calling thread's looper, which runs DelayedRebindRunnable with
	 * the token after 250 ms; the caller must be on a thread with a looper.
	 */
	static void scheduleRebind(Main main, int token) {
	    new Handler().postDelayed(new DelayedRebindRunnable(main, token), 250L);
	}

	static void savePermissionsEntry(Main main, File file) {
	    main.savePermissions(file);
	}

	/**
	 * Pastes run on fresh threads; MoveFilesTask and PasteCopyRunnable each receive the target
	 * directory.
	 */
	static void startPasteCut(Main main, String targetDir) {
	    new Thread(new MoveFilesTask(main, targetDir)).start();
	}

	static void showDeleteProgressDialog(Main main, Vector vector) {
	    DeleteProgressDialog dialog = new DeleteProgressDialog(main, vector);
	    dialog.setOnDismissListener(new DeleteProgressDismissListener(main));
	    dialog.show();
	}

	/**
	 * Encrypts every readable file under file, depth first, checking cancelRequested before each
	 * child; unreadable entries are passed over without a failure entry.
	 */
	private void encryptTree(File file) {
	    try {
	        if (file.canRead()) {
	            if (file.isDirectory()) {
	                File[] children = file.listFiles();
	                for (int i = 0; i < children.length && !cancelRequested; i++) {
	                    File child = children[i];
	                    if (child.isDirectory()) {
	                        encryptTree(child);
	                    } else {
	                        encryptOne(child);
	                    }
	                }
	            } else {
	                encryptOne(file);
	            }
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * The label follows the boolean from FileHelper.makeTempDirectory: true shows mount_ro and
	 * false shows mount_rw. updateMountStatus reads the label back to choose the click mode, so
	 * the text carries the state.
	 */
	private void showMountStatus(String mountPoint) {
	    mountStatusLayout.setVisibility(View.VISIBLE);
	    FileHelper fh = FileHelper.getInstance();
	    if (fh.makeTempDirectory(mountPoint, this)) {
	        mountStatusText.setText(getString(R.string.mount_ro));
	    } else {
	        mountStatusText.setText(getString(R.string.mount_rw));
	    }
	}

	/**
	 * The paste bar is shown only while a clipboard holds paths; otherwise its visibility is left
	 * as it was.
	 */
	final void hideSelectionBar() {
	    selectedBar.setVisibility(View.GONE);
	    if ((copyItems.size() > 0) || (cutItems.size() > 0)) {
	        pastLayout.setVisibility(View.VISIBLE);
	    }
	}

	/**
	 * One label per success name with a one-pixel divider between labels and none after the last:
	 * three names give three labels and two dividers. Margins and padding are raw pixels.
	 */
	private void fillEncryptSuccessList(View view) {
	    try {
	        LinearLayout container = (LinearLayout) view.findViewById(R.id.linearEncryptedSuccessfullMenuReportEnDetailContent);
	        container.removeAllViews();
	        int index = 0;
	        while (index < this.encryptSuccesses.size()) {
	            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
	            rowParams.leftMargin = 10;
	            rowParams.rightMargin = 10;
	            TextView label = new TextView(getApplicationContext());
	            label.setLayoutParams(rowParams);
	            label.setGravity(Gravity.CENTER_VERTICAL);
	            label.setTextColor(getResources().getColor(R.color.black));
	            label.setText(this.encryptSuccesses.get(index));
	            label.setPadding(0, 10, 0, 10);
	            label.setEllipsize(TextUtils.TruncateAt.END);
	            label.setLineSpacing(0.0F, 1.2F);
	            label.setMaxLines(20);
	            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size14));
	            container.addView(label);
	            if (index != this.encryptSuccesses.size() - 1) {
	                TableRow.LayoutParams dividerParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1);
	                View divider = new View(getApplicationContext());
	                divider.setLayoutParams(dividerParams);
	                divider.setBackgroundColor(getResources().getColor(R.color.transparentblack10));
	                container.addView(divider);
	            }
	            index += 1;
	        }
	    } catch (Exception localException) {
	    }
	}

	static void scanDirectoryEntry(Main main, File dir) {
	    main.scanDirectory(dir);
	}

	static void startPasteCopy(Main main, String targetDir) {
	    new Thread(new PasteCopyRunnable(main, targetDir)).start();
	}

	/**
	 * Starting the countdown at the vector size makes the first renameNext handle the last path.
	 */
	static void startRename(Main main, Vector vector) {
	    try {
	        main.remainingItems = vector.size();
	        main.renameNext(vector);
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Encrypts one file unless it is empty or missing, or a dot-file while encryptHiddenFiles is
	 * off. The type comes from AppState.encryptionAlgorithm, but type 1 may switch to type 4:
	 * files up to 5,120 bytes and media files up to 10 MiB get a full encrypted copy with type 4,
	 * and other type 1 files get their three blocks encrypted in place. Every other type gets a
	 * full copy.
	 */
	private void encryptOne(File file) {
	    try {
	        long fileLen = file.length();
	        if ((!file.exists()) || (fileLen <= 0L))
	            return;
	        if (!AppState.encryptHiddenFiles && file.getName().startsWith("."))
	            return;
	        FileHelper fh = FileHelper.getInstance();
	        int signatureType = fh.getFileSignatureType(this, file, AppState.cryptPassword);
	        // A negative type means the file is not encrypted yet.
	        if (signatureType < 0) {
	            // doneFileCount counts only files that reach encryption, and message 9 carries the
	            // status line shown by updateProgressText.
	            doneFileCount++;
	            Message msg = handler.obtainMessage();
	            msg.what = 9;
	            msg.obj = (getString(R.string.encrypting) + " " + file.getName());
	            handler.sendMessage(msg);
	            int selectionType = AppState.encryptionAlgorithm;
	            FileHelper.getInstance();
	            String key = FileHelper.getCipherAlgorithm(selectionType);
	            if (selectionType == 1) {
	                // Example with type 1: a 3,000-byte file takes the type 4 copy; an 8 MiB file
	                // that isMediaFile accepts also takes it; a 20 MiB file is encrypted in place.
	                if (fileLen > 5 * 1024) {
	                    if (fileLen <= 10 * 1024 * 1024) {
	                        FileHelper.getInstance();
	                        if (FileHelper.isMediaFile(file.getPath())) {
	                            FileHelper.getInstance();
	                            key = FileHelper.getCipherAlgorithm(4);
	                            encryptFileCopy(fileLen, file, key, 4);
	                            return;
	                        }
	                    }
	                    boolean ok = encryptFileBytes(file, key);
	                    if (ok) {
	                        // In the in-place case the record is appended to the file before it
	                        // takes its new name from nameForFile.
	                        FileHelper.getInstance().appendEncryptedRecord(Main.this, file.getPath(), AppState.cryptPassword, selectionType);
	                        encryptSuccesses.add(file.getName());
	                        String newName = nameForFile(file);
	                        file.renameTo(new File(file.getParent(), newName));
	                    }
	                } else {
	                    FileHelper.getInstance();
	                    key = FileHelper.getCipherAlgorithm(4);
	                    encryptFileCopy(fileLen, file, key, 4);
	                }
	            } else {
	                encryptFileCopy(fileLen, file, key, selectionType);
	            }
	        } else {
	            // getFileSignatureType returned a type, so the file is reported with
	            // R.string.fileinvalid and left as it is.
	            encryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + getString(R.string.fileinvalid) + " ]" + getString(R.string.htmlfontclose));
	        }
	    } catch (Exception e) {
	        // Only the text after the last colon of the exception message is kept: "a: b: c" gives
	        // "c", and a null message gives "null".
	        String[] parts = String.valueOf(e.getMessage()).split(":");
	        String reason = parts[(-1 + parts.length)].trim();
	        encryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + reason + " ]" + getString(R.string.htmlfontclose));
	    }
	}

	/**
	 * Shows the mount-state bar only in root-explorer mode on a rooted device and returns without
	 * touching it otherwise. "/" is checked for itself, a path starting with the string in
	 * R.string.system is checked against that string, and other paths hide the bar.
	 */
	private void updateMountStatus(String dirPath) {
	    if (!AppState.rootExplorer) {
	        return;
	    }
	    FileHelper.getInstance();
	    if (!FileHelper.isDeviceRooted(Main.this)) {
	        return;
	    }
	    if (dirPath.equals("/")) {
	        Main.this.showMountStatus(dirPath);
	        if (Main.this.mountStatusText.getText().toString().equals(Main.this.getString(R.string.mount_ro)) == true) {
	            Main.this.setMountClick(Main.this.mountStatusLayout, "/", 1);
	        } else {
	            Main.this.setMountClick(Main.this.mountStatusLayout, "/", 0);
	        }
	    } else if (dirPath.startsWith(Main.this.getString(R.string.system)) == true) {
	        Main.this.showMountStatus(Main.this.getString(R.string.system));
	        if (Main.this.mountStatusText.getText().toString().equals(Main.this.getString(R.string.mount_ro)) == true) {
	            Main.this.setMountClick(Main.this.mountStatusLayout, Main.this.getString(R.string.system), 1);
	        } else {
	            Main.this.setMountClick(Main.this.mountStatusLayout, Main.this.getString(R.string.system), 0);
	        }
	    } else {
	        Main.this.mountStatusLayout.setVisibility(View.GONE);
	    }
	}

	/**
	 * Returns 0 if the display cannot be read, which leads onCreate to its smallest menu size.
	 */
	private int getScreenWidth() {
	    int width = 0;
	    try {
	        width = getWindowManager().getDefaultDisplay().getWidth();
	    } catch (Exception localException) {
	    }
	    return width;
	}

	/**
	 * Hashes the input with the digest named in AppState.storageNames[3], escapes each hash byte
	 * with toHexEscaped, hashes the joined text again and uses those bytes as a raw key for
	 * AppState.storageNames[2]; the key length is the digest length.
	 */
	private static SecretKeySpec makeKeySpec(String input) throws NoSuchAlgorithmException {
	    MessageDigest md = MessageDigest.getInstance(AppState.storageNames[3]);
	    md.update(input.getBytes());
	    byte[] hash = md.digest();
	    StringBuilder hex = new StringBuilder();
	    for (int i = 0; i < hash.length; i++) {
	        FileHelper.getInstance();
	        hex.append(FileHelper.toHexEscaped(new String(new byte[] { hash[i] })));
	    }
	    byte[] derived = md.digest(hex.toString().getBytes());
	    return new SecretKeySpec(derived, AppState.storageNames[2]);
	}

	private void fillDecryptSuccessList(View view) {
	    try {
	        LinearLayout container = (LinearLayout) view.findViewById(R.id.linearDecryptedSuccessfullMenuReportDeDetailContent);
	        container.removeAllViews();
	        int index = 0;
	        while (index < this.decryptSuccesses.size()) {
	            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
	            rowParams.leftMargin = 10;
	            rowParams.rightMargin = 10;
	            TextView label = new TextView(getApplicationContext());
	            label.setLayoutParams(rowParams);
	            label.setGravity(Gravity.CENTER_VERTICAL);
	            label.setTextColor(getResources().getColor(R.color.black));
	            label.setText(this.decryptSuccesses.get(index));
	            label.setPadding(0, 10, 0, 10);
	            label.setEllipsize(TextUtils.TruncateAt.END);
	            label.setLineSpacing(0.0F, 1.2F);
	            label.setMaxLines(20);
	            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size14));
	            container.addView(label);
	            if (index != this.decryptSuccesses.size() - 1) {
	                TableRow.LayoutParams dividerParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1);
	                View divider = new View(getApplicationContext());
	                divider.setLayoutParams(dividerParams);
	                divider.setBackgroundColor(getResources().getColor(R.color.transparentblack10));
	                container.addView(divider);
	            }
	            index += 1;
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Toggles the encrypt report: when open it closes every popup, otherwise it builds a
	 * full-screen popup with the counts and lists and then starts FileHelper's media service. A
	 * count above 1 uses the plural string, and 0 and 1 use the singular one, so no successes
	 * reads "0 " followed by successencrypt1.
	 */
	static void showEncryptReport(Main main) {
	    try {
	        if (main.encryptReportOpen) {
	            main.dismissAllPopups();
	        } else {
	            View view = ((LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menureporten, null);
	            main.encryptReportPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	            main.encryptReportPopup.setAnimationStyle(R.style.PopFromBottom);
	            main.setOutsideListeners(view.findViewById(R.id.vInvisableMenuReportEn));
	            ((LinearLayout) view.findViewById(R.id.linearEncryptedSuccessfulMenuReportEn)).setOnClickListener(new EncryptSuccessClickListener(main, view));
	            TextView successText = (TextView) view.findViewById(R.id.tvEnSuccessfulMenuReportEn);
	            if (main.encryptSuccesses.size() > 1) {
	                successText.setText(main.encryptSuccesses.size() + " " + main.getString(R.string.successencrypt2));
	            } else {
	                successText.setText(main.encryptSuccesses.size() + " " + main.getString(R.string.successencrypt1));
	            }
	            main.fillEncryptSuccessList(view);
	            ((LinearLayout) view.findViewById(R.id.linearFailedMenuReportEn)).setOnClickListener(new EncryptFailedClickListener(main, view));
	            TextView failedText = (TextView) view.findViewById(R.id.tvEnFailedMenuReportEn);
	            if (main.encryptFailures.size() > 1) {
	                failedText.setText(main.encryptFailures.size() + " " + main.getString(R.string.fail2));
	            } else {
	                failedText.setText(main.encryptFailures.size() + " " + main.getString(R.string.fail1));
	            }
	            main.fillEncryptFailList(view);
	            main.encryptReportOpen = true;
	            main.encryptReportPopup.setOnDismissListener(new EncryptReportDismissListener(main));
	            main.encryptReportPopup.setFocusable(true);
	            main.encryptReportPopup.setBackgroundDrawable(new BitmapDrawable());
	            main.encryptReportPopup.showAsDropDown(main.optionsLayout, 0, 0);
	            FileHelper.getInstance();
	            FileHelper.startMediaService(main);
	        }
	    } catch (Exception localException) {
	    }
	}

	static void encryptTreeEntry(Main main, File file) {
	    main.encryptTree(file);
	}

	/**
	 * Opens the entry dialog for path only when idle; otherwise posts message 11.
	 */
	static void showFileEntryDialog(Main main, String path) {
	    if (!main.operationBusy) {
	        FileEntryDialog dialog = new FileEntryDialog(main, new File(path));
	        dialog.setOnDismissListener(new FileEntryDismissListener(main, path));
	        dialog.show();
	    } else {
	        main.handler.sendEmptyMessage(11);
	    }
	}

	static void continueRename(Main main, Vector vector) {
	    main.renameNext(vector);
	}

	/**
	 * Decrypt counterpart of encryptTree, with the same depth-first walk and cancel check.
	 */
	private void decryptTree(File file) {
	    try {
	        if (file.canRead()) {
	            if (file.isDirectory()) {
	                File[] children = file.listFiles();
	                for (int i = 0; i < children.length && !cancelRequested; i++) {
	                    File child = children[i];
	                    if (child.isDirectory()) {
	                        decryptTree(child);
	                    } else {
	                        decryptOne(child);
	                    }
	                }
	            } else {
	                decryptOne(file);
	            }
	        }
	    } catch (Exception localException) {
	    }
	}

	static ArrayList<Uri> collectSelectedUris(Main main, Vector vector) {
	    return main.collectUris(vector);
	}

	/**
	 * Uses the same two-round derivation as makeKeySpec and keeps its first 16 bytes as the IV;
	 * the digest must yield at least 16 bytes or arraycopy throws.
	 */
	private static IvParameterSpec makeIvSpec(String input) throws NoSuchAlgorithmException {
	    MessageDigest md = MessageDigest.getInstance(AppState.storageNames[3]);
	    md.update(input.getBytes());
	    byte[] hash = md.digest();
	    StringBuilder hex = new StringBuilder();
	    for (int i = 0; i < hash.length; i++) {
	        FileHelper.getInstance();
	        hex.append(FileHelper.toHexEscaped(new String(new byte[] { hash[i] })));
	    }
	    byte[] derived = md.digest(hex.toString().getBytes());
	    byte[] iv = new byte[16];
	    System.arraycopy(derived, 0, iv, 0, 16);
	    return new IvParameterSpec(iv);
	}

	/**
	 * Closes each popup whose flag is set; it does not reset the flags.
	 */
	final void dismissAllPopups() {
	    try {
	        if (menuOpen) {
	            mainMenu.dismiss();
	        }
	        if (submenuOpen) {
	            submenu.dismiss();
	        }
	        if (encryptReportOpen) {
	            encryptReportPopup.dismiss();
	        }
	        if (decryptReportOpen) {
	            decryptReportPopup.dismiss();
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Entries go through Html.fromHtml, so the markup wrapped around each reason is applied
	 * instead of shown as text.
	 */
	private void fillEncryptFailList(View view) {
	    try {
	        LinearLayout container = (LinearLayout) view.findViewById(R.id.linearFailedMenuReportEnDetailContent);
	        container.removeAllViews();
	        int index = 0;
	        while (index < this.encryptFailures.size()) {
	            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
	            rowParams.leftMargin = 10;
	            rowParams.rightMargin = 10;
	            TextView label = new TextView(getApplicationContext());
	            label.setLayoutParams(rowParams);
	            label.setGravity(Gravity.CENTER_VERTICAL);
	            label.setTextColor(getResources().getColor(R.color.black));
	            label.setText(Html.fromHtml(this.encryptFailures.get(index)));
	            label.setPadding(0, 10, 0, 10);
	            label.setEllipsize(TextUtils.TruncateAt.END);
	            label.setLineSpacing(0.0F, 1.2F);
	            label.setMaxLines(20);
	            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size14));
	            container.addView(label);
	            if (index != this.encryptFailures.size() - 1) {
	                TableRow.LayoutParams dividerParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1);
	                View divider = new View(getApplicationContext());
	                divider.setLayoutParams(dividerParams);
	                divider.setBackgroundColor(getResources().getColor(R.color.transparentblack10));
	                container.addView(divider);
	            }
	            index += 1;
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Decrypt counterpart of showEncryptReport, with the same toggle and the same singular and
	 * plural rule.
	 */
	static void showDecryptReport(Main main) {
	    try {
	        if (main.decryptReportOpen) {
	            main.dismissAllPopups();
	        } else {
	            View view = ((LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menureportde, null);
	            main.decryptReportPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	            main.decryptReportPopup.setAnimationStyle(R.style.PopFromBottom);
	            main.setOutsideListeners(view.findViewById(R.id.vInvisableMenuReportDe));
	            ((LinearLayout) view.findViewById(R.id.linearDecryptedSuccessfulMenuReportDe)).setOnClickListener(new DecryptSuccessClickListener(main, view));
	            TextView successText = (TextView) view.findViewById(R.id.tvDeSuccessfulMenuReportDe);
	            if (main.decryptSuccesses.size() > 1) {
	                successText.setText(main.decryptSuccesses.size() + " " + main.getString(R.string.successdecrypt2));
	            } else {
	                successText.setText(main.decryptSuccesses.size() + " " + main.getString(R.string.successdecrypt1));
	            }
	            main.fillDecryptSuccessList(view);
	            ((LinearLayout) view.findViewById(R.id.linearFailedMenuReportDe)).setOnClickListener(new DecryptFailedClickListener(main, view));
	            TextView failedText = (TextView) view.findViewById(R.id.tvDeFailedMenuReportDe);
	            if (main.decryptFailures.size() > 1) {
	                failedText.setText(main.decryptFailures.size() + " " + main.getString(R.string.fail2));
	            } else {
	                failedText.setText(main.decryptFailures.size() + " " + main.getString(R.string.fail1));
	            }
	            main.fillDecryptFailList(view);
	            main.decryptReportOpen = true;
	            main.decryptReportPopup.setOnDismissListener(new DecryptReportDismissListener(main));
	            main.decryptReportPopup.setFocusable(true);
	            main.decryptReportPopup.setBackgroundDrawable(new BitmapDrawable());
	            main.decryptReportPopup.showAsDropDown(main.optionsLayout, 0, 0);
	            FileHelper.getInstance();
	            FileHelper.startMediaService(main);
	        }
	    } catch (Exception localException) {
	    }
	}

	static void decryptTreeEntry(Main main, File file) {
	    main.decryptTree(file);
	}

	/**
	 * Decrypts one file whose getFileSignatureType result is 0 or more; -1 is reported as a wrong
	 * password and other negative results as an invalid file. Type 1 is decrypted in place, other
	 * types are streamed into a new file beside the source. A failed pass appends the record
	 * again, except for type 0, whose record was never stripped.
	 */
	private void decryptOne(File file) {
	    try {
	        long fileLen = file.length();
	        if ((!file.exists()) || (fileLen <= 0L)) {
	            return;
	        }
	        FileHelper fh = FileHelper.getInstance();
	        int selectionType = fh.getFileSignatureType(this, file, AppState.cryptPassword);
	        if (selectionType >= 0) {
	            doneFileCount++;
	            Message msg = handler.obtainMessage();
	            msg.what = 9;
	            msg.obj = (getString(R.string.decrypting) + " " + file.getName());
	            handler.sendMessage(msg);
	            String currentName = file.getName();
	            String newName;
	            if (selectionType == 1) {
	                FileHelper.getInstance();
	                // The trailing record is removed before decryptFileBytes computes its offsets
	                // from the length.
	                FileHelper.removeLastLine(file);
	                FileHelper.getInstance();
	                String key = FileHelper.getCipherAlgorithm(selectionType);
	                boolean ok = decryptFileBytes(file, key);
	                if (ok) {
	                    decryptSuccesses.add(file.getName());
	                    newName = restoreFileName(file.getParent(), currentName);
	                    file.renameTo(new File(file.getParent(), newName));
	                } else {
	                    // A failed in-place decrypt gets its record back, so the file keeps the
	                    // record it had before this attempt.
	                    FileHelper.getInstance().appendEncryptedRecord(Main.this, file.getPath(), AppState.cryptPassword, selectionType);
	                }
	            } else {
	                // For type 0 the plain name is recovered from the stored name in five steps:
	                // unescape, decryptStoredText, drop five trailing characters, decryptWithKey
	                // with the password, drop eight trailing characters. A name too short for
	                // these cuts throws, and the catch below records the failure.
	                if (selectionType == 0) {
	                    FileHelper.getInstance();
	                    currentName = FileHelper.unescapeFileName(currentName);
	                    currentName = FileHelper.getInstance().decryptStoredText(getApplicationContext(), currentName);
	                    currentName = currentName.substring(0, currentName.length() - 5);
	                    currentName = FileHelper.getInstance().decryptWithKey(currentName, AppState.cryptPassword);
	                    newName = currentName.substring(0, currentName.length() - 8);
	                } else {
	                    // Other types reverse nameForFile through restoreFileName.
	                    newName = restoreFileName(file.getParent(), currentName);
	                }
	                FileHelper.getInstance();
	                // As in encryptFileCopy, the new file is written beside the source, so its
	                // size must be strictly below the free space of that volume.
	                if (fileLen < FileHelper.getAvailableBytes(file.getPath())) {
	                    if (selectionType != 0) {
	                        FileHelper.getInstance();
	                        FileHelper.removeLastLine(file);
	                    }
	                    String newPath = file.getParent() + "/" + newName;
	                    FileInputStream in = new FileInputStream(file);
	                    FileOutputStream out = new FileOutputStream(newPath);
	                    FileHelper.getInstance();
	                    boolean ok = cryptFileStream(AppState.cryptPassword, Cipher.DECRYPT_MODE, in, out, file, newPath,
	                            AppState.deleteAfterDecrypt, FileHelper.getCipherAlgorithm(selectionType), selectionType);
	                    if (ok) {
	                        // The success list records the source name, not the restored one.
	                        decryptSuccesses.add(file.getName());
	                    } else {
	                        new File(newPath).delete();
	                        if (selectionType != 0) {
	                            FileHelper.getInstance().appendEncryptedRecord(Main.this, file.getPath(), AppState.cryptPassword, selectionType);
	                        }
	                    }
	                } else {
	                    decryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + getString(R.string.notenoughfreespace) + " ]" + getString(R.string.htmlfontclose));
	                }
	            }
	        } else {
	            // Only -1 maps to the wrong-password text; every other negative type counts as an
	            // invalid file.
	            if (selectionType == -1) {
	                decryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + getString(R.string.passwordincorrect) + " ]" + getString(R.string.htmlfontclose));
	            } else {
	                decryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + getString(R.string.fileinvalid) + " ]" + getString(R.string.htmlfontclose));
	            }
	        }
	    } catch (Exception e) {
	        String[] parts = String.valueOf(e.getMessage()).split(":");
	        String reason = parts[(-1 + parts.length)].trim();
	        decryptFailures.add(file.getName() + getString(R.string.htmlfontcolorred) + "[ " + reason + " ]" + getString(R.string.htmlfontclose));
	    }
	}

	/**
	 * Appends the AppState.storageNames[54] marker to the name and, with encodeFileNames on,
	 * replaces it with CipherHelper's encrypted form. The plain form is used instead when the
	 * encrypted one reaches 150 characters or contains "/", which would make the name a path; a
	 * 149-character result is kept.
	 */
	private static String nameForFile(File file) {
	    String base = file.getName() + AppState.storageNames[54];
	    String candidate;
	    if (AppState.encodeFileNames) {
	        candidate = new CipherHelper().encrypt(base);
	        if ((candidate.length() >= 150) || (candidate.contains("/"))) {
	            candidate = base;
	        }
	    } else {
	        candidate = base;
	    }
	    return candidate;
	}

	/**
	 * Same two-round derivation as makeKeySpec; the full second hash is the salt, and the
	 * iteration count is 20.
	 */
	private static AlgorithmParameterSpec makeParamSpec(String input) throws NoSuchAlgorithmException {
	    MessageDigest md = MessageDigest.getInstance(AppState.storageNames[3]);
	    md.update(input.getBytes());
	    byte[] hash = md.digest();
	    StringBuilder hex = new StringBuilder();
	    for (int i = 0; i < hash.length; i++) {
	        FileHelper.getInstance();
	        hex.append(FileHelper.toHexEscaped(new String(new byte[] { hash[i] })));
	    }
	    byte[] derived = md.digest(hex.toString().getBytes());
	    return new PBEParameterSpec(derived, 20);
	}

	private void fillDecryptFailList(View view) {
	    try {
	        LinearLayout container = (LinearLayout) view.findViewById(R.id.linearFailedMenuReportDeDetailContent);
	        container.removeAllViews();
	        int index = 0;
	        while (index < this.decryptFailures.size()) {
	            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
	            rowParams.leftMargin = 10;
	            rowParams.rightMargin = 10;
	            TextView label = new TextView(getApplicationContext());
	            label.setLayoutParams(rowParams);
	            label.setGravity(Gravity.CENTER_VERTICAL);
	            label.setTextColor(getResources().getColor(R.color.black));
	            label.setText(Html.fromHtml(this.decryptFailures.get(index)));
	            label.setPadding(0, 10, 0, 10);
	            label.setEllipsize(TextUtils.TruncateAt.END);
	            label.setLineSpacing(0.0F, 1.2F);
	            label.setMaxLines(20);
	            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size14));
	            container.addView(label);
	            if (index != this.decryptFailures.size() - 1) {
	                TableRow.LayoutParams dividerParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1);
	                View divider = new View(getApplicationContext());
	                divider.setLayoutParams(dividerParams);
	                divider.setBackgroundColor(getResources().getColor(R.color.transparentblack10));
	                container.addView(divider);
	            }
	            index += 1;
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * The screen stays on while the dialog runs; DecompressDismissListener takes over when it
	 * closes.
	 */
	static void showDecompressDialog(Main main, File file) {
	    main.rootView.setKeepScreenOn(true);
	    DecompressProgressDialog dialog = new DecompressProgressDialog(main, file);
	    dialog.setOnDismissListener(new DecompressDismissListener(main));
	    dialog.show();
	}

	static void showCompressNameDialog(Main main, Vector vector) {
	    if (!main.operationBusy) {
	        CompressNameDialog dialog = new CompressNameDialog(main, vector);
	        dialog.setOnDismissListener(new CompressNameDismissListener(main, vector));
	        dialog.show();
	    } else {
	        main.handler.sendEmptyMessage(11);
	    }
	}

	/**
	 * Exact match against each storage root, so a subdirectory of a root does not count; onResume
	 * uses a looser contains test.
	 */
	private boolean isCurrentSdCard() {
	    String currentPath = currentDir.getPath();
	    boolean found = false;
	    int i = 0;
	    while (i < sdCardRoots.size()) {
	        if (currentPath.equals(sdCardRoots.get(i))) {
	            found = true;
	            break;
	        }
	        i++;
	    }
	    return found;
	}

	/**
	 * Treats "/" and, outside root-explorer mode, a storage root as the top. There it vibrates and
	 * either offers to keep a running operation going, sets exitRequested when the exit window is
	 * already open, or posts message 2 and starts DelayedFinishRunnable. Anywhere else it moves up
	 * one directory.
	 */
	final void handleBack() {
	    if ((currentDir.getPath().equals("/")) || (!AppState.rootExplorer && isCurrentSdCard())) {
	        FileHelper.getInstance();
	        FileHelper.vibrateDevice(Main.this);
	        if (operationBusy == true) {
	            RunInBackgroundDialog dialog = new RunInBackgroundDialog(Main.this);
	            dialog.setOnDismissListener(new RunInBackgroundDismissListener(Main.this));
	            dialog.show();
	        } else if (exitWindowOpen == true) {
	            exitRequested = true;
	        } else {
	            handler.sendEmptyMessage(2);
	            new Thread(new DelayedFinishRunnable(Main.this)).start();
	        }
	    } else {
	        goToParentDir();
	    }
	}

	/**
	 * The transparent area around a report gets an empty click listener and an
	 * OutsideTouchListener, so touches there are handled by the activity.
	 */
	private void setOutsideListeners(View view) {
	    view.setOnClickListener(new EmptyClickListener(this));
	    view.setOnTouchListener(new OutsideTouchListener(this));
	}

	static void showPropertiesDialog(Main main, Vector vector) {
	    PropertiesDialog dialog = new PropertiesDialog(main, vector);
	    dialog.setCanceledOnTouchOutside(true);
	    dialog.show();
	}

	/**
	 * Linear scan with String.equals; allSelected calls it once per entry, so its cost grows with
	 * entries times selections.
	 */
	private static boolean isInSelection(String path) {
	    boolean found = false;
	    int i = 0;
	    while (i < AppState.selectedItems.size()) {
	        if (path.equals(AppState.selectedItems.get(i))) {
	            found = true;
	            break;
	        }
	        i += 1;
	    }
	    return found;
	}

	/**
	 * Moves to the parent, lists it and scrolls to the position openEntry saved for it. With no
	 * saved position the map returns null, intValue throws, and the catch leaves the list where
	 * refreshList put it.
	 */
	private void goToParentDir() {
	    try {
	        currentDir = currentDir.getParentFile();
	        refreshList(false);
	        String restoreLog = "restore1 =" + currentDir.getPath();
	        String positionLog = "" + scrollPositions.get(currentDir.getPath());
	        listView.setSelection(scrollPositions.get(currentDir.getPath()).intValue());
	    } catch (Exception e) {
	        new StringBuilder(String.valueOf(e.getMessage())).toString();
	    }
	}

	static void showCompressDialog(Main main, Vector vector) {
	    main.rootView.setKeepScreenOn(true);
	    CompressProgressDialog dialog = new CompressProgressDialog(main, vector);
	    dialog.setOnDismissListener(new CompressDismissListener(main));
	    dialog.show();
	}

	/**
	 * The exit icon shows under the same conditions that make handleBack exit rather than go up;
	 * everywhere else the up icon shows.
	 */
	private void updatePreDirIcon() {
	    boolean atRoot = true;
	    if (!currentDir.getPath().equals("/")) {
	        if (AppState.rootExplorer) {
	            atRoot = false;
	        } else if (!isCurrentSdCard()) {
	            atRoot = false;
	        }
	    }
	    if (atRoot) {
	        preDirIcon.setImageResource(R.drawable.exit);
	    } else {
	        preDirIcon.setImageResource(R.drawable.predir);
	    }
	}

	/**
	 * FinishOnDismissListener handles the closing of the network dialog.
	 */
	static void showNetworkDialog(Main main) {
	    NetworkDialog dialog = new NetworkDialog(main);
	    dialog.setOnDismissListener(new FinishOnDismissListener(main));
	    dialog.show();
	}

	/**
	 * At "/" the storage figures are taken for the external storage path instead. Each value is
	 * formatted by FileHelper.formatByteSize and wrapped in the HTML from the string resources.
	 */
	private void updateSizeInfo() {
	    try {
	        if (AppState.showStorageAnalyst) {
	            String dirPath = currentDir.getPath();
	            if (dirPath.equals("/")) {
	                dirPath = externalStoragePath;
	            }
	            sizeLayout.setVisibility(View.VISIBLE);
	            FileHelper.getInstance();
	            String totalStr = FileHelper.formatByteSize(Main.this, Long.valueOf(FileHelper.getTotalBytes(dirPath)));
	            FileHelper.getInstance();
	            String usedStr = FileHelper.formatByteSize(Main.this, Long.valueOf(FileHelper.getUsedBytes(dirPath)));
	            FileHelper.getInstance();
	            String availStr = FileHelper.formatByteSize(Main.this, Long.valueOf(FileHelper.getAvailableBytes(dirPath)));
	            totalSizeText.setText(Html.fromHtml(getString(R.string.htmlsmallopen) + getString(R.string.total) + getString(R.string.htmltotalsize) + " " + totalStr + getString(R.string.htmlfontclose)));
	            usedSizeText.setText(Html.fromHtml(getString(R.string.htmlsmallopen) + getString(R.string.used) + getString(R.string.htmlusedsize) + " " + usedStr + getString(R.string.htmlfontclose)));
	            availableSizeText.setText(Html.fromHtml(getString(R.string.htmlsmallopen) + getString(R.string.available) + getString(R.string.htmlavailsize) + " " + availStr + getString(R.string.htmlfontclose)));
	        } else {
	            sizeLayout.setVisibility(View.GONE);
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Keeps the screen on and blanks the progress widgets before a transfer; endTransferDelayed
	 * later posts KeepScreenOffRunnable after one second.
	 */
	static void startTransfer(Main main) {
	    try {
	        main.rootView.setKeepScreenOn(true);
	        main.resetProgress();
	    } catch (Exception localException) {
	    }
	}

	final void resetProgress() {
	    try {
	        transferProgress.setVisibility(View.INVISIBLE);
	        transferProgress.setProgress(0);
	        transferText.setText("");
	        progressText.setText("");
	        percentText.setText("");
	    } catch (Exception localException) {
	    }
	}

	static void endTransferDelayed(Main main) {
	    new Handler().postDelayed(new KeepScreenOffRunnable(main), 1000L);
	}

	/**
	 * Returns true only when every listed entry is selected; with no entries it also returns true,
	 * but updateSelectionBar calls it only when the selection is not empty.
	 */
	private boolean allSelected() {
	    boolean all = false;
	    int i = 0;
	    while (i < entries.size()) {
	        File entry = entries.get(i);
	        if (!isInSelection(entry.getPath())) {
	            return all;
	        }
	        i += 1;
	    }
	    all = true;
	    return all;
	}

	/**
	 * Redraws the byte bar only when the rounded percent changes. Example: 24,576 of 50,000 bytes
	 * is 49.152 percent, rounded to 49; a later 49,152 gives 98. With either count at 0 the bar is
	 * hidden and reset.
	 */
	static void updateByteProgress(Main main) {
	    try {
	        if (main.doneBytes > 0L && main.totalBytes > 0L) {
	            long percent = Math.round(main.doneBytes * 100.0 / main.totalBytes);
	            if (percent != main.lastPercent) {
	                main.lastPercent = percent;
	                FileHelper.getInstance();
	                String doneStr = FileHelper.formatByteSize(main, Long.valueOf(main.doneBytes));
	                FileHelper.getInstance();
	                String totalStr = FileHelper.formatByteSize(main, Long.valueOf(main.totalBytes));
	                main.percentText.setText(doneStr + "/" + totalStr);
	                main.transferProgress.setVisibility(View.VISIBLE);
	                main.transferProgress.setMax((int) main.totalBytes);
	                main.transferProgress.setProgress((int) main.doneBytes);
	            }
	        } else {
	            main.transferProgress.setVisibility(View.INVISIBLE);
	            main.percentText.setText("");
	            main.transferProgress.setProgress(0);
	        }
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Same scheme for file counts: 3 of 7 files is 42.86 percent, rounded to 43, and the bar
	 * maximum is the file total.
	 */
	static void updateCountProgress(Main main) {
	    try {
	        if (main.doneFileCount > 0 && main.totalFileCount > 0) {
	            long percent = Math.round(main.doneFileCount * 100.0 / main.totalFileCount);
	            if (percent != main.lastPercent) {
	                main.lastPercent = percent;
	                main.percentText.setText("");
	                main.transferProgress.setVisibility(View.VISIBLE);
	                main.transferProgress.setMax(main.totalFileCount);
	                main.transferProgress.setProgress(main.doneFileCount);
	            }
	        } else {
	            main.transferProgress.setVisibility(View.INVISIBLE);
	            main.percentText.setText("");
	            main.transferProgress.setProgress(0);
	        }
	    } catch (Exception localException) {
	    }
	}

	static void showPasswordDialog(Main main) {
	    PasswordDialog dialog = new PasswordDialog(main, false);
	    dialog.setOnDismissListener(new PasswordDismissListener(main));
	    dialog.show();
	}

	/**
	 * Opens the password dialog only with at least one selected item and shows the keyboard for
	 * it; with none it posts message 1.
	 */
	static void showEncryptDialog(Main main) {
	    try {
	        if (AppState.selectedItems.size() > 0) {
	            EncryptPasswordDialog dialog = new EncryptPasswordDialog(main);
	            dialog.setOnDismissListener(new EncryptDismissListener(main));
	            dialog.show();
	            FileHelper.getInstance();
	            FileHelper.showKeyboardForDialog(dialog);
	        } else {
	            main.handler.sendEmptyMessage(1);
	        }
	    } catch (Exception localException) {
	    }
	}

	static void showDecryptDialog(Main main) {
	    try {
	        if (AppState.selectedItems.size() > 0) {
	            DecryptPasswordDialog dialog = new DecryptPasswordDialog(main);
	            dialog.setOnDismissListener(new DecryptDismissListener(main));
	            dialog.show();
	            FileHelper.getInstance();
	            FileHelper.showKeyboardForDialog(dialog);
	        } else {
	            main.handler.sendEmptyMessage(1);
	        }
	    } catch (Exception localException) {
	    }
	}

	static void showSelectedItemsPopup(Main main) {
	    try {
	        main.dismissSelectionMenu();
	        // The popups are rebuilt only after the selection or the layout has changed.
	        if (main.needsRefresh) {
	            main.needsRefresh = false;
	            FileHelper.getInstance();
	            // The list popup's height is the screen height minus the top and bottom spaces,
	            // the status height and two line heights.
	            int height = FileHelper.getScreenHeight(main) - (main.getResources().getDimensionPixelSize(R.dimen.top_space)
	                    + main.getResources().getDimensionPixelSize(R.dimen.bottom_space)
	                    + main.getResources().getDimensionPixelSize(R.dimen.status_height)
	                    + main.getResources().getDimensionPixelSize(R.dimen.line_height) * 2);
	            LayoutInflater inflater = (LayoutInflater) main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            View view = inflater.inflate(R.layout.selected_items_list, null);
	            main.selectedItemsPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
	            main.selectedItemsPopup.setAnimationStyle(R.style.PopLeftRight);
	            Vector<File> items = new Vector<File>();
	            ListView itemsList = (ListView) view.findViewById(R.id.list_menu_selected_items);
	            SelectedItemsAdapter adapter = new SelectedItemsAdapter(main, main, items);
	            itemsList.setAdapter(adapter);
	            main.fillSelectedItems(items, adapter);
	            itemsList.setOnScrollListener(new ThumbnailScrollListener(main, itemsList));
	            view.findViewById(R.id.vInvisibleMenuSelectedItems).setOnClickListener(new SelectedItemsOutsideClickListener(main));
	            main.selectedItemsPopup.setOnDismissListener(new PopupDismissListener(main));
	            View mask = inflater.inflate(R.layout.selected_items_mask, null);
	            main.selectedItemsMaskPopup = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, height);
	            main.selectedItemsMaskPopup.setAnimationStyle(R.style.Fade);
	        }
	        // The mask is shown first so the list popup, shown second, sits above it.
	        main.selectedItemsMaskPopup.showAsDropDown(main.topLayout, 0, 0);
	        main.selectedItemsPopup.setFocusable(true);
	        main.selectedItemsPopup.setBackgroundDrawable(new BitmapDrawable());
	        main.selectedItemsPopup.showAsDropDown(main.topLayout, 0, 0);
	    } catch (Exception localException) {
	    }
	}

	/**
	 * Item ids 1 to 4 must match the cases in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.preference));
	    menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.tellfri));
	    menu.add(Menu.NONE, 3, Menu.NONE, getString(R.string.removeads));
	    menu.add(Menu.NONE, 4, Menu.NONE, getString(R.string.aboutus));
	    return true;
	}

	/**
	 * Returns true for the four known ids and false otherwise; a failing share intent is
	 * swallowed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = false;
	    switch (item.getItemId()) {
	        case 1:
	            handled = true;
	            FileHelper.getInstance();
	            FileHelper.startActivityQuietly(Main.this, Preference.class);
	            break;
	        case 2:
	            handled = true;
	            try {
	                Intent intent = new Intent(Intent.ACTION_SEND);
	                intent.setType(getString(R.string.texttype));
	                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.slideme_link));
	                startActivity(intent);
	            } catch (Exception localException) {
	            }
	            break;
	        case 3:
	            handled = true;
	            new UpgradeDialog(Main.this).show();
	            break;
	        case 4:
	            handled = true;
	            new AboutDialog(Main.this).show();
	            break;
	    }
	    return handled;
	}

	/**
	 * Popups are closed because their sizes come from the old layout, and needsRefresh makes the
	 * selected-items popup recompute its height. The encrypt and decrypt labels show only in
	 * landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    dismissAllPopups();
	    dismissSelectionMenu();
	    needsRefresh = true;
	    super.onConfigurationChanged(newConfig);

	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        encryptText.setVisibility(View.VISIBLE);
	        decryptText.setVisibility(View.VISIBLE);
	    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	        encryptText.setVisibility(View.GONE);
	        decryptText.setVisibility(View.GONE);
	    }
	}

	/**
	 * Installs CrashReportHandler for all threads, shows the encrypt and decrypt labels only in
	 * landscape, and loads resources, file types and settings. initViews runs at once unless
	 * password protection is on, in which case message 36 is posted instead. setupAds runs in
	 * finally, even after the early return from the catch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	    Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
	    try {
	        encryptText = (TextView) findViewById(R.id.tvEncrypt);
	        decryptText = (TextView) findViewById(R.id.tvDecrypt);
	        FileHelper.getInstance();
	        switch (getResources().getConfiguration().orientation) {
	            case Configuration.ORIENTATION_LANDSCAPE:
	                encryptText.setVisibility(View.VISIBLE);
	                decryptText.setVisibility(View.VISIBLE);
	                break;
	            default:
	                encryptText.setVisibility(View.GONE);
	                decryptText.setVisibility(View.GONE);
	                break;
	        }
	        FileHelper.getInstance().initResources(this, handler);
	        FileHelper.getInstance();
	        FileHelper.initFileTypeLists(Main.this);
	        int screenWidth = getScreenWidth();
	        // Menu size by screen width: 1080 and up gives offset 17 and width 700; 720 and up
	        // gives 10 and 400 on large or xlarge screens, otherwise 12 and 500; 480 and up gives
	        // 10 and 320, 320 and up gives 8 and 260, and smaller widths 6 and 220.
	        if (screenWidth >= 1080) {
	            menuYOffset = 17;
	            menuWidth = 700;
	        } else if (screenWidth >= 720) {
	            boolean largeLayout = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
	                    || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	            if (largeLayout) {
	                menuYOffset = 10;
	                menuWidth = 400;
	            } else {
	                menuYOffset = 12;
	                menuWidth = 500;
	            }
	        } else if (screenWidth >= 480) {
	            menuYOffset = 10;
	            menuWidth = 320;
	        } else if (screenWidth >= 320) {
	            menuYOffset = 8;
	            menuWidth = 260;
	        } else {
	            menuYOffset = 6;
	            menuWidth = 220;
	        }
	        FileHelper.getInstance();
	        FileHelper.loadSettings(Main.this);
	        fileIconLoader = FileIconLoader.getInstance();
	        if (!AppState.passwordProtect)
	            initViews();
	        else {
	            handler.sendEmptyMessage(36);
	        }
	    } catch (Exception e) {
	        return;
	    } finally {
	        setupAds();
	    }
	}

	/**
	 * When the files have been marked changed, the listing is redone; outside root-explorer mode
	 * the view returns to external storage if the current path contains no storage root.
	 */
	@Override
	protected void onResume() {
	    if (AppState.filesChanged == true) {
	        if (!AppState.rootExplorer) {
	            baseDir = externalStoragePath;
	            String path = currentDir.getPath();
	            boolean isSdPath = false;
	            int i = 0;
	            while (i < sdCardRoots.size()) {
	                if (path.contains((CharSequence) sdCardRoots.get(i)) == true) {
	                    isSdPath = true;
	                    break;
	                }
	                i++;
	            }
	            if (isSdPath == false) {
	                currentDir = new File(baseDir);
	            }
	        } else {
	            baseDir = "/";
	        }
	        refreshList(false);
	    }
	    if (adView != null) {
	        adView.resume();
	    }
	    super.onResume();
	}

	/**
	 * Back without repeats closes any open popup first; with none open it clears an active
	 * selection by relisting, and otherwise goes through handleBack. Other keys and repeated back
	 * events go to the default handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = true;
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	        if ((menuOpen == false) && (submenuOpen == false) && (encryptReportOpen == false) && (decryptReportOpen == false)) {
	            if (selectedBar.getVisibility() == View.VISIBLE) {
	                refreshList(false);
	            } else {
	                handleBack();
	            }
	        } else {
	            dismissAllPopups();
	        }
	    } else {
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}

	@Override
	protected void onPause() {
	    if (adView != null) {
	        adView.pause();
	    }
	    super.onPause();
	}

	/**
	 * Clears the password held in AppState so it does not outlive the activity.
	 */
	@Override
	protected void onDestroy() {
	    AppState.cryptPassword = "";
	    if (adView != null) {
	        adView.destroy();
	    }
	    super.onDestroy();
	}
}
