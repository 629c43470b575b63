/*
 * Indexes into the initial texts that LocalizedText loads from textinitial.
 */
package com.garlevel.gladiatorescape;

public interface Textinitial {

	int TEXT_ID_DUTCH = 2;

	int TEXT_ID_ENGLISH = 0;

	int TEXT_ID_FERNCH = 5;

	int TEXT_ID_RUSSIAN = 4;

	int TEXT_ID_SELECT_TEXT_STRIP = 3;

}
