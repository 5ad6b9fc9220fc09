/*
 * Immutable bundle of thirty-eight style values: a DepositionModel, a CompositeModel and
 * thirty-six floats. The floats cover core, mist and speckle layers, move and pop settings, a
 * long-press scale, two alpha ceilings, decay, drip values and several effect scales. The
 * constructor stores every argument as given with no checks. equals, hashCode and toString each
 * list all thirty-eight fields, so a new field must be added to the constructor and all three
 * methods. A field left out of equals makes profiles that differ only there compare equal.
 */
package app.fluid;


public final class StyleProfile {

    /**
     * equals compares this with !=, so two profiles need the same instance here. hashCode calls
     * depositionModel.hashCode(), so a null value makes hashCode throw NullPointerException.
     */
    public final DepositionModel depositionModel;

    /**
     * Follows the same rules as depositionModel: identity comparison in equals, and a direct
     * hashCode call that fails on null.
     */
    public final CompositeModel compositeModel;

    /**
     * One of three count scales, together with moveCountScale and popCountScale. This class sets
     * no bound on them and no relation between them.
     */
    public final float tapCountScale;

    /**
     * The core, mist and speckle values come in matching sets of share, sigma, median radius and
     * alpha, twelve floats in all. Nothing here checks that the shares add up to any total or that
     * any of them is positive.
     */
    public final float coreShare;

    public final float mistShare;

    public final float speckleShare;

    /**
     * The Px-suffixed sigma values are stored exactly as passed; this class does no unit
     * conversion or scaling.
     */
    public final float coreSigmaPx;

    public final float mistSigmaPx;

    public final float speckleSigmaPx;

    /**
     * The median radii are stored apart from the sigma values above, and this class ties neither
     * to the other.
     */
    public final float coreMedianRadiusPx;

    public final float mistMedianRadiusPx;

    public final float speckleMedianRadiusPx;

    /**
     * The alpha values are not clamped here, so a caller passing 1.5f keeps 1.5f.
     */
    public final float coreAlpha;

    public final float mistAlpha;

    public final float speckleAlpha;

    /**
     * Six move values follow: a count scale, two along-path values, two side values and a stretch
     * boost, all stored unchecked.
     */
    public final float moveCountScale;

    public final float moveAlongBasePx;

    public final float moveAlongSpeedPx;

    public final float moveMistSidePx;

    public final float moveCoreSidePx;

    public final float moveStretchBoost;

    /**
     * Four pop values: a count scale, a start spread, an end spread and an alpha scale. Nothing
     * checks the start spread against the end spread.
     */
    public final float popCountScale;

    public final float popStartSpreadPx;

    public final float popEndSpreadPx;

    public final float popAlphaScale;

    public final float longPressScale;

    /**
     * Both ceilings are plain stored floats. Nothing in this class makes the per-layer alphas stay
     * under them.
     */
    public final float maxParticleAlpha;

    public final float maxDisplayAlpha;

    /**
     * Stored as given; zero and negative values are accepted.
     */
    public final float decayScale;

    /**
     * Three drip values. This class does not limit dripChance to the 0 to 1 range.
     */
    public final float dripChance;

    public final float dripLengthScale;

    public final float dripIntervalScale;

    /**
     * The last six floats are independent scales, and this class places no shared constraint on
     * them.
     */
    public final float wetShine;

    public final float edgeDarkening;

    public final float graffitiAccentScale;

    public final float liquidGlobScale;

    public final float petalScale;

    public final float smokeScale;

