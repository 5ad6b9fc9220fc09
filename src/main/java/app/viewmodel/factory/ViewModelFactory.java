/*
 * Chooses how each ViewModel is built. Classes whose names appear in the injected key set come
 * from a component-backed factory, and all other classes go to the wrapped delegate factory.
 * fromOwner builds one of these for an activity from the ViewModel component looked up on that
 * activity.
 */
package app.viewmodel.factory;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.ViewModelComponentImpl;

import component.GemmaFragmentComponent;
import entry.ComponentLookup;
import keyboard.layout.LayoutUtils;
import supplier.ComponentSupplier;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public static final LayoutUtils CACHE_FACTORY = new LayoutUtils(10);
    public final GemmaFragmentComponent allowedClasses;
    public final ViewModelProvider.Factory delegate;
    public final ComponentViewModelFactory fallback;

    public ViewModelFactory(GemmaFragmentComponent gemmaFragmentComponent, ViewModelProvider.Factory factory, ComponentSupplier componentSupplier) {
        this.allowedClasses = gemmaFragmentComponent;
        this.delegate = factory;
        this.fallback = new ComponentViewModelFactory(0, componentSupplier);
    }

    public static ViewModelFactory fromOwner(ComponentActivity componentActivity, SavedStateViewModelFactory delegateFactory) {
        // The lookup result must be a ViewModelComponentImpl, or this cast throws
        // ClassCastException.
        ViewModelComponentImpl viewModelComponentImpl = (ViewModelComponentImpl) ((ViewModelMarker) ComponentLookup.get(componentActivity, ViewModelMarker.class));
        return new ViewModelFactory(viewModelComponentImpl.viewModelKeys(), delegateFactory, new ComponentSupplier(8, viewModelComponentImpl.viewModelFactoryMap, viewModelComponentImpl.activityRetainedComponent));
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        // A class whose name is in the key set is built by the fallback with the given extras; an
        // unlisted class, with the same extras, goes to the delegate.
        if (this.allowedClasses.contains(cls.getName())) {
            return this.fallback.create(cls, creationExtras);
        }
        return this.delegate.create(cls, creationExtras);
    }

    @Override
    public final ViewModel create(Class cls) {
        if (this.allowedClasses.contains(cls.getName())) {
            // Listed classes are built only through the path that takes extras, so this form
            // rejects them and does not pass them to the delegate.
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
        return this.delegate.create(cls);
    }
}
