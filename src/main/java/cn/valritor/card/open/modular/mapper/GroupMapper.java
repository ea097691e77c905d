/*
 * Queries card groups and what depends on them: paged listing, the groups holding a card, name
 * checks, the users referencing a group, and the cards of one group filtered by card number.
 */
package cn.valritor.card.open.modular.mapper;

import cn.valritor.card.open.modular.entity.Group;
import cn.valritor.card.open.modular.entity.User;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 卡组 Mapper 接口
 */
public interface GroupMapper extends BaseMapper<Group> {

    Page<Map<String, Object>> selectGroups(@Param("page") Page page, @Param("groupName") String groupName);

    List<Map<String, Object>> selectGroupByCardId(@Param("cardId") Long cardId);

    /**
     * Matches the exact name; getExcludeByGroupName below leaves the group being edited out of the
     * same match.
     */
    Group getByGroupName(@Param("groupName") String groupName);

    /**
     * 除groupId之外同名的卡组
     */
    Group getExcludeByGroupName(@Param("groupName") String groupName, @Param("groupId") Long groupId);

    /**
     * 引用该卡组的用户
     */
    List<User> referenceUser(@Param("groupId") String groupId);

    int deleted(@Param("groupIds") String[] groupIds);

    List<Map<String, Object>> getAllGroupMap();

    /**
     * Each row is a string map; msisdn, iccid and imsi narrow the cards listed for the group.
     */
    List<Map<String, String>> groupCards(@Param("groupId") String groupId, @Param("msisdn") String msisdn,
                                         @Param("iccid") String iccid, @Param("imsi") String imsi);
}
