/*
 * One class serves several callback interfaces at once. Each instance carries a fixed index, and
 * most methods switch on that index to choose which static helper to call. The thirty shared
 * instances VARIANT_0 to VARIANT_29 are built with the indexes 0 to 29, so a caller chooses a
 * behaviour by choosing an instance. Each method lists only some indexes, and any other index
 * falls to that method's default branch. For example, createExtractors lists 7 to 11 and 13 to 21,
 * fromBundle lists 2 and 24 to 28, accept lists 3 and 4, and evaluate lists 12. release and invoke
 * ignore the index, and onComplete only writes a log.
 */
package app.home.ui;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.applovin.exoplayer2.d.d0_2;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.i.ac_2;

import java.util.Map;

import tasks.OnCompleteListener;
import tasks.Task;

public final class MultiTypeDispatcher implements OnCompleteListener, com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.g_2.a_2,
        com.applovin.exoplayer2.l.h_2, com.applovin.exoplayer2.d.h_2.a_2, com.applovin.exoplayer2.e.l_2,
        com.applovin.exoplayer2.g.e.g_2.a_2 {
    /**
     * The index is an instance's only state and it is final, so one shared instance per index is
     * enough and callers need not construct new ones.
     */
    public static final MultiTypeDispatcher VARIANT_0 = new MultiTypeDispatcher(0);
    public static final MultiTypeDispatcher VARIANT_1 = new MultiTypeDispatcher(1);
    public static final MultiTypeDispatcher VARIANT_2 = new MultiTypeDispatcher(2);
    public static final MultiTypeDispatcher VARIANT_3 = new MultiTypeDispatcher(3);
    public static final MultiTypeDispatcher VARIANT_4 = new MultiTypeDispatcher(4);
    public static final MultiTypeDispatcher VARIANT_5 = new MultiTypeDispatcher(5);
    public static final MultiTypeDispatcher VARIANT_6 = new MultiTypeDispatcher(6);
    public static final MultiTypeDispatcher VARIANT_7 = new MultiTypeDispatcher(7);
    public static final MultiTypeDispatcher VARIANT_8 = new MultiTypeDispatcher(8);
    public static final MultiTypeDispatcher VARIANT_9 = new MultiTypeDispatcher(9);
    public static final MultiTypeDispatcher VARIANT_10 = new MultiTypeDispatcher(10);
    public static final MultiTypeDispatcher VARIANT_11 = new MultiTypeDispatcher(11);
    public static final MultiTypeDispatcher VARIANT_12 = new MultiTypeDispatcher(12);
    public static final MultiTypeDispatcher VARIANT_13 = new MultiTypeDispatcher(13);
    public static final MultiTypeDispatcher VARIANT_14 = new MultiTypeDispatcher(14);
    public static final MultiTypeDispatcher VARIANT_15 = new MultiTypeDispatcher(15);
    public static final MultiTypeDispatcher VARIANT_16 = new MultiTypeDispatcher(16);
    public static final MultiTypeDispatcher VARIANT_17 = new MultiTypeDispatcher(17);
    public static final MultiTypeDispatcher VARIANT_18 = new MultiTypeDispatcher(18);
    public static final MultiTypeDispatcher VARIANT_19 = new MultiTypeDispatcher(19);
    public static final MultiTypeDispatcher VARIANT_20 = new MultiTypeDispatcher(20);
    public static final MultiTypeDispatcher VARIANT_21 = new MultiTypeDispatcher(21);
    public static final MultiTypeDispatcher VARIANT_22 = new MultiTypeDispatcher(22);
    public static final MultiTypeDispatcher VARIANT_23 = new MultiTypeDispatcher(23);
    public static final MultiTypeDispatcher VARIANT_24 = new MultiTypeDispatcher(24);
    public static final MultiTypeDispatcher VARIANT_25 = new MultiTypeDispatcher(25);
    public static final MultiTypeDispatcher VARIANT_26 = new MultiTypeDispatcher(26);
    public static final MultiTypeDispatcher VARIANT_27 = new MultiTypeDispatcher(27);
    public static final MultiTypeDispatcher VARIANT_28 = new MultiTypeDispatcher(28);
    public static final MultiTypeDispatcher VARIANT_29 = new MultiTypeDispatcher(29);
    /**
     * Read by every switch below. A value a method does not list takes that method's default
     * branch.
     */
    public final int index;

    public MultiTypeDispatcher(int i) { this.index = i; }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Indexes 7 to 11 and 13 to 21 each call their own factory. Every other index, for example
        // 0, 12 or 29, returns b0_2.b().
        switch (index) {
            case 7: return com.applovin.exoplayer2.e.a.a_2.a();
            case 8: return com.applovin.exoplayer2.e.b.b_2.a();
            case 9: return com.applovin.exoplayer2.e.c.b_2.a();
            case 10: return com.applovin.exoplayer2.e.e.d_2.a();
            case 11: return com.applovin.exoplayer2.e.f.d_2.a();
            case 13: return com.applovin.exoplayer2.e.g.e_2.a();
            case 14: return com.applovin.exoplayer2.e.g.g_2.a();
            case 15: return com.applovin.exoplayer2.e.h.c_2.a();
            case 16: return com.applovin.exoplayer2.e.i.a_2.a();
            case 17: return ac_2.a();
            case 18: return com.applovin.exoplayer2.e.i.c_2.a();
            case 19: return com.applovin.exoplayer2.e.i.e_2.a();
            case 20: return com.applovin.exoplayer2.e.i.w_2.a();
            case 21: return com.applovin.exoplayer2.e.j.a_2.a();
            default: return b0_2.b();
        }
    }

    @Override
    public void release() {
        // Ignores the index, so every instance makes the same static call.
        d0_2.a();
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(final Uri uri, final Map map) {
        // Every branch makes the same call, passing this instance together with the uri and map,
        // so the index does not change which method is called here.
        switch (index) {
            case 7: return b0_2.a(this, uri, map);
            case 8: return b0_2.a(this, uri, map);
            case 9: return b0_2.a(this, uri, map);
            case 10: return b0_2.a(this, uri, map);
            case 11: return b0_2.a(this, uri, map);
            case 13: return b0_2.a(this, uri, map);
            case 14: return b0_2.a(this, uri, map);
            case 15: return b0_2.a(this, uri, map);
            case 16: return b0_2.a(this, uri, map);
            case 17: return b0_2.a(this, uri, map);
            case 18: return b0_2.a(this, uri, map);
            case 19: return b0_2.a(this, uri, map);
            case 20: return b0_2.a(this, uri, map);
            case 21: return b0_2.a(this, uri, map);
            default: return b0_2.a(this, uri, map);
        }
    }

    @Override
    public void accept(final Object listener) {
        // The listener is cast to the same interface in every branch. Index 3 calls hI, index 4
        // calls hG, and every other index calls hH. A listener of another type makes the cast
        // throw ClassCastException.
        switch (index) {
            case 3: ((com.applovin.exoplayer2.d.g_2.a_2) listener).hI(); return;
            case 4: ((com.applovin.exoplayer2.d.g_2.a_2) listener).hG(); return;
            default: ((com.applovin.exoplayer2.d.g_2.a_2) listener).hH(); return;
        }
    }

    @Override
    public void invoke(final Object listener, final com.applovin.exoplayer2.l.m_2 flags) {
        // Ignores the index. The listener is cast before the call, so a listener of another type
        // throws ClassCastException.
        com.applovin.exoplayer2.a.a_2.i0((com.applovin.exoplayer2.a.b_2) listener, flags);
    }

    @Override
    public boolean evaluate(final int first, final int second, final int third, final int fourth, final int fifth) {
        switch (index) {
            // Index 12 sends the five ints to one helper. Every other index, including those that
            // also serve createExtractors, sends them to the other.
            case 12: return com.applovin.exoplayer2.e.f.d_2.b(first, second, third, fourth, fifth);
            default: return com.applovin.exoplayer2.g.e.g_2.d(first, second, third, fourth, fifth);
        }
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(final Bundle bundle) {
        // Indexes 2 and 24 to 28 each call their own factory. Every other index, VARIANT_29
        // included, shares the default one.
        switch (index) {
            case 2: return com.applovin.exoplayer2.b.d_2.a(bundle);
            case 24: return com.applovin.exoplayer2.h.a.a_2.a(bundle);
            case 25: return com.applovin.exoplayer2.h.a.a_2.a_3.a(bundle);
            case 26: return com.applovin.exoplayer2.i.a_2.a(bundle);
            case 27: return com.applovin.exoplayer2.j.c_2.c_3.b(bundle);
            case 28: return com.applovin.exoplayer2.j.c_2.e_2.a(bundle);
            default: return com.applovin.exoplayer2.j.i_2.a(bundle);
        }
    }

    @Override
    public void onComplete(final Task task) {
        // Does not inspect the task, so the same info log line is written whatever the task's
        // outcome.
        boolean adsShown = ActivityHome.adsShown;
        Log.i("ReviewManager", "ReviewManager :: addOnCompleteListener");
    }
}