    /**
     * There are thirty-eight positional arguments, thirty-six of them floats in a row, so two
     * swapped values still compile. Parameter order matches declaration order and the toString
     * order.
     */
    public StyleProfile(DepositionModel depositionModel, CompositeModel compositeModel, float tapCountScale, float coreShare, float mistShare, float speckleShare, float coreSigmaPx, float mistSigmaPx, float speckleSigmaPx, float coreMedianRadiusPx, float mistMedianRadiusPx, float speckleMedianRadiusPx, float coreAlpha, float mistAlpha, float speckleAlpha, float moveCountScale, float moveAlongBasePx, float moveAlongSpeedPx, float moveMistSidePx, float moveCoreSidePx, float moveStretchBoost, float popCountScale, float popStartSpreadPx, float popEndSpreadPx, float popAlphaScale, float longPressScale, float maxParticleAlpha, float maxDisplayAlpha, float decayScale, float dripChance, float dripLengthScale, float dripIntervalScale, float wetShine, float edgeDarkening, float graffitiAccentScale, float liquidGlobScale, float petalScale, float smokeScale) {
        this.depositionModel = depositionModel;
        this.compositeModel = compositeModel;
        this.tapCountScale = tapCountScale;
        this.coreShare = coreShare;
        this.mistShare = mistShare;
        this.speckleShare = speckleShare;
        this.coreSigmaPx = coreSigmaPx;
        this.mistSigmaPx = mistSigmaPx;
        this.speckleSigmaPx = speckleSigmaPx;
        this.coreMedianRadiusPx = coreMedianRadiusPx;
        this.mistMedianRadiusPx = mistMedianRadiusPx;
        this.speckleMedianRadiusPx = speckleMedianRadiusPx;
        this.coreAlpha = coreAlpha;
        this.mistAlpha = mistAlpha;
        this.speckleAlpha = speckleAlpha;
        this.moveCountScale = moveCountScale;
        this.moveAlongBasePx = moveAlongBasePx;
        this.moveAlongSpeedPx = moveAlongSpeedPx;
        this.moveMistSidePx = moveMistSidePx;
        this.moveCoreSidePx = moveCoreSidePx;
        this.moveStretchBoost = moveStretchBoost;
        this.popCountScale = popCountScale;
        this.popStartSpreadPx = popStartSpreadPx;
        this.popEndSpreadPx = popEndSpreadPx;
        this.popAlphaScale = popAlphaScale;
        this.longPressScale = longPressScale;
        this.maxParticleAlpha = maxParticleAlpha;
        this.maxDisplayAlpha = maxDisplayAlpha;
        this.decayScale = decayScale;
        this.dripChance = dripChance;
        this.dripLengthScale = dripLengthScale;
        this.dripIntervalScale = dripIntervalScale;
        this.wetShine = wetShine;
        this.edgeDarkening = edgeDarkening;
        this.graffitiAccentScale = graffitiAccentScale;
        this.liquidGlobScale = liquidGlobScale;
        this.petalScale = petalScale;
        this.smokeScale = smokeScale;
    }

