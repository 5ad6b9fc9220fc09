/*
 * Empty marker interface with no members, so implementing it requires nothing.
 */
package app.fluid;

public interface SimulationMarker {}
