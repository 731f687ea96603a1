package com.obnotor.erp.ui.user;

/**
 * 团队管理, opened from the user centre by a project leader: the project's teams, to add, edit
 * and dismiss, the screen the team management shows.
 */
public class MyTeamManagerActivity extends TeamManagerActivity {
}
