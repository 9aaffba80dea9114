/*
 * Interface whose static helpers fill in default arguments and forward to abstract methods. Each
 * masked helper takes an int in which a set bit replaces the matching argument with a fixed
 * default, usually 0L, 1.0F for f, h_2.a for style, or 3 for mode. The default methods a, L0 and R
 * derive values from k0() or delegate to drawImage.
 */
package d0;

import B0.H_2;

import N0.k_2;

import b0.G_2;
import b0.L_2;
import b0.m_2;
import b0.p_2;
import b0.w_2;

public interface e_2 extends N0.b_2 {
    /**
     * Example: mask 0x30 keeps l and l2, sets l3 to l1 and sets f to 1.0F. R always receives 1 as
     * its last argument.
     */
    static void A0(e_2 scope, G_2 source, long l, long l1, long l2, long l3, float f, f_2 style, w_2 filter, int mode, int mask) {
        scope.R(source, (mask & 2) != 0 ? 0L : l, l1, (mask & 8) != 0 ? 0L : l2, (mask & 0x10) != 0 ? l1 : l3,
                (mask & 0x20) != 0 ? 1.0F : f, (mask & 0x40) != 0 ? h_2.a : style, filter, (mask & 0x100) != 0 ? 3 : mode, 1);
    }

    static void M(e_2 scope, p_2 source, long l, long l1, float f, f_2 style, int mask) {
        if ((mask & 2) != 0) {
            l = 0L;
        }
        // When bit 4 is set, the third argument comes from t1 applied to the already defaulted l,
        // so l must be reset first.
        scope.r0(source, l, (mask & 4) != 0 ? t1(scope.a(), l) : l1, (mask & 8) != 0 ? 1.0F : f, (mask & 0x10) != 0 ? h_2.a : style, null, 3);
    }

    static void M0(e_2 scope, L_2 source, p_2 target, float f, i_2 style, int mask) {
        // Like p0, mode is 3 only when bit 0x20 is set, and 0 otherwise.
        scope.E(source, target, (mask & 4) != 0 ? 1.0F : f, (mask & 8) != 0 ? h_2.a : style, null, (mask & 0x20) != 0 ? 3 : 0);
    }

    static void N0(e_2 scope, p_2 source, long l, long l1, long l2, f_2 style, int mask) {
        if ((mask & 2) != 0) {
            l = 0L;
        }
        // f is fixed at 1.0F here whatever the mask says, and mode is always 3.
        scope.y(source, l, (mask & 4) != 0 ? t1(scope.a(), l) : l1, l2, 1.0F, (mask & 0x20) != 0 ? h_2.a : style, null, 3);
    }

    static void T(e_2 scope, G_2 source, m_2 filter) {
        // T takes no mask, so it always uses 0L, 1.0F, h_2.a and mode 3.
        scope.F0(source, 0L, 1.0F, h_2.a, filter, 3);
    }

    static void V0(float f, int mask, long l, long l1, e_2 scope) {
        // Bit 4 substitutes L0(), which is derived from k0(), for l1.
        scope.V(l, f, (mask & 4) != 0 ? scope.L0() : l1, 1.0F, h_2.a, null, 3);
    }

    static void p0(float f, int mask, long l, long l1, e_2 scope) {
        scope.G0(l, 0L, (mask & 4) != 0 ? t1(scope.a(), 0L) : l1, (mask & 8) != 0 ? 1.0F : f, h_2.a, null, (mask & 0x40) != 0 ? 3 : 0);
    }

    static void s1(e_2 scope, b0.i_2 source, long l) {
        scope.o0(source, l, 1.0F, h_2.a, null, 3);
    }

    // Remaining extent after moving the origin by the given offset
    static long t1(long l, long l1) {
        return H_2.b(a0.f_2.d(l) - a0.c_2.d(l1), a0.f_2.b(l) - a0.c_2.e(l1));
    }

    void B0(long l, long l1, long l2, float f, int i, A.b_2 option, float f1, w_2 filter, int mode);

    void E(L_2 source, p_2 target, float f, f_2 style, w_2 filter, int mode);

    void F0(G_2 source, long l, float f, f_2 style, w_2 filter, int mode);

    void G0(long l, long l1, long l2, float f, f_2 style, w_2 filter, int mode);

    void I0(long l, float f, float f1, long l1, long l2, float f2, f_2 style, w_2 filter, int mode);

    default long L0() {
        return H_2.z(k0().a());
    }

    void P(long l, long l1, long l2, long l3, f_2 style, float f, w_2 filter, int mode);

    // The same image draw without the filter quality; R hands on to it.
    void drawImage(G_2 source, long l, long l1, long l2, long l3, float f, f_2 style, w_2 filter, int mode);

    /**
     * flags is dropped here, so an implementation that needs it must override R itself.
     */
    default void R(G_2 source, long l, long l1, long l2, long l3, float f, f_2 style, w_2 filter, int mode, int flags) {
        drawImage(source, l, l1, l2, l3, f, style, filter, mode);
    }

    void V(long l, float f, long l1, float f1, f_2 style, w_2 filter, int mode);

    default long a() {
        return k0().a();
    }

    k_2 getLayoutDirection();

    void j0(p_2 source, long l, long l1, float f, int i, A.b_2 option, float f1, w_2 filter, int mode);

    a_2$b k0();

    void o0(L_2 source, long l, float f, f_2 style, w_2 filter, int mode);

    void r0(p_2 source, long l, long l1, float f, f_2 style, w_2 filter, int mode);

    void y(p_2 source, long l, long l1, long l2, float f, f_2 style, w_2 filter, int mode);
}
