/*
 * Binds index letters and entity names into an indexable list; the library asks for a title or
 * content holder for each row and hands over the letter or the entity to show. Both kinds of row
 * use TextHolder over tv_name.
 */
package com.obnotor.erp.ui.city;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotor.erp.R;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Cities or projects by index letter: a letter row, then the names under it.
 */
public class CityAdapter extends IndexableAdapter<CityEntity> {
    private final LayoutInflater inflater;

    public CityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Letter rows and name rows use different layouts, but both must contain a TextView
        // tv_name, since TextHolder looks it up.
        return new TextHolder(inflater.inflate(R.layout.item_city_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    /**
     * The cast holds because both create methods return a TextHolder.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).text.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((TextHolder) holder).text.setText(entity.getName());
    }

    /**
     * Keeps the one TextView so rebinding a reused row skips findViewById.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
