package com.fenvovio.wybbzhituanbao.view;

import android.widget.PopupWindow;

/**
 * Avatar picture popup of UserActivity, which only holds a reference to it and dismisses it after
 * a crop; nothing in the app builds or shows one (the photo choice is made in an
 * ActionSheetDialog).
 */
public class SelectPicPopupWindow extends PopupWindow {
}
