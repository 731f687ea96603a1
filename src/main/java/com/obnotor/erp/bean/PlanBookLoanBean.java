/*
 * Holds loan figures as plain text. Every field is a String, and each accessor passes its value
 * through unchanged, with no parsing, validation or defaults. Null stays null, and a caller doing
 * arithmetic must parse the strings itself and handle malformed numbers.
 */
package com.obnotor.erp.bean;

public class PlanBookLoanBean {
    private String firstMoney;//首付金额-总价格
    private String totalMoney;//总额
    private String totalMonths;//总月数(多少期)
    private String loanLv;//贷款利率
    /**
     * 还款方式
     */
    private String type;
    /**
     * 贷款类型
     */
    private String loanType;
    /**
     * 月供
     */
    private String monthMoney;

    public void setLoanType(String loanType) {
        this.loanType=loanType;
    }
    public String getLoanType() {
        return loanType;
    }

    public void setType(String type) {
        this.type=type;
    }
    public String getType() {
        return type;
    }

    public void setFirstMoney(String firstMoney) {
        this.firstMoney=firstMoney;
    }
    public String getFirstMoney() {
        return firstMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney=totalMoney;
    }
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMonths(String totalMonths) {
        this.totalMonths=totalMonths;
    }
    public String getTotalMonths() {
        return totalMonths;
    }

    public void setLoanLv(String loanLv) {
        this.loanLv=loanLv;
    }
    public String getLoanLv() {
        return loanLv;
    }

    /**
     * The monthly amount is stored like the other fields. Nothing here computes it from the total,
     * months or rate, so keeping it consistent is up to whoever sets it.
     */
    public void setMonthMoney(String monthMoney) {
        this.monthMoney=monthMoney;
    }
    public String getMonthMoney() {
        return monthMoney;
    }
}
