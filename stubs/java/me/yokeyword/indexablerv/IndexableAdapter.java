/*
 * Stand-in for indexablerecyclerview's adapter (the library is not served here): a small working
 * replacement. The app gives it the items and builds the rows: a title row for each index letter
 * (the first letter of an item's index text, upper case, or "#" for anything else) followed by
 * that letter's items, letters in order and "#" last. A click on an item row is handed on.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private final List<Object> rows = new ArrayList<>();
    private final List<Integer> originals = new ArrayList<>();
    private OnItemContentClickListener<T> listener;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> recyclerAdapter;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.listener = listener;
    }

    static String letterOf(String text) {
        char first = text == null || text.isEmpty() ? '#' : Character.toUpperCase(text.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public void setDatas(final List<T> datas) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // The index text is stored unchanged as the pinyin index, unlike the library, which
            // converts Chinese characters to pinyin; so here an item whose text starts with a
            // Chinese character lands under "#".
            datas.get(i).setFieldPinyinIndexBy(datas.get(i).getFieldIndexBy());
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                String la = letterOf(datas.get(a).getFieldIndexBy());
                String lb = letterOf(datas.get(b).getFieldIndexBy());
                // Items under the same letter compare equal, and Collections.sort is stable, so
                // they keep the order they were given in, e.g. "Bob" stays before "Bea"; the
                // library orders them by their full pinyin text.
                return la.equals(lb) ? 0 : la.equals("#") ? 1 : lb.equals("#") ? -1 : la.compareTo(lb);
            }
        });
        rows.clear();
        originals.clear();
        String letter = null;
        for (int i : order) {
            String current = letterOf(datas.get(i).getFieldIndexBy());
            if (!current.equals(letter)) {
                letter = current;
                rows.add(current);
                originals.add(-1);
            }
            rows.add(datas.get(i));
            originals.add(i);
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /** The rows as a recycler list shows them; IndexableLayout shows this. */
    RecyclerView.Adapter<RecyclerView.ViewHolder> recyclerAdapter() {
        if (recyclerAdapter == null) {
            recyclerAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemViewType(int position) {
                    return rows.get(position) instanceof String ? 0 : 1;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return viewType == 0 ? onCreateTitleViewHolder(parent) : onCreateContentViewHolder(parent);
                }

                @Override
                @SuppressWarnings("unchecked")
                public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                    if (rows.get(position) instanceof String) {
                        onBindTitleViewHolder(holder, (String) rows.get(position));
                        return;
                    }
                    final T entity = (T) rows.get(position);
                    onBindContentViewHolder(holder, entity);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(v, originals.get(position), position, entity);
                            }
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }
            };
        }
        return recyclerAdapter;
    }
}
