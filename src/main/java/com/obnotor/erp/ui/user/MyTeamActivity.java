package com.obnotor.erp.ui.user;

/**
 * 我的团队, opened from the user centre: the team's people by group (leaders, advisers, all
 * members), the screen the team-person management shows.
 */
public class MyTeamActivity extends TeamPersonManagerActivity {
}
