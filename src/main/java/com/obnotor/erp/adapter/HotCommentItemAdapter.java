/*
 * Binds a list of HotComment beans to rows of the hot_comment_item layout. The list is held by
 * reference, so the caller changes it and then calls notifyDataSetChanged to redraw. Each row
 * shows the author name, the support count, the comment body rendered as HTML, the avatar and the
 * creation time.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotor.erp.R;
import com.obnotor.erp.api.DatatypeConverter;
import com.obnotor.erp.bean.HotComment;
import com.obnotor.erp.widget.CircleImageView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotCommentItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private List<HotComment> list;
	private int which;

	public HotCommentItemAdapter(List<HotComment> list, Context context, int which) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.list = list;
		this.which = which;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and every field is set again, empty where the comment has none.
		// No holder is tagged, so its views are looked up again on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hot_comment_item, null);
		}
		CircleImageView headIv = (CircleImageView) convertView.findViewById(R.id.head_iv);
		TextView authorNameTv = (TextView) convertView.findViewById(R.id.author_name_tv);
		TextView commentCountTv = (TextView) convertView.findViewById(R.id.comment_count_tv);
		TextView commentContentTv = (TextView) convertView.findViewById(R.id.comment_content_tv);
		TextView publishTime = (TextView) convertView.findViewById(R.id.publish_time);

		HotComment comment = list.get(position);

		if(StringUtils.isNotEmpty(comment.getUsername())){
			authorNameTv.setText(comment.getUsername());
		}else{
			authorNameTv.setText("");
		}
		// String concatenation turns the support value into text, so setText(CharSequence) is the
		// overload chosen and the value is never read as a string resource id.
		commentCountTv.setText(comment.getSupport() + "");
		if(StringUtils.isNotEmpty(comment.getContent())){
			// the comment body is Base64-encoded HTML
			byte[] bytes= DatatypeConverter.parseBase64Binary(comment.getContent()) ;
			// The decoded bytes become a String in the platform default charset, and Html.fromHtml
			// turns the markup into styled text.
			commentContentTv.setText(Html.fromHtml(new String(bytes)));
		}else{
			commentContentTv.setText("");
		}
		if(StringUtils.isNotEmpty(comment.getAvatar())){
			headIv.loadPic(comment.getAvatar());
		}else{
			// Null is passed rather than skipping the call, so loadPic runs on every bind. What a
			// recycled row shows is then left to loadPic and is not held over from the previous
			// comment.
			headIv.loadPic(null);
		}
		if(StringUtils.isNotEmpty(comment.getCreat_at())){
			publishTime.setText(comment.getCreat_at());
		}else{
			publishTime.setText("");
		}
		return convertView;
	}

	@Override
	public int getCount() {
			// Needs the constructor's list to be non-null, or this throws.
			return list.size(); 
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the HotComment at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
