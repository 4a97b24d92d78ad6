package com.fenvovio.wybbzhituanbao.base;

/**
 * 接口管理类
 */
public class InterfaceCenter {
}
