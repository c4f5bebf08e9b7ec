package com.norreno.fileprotector;

import android.os.Handler;

/**
 * Runnable used to send message.
 *
 */
final class MessageSendRunnable implements Runnable {
  
  /**
   * FileHelper class.
   */
  final FileHelper owner;
  
  /**
   * Target handler.
   */
  private final Handler handler;
  
  /**
   * Default constructor.
   * @param owner     FileHelper class
   * @param handler   Target handler
   */
  MessageSendRunnable(final FileHelper owner, final Handler handler) {
    
    // Store file helper and handler
    this.owner = owner;
    // The handler decides which thread receives the message; the owner is kept but not used by
    // run.
    this.handler = handler;
    
  }
  
  @Override
  public final void run() {
    // Posts message code 23 to the handler; the receiving handler must recognise 23.
    this.handler.sendEmptyMessage(23);
  }
  
}
