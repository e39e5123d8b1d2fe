// Stand-in for the Audience Network SDK (no placement or ad server can be had here).
package com.facebook.ads;

public interface Ad {
}
