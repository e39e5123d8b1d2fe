// Stand-in for a Play-services internal type named in ll's signature (the library is not served).
package com.google.android.gms.internal;

public class avy {
}
