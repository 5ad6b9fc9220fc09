/*
 * Retained component that stores the singleton component, a reference to itself, and a
 * lifecycleProvider built by passing an ObjectProvider to H5.a_2.a.
 */
package app.di;

public final class ActivityRetainedComponentImpl
        implements E5.a_2, E5.e_2, G5.a_2 {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final H5.b_2 lifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        // The self reference mirrors the self fields kept by SingletonComponentImpl and
        // ViewModelComponentImpl.
        this.activityRetainedComponent = this;
        this.singletonComponent = singletonComponent;
        lifecycleProvider = H5.a_2.a(new ObjectProvider());
    }
}
