/*
 * Singleton hook for Serilize that turns class code 0 into a fresh RmsDataStore when the level
 * vector is read back; any other code gives null.
 */
package com.garlevel.gladiatorescape;

import com.garlevel.util.Serilizable;
import com.garlevel.util.Serilize;

public class GladiatorSerilize extends Serilize {

	private static GladiatorSerilize instance = null;
	
	private GladiatorSerilize() {
		
	}
	
	public static GladiatorSerilize getInstance(){
		if(instance == null){
			instance = new GladiatorSerilize();
		}
		
		return instance;
	}
	@Override
	public Serilizable getClassObject(int classCode, int index1, int index2) {
		switch (classCode) {
		case 0:
			return new RmsDataStore();
		}
		
		return null;
	}

}
