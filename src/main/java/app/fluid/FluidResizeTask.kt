/*
 * Applies a new surface size to either a FluidRenderer or a CinematicWaveRenderer. The kind
 * chooses which, and the untyped owner is cast to match, so a mismatched owner throws
 * ClassCastException. Kind 1 requires a positive, changed size and a live, enabled renderer with
 * EGL state, then queues kind 0 through runGuarded. Kind 0 stores the size, resizes the solver at
 * the current scale level and schedules a vsync-aligned frame.
 */
package app.fluid

class FluidResizeTask : () -> Unit {
    private val kind: Int
    private val width: Int
    private val height: Int
    private val owner: Any

    /**
     * Always builds a kind 0 task, the form that kind 1 queues.
     */
    constructor(owner: FluidRenderer, width: Int, height: Int) : super() {
        this.kind = 0
        this.owner = owner
        this.width = width
        this.height = height
    }
    constructor(owner: Any, width: Int, height: Int, kind: Int) : super() {
        this.kind = kind
        this.width = width
        this.height = height
        this.owner = owner
    }
    override fun invoke() {
        when(kind){
        0->{
                val owner = this.owner as FluidRenderer
                owner.width=width
                owner.height=height
                owner.solver?.resize(
            owner.settings.contextHandle,width, 
                height,
                owner.qualityPolicy.scaleLevel
            )
        FluidRenderer.scheduleFrame(owner, alignToVSync = true)
            }
        1->{
                val owner = this.owner as FluidRenderer
                val w=width
                val h=height
                if(w>0&&h>0&&(w!=owner.width||h!=owner.height)&&!owner.released&&owner.eglState!=null&&owner.settings.enabled){
                    owner.runGuarded("resize fluid surface",FluidResizeTask(owner,w,h))
                }
            }
        else->{
                val owner = this.owner as CinematicWaveRenderer
                val w=width
                val h=height
                // Unlike the fluid path, the view size is written here, before the ripple task is
                // queued.
                if(w>0&&h>0&&(w!=owner.viewWidth||h!=owner.viewHeight)&&!owner.released&&owner.surfaceTexture!=null&&owner.renderMode.enabled){
                    owner.viewWidth=w
                    owner.viewHeight=h
                    owner.runSafely("resize cinematic wave surface",RippleTask(owner,6))
                }
            }
        }
    }
}
