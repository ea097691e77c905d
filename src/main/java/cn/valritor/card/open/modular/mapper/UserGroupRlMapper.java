/*
 * Reads and removes links between users and groups: the link of one user, how many users use a
 * group, bulk deletion by user, and the link through which a user's group contains a card.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.UserGroupRl;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;

/**
 * 用户与卡组关联 Mapper 接口
 */
public interface UserGroupRlMapper extends BaseMapper<UserGroupRl> {

    UserGroupRl getUserGroupRlByUserId(@Param("userId") Long userId);

    Integer getGroupUserCountByGroupId(@Param("groupId") String groupId);

    int deleteUserGroup(@Param("userIds") String[] userIds);

    /**
     * 用户所管理的、包含该卡的卡组关联
     */
    UserGroupRl getUserGroupRlByUserAndCard(@Param("userId") Long userId, @Param("cardId") Long cardId);
}
