/*
 * Callback contract for closing something, with an event name passed on dismissal.
 */
package com.branolia.impl;

public interface Dismissible {
   void dismiss(String eventName);
}
