/*
 * Derives two pairs of values from a summed amount. Each pair multiplies the sum by one price, and
 * its mode flag decides whether the product is the first or second member. The other member is
 * derived from basis through Money.addPercent or Money.extractNet. The constructor computes
 * everything, so the getters only return stored results and an instance never changes afterwards.
 */
package obviza.article;

import obviza.core.Money;

public class PriceSummary {
    private Money sumValue;
    private Money refValue;
    private int refMode;
    private Money altValue;
    private int altMode;
    private Money basis;
    private Money leftFirst = null;
    private Money leftSecond = null;
    private Money rightFirst = null;
    private Money rightSecond = null;

    public PriceSummary(Money sumValue, Money refValue, int refMode, Money altValue, int altMode, Money basis) {
        this.sumValue = sumValue;
        this.refValue = refValue;
        this.refMode = refMode;
        this.altValue = altValue;
        this.altMode = altMode;
        this.basis = basis;
        computeValues();
    }

    private void computeValues() {
        Money base = sumValue;
        Money refPrice = refValue;
        int hasRef = refMode;

        Money altPrice = altValue;
        int hasAlt = altMode;

        Money taxBase = basis;

        // A null sum leaves all four results null, whatever the prices.
        if (base == null) {
            return;
        }

        // A null price leaves its pair null. Mode 0 takes sum times price as first and derives
        // second with addPercent. Any other mode takes it as second and derives first with
        // extractNet.
        if (refPrice != null) {
            // Mode 0 stores this product as leftFirst, while mode 1, -1 or any other nonzero value
            // stores it as leftSecond.
            Money value = base.multiply(refPrice);
            if (hasRef == 0) {
                this.leftFirst = value;
                this.leftSecond = Money.addPercent(taxBase, this.leftFirst);
            } else {
                this.leftSecond = value;
                this.leftFirst = Money.extractNet(taxBase, this.leftSecond);
            }
        }

        // The right pair follows the same rule with altValue and altMode, independent of the left
        // pair; a null altValue leaves only it null.
        if (altPrice != null) {
            Money value = base.multiply(altPrice);
            if (hasAlt == 0) {
                this.rightFirst = value;
                this.rightSecond = Money.addPercent(taxBase, this.rightFirst);
            } else {
                this.rightSecond = value;
                this.rightFirst = Money.extractNet(taxBase, this.rightSecond);
            }
        }
    }

    public Money getLeftFirst() {
        return this.leftFirst;
    }

    public Money getLeftSecond() {
        return this.leftSecond;
    }

    public Money getRightFirst() {
        return this.rightFirst;
    }

    public Money getRightSecond() {
        return this.rightSecond;
    }
}
