/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obvevik.market.order;

class OrderSwitchMap {
}
