package com.wang.umbrella.bean;

/**
 * Data object of the Terminal/reservation reply; the home screen reads none of its fields, it
 * refreshes the user instead.
 */
public class EstimateBean {
}
