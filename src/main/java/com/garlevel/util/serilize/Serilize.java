package com.garlevel.util.serilize;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;

/**
 * The challenge record's reader and writer: the same format as com.garlevel.util.Serilize.
 */
public class Serilize {

	public static void serialize(Object value, OutputStream out) throws Exception {
		com.garlevel.util.Serilize.serialize(value, out);
	}

	public static Object deserialize(ByteArrayInputStream in, com.garlevel.util.Serilize factory) throws Exception {
		return com.garlevel.util.Serilize.deserialize(in, factory);
	}
}
