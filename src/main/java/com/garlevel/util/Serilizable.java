package com.garlevel.util;

import java.io.ByteArrayInputStream;

/**
 * An object Serilize can write inside a Vector: its class code, then its own bytes.
 */
public interface Serilizable {

	byte[] serialize() throws Exception;

	int getClassCode();

	/** Reads this object's fields from the stream and returns the stream, just after them. */
	ByteArrayInputStream deserialize(ByteArrayInputStream in) throws Exception;
}
