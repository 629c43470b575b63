package com.garlevel.rewards;

/**
 * What RewardEngine reports: a daily reward for the days counted, or none.
 */
public interface RewardCallBack {

	void showReward(int days);

	void nothingRetured();
}
