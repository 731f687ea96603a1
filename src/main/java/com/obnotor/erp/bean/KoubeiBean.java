/*
 * Stores eleven numeric-looking Strings and an int count. Each String getter parses its field with
 * Double.parseDouble, wraps the result in a BigDecimal and rounds it half up to scale 0, so it
 * returns a whole-number String on every call while the stored value stays unchanged. Setters
 * store raw values, and count is returned as set.
 */
package com.obnotor.erp.bean;

import java.math.BigDecimal;

public class KoubeiBean {

    private String index;
    private int count;
    private String quwei;
    private String zhoubian;
    private String jiaotong;
    private String xiangmu;
    private String jianzhu;
    private String neibu;
    private String jingguan;
    private String kaifa;
    private String wuye;
    private String xingjia;

    public void setIndex(String index) {
        this.index = index;
    }

    // 四舍五入为整数
    public String getIndex() {
        // The double becomes a BigDecimal and is rounded half up, away from zero: "3.5" gives "4",
        // "3.49" gives "3", "-2.5" gives "-3", and "1E3" gives "1000", because scale 0 prints no
        // exponent or fraction.
        return "" + new BigDecimal(Double.parseDouble(index)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * count is an int returned without rounding. It reads 0 if it was never set, whereas the
     * String getters throw when their field is unset.
     */
    public int getCount() {
        return count;
    }

    public void setQuwei(String quwei) {
        this.quwei = quwei;
    }

    public String getQuwei() {
        // Like getIndex, this throws when the field was never set or is not numeric.
        // Double.parseDouble throws NullPointerException on null and NumberFormatException on text
        // such as "" or "abc". "NaN" parses, but the BigDecimal constructor rejects it with
        // NumberFormatException.
        return "" + new BigDecimal(Double.parseDouble(quwei)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setZhoubian(String zhoubian) {
        this.zhoubian = zhoubian;
    }

    public String getZhoubian() {
        return "" + new BigDecimal(Double.parseDouble(zhoubian)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setJiaotong(String jiaotong) {
        this.jiaotong = jiaotong;
    }

    public String getJiaotong() {
        return "" + new BigDecimal(Double.parseDouble(jiaotong)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setXiangmu(String xiangmu) {
        this.xiangmu = xiangmu;
    }

    public String getXiangmu() {
        return "" + new BigDecimal(Double.parseDouble(xiangmu)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setJianzhu(String jianzhu) {
        this.jianzhu = jianzhu;
    }

    public String getJianzhu() {
        return "" + new BigDecimal(Double.parseDouble(jianzhu)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setNeibu(String neibu) {
        this.neibu = neibu;
    }

    public String getNeibu() {
        return "" + new BigDecimal(Double.parseDouble(neibu)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setJingguan(String jingguan) {
        this.jingguan = jingguan;
    }

    public String getJingguan() {
        return "" + new BigDecimal(Double.parseDouble(jingguan)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setKaifa(String kaifa) {
        this.kaifa = kaifa;
    }

    public String getKaifa() {
        return "" + new BigDecimal(Double.parseDouble(kaifa)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setWuye(String wuye) {
        this.wuye = wuye;
    }

    public String getWuye() {
        return "" + new BigDecimal(Double.parseDouble(wuye)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public void setXingjia(String xingjia) {
        this.xingjia = xingjia;
    }

    public String getXingjia() {
        return "" + new BigDecimal(Double.parseDouble(xingjia)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }
}
