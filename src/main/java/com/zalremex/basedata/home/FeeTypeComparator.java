/*
 * Orders FeeDetail objects by ascending feeType by subtracting one from the other; e.g. types 3
 * and 1 give 2, so the type-1 fee sorts first.
 */
package com.zalremex.basedata.home;

import java.util.Comparator;

final class FeeTypeComparator implements Comparator {

    public int compareByFeeType(FeeDetail itemOne,
            FeeDetail itemTwo) {
        return (itemOne.feeType - itemTwo.feeType);
    }

    public int compare(Object lhs, Object rhs) {
        return compareByFeeType((FeeDetail) lhs,
                (FeeDetail) rhs);
    }

}
