/*
 * Team-fans tab; it reuses the direct-fans list but requests a different endpoint with no flg
 * parameter.
 */
package com.norronor.pocketsuperman.fragment.user;

import com.norronor.pocketsuperman.config.NetApiConfig;

/**
 * 团队页“团队粉丝”标签：我整个团队的成员（selectTeamUserByTeam.do，不带 flg）。
 */
public class UserItemTeamTeamFragment extends UserItemTeamZhiShuFragment {

    @Override
    protected String url() {
        // Overrides the endpoint only; paging and parsing are inherited unchanged.
        return NetApiConfig.TeamFans;
    }

    @Override
    protected String flg() {
        return null;
    }
}
