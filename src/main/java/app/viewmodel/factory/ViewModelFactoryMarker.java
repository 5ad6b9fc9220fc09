/*
 * Public marker interface that extends ViewModelMarker and adds no members.
 */
package app.viewmodel.factory;

public interface ViewModelFactoryMarker extends ViewModelMarker {
}
