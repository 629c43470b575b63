package com.garlevel.miniframework;

/**
 * Receives every event of a menu tree; set on the root. Called synchronously inside the
 * root's pointer handler.
 */
public interface EventManager {

	void event(Event e);
}
