/*
 * Marker interface with no methods; MultipleItem stores any implementation of it as its payload.
 */
package com.ralnevio.meidada.bean;

public interface ItemBean {
}
