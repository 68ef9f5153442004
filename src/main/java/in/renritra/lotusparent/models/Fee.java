/*
 * A fee type and whole-number amount fixed at construction, plus a selection flag that starts
 * false and is the only value that can change afterwards.
 */
package in.renritra.lotusparent.models;

/** A due fee and whether the parent has ticked it. */
public class Fee {
    private String FeeType;
    private int Amount;
    private boolean Selected;

    public Fee(String feeType, int amount) {
        this.FeeType = feeType;
        this.Amount = amount;
    }

    public String getFeeType() {
        return this.FeeType;
    }

    public int getAmount() {
        return this.Amount;
    }

    public boolean getSelected() {
        return this.Selected;
    }

    public void setSelected(boolean selected) {
        this.Selected = selected;
    }
}
