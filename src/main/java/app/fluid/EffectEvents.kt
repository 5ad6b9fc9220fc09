package app.fluid

/*
 * The queued touch events of the five touch effects: one base per effect (InputEventQueue keeps them
 * apart by the enqueue method), the kind of a pointer sample, and the spray's move sample.
 */

/** Liquid ink: SplatEvent, PointerUpEvent, CancelAllEvent. */
abstract class FluidEvent

/** Luminous blob: Pointer, PointerUp, CancelAll. */
abstract class InputEvent

/** Cinematic wave: PointerEvent2, PointerUpEvent2, CancelAllEvent2. */
abstract class InputEvent2

/** Spray paint: PointerMoveEvent, PointerUpAction, CancelAllAction. */
abstract class PointerEvent

/** Liquid ripple: ImpulseRequest, PointerUpRequest, CancelAllRequest. */
abstract class StrokeEvent

/** A pointer that went down, or a later sample of it; queued Moves of one pointer are merged. */
enum class PointerAction { Down, Move }

enum class TouchPhase { Down, Move }

enum class PointerDirection { Down, Move }

enum class TouchAction { Down, Move }

enum class TrackDirection { Down, Move }

/**
 * One spray sample: where the pointer is and was, its unit direction, the paint colour and the
 * pressure that scales the spray.
 */
data class PointerMoveEvent(
    val pointerId: Int,
    val x: Float,
    val y: Float,
    val previousX: Float,
    val previousY: Float,
    val directionX: Float,
    val directionY: Float,
    val color: SprayPaintColor,
    val powerMode: Float,
    val action: TouchAction,
    val timeMillis: Long,
) : PointerEvent()
