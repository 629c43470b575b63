/*
 * Tracks consecutive daily visits for a reward. checkReward loads the saved day counter and starts
 * a background thread. That thread fetches network time and compares its day of month with the
 * last saved visit. It then advances and saves the counter and reports through RewardCallBack,
 * either showReward with the count or nothingRetured. Values persist in GlobalStorage as strings,
 * and they are written only when updateDatabase is true.
 */
package com.garlevel.rewards;

import android.content.Context;

import com.garlevel.util.GlobalStorage;

import java.io.DataInputStream;
import java.net.Socket;
import java.sql.Date;
import java.util.Calendar;

public class RewardEngine implements Runnable {

	public static final String TIME_SERVER = "time-a.nist.gov";
	/**
	 * Keys under which GlobalStorage keeps the last server time in milliseconds, its day of month
	 * and the day counter, each stored as a decimal string.
	 */
	private static String ENTRY_FOR_STORING_SERVER_TIME = "REWARD_TIME_SERVER";
	private static String ENTRY_FOR_STORING_DAY_SERVER = "ENTRY_FOR_STORING_DAY_SERVER";
	private static String ENTRY_FOR_STORING_DAY_COUNTER = "ENTRY_FOR_STORING_DAY_COUNTER";
	public static final int MAX_REWARDS_DAYS = 6;

	private int daysCounter = 1;
	RewardCallBack callBack;
	private long serverStoredDate = -1;
	private int serverStoredDayOfMonth = -1;
	private long currentServerDate = -1;
	private Context conext;
	private boolean isRewardShown = false;
	private boolean updateDatabase = false;
	/**
	 * Static, so the lock taken in showReward is shared by every RewardEngine instance.
	 */
	private static Object sync = new Object();
	/**
	 * Sets the callback, the save flag and the counter that the worker thread reads, so it must
	 * run before run; it returns at once and results arrive on the new thread.
	 */
	public void checkReward(RewardCallBack callBack, Context context, boolean updateDatabase) {
	    this.updateDatabase = updateDatabase;
		this.callBack = callBack;
		this.conext = context;
		try{
			//globle day counter
			
			daysCounter = -1;
			// -1 marks a first visit with no saved counter; a stored value that is not a number
			// throws into the empty catch, so no thread starts and no callback fires.
			if( GlobalStorage.getInstance().getValue( ENTRY_FOR_STORING_DAY_COUNTER ) != null ){
		       daysCounter =  Integer.parseInt( (String)GlobalStorage.getInstance().getValue( ENTRY_FOR_STORING_DAY_COUNTER ));
		       System.out.println("globle day counter: ###############");
		       System.out.println("globle day counter: "+daysCounter);
			}
			new Thread(this).start();

		}catch(Exception e){
		}	
	}

	/**
	 * Fetches the current time from TIME_SERVER (RFC 868: seconds since 1900 in four bytes), and
	 * reads stored values before overwriting them, so run compares against the previous visit.
	 */
	private void storeAndUpdateDatesFromServer() throws Exception {
		Socket socket = new Socket(TIME_SERVER, 37);
		try {
			// The mask reads the 32-bit reply as unsigned, subtracting 2208988800 seconds moves it
			// from the 1900 epoch to the 1970 epoch, and the product gives milliseconds; e.g. a
			// reply of 2208988801 yields 1000.
			currentServerDate = ((new DataInputStream(socket.getInputStream()).readInt() & 0xFFFFFFFFL) - 2208988800L) * 1000;
		} finally {
			socket.close();
		}
		
		// Previous values are read before the writes below replace them, so run compares against
		// the last visit rather than this one.
		if (GlobalStorage.getInstance().getValue(ENTRY_FOR_STORING_SERVER_TIME) != null) {
			serverStoredDate = Long.parseLong((String) GlobalStorage.getInstance().getValue(
					ENTRY_FOR_STORING_SERVER_TIME));
			serverStoredDayOfMonth = Integer.parseInt((String) GlobalStorage.getInstance().getValue(
					ENTRY_FOR_STORING_DAY_SERVER));
		}
		
		int serveDayOfMonth = getDay(currentServerDate);

		if(updateDatabase){
		GlobalStorage.getInstance().addValue(ENTRY_FOR_STORING_SERVER_TIME, "" + currentServerDate);
		GlobalStorage.getInstance().addValue(ENTRY_FOR_STORING_DAY_SERVER, "" + serveDayOfMonth);
		}
	}

	@Override
	public void run() {
		try {
			// Any failure to connect, read or parse ends the run with nothingRetured and leaves
			// the counter unchanged.
			storeAndUpdateDatesFromServer();
		} catch (Exception e1) {
			System.out.println("======================================");
			e1.printStackTrace();
			if (callBack != null) {
				callBack.nothingRetured();
			}
			return;
		}

		// First visit: the counter starts at 1 and day 1 is shown; without a callback, control
		// falls through to the comparison below.
		if (daysCounter == -1) {
			if (currentServerDate != -1) {
				daysCounter = 1;
				if(updateDatabase){
				GlobalStorage.getInstance().addValue(ENTRY_FOR_STORING_DAY_COUNTER, "" + daysCounter);
				}

			}
			
			if(callBack != null && daysCounter != -1){
				showReward();
				return;
			}
		}
		// Only the day of month is compared. Last visit on the 14th and a later server time on the
		// 15th raise the counter, e.g. 3 to 4. The same day, or an earlier server time, reports
		// nothingRetured.
		if (currentServerDate != -1  && serverStoredDate != -1) {
			int serveDayOfMonth = getDay(currentServerDate);
			if (serverStoredDayOfMonth != serveDayOfMonth) {

				if (currentServerDate > serverStoredDate) {
					daysCounter++;
					if(updateDatabase){
						GlobalStorage.getInstance().addValue(ENTRY_FOR_STORING_DAY_COUNTER, "" + daysCounter);
					}
					
		
				} else  {
					if (callBack != null) {
						callBack.nothingRetured();
						return;
					}
					return;
				}
			}else{

				if (callBack != null) {
					callBack.nothingRetured();
					return;
				}
				return;
				
			}
		}

		// Reached after a day change, or when no earlier time was stored to compare with, in which
		// case the counter read at start is shown unchanged.
		if (callBack != null && daysCounter != -1) {
	
			showReward();
		
		}
		else{
			if (callBack != null  ) {
				callBack.nothingRetured();
				
			}
		}
		
	}

	/**
	 * Shows the reward at most once per engine; the flag is set on every call, so later calls do
	 * nothing.
	 */
	private synchronized void showReward() {
		synchronized(sync){
		    if (!isRewardShown) {
		        callBack.showReward(daysCounter);
		    }
		    isRewardShown = true;
		}
	}

	/**
	 * Calendar uses the device's default time zone, so the same instant can map to different days
	 * on devices in different zones.
	 */
	private int getDay(long serverTime) {
		Date date = new Date(serverTime);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
}
