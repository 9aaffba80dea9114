/*
 * b returns a fresh g_2, whose every method throws, unless an implementation overrides it.
 */
package d0;

import b0.r_2;

public interface c_2 {
    long a();

    default r_2 b() {
        return new g_2();
    }

    void c(long value);
}
