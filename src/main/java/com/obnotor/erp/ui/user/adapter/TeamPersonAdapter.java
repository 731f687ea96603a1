/*
 * Lists team members with an avatar and a name and, when built with isSelect true, lets rows be
 * chosen. The choice is stored on each bean through setSelect, so getSelectMembers finds it by
 * scanning the list. Single-choice mode, set by setOnly, keeps one chosen bean in curreBean.
 * Multi-choice mode toggles a bean and reports it to the listener.
 */
package com.obnotor.erp.ui.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.TeamMemberBean;
import com.obnotor.erp.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeamPersonAdapter extends RecyclerView.Adapter<TeamPersonAdapter.ViewHolder> {
    private List<TeamMemberBean> members;
    private Context context;
    /**
     * isSelect is fixed by the constructor; isOnly switches between single and multiple choice.
     */
    private boolean isSelect = false,isOnly=false;
    private OnClickPersonListener listener;
    /**
     * The bean picked last in single-choice mode; it is null until the first tap.
     */
    private TeamMemberBean curreBean;

    public TeamPersonAdapter(List<TeamMemberBean> members, boolean isSelect) {
        this.members = members;
        this.isSelect = isSelect;
    }
    /**
     * Reads the select flag each bean carries, in list order, so flags set outside this adapter
     * are counted too.
     */
    public List<TeamMemberBean> getSelectMembers(){
        List<TeamMemberBean> list=new ArrayList<>();
        for (TeamMemberBean member:members){
            if(member.isSelect()){
                list.add(member);
            }
        }
        return list;
    }
    /**
     * Single-choice mode clears only curreBean's flag, so any flags set earlier stay set.
     */
    public void setOnly(boolean isOnly){
        this.isOnly=isOnly;
    }
    public TeamMemberBean getCurreBean(){
        return this.curreBean;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_person, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TeamMemberBean member = members.get(position);
        // view_1 is hidden on the first row only.
        if(position==0){
            holder.view_1.setVisibility(View.GONE);
        }else{
            holder.view_1.setVisibility(View.VISIBLE);
        }
        // The icon shows the bean's own select flag, so a rebind after a tap updates it.
        if (isSelect) {
            holder.image_select.setVisibility(View.VISIBLE);
            if (member.isSelect()) {
                holder.image_select.setImageResource(R.drawable.icon_person_select);
            } else {
                holder.image_select.setImageResource(R.drawable.icon_person_unselect);
            }
        } else {
            holder.image_select.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.app_logo2)
                .error(R.drawable.app_logo2).circleCrop();
        Glide.with(context).load(member.getPhoto()).apply(options).into(holder.head_img);
        holder.tv_team_name.setText(member.getName());
        // The click handler is attached only when isSelect is true. isSelect never changes after
        // construction, so a recycled holder never carries a handler it shouldn't have.
        if (isSelect) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: the previous pick is cleared and this one is set. Tapping the
                    // same member again keeps it selected, and the listener is not called in this
                    // mode.
                    if(isOnly){
                        if (curreBean!=null) {
                            curreBean.setSelect(false);
                        }
                        member.setSelect(true);
                        curreBean=member;
                    }else {
                        // Multi choice: the flag is flipped first, so the listener sees the
                        // member's new state.
                        member.setSelect(!member.isSelect());
                        if(listener!=null) {
                            listener.onPersonItemClick(member);
                        }
                    }
                    // A full rebind redraws every icon, including the one cleared for the previous
                    // single-choice pick.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view_1;
        ImageView image_select;
        CircleImageView head_img;
        TextView tv_team_name;

        public ViewHolder(View view) {
            super(view);
            view_1=view.findViewById(R.id.view_1);
            image_select = view.findViewById(R.id.image_select);
            head_img = view.findViewById(R.id.head_img);
            tv_team_name = view.findViewById(R.id.tv_team_name);
        }
    }
    public void setListener(OnClickPersonListener listener) {
        this.listener = listener;
    }


    public interface OnClickPersonListener {
        public void onPersonItemClick(TeamMemberBean bean);
    }
}
