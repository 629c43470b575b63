package com.garlevel.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes and reads one value a call on a shared stream: Integer, Boolean, a Vector of these or
 * of Serilizable objects. Each value is a type byte, then its data. A subclass makes the
 * Serilizable objects back from their class codes.
 */
public abstract class Serilize {

	private static final int INTEGER = 1, BOOLEAN = 2, VECTOR = 3, OBJECT = 4;

	public abstract Serilizable getClassObject(int classCode, int index1, int index2);

	public static void serialize(Object value, OutputStream out) throws Exception {
		DataOutputStream data = new DataOutputStream(out);
		if (value instanceof Integer) {
			data.writeByte(INTEGER);
			data.writeInt((Integer) value);
		} else if (value instanceof Boolean) {
			data.writeByte(BOOLEAN);
			data.writeBoolean((Boolean) value);
		} else if (value instanceof Vector) {
			Vector<?> v = (Vector<?>) value;
			data.writeByte(VECTOR);
			data.writeInt(v.size());
			for (int i = 0; i < v.size(); i++) {
				serialize(v.elementAt(i), out);
			}
		} else {
			Serilizable obj = (Serilizable) value;
			data.writeByte(OBJECT);
			data.writeInt(obj.getClassCode());
			data.write(obj.serialize());
		}
		data.flush();
	}

	public static Object deserialize(ByteArrayInputStream in, Serilize factory) throws Exception {
		DataInputStream data = new DataInputStream(in);
		int type = data.readByte();
		switch (type) {
		case INTEGER:
			return Integer.valueOf(data.readInt());
		case BOOLEAN:
			return Boolean.valueOf(data.readBoolean());
		case VECTOR:
			int size = data.readInt();
			Vector<Object> v = new Vector<Object>(size);
			for (int i = 0; i < size; i++) {
				v.addElement(deserialize(in, factory));
			}
			return v;
		case OBJECT:
			Serilizable obj = factory.getClassObject(data.readInt(), 0, 0);
			obj.deserialize(in);
			return obj;
		}
		throw new Exception("unknown value type " + type);
	}
}
