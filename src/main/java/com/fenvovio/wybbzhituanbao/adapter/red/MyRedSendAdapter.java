package com.fenvovio.wybbzhituanbao.adapter.red;

import android.content.Context;

import com.fenvovio.wybbzhituanbao.adapter.order.LifePolicyAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * {title, content} rows of a sent red envelope's details: the detail rows of LifePolicyAdapter
 * without its pay link (first row's content highlighted).
 */
public class MyRedSendAdapter extends LifePolicyAdapter {

	public MyRedSendAdapter(ArrayList<HashMap<String, Object>> data, Context context) {
		super(data, context, "", "", "");
	}
}
