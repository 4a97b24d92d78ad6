/*
 * Binds a list of string maps, keyed title, content, edit and, for some rows, flag, to rows whose
 * behaviour is fixed by their position. Rows 1, 3 and 4 are editable: their content text is blue
 * and underlined, and their flag chooses between a read-only TextView ("1") and a focusable
 * EditText (any other value). Tapping the content writes "0" into that row's flag and calls
 * notifyDataSetChanged, so the next bind shows the EditText. All other rows are plain text, grey
 * except orange row 5, with row 6 also showing the image.
 */
package com.fenvovio.wybbzhituanbao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.HashMap;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
	private List<HashMap<String, String>> data;
	private Context context;

	public UserListAdapter(List<HashMap<String, String>> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holdView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_item, null);
			holdView = new ViewHolder();
			holdView.user_title = (TextView) convertView
					.findViewById(R.id.user_title);
			holdView.user_edit_text = (TextView) convertView
					.findViewById(R.id.user_edit_text);
			holdView.user_content_edit = (TextView) convertView
					.findViewById(R.id.user_content_edit);
			holdView.user_edit = (EditText) convertView
					.findViewById(R.id.user_edit);
			holdView.user_img = (ImageView) convertView
					.findViewById(R.id.user_img);
			convertView.setTag(holdView);
		} else {
			holdView = (ViewHolder) convertView.getTag();
		}
		holdView.user_title.setText(data.get(position).get("title"));
		holdView.user_content_edit.setText(data.get(position).get("content"));
		// Both the EditText and its read-only TextView get the same "edit" value, so whichever one
		// the flag makes visible shows the current data.
		holdView.user_edit.setText(data.get(position).get("edit"));
		holdView.user_edit_text.setText(data.get(position).get("edit"));// 可编辑完后时候的TextView中显示数据
		if (position == 1 || position == 3 || position == 4) {
			holdView.user_content_edit.setTextColor(Color.rgb(0, 183, 239));
			// setFlags replaces all of the paint's flags with just the underline flag rather than
			// adding it to the existing ones.
			holdView.user_content_edit.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG); // 下划线
			holdView.user_img.setVisibility(View.GONE);
			// For these positions the map must hold a "flag" entry, since calling equals on a
			// missing one throws.
			if (data.get(position).get("flag").equals("1")) {
				holdView.user_edit.setVisibility(View.GONE); // 将Edit隐藏
				holdView.user_edit_text.setVisibility(View.VISIBLE); // 显示TextView
				holdView.user_edit.setFocusable(false);
			} else {
				holdView.user_edit.setFocusableInTouchMode(true);
				holdView.user_edit.setVisibility(View.VISIBLE);
				holdView.user_edit_text.setVisibility(View.GONE);
			}
			// The listener is attached again on every bind because the view may be recycled from
			// another row, and it captures the final position so it edits the map of the row it
			// was bound for.
			holdView.user_content_edit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					data.get(position).put("flag", "0");
					notifyDataSetChanged();
				}
			});
		} else {
			if (position == 5) {
				holdView.user_content_edit
						.setTextColor(Color.rgb(238, 95, 0));
			} else {
				holdView.user_content_edit
						.setTextColor(Color.rgb(80, 80, 80));
			}
			// Clears only the underline bit and keeps the other paint flags, undoing the underline
			// that a recycled editable row may have left.
			holdView.user_content_edit.getPaint().setFlags(
					holdView.user_content_edit.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
			// Drops any edit-mode listener left from an editable row this view was previously
			// bound to.
			holdView.user_content_edit.setOnClickListener(null);
			holdView.user_edit_text.setVisibility(View.GONE);
			holdView.user_img.setVisibility(View.GONE);
			holdView.user_edit.setVisibility(View.GONE);
			// user_img is shown only at position 6. The editable branch above hides it as well.
			if(position == 6){
				holdView.user_img.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView user_title;
		private TextView user_edit_text;
		private TextView user_content_edit;
		private EditText user_edit;
		private ImageView user_img;
	}
}
