/*
 * Holds an int tag and an untyped payload, and serves several callback interfaces from the same
 * object. Each method casts the payload to the one type it needs, so an instance is only usable
 * through the interface that matches its payload. d_5 is the only method that branches on the tag.
 * zza_2 builds a request from an nh1 payload, putting the ad unit id in the options or replacing
 * it when a flag says so. It then returns a future chained through ix1 helpers on payload
 * executors.
 */
package androidx.lifecycle;

import android.os.RemoteException;

import i3.d2_2;
import i3.d4_2;
import i3.n2_2;

import j4.b81;
import j4.bn2;
import j4.cn2;
import j4.ds;
import j4.g22;
import j4.g42;
import j4.hj;
import j4.ij;
import j4.ix1;
import j4.jj;
import j4.kn1;
import j4.lh1;
import j4.lp1;
import j4.mh1;
import j4.nh1;
import j4.nl1;
import j4.nm0;
import j4.nq;
import j4.on1;
import j4.pq;
import j4.pr0;
import j4.qh0;
import j4.qq1;
import j4.rl2;
import j4.rn1;
import j4.s22;
import j4.s60;
import j4.t20;
import j4.uq0;
import j4.x12;
import j4.y60;
import j4.yq;
import j4.yv0;
import j4.zo0;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class p_2 implements nm0, lp1, nl1, pr0, yv0, ij, x12 {
    /**
     * The tag picks the branch in d_5. Callers must pair it with a payload of the matching type,
     * since every cast is unchecked and fails with ClassCastException otherwise.
     */
    public final int tag;
    public Object payload;

    public p_2(Object value, int tag) {
        this.tag = tag;
        this.payload = value;
    }

    /**
     * A bn2 payload always gets tag 8, which has no case of its own and falls to the default
     * branch of d_5.
     */
    public p_2(bn2 payload) {
        this.tag = 8;
        this.payload = payload;
    }

    @Override
    public final Object d(Object o) {
        qq1 payload = (qq1) this.payload;
        // payload.e() runs only when the boolean from ds.c.e() is true. The argument is returned
        // unchanged either way.
        if (((Boolean) ds.c.e()).booleanValue()) {
            payload.e();
        }
        return o;
    }

    @Override
    public final void d_5(Object o) {
        // Tags 2 and 5 pass the payload to the argument, and tag 7 passes the payload's D field.
        // Any other tag, 8 included, only casts the argument to cn2, so an argument of another
        // type still throws.
        switch (this.tag) {
            case 2: {
                kn1 payload = (kn1) this.payload;
                ((uq0) o).K0(payload);
                return;
            }
            case 5: {
                n2_2 payload = (n2_2) this.payload;
                ((s60) o).p1(payload);
                return;
            }
            case 7: {
                rl2 payload = (rl2) this.payload;
                ((y60) o).t(payload.D);
                return;
            }
            default: {
                cn2 payload = (cn2) o;
                return;
            }
        }
    }

    @Override
    public final d2_2 zza_4() throws rn1 {
        b81 payload = (b81) this.payload;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return ((t20) payload.b).a();
        } catch (final RemoteException e) {
            throw new rn1(e);
        }
    }

    @Override
    public final jj zza() {
        // The byte array is handed to hj as it is.
        byte[] payload = (byte[]) this.payload;
        return new hj(payload);
    }

    @Override
    public final s22 zza_2() {
        nh1 payload = (nh1) this.payload;
        String adUnit = payload.a;
        nq redactFlag = yq.O5;
        i3.r_2 flags = i3.r_2.d;
        // When flag yq.O5 reads true, the options get "UNKNOWN" in place of the payload's ad unit.
        // Otherwise they get the ad unit itself.
        String reportedAdUnit = !((Boolean) flags.c.a(redactFlag)).booleanValue() ? adUnit : "UNKNOWN";
        final qh0 componentBuilder = payload.f.m();
        final g42 requestInfo = new g42();
        requestInfo.a = payload.d;
        final on1 paramsBuilder = new on1();
        paramsBuilder.c = "adUnitId";
        paramsBuilder.a = payload.e.d;
        paramsBuilder.b = new d4_2();
        // The request info carries payload.d plus parameters built with the "adUnitId" key and
        // payload.e.d.
        requestInfo.b = paramsBuilder.a();
        componentBuilder.b = new zo0(requestInfo);
        final q3.e_2 optionsBuilder = new q3.e_2();
        optionsBuilder.a = reportedAdUnit;
        componentBuilder.c = new q3.f_2(optionsBuilder);
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        new HashSet();
        // The future comes from the component built with the request info and options set above.
        final g22 future = g22.r(componentBuilder.a().b());
        final pq timeoutFlag = yq.P5;
        // ix1.t gets the future, the flag yq.P5 value in milliseconds and executor payload.c.
        // ix1.r applies lh1.a on payload.b, and ix1.m is given Exception.class and mh1.a on
        // payload.b.
        return ix1.m(ix1.r((g22) ix1.t(future, (Long) flags.c.a(timeoutFlag), TimeUnit.MILLISECONDS, payload.c), lh1.a, payload.b), Exception.class, mh1.a, payload.b);
    }
}
