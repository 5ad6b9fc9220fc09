/*
 * Immutable value of six layout settings (height, width percent, bottom, start and end margins,
 * and an end-side flag) with field-wise equality, hashing and a readable toString. copy rebuilds
 * it with any subset of fields replaced, chosen by a bit mask.
 */
package app.keyboard.layout;

public final class NormalLayout implements LayoutSpec {
    public final int heightDp;
    public final int widthPercent;
    public final int bottomMarginDp;
    public final int marginStartDp;
    public final int marginEndDp;
    public final boolean positionIsEnd;

    public NormalLayout(int heightDp, int widthPercent, int bottomMarginDp, int marginStartDp, int marginEndDp, boolean positionIsEnd) {
        this.heightDp = heightDp;
        this.widthPercent = widthPercent;
        this.bottomMarginDp = bottomMarginDp;
        this.marginStartDp = marginStartDp;
        this.marginEndDp = marginEndDp;
        this.positionIsEnd = positionIsEnd;
    }

    // Each bit set in mask keeps the source layout's value instead of the matching argument.
    public static NormalLayout copy(NormalLayout normalLayout, int heightDp, int widthPercent, int bottomMarginDp, int marginStartDp, int marginEndDp, boolean positionIsEnd, int mask) {
        // Bits run 1, 2, 4, 8, 0x10, 0x20 in parameter order. For example, mask 0x24 keeps the
        // source's bottomMarginDp and positionIsEnd and takes the other four values from the
        // arguments. Mask 0 uses every argument, and 0x3F copies the source unchanged.
        int newHeightDp = (mask & 1) != 0 ? normalLayout.heightDp : heightDp;
        int newWidthPercent = (mask & 2) != 0 ? normalLayout.widthPercent : widthPercent;
        int newBottomMarginDp = (mask & 4) != 0 ? normalLayout.bottomMarginDp : bottomMarginDp;
        int newMarginStartDp = (mask & 8) != 0 ? normalLayout.marginStartDp : marginStartDp;
        int newMarginEndDp = (mask & 0x10) != 0 ? normalLayout.marginEndDp : marginEndDp;
        boolean newPositionIsEnd = (mask & 0x20) != 0 ? normalLayout.positionIsEnd : positionIsEnd;
        return new NormalLayout(newHeightDp, newWidthPercent, newBottomMarginDp, newMarginStartDp, newMarginEndDp, newPositionIsEnd);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormalLayout)) {
            return false;
        }
        NormalLayout normalLayout = (NormalLayout) obj;
        // Compares all six fields, the same fields hashCode mixes, so equal objects hash alike.
        return this.heightDp == normalLayout.heightDp && this.widthPercent == normalLayout.widthPercent && this.bottomMarginDp == normalLayout.bottomMarginDp && this.marginStartDp == normalLayout.marginStartDp && this.marginEndDp == normalLayout.marginEndDp && this.positionIsEnd == normalLayout.positionIsEnd;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over the fields in declaration order, with the boolean counted as
        // 1 or 0, and int overflow wrapping silently. Example: heightDp 1 with every other field 0
        // or false gives 31^5 = 28629151.
        int result = Integer.hashCode(this.heightDp) * 31;
        int withWidth = (result + Integer.hashCode(this.widthPercent)) * 31;
        int withBottomMargin = (withWidth + Integer.hashCode(this.bottomMarginDp)) * 31;
        int withMarginStart = (withBottomMargin + Integer.hashCode(this.marginStartDp)) * 31;
        int withMarginEnd = (withMarginStart + Integer.hashCode(this.marginEndDp)) * 31;
        return withMarginEnd + (this.positionIsEnd ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Produces, for example, Normal(heightDp=250, widthPercent=100, bottomMarginDp=0,
        // marginStartDp=0, marginEndDp=0, positionIsEnd=false).
        StringBuilder sb = new StringBuilder("Normal(heightDp=");
        sb.append(this.heightDp);
        sb.append(", widthPercent=");
        sb.append(this.widthPercent);
        sb.append(", bottomMarginDp=");
        sb.append(this.bottomMarginDp);
        sb.append(", marginStartDp=");
        sb.append(this.marginStartDp);
        sb.append(", marginEndDp=");
        sb.append(this.marginEndDp);
        sb.append(", positionIsEnd=");
        return sb.append(this.positionIsEnd).append(")").toString();
    }
}
