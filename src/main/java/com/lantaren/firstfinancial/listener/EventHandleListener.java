/*
 * Callback interface whose one method takes no arguments and returns nothing.
 */
package com.lantaren.firstfinancial.listener;

public interface EventHandleListener {

	void eventHandlerListener();
}
