/*
 * Supplies one grid cell per Monster in the list. A row view is inflated only when no recycled
 * view is offered. Its two child views are cached in a ViewHolder kept as the view's tag, and then
 * the background image and the name for that position are bound.
 */
package jp.zalvazo.conquer.world.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.zalvazo.conquer.world.R;
import jp.zalvazo.conquer.world.data.Monster;
import jp.zalvazo.conquer.world.data.MonsterUtil;

public class GridViewAdapter extends ArrayAdapter<Monster> {
	
	private LayoutInflater mInflater;
	private float mScale;
	private Context mContext;
	
	public GridViewAdapter(Context context, List<Monster> objects) {
		super(context, 0, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_element, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.subcategory_text);
			holder.background = (ImageView) convertView.findViewById(R.id.emoji_background);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Monster monster = this.getItem(position);
		
		// The image is looked up by list position in MonsterUtil.MONSTER_RESOURSE_IDS, not from
		// the Monster itself, so that array must be at least as long as the list and in the same
		// order.
		holder.background.setImageResource(MonsterUtil.MONSTER_RESOURSE_IDS[position]);
		holder.title.setText(monster.getName());
		
		return convertView;
	}

	/**
	 * Stores str under the ShimejiText key in the default shared preferences; commit() writes it
	 * synchronously.
	 */
	private void setShimejiText(String str){
		SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(mContext);
		pre.edit().putString("ShimejiText", str).commit();
	}
	
	private class ViewHolder {
		ImageView background;
		TextView title;
	}
}
