/*
 * Shows a team's members as tiles and can add "add" and "delete" action tiles to the end of the
 * caller's own list. Those action entries are told apart from real members by user_id -1 and -2.
 * Tapping the add tile reports to the listener and leaves delete mode. Tapping the delete tile
 * turns on delete mode; in that mode real members show a delete badge, and tapping one reports it
 * through onTeamMemberDel. The context is captured in onCreateViewHolder and then used by Glide
 * when binding, so binding depends on holder creation having happened first.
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

import java.util.List;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.ViewHolder> {
    private List<TeamMemberBean> members;
    private Context context;
    private OnTeamMemberCallBackListener listener;
    /**
     * When true, the constructor and setData append the add/delete action entries to the list.
     */
    private boolean isShowUpdate = false;

    public void setLocal(boolean isShowDel) {
    }

    /**
     * Delete mode: it decides whether real members show img_del and whether tapping them reports a
     * deletion. The delete tile and setShowDel turn it on; the add tile turns it off.
     */
    private boolean isShowDel = false;
    private boolean isShowDuiZhang=false;

    /**
     * The action entries are appended to the same list object the caller passed in, not to a copy.
     * Add is appended before delete, and the delete tile needs size > 1 after that. With 0 members
     * the list ends as [add]; with 2 members it ends as [m1, m2, add, delete].
     */
    public MyTeamAdapter(List<TeamMemberBean> members, boolean isShow) {
        this.members = members;
        this.isShowUpdate = isShow;
        if (isShowUpdate){
            addCreateData();
            addDeleteData();
        }
    }
    /**
     * Both id fields are set to -1 because onBindViewHolder checks getUser_id() for -1 to draw and
     * wire the add tile. A null list is left untouched.
     */
    public void addCreateData() {
        TeamMemberBean bean = new TeamMemberBean();
        bean.setName("新增");
        bean.setUser_id(-1);
        bean.setUserId(-1);
        if (members != null) {
            members.add(bean);
        }
    }

    /**
     * The -2 id marks the delete tile. The tile is appended only when the list already holds more
     * than one entry, so a team with no real members gets no delete tile.
     */
    public void addDeleteData() {
        TeamMemberBean bean = new TeamMemberBean();
        bean.setName("删除");
        bean.setUser_id(-2);
        bean.setUserId(-2);
        if (members != null && members.size() > 1) {
            members.add(bean);
        }
    }

    public void setShowDuiZhang(boolean isShowDuiZhang){
        this.isShowDuiZhang=isShowDuiZhang;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;

    }

    /**
     * Each call with isShowUpdate true appends another add/delete pair; entries already in the
     * list are not checked for, and all rows are then rebound.
     */
    public void setData() {
        if (isShowUpdate){
            addCreateData();
            addDeleteData();
        }
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView head_img;
        TextView tv_team_name;
        ImageView img_del,img_ia;

        public ViewHolder(View view) {
            super(view);
            img_ia=view.findViewById(R.id.img_ia);
            img_del = view.findViewById(R.id.img_del);
            head_img = view.findViewById(R.id.head_img);
            tv_team_name = view.findViewById(R.id.tv_team_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept in a field because onBindViewHolder passes it to Glide.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeamMemberBean member = members.get(position);
        // The img_ia badge appears only when setShowDuiZhang(true) was called and the member's
        // manager flag equals 1.
        if(isShowDuiZhang&&member.getManager()==1){
            holder.img_ia.setVisibility(View.VISIBLE);
        }else{
            holder.img_ia.setVisibility(View.GONE);
        }
        holder.tv_team_name.setText(member.getName());
        // The check for > 0 keeps the badge off the -1 and -2 action tiles, even while delete mode
        // is on.
        if (isShowDel&&member.getUser_id()>0) {
            holder.img_del.setVisibility(View.VISIBLE);
        } else {
            holder.img_del.setVisibility(View.GONE);
        }
        if (member.getUser_id() == -1) {//添加按钮
            holder.head_img.setImageResource(R.drawable.icon_person_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onTeamMemberAdd(member);
                    }
                    // Adding leaves delete mode; the full rebind hides every delete badge and
                    // detaches the member delete clicks.
                    isShowDel = false;
                    notifyDataSetChanged();
                }
            });
        } else if (member.getUser_id() == -2) {//删除按钮
            holder.head_img.setImageResource(R.drawable.icon_person_del);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Entering delete mode rebinds every row, so badges appear and member rows get
                    // the delete click handler.
                    isShowDel = true;
                    notifyDataSetChanged();
                }
            });
        } else {//成员
            // The placeholder and error image are the same drawable, and circleCrop gives a round
            // avatar.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.app_logo2)
                    .error(R.drawable.app_logo2).circleCrop();
            Glide.with(context).load(member.getPhoto()).apply(options).into(holder.head_img);
            if(isShowDel) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTeamMemberDel(member);
                        }
                    }
                });
            } else {
                // Clearing the click listener outside delete mode matters because holders are
                // recycled; otherwise a holder could keep a delete handler from an earlier
                // binding.
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    public void setListener(OnTeamMemberCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * onTeamMemberAdd receives the -1 action entry itself, not a real member.
     */
    public interface OnTeamMemberCallBackListener {
        public void onTeamMemberDel(TeamMemberBean member);

        public void onTeamMemberAdd(TeamMemberBean member);

    }
}
