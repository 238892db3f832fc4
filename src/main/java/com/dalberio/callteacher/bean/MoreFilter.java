/*
 * Pairs a gender string with an integer price-sort setting; the constructor sets both, and the
 * setters can replace them afterwards.
 */
package com.dalberio.callteacher.bean;

public class MoreFilter {

    private String gender;
    /**
     * No range is checked, so any int passed to the constructor or setter is stored as given.
     */
    private int priceSort;

    public MoreFilter(String gender, int priceSort) {
        this.gender = gender;
        this.priceSort = priceSort;
    }

    // 性别
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    // 价格排序
    public void setPriceSort(int sort) {
        this.priceSort = sort;
    }

    public int getPriceSort() {
        return priceSort;
    }
}
