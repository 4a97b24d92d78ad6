package com.fenvovio.wybbzhituanbao.view;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient type of FreeActvity's mOpenFileWebChromeClient field, which is never assigned;
 * FreeActvity handles the file chooser in its own anonymous WebChromeClient.
 */
public class OpenFileWebChromeClient extends WebChromeClient {
}
