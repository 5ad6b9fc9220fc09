/*
 * Provider whose get builds a new D5.i_2 on every call; ActivityRetainedComponentImpl passes it to
 * H5.a_2.a.
 */
package app.di;

public final class ObjectProvider implements H5.b_2 {
    @Override
    public final Object get() {
        return new D5.i_2();
    }
}
