// Working replacement for the CustomListView library (not served by any registry): told when
// an item of a CustomListView is clicked (parent is null: the list is no AdapterView). Own code,
// written from its callers.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
