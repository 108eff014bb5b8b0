/*
 * Immutable holder for two Int values, first and second.
 */
package com.ss.arison.widget

class IntPair(val first: Int, val second: Int)
