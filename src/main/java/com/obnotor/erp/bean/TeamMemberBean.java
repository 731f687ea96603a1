/*
 * One class serves both as a member and as a team. A team holds its members in listMems, whose
 * entries are TeamMemberBean objects themselves, so the data can nest. Because the class is
 * Serializable, the List placed in listMems must also be serializable, as ArrayList is.
 */
package com.obnotor.erp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A team member, or a team (its name, id and members, listMems); manager 1 marks the team's leader.
 */
public class TeamMemberBean implements Serializable {
    /**
     * The user_id and userId fields are separate ints, each with its own accessors. Setting one
     * leaves the other unchanged, at 0 by default.
     */
    private int user_id;
    private int userId;
    private String name;
    private String photo;
    private int manager;
    private String team_id;
    private String teamName;
    /**
     * The select flag holds selection state alongside the data and starts false.
     */
    private boolean select;
    private List<TeamMemberBean> listMems;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    /** The team's number under its other name: the same value as team_id. */
    public String getTeamid() {
        return team_id;
    }

    /**
     * This setter writes team_id, so it overwrites whatever setTeam_id stored. Whichever of the
     * two is called last wins.
     */
    public void setTeamid(String teamid) {
        this.team_id = teamid;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<TeamMemberBean> getListMems() {
        return listMems;
    }

    public void setListMems(List<TeamMemberBean> listMems) {
        this.listMems = listMems;
    }
}
