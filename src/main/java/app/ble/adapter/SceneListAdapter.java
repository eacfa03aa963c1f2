/*
 * Adapter for scene icons in which each row comes from a map: the "img" entry holds a drawable
 * resource ID and the "name" entry holds the label. Rows are reused through a holder stored in the
 * view tag.
 */
package app.ble.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratix.bluetoothble.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 场景图标列表适配器
 */
public class SceneListAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private Context							context;   

	private LayoutInflater					inflater;
	
	public SceneListAdapter(Context context,ArrayList<HashMap<String, Object>> items ) {
		this.context = context;
		// Replaces the empty default list with the caller's list by reference, so the caller's
		// later edits show after notifyDataSetChanged.
		this.items = items;
		inflater = LayoutInflater.from(context);
	}   

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SceneViewHolder holder;
		if (convertView != null) {
			holder = (SceneViewHolder) convertView.getTag();
			
		} else {
			holder = new SceneViewHolder();
			convertView = inflater.inflate(R.layout.web_list_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.scene_icon);
			holder.labelView = (TextView) convertView.findViewById(R.id.scene_icon_text);
			convertView.setTag(holder);
		}
			
		// Decodes the bitmap again on every bind. The "img" value must be an Integer resource ID
		// and "name" a String, or the casts throw.
		holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), ((Integer) items.get(position).get("img"))));
		holder.labelView.setText((String) items.get(position).get("name"));
		
		return convertView;
	}
	
	class SceneViewHolder {
		ImageView		    iconView;
		TextView			labelView;
	}

}
