/*
 * Shows a row of circular member avatars, one per TeamMemberBean, with no text and no click
 * handling in onBindViewHolder.
 */
package com.obnotor.erp.ui.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.TeamMemberBean;
import com.obnotor.erp.widget.CircleImageView;

import java.util.List;

public class UserSelectAdapter extends RecyclerView.Adapter<UserSelectAdapter.ViewHolder> {
    private List<TeamMemberBean> members;
    private Context context;
    private MyTeamAdapter.OnTeamMemberCallBackListener listener;

    public UserSelectAdapter(List<TeamMemberBean> list) {
        this.members = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept in a field because onBindViewHolder passes it to Glide.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeamMemberBean bean = members.get(position);
        // The same drawable is used as placeholder and error image, so a member with no usable
        // photo still gets a round default avatar.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.app_logo2)
                .error(R.drawable.app_logo2).circleCrop();
        Glide.with(context).load(bean.getPhoto()).apply(options).into(holder.head_img);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return members == null ? 0 : members.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView head_img;

        public ViewHolder(View view) {
            super(view);
            head_img = view.findViewById(R.id.head_img);
        }
    }

    /**
     * Takes MyTeamAdapter's callback type, not the interface nested below. A listener written for
     * one type cannot be passed in as the other.
     */
    public void setListener(MyTeamAdapter.OnTeamMemberCallBackListener listener) {
        this.listener = listener;
    }

    public interface OnTeamMemberCallBackListener {
        public void onTeamMemberDel(TeamMemberBean member);

        public void onTeamMemberAdd(TeamMemberBean member);

    }
}
