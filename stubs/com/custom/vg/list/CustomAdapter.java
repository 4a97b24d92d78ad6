// Working replacement for the CustomListView library (not served by any registry): the
// adapter of a CustomListView; notifyDataSetChanged() makes the list rebuild its items. Own
// code, written from its callers.
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {
}
