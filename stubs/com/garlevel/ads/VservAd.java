// Stand-in for the Vserv ads SDK (not available here): an ad, as a type only.
package com.garlevel.ads;

public class VservAd {
}
