/*
 * Declares one abstract method that yields an lk, possibly null, from a Context and five other
 * arguments.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.support.annotation.Nullable;

@bhu
public abstract class ll
{
    @Nullable
    public abstract lk a(final Context p0, final ly p1, final int p2, final boolean p3, final avy p4, final lx p5);
}
