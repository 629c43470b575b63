/*
 * Reads localized strings from a packed binary file whose bytes come from GTantra.getFileByteData.
 * The file holds a language count, a text-id count, one name record per language, one 8-byte
 * offset per language, a table of text lengths with one row per language, and then UTF-16
 * little-endian text. Both loadText overloads walk this layout to the chosen language's row and
 * text block. One returns a single string by id and the other appends every string of that
 * language to a vector. Each overload allocates the read buffers that readString uses, clears them
 * afterwards, and sets the static RTL flag from the language index.
 */
package com.garlevel.gladiatorescape;

import com.garlevel.gtantra.GTantra;
import com.garlevel.util.GameActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class LoadText {

	/**
	 * Static, so it reflects the language of the most recent load by any instance: false for index
	 * 0 and true for any other index.
	 */
	private  static boolean isRTLText = false;
	

	private StringBuffer textReaderBuffer;
	byte tmpData[];

	
	

	public static boolean isIsRTLText() {
		return isRTLText;
	}

	public String loadText(String fileName,int textId, int lang) {
		try {
			if(lang==0){
				isRTLText = false;
			}else{
				isRTLText = true;
			}

			
			InputStream is = new ByteArrayInputStream(GTantra.getFileByteData(fileName, GameActivity.getInstance()));
			DataInputStream dis = new DataInputStream(is);

			tmpData = new byte[2];
			textReaderBuffer = new StringBuffer();
			// Header numbers are little-endian and are assembled by the read helpers.
			byte totalLanguagesPacked = (byte) read(dis, 1);
			short totalTextIds = (short)read(dis, 2);

			if (totalLanguagesPacked == 0 || totalTextIds == 0) {
				throw new Exception(
						"no languages or text id's are present in the file");
			}

			// Each language has a one-byte length, in bytes, for its name record; the names are
			// read only to move the stream past them.
			byte[] repData = new byte[totalLanguagesPacked];

			for (int i = 0; i < totalLanguagesPacked; i++) {
				repData[i] = (byte) read(dis, 1);
			}

			String[] langRepresentations = new String[totalLanguagesPacked];

			for (int i = 0; i < totalLanguagesPacked; i++) {
				langRepresentations[i] = (readString(dis, repData[i] & 0xff));
			}
			
			byte langIndex = (byte)lang;
			

			// One 8-byte value per language giving how many bytes of text data come before that
			// language's strings.
			long[] languageOffsets = new long[totalLanguagesPacked];

			for (int i = 0; i < totalLanguagesPacked; i++) {
				languageOffsets[i] = read(dis);
			}

			// The length table is stored language by language at two bytes per entry, so the
			// selected row starts langIndex * totalTextIds * 2 bytes in.
			if (langIndex != 0) {
				dis.skip(langIndex * totalTextIds * 2);
			}

			short[] textLengths = new short[totalTextIds];

			for (int i = 0; i < totalTextIds; i++) {
				textLengths[i] = (short) read(dis, 2);
			}

			// Skips the rows after the selected one. With 3 languages, 10 ids and lang 1 this is
			// 60 - 20 - 20 = 20 bytes; for the last language it is 0.
			int bytesToSkip = totalTextIds
					* totalLanguagesPacked * 2
					- langIndex * totalTextIds * 2
					- totalTextIds * 2;

			if (bytesToSkip > 0) {
				dis.skip(bytesToSkip);
			}

			if (languageOffsets[langIndex] > 0) {
				dis.skip(languageOffsets[langIndex]);
			}

			
			
			
			// Texts are stored back to back, so reaching textId means skipping the byte lengths of
			// all earlier texts.
			for (int i = 0; i < textId; i++) {
				dis.skip(textLengths[i]);
			}
				
			 // A textId outside 0..totalTextIds-1 makes an array index fail here, and the catch
			 // below turns that into the error string.
			 String s =readString(dis, textLengths[textId] & 0xFFFF);
			 try {
					dis.close();
					is.close();

				} catch (Exception e) {
				}
			 textReaderBuffer = null;
			 tmpData = null;
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned after any exception, including a missing file or an empty header.
		return "Error while loading text";
	}
	
	public void loadText(Vector vector,String fileName, int lang) {
		try {
			if(lang==0){
				isRTLText = false;
			}else{
				isRTLText = true;
			}

			
			InputStream is = new ByteArrayInputStream(GTantra.getFileByteData(fileName, GameActivity.getInstance()));
			DataInputStream dis = new DataInputStream(is);

			tmpData = new byte[2];
			textReaderBuffer = new StringBuffer();
			byte totalLanguagesPacked = (byte) read(dis, 1);
			short totalTextIds = (short)read(dis, 2);

			if (totalLanguagesPacked == 0 || totalTextIds == 0) {
				throw new Exception(
						"no languages or text id's are present in the file");
			}

			byte[] repData = new byte[totalLanguagesPacked];

			for (int i = 0; i < totalLanguagesPacked; i++) {
				repData[i] = (byte) read(dis, 1);
			}

			String[] langRepresentations = new String[totalLanguagesPacked];

			for (int i = 0; i < totalLanguagesPacked; i++) {
				langRepresentations[i] = (readString(dis, repData[i] & 0xff));
			}

			
			byte langIndex = (byte)lang;
			

			long[] languageOffsets = new long[totalLanguagesPacked];

			for (int i = 0; i < totalLanguagesPacked; i++) {
				languageOffsets[i] = read(dis);
			}

			if (langIndex != 0) {
				dis.skip(langIndex * totalTextIds * 2);
			}

			short[] textLengths = new short[totalTextIds];

			for (int i = 0; i < totalTextIds; i++) {
				textLengths[i] = (short) read(dis, 2);
			}

			int bytesToSkip = totalTextIds
					* totalLanguagesPacked * 2
					- langIndex * totalTextIds * 2
					- totalTextIds * 2;

			if (bytesToSkip > 0) {
				dis.skip(bytesToSkip);
			}

			if (languageOffsets[langIndex] > 0) {
				dis.skip(languageOffsets[langIndex]);
			}

			
			// Strings are appended in id order, so a vector that was empty beforehand maps each
			// text id to its index. A failure part way leaves the strings already read in the
			// vector.
			for (int i = 0; i < totalTextIds; i++) {
				
				vector.addElement(readString(dis, textLengths[i] & 0xFFFF));
			}
				
			 is.close();
			 
			 dis.close();
			 textReaderBuffer = null;
			 tmpData = null;
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getLanguageIndex(String[] langArray, String language) {
		if (language == null || language.length()==0) {
			return -1;
		} else {
			for (int i = 0; i < langArray.length; i++) {
				if (language.toLowerCase().equals(langArray[i].toLowerCase())) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Length is in bytes and every two bytes form one char, low byte first; an odd length rounds
	 * up, so 5 reads three chars.
	 */
	private String readString(DataInputStream is, int length) throws Exception {
		// The buffer is shared across calls, so it is emptied first.
		if (textReaderBuffer.length() > 0) {
			textReaderBuffer.delete(0, textReaderBuffer.length());
		}

		for (int i = 0; i < length; i += 2) {
			is.read(tmpData);

			textReaderBuffer
					.append((char) ((((tmpData[1] & 0xff) << 8) + ((tmpData[0] & 0xff)))));
		}

		return textReaderBuffer.toString();
	}

	/**
	 * Case-insensitive match that returns the first matching index, or -1.
	 */
	public int getItemIndex(String[] array, String item) {
		for (int i = 0; i < array.length; i++) {
			if (array[i].toLowerCase().equals(item.toLowerCase())) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Builds an unsigned little-endian value from the given number of bytes; for example, bytes
	 * 0x34 then 0x12 give 0x1234.
	 */
	private int read(InputStream is, int bytes) throws Exception {
		int value = 0;
		for (int i = 0; i < bytes; i++) {
			value += ((is.read() & 0xff) << (i * 8));
		}

		return value;
	}
	/**
	 * Reads eight bytes in the same low-byte-first order and is used for the per-language text
	 * offsets.
	 */
	private long read(InputStream is) throws Exception {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value += ((is.read() & 0xff) << (i * 8));
		}

		return value;
	}

	
}
