package com.fenvovio.wybbzhituanbao.robo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake TabSpec shadow so that the real TabSpec runs. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
