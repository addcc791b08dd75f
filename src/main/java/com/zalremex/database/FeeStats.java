package com.zalremex.database;

import java.math.BigDecimal;

/**
 * One fuel segment between two fills. CarDataManager fills the setters by position: unit is the
 * fee month, currency the fee date, maxCost the distance, totalMileage the fuel used, totalFuel
 * the rate per hundred, repairCount the violation id and fuelCount the priority.
 */
public class FeeStats {

    /** 油耗状态: LOW 漏记, HIGH/LODW 异常. NORMAL is 0, the state an empty record shows. */
    public enum Priority {
        LOW(1), LODW(3), HIGH(2), NORMAL(0);

        private final int priority;

        Priority(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    private String unit;
    private String currency;
    private BigDecimal maxCost;
    private BigDecimal totalMileage;
    private BigDecimal totalFuel;
    private int repairCount;
    private int fuelCount;

    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getMaxCost() { return maxCost; }
    public void setMaxCost(BigDecimal maxCost) { this.maxCost = maxCost; }
    public BigDecimal getTotalMileage() { return totalMileage; }
    public void setTotalMileage(BigDecimal totalMileage) { this.totalMileage = totalMileage; }
    public BigDecimal getTotalFuel() { return totalFuel; }
    public void setTotalFuel(BigDecimal totalFuel) { this.totalFuel = totalFuel; }
    public int getRepairCount() { return repairCount; }
    public void setRepairCount(int repairCount) { this.repairCount = repairCount; }
    public int getFuelCount() { return fuelCount; }
    public void setFuelCount(int fuelCount) { this.fuelCount = fuelCount; }
}
