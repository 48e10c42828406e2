/*
 * Indirect-fans tab; it reuses the direct-fans list with flg "2".
 */
package com.norronor.pocketsuperman.fragment.user;

/**
 * 团队页“间接粉丝”标签：我邀请的人再邀请的成员（selectTeamUser.do，flg "2"）。
 */
public class UserItemTeamJianJieFragment extends UserItemTeamZhiShuFragment {

    @Override
    protected String flg() {
        return "2";
    }
}
