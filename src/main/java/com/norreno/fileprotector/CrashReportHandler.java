/*
 * Replaces the default uncaught-exception behaviour. It prints the stack trace to standard error,
 * asks for the Main activity to start again, then ends the process.
 */
package com.norreno.fileprotector;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	// attributes
	private final Context context;
	
	public CrashReportHandler(Context context) {
		this.context = context;
	}
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		StringWriter stackTrace = new StringWriter();
		ex.printStackTrace(new PrintWriter(stackTrace));
		System.err.println(stackTrace);
		Intent intent = new Intent(context, Main.class);
		// The restart is requested before the process is killed; System.exit runs only if
		// killProcess returns.
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}
}
