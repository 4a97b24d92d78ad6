package com.fenvovio.wybbzhituanbao.robo;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's fake ActivityGroup shadow so that child activities are really created. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
