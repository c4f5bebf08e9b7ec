/*
 * Empty interface with no methods, so implementing it requires no behavior.
 */
package com.norreno.fileprotector;

public interface ActionCallback {}
