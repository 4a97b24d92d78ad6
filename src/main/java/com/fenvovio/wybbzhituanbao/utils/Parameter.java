/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvovio.wybbzhituanbao.utils;

public class Parameter {
}
