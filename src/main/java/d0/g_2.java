/*
 * Implements every r_2 method by throwing UnsupportedOperationException before using any argument,
 * so any call through it fails at once. c_2.b returns a new instance unless an implementation
 * overrides b.
 */
package d0;

import b0.G_2;
import b0.L_2;
import b0.r_2;

// Canvas stand-in that rejects every operation
public final class g_2 implements r_2 {
    /**
     * No state is read or changed before the throw, so a failed call leaves nothing half done.
     */
    @Override
    public final void a(float f, float f1) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(G_2 source, long l, long l1, long l2, long l3, b0.g_2 options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(float f, long l, b0.g_2 options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void e(L_2 source, b0.g_2 options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g(float f, float f1, float f2, float f3, float f4, float f5, b0.g_2 options) {
        throw new UnsupportedOperationException();
    }

    /**
     * area is never touched, so a null area still throws UnsupportedOperationException rather than
     * NullPointerException.
     */
    @Override
    public final void h(a0.d_2 area, b0.g_2 options) {
        throw new UnsupportedOperationException();
    }

    /**
     * mode is not checked, so every int value ends in the same exception.
     */
    @Override
    public final void i(float f, float f1, float f2, float f3, int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j(float f, float f1, float f2, float f3, float f4, float f5, b0.g_2 options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void k(float f, float f1) {
        throw new UnsupportedOperationException();
    }

    /**
     * Calls without arguments throw too, so a caller that pairs l with m fails at l and never
     * reaches m.
     */
    @Override
    public final void l() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o(float f, float f1, float f2, float f3, b0.g_2 options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void q(long l, long l1, b0.g_2 options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void r() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s(L_2 source, int mode) {
        throw new UnsupportedOperationException();
    }

    /**
     * The array is never read, so null or an array of any length gives the same exception.
     */
    @Override
    public final void t(float[] values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void u(G_2 source, long l, b0.g_2 options) {
        throw new UnsupportedOperationException();
    }

    /**
     * Like the other methods, v never returns normally.
     */
    @Override
    public final void v() {
        throw new UnsupportedOperationException();
    }
}
