/*
 * Joins FluidContext and l_2 into one type without adding members.
 */
package app.meta.descriptors;

import Z5.l_2;

public interface TypedDescriptor extends FluidContext, l_2 {}
