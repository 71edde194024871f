/*
 * Builds one list row per Achievement from story_list_element, reusing recycled rows through a
 * ViewHolder kept in the view tag. The row's new badge, clear mark, title and condition text come
 * from the achievement's clear, show, read and before-read flags. An achievement that is not shown
 * has its text masked by question marks.
 */
package jp.zalvazo.conquer.world.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.zalvazo.conquer.world.R;
import jp.zalvazo.conquer.world.achivement.Achievement;

public class StoryAdapter extends ArrayAdapter<Achievement> {

	private LayoutInflater mInflater;
	private Context mContext;
	
	public StoryAdapter(Context context, List<Achievement> objects) {
		super(context, 0, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.story_list_element, null);
			holder = new ViewHolder();
			holder.read = (ImageView) convertView.findViewById(R.id.image_new);
			holder.title = (TextView) convertView.findViewById(R.id.text_title);
			holder.joken = (TextView) convertView.findViewById(R.id.text_joken);
			holder.clear = (ImageView) convertView.findViewById(R.id.image_clear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Achievement achievement = this.getItem(position);
		
		// Every branch sets both images' visibility, so a recycled row never keeps the previous
		// item's state, and INVISIBLE keeps the layout space. Example: clear 0, show 1 and
		// before-read 0 give a visible badge, no clear mark and the real title.
		if(achievement.getClearFlag()==1){
			if(achievement.getReadFlag()==1){
				holder.read.setVisibility(View.INVISIBLE);
			}else{
				holder.read.setVisibility(View.VISIBLE);
			}
			holder.clear.setVisibility(View.VISIBLE);
		}else{
			if(achievement.getShowFlag()==1){
				if(achievement.getBeforeReadFlag()==1){
					holder.read.setVisibility(View.INVISIBLE);
				}else{
					holder.read.setVisibility(View.VISIBLE);
				}
			}else{
				holder.read.setVisibility(View.INVISIBLE);
			}
			holder.clear.setVisibility(View.INVISIBLE);
		}
		// Any showFlag other than 1 hides the title and condition text behind full-width question
		// marks.
		if(achievement.getShowFlag()==1){
			holder.title.setText(achievement.getTitle());
			holder.joken.setText(achievement.getJokenText());
		}else{
			holder.title.setText("？？？？？");
			holder.joken.setText("？？？？？？？");
		}
		
		return convertView;
	}

	private class ViewHolder {
		ImageView read;
		ImageView clear;
		TextView title;
		TextView joken;
	}
}
