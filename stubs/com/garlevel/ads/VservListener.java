// Stand-in for the Vserv ads SDK (not available here): told when its ad is closed.
package com.garlevel.ads;

public interface VservListener {

	void vservAdDismissed();
}
