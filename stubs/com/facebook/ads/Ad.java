// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no ad is ever filled.
package com.facebook.ads;

public interface Ad {
}
