package com.garlevel.miniframework;

/**
 * What a menu control reports: 0 and then 4 for a tap on a clickable control, 2 for a toggle
 * that a tap flipped. The source's id is its id in the menu file.
 */
public class Event {

	private int eventId;
	private Component source;

	public Event(int eventId, Component source) {
		this.eventId = eventId;
		this.source = source;
	}

	public int getEventId() {
		return eventId;
	}

	public Component getSource() {
		return source;
	}
}
