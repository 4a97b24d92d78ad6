/*
 * Declares an empty public class that adds no members of its own to Object.
 */
package com.fenvovio.wybbzhituanbao.utils.bean;

public class Basebean {
}
