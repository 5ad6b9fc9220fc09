/*
 * Three mutable render-target slots named previous, current and next.
 */
package app.fluid

data class RippleTargets(
    var previous: SignedRenderTarget2,
    var current: SignedRenderTarget2,
    var next: SignedRenderTarget2,
)