    /**
     * Checks identity first, then type with instanceof, which also yields false for null, then
     * each field with an early false on the first mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof StyleProfile)) {
            return false;
        } else {
            StyleProfile other = (StyleProfile) o;
            // The model fields compare by reference and every float by Float.compare. So NaN
            // equals NaN and 0.0f differs from -0.0f, which keeps equals consistent with
            // Float.hashCode.
            if (this.depositionModel != other.depositionModel) {
                return false;
            } else if (this.compositeModel != other.compositeModel) {
                return false;
            } else if (Float.compare(this.tapCountScale, other.tapCountScale) != 0) {
                return false;
            } else if (Float.compare(this.coreShare, other.coreShare) != 0) {
                return false;
            } else if (Float.compare(this.mistShare, other.mistShare) != 0) {
                return false;
            } else if (Float.compare(this.speckleShare, other.speckleShare) != 0) {
                return false;
            } else if (Float.compare(this.coreSigmaPx, other.coreSigmaPx) != 0) {
                return false;
            } else if (Float.compare(this.mistSigmaPx, other.mistSigmaPx) != 0) {
                return false;
            } else if (Float.compare(this.speckleSigmaPx, other.speckleSigmaPx) != 0) {
                return false;
            } else if (Float.compare(this.coreMedianRadiusPx, other.coreMedianRadiusPx) != 0) {
                return false;
            } else if (Float.compare(this.mistMedianRadiusPx, other.mistMedianRadiusPx) != 0) {
                return false;
            } else if (Float.compare(this.speckleMedianRadiusPx, other.speckleMedianRadiusPx) != 0) {
                return false;
            } else if (Float.compare(this.coreAlpha, other.coreAlpha) != 0) {
                return false;
            } else if (Float.compare(this.mistAlpha, other.mistAlpha) != 0) {
                // moveCountScale is checked here, ahead of speckleAlpha, out of declaration order.
                // Every field must still match, so only the point of early exit changes, not the
                // result.
                return false;
            } else if (Float.compare(this.moveCountScale, other.moveCountScale) != 0) {
                return false;
            } else if (Float.compare(this.speckleAlpha, other.speckleAlpha) != 0) {
                return false;
            } else if (Float.compare(this.moveAlongBasePx, other.moveAlongBasePx) != 0) {
                return false;
            } else if (Float.compare(this.moveAlongSpeedPx, other.moveAlongSpeedPx) != 0) {
                return false;
            } else if (Float.compare(this.moveMistSidePx, other.moveMistSidePx) != 0) {
                return false;
            } else if (Float.compare(this.moveCoreSidePx, other.moveCoreSidePx) != 0) {
                return false;
            } else if (Float.compare(this.moveStretchBoost, other.moveStretchBoost) != 0) {
                return false;
            } else if (Float.compare(this.popCountScale, other.popCountScale) != 0) {
                return false;
            } else if (Float.compare(this.popStartSpreadPx, other.popStartSpreadPx) != 0) {
                return false;
            } else if (Float.compare(this.popEndSpreadPx, other.popEndSpreadPx) != 0) {
                return false;
            } else if (Float.compare(this.popAlphaScale, other.popAlphaScale) != 0) {
                return false;
            } else if (Float.compare(this.longPressScale, other.longPressScale) != 0) {
                return false;
            } else if (Float.compare(this.maxParticleAlpha, other.maxParticleAlpha) != 0) {
                return false;
            } else if (Float.compare(this.maxDisplayAlpha, other.maxDisplayAlpha) != 0) {
                return false;
            } else if (Float.compare(this.decayScale, other.decayScale) != 0) {
                return false;
            } else if (Float.compare(this.dripChance, other.dripChance) != 0) {
                return false;
            } else if (Float.compare(this.dripLengthScale, other.dripLengthScale) != 0) {
                return false;
            } else if (Float.compare(this.dripIntervalScale, other.dripIntervalScale) != 0) {
                return false;
            } else if (Float.compare(this.wetShine, other.wetShine) != 0) {
                return false;
            } else if (Float.compare(this.edgeDarkening, other.edgeDarkening) != 0) {
                return false;
            } else if (Float.compare(this.graffitiAccentScale, other.graffitiAccentScale) != 0) {
                return false;
            } else if (Float.compare(this.liquidGlobScale, other.liquidGlobScale) != 0) {
                return false;
            } else if (Float.compare(this.petalScale, other.petalScale) != 0) {
                return false;
            } else {
                // The last comparison returns its outcome directly, so reaching this line means
                // all thirty-seven earlier fields matched.
                return Float.compare(this.smokeScale, other.smokeScale) == 0;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order as the 31-based polynomial, adding smokeScale last
        // without a multiply. For example, a depositionModel hash of 1 with every other hash zero
        // gives 31^37, wrapped to int.
        int result = this.depositionModel.hashCode();
        // The first three fields are folded on one line; each later line adds one field and
        // multiplies by 31.
        result = ((result * 31 + this.compositeModel.hashCode()) * 31 + Float.hashCode(this.tapCountScale)) * 31;
        result = (result + Float.hashCode(this.coreShare)) * 31;
        result = (result + Float.hashCode(this.mistShare)) * 31;
        result = (result + Float.hashCode(this.speckleShare)) * 31;
        result = (result + Float.hashCode(this.coreSigmaPx)) * 31;
        result = (result + Float.hashCode(this.mistSigmaPx)) * 31;
        result = (result + Float.hashCode(this.speckleSigmaPx)) * 31;
        result = (result + Float.hashCode(this.coreMedianRadiusPx)) * 31;
        result = (result + Float.hashCode(this.mistMedianRadiusPx)) * 31;
        result = (result + Float.hashCode(this.speckleMedianRadiusPx)) * 31;
        result = (result + Float.hashCode(this.coreAlpha)) * 31;
        result = (result + Float.hashCode(this.mistAlpha)) * 31;
        result = (result + Float.hashCode(this.speckleAlpha)) * 31;
        result = (result + Float.hashCode(this.moveCountScale)) * 31;
        result = (result + Float.hashCode(this.moveAlongBasePx)) * 31;
        result = (result + Float.hashCode(this.moveAlongSpeedPx)) * 31;
        result = (result + Float.hashCode(this.moveMistSidePx)) * 31;
        result = (result + Float.hashCode(this.moveCoreSidePx)) * 31;
        result = (result + Float.hashCode(this.moveStretchBoost)) * 31;
        result = (result + Float.hashCode(this.popCountScale)) * 31;
        result = (result + Float.hashCode(this.popStartSpreadPx)) * 31;
        result = (result + Float.hashCode(this.popEndSpreadPx)) * 31;
        result = (result + Float.hashCode(this.popAlphaScale)) * 31;
        result = (result + Float.hashCode(this.longPressScale)) * 31;
        result = (result + Float.hashCode(this.maxParticleAlpha)) * 31;
        result = (result + Float.hashCode(this.maxDisplayAlpha)) * 31;
        result = (result + Float.hashCode(this.decayScale)) * 31;
        result = (result + Float.hashCode(this.dripChance)) * 31;
        result = (result + Float.hashCode(this.dripLengthScale)) * 31;
        result = (result + Float.hashCode(this.dripIntervalScale)) * 31;
        result = (result + Float.hashCode(this.wetShine)) * 31;
        result = (result + Float.hashCode(this.edgeDarkening)) * 31;
        result = (result + Float.hashCode(this.graffitiAccentScale)) * 31;
        result = (result + Float.hashCode(this.liquidGlobScale)) * 31;
        result = (result + Float.hashCode(this.petalScale)) * 31;
        // Because smokeScale is added with no multiply, raising its Float.hashCode by k raises the
        // result by k, modulo int overflow.
        return result + Float.hashCode(this.smokeScale);
    }

    @Override
    public final String toString() {
        // Builds the text in one StringBuilder chain, in declaration order. StringBuilder.append
        // prints a null model as null instead of throwing, unlike hashCode.
        StringBuilder sb = new StringBuilder("StyleProfile(depositionModel=");
        sb.append(this.depositionModel).append(", compositeModel=").append(this.compositeModel)
                .append(", tapCountScale=").append(this.tapCountScale).append(", coreShare=").append(this.coreShare)
                .append(", mistShare=").append(this.mistShare).append(", speckleShare=")
                .append(this.speckleShare).append(", coreSigmaPx=").append(this.coreSigmaPx)
                .append(", mistSigmaPx=").append(this.mistSigmaPx).append(", speckleSigmaPx=")
                .append(this.speckleSigmaPx).append(", coreMedianRadiusPx=").append(this.coreMedianRadiusPx)
                .append(", mistMedianRadiusPx=").append(this.mistMedianRadiusPx).append(", speckleMedianRadiusPx=")
                .append(this.speckleMedianRadiusPx).append(", coreAlpha=").append(this.coreAlpha)
                .append(", mistAlpha=").append(this.mistAlpha).append(", speckleAlpha=").append(this.speckleAlpha)
                .append(", moveCountScale=").append(this.moveCountScale).append(", moveAlongBasePx=")
                .append(this.moveAlongBasePx).append(", moveAlongSpeedPx=").append(this.moveAlongSpeedPx)
                .append(", moveMistSidePx=").append(this.moveMistSidePx).append(", moveCoreSidePx=")
                .append(this.moveCoreSidePx).append(", moveStretchBoost=").append(this.moveStretchBoost)
                .append(", popCountScale=").append(this.popCountScale).append(", popStartSpreadPx=")
                .append(this.popStartSpreadPx).append(", popEndSpreadPx=").append(this.popEndSpreadPx)
                .append(", popAlphaScale=").append(this.popAlphaScale).append(", longPressScale=")
                .append(this.longPressScale).append(", maxParticleAlpha=").append(this.maxParticleAlpha)
                .append(", maxDisplayAlpha=").append(this.maxDisplayAlpha).append(", decayScale=")
                .append(this.decayScale).append(", dripChance=").append(this.dripChance)
                .append(", dripLengthScale=").append(this.dripLengthScale).append(", dripIntervalScale=")
                .append(this.dripIntervalScale).append(", wetShine=").append(this.wetShine)
                .append(", edgeDarkening=").append(this.edgeDarkening).append(", graffitiAccentScale=")
                .append(this.graffitiAccentScale).append(", liquidGlobScale=").append(this.liquidGlobScale)
                .append(", petalScale=").append(this.petalScale).append(", smokeScale=")
                .append(this.smokeScale);
        // The closing parenthesis is appended after the chain, so any new field belongs before
        // this line.
        sb.append(")");
        return sb.toString();
    }
}
