/*
 * Holds state for a mediation object: a Bundle that starts empty, two protected boolean flags with
 * final setters and getters, a k value, and views. The methods that take a View, and e(), do
 * nothing here, so subclasses can override them.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.bhu;

@bhu
public class f {
    protected View d;
    protected Bundle c;
    protected boolean a;
    private boolean g;
    protected boolean b;
    private com.google.android.gms.ads.k f_3;
    private View e;

    public f() {
        // c starts as a new empty Bundle, so c() returns a non-null Bundle unless a subclass
        // reassigns the protected field.
        this.c = new Bundle();
        this.g = false;
        this.b = false;
    }

    public void a(final View view) {
    }

    public final void a(final com.google.android.gms.ads.k value) {
        this.f_3 = value;
    }

    public final void a(final boolean value) {
        this.a = value;
    }

    public final boolean a() {
        return this.a;
    }

    public void b(final View view) {
    }

    public final void b(final boolean value) {
        this.b = value;
    }

    public final boolean b() {
        return this.b;
    }

    public final Bundle c() {
        return this.c;
    }

    public void c(final View view) {
    }

    public View d() {
        return this.d;
    }

    public void e() {
    }

    public final View f() {
        return this.e;
    }

    public final com.google.android.gms.ads.k g() {
        return this.f_3;
    }

    public boolean h() {
        return this.g;
    }
}
