// Stand-in for a Play-services internal annotation (the library is not served).
package com.google.android.gms.internal;

public @interface bhu {
}
