/*
 * Per-level save entry holding coins, score, hearts and a completion flag. serialize and the
 * stream form of deserialize write and read these four in the same order. The class code 0 matches
 * the code GladiatorSerilize maps back to this class.
 */
package com.garlevel.gladiatorescape;

import com.garlevel.util.Serilizable;
import com.garlevel.util.Serilize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class RmsDataStore implements Serilizable {
	private int totalCoins;
	private int Score;
	private int heart;
	private boolean islevelComplete;

	public RmsDataStore() {
		this.totalCoins = 0;
		this.Score = 0;
		this.heart = 0;
		this.islevelComplete = false;
	}

	/**
	 * Hearts start at 0 and the level starts incomplete.
	 */
	public RmsDataStore(int totalCoins, int score) {
		this.heart = 0;
		this.islevelComplete = false;
		this.totalCoins = totalCoins;
		this.Score = score;
	}

	public void deserialize(byte[] b) throws Exception {

	}

	@Override
	public byte[] serialize() throws Exception {

		// Field order here must match the read order in the stream deserialize.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		Serilize.serialize(new Integer(getTotalCoins()), stream);

		Serilize.serialize(new Integer(getScore()), stream);

		Serilize.serialize(new Integer(getHeart()), stream);

		Serilize.serialize(new Boolean(isIslevelComplete()), stream);

		return (stream.toByteArray());
	}

	@Override
	public int getClassCode() {
		return 0;
	}

	@Override
	public ByteArrayInputStream deserialize(ByteArrayInputStream inStream)
			throws Exception {
		// Reads the four fields in write order and returns the same stream, so the caller
		// continues from the next entry.
		setTotalCoins((Integer) Serilize.deserialize(inStream, null));

		setScore((Integer) Serilize.deserialize(inStream, null));

		setHeart((Integer) Serilize.deserialize(inStream, null));

		setIslevelComplete((Boolean) Serilize.deserialize(inStream, null));

		return inStream;
	}

	public int getTotalCoins() {
		return totalCoins;
	}

	public void setTotalCoins(int totalCoins) {
		this.totalCoins = totalCoins;
	}

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public int getHeart() {
		return heart;
	}

	public void setHeart(int heart) {
		this.heart = heart;
	}

	public boolean isIslevelComplete() {
		return islevelComplete;
	}

	public void setIslevelComplete(boolean islevelComplete) {
		this.islevelComplete = islevelComplete;
	}

}
