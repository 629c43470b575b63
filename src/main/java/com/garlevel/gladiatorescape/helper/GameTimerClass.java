package com.garlevel.gladiatorescape.helper;

public class GameTimerClass {
	
	private static GameTimerClass timerObject = null;//Timer Counter
	private String hrs = "00";//Hour
	private String minute= "00";//Minute
	private String seconds= "00";//Seconds
	private long startTime = 0;//Start Time
	private long endTime = 0;// End Time 
	private long previousTime = 0;//Time of the last counted second
	/**
	 * These counters are static, so every instance shares them; the singleton keeps that to one.
	 */
	private static int hr = 0;
	private static int min = 0;
	private static int sec = 0;
	
	
	/**
	 * Return the timer object
	 */
	public static GameTimerClass getGameTimerClass(){
		
		if(timerObject == null){
			timerObject = new GameTimerClass();
		}
		return timerObject;
		
	}
	
	/**
	 * used to reset the timer counter and start counting from now
	 */
	public void setTimerCounter(long time){
		
		resetTimerCounter();
		startTime = System.currentTimeMillis();
		previousTime = System.currentTimeMillis();
		
	}
	
	/**
	 * it returns the total passed time
	 */
	public String getGamePauseTime(){
		return hrs + ":" + minute + ":" + seconds;
	}
	
	/**
	 * Advances the timer once a second has passed and returns it as hh:mm:ss
	 */
	public String getTimer(){
		// At most one second is added per call, and the next second is counted from the end of
		// this one, so a late poll does not slow the count.
		if((System.currentTimeMillis() - previousTime) >= 1000){
			sec ++;
			previousTime += 1000;
		}
		
		if(sec > 59){
			min++;
			sec = 0;
		}
		
		// Hours never wrap; past 99 the text grows to three digits.
		if(min > 59){
			hr++;
			min= 0;
		}
		

		displayTime();
		return hrs + ":" + minute + ":" + seconds;
	}
	
	/**
	 * Zero-pads each field to two digits, e.g. 5 becomes "05".
	 */
	public void displayTime(){
		if(hr < 10){
			hrs = "0"+hr;
		}else{
			hrs = "" + hr;
		}
		
		if(min < 10){
			minute = "0"+min;
		}else{
			minute = "" + min;
		}
		
		if(sec < 10){
			seconds = "0"+sec;
		}else{
			seconds = "" + sec;
		}
		
	}
	
	private void resetTimerCounter(){
		startTime = 0;
		endTime = 0;
		previousTime = 0;
		min = 0;
		sec = 0;
		hr = 0;
		hrs = "00";
		minute = "00";
		seconds = "00";
		
	}
}
