/*
 * Declares an empty public class with no fields and no methods.
 */
package com.wang.umbrella.http;

public class Api {
}
