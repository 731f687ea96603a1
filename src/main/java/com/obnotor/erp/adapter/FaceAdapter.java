/*
 * Supplies an AdapterView with one ImageView per Face, showing the face's picture resource and
 * giving its description as the view's content description. The list is held by reference, so the
 * view reflects changes to it only after it is told the data changed.
 */
package com.obnotor.erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnotor.erp.bean.Face;

import java.util.List;

/**
 * The faces to put into a post, one picture each.
 */
public class FaceAdapter extends BaseAdapter {
    private final List<Face> faces;
    private final Context context;

    public FaceAdapter(List<Face> faces, Context context) {
        this.faces = faces;
        this.context = context;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already an ImageView; null on first use, or
        // any other view, gets a new ImageView.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setImageResource(faces.get(position).getFaceResId());
        image.setContentDescription(faces.get(position).getFaceDescription());
        return image;
    }
}
