/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves and no ad network
 * is reachable for: an ad that the listener callbacks name.
 */
package com.facebook.ads;

public interface Ad {
}
