/*
 * Derives four int-returning defaults from the one abstract method x, so an implementer writes
 * only x. They differ in the Min or Max and Width or Height tags on the d0_2 wrapper and in where
 * size goes: k and w pass it first to u2.y_2.d with 13 and read a() of x's result, while p and r
 * pass it second with 7 and read b().
 */
package s0;

public interface y_2 extends j_2 {
    // Each intrinsic query runs x() with a wrapped measurable and constraints built from the given size.
    default int k(q0.o_2 scope, q0.n_2 measurable, int size) {
        d0_2 intrinsicMeasurable = new d0_2(measurable, f0_2.Min, g0_2.Height);
        long constraints = u2.y_2.d(size, 0, 13);
        return x(new q0.s_2(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).a();
    }

    default int p(q0.o_2 scope, q0.n_2 measurable, int size) {
        d0_2 intrinsicMeasurable = new d0_2(measurable, f0_2.Min, g0_2.Width);
        long constraints = u2.y_2.d(0, size, 7);
        return x(new q0.s_2(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).b();
    }

    default int r(q0.o_2 scope, q0.n_2 measurable, int size) {
        d0_2 intrinsicMeasurable = new d0_2(measurable, f0_2.Max, g0_2.Width);
        long constraints = u2.y_2.d(0, size, 7);
        return x(new q0.s_2(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).b();
    }

    default int w(q0.o_2 scope, q0.n_2 measurable, int size) {
        d0_2 intrinsicMeasurable = new d0_2(measurable, f0_2.Max, g0_2.Height);
        long constraints = u2.y_2.d(size, 0, 13);
        return x(new q0.s_2(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).a();
    }

    q0.H_2 x(q0.J_2 scope, q0.F_2 measurable, long constraints);
}
