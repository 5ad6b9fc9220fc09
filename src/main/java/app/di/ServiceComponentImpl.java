/*
 * Service-level component behind the ImeComponent interface; it holds only the singleton
 * component, through which its users reach the app-wide bindings.
 */
package app.di;

import app.ime.async.ImeComponent;

public final class ServiceComponentImpl
        implements ImeComponent,
        G5.a_2 {
    public final SingletonComponentImpl singletonComponent;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
