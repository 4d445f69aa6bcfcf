/*
 * Marker interface with no methods, used as the view type that presenters attach to.
 */
package com.wang.umbrella.base;

public interface BaseView {
}
