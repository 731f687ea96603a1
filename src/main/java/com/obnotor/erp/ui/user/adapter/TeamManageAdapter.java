/*
 * Shows an accordion of teams, where each row holds the team title, the team manager's name and
 * photo, and a nested four-column grid of the other members. A fresh MyTeamAdapter is built for
 * that grid on every bind. At most one row is expanded, tracked by curreIndex and curreView.
 * setShowDel turns on delete mode in just the team whose team_id matches. Add and delete events
 * from a nested grid are passed on with the owning team bean attached.
 */
package com.obnotor.erp.ui.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnotor.erp.R;
import com.obnotor.erp.bean.TeamMemberBean;
import com.obnotor.erp.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeamManageAdapter extends RecyclerView.Adapter<TeamManageAdapter.ViewHolder> {
    /**
     * mData holds one bean per team; each team bean carries its members through getListMems.
     */
    private List<TeamMemberBean> mData,members;
    private Context context;
    private TeamMemberBean memberBean;
    /**
     * The position of the expanded row, or -1 when none is open. Starting at 0 means the first
     * team opens expanded.
     */
    private int curreIndex=0;
    /**
     * The expanded row's line_child, kept so that a title tap can hide it right away.
     */
    private View curreView=null;
    /**
     * Defaults to true when the one-argument constructor is used. It shows the edit icon and is
     * passed to each nested grid so that it appends its add/delete tiles.
     */
    private boolean isShowDel = false,isShowUpdate=true;
    private OnTeamManagerCallBackListener listener;

    public TeamManageAdapter(List<TeamMemberBean> data) {
        mData = data;
    }
    public TeamManageAdapter(List<TeamMemberBean> data,boolean isShowUpdate) {
        mData = data;
        this.isShowUpdate=isShowUpdate;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_team_title, tv_team_name;
        CircleImageView head_img;
        LinearLayout line_child;
        RecyclerView recyclerView;
        ImageView image_team_edit;

        public ViewHolder(View view) {
            super(view);
            image_team_edit=view.findViewById(R.id.image_team_edit);
            head_img = view.findViewById(R.id.head_img);
            tv_team_title = view.findViewById(R.id.tv_team_title);
            tv_team_name = view.findViewById(R.id.tv_team_name);
            line_child = view.findViewById(R.id.line_child);
            recyclerView = view.findViewById(R.id.recyclerView);
            // Reads the adapter's context field, which onCreateViewHolder sets before creating the
            // holder. Vertical scrolling is turned off, so the nested grid does not scroll by
            // itself inside the outer list.
            GridLayoutManager layoutManager=new GridLayoutManager(context,4){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

            };
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Remembers the target team and the flag, then rebinds all rows. Only the row whose team_id
     * matches passes the flag to its newly built nested adapter.
     */
    public void setShowDel(TeamMemberBean member, boolean isShowDel) {
        memberBean=member;
        this.isShowDel=isShowDel;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be assigned before new ViewHolder(view), because the holder's constructor uses
        // context to build its GridLayoutManager.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_tem_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final TeamMemberBean bean = mData.get(position);
        holder.tv_team_title.setText(bean.getName());
        // Members whose manager flag is 1 fill the header; if there are several, the last one's
        // name and photo stay. All other members go into a new list for the nested grid.
        List<TeamMemberBean> listMems = bean.getListMems();
        List<TeamMemberBean> list = new ArrayList<>();
        for (TeamMemberBean member : listMems) {
            if (member.getManager() == 1) {
                holder.tv_team_name.setText(member.getName());
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.app_logo2)
                        .error(R.drawable.app_logo2).circleCrop();
                Glide.with(context).load(member.getPhoto()).apply(options).into(holder.head_img);
            }else{
                list.add(member);
            }
        }
        if(!isShowUpdate){
            holder.image_team_edit.setVisibility(View.GONE);
        }else{
            holder.image_team_edit.setVisibility(View.VISIBLE);
        }
        // Since list is a fresh ArrayList, the action tiles MyTeamAdapter appends never reach the
        // team bean's own member list.
        MyTeamAdapter adapter = new MyTeamAdapter(list, isShowUpdate);
        // Every other row keeps delete mode off, because its nested adapter is newly created with
        // the default false.
        if(memberBean!=null){
            if(bean.getTeam_id()==memberBean.getTeam_id()){
                adapter.setShowDel(isShowDel);
                adapter.setLocal(true);
            }
        }

        // Wraps the nested callbacks so that the outer listener also learns which team the event
        // came from.
        adapter.setListener(new MyTeamAdapter.OnTeamMemberCallBackListener() {
            @Override
            public void onTeamMemberDel(TeamMemberBean user) {
                if(listener!=null){
                    listener.onTeamMemberDel(bean,user);
                }
            }

            @Override
            public void onTeamMemberAdd(TeamMemberBean user) {
                if(listener!=null){
                    listener.onTeamMemberAdd(bean,user);
                }
            }
        });
        holder.recyclerView.setAdapter(adapter);
        // Expansion follows curreIndex on every bind. That matters because the click handler below
        // calls notifyDataSetChanged after updating it.
        if (curreIndex == position) {
            holder.line_child.setVisibility(View.VISIBLE);
            curreView=holder.line_child;
        } else {
            holder.line_child.setVisibility(View.GONE);
        }
        // Tapping the open row collapses it and sets curreIndex to -1. Tapping another row hides
        // the old line_child and opens this one; for example, with row 0 open, tapping row 2 hides
        // row 0 and sets curreIndex to 2. The position used is the one captured when the row was
        // bound.
        holder.tv_team_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (curreIndex == position) {
                    curreIndex = -1;
                    curreView.setVisibility(View.GONE);
                     curreView=null;
                } else {
                    if(curreView!=null) {
                        curreView.setVisibility(View.GONE);
                      }
                    curreView = holder.line_child;
                     curreIndex = position;
                     holder.line_child.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();
            }
        });
        // Reports the team bean itself, not a member, for editing.
        holder.image_team_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.OnTeamManagerUpder(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    public void setListener(OnTeamManagerCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Each member callback carries the owning team first, then the member or action entry from the
     * nested grid.
     */
    public interface OnTeamManagerCallBackListener {
        public void onTeamMemberDel(TeamMemberBean team,TeamMemberBean member);

        public void onTeamMemberAdd(TeamMemberBean team,TeamMemberBean member);

        public void OnTeamManagerUpder(TeamMemberBean team);
    }
}
