package app.fluid

/** How the ink moves once it is in the water: it stays where the stroke left it, or drifts. */
enum class TransportMode { PHYSICAL, WATER_DRIFT }

/** Liquid ink: a pointer is down, the ink still moves (8 s after the last splat), or it rests. */
enum class IdleMode { Active, Settling, IdlePersistent }

/** Luminous blob: frame pacing and glow follow the state (FluidTuner). */
enum class RenderState { Active, Settling, Ambient, Idle }

/** Cinematic wave, in the order FluidTuner.buildParams reads the ordinals. */
enum class ParticleEffectStatus { Ambient, Active, Settling, Idle }

/** Liquid ripple frame pacing (TimingCurves.delayForState). */
enum class RippleState { Active, Settling, Sleeping }

/** Spray paint frame pacing (TimingCurves.delayForStateAlt). */
enum class ShaderState { Active, Settling, Sleeping }

/** Whether a pointer is down on the effect view. */
enum class RipplePhase { IDLE, ACTIVE }

enum class BlobPhase { IDLE, ACTIVE }

enum class SprayPhase { IDLE, ACTIVE }
