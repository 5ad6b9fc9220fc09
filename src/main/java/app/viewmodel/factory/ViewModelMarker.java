/*
 * Package-private empty interface that fromOwner passes to ComponentLookup.get as the lookup type.
 */
package app.viewmodel.factory;

interface ViewModelMarker {
}
