// Stand-in for the AppOn ads SDK (not available here): what an ad adaptor reports back.
package com.garlevel.adssdk;

public interface ApponAdsListener {

	void adLoaded(String name);

	void requestReload(String name);
}
