package com.ralnevio.meidada.bean.shop;

/**
 * Declares no fields or methods, so its instances carry no state.
 */
public class ShopDetaiBean {
}
