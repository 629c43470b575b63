/*
 * Lazily created stateless singleton, built by getIntance on first call.
 */
package com.garlevel.facebook.personal;

public class FbShear {

	private static FbShear intance;

	private FbShear() {
	}
	
	public static FbShear getIntance(){
		if(intance == null){
			intance = new FbShear();
		}
		return intance;
	}

}
