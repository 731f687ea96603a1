/*
 * Full-screen transparent dialog fragment that lists article types in a RecyclerView and returns
 * the one the user taps. newInstance packs the type list and the current selection into the
 * arguments Bundle. onViewCreated unpacks them, and initView hands both to WZTypeAdapter, which
 * reports taps back here. A tap goes to the listener set by setListener and then closes the
 * dialog; a tap on the background view closes it without a choice.
 */
package com.obnotor.erp.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obnotor.erp.R;
import com.obnotor.erp.adapter.WZTypeAdapter;
import com.obnotor.erp.bean.TypeBean;

import java.io.Serializable;
import java.util.List;

public class WenZhangTypeDialog extends DialogFragment {

        private RecyclerView recyclerView;
        private List<TypeBean> list;
        private TypeBean selected;
        private WZTypeAdapter adapter;

        public static WenZhangTypeDialog newInstance(List<TypeBean> list, TypeBean selected) {
                Bundle bundle = new Bundle();
                // The cast needs a list that really is Serializable, such as an ArrayList, or it
                // throws ClassCastException.
                bundle.putSerializable("list", (Serializable) list);
                bundle.putSerializable("selected", selected);
                WenZhangTypeDialog fragment = new WenZhangTypeDialog();
                fragment.setArguments(bundle);
                return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.dialog_wz_layout, container, false);
                return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                // The values are read from the arguments each time the view is created, so they
                // survive the fragment being recreated.
                list = (List<TypeBean>) getArguments().getSerializable("list");
                selected = (TypeBean) getArguments().getSerializable("selected");
                initView(view);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                //去掉标题栏
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                // requestFeature must come before this call, because the base class sets the
                // dialog's content in it.
                super.onActivityCreated(savedInstanceState);
                // A transparent background leaves only the layout visible across the full-screen
                // window.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private void initView(View view) {
                recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new WZTypeAdapter(list, selected);
                recyclerView.setAdapter(adapter);
                adapter.setListener(new WZTypeAdapter.OnClickCallBackListener() {
                        @Override
                        public void onClickCallBack(TypeBean str) {
                                // Without a listener the tap is ignored, and the dialog stays open
                                // because dismiss is skipped as well.
                                if (listener != null) {
                                        listener.onClickCallBack(str);
                                        dismiss();
                                }

                        }
                });

                // A tap on this view dismisses without calling the listener.
                view.findViewById(R.id.rel_parent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                dismiss();
                        }
                });

        }



        /**
         * The listener is read at tap time, so it can be set even after the dialog is shown.
         */
        private OnClickCallBackListener listener;
        public void setListener(OnClickCallBackListener listener) {
                this.listener = listener;
        }

        public interface OnClickCallBackListener {
                void onClickCallBack(TypeBean bean);
        }
}
